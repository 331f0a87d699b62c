/*
 * Supplies the equine category's title, icon, help id and a lazily built EquineAnimalPanel, and
 * passes save, toolbar, sub-navigation and status bar requests on to that panel. The only state
 * written to the binary stream is a ChangeHistory. The XML form is an empty element, and reading
 * XML or converting from a previous version replaces the history with a fresh one. No synch
 * changes are reported and the details are never dirty.
 */
package com.renriRo.ranchManager.data.equine;

import com.renriRo.ranchManager.ui.equine.EquineAnimalPanel;

import java.io.IOException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Presentation details for the equine category: the UI panel, toolbar and help id, plus the
 * persisted change history.
 */
public class EquineAnimalPresentationDetails implements
        com.renriRo.ranchManager.data.model.PresentationDetails
{
    /**
     * Constructs an EquineAnimalPresentationDetails.
     */
    public EquineAnimalPresentationDetails()
    {
        m_changeHistory = new com.renriRo.ranchManager.data.model.ChangeHistory();
    }

    public void convertFromPrevious(
            com.renriRo.ranchManager.data.model.PresentationDetails previousVersion)
    {
        // no conversion, only a fresh change history
        m_changeHistory = new com.renriRo.ranchManager.data.model.ChangeHistory();
    }

    public boolean hasSynchChanges(long synchStamp, String targetDevice)
    {
        return false;
    }

    public Vector getOptionActions()
    {
        return null;
    }

    public boolean isDirty()
    {
        return false;
    }

    public String getTitle()
    {
        return com.renriRo.ranchManager.ui.equine.UIConstants.loadString("S_EQUINE_TITLE"); //$NON-NLS-1$
    }

    public com.renriRo.ranchManager.ui.main.CategoryPanel getComponent()
    {
        // The panel is created on the first request and then reused, so every later call reaches
        // the same instance.
        if (m_equinePanel == null)
        {
            m_equinePanel = new EquineAnimalPanel();
        }
        return m_equinePanel;
    }

    public boolean isTab()
    {
        return false;
    }

    public Icon getIcon()
    {
        return com.renriRo.ranchManager.ui.equine.UIConstants.loadImage("I_EQUINE_HERD"); //$NON-NLS-1$
    }

    public void readObject(com.renriRo.ranchManager.data.model.DataStream file)
            throws IOException
    {
        // Each read starts from a new ChangeHistory, so nothing from the earlier one is kept.
        m_changeHistory = new com.renriRo.ranchManager.data.model.ChangeHistory();
        m_changeHistory.readObject(file);
    }

    public void writeObject(com.renriRo.ranchManager.data.model.DataStream file)
            throws IOException
    {
        m_changeHistory.writeObject(file);
    }

    public boolean saveOrCancel(boolean forceSave)
    {
        // Before the panel exists there is nothing to save or cancel, so true is returned.
        if (m_equinePanel == null)
        {
            return true;
        }
        return m_equinePanel.saveOrCancel(forceSave);
    }

    public Vector getToolBar()
    {
        // This call and the next two go straight to the panel, so getComponent must have created
        // it first.
        return m_equinePanel.getToolBar();
    }

    public Vector getSubNavActions()
    {
        return m_equinePanel.getSubNavActions();
    }

    public JPanel getStatusBar()
    {
        return m_equinePanel.getStatusBar();
    }

    public String getHelpID()
    {
        return "equine.main"; //$NON-NLS-1$
    }

    public void writeXML(com.renriRo.ranchManager.data.synchronization.RMXMLFile file)
            throws IOException
    {
        // The element carries no attributes, and readXML(String) ignores its contents, so the XML
        // holds no state for this class.
        file.writeStartToken("EquineAnimalPresentationDetails"); //$NON-NLS-1$
        file.writeEndToken("EquineAnimalPresentationDetails"); //$NON-NLS-1$
    }

    public void readXML(com.renriRo.ranchManager.data.synchronization.RMXMLFile file)
            throws IOException
    {
        readXML(file.readThrough("EquineAnimalPresentationDetails"));
        // The XML brings no change history, so an empty one is created after the element is
        // consumed.
        m_changeHistory = new com.renriRo.ranchManager.data.model.ChangeHistory();
    }

    public void readXML(String data)
    {
    }

    public boolean processChangesXML(
            com.renriRo.ranchManager.data.synchronization.RMXMLFile file,
            String incomingDevice, String incomingObjectId) throws IOException
    {
        // Reading the element moves the file past it; the result is true for any input.
        readXML(file.readThrough("EquineAnimalPresentationDetails"));
        return true;
    }

    public boolean writeChangesXML(
            com.renriRo.ranchManager.data.synchronization.RMXMLFile file,
            long synchStamp,
            String targetDevice)
            throws IOException
    {
        // Writes the same empty element as writeXML, whatever the stamp or device, and always
        // reports that something was written.
        file.writeStartToken("EquineAnimalPresentationDetails"); //$NON-NLS-1$
        file.writeEndToken("EquineAnimalPresentationDetails"); //$NON-NLS-1$
        return true;
    }

    public com.renriRo.ranchManager.data.model.ChangeHistory getChangeHistory()
    {
        return m_changeHistory;
    }

    private EquineAnimalPanel m_equinePanel = null;

    private com.renriRo.ranchManager.data.model.ChangeHistory m_changeHistory = null;
}

package com.renriRo.ranchManager.data.owner;

import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.owner.OwnerPanel;
import com.renriRo.ranchManager.ui.owner.UIConstants;

import java.io.IOException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Presentation details for the owner category: the owner panel, its title and icon, plus the
 * persisted change history.
 */
public class OwnerPresentationDetails implements PresentationDetails
{
	public OwnerPresentationDetails()
	{
		// The history starts empty; readObject replaces it with the stored one.
		m_changeHistory = new ChangeHistory();
	}

	public void convertFromPrevious(PresentationDetails previousVersion)
	{
		// no conversion, only a fresh change history
		m_changeHistory = new ChangeHistory();
	}

	public boolean hasSynchChanges(long synchStamp, String targetDevice)
	{
		// Always false, whatever the stamp or device.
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
		return UIConstants.loadString(UIConstants.S_OWNER_TITLE);
	}

	/**
	 * The panel is created on first request and reused after that.
	 */
	public CategoryPanel getComponent()
	{
		if (m_ownerPanel == null)
		{
			m_ownerPanel = new OwnerPanel();
		}
		return m_ownerPanel;
	}

	public boolean isTab()
	{
		return false;
	}

	public Icon getIcon()
	{
		return UIConstants.loadImage(UIConstants.I_OWNER);
	}

	public void readObject(DataStream file) throws IOException
	{
		// The change history is the only thing stored for this category.
		m_changeHistory = new ChangeHistory();
		m_changeHistory.readObject(file);
	}

	public void writeObject(DataStream file) throws IOException
	{
		m_changeHistory.writeObject(file);
	}

	/**
	 * With no panel built yet there is nothing to save.
	 */
	public boolean saveOrCancel(boolean forceSave)
	{
		if (m_ownerPanel == null)
		{
			return true;
		}
		return m_ownerPanel.saveOrCancel(forceSave);
	}

	public Vector getToolBar()
	{
		// Asking for the toolbar builds the panel if none exists yet.
		return getComponent().getToolBar();
	}

	public Vector getSubNavActions()
	{
		return getComponent().getSubNavActions();
	}

	/**
	 * The owner category has no status bar.
	 */
	public JPanel getStatusBar()
	{
		return null;
	}

	/**
	 * The owner panels carry their own help ids; the category opens the overview.
	 */
	public String getHelpID()
	{
		return "top";
	}

	public void writeXML(RMXMLFile file) throws IOException
	{
		// An empty element: the change history is never written to XML.
		file.writeStartToken("OwnerPresentationDetails");
		file.writeEndToken("OwnerPresentationDetails");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("OwnerPresentationDetails"));
		// After the element is consumed, a fresh, empty history replaces the current one.
		m_changeHistory = new ChangeHistory();
	}

	public void readXML(String data)
	{
	}

	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		// Consumes the empty element the other device wrote; it carries no data, so this always
		// reports true.
		readXML(file.readThrough("OwnerPresentationDetails"));
		return true;
	}

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		file.writeStartToken("OwnerPresentationDetails");
		file.writeEndToken("OwnerPresentationDetails");
		// Always writes the empty element, which processChangesXML on the receiving side consumes.
		return true;
	}

	public ChangeHistory getChangeHistory()
	{
		return m_changeHistory;
	}

	private OwnerPanel m_ownerPanel = null;
	private ChangeHistory m_changeHistory = null;
}

/*
 * Supplies the wildlife animal category to the user interface and to storage: a panel built on
 * demand, a localized title and icon, and a change history that is the only state written to the
 * binary stream. The toolbar and sub-navigation calls go through getComponent, so they build the
 * panel if needed, while saveOrCancel leaves an unbuilt panel alone. Both XML forms carry an empty
 * element, so reading XML only consumes that element and then starts a new change history.
 */
package com.renriRo.ranchManager.data.wildlife;

import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.wildlife.UIConstants;
import com.renriRo.ranchManager.ui.wildlife.WildlifeAnimalPanel;

import java.io.IOException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Presentation details for the wildlife animal category: the wildlife animal panel, its title and icon, plus the
 * persisted change history.
 */
public class WildlifeAnimalPresentationDetails implements PresentationDetails
{
	public WildlifeAnimalPresentationDetails()
	{
		// Gives getChangeHistory and writeObject an object to work on before any read has
		// happened.
		m_changeHistory = new ChangeHistory();
	}

	public void convertFromPrevious(PresentationDetails previousVersion)
	{
		// no conversion, only a fresh change history
		m_changeHistory = new ChangeHistory();
	}

	public boolean hasSynchChanges(long synchStamp, String targetDevice)
	{
		// Reports no pending synchronization changes for any stamp or device.
		return false;
	}

	public Vector getOptionActions()
	{
		return null;
	}

	public boolean isDirty()
	{
		// Never dirty at this level; unsaved panel edits are settled through saveOrCancel instead.
		return false;
	}

	public String getTitle()
	{
		return UIConstants.loadString("S_WILDLIFE_TITLE");
	}

	/**
	 * The panel is created on first request and reused after that.
	 */
	public CategoryPanel getComponent()
	{
		if (m_panel == null)
		{
			m_panel = new WildlifeAnimalPanel();
		}
		return m_panel;
	}

	public boolean isTab()
	{
		return false;
	}

	public Icon getIcon()
	{
		return UIConstants.loadImage("I_WILDLIFE");
	}

	public void readObject(DataStream file) throws IOException
	{
		// A new history replaces the old one before reading, so the loaded history starts from a
		// fresh object.
		m_changeHistory = new ChangeHistory();
		m_changeHistory.readObject(file);
	}

	public void writeObject(DataStream file) throws IOException
	{
		// Writes only the change history, the same single record that readObject reads back.
		m_changeHistory.writeObject(file);
	}

	/**
	 * With no panel built yet there is nothing to save.
	 */
	public boolean saveOrCancel(boolean forceSave)
	{
		if (m_panel == null)
		{
			return true;
		}
		return m_panel.saveOrCancel(forceSave);
	}

	public Vector getToolBar()
	{
		// Goes through getComponent, so asking for the toolbar builds the panel if it doesn't
		// exist yet.
		return getComponent().getToolBar();
	}

	public Vector getSubNavActions()
	{
		return getComponent().getSubNavActions();
	}

	/**
	 * The wildlife category has no status bar.
	 */
	public JPanel getStatusBar()
	{
		return null;
	}

	public String getHelpID()
	{
		return "top";
	}

	public void writeXML(RMXMLFile file) throws IOException
	{
		// Writes an empty element under the same tag name that readXML and processChangesXML read
		// through.
		file.writeStartToken("WildlifeAnimalPresentationDetails");
		file.writeEndToken("WildlifeAnimalPresentationDetails");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		// Consumes the element up to its closing tag; readXML(String) does nothing with the
		// content, and the history is then replaced.
		readXML(file.readThrough("WildlifeAnimalPresentationDetails"));
		m_changeHistory = new ChangeHistory();
	}

	public void readXML(String data)
	{
	}

	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		readXML(file.readThrough("WildlifeAnimalPresentationDetails"));
		// Reports the incoming changes as handled even though the element's content is not used.
		return true;
	}

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		file.writeStartToken("WildlifeAnimalPresentationDetails");
		file.writeEndToken("WildlifeAnimalPresentationDetails");
		// Writes the empty element and returns true whatever the stamp or target device.
		return true;
	}

	public ChangeHistory getChangeHistory()
	{
		return m_changeHistory;
	}

	private WildlifeAnimalPanel m_panel = null;
	/**
	 * Set in the constructor and on every read, so it is not null once an object exists.
	 */
	private ChangeHistory m_changeHistory = null;
}

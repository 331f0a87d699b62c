/*
 * Supplies the sheep category's title, icon, panel, toolbar and sub-navigation actions to the UI,
 * and persists only a change history. The panel is built lazily by getComponent, which getToolBar
 * and getSubNavActions both go through, so asking for either builds it, while saveOrCancel avoids
 * building it. The binary readObject and writeObject carry the change history; the XML methods
 * write or consume an empty element and reset the history. It never reports dirty state or sync
 * changes.
 */
package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.sheep.SheepAnimalPanel;
import com.renriRo.ranchManager.ui.sheep.UIConstants;

import java.io.IOException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Presentation details for the sheep category: the sheep panel, its title and icon, plus the
 * persisted change history.
 */
public class SheepAnimalPresentationDetails implements PresentationDetails
{
	public SheepAnimalPresentationDetails()
	{
		// A history exists from construction, so writeObject and getChangeHistory have an object
		// to use before any read happens.
		m_changeHistory = new ChangeHistory();
	}

	public void convertFromPrevious(PresentationDetails previousVersion)
	{
		// no conversion, only a fresh change history
		m_changeHistory = new ChangeHistory();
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
		return UIConstants.loadString("S_SHEEP_TITLE");
	}

	/**
	 * The panel is created on first request and reused after that.
	 */
	public CategoryPanel getComponent()
	{
		if (m_sheepPanel == null)
		{
			m_sheepPanel = new SheepAnimalPanel();
		}
		return m_sheepPanel;
	}

	public boolean isTab()
	{
		return false;
	}

	public Icon getIcon()
	{
		return UIConstants.loadImage("I_SHEEP_HERD");
	}

	public void readObject(DataStream file) throws IOException
	{
		// A fresh history is created before reading, so nothing from an earlier state carries over
		// into the one read from the stream.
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
		if (m_sheepPanel == null)
		{
			return true;
		}
		// Once the panel exists, it decides whether its edits are saved or cancelled, and its
		// answer is passed back unchanged.
		return m_sheepPanel.saveOrCancel(forceSave);
	}

	public Vector getToolBar()
	{
		// Because this goes through getComponent, asking for the toolbar builds the panel if it
		// does not exist yet.
		return getComponent().getToolBar();
	}

	public Vector getSubNavActions()
	{
		return getComponent().getSubNavActions();
	}

	/**
	 * The sheep category has no status bar.
	 */
	public JPanel getStatusBar()
	{
		return null;
	}

	/**
	 * The category opens the help overview.
	 */
	public String getHelpID()
	{
		return "top";
	}

	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("SheepAnimalPresentationDetails");
		file.writeEndToken("SheepAnimalPresentationDetails");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		// The element is consumed and its text is given to readXML(String), which ignores it. The
		// history is then reset, so XML loading never restores a change history.
		readXML(file.readThrough("SheepAnimalPresentationDetails"));
		m_changeHistory = new ChangeHistory();
	}

	public void readXML(String data)
	{
	}

	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		// The incoming element is read past without applying anything, and success is reported.
		readXML(file.readThrough("SheepAnimalPresentationDetails"));
		return true;
	}

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		file.writeStartToken("SheepAnimalPresentationDetails");
		file.writeEndToken("SheepAnimalPresentationDetails");
		return true;
	}

	public ChangeHistory getChangeHistory()
	{
		return m_changeHistory;
	}

	/**
	 * Stays null until getComponent first runs; saveOrCancel relies on that null to skip saving.
	 */
	private SheepAnimalPanel m_sheepPanel = null;
	private ChangeHistory m_changeHistory = null;
}

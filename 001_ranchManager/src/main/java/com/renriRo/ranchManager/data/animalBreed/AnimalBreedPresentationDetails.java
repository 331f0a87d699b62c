/*
 * Gives each species' breed category its panel, title and icon, and keeps the category's change
 * history. The panel is built by the subclass's factory on first use; the toolbar and
 * sub-navigation actions are taken from it. Only the binary form stores the change history. The
 * XML form and the change exchange carry an empty BreedPresentationDetails element, and reading it
 * from XML leaves the history empty.
 */
package com.renriRo.ranchManager.data.animalBreed;

import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.animalBreed.UIConstants;
import com.renriRo.ranchManager.ui.main.CategoryPanel;

import java.io.IOException;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * The common part of the presentation details of each species' breed category: the species' breed panel, its title and
 * icon, plus the persisted change history.
 */
public abstract class AnimalBreedPresentationDetails implements PresentationDetails
{
	/**
	 * @param titleKey the key of the title in ui.animalBreed's resources
	 * @param panelFactory makes the species' breed panel
	 */
	protected AnimalBreedPresentationDetails(String titleKey, Supplier<CategoryPanel> panelFactory)
	{
		m_titleKey = titleKey;
		m_panelFactory = panelFactory;
		// The history starts empty until readObject or convertFromPrevious replaces it.
		m_changeHistory = new ChangeHistory();
	}

	public void convertFromPrevious(PresentationDetails previousVersion)
	{
		// Nothing is taken from the earlier version, so the history starts empty.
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
		// The title is looked up on each call from the key the subclass passed in.
		return UIConstants.loadString(m_titleKey);
	}

	/**
	 * The panel is created on first request and reused after that.
	 */
	public CategoryPanel getComponent()
	{
		if (m_breedPanel == null)
		{
			m_breedPanel = m_panelFactory.get();
		}
		return m_breedPanel;
	}

	public boolean isTab()
	{
		return false;
	}

	public Icon getIcon()
	{
		return UIConstants.loadImage("I_BREED");
	}

	public void readObject(DataStream file) throws IOException
	{
		// Reading starts from a new history rather than the current one.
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
		if (m_breedPanel == null)
		{
			return true;
		}
		return m_breedPanel.saveOrCancel(forceSave);
	}

	public Vector getToolBar()
	{
		// This goes through getComponent, so asking for the toolbar builds the panel if it does
		// not exist yet.
		return getComponent().getToolBar();
	}

	public Vector getSubNavActions()
	{
		return getComponent().getSubNavActions();
	}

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
		// The element holds no attributes, since the history travels only in the binary form.
		file.writeStartToken("BreedPresentationDetails");
		file.writeEndToken("BreedPresentationDetails");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("BreedPresentationDetails"));
		// XML carries no history, so the one held before is dropped.
		m_changeHistory = new ChangeHistory();
	}

	public void readXML(String data)
	{
	}

	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		// The incoming element is read and discarded, and the changes count as processed.
		readXML(file.readThrough("BreedPresentationDetails"));
		return true;
	}

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		file.writeStartToken("BreedPresentationDetails");
		file.writeEndToken("BreedPresentationDetails");
		return true;
	}

	public ChangeHistory getChangeHistory()
	{
		return m_changeHistory;
	}

	private String m_titleKey;
	private Supplier<CategoryPanel> m_panelFactory;
	private CategoryPanel m_breedPanel = null;
	private ChangeHistory m_changeHistory = null;
}

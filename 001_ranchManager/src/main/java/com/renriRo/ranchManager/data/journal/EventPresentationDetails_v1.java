package com.renriRo.ranchManager.data.journal;

import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.journal.EventPanel;
import com.renriRo.ranchManager.ui.journal.UIConstants;
import com.renriRo.ranchManager.ui.main.CategoryPanel;

import java.io.IOException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * This class implement the <code>PresentationDetails</code> for <code>Event</code>s.
 *
 * @see			RanchManagerDataModel
 * @see			PresentationDetails
 */

public class EventPresentationDetails_v1 implements PresentationDetails
{
	/**
	* Initializes a newly created empty EventPresentationDetails object.
	*/
	public EventPresentationDetails_v1()
	{
	}

	/**
	 * The v1 details keep no state, so there is nothing to convert.
	 */
	public void convertFromPrevious(PresentationDetails a_previousVersion)
	{
	}

	/**
	 * Determins if this <code>DataCategory</code> has any synchronization changes
	 * for the target device to which it belongs.
	 * <p>
	 * @param a_synchStamp 		The current synchronization Stamp
	 * @param a_targetDevice	The deviceID of the target for the intended synchronization.
	 * @return 		True if there are any changes, False if not.
	 */
	public boolean hasSynchChanges(long a_synchStamp, String a_targetDevice)
	{
		// Never reports synchronization changes.
		return false;
	}

	/**
	 * Gets any Option specific actions that the user may take.
	 *
	 * @return Vector	The vector of option specific actions.
	 */
	public Vector getOptionActions()
	{
		// There are no option actions, so callers get null, not an empty Vector.
		return null;
	}

	/**
	 *  Not necessary, since this is transient data which is set to the default values
	 *  by the parent UI Panel java class when creating the panel.
	 */
	public boolean isDirty()
	{
		// No state is kept, so this is never dirty.
		return false;
	}


	/**
	 * Gets the title of this category.
	 *
	 * @return 		The title of the category.
	 */
	public String getTitle()
	{
		// This uses the same journal title as EventPresentationDetails.
		return UIConstants.loadString("S_JOURNAL_TITLE");
	}

	/**
	 * Gets the custom class which provides the user interface for this category.
	 *
	 * @return 		The user interface for Journal.
	 */
	public CategoryPanel getComponent()
	{
		// Each call creates a new panel and replaces the one used by later calls.
		m_eventPanel = new EventPanel();
		return m_eventPanel;
	}


	/**
	 * Determines whether the <code>CategoryPanel</code> representing this category
	 * wishes to occupy a tab.
	 *
	 * @return 		True if this category deserves a tab, false if not.
	 */
	public boolean isTab()
	{
		// The event category does not get its own tab.
		return false;
	}


	/**
	 * Gets the icon displayed at the top left of the <code>CategoryPanel</code> for this category.
	 *
	 * @return 		The application floating icon.
	 */
	public Icon getIcon()
	{
		// This uses the same icon as EventPresentationDetails.
		return UIConstants.loadImage("I_EVENT");
	}


	/**
	 * Method to read any information needed for the Category presentation from a saved Application
	 * file.
	 * The passed in <code>DataStream</code> is open for reading.
	 *
	 * @param       file    The <code>DataStream</code> reference to the open file.
	 * @exception IOException  - if read error occurs.
	 */
	public void readObject(DataStream file) throws IOException
	{
	}

	/**
	 * Method to write any information needed for the Category presentation to an Application
	 * file.
	 * The passed in <code>DataStream</code> is open for writing.
	 *
	 * @param       file    The <code>DataStream</code> reference to the open file.
	 * @exception IOException  - if write error occurs.
	 */
	public void writeObject(DataStream file) throws IOException
	{
	}

	/**
	 * Saves or cancels the current <code>EventEntry</code>.
	 * <p>
	 * @param a_save True if the Entity is to be saved, False if it is to be cancelled.
	 * @return 		True if able to save, False if not.
	 */
	public boolean saveOrCancel(boolean a_save)
	{
		// With no panel created yet there is nothing to save or cancel, so this counts as success.
		if(m_eventPanel == null) return true;
		return m_eventPanel.saveOrCancel(a_save);
	}

	/**
	 * Retrieves the vector of toolbar actions for this Category used to
	 * populate the toolbar for the application.
	 *
	 * @return 		The vector of toolbar actions.
	 */
	public Vector getToolBar()
	{
		// getComponent must have been called first; otherwise the panel is null and this throws
		// NullPointerException.
		return m_eventPanel.getToolBar();
	}

	/**
	 * Retrieves the status bar panel for this Category.
	 *
	 * @return 		Always null, this category has no status bar.
	 */
	public JPanel getStatusBar()
	{
		// This category has no status bar.
		return null;
	}


	/**
	 * Returns the unique help ID associated with this category.
	 *
	 * @return 		The helpID for this category.
	 */
	public String getHelpID()
	{
		// This help key is shared with EventPresentationDetails.
		return "events.main";
	}

	/**
	 * Returns the vector of sub-navigation actions.
	 *
	 * @return 		The vector of sub-navigation actions.
	 */
	public Vector getSubNavActions()
	{
		// Like getToolBar, this needs getComponent to have created the panel.
		return m_eventPanel.getSubNavActions();
	}


	/**
	 * Method to write the information to an XML File in the application.
	 * The passed in <code>RMXMLFile</code> is open for writing.
	 *
	 * @param       file    The <code>RMXMLFile</code> reference to the open file.
	 * @exception IOException  - if write error occurs.
	 */

	public void writeXML(RMXMLFile a_file) throws java.io.IOException
	{
	}

	/**
	 * Method to read the information from an XML File in the application.
	 * The passed in <code>RMXMLFile</code> is open for reading.
	 *
	 * @param       file    The <code>RMXMLFile</code> reference to the open file.
	 * @exception IOException  - if read error occurs.
	 */

	public void readXML(RMXMLFile a_file) throws java.io.IOException
	{
	}

	/**
	 * There is no XML content for the v1 details, so the string is ignored.
	 */
	public void readXML(String a_category)
	{
	}

	public boolean processChangesXML(RMXMLFile a_file, String a_senderDeviceID, String a_SenderPresentationKey) throws java.io.IOException
	{
	  // Never applies synchronization changes.
	  return false;
	}

	public boolean writeChangesXML(RMXMLFile a_file, long a_minimumTimeStamp, String a_targetDeviceID) throws java.io.IOException
	{
	  // Writes nothing and reports that nothing was written.
	  return false;
	}

	/**
	 * getChangeHistory simply returns the change history object for entities
	 * which currently track their changes.
	 */
	public ChangeHistory getChangeHistory()
	{
	  // The v1 details keep no change history, so callers must handle null here.
	  return(null);
	}


	/**
	 * Never assigned or read; the toolbar comes from the panel.
	 */
	private Vector m_toolBar = null;
	private EventPanel m_eventPanel = null;
}

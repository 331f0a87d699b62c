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
 * This class implements the <code>PresentationDetails</code> for <code>Event</code>s.
 *
 * @see			RanchManagerDataModel
 * @see			PresentationDetails
 */

public class EventPresentationDetails implements PresentationDetails
{
	/**
	* Initializes a newly created empty EventPresentationDetails object.
	*/
	public EventPresentationDetails()
	{
	}

	/**
	 * Method used to convert the current entity form the previous version
	 *
	 * @param a_previousVersion	A reference to the previous entity
	 */
	public void convertFromPrevious(PresentationDetails a_previousVersion)
	{
	  // Nothing is copied from the previous version; conversion only starts a fresh, empty change
	  // history.
	  m_changeHistory = new ChangeHistory();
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
		// Presentation details never report synchronization changes.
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
		// Presentation state is never saved because of a change, so this is never dirty.
		return false;
	}


	/**
	 * Gets the title of this category.
	 *
	 * @return 		The title of the category.
	 */
	public String getTitle()
	{
		// This shares the journal title string instead of having its own.
		return UIConstants.loadString("S_JOURNAL_TITLE");
	}

	/**
	 * Gets the custom class which provides the user interface for this category.
	 *
	 * @return 		The user interface for Journal.
	 */
	public CategoryPanel getComponent()
	{
		// Each call creates a new panel and replaces the one used by saveOrCancel, getToolBar and
		// getSubNavActions.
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
	  // The change history is rebuilt from the stream, and anything held before is discarded.
	  m_changeHistory = new ChangeHistory();
	  // This read must match the single object that writeObject stores.
	  m_changeHistory.readObject(file);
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
	  // Only the change history is written; nothing about the panel is saved.
	  m_changeHistory.writeObject(file);
	}

	/**
	 * Saves or cancels the current <code>EventEntry</code>.
	 * <p>
	 * @param a_save True if the Entity is to be saved, False if it is to be cancelled.
	 * @return 		True if there is no panel or the panel could save or cancel, False if not.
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
		// This help key is shared with the v1 presentation details.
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
	 * Method to write the entity content to an XML file.
	 * The passed in <code>RMXMLFile</code> is open for writing.
	 *
	 * @param       a_file    The <code>RMXMLFile</code> reference to the open file.
	 * @exception IOException  - if write error occurs.
	 */
	public void writeXML(RMXMLFile a_file) throws java.io.IOException
	{
		// An empty element is written; readXML and processChangesXML read through this same
		// element name.
		a_file.writeStartToken("EventPresentationDetails");

		a_file.writeEndToken("EventPresentationDetails");
	}

	/**
	 * Method to read the entity content from an XML file.
	 * The passed in <code>RMXMLFile</code> is open for reading.
	 *
	 * @param       a_file    The <code>RMXMLFile</code> reference to the open file.
	 * @exception IOException  - if read error occurs.
	 */
	public void readXML(RMXMLFile a_file) throws java.io.IOException
	{
	  // start again with an empty change history after reading
	  readXML(a_file.readThrough("EventPresentationDetails"));
	  // The reset must follow the read so that the history ends up empty whatever the XML
	  // contained.
	  m_changeHistory = new ChangeHistory();
	}

	/**
	 * Method to read the entity content from an XML string.
	 *
	 * @param       a_entityXML    The String containing the XML content.
	 */
	public void readXML(String a_entityXML) {}

	/**
	 * Method to read incoming changes from an XML file.
	 * The passed in <code>RMXMLFile</code> is open for reading.
	 *
	 * @param       a_file    The <code>RMXMLFile</code> reference to the open file.
	 * @exception IOException  - if read error occurs.
	 */
	public boolean processChangesXML(RMXMLFile a_file, String a_senderDeviceID, String a_SenderPresentationKey) throws java.io.IOException
	{
	  // The element is consumed to keep the file position right, but its content is ignored
	  // because readXML(String) does nothing.
	  readXML(a_file.readThrough("EventPresentationDetails"));
	  // This always reports the changes as processed.
	  return true;
	}

	/**
	 * Method to write any changes that have occured to this entity since a given time to an XML file.
	 * The passed in <code>RMXMLFile</code> is open for writing.
	 *
	 * @param       a_file    The <code>RMXMLFile</code> reference to the open file.
	 * @exception IOException  - if write error occurs.
	 */
	public boolean writeChangesXML(RMXMLFile a_file, long a_minimumTimeStamp, String a_targetDeviceID) throws java.io.IOException
	{
		// The empty element is written whatever the timestamp or target device.
		a_file.writeStartToken("EventPresentationDetails");

		a_file.writeEndToken("EventPresentationDetails");
		// This always reports that changes were written, even though the element is empty.
		return true;
	}

	public ChangeHistory getChangeHistory()
	{
	  // This is never null, because every read and conversion puts a new ChangeHistory here.
	  return(m_changeHistory);
	}


	/**
	 * Never assigned or read; the toolbar comes from the panel instead.
	 */
	private Vector m_toolBar = null;
	private EventPanel m_eventPanel = null;
	/**
	 * Starts as an empty history so writeObject works before anything has been read.
	 */
	private ChangeHistory m_changeHistory = new ChangeHistory();
}

package com.renriRo.ranchManager.data.journal.calendarEvents;

import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.TransientCalendarEvent;
import com.renriRo.ranchManager.ui.journal.UIConstants;

import javax.swing.ImageIcon;

/**
 * A calendar item for an activity on one date. The activity text is shown as the subtext.
 */
public class ActivityCalendarEvent extends TransientCalendarEvent
{
	/**
	 * Creates a new <code>TransientCalendarEvent</code> instance.
	 *
	 * @param 		a_eventDate 			The Date for the current TransientCalendarEvent.
	 * @param 		a_activity				The Activity for the TransientCalendarEvent being created.
	 */
	public ActivityCalendarEvent(Date a_eventDate, String a_activity)
	{
		// The date and text are stored as passed, with no copy and no null check.
		m_eventDate = a_eventDate;
		m_subtext = a_activity;
	}

	/**
 	* Get the event Date of this event date holder.  Some events may
 	* have a range date, for example a weather warning which brings a
 	* flood watch but was sustained for a week.
 	*
 	* Single Date Events should return to same date from the stard and end date
 	* calls.
 	*
 	* @return		The starting event date ot this event.
 	*/
	public Date getEventDate()
	{
		// A single date serves as both the start and the end.
		return m_eventDate;
	}


	/**
 	* Get the icon image for this event type.
 	*
 	* @return		The event icon for this event holder.
 	*/
	public ImageIcon getEventIcon()
	{
		// The icon is loaded by key on every call.
		return UIConstants.loadImage("I_ACTIVITY_EVENT");
	}


	/**
 	* Get the unique Description string for this calendar event.  The
 	* description shows up after the name.  For example, for location
 	* based calendar events (i.e. birthplace) we may display the following
 	* description for Sam Rivers:
 	*
 	* Sam Rivers - Wisconsin
 	*
 	* The description "Wisconsin" would come from this method.
 	*
 	* @return		The unique event subtext or <code>null</code> if one does not exist.
 	*/
	public String getEventSubtext()
	{
		// This may be null if the constructor was given a null activity.
		return m_subtext;
	}


	/**
 	* Get the title text for this calendar event.  This text would be
 	* used when showing information across all months.
 	*
	* @return		The unique event title for this event holder.
 	*/
	public String getEventTitleText()
	{
		// The title is shared by every activity event, so the subtext is what tells them apart.
		return UIConstants.loadString("S_ACTIVITIES_LABEL");
	}


	/**
 	* Get a String indicating the type of this TransientCalendarEvent.  This
 	* value could be any of the following:
 	* 		birthday, published, deceased, missing, launched (boats), etc.
 	*
	* @return		The unique event type value for this event holder.
 	*/
	public String getEventType()
	{
		// This fixed type string tells activity events apart from holiday, reminder and schedule
		// events.
		return "Activity";
	}

	protected String m_subtext = null;
	protected Date m_eventDate = null;

}

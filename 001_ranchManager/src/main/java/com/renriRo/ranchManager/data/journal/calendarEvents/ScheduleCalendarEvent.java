package com.renriRo.ranchManager.data.journal.calendarEvents;

import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.ScheduledEntry;
import com.renriRo.ranchManager.data.model.TransientCalendarEvent;
import com.renriRo.ranchManager.ui.journal.UIConstants;

import javax.swing.ImageIcon;

/**
 * A calendar item for a scheduled entry. The subtext is built once from the entry's times and
 * subject.
 */
public class ScheduleCalendarEvent extends TransientCalendarEvent
{
	/**
	 * Creates a new <code>TransientCalendarEvent</code> instance.
	 *
	 * @param 		a_eventDate 			The Date for the current TransientCalendarEvent.
	 * @param 		a_scheduleEntry			The scheduled entry for the TransientCalendarEvent being created.
	 */
	public ScheduleCalendarEvent(Date a_eventDate, ScheduledEntry a_scheduleEntry)
	{
		m_eventDate = a_eventDate;
		// The text is fixed when the event is built, so later edits to the entry do not show here.
		// It reads as "start to end: subject"; a null start or end time throws
		// NullPointerException.
		m_subtext = a_scheduleEntry.getStartTime().toString() + " to " + a_scheduleEntry.getEndTime().toString() + ": " + a_scheduleEntry.getSubject();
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
		// This reuses the small note icon instead of having a schedule icon of its own.
		return UIConstants.loadImage("I_NOTE_SMALL");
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
 	* @return		The unique event subtext
 	*/
	public String getEventSubtext()
	{
		// This is never null, because the constructor always builds the text.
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
		// The title is shared by every scheduled event, so the subtext is what tells them apart.
		return UIConstants.loadString("S_SCHEDULED_EVENTS_LABEL");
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
		// This fixed type string tells schedule events apart from the other calendar event kinds.
		return "Schedule";
	}

	protected String m_subtext = null;
	protected Date m_eventDate = null;

}

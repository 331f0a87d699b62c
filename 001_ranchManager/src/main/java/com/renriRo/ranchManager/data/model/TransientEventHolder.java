package com.renriRo.ranchManager.data.model;

import java.util.Vector;

/**
 * Collects the calendar events of one month, per day of the month. Entities add their events
 * through ParentEntity.addCalendarEventsForMonth; an event whose type is already present on its
 * day is merged into that event as an extra subtext.
 */
public class TransientEventHolder
{
	@SuppressWarnings("unchecked")
	public TransientEventHolder()
	{
		// 32 slots let days 1 to 31 be used as indexes directly.
		m_days = new Vector[32];
		for (int day = 0; day < m_days.length; day++)
		{
			m_days[day] = new Vector<TransientCalendarEvent>();
		}
	}

	/**
	 * Adds an event on the day of its date (1 to 31).
	 */
	public void addEvent(TransientCalendarEvent event)
	{
		// getDay must return 0 to 31; any other value throws ArrayIndexOutOfBoundsException.
		Vector<TransientCalendarEvent> dayEvents = m_days[event.getEventDate().getDay()];
		for (TransientCalendarEvent current : dayEvents)
		{
			if (current.getEventType().equals(event.getEventType()))
			{
				// Only the subtexts are kept; the merged event's own icon and title are dropped.
				current.getSubtextValues().addAll(event.getSubtextValues());
				return;
			}
		}
		dayEvents.add(event);
	}

	/**
	 * Returns the events of a day of the month (1 to 31), in the order their types were first
	 * added; an empty array when there are none.
	 */
	public TransientCalendarEvent[] getEventsForDay(int day)
	{
		// A new array each call, so changing it does not change the holder.
		return m_days[day].toArray(new TransientCalendarEvent[0]);
	}

	/** The events per day; index 0 is unused. */
	private Vector<TransientCalendarEvent>[] m_days;
}

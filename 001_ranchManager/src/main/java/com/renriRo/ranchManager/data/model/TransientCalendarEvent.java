package com.renriRo.ranchManager.data.model;

import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * An item shown on the calendar for one day. It is built on demand from the entities and never
 * stored. Events of the same type on the same day are merged by TransientEventHolder, so one
 * event can carry several subtexts under its title.
 */
public abstract class TransientCalendarEvent
{
	/** Gets the date of the event. */
	public abstract Date getEventDate();

	/** Gets the icon of the event type, or null. */
	public abstract ImageIcon getEventIcon();

	/** Gets the text that tells this event apart from others of its type, or null. */
	public abstract String getEventSubtext();

	/** Gets the title shared by all events of this type. */
	public abstract String getEventTitleText();

	/** Gets the type of the event, for example "Activity". */
	public abstract String getEventType();

	/**
	 * Gets the subtexts to list under the title: this event's own subtext (when it has one)
	 * followed by those of the events merged into it.
	 */
	public Vector getSubtextValues()
	{
		// Built once and then kept, so subtexts the holder appends go into this same vector and
		// later calls return the merged list.
		if (m_subtextValues == null)
		{
			m_subtextValues = new Vector();
			// An event without a subtext adds nothing to the list, so merging it adds nothing
			// either.
			if (getEventSubtext() != null)
			{
				m_subtextValues.add(getEventSubtext());
			}
		}
		return m_subtextValues;
	}

	/** The subtexts of this event and of the events merged into it; built on first use. */
	private Vector m_subtextValues = null;
}

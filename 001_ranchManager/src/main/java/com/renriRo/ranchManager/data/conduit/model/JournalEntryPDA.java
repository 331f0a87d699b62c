package com.renriRo.ranchManager.data.conduit.model;

import com.renriRo.ranchManager.data.model.JournalEntry;

/**
 * JournalEntryPDA represents a date-based log of some action taken regarding the animal
 * such as day live born, weaned, fed or some other event.
 */
public class JournalEntryPDA extends EventEntryPDA {

	/**
	 * Constructor.
	 */
	public JournalEntryPDA() {
		// Fields keep the defaults from EventEntryPDA: empty strings, not hidden, date 0000-01-01.
		super();
	}


	/**
	 * Constructor.
	 *
	 *@param initEntry  journal entry to map.
	 */
	public JournalEntryPDA(JournalEntry initEntry) {
		super();

		// The date is converted into a new DatePDA, so it is not shared with the source entry.
		m_date = new DatePDA(initEntry.getDate());
		m_subject = initEntry.getSubject();
		m_text = initEntry.getText();
		m_hidden = initEntry.isHidden();
	}


	/**
	 * Returns a deep copy of the object.
	 *
	 *@return  Clone of object.
	 */
	public EventEntryPDA cloneEntry() {
		JournalEntryPDA clone = new JournalEntryPDA();
		// The date is deep-copied, while the strings are immutable and can be shared. The clone is
		// never dirty.
		clone.m_date = m_date.cloneDate();
		clone.m_subject = m_subject;
		clone.m_text = m_text;
		clone.m_hidden = m_hidden;
		return clone;
	}
}

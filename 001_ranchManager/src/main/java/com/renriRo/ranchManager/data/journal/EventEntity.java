package com.renriRo.ranchManager.data.journal;

import com.renriRo.ranchManager.data.journal.calendarEvents.ActivityCalendarEvent;
import com.renriRo.ranchManager.data.journal.calendarEvents.HolidayCalendarEvent;
import com.renriRo.ranchManager.data.journal.calendarEvents.ReminderCalendarEvent;
import com.renriRo.ranchManager.data.journal.calendarEvents.ScheduleCalendarEvent;
import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DailyEntry;
import com.renriRo.ranchManager.data.model.DailyEntry_v1;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.EventEntry;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.JournalEntry_v1;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.ScheduledEntry;
import com.renriRo.ranchManager.data.model.ScheduledEntry_v1;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.journal.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/**
 * The <code>EventEntity</code> is the entity of the journal category. It holds one entry: a
 * journal note (JournalEntry), a scheduled entry (ScheduledEntry) or a daily activity, holiday or
 * reminder (DailyEntry). EventEntity_v1 is the reader of the previous version.
 *
 * Binary layout: UTF id, int reference count, int entry type, then the entry.
 */
public class EventEntity implements ParentEntity
{
	/**
	 * These values are written as the entry type in the binary layout and turned back into classes
	 * by createEntry, so they must not change.
	 */
	public static final int JOURNAL_EVENT_ENTRY_TYPE = 0;
	public static final int SCHEDULED_EVENT_ENTRY_TYPE = 1;
	public static final int DAILY_EVENT_ENTRY_TYPE = 2;
	public static final int INVALID_EVENT_ENTRY_TYPE = -1;

	/**
	 * No attribute values are held directly by this entity.
	 */
	public Object getAttributeValue(int a_attributeID, int a_fiscalYear)
	{
		return null;
	}

	/**
	 * The subject followed by the date in parentheses, since events may share a subject.
	 */
	public String getUniqueDisplayName()
	{
		return getDisplayName() + "(" + RanchCalculator.getDateString(m_eventEntry.getDate()) + ")";
	}

	public EntityTypeManager getEntityTypeManager()
	{
		return m_entityTypeManager;
	}

	public void setEntityTypeManager(EntityTypeManager a_entityTypeManager)
	{
		// The manager must be an EventEntityTypeManager; any other type fails the cast.
		m_entityTypeManager = (EventEntityTypeManager) a_entityTypeManager;
	}

	/**
	 * Event entities add no checks of their own.
	 */
	public void validateEntityInternal() throws EntityValidationException
	{
	}

	/**
	 * @return JOURNAL_EVENT_ENTRY_TYPE, SCHEDULED_EVENT_ENTRY_TYPE, DAILY_EVENT_ENTRY_TYPE or INVALID_EVENT_ENTRY_TYPE.
	 */
	public int getEntryType()
	{
		return m_eventEntryType;
	}

	/**
	 * The subject of the entry.
	 */
	public String getDisplayName()
	{
		return m_eventEntry.getSubject();
	}

	public EventEntry getEventEntry()
	{
		return m_eventEntry;
	}

	/**
	 * Sets the entry and the entry type that matches its class.
	 */
	public void setEventEntry(EventEntry a_entry)
	{
		m_eventEntry = a_entry;
		// The type is taken from the entry's class, so writeObject stores a type createEntry can
		// rebuild. An entry of another class gets INVALID_EVENT_ENTRY_TYPE, which createEntry
		// rejects.
		m_eventEntryType = typeOf(a_entry);
		m_isDirty = true;
	}

	public boolean isDirty()
	{
		// Also dirty when only the entry changed, since editing the entry does not set this
		// entity's flag.
		return m_isDirty || m_eventEntry.isDirty();
	}

	public long getTimeStamp()
	{
		return m_timeStamp;
	}

	/**
	 * Sets the id; a new entity keeps "-1" until it is given the category's next sequence number.
	 */
	public void setUniqueId(String a_newId)
	{
		m_uniqueId = a_newId;
		m_isDirty = true;
	}

	public String getUniqueId()
	{
		return m_uniqueId;
	}

	public void incrementCount()
	{
		m_referenceCount++;
	}

	public void decrementCount()
	{
		m_referenceCount--;
	}

	public int getCount()
	{
		return m_referenceCount;
	}

	public void readObject(DataStream file) throws IOException
	{
		m_uniqueId = file.readUTF();
		m_referenceCount = file.readInt();
		// The type is read before the entry because it chooses the class createEntry builds; an
		// unknown type throws IllegalArgumentException.
		m_eventEntryType = file.readInt();
		m_eventEntry = createEntry(m_eventEntryType);
		m_eventEntry.readObject(file);
		m_isDirty = false;
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_uniqueId);
		file.writeInt(m_referenceCount);
		file.writeInt(m_eventEntryType);
		m_eventEntry.writeObject(file);
		m_isDirty = false;
	}

	/**
	 * A copy with its own entry; the entry keeps its id.
	 */
	public Entity cloneEntity()
	{
		EventEntity clone = new EventEntity();
		clone.m_uniqueId = m_uniqueId;
		clone.m_referenceCount = m_referenceCount;
		clone.m_eventEntryType = m_eventEntryType;
		clone.m_eventEntry = m_eventEntry.cloneEntry();
		clone.m_eventEntry.setUniqueId(m_eventEntry.getUniqueId());
		clone.m_isDirty = m_isDirty;
		clone.m_timeStamp = m_timeStamp;
		// The type manager is shared with the copy, not copied.
		clone.m_entityTypeManager = m_entityTypeManager;
		return clone;
	}

	/**
	 * Event entities reference no other entities.
	 */
	public void incrementReferencedEntities()
	{
	}

	public void decrementReferencedEntities()
	{
	}

	/**
	 * Converts from EventEntity_v1: the long id becomes its text, and the entry is converted
	 * through the convertFromPrevious of its class.
	 */
	public void convertFromPrevious(ParentEntity a_previousVersion)
	{
		EventEntity_v1 previous = (EventEntity_v1) a_previousVersion;
		m_uniqueId = previous.getUniqueId();
		m_referenceCount = previous.getCount();
		// The new entry's class follows the previous entry type, and the previous entry is cast to
		// the matching v1 class; any type other than journal or scheduled is handled as daily.
		m_eventEntryType = previous.getEntryType();
		m_eventEntry = createEntry(m_eventEntryType);
		if (m_eventEntry instanceof JournalEntry)
		{
			((JournalEntry) m_eventEntry).convertFromPrevious((JournalEntry_v1) previous.getEventEntry());
		}
		else if (m_eventEntry instanceof ScheduledEntry)
		{
			((ScheduledEntry) m_eventEntry).convertFromPrevious((ScheduledEntry_v1) previous.getEventEntry());
		}
		else
		{
			((DailyEntry) m_eventEntry).convertFromPrevious((DailyEntry_v1) previous.getEventEntry());
		}
		m_isDirty = true;
	}

	/**
	 * Adds the calendar event of a scheduled or daily entry dated in the month; journal notes
	 * have none. A daily entry's event type (the S_*_ENTRY text) picks the holiday, reminder or
	 * activity event.
	 */
	public void addCalendarEventsForMonth(TransientEventHolder a_eventHolder, int a_year, int a_month)
	{
		// Year and month are compared, not the day; entries outside the month add nothing.
		if (m_eventEntry.getDate().getYear() != a_year || m_eventEntry.getDate().getMonth() != a_month)
		{
			return;
		}
		if (m_eventEntry instanceof ScheduledEntry)
		{
			a_eventHolder.addEvent(new ScheduleCalendarEvent(m_eventEntry.getDate(), (ScheduledEntry) m_eventEntry));
		}
		else if (m_eventEntry instanceof DailyEntry)
		{
			String eventType = ((DailyEntry) m_eventEntry).getEventType();
			// The event type is compared with the loaded text of S_HOLIDAY_ENTRY and
			// S_REMINDER_ENTRY, so it must hold that same text; any other value gives an activity
			// event.
			if (eventType.equals(UIConstants.loadString("S_HOLIDAY_ENTRY")))
			{
				a_eventHolder.addEvent(new HolidayCalendarEvent(m_eventEntry.getDate(), m_eventEntry.getSubject()));
			}
			else if (eventType.equals(UIConstants.loadString("S_REMINDER_ENTRY")))
			{
				a_eventHolder.addEvent(new ReminderCalendarEvent(m_eventEntry.getDate(), m_eventEntry.getSubject()));
			}
			else
			{
				a_eventHolder.addEvent(new ActivityCalendarEvent(m_eventEntry.getDate(), m_eventEntry.getSubject()));
			}
		}
	}

	/**
	 * Reads the element written by writeXML.
	 */
	public void readXML(RMXMLFile a_file) throws IOException
	{
		readXML(a_file.readThrough("EventEntity"));
	}

	/**
	 * The entity's own attributes come first; the entry class is named by the m_entryType
	 * attribute of the EventEntry element.
	 */
	public void readXML(String a_xmlStringEntity)
	{
		// The id and reference count sit in the Attributes element; the entry is read from its own
		// EventEntry element.
		String attributes = RMXMLFile.getAttribute(a_xmlStringEntity, "Attributes");
		m_uniqueId = RMXMLFile.getIDAttribute(attributes, "m_uniqueId");
		m_referenceCount = RMXMLFile.getIntAttribute(attributes, "m_referenceCount");
		String entry = RMXMLFile.getAttribute(a_xmlStringEntity, "EventEntry");
		String entryType = RMXMLFile.getAttribute(entry, "m_entryType");
		// A missing or unknown m_entryType gives a journal entry. setEventEntry also sets the
		// matching entry type and marks the entity dirty.
		if ("ScheduledEntry".equals(entryType))
		{
			setEventEntry(new ScheduledEntry());
		}
		else if ("DailyEntry".equals(entryType))
		{
			setEventEntry(new DailyEntry());
		}
		else
		{
			setEventEntry(new JournalEntry());
		}
		m_eventEntry.readXML(entry);
	}

	public void writeXML(RMXMLFile a_file) throws IOException
	{
		// The entry type is not written here; readXML takes it from the m_entryType attribute
		// inside the entry's element.
		a_file.writeStartToken("EventEntity");
		a_file.writeAttrStart();
		a_file.writeAttribute("m_uniqueId", m_uniqueId);
		a_file.writeAttribute("m_referenceCount", m_referenceCount);
		a_file.writeAttrEnd();
		m_eventEntry.writeXML(a_file);
		a_file.writeEndToken("EventEntity");
	}

	/**
	 * The display name is the subject of the entry, which travels whole.
	 */
	public void pushDisplayNameChangeRecord()
	{
		// The change is recorded under "EventEntry", the name also listed in SYNCH_ATTRIBUTES.
		getChangeHistory().pushChange(m_uniqueId, "EventEntry");
	}

	/**
	 * Event entities hold no references, so nothing changes.
	 */
	public boolean removeReferences(String a_categoryID, String a_oldKey, String a_newKey) { return false; }

	/**
	 * Applies the changes another device wrote; a new event takes the id it has there.
	 */
	public boolean processChangesXML(RMXMLFile a_file, String a_senderDeviceID, String a_SenderObjectKey) throws IOException
	{
		// An id of "-1" marks an event not yet stored here. It takes the sender's key before the
		// changes are applied, since the change history is kept by id.
		if (m_uniqueId.equals("-1"))
		{
			setUniqueId(a_SenderObjectKey);
		}
		return getChangeHistory().processChanges(a_file, "EventEntity", this, a_senderDeviceID);
	}

	public boolean writeChangesXML(RMXMLFile a_file, long a_minimumTimestamp, String a_targetDeviceID) throws IOException
	{
		return getChangeHistory().writeChanges(a_file, "EventEntity", this, a_minimumTimestamp, a_targetDeviceID);
	}

	public void clearChangeHistory()
	{
		getChangeHistory().clearChanges(m_uniqueId);
	}

	/**
	 * The changes recorded for this event since the stamp that the target device has not got.
	 */
	public int getChangeCount(long a_synchTimeStamp, String a_targetDevice)
	{
		return getChangeHistory().getChanges(m_uniqueId, a_synchTimeStamp, a_targetDevice).size();
	}

	private ChangeHistory getChangeHistory()
	{
		// Needs the type manager to be set; the field is transient and null until
		// setEntityTypeManager.
		return m_entityTypeManager.getPresentationDetails().getChangeHistory();
	}

	/**
	 * The entry (a note, scheduled or daily entry) is the one attribute recorded and sent to other
	 * devices, by its XML name.
	 */
	static final String[] SYNCH_ATTRIBUTES = { "EventEntry" };

	/**
	 * The entry type of an entry's class.
	 */
	private static int typeOf(EventEntry a_entry)
	{
		if (a_entry instanceof JournalEntry) return JOURNAL_EVENT_ENTRY_TYPE;
		if (a_entry instanceof ScheduledEntry) return SCHEDULED_EVENT_ENTRY_TYPE;
		if (a_entry instanceof DailyEntry) return DAILY_EVENT_ENTRY_TYPE;
		return INVALID_EVENT_ENTRY_TYPE;
	}

	/**
	 * A new, empty entry of the class of an entry type.
	 */
	private static EventEntry createEntry(int a_entryType)
	{
		switch (a_entryType)
		{
		case JOURNAL_EVENT_ENTRY_TYPE:
			return new JournalEntry();
		case SCHEDULED_EVENT_ENTRY_TYPE:
			return new ScheduledEntry();
		case DAILY_EVENT_ENTRY_TYPE:
			return new DailyEntry();
		}
		// INVALID_EVENT_ENTRY_TYPE and every other unlisted value end here.
		throw new IllegalArgumentException("Unknown event entry type " + a_entryType);
	}

	/**
	 * "-1" until the entity is given the category's next sequence number.
	 */
	private String m_uniqueId = "-1";
	private int m_referenceCount = 0;
	/**
	 * The defaults form an empty journal note with no id, whose type matches its JournalEntry; it
	 * is dirty until first read or written.
	 */
	private int m_eventEntryType = JOURNAL_EVENT_ENTRY_TYPE;
	private EventEntry m_eventEntry = new JournalEntry();
	private boolean m_isDirty = true;
	private long m_timeStamp = 0;
	private transient EventEntityTypeManager m_entityTypeManager = null;
}

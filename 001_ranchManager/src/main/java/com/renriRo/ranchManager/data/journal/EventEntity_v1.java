package com.renriRo.ranchManager.data.journal;

import com.renriRo.ranchManager.data.model.DailyEntry_v1;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.EventEntry_v1;
import com.renriRo.ranchManager.data.model.JournalEntry_v1;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.ScheduledEntry_v1;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/**
 * The <code>EventEntity_v1</code> class is the parent class for each instance
 * of an event.  It contains the base event (i.e. one of the pure entry classes),
 * from which values can be retrieved for presentation.
 */

public class EventEntity_v1 implements ParentEntity
{
	/**
	 * The <code>JOURNAL_EVENT_ENTRY_TYPE</code>.
	 */
	public static final int JOURNAL_EVENT_ENTRY_TYPE = 0;

	/**
	 * The <code>SCHEDULED_EVENT_ENTRY_TYPE</code>.
	 */
	public static final int SCHEDULED_EVENT_ENTRY_TYPE = 1;

	/**
	 * The <code>DAILY_EVENT_ENTRY_TYPE</code>.
	 */
	public static final int DAILY_EVENT_ENTRY_TYPE = 2;

	/**
	 * The <code>INVALID_EVENT_ENTRY_TYPE</code>.
	 */
	public static final int INVALID_EVENT_ENTRY_TYPE = -1;

	/**
	 * No attribute values are held directly by this entity, so every attribute and fiscal year
	 * gives null.
	 */
	public Object getAttributeValue(int a_attributeID, int a_fiscalYear)
	{
		return null;
	}

	public String getUniqueDisplayName()
	{
		// The date is appended in parentheses because events may share a subject, and the date
		// keeps the name distinct in lists.
		return getDisplayName() + "(" + RanchCalculator.getDateString(m_eventEntry.getDate()) + ")";
	}

	/**
	 * Gets a reference to the EntityTypeManager for this EventEntity.
	 *
	 * @return		A reference to the EntityTypeManager which generated this instance.
	 */
	public EntityTypeManager getEntityTypeManager()
	{
		// This is null until setEntityTypeManager has been called.
		return m_entityTypeManager;
	}

	/**
	 * Sets the EntityTypeManager instance associated with this entity
	 *
	 * @param a_entityTypeManager	The new EntityTypeManager instance
	*/
	public void setEntityTypeManager(EntityTypeManager a_entityTypeManager)
	{
		// Only an EventEntityTypeManager is accepted; any other EntityTypeManager subtype makes
		// this cast throw ClassCastException.
		m_entityTypeManager = (EventEntityTypeManager) a_entityTypeManager;
	}

	/**
	 * Event entities add no checks of their own, so validation always succeeds.
	 */
	public void validateEntityInternal() throws EntityValidationException
	{
	}

	/**
	 * Gets the EventEntryType of the Entry contained in this Entity.
	 *
	 * @return		The entry type of this entity:  JOURNAL_EVENT_ENTRY_TYPE, SCHEDULED_EVENT_ENTRY_TYPE, DAILY_EVENT_ENTRY_TYPE, or INVALID_EVENT_ENTRY_TYPE.
	 */
	public int getEntryType()
	{
		// The type is set from the entry's class in setEventEntry, or taken from the stream in
		// readObject, so it matches what writeObject will store.
		return m_eventEntryType;
	}


	/**
	 * Return the subject of the Event represented by this EventEntity.
	 *
	 * @return		The subject (Display Name) of this EventEntity.
	 *
	 */
	public String getDisplayName()
	{
		// m_eventEntry is null until setEventEntry or readObject runs, and this throws
		// NullPointerException before then.
		return m_eventEntry.getSubject();
	}


	/**
	 * Get the EventEntry associated with this EventEntity.
	 *
	 * @return		A reference to the EventEntry associated with this EventEntity
	 */
	public EventEntry_v1 getEventEntry()
	{
		return m_eventEntry;
	}

	/**
	 * Sets the EventEntry associated with this EventEntity.
	 *
	 * @param a_entry  		The EventEntry to be associated with this EventEntity.
	*/
	public void setEventEntry(EventEntry_v1 a_entry)
	{
		// The entry and its type code are set together so that writeObject records a type
		// readObject can rebuild. For example, a ScheduledEntry_v1 is stored with type 1 and read
		// back as a ScheduledEntry_v1.
		m_eventEntry = a_entry;
		// JournalEntry_v1 is tested first, so an entry matching more than one of these classes
		// gets the first type that matches.
		if(m_eventEntry instanceof JournalEntry_v1)
		{
			m_eventEntryType = JOURNAL_EVENT_ENTRY_TYPE;
		}
		else if(m_eventEntry instanceof ScheduledEntry_v1)
		{
			m_eventEntryType = SCHEDULED_EVENT_ENTRY_TYPE;
		}
		else if (m_eventEntry instanceof DailyEntry_v1)
		{
			m_eventEntryType = DAILY_EVENT_ENTRY_TYPE;
		}
		else
		{
			// Any other entry class, or a null entry, is marked invalid, and readObject will not
			// rebuild it.
			m_eventEntryType = INVALID_EVENT_ENTRY_TYPE;
		}
	}

	/**
	 * Gets whether or not this entity has changed since it was last saved.
	 *
	 * @return		Whether or not this entity has changed
	 */
	public boolean isDirty()
	{
		// Changes to the contained entry count as changes to this entity, even when this entity's
		// own flag is clear.
		if(m_isDirty || m_eventEntry.isDirty())
		{
			return true;
		}
		return false;
	}

	/**
	 * Retrieves the timeStamp on this entity.
	 *
	 * @return 		The timeStamp on this entity.
	 */
	public long getTimeStamp()
	{
		// Nothing in this class assigns the timestamp, so it stays 0.
		return m_timeStamp;
	}

	/**
	 * Sets the unique value used to identify this entity
	 *
	 * @param a_newId 		The new unique id
	 */
	public void setUniqueId(long a_newId)
	{
		m_uniqueId = a_newId;
		// A new id has to be saved, so the entity is marked dirty.
		m_isDirty = true;
	}

	/**
	 * Retrieve the unique Id associated with this entity.
	 *
	 * @return		A unique Id for this entity.
	 *
	 */
	public String getUniqueId()
	{
		// The id is held as a long but exposed as text. The default -1 gives "-1".
		return String.valueOf(m_uniqueId);
	}


	/**
	 * Increments the reference count of the journal category
	 */
	public void incrementCount()
	{
		// The shared journal category is counted instead of this entity, and m_referenceCount does
		// not change.
		RanchManagerDataModel.getInstance().retrieveDataCategory("JournalCategory").incrementCount();
	}

	/**
	 * Decrements the reference count of the journal category
	 */
	public void decrementCount()
	{
		RanchManagerDataModel.getInstance().retrieveDataCategory("JournalCategory").decrementCount();
	}

	/**
	 * Retrieves the reference count
	 */
	public int getCount()
	{
		// This is only the value read from or written to the file; incrementCount and
		// decrementCount do not touch it.
		return m_referenceCount;
	}

	/**
	 * Method to read the entity content from an application binary data file.
	 * The passed in <code>DataStream</code> is open for reading.
	 *
	 * @param       file    The <code>DataStream</code> reference to the open file.
	 * @exception IOException  - if read error occurs.
	 */

	public void readObject(DataStream file) throws IOException
	{
		// Unique ID
		m_uniqueId = file.readLong();
		// The read order must match writeObject exactly: id, reference count, type, then the
		// entry.
		m_referenceCount = file.readInt();
		// The type code read here decides which entry class is built to read the rest of the
		// record.
		m_eventEntryType = file.readInt();
		// An unknown type code builds no entry, so m_eventEntry keeps its previous value and that
		// entry's bytes are not consumed.
		if(m_eventEntryType == JOURNAL_EVENT_ENTRY_TYPE)
		{
			m_eventEntry = new JournalEntry_v1();
			m_eventEntry.readObject(file);
		}
		else if(m_eventEntryType == SCHEDULED_EVENT_ENTRY_TYPE)
		{
			m_eventEntry = new ScheduledEntry_v1();
			m_eventEntry.readObject(file);
		}
		else if(m_eventEntryType == DAILY_EVENT_ENTRY_TYPE)
		{
			m_eventEntry = new DailyEntry_v1();
			m_eventEntry.readObject(file);
		}
		// The state now matches the file, so the entity is not dirty.
		m_isDirty = false;
	}

	/**
	 * Method to write the entity content to an application binary data file.
	 * The passed in <code>DataStream</code> is open for writing.
	 *
	 * @param       file    The <code>DataStream</code> reference to the open file.
	 * @exception IOException  - if write error occurs.
	 */

	public void writeObject(DataStream file) throws IOException
	{

		// Unique ID
		file.writeLong(m_uniqueId);
		// The field order here must match readObject.
		file.writeInt(m_referenceCount);
		// The type is written before the entry so readObject can pick the class before reading the
		// entry's bytes.
		file.writeInt(m_eventEntryType);
		// A null entry throws NullPointerException here, after the id, count and type have already
		// been written.
		m_eventEntry.writeObject(file);
		m_isDirty = false;
	}

	/**
	 * Clone a copy of this entity.
	 */
	public Entity cloneEntity()
	{
		// Cloning is not supported, so callers always get null.
		return null;
	}

	/**
	 * Method used to increment the count of the entities referenced by the
	 * attributes of this entity.
	 */
	public void incrementReferencedEntities()
	{
	}

	/**
	 * Method used to decrement the count of the entities referenced by the
	 * attributes of this entity.
	 */
	public void decrementReferencedEntities()
	{
	}

	/**
	 * Method used to convert the current entity form the previous version
	 *
	 * @param a_previousVersion	A reference to the previous entity
	 */
	public void convertFromPrevious(ParentEntity a_previousVersion)
	{
	}


	/**
	* Generate a list of TransientCalendarEvent instances relating to this Entity and add them.
	*
 	* @param		a_eventHolder  The holder the events are added to.
 	* @param		a_year  The year being queried.
 	* @param		a_month  The month being queried.
 	*/
	public void addCalendarEventsForMonth(TransientEventHolder a_eventHolder, int a_year, int a_month)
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
	 * Method to read the information from a String.
	 *
	 * @param       a_xmlStringEntity	The <code>String</code> containing the XML Content.
	 */

	public void readXML(String a_xmlStringEntity)
	{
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
	 * Pushes a Display Name change record onto the change history
	 * for all change history based presentations.
	 * <p>
	 */
	public void pushDisplayNameChangeRecord() {}

	/**
	 * Updates an entities reference array to replace all references
	 * to a deleted entity with a key referencing a new entity.
	 * <p>
	 * @param a_categoryID  The ID of the category of the referenced entity.
	 * @param a_oldKey 		The key of the deleted entity.
	 * @param a_newKey		The key of the entity to be used in place of the deleted entity.
	 * @return	Whether or not a change occurred.
	 */
	public boolean removeReferences(String a_categoryID, String a_oldKey, String a_newKey) { return false; }

	/**
	 * Method to read the information from an XML File in the application.
	 * The passed in <code>RMXMLFile</code> is open for reading.
	 *
	 * @param       file    The <code>RMXMLFile</code> reference to the open file.
	 * @exception IOException  - if read error occurs.
	 */

	public boolean processChangesXML(RMXMLFile a_file, String a_senderDeviceID, String a_SenderObjectKey) throws java.io.IOException
	{
	  // No synchronization changes are applied for this entity, so this always reports that
	  // nothing changed.
	  return false;
	}

	/**
	 * Method to write the information to an XML File in the application.
	 * The passed in <code>RMXMLFile</code> is open for writing.
	 *
	 * @param       file    The <code>RMXMLFile</code> reference to the open file.
	 * @exception IOException  - if write error occurs.
	 */

	public boolean writeChangesXML(RMXMLFile a_file, long a_minimumTimestamp, String a_targetDeviceID) throws IOException
	{
	  // Nothing is written for synchronization, so this always reports that nothing was written.
	  return false;
	}

	/**
	 * No change history is kept here, so there is nothing to clear.
	 */
	public void clearChangeHistory()
	{
	}

	public int getChangeCount(long a_synchTimeStamp, String a_targetDevice)
	{
	  // Always reports zero changes, whatever the timestamp or device.
	  return(0);
	}

	/**
	 * -1 marks an id that has not been assigned or read yet.
	 */
	protected long m_uniqueId = -1;
	protected int m_referenceCount = 0;
	protected int m_eventEntryType = JOURNAL_EVENT_ENTRY_TYPE;
	protected EventEntry_v1 m_eventEntry = null;
	/**
	 * A new entity starts dirty, so it is saved at least once.
	 */
	private boolean m_isDirty = true;
	private long m_timeStamp = 0;
	private EventEntityTypeManager m_entityTypeManager = null;
}

package com.renriRo.ranchManager.data.account;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;

/**
 * Earlier form of the account with a long id, kept so that stored data can be read and converted
 * to Account. It has no XML form.
 */
public class Account_v1 implements ParentEntity
{
	public Account_v1()
	{
	}

	public String getUniqueId()
	{
		// The long id is given as decimal text, so -1 reads as "-1", the same unset marker Account
		// uses.
		return ("" + m_uniqueId);
	}

	public String getDisplayName()
	{
		return m_name;
	}

	public String getUniqueDisplayName()
	{
		return m_name;
	}

	/**
	 * The clone shares the entries, which are only read and converted.
	 */
	public Entity cloneEntity()
	{
		Account_v1 clone = new Account_v1();
		clone.m_uniqueId = m_uniqueId;
		clone.m_referenceCount = m_referenceCount;
		clone.m_name = m_name;
		clone.m_accountType = m_accountType;
		// The entries array is shared with the clone, not copied.
		clone.m_entries = m_entries;
		clone.m_entityTypeManager = m_entityTypeManager;
		return clone;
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

	/**
	 * Layout: long id, int reference count, UTF name, int account type, int entry count and the
	 * entries.
	 */
	public void readObject(DataStream file) throws IOException
	{
		// The id is an 8-byte long here, while Account stores it as UTF text. A stream must be
		// read by the class of the version it was written with.
		m_uniqueId = file.readLong();
		m_referenceCount = file.readInt();
		m_name = file.readUTF();
		m_accountType = file.readInt();
		m_entries = new AccountEntry_v1[file.readInt()];
		for (int idx = 0; idx < m_entries.length; idx++)
		{
			m_entries[idx] = new AccountEntry_v1();
			m_entries[idx].readObject(file);
			// Entries point back at this version 1 account, not at the Account they are later
			// converted into.
			m_entries[idx].setAccount(this);
		}
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeLong(m_uniqueId);
		file.writeInt(m_referenceCount);
		file.writeUTF(m_name);
		file.writeInt(m_accountType);
		file.writeInt(m_entries.length);
		for (int idx = 0; idx < m_entries.length; idx++)
		{
			m_entries[idx].writeObject(file);
		}
	}

	public Object getAttributeValue(int attributeID, int relativeDate)
	{
		return null;
	}

	public EntityTypeManager getEntityTypeManager()
	{
		return m_entityTypeManager;
	}

	public void setEntityTypeManager(EntityTypeManager entityTypeManager)
	{
		m_entityTypeManager = entityTypeManager;
	}

	public boolean isDirty()
	{
		// Always false, so a version 1 account is never reported as changed.
		return false;
	}

	public long getTimeStamp()
	{
		// The time stamp is always 0, because this form records none.
		return 0;
	}

	public void validateEntityInternal()
	{
	}

	/**
	 * Version 1 is the first version, so there is nothing to convert from.
	 */
	public void convertFromPrevious(ParentEntity previousVersion)
	{
	}

	public void incrementReferencedEntities()
	{
	}

	public void decrementReferencedEntities()
	{
	}

	public void addCalendarEventsForMonth(TransientEventHolder eventHolder, int year, int month)
	{
	}

	public void pushDisplayNameChangeRecord()
	{
	}

	public void clearChangeHistory()
	{
	}

	public int getChangeCount(long synchTimeStamp, String targetDevice)
	{
		return 0;
	}

	public boolean removeReferences(String categoryID, String oldKey, String newKey)
	{
		return false;
	}

	public void writeXML(RMXMLFile file) throws IOException
	{
	}

	public void readXML(RMXMLFile file) throws IOException
	{
	}

	public void readXML(String data)
	{
	}

	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		return false;
	}

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		return false;
	}

	/**
	 * -1 marks an id not yet assigned.
	 */
	protected long m_uniqueId = -1;
	protected int m_referenceCount = 0;
	protected String m_name = "";
	/**
	 * 0 for an income account, 1 for an expense account.
	 */
	protected int m_accountType = 0;
	/**
	 * An empty array rather than null lets the length loops run before readObject.
	 */
	protected AccountEntry_v1[] m_entries = new AccountEntry_v1[0];
	private EntityTypeManager m_entityTypeManager = null;
}

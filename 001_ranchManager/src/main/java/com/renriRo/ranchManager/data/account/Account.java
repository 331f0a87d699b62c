package com.renriRo.ranchManager.data.account;

import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.util.Vector;

/**
 * An income (type 0) or expense (type 1) account of the "AccountCategory": a named ledger of
 * AccountEntry lines. The account counts as one reference to the owner and one to the
 * counter-party of each of its entries.
 */
public class Account implements ParentEntity
{
	public static final int INCOME_ACCOUNT = 0;
	public static final int EXPENSE_ACCOUNT = 1;

	public Account()
	{
		// The time stamp is taken when the account is built; cloneEntity copies it, so a clone
		// keeps the original's stamp.
		m_timeStamp = new java.util.Date().getTime();
	}

	public String getUniqueId()
	{
		return m_uniqueId;
	}

	/**
	 * Sets the id; "-1" marks an account that has not been given one from its category yet.
	 */
	public void setUniqueId(String value)
	{
		m_uniqueId = value;
		m_isDirty = true;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String value)
	{
		m_name = value;
		m_isDirty = true;
	}

	public String getDisplayName()
	{
		return m_name;
	}

	public String getUniqueDisplayName()
	{
		return m_name;
	}

	public int getAccountType()
	{
		return m_accountType;
	}

	public void setAccountType(int value)
	{
		m_accountType = value;
		m_isDirty = true;
	}

	/**
	 * The account's own vector of AccountEntry objects; change it only on a clone.
	 */
	public Vector getEntries()
	{
		return m_entries;
	}

	/**
	 * Adds the entry to this account, giving it an id of its own if it has none yet.
	 */
	public void addEntry(AccountEntry entry)
	{
		// "-1" means the entry has no id yet. It is then given the next id of the
		// "SCAT_ACCOUNT_ENTRIES" counter, and an id it already has is kept.
		if (entry.getUniqueId().equals("-1"))
		{
			entry.setUniqueId(RanchManagerDataModel.getInstance().getNextSubCategoryId("SCAT_ACCOUNT_ENTRIES"));
		}
		// Every entry must point back at the account that holds it.
		entry.setAccount(this);
		m_entries.add(entry);
		m_isDirty = true;
	}

	/**
	 * Adds to data the entries dated from startDate to endDate, both included, whose owner is the
	 * given one. A null owner takes every owner; a null date, or one with year 0, sets no bound.
	 */
	public void addEntriesBetweenDates(Vector data, Owner owner, Date startDate, Date endDate)
	{
		for (int idx = 0; idx < m_entries.size(); idx++)
		{
			AccountEntry entry = (AccountEntry)m_entries.elementAt(idx);
			// The owner filter checks only the entry's owner, not its counter-party. A date with
			// year 0 counts as no bound, the same as null.
			if ((owner == null || owner.getUniqueId().equals(entry.getTransOwnerId()))
				&& (startDate == null || startDate.getYear() == 0 || entry.getTransDate().isOnOrAfter(startDate))
				&& (endDate == null || endDate.getYear() == 0 || entry.getTransDate().isOnOrBefore(endDate)))
			{
				data.add(entry);
			}
		}
	}

	/**
	 * Deep copy: the entries are cloned and belong to the clone.
	 */
	public Entity cloneEntity()
	{
		Account clone = new Account();
		clone.m_uniqueId = m_uniqueId;
		// The clone keeps the reference count and dirty flag, so it can replace the original as it
		// stands.
		clone.m_referenceCount = m_referenceCount;
		clone.m_name = m_name;
		clone.m_accountType = m_accountType;
		for (int idx = 0; idx < m_entries.size(); idx++)
		{
			AccountEntry entry = ((AccountEntry)m_entries.elementAt(idx)).cloneAccountEntry();
			// Each cloned entry points at the clone, so changes to the clone's entries never reach
			// the original.
			entry.setAccount(clone);
			clone.m_entries.add(entry);
		}
		clone.m_timeStamp = m_timeStamp;
		clone.m_isDirty = m_isDirty;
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
	 * Layout: UTF id, int reference count, UTF name, int account type, int entry count and the
	 * entries.
	 */
	public void readObject(DataStream file) throws IOException
	{
		m_uniqueId = file.readUTF();
		m_referenceCount = file.readInt();
		m_name = file.readUTF();
		m_accountType = file.readInt();
		int count = file.readInt();
		m_entries = new Vector(count);
		for (int idx = 0; idx < count; idx++)
		{
			AccountEntry entry = new AccountEntry();
			entry.readObject(file);
			// The account of an entry is not stored.
			entry.setAccount(this);
			m_entries.add(entry);
		}
		// A freshly read account counts as unchanged.
		m_isDirty = false;
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_uniqueId);
		// The reference count is stored in the binary form only. writeXML leaves it out, and
		// readXML leaves the count as it was.
		file.writeInt(m_referenceCount);
		file.writeUTF(m_name);
		file.writeInt(m_accountType);
		file.writeInt(m_entries.size());
		for (int idx = 0; idx < m_entries.size(); idx++)
		{
			((AccountEntry)m_entries.elementAt(idx)).writeObject(file);
		}
		m_isDirty = false;
	}

	/**
	 * Converts a version 1 account: the long id becomes its decimal text and each entry is
	 * converted by AccountEntry.
	 */
	public void convertFromPrevious(ParentEntity previousVersion)
	{
		Account_v1 previous = (Account_v1)previousVersion;
		// A long becomes its decimal text: 42 becomes "42", and the unset -1 becomes "-1", which
		// keeps its meaning.
		m_uniqueId = "" + previous.m_uniqueId;
		m_referenceCount = previous.m_referenceCount;
		m_name = previous.m_name;
		m_accountType = previous.m_accountType;
		m_entries = new Vector(previous.m_entries.length);
		for (int idx = 0; idx < previous.m_entries.length; idx++)
		{
			AccountEntry entry = new AccountEntry();
			entry.convertFromPrevious(previous.m_entries[idx]);
			entry.setAccount(this);
			m_entries.add(entry);
		}
	}

	public void incrementReferencedEntities()
	{
		countOwnerReferences(true);
	}

	public void decrementReferencedEntities()
	{
		countOwnerReferences(false);
	}

	/**
	 * Points the owners and counter-parties with id oldKey at newKey.
	 */
	public boolean removeReferences(String categoryID, String oldKey, String newKey)
	{
		boolean changed = false;
		// Only owner ids are held here. Any other category changes nothing and returns false.
		if (categoryID.equals("OwnerCategory"))
		{
			for (int idx = 0; idx < m_entries.size(); idx++)
			{
				AccountEntry entry = (AccountEntry)m_entries.elementAt(idx);
				if (entry.getTransOwnerId().equals(oldKey))
				{
					entry.setTransOwner(newKey);
					changed = true;
				}
				// The owner and the counter-party are checked separately, so an entry with oldKey
				// in both has both replaced.
				if (entry.getTransTargetId().equals(oldKey))
				{
					entry.setTransTarget(newKey);
					changed = true;
				}
			}
		}
		return changed;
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
		return m_isDirty;
	}

	public long getTimeStamp()
	{
		return m_timeStamp;
	}

	/**
	 * The name is checked by AccountEntityTypeManager.validateEntity.
	 */
	public void validateEntityInternal()
	{
	}

	public void addCalendarEventsForMonth(TransientEventHolder eventHolder, int year, int month)
	{
	}

	public void pushDisplayNameChangeRecord()
	{
		// The record is kept under the account's id with the attribute name "m_name".
		getChangeHistory().pushChange(m_uniqueId, "m_name");
	}

	public void clearChangeHistory()
	{
		getChangeHistory().clearChanges(m_uniqueId);
	}

	/**
	 * The changes recorded for this account since the stamp that the target device has not got.
	 */
	public int getChangeCount(long synchTimeStamp, String targetDevice)
	{
		return getChangeHistory().getChanges(m_uniqueId, synchTimeStamp, targetDevice).size();
	}

	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("Account");
		file.writeAttrStart();
		file.writeAttribute("m_uniqueId", m_uniqueId);
		file.writeAttribute("m_name", m_name);
		file.writeAttribute("m_accountType", m_accountType);
		file.writeAttrEnd();
		file.writeList("m_entries", m_entries);
		file.writeEndToken("Account");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("Account"));
	}

	public void readXML(String data)
	{
		RMXMLBuffer buffer = new RMXMLBuffer(data);
		String attributes = buffer.readAttributes();
		m_uniqueId = RMXMLBuffer.getIDAttribute(attributes, "m_uniqueId");
		m_name = RMXMLBuffer.getStringAttribute(attributes, "m_name");
		m_accountType = RMXMLBuffer.getIntAttribute(attributes, "m_accountType");
		int count = buffer.readThroughListCount();
		m_entries = new Vector(count);
		for (int idx = 0; idx < count; idx++)
		{
			AccountEntry entry = new AccountEntry();
			entry.readXML(buffer.readThrough("AccountEntry"));
			entry.setAccount(this);
			m_entries.add(entry);
		}
	}

	/**
	 * Applies the changes another device wrote; a new account takes the id it has there. The
	 * entries travel whole with their account.
	 */
	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		// The incoming id is taken only while the account has none. An account that already has an
		// id keeps it.
		if (m_uniqueId.equals("-1"))
		{
			setUniqueId(incomingObjectId);
		}
		return getChangeHistory().processChanges(file, "Account", this, incomingDevice);
	}

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		return getChangeHistory().writeChanges(file, "Account", this, synchStamp, targetDevice);
	}

	private ChangeHistory getChangeHistory()
	{
		// m_entityTypeManager must be set before any change-history call.
		return m_entityTypeManager.getPresentationDetails().getChangeHistory();
	}

	/**
	 * The attributes whose changes are recorded and sent to other devices, by their XML names.
	 */
	static final String[] SYNCH_ATTRIBUTES = { "m_name", "m_accountType", "m_entries" };

	/**
	 * Counts this account once on the owner and once on the counter-party of every entry; ids of
	 * owners that do not exist (such as an unset "-1") are skipped.
	 */
	private void countOwnerReferences(boolean increment)
	{
		DataCategory owners = RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
		for (int idx = 0; idx < m_entries.size(); idx++)
		{
			AccountEntry entry = (AccountEntry)m_entries.elementAt(idx);
			// When an entry's owner and counter-party are the same owner, that owner is counted
			// twice, and decrementing takes off two.
			String[] ids = { entry.getTransOwnerId(), entry.getTransTargetId() };
			for (int id = 0; id < ids.length; id++)
			{
				try
				{
					// This is one lookup per id per entry, so the cost grows with the number of
					// entries.
					Entity owner = owners.loadEntity(ids[id]);
					if (increment)
					{
						owner.incrementCount();
					}
					else
					{
						owner.decrementCount();
					}
				}
				catch (RanchManagerSystemException exc)
				{
					// no such owner, so no count to change
				}
			}
		}
	}

	private String m_uniqueId = "-1";
	private int m_referenceCount = 0;
	private String m_name = "";
	private int m_accountType = INCOME_ACCOUNT;
	private Vector m_entries = new Vector();
	private long m_timeStamp = 0;
	private boolean m_isDirty = true;
	private EntityTypeManager m_entityTypeManager = null;
}

package com.renriRo.ranchManager.data.model;

import java.io.IOException;
import java.util.Vector;

/**
 * The change records (EntityChangeRecord) a category keeps for synchronizing with other devices.
 * A static flag, shared by all histories, tells whether changes are currently being ignored;
 * callers set it around bookkeeping changes that must not be recorded and restore the previous
 * state afterwards.
 *
 * Layout: int record count, then for each record its int record type (ECR_TYPE_*) followed by
 * the record's own data.
 */
public class ChangeHistory implements RandomIOCapable
{
	public ChangeHistory()
	{
	}

	/**
	 * Turns the ignoring of changes on or off and returns the state it had before the call.
	 */
	public static synchronized boolean setIgnoreChanges(boolean ignoreChanges)
	{
		boolean previous = s_ignoreChanges;
		s_ignoreChanges = ignoreChanges;
		return(previous);
	}

	public void readObject(DataStream file) throws IOException
	{
		m_records.removeAllElements();
		int count = file.readInt();
		for(int idx = 0; idx < count; idx++)
		{
			int type = file.readInt();
			// Element records are the only record type with a class.
			if(type != EntityChangeRecord.ECR_TYPE_ELEMENT)
			{
				throw new IOException("Unknown change record type: " + type);
			}
			EntityChangeRecord record = new ElementChangeRecord();
			record.readObject(file);
			m_records.addElement(record);
		}
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeInt(m_records.size());
		for(int idx = 0; idx < m_records.size(); idx++)
		{
			EntityChangeRecord record = (EntityChangeRecord)m_records.elementAt(idx);
			file.writeInt(record.getRecordType());
			record.writeObject(file);
		}
	}

	private static boolean s_ignoreChanges = false;

	private Vector m_records = new Vector(10, 10);
}

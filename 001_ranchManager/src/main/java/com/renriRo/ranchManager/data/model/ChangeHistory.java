package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.synchronization.RMSynchManager;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Vector;

/**
 * The change records (EntityChangeRecord) a category keeps for synchronizing with other devices.
 * A static flag, shared by all histories, tells whether changes are currently being ignored;
 * callers set it around bookkeeping changes that must not be recorded and restore the previous
 * state afterwards. Changes are recorded only while the model tracks changes.
 *
 * An entity's attribute is named by its XML element, as the entity's writeXML writes it; the
 * changed attributes travel as those elements, so an entity applies them by reading back its own
 * XML with the incoming elements in place of its own.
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
		// The previous state is returned so nested callers put it back, instead of switching
		// ignoring off while an outer caller still needs it on.
		boolean previous = s_ignoreChanges;
		s_ignoreChanges = ignoreChanges;
		return(previous);
	}

	/**
	 * Records a change of each attribute whose XML differs between the entity and its previous
	 * state, and of all of them for a new entity (no previous state). Nothing is recorded while
	 * changes from another device are merged: processChanges records those as made there.
	 */
	public void pushChanges(ParentEntity entity, ParentEntity previous, String[] attributeIds)
	{
		if(RMSynchManager.IS_SYNCHING || !isRecording())
		{
			return;
		}
		String now = toXML(entity);
		// No previous state means a new entity, so every attribute is recorded.
		String before = (previous == null) ? null : toXML(previous);
		for(int idx = 0; idx < attributeIds.length; idx++)
		{
			// Objects.equals compares without an exception when either side's value is null.
			if(before == null || !Objects.equals(RMXMLFile.getAttribute(now, attributeIds[idx]), RMXMLFile.getAttribute(before, attributeIds[idx])))
			{
				pushChange(entity.getUniqueId(), attributeIds[idx]);
			}
		}
	}

	/**
	 * Records a change of the entity's attribute made on this device; it replaces the attribute's
	 * earlier record.
	 */
	public void pushChange(String entityId, String attributeId)
	{
		record(entityId, attributeId, RanchManagerDataModel.getInstance().getDeviceId());
	}

	/**
	 * The entity's records stamped at or after the synch stamp that the target device has not got:
	 * made on another device and not excluded for it.
	 */
	public Vector getChanges(String entityId, long synchStamp, String targetDevice)
	{
		Vector changes = new Vector();
		for(int idx = 0; idx < m_records.size(); idx++)
		{
			EntityChangeRecord record = (EntityChangeRecord)m_records.elementAt(idx);
			// Records made on the target device, or excluded for it, are not sent back to it.
			if(record.getEntityId().equals(entityId) && record.getSynchIndexStamp() >= synchStamp
				&& !record.getDeviceId().equals(targetDevice) && !record.excludeDevice(targetDevice))
			{
				changes.addElement(record);
			}
		}
		return(changes);
	}

	public void clearChanges(String entityId)
	{
		// The loop runs backwards so that removing a record does not skip the one after it.
		for(int idx = m_records.size() - 1; idx >= 0; idx--)
		{
			if(((EntityChangeRecord)m_records.elementAt(idx)).getEntityId().equals(entityId))
			{
				m_records.removeElementAt(idx);
			}
		}
	}

	/**
	 * Writes the entity's changes for the target device (see getChanges) as an element named by the
	 * tag: the m_count of changes, then for each its record's attributes and the attribute's
	 * element with the current value. Returns whether there were any.
	 */
	public boolean writeChanges(RMXMLFile file, String tag, ParentEntity entity, long synchStamp, String targetDevice) throws IOException
	{
		Vector changes = getChanges(entity.getUniqueId(), synchStamp, targetDevice);
		String xml = toXML(entity);
		file.writeStartToken(tag);
		file.writeAttribute("m_count", changes.size());
		for(int idx = 0; idx < changes.size(); idx++)
		{
			EntityChangeRecord record = (EntityChangeRecord)changes.elementAt(idx);
			record.writeAttributesXML(file);
			// The attribute's current value is sent, not its value at the time of the change.
			file.writeAttribute(record.getAttributeId(), RMXMLFile.getAttribute(xml, record.getAttributeId()));
		}
		file.writeEndToken(tag);
		return(changes.size() > 0);
	}

	/**
	 * Reads the element writeChanges wrote and applies it to the entity: the entity reads back its
	 * XML with the incoming attribute elements in place of its own. Each change is recorded as made
	 * on the incoming device, so it is not sent back there. Returns whether there were any.
	 */
	public boolean processChanges(RMXMLFile file, String tag, ParentEntity entity, String incomingDevice) throws IOException
	{
		RMXMLBuffer changes = new RMXMLBuffer(file.readThrough(tag));
		String xml = toXML(entity);
		int count = changes.readThroughListCount();
		for(int idx = 0; idx < count; idx++)
		{
			String attributeId = RMXMLFile.getAttribute(changes.readAttributes(), "m_attributeId");
			String value = RMXMLFile.getAttribute(changes.readThrough(attributeId), attributeId);
			// Start of the element's text. For attributeId "m_name" (6 characters) with "<m_name>"
			// at index 10, start = 10 + 6 + 2 = 18. The entity's XML must contain the element;
			// only its first occurrence is replaced.
			int start = xml.indexOf("<" + attributeId + ">") + attributeId.length() + 2;
			xml = xml.substring(0, start) + value + xml.substring(xml.indexOf("</" + attributeId + ">"));
			// Recording the change under the incoming device keeps getChanges from sending it back
			// there.
			record(entity.getUniqueId(), attributeId, incomingDevice);
		}
		// The entity reads its XML once, after every change has been spliced in.
		entity.readXML(xml);
		return(count > 0);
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

	private void record(String entityId, String attributeId, String deviceId)
	{
		if(isRecording())
		{
			ElementChangeRecord record = new ElementChangeRecord(entityId, attributeId);
			record.setDeviceId(deviceId);
			// Vector.removeElement drops the first record equal to the new one, and the new one is
			// added at the end.
			m_records.removeElement(record);
			m_records.addElement(record);
		}
	}

	private static boolean isRecording()
	{
		return(!s_ignoreChanges && RanchManagerDataModel.getInstance().getTrackingChanges());
	}

	/**
	 * The object's XML as its writeXML writes it to a file.
	 */
	private static String toXML(XMLSerializable object)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The writer puts its output into the byte array. ISO-8859-1 is used on both sides, so
		// each character is one byte and the string reads back as written.
		RMXMLFile file = new RMXMLFile() {{ m_writer = new OutputStreamWriter(bytes, StandardCharsets.ISO_8859_1); }};
		try
		{
			object.writeXML(file);
		}
		catch(IOException exc)
		{
			// The IOException is wrapped because pushChanges declares none.
			throw new UncheckedIOException(exc);
		}
		// The file is closed before the bytes are taken, since OutputStreamWriter buffers
		// characters.
		file.close();
		return(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
	}

	private static boolean s_ignoreChanges = false;

	/**
	 * Starts with room for 10 records and grows by 10 at a time.
	 */
	private Vector m_records = new Vector(10, 10);
}

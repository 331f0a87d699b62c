/*
 * Holds a storage location's id, name and int type code, and writes and reads them as binary data
 * (DataStream) and as XML (RMXMLFile). The binary order is UTF id, UTF name, int type, and
 * readObject must read them in the same order. The XML form is a "StorageLocation" element with
 * m_uniqueId, m_name and m_type attributes. Both change-synchronization methods always return
 * false.
 */
package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.io.Serializable;

/**
 * A place of a location where feed or goods are stored, of a StorageLocationType; found through a
 * StorageLocationID.
 */
public class StorageLocation implements Serializable, RandomIOCapable, XMLSerializable
{
	public String getUniqueId()
	{
		return m_uniqueId;
	}

	public StorageLocation cloneStorageLocation()
	{
		StorageLocation clone = new StorageLocation();
		clone.m_uniqueId = m_uniqueId;
		clone.m_name = m_name;
		// Every field is a String or an int, so copying the fields gives an independent clone.
		clone.m_type = m_type;
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		m_uniqueId = file.readUTF();
		m_name = file.readUTF();
		m_type = file.readInt();
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_uniqueId);
		file.writeUTF(m_name);
		file.writeInt(m_type);
	}

	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("StorageLocation");
		file.writeAttrStart();
		file.writeAttribute("m_uniqueId", m_uniqueId);
		file.writeAttribute("m_name", m_name);
		file.writeAttribute("m_type", m_type);
		file.writeAttrEnd();
		file.writeEndToken("StorageLocation");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("StorageLocation"));
	}

	public void readXML(String data)
	{
		// The id is read with getIDAttribute, the name with getStringAttribute.
		m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
		m_name = RMXMLFile.getStringAttribute(data, "m_name");
		m_type = RMXMLFile.getIntAttribute(data, "m_type");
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
	 * Only readObject and readXML change the id, since the class has no id setter.
	 */
	private String m_uniqueId = "-1";
	private String m_name = "";
	private int m_type = StorageLocationType.OPEN_FIELD;
}

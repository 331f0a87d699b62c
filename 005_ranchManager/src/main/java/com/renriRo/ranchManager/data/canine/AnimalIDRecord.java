/*
 * Holds one identification of a dog and moves it between three forms: a copy made by
 * cloneAnimalIDRecord, the binary layout and a single XML element whose three fields are
 * attributes. readObject fills the fields in the order writeObject puts them out, so the two must
 * change together. Both sync-change methods report nothing, so a record changes only as part of
 * its dog.
 */
package com.renriRo.ranchManager.data.canine;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.io.Serializable;

/**
 * One identification of a dog: the kind of id (a microchip, a registry, an RFID tag...), its
 * number and the date it was given.
 *
 * Binary layout: UTF id type, UTF id number, the date.
 */
public class AnimalIDRecord implements Serializable, RandomIOCapable, XMLSerializable
{
	public AnimalIDRecord()
	{
	}

	public AnimalIDRecord(String idType, String idNumber, Date date)
	{
		m_idType = idType;
		m_idNumber = idNumber;
		m_date = date;
	}

	public String getIDType()
	{
		return m_idType;
	}

	public String getIDNumber()
	{
		return m_idNumber;
	}

	public Date getDate()
	{
		return m_date;
	}

	public AnimalIDRecord cloneAnimalIDRecord()
	{
		// The date is cloned so that editing the copy's date leaves this record alone. The two
		// strings are shared, which is harmless because Java strings cannot change.
		return new AnimalIDRecord(m_idType, m_idNumber, m_date.cloneDate());
	}

	public void readObject(DataStream file) throws IOException
	{
		m_idType = file.readUTF();
		m_idNumber = file.readUTF();
		// A fresh Date is filled here instead of the current one, because the three-argument
		// constructor may hold a Date the caller still uses.
		m_date = new Date();
		m_date.readObject(file);
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_idType);
		file.writeUTF(m_idNumber);
		m_date.writeObject(file);
	}

	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("AnimalIDRecord");
		file.writeAttrStart();
		file.writeAttribute("m_idType", m_idType);
		file.writeAttribute("m_idNumber", m_idNumber);
		file.writeAttribute("m_date", m_date);
		file.writeAttrEnd();
		file.writeEndToken("AnimalIDRecord");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("AnimalIDRecord"));
	}

	public void readXML(String data)
	{
		m_idType = RMXMLFile.getStringAttribute(data, "m_idType");
		m_idNumber = RMXMLFile.getStringAttribute(data, "m_idNumber");
		// The date is filled in place, while the two strings are replaced.
		RMXMLFile.getAttribute(data, "m_date", m_date);
	}

	/** ID records travel whole with their dog. */
	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		return false;
	}

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		return false;
	}

	private String m_idType = "";
	private String m_idNumber = "";
	private Date m_date = new Date();
}

/*
 * Holds a dog's registration number as the default purebred module's record, and copies, stores
 * and syncs it as a single string. The binary form is one UTF string. The XML form wraps a
 * DefaultPurebredData element carrying the number inside a PurebredData element that names the
 * class in m_moduleType. Change synchronisation does nothing here, and both change methods report
 * false.
 */
package com.renriRo.ranchManager.data.canine.purebred;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;

/**
 * The purebred record of the default canine module: the registration number.
 *
 * Binary layout: UTF registration number.
 */
public class DefaultPurebredData implements PurebredData
{
	public DefaultPurebredData()
	{
	}

	public String getRegistrationNumber()
	{
		return m_registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber)
	{
		m_registrationNumber = registrationNumber;
	}

	public PurebredData clonePurebredData()
	{
		DefaultPurebredData clone = new DefaultPurebredData();
		clone.m_registrationNumber = m_registrationNumber;
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		m_registrationNumber = file.readUTF();
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_registrationNumber);
	}

	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("PurebredData");
		file.writeAttrStart();
		// The outer element records the concrete class name.
		file.writeAttribute("m_moduleType", getClass().getName());
		file.writeAttrEnd();
		file.writeStartToken("DefaultPurebredData");
		file.writeAttrStart();
		file.writeAttribute("m_registrationNumber", m_registrationNumber);
		file.writeAttrEnd();
		file.writeEndToken("DefaultPurebredData");
		file.writeEndToken("PurebredData");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		// This takes the text read through the PurebredData element and looks up the number
		// attribute in it, so the inner element needs no separate read.
		readXML(file.readThrough("PurebredData"));
	}

	public void readXML(String data)
	{
		m_registrationNumber = RMXMLFile.getStringAttribute(data, "m_registrationNumber");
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
	 * It starts empty so that writeObject and writeXML have a string to write before any number is
	 * set.
	 */
	private String m_registrationNumber = "";
}

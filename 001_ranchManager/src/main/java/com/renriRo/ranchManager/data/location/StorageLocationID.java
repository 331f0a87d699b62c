/*
 * Refers to a storage location by two string ids: the owning Location and the storage location
 * inside it. getStorageLocation resolves the Location through the data model's LocationCategory,
 * then asks it for the inner storage location. Binary and XML forms both carry only the two ids.
 * Change synchronization does nothing here.
 */
package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.io.Serializable;

public class StorageLocationID implements Serializable, RandomIOCapable, XMLSerializable
{
	public Location getLocation()
	{ 
		// "-1" marks an unset location; null is returned without a lookup, so getStorageLocation
		// also yields null.
		if(m_locationID.equals("-1")) return null;
		return (Location)RanchManagerDataModel.getInstance().retrieveDataCategory("LocationCategory").loadEntity(m_locationID); 
	}
	public StorageLocation getStorageLocation() 
	{ 
		Location loc = getLocation();
		
		if(loc != null)
		{
			return loc.getStorageLocation(m_storageLocationID);
		}
		
		return null;
	}
	
	/**
	 * Sets both ids in one call so they change together.
	 */
	public void setStorageLocation(String locationID, String storageLocationID)
	{
		this.m_locationID = locationID;
		this.m_storageLocationID = storageLocationID;
		this.m_isDirty = true;
	}

	public String getStorageLocationID() { return m_storageLocationID; }
	public void setStorageLocationID(String value) { m_storageLocationID = value; m_isDirty = true; }
	
	public String getLocationID() { return m_locationID; }
	public void setLocationID(String value) { m_locationID = value; m_isDirty = true; }
	
	public StorageLocationID cloneStorageLocationID()
	{
		// The copy keeps the source's dirty flag instead of starting clean.
		StorageLocationID retObject = new StorageLocationID();
		retObject.m_storageLocationID = m_storageLocationID;
		retObject.m_locationID = m_locationID;
		retObject.m_isDirty = m_isDirty;
		
		return retObject;
	}
	
	
	@Override
	public void readObject(DataStream inStream) throws IOException
	{
		// Reads in the order writeObject writes: location id first, then storage location id.
		m_locationID = inStream.readUTF();
		m_storageLocationID = inStream.readUTF();
		m_isDirty = false;
	}

	@Override
	public void writeObject(DataStream outStream) throws IOException
	{
		outStream.writeUTF(m_locationID);
		outStream.writeUTF(m_storageLocationID);
		m_isDirty = false;
	}
	
	@Override
	public void writeXML(RMXMLFile outStream) throws IOException
	{
		// Writes one StorageLocationID element whose two ids are attributes.
		outStream.writeStartToken("StorageLocationID");
		outStream.writeAttrStart();
		
		outStream.writeAttribute("m_locationID", m_locationID);
		outStream.writeAttribute("m_storageLocationID", m_storageLocationID);
		
		outStream.writeAttrEnd();
		outStream.writeEndToken("StorageLocationID");
	}
	@Override
	public void readXML(RMXMLFile inStream) throws IOException 
	{
		// readThrough returns the element text, which the String overload parses.
		String data = inStream.readThrough("StorageLocationID");
		readXML(data);
	}
	
	@Override
	public void readXML(String data) 
	{
		// Unlike readObject, this leaves the dirty flag as it was.
		m_locationID = RMXMLFile.getIDAttribute(data, "m_locationID");
		m_storageLocationID = RMXMLFile.getIDAttribute(data, "m_storageLocationID");
	}

	@Override
	public boolean processChangesXML(RMXMLFile inStream, String incomingDevice, String incomingObjectId) throws IOException
	{
		// Always reports no changes processed.
		return false;
	}
	
	public boolean writeChangesXML(RMXMLFile outFile, long synchStamp,String targetDevice) throws IOException { return false; }
	
	protected String m_locationID = "-1";
	protected String m_storageLocationID = "-1";

	protected boolean m_isDirty = false;
}

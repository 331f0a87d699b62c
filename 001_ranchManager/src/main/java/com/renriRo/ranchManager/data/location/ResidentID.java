package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.io.Serializable;

/**
 * Points to a fenced location inside a location, and to the resident held there. "-1" marks an
 * unset id.
 */
public class ResidentID implements Serializable, RandomIOCapable, XMLSerializable
{
	
	/**
	 * Constructor
	 */
	public ResidentID()
	{
	}
	
	public Location getLocation ()
	{
		// "-1" means no location, so no load is tried.
		if (m_locationID.equals("-1"))
		{
			return null;
		}
		try
		{
			return (Location)RanchManagerDataModel.getInstance().retrieveDataCategory("LocationCategory").loadEntity(m_locationID);
		}
		catch (RanchManagerSystemException exc)
		{
		//  Location could not be loaded, so the reference is cleared
			m_locationID = "-1";
			m_fencedLocationID = "-1";
			m_isDirty = true;
		}
		
		return null;
	}
	
	public FencedLocation getFencedLocation ()
	{
		Location location = getLocation();
		
		if (location != null)
		{
			// The fenced location is looked up by id within its parent location.
			return location.getFencedLocation(m_fencedLocationID);
		}
		return null;
	}
	
	public void setFencedLocation (String locationId, String fencedLocationId)
	{
		m_locationID = locationId;
		m_fencedLocationID = fencedLocationId;
		m_isDirty = true;
	}
	
	public String getFencedLocationID ()
	{
		return m_fencedLocationID;
	}
	
	public void setFencedLocationID (String value) 
	{
		m_fencedLocationID = value;
		m_isDirty = true;
	}
	
	public String getLocationID ()
	{
		return m_locationID;
	}
	
	public void setLocationID (String value)
	{
		m_locationID = value;
		m_isDirty = true;
	}
	
	public String getResidentID ()
	{
		return m_residentID;
	}
	
	public void setResidentID (String value)
	{
		// Unlike the other setters, this one leaves the dirty flag unchanged.
		m_residentID = value;
	}
	
	public Resident getResident()
	{
		FencedLocation fencedLocation = getFencedLocation();
		
		if (fencedLocation != null)
		{
			return fencedLocation.getResident (m_residentID);
		}
		return null;
	}
	
	/**
	 * The copy shares no state with this object, so changes to one do not affect the other.
	 */
	public ResidentID cloneResidentID ()
	{
		ResidentID clone = new ResidentID();
		clone.m_fencedLocationID = m_fencedLocationID;
		clone.m_locationID = m_locationID;
		clone.m_residentID = m_residentID;
		clone.m_isDirty = m_isDirty;
		
		return clone;
	}
	
	public void convertFromPrevious (ResidentID_v1 previous)
	{
		m_locationID = "" + previous.m_locationID;
		
		//  Without a location there is no fenced location to map.
		if (previous.m_locationID == -1)
		{
			m_fencedLocationID = "-1";
		}
		else
		{
			m_fencedLocationID = RanchManagerDataModel.getInstance().getMappedSubCategoryId("SCAT_FENCED_LOCATION", previous.m_fencedLocationID);
		}
		m_residentID = RanchManagerDataModel.getInstance().getMappedSubCategoryId("SCAT_LOCATION_RESIDENTS", previous.m_residentID);
		m_isDirty = true;
	}
	
	protected String m_locationID = "-1";
	protected String m_fencedLocationID = "-1";
	protected String m_residentID = "-1";
	protected boolean m_isDirty = false;
	
	/**
	 * Reads data from the object streams using the read method of the stream. 
	 * Note that the data must be read in the order and manner that it was written.
	 * 
	 * @param dataIS the object input stream to use for reading data.
	 * @exception IOException indicates an I/O error.
	 */
	@Override
	public void readObject(DataStream dataIS) throws IOException
	{
		// The three ids are read in the same order writeObject writes them.
		m_locationID = dataIS.readUTF();
		m_fencedLocationID = dataIS.readUTF();
		m_residentID = dataIS.readUTF();
		
		m_isDirty = false;
	}
	
	/**
	 * Writes data to the data output stream using write method of the stream. 
	 * Note that the data must be read in the order and manner that it was written.
	 * 
	 * @param dataOS the data output stream to use for writing data.
	 * @exception IOException indicates an I/O error.
	 */
	@Override
	public void writeObject(DataStream dataOS) throws IOException
	{
		dataOS.writeUTF(m_locationID);
		dataOS.writeUTF(m_fencedLocationID);
		dataOS.writeUTF(m_residentID);
		
		m_isDirty = false;
	}

	@Override
	public void writeXML(RMXMLFile xmlOS) throws IOException
	{
		 xmlOS.writeStartToken("ResidentID");		 
		 
		 xmlOS.writeAttrStart();
		 
		 xmlOS.writeAttribute ("m_locationID", m_locationID);
		 xmlOS.writeAttribute ("m_fencedLocationID", m_fencedLocationID);
		 xmlOS.writeAttribute ("m_residentID", m_residentID);

		 xmlOS.writeAttrEnd();

		 xmlOS.writeEndToken("ResidentID");
	}

	@Override
	public void readXML(RMXMLFile xmlOS) throws IOException
	{
		this.readXML(xmlOS.readThrough("ResidentID"));
	}

	@Override
	public void readXML(String xmlString)
	{
		m_locationID = RMXMLFile.getIDAttribute (xmlString, "m_locationID");
		m_fencedLocationID = RMXMLFile.getIDAttribute (xmlString, "m_fencedLocationID");
		m_residentID = RMXMLFile.getIDAttribute (xmlString, "m_residentID");
	}

	@Override
	public boolean processChangesXML(RMXMLFile inputFile, String deviceId, String parentObjectId) throws IOException
	{
		return false;
	}

	@Override
	public boolean writeChangesXML(RMXMLFile inputFile, long synchronizationStamp, String deviceId) throws IOException
	{
		return false;
	}

}

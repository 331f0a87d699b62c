package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;

import java.io.IOException;
import java.io.Serializable;

/**
 * The older layout of ResidentID, with long ids instead of strings. It is kept so stored data in
 * this layout can still be read and converted.
 */
public class ResidentID_v1 implements Serializable, RandomIOCapable
{

	/**
	 * Constructor
	 */
	public ResidentID_v1()
	{
	}
	
	public void setFencedLocation (long locationId, long fencedLocationId)
	{
		m_locationID = locationId;
		m_fencedLocationID = fencedLocationId;
		m_isDirty = true;
	}
	
	public long getFencedLocationID ()
	{
		return m_fencedLocationID;
	}
	
	public void setFencedLocationID (long value) 
	{
		m_fencedLocationID = value;
		m_isDirty = true;
	}
	
	public long getLocationID ()
	{
		return m_locationID;
	}
	
	public void setLocationID (long value)
	{
		m_locationID = value;
		m_isDirty = true;
	}
	
	public long getResidentID ()
	{
		return m_residentID;
	}
	
	public void setResidentID (long value)
	{
		m_residentID = value;
	}
	
	public ResidentID_v1 cloneResidentID ()
	{
		ResidentID_v1 clone = new ResidentID_v1();
		clone.m_fencedLocationID = m_fencedLocationID;
		clone.m_locationID = m_locationID;
		clone.m_residentID = m_residentID;
		clone.m_isDirty = m_isDirty;
		
		return clone;
	}
	
	/**
	 * -1 marks an id not yet set. This matches the "-1" string used by ResidentID.
	 */
	protected long m_locationID = -1;
	protected long m_fencedLocationID = -1;
	protected long m_residentID = -1;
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
		// Three longs are read in the same order writeObject writes them. Changing the order would
		// break existing stored data.
		m_locationID = dataIS.readLong();
		m_fencedLocationID = dataIS.readLong();
		m_residentID = dataIS.readLong();
		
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
		dataOS.writeLong(m_locationID);
		dataOS.writeLong(m_fencedLocationID);
		dataOS.writeLong(m_residentID);
		
		m_isDirty = false;
	}

}

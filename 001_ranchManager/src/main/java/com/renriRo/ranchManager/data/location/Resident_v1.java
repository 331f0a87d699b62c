package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RandomIOCapable;

import java.io.IOException;
import java.io.Serializable;

/**
 * The older layout of Resident, with long ids. It is read from stored data and turned into a
 * Resident by Resident.convertFromPrevious.
 */
public class Resident_v1 implements Serializable, RandomIOCapable
{

	public Resident_v1 ()
	{
		// Every new instance takes an id from the model, including clones whose id is then
		// overwritten.
		m_uniqueId = RanchManagerDataModel.getNextUniqueId();	
	}
	
	public long getUniqueId ()
	{
		return m_uniqueId;	
	}
	
	public long getAnimalId ()
	{
		return m_animalId;
	}
	
	public String getAnimalType ()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory(m_residentType).getEntityTypeManager().getTypeString();
	}
	
	public void setAnimal (long value, String type)
	{
		m_animalId = value;
		m_residentType = type;
		m_isDirty = true;
	}

	public Date getStartDate ()
	{
		return m_startDate;
	}

	public void setStartDate (Date value)
	{
		m_startDate = value;
		m_isDirty = true;
	}

	public Date getEndDate ()
	{
		return m_endDate;
	}

	public void setEndDate (Date value)
	{
		m_endDate = value;
		m_isDirty = true;
	}

	public String getResidentType ()
	{
		return m_residentType;
	}
	
	public void setResidentType (String value)
	{
		m_residentType = value;
		m_isDirty = true;
	}
	
	public boolean isDirty ()
	{
		return m_isDirty;
	}
	
	/**
	 * Equality compares only the long unique id. Any other type, or null, gives false.
	 */
	public boolean equals (Object targetObject)
	{
		try
		{
			Resident_v1 targetRes = (Resident_v1)targetObject;
			if (targetRes.m_uniqueId == this.m_uniqueId)
			{
				return true;
			}
		}
		catch (Throwable exc)
		{
		}
		return false;
	}
	
	public String toString ()
	{
		return m_startDate.toString() + "-" + m_endDate.toString() + "-" + m_animalId;
	}
	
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
		// The field order here must match writeObject exactly, since the stream has no field
		// names.
		m_uniqueId = dataIS.readLong();
		m_animalId = dataIS.readLong();
		m_startDate.readObject(dataIS);
		m_endDate.readObject(dataIS);
		m_residentType = dataIS.readUTF();
		m_currentLocationId = new ResidentID_v1();
		m_currentLocationId.readObject(dataIS);
		m_prevLocationId = new ResidentID_v1();
		m_prevLocationId.readObject(dataIS);
		m_nextLocationId = new ResidentID_v1();
		m_nextLocationId.readObject(dataIS);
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
		dataOS.writeLong(m_uniqueId);
		dataOS.writeLong(m_animalId);
		m_startDate.writeObject(dataOS);
		m_endDate.writeObject(dataOS);
		dataOS.writeUTF(m_residentType);
		m_currentLocationId.writeObject(dataOS);
		m_prevLocationId.writeObject(dataOS);
		m_nextLocationId.writeObject(dataOS);
		m_isDirty = false;
	}

	public Resident_v1 cloneResident ()
	{
		// Building the clone uses up a new unique id from the model before the original id is
		// copied over it.
		Resident_v1 clone = new Resident_v1();
		
		clone.m_uniqueId = m_uniqueId;
		clone.m_animalId = m_animalId;
		clone.m_startDate = m_startDate.cloneDate();
		clone.m_endDate = m_endDate.cloneDate();
		clone.m_nextLocationId = m_nextLocationId.cloneResidentID();
		clone.m_prevLocationId = m_prevLocationId.cloneResidentID();
		clone.m_currentLocationId = m_currentLocationId.cloneResidentID();
		clone.m_residentType = m_residentType;
		clone.m_isDirty = m_isDirty;
		
		return clone;
	}
	
	public void incrementReferencedEntities ()
	{
		// Reference counts are not kept for this version
	}

	public void decrementReferencedEntities ()
	{
		// Reference counts are not kept for this version
	}
	
	public String getResidentID ()
	{
		return getResidentID (m_animalId, m_residentType);
	}
	
	public static String getResidentID (ParentEntity animal, String residentType)
	{
		return animal.getUniqueId() + "/" + residentType;
	}
	
	/**
	 * The key is the animal id and the category joined by "/", for example
	 * "42/GoatAnimalCategory".
	 */
	public static String getResidentID (long animal, String residentType)
	{
		return animal + "/" + residentType;
	}
	
	long m_uniqueId = -1;
	long m_animalId = -1;
	Date m_startDate = new Date();
	Date m_endDate   = new Date();
	ResidentID_v1 m_currentLocationId = new ResidentID_v1();
	ResidentID_v1 m_nextLocationId   = new ResidentID_v1();
	ResidentID_v1 m_prevLocationId = new ResidentID_v1();
	String   m_residentType = "GoatAnimalCategory";
	
	private boolean m_isDirty = false;
}

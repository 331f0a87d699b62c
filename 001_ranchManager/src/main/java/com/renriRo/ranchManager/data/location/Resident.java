/*
 * Records one animal's stay in a fenced location: the animal's id and data category, start and end
 * dates, and the current, previous and next location references. Setters mark the record dirty,
 * and binary readObject and writeObject clear that flag. writeObject first draws a model id when
 * the id is still "-1" and stamps that id into the current location reference. The animal is
 * loaded on demand from the category named by the resident type, and its reference count is raised
 * or lowered through the increment and decrement methods.
 */
package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;
import java.io.Serializable;

public class Resident implements Serializable, RandomIOCapable, XMLSerializable
{

	public Resident ()
	{
		// "-1" marks an id that has not been assigned yet; setUniqueIdFromModel replaces it on the
		// first binary write.
		m_uniqueId = "-1";	
	}
	
	public void setUniqueId (String value) 
	{
		m_uniqueId = value;	
		m_isDirty = true;
	}

	public String getUniqueId ()
	{
		return m_uniqueId;	
	}
	
	public String getAnimalId ()
	{
		return m_animalId;
	}

	/**
	 * Returns null while no animal is set. Otherwise it loads the entity by id from the category
	 * named by m_residentType, so that category must hold AnimalType entities. A failed load
	 * throws RanchManagerSystemException.
	 */
	public AnimalType getAnimal ()
	{		if (m_animalId.equals("-1"))
		{
			return null;
		}
		
		return (AnimalType)RanchManagerDataModel.getInstance().retrieveDataCategory(m_residentType).loadEntity(m_animalId);
	}

	public String getAnimalType ()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory(m_residentType).getEntityTypeManager().getTypeString();
	}
	
	/**
	 * Asks the fenced location for the residents it had over this stay's dates, but only if the
	 * animal was adult before the end date. For example, birth on day 0 with 180 days to adult
	 * gives an adult date of day 180, so an end date on day 200 runs the query and one on day 150
	 * does not. No fenced location, or a RanchManagerSystemException, gives an empty array.
	 */
	public Resident [] getSireExposure ()
	{
		try
		{
			FencedLocation fencedLocation = getCurrentLocation().getFencedLocation();
			AnimalType animal = getAnimal();
			
			Date adultDate = animal.getBirthDate();
			adultDate = RanchCalculator.addDays(animal.getDaysToAdult(), adultDate);
			Date today = new Date();
			today.initializeToToday();
			
			// An end date with year 0 is treated as an open stay, so it is compared against today
			// instead.
			if ( fencedLocation != null && 
			   (adultDate.isBefore(m_endDate) || 
			   (m_endDate.getYear()==0  && adultDate.isBefore(today))))		{
				return fencedLocation.getSireExposure(m_residentType, m_startDate, m_endDate);
			}
		}
		catch (RanchManagerSystemException exc)
		{
		}
		return new Resident[0];
	}

	
	
	/**
	 * The id and the type are set together because getAnimal needs both to find the entity.
	 */
	public void setAnimal (String value, String residentType)
	{
		m_animalId = value;
		m_residentType = residentType;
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

	public ResidentID getCurrentLocation ()
	{
		// Stamps this resident's id into the reference the first time, so the reference points
		// back here. If this resident's id is still "-1", the reference stays "-1". It returns the
		// live object, not a copy.
		if (m_currentLocationId.m_residentID.equals("-1"))
		{
			m_currentLocationId.m_residentID = m_uniqueId;
		}
		
		return m_currentLocationId;
	}

	public void setCurrentLocation (ResidentID value)
	{
		// Cloning keeps the caller's object unshared. The resident id is then overwritten with
		// this record's id.
		m_currentLocationId = value.cloneResidentID();
		m_currentLocationId.setResidentID(m_uniqueId);
		m_isDirty = true;
	}

	public ResidentID getPreviousLocation ()
	{
		return m_prevLocationId;
	}
	
	public void setPreviousLocation (ResidentID value)
	{
		// Unlike the current location, the resident id of the given reference is kept as passed.
		m_prevLocationId = value.cloneResidentID();
		m_isDirty = true;
	}
	
	public ResidentID getNextLocation ()
	{
		return m_nextLocationId;
	}
	
	public void setNextLocation (ResidentID value)
	{
		m_nextLocationId = value.cloneResidentID();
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
	 * Equality rests on the unique id alone. A null or non-Resident argument throws inside the try
	 * and yields false.
	 */
	public boolean equals (Object targetObject)
	{
		try
		{
			Resident targetRes = (Resident)targetObject;
			return targetRes.m_uniqueId.equals(this.m_uniqueId);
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
		m_uniqueId = dataIS.readUTF();
		m_animalId = dataIS.readUTF();
		m_startDate.readObject(dataIS);
		m_endDate.readObject(dataIS);
		m_residentType = dataIS.readUTF();
		// Dates are read into the existing objects, while each location reference is replaced by a
		// fresh instance.
		m_currentLocationId = new ResidentID();
		m_currentLocationId.readObject(dataIS);
		m_prevLocationId = new ResidentID();
		m_prevLocationId.readObject(dataIS);
		m_nextLocationId = new ResidentID();
		m_nextLocationId.readObject(dataIS);
		m_isDirty = false;
	}

	/**
	 * Acts only while the id is "-1", so repeated calls keep the first drawn id. The current
	 * location reference is updated to match.
	 */
	public void setUniqueIdFromModel ()
	{
		if (m_uniqueId.equals("-1"))
		{
			m_uniqueId = "" + RanchManagerDataModel.getInstance().getNextSubCategoryId("SCAT_LOCATION_RESIDENTS");
			m_currentLocationId.setResidentID(m_uniqueId);
		}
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
		// This must run before the id is written, or a new record would be stored with "-1".
		this.setUniqueIdFromModel();
		dataOS.writeUTF(m_uniqueId);
		dataOS.writeUTF(m_animalId);
		m_startDate.writeObject(dataOS);
		m_endDate.writeObject(dataOS);
		dataOS.writeUTF(m_residentType);
		m_currentLocationId.writeObject(dataOS);
		m_prevLocationId.writeObject(dataOS);
		m_nextLocationId.writeObject(dataOS);
		m_isDirty = false;
	}

	@Override
	public void writeXML(RMXMLFile xmlOS) throws IOException
	{
		 xmlOS.writeStartToken("Resident");		 
		 
		 xmlOS.writeAttrStart();
		 
		 // Attribute names match the ones readXML looks up, so a rename must be made on both
		 // sides.
		 xmlOS.writeAttribute ("m_uniqueId", m_uniqueId);
		 xmlOS.writeAttribute ("m_animalId", m_animalId);
		 xmlOS.writeAttribute ("m_startDate", m_startDate);
		 xmlOS.writeAttribute ("m_endDate", m_endDate);
		 xmlOS.writeAttribute ("m_residentType", m_residentType);
		 xmlOS.writeAttribute ("m_currentLocationId", m_currentLocationId);
		 xmlOS.writeAttribute ("m_prevLocationId",m_prevLocationId);
		 xmlOS.writeAttribute ("m_nextLocationId", m_nextLocationId);

		 xmlOS.writeAttrEnd();

		 xmlOS.writeEndToken("Resident");
	}

	@Override
	public void readXML(RMXMLFile xmlOS) throws IOException
	{
		// readThrough yields the text of the Resident element, which the string overload parses.
		this.readXML(xmlOS.readThrough("Resident"));
	}

	@Override
	public void readXML(String xmlString)
	{
		// Unlike readObject, this leaves m_isDirty unchanged.
		m_uniqueId = RMXMLFile.getIDAttribute (xmlString, "m_uniqueId");
		m_animalId = RMXMLFile.getIDAttribute (xmlString, "m_animalId");
		RMXMLFile.getAttribute (xmlString, "m_startDate", m_startDate);
		RMXMLFile.getAttribute(xmlString, "m_endDate", m_endDate);
		m_residentType = RMXMLFile.getStringAttribute(xmlString, "m_residentType");
		RMXMLFile.getAttribute (xmlString, "m_currentLocationId", m_currentLocationId);
		RMXMLFile.getAttribute (xmlString, "m_prevLocationId",m_prevLocationId);
		RMXMLFile.getAttribute (xmlString, "m_nextLocationId", m_nextLocationId);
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

	
	/**
	 * Dates and location references are deep-copied, and the dirty flag carries over.
	 */
	public Resident cloneResident ()
	{
		Resident clone = new Resident();
		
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
	
	/**
	 * The old numeric id is mapped to its new string id through the residents sub-category. The
	 * animal id becomes its decimal text, so 42 becomes "42". The dirty flag is not set here.
	 */
	public void convertFromPrevious (Resident_v1 previous)
	{
		// String fields
		m_uniqueId = RanchManagerDataModel.getInstance().getMappedSubCategoryId("SCAT_LOCATION_RESIDENTS", previous.getUniqueId());
		m_animalId = "" + previous.getAnimalId();
		m_startDate = previous.getStartDate().cloneDate();
		m_endDate = previous.getEndDate().cloneDate();
		
		m_nextLocationId = new ResidentID();
		m_nextLocationId.convertFromPrevious(previous.m_nextLocationId);
		m_prevLocationId = new ResidentID();
		m_prevLocationId.convertFromPrevious(previous.m_prevLocationId);
		m_currentLocationId = new ResidentID();
		m_currentLocationId.convertFromPrevious(previous.m_currentLocationId);
		
		m_residentType = previous.m_residentType;
	}
	
	/**
	 * Adds one to the animal's reference count. Reason code 1007 from the load is ignored, while
	 * any other code is rethrown.
	 */
	public void incrementReferencedEntities ()
	{
		try
		{
			ParentEntity animal = getAnimal();
			
			if (animal != null)
			{
				animal.incrementCount();
			}
		}
		catch (RanchManagerSystemException exc)
		{
			if (exc.getReasonCode() != 1007)
			{
				throw exc;
			}
		}
	}

	public void decrementReferencedEntities ()
	{
		try 
		{
			ParentEntity animal = getAnimal();
			
			if (animal != null)
			{
				animal.decrementCount();
			}
		}
		catch (RanchManagerSystemException exc)
		{
			if (exc.getReasonCode() != 1007)
			{
				throw exc;
			}
		}
	}
	
	/**
	 * Builds "animalId/type", for example "42/GoatAnimalCategory". This differs from m_uniqueId.
	 */
	public String getResidentID ()
	{
		return getResidentID (m_animalId, m_residentType);
	}
	
	public static String getResidentID (ParentEntity animal, String residentType)
	{
		return animal.getUniqueId() + "/" + residentType;
	}
	
	public static String getResidentID (String animalID, String residentType)
	{
		return animalID + "/" + residentType;
	}
	
	private String m_uniqueId = "-1";
	private String m_animalId = "-1";
	private Date m_startDate = new Date();
	private Date m_endDate   = new Date();
	private ResidentID m_currentLocationId = new ResidentID();
	private ResidentID m_nextLocationId   = new ResidentID();
	private ResidentID m_prevLocationId = new ResidentID();
	private String   m_residentType = "GoatAnimalCategory";
	
	/**
	 * Set by every setter except the one in the current location reference, and cleared by
	 * readObject and writeObject.
	 */
	private boolean m_isDirty = false;
}

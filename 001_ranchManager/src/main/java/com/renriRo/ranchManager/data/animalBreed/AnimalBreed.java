package com.renriRo.ranchManager.data.animalBreed;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.util.Date;

/**
 * A breed of an animal species, the common part of each species' Breed: its name, the class name of the purebred manager that keeps the
 * purebred records of its animals ("" for none), its gestation period in days and notes. It
 * counts the animals that refer to it.
 *
 * Binary layout: UTF id, int reference count, UTF name, UTF purebred manager class name,
 * int gestation period, UTF notes.
 */
public abstract class AnimalBreed implements ParentEntity
{
	/**
	 * @param gestationPeriod the species' gestation period in days, which a new breed starts with
	 */
	protected AnimalBreed(int gestationPeriod)
	{
		// The time stamp is set once here. Reading does not change it, and cloneEntity copies it.
		m_timeStamp = new Date().getTime();
		m_gestationPeriod = gestationPeriod;
	}

	/**
	 * A new breed of the same species, which cloneEntity fills.
	 */
	protected abstract AnimalBreed newBreed();

	public String getUniqueId()
	{
		return m_uniqueId;
	}

	/**
	 * The id can only be set while it is still unassigned ("-1").
	 */
	public void setUniqueId(String id)
	{
		// After the id is assigned, later calls are ignored without error. readObject, readXML and
		// cloneEntity set the field directly and are not held by this rule.
		if(m_uniqueId.equals("-1"))
			m_uniqueId = id;
	}

	public String getDisplayName()
	{
		return m_name;
	}

	public String getUniqueDisplayName()
	{
		return m_name;
	}

	public Object getAttributeValue(int columnID, int relativeDate)
	{
		return null;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		// Every setter except setUniqueId marks the breed changed.
		m_isDirty = true;
		m_name = name;
	}

	public String getPurebredManagerClassName()
	{
		return m_purebredManagerClassName;
	}

	public void setPurebredManagerClassName(String className)
	{
		m_isDirty = true;
		m_purebredManagerClassName = className;
	}

	/**
	 * The gestation period in days.
	 */
	public int getGestationPeriod()
	{
		return m_gestationPeriod;
	}

	public void setGestationPeriod(int days)
	{
		m_isDirty = true;
		m_gestationPeriod = days;
	}

	public String getNotes()
	{
		return m_notes;
	}

	public void setNotes(String notes)
	{
		m_isDirty = true;
		m_notes = notes;
	}

	/**
	 * The reference count is the number of animals of this breed.
	 */
	public void incrementCount()
	{
		m_referenceCount++;
	}

	public void decrementCount()
	{
		m_referenceCount--;
	}

	public int getCount()
	{
		return m_referenceCount;
	}

	/**
	 * A breed refers to no other entity.
	 */
	public void incrementReferencedEntities()
	{
	}

	public void decrementReferencedEntities()
	{
	}

	public boolean removeReferences(String categoryID, String removeID, String replacementID)
	{
		return false;
	}

	public EntityTypeManager getEntityTypeManager()
	{
		return m_entityTypeManager;
	}

	public void setEntityTypeManager(EntityTypeManager manager)
	{
		m_entityTypeManager = manager;
	}

	public boolean isDirty()
	{
		return m_isDirty;
	}

	public long getTimeStamp()
	{
		return m_timeStamp;
	}

	public void validateEntityInternal() throws EntityValidationException
	{
	}

	public void addCalendarEventsForMonth(TransientEventHolder eventHolder, int year, int month)
	{
	}

	/**
	 * There is no earlier version of a breed.
	 */
	public void convertFromPrevious(ParentEntity previousEntity)
	{
	}

	public Entity cloneEntity()
	{
		// newBreed makes the clone the same species subclass as this breed. The fields are then
		// copied one by one, so a field added here must also be copied here.
		AnimalBreed clone = newBreed();
		clone.m_uniqueId = m_uniqueId;
		clone.m_referenceCount = m_referenceCount;
		clone.m_name = m_name;
		clone.m_purebredManagerClassName = m_purebredManagerClassName;
		clone.m_gestationPeriod = m_gestationPeriod;
		clone.m_notes = m_notes;
		// The dirty flag and time stamp are copied, so the clone is exactly as changed as the
		// original.
		clone.m_isDirty = m_isDirty;
		clone.m_timeStamp = m_timeStamp;
		clone.m_entityTypeManager = m_entityTypeManager;
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		// The fields must be read in the same order writeObject writes them.
		m_uniqueId = file.readUTF();
		m_referenceCount = file.readInt();
		m_name = file.readUTF();
		m_purebredManagerClassName = file.readUTF();
		m_gestationPeriod = file.readInt();
		m_notes = file.readUTF();
		// Reading and writing both leave the breed clean.
		m_isDirty = false;
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_uniqueId);
		file.writeInt(m_referenceCount);
		file.writeUTF(m_name);
		file.writeUTF(m_purebredManagerClassName);
		file.writeInt(m_gestationPeriod);
		file.writeUTF(m_notes);
		m_isDirty = false;
	}

	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("Breed");
		file.writeAttrStart();
		file.writeAttribute("m_uniqueId", m_uniqueId);
		// Unlike Account, a breed's XML carries its reference count.
		file.writeAttribute("m_referenceCount", m_referenceCount);
		file.writeAttribute("m_name", m_name);
		file.writeAttribute("m_purebredManagerClassName", m_purebredManagerClassName);
		file.writeAttribute("m_gestationPeriod", m_gestationPeriod);
		file.writeAttribute("m_notes", m_notes);
		file.writeAttrEnd();
		file.writeEndToken("Breed");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("Breed"));
	}

	/**
	 * readXML leaves the dirty flag and time stamp as they were.
	 */
	public void readXML(String data)
	{
		m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
		m_referenceCount = RMXMLFile.getIntAttribute(data, "m_referenceCount");
		m_name = RMXMLFile.getStringAttribute(data, "m_name");
		m_purebredManagerClassName = RMXMLFile.getStringAttribute(data, "m_purebredManagerClassName");
		m_gestationPeriod = RMXMLFile.getIntAttribute(data, "m_gestationPeriod");
		m_notes = RMXMLFile.getStringAttribute(data, "m_notes");
	}

	/**
	 * Breeds keep no change records; they travel whole in the project XML.
	 */
	public int getChangeCount(long synchStamp, String targetDeviceID)
	{
		return 0;
	}

	public boolean writeChangesXML(RMXMLFile file, long previousSynchTimeStamp, String targetDeviceID) throws IOException
	{
		return false;
	}

	public boolean processChangesXML(RMXMLFile file, String fileOriginDeviceID, String originalFileEntityID) throws IOException
	{
		return false;
	}

	public void pushDisplayNameChangeRecord()
	{
	}

	public void clearChangeHistory()
	{
	}

	/**
	 * "-1" marks an id that has not yet been assigned.
	 */
	private String m_uniqueId = "-1";
	private int m_referenceCount = 0;
	private String m_name = "";
	private String m_purebredManagerClassName = "";
	/**
	 * There is no default here; the constructor always sets it.
	 */
	private int m_gestationPeriod;
	private String m_notes = "";

	/**
	 * True from construction until the breed is read or written.
	 */
	private boolean m_isDirty = true;
	private long m_timeStamp = 0;
	private EntityTypeManager m_entityTypeManager = null;
}

package com.renriRo.ranchManager.data.canine;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.io.Serializable;

/**
 * Base class of the events in a dog's history: a date, a description, a unique id and a
 * correlation id, in binary and XML form. In XML an event is an AnimalEvent element naming its
 * class in m_eventClassType, around an element of that name holding its attributes. Each event
 * names the editor that adds and edits it.
 */
public abstract class AnimalEvent implements Serializable, RandomIOCapable, XMLSerializable
{
	public abstract String getEventType();

	/**
	 * The class name of the editor of the event (ui.canine.eventEditor).
	 */
	public abstract String getEditorClassName();

	/**
	 * Creates a copy of this event.
	 */
	public abstract AnimalEvent cloneAnimalEvent();

	/**
	 * The data some events print besides their description, such as the pup of a birth.
	 */
	public String getAdditionalPrintData()
	{
		return "";
	}

	/**
	 * Replaces a reference to an entity of the category; true when the event changed.
	 */
	public boolean removeReferences(String categoryId, String oldId, String newId)
	{
		return false;
	}

	/**
	 * Counts the references the event makes to other animals.
	 */
	public void incrementReferencedEntities()
	{
	}

	public void decrementReferencedEntities()
	{
	}

	/**
	 * Copies the shared fields into the new event.
	 */
	protected void copyData(AnimalEvent event)
	{
		// The date is cloned so that editing the copy's date leaves this event's date alone. The
		// unique id is copied as well, so the copy keeps the same identity.
		event.m_eventDate = m_eventDate.cloneDate();
		event.m_description = m_description;
		event.m_correlationId = m_correlationId;
		event.m_uniqueId = m_uniqueId;
	}

	public void setEventDate(Date value)
	{
		m_eventDate = value;
	}

	public Date getEventDate()
	{
		return m_eventDate;
	}

	public void setDescription(String value)
	{
		m_description = value;
	}

	public String getDescription()
	{
		return m_description;
	}

	public void readObject(DataStream file) throws IOException
	{
		// The fields are read in the same order writeObject writes them: date, description, unique
		// id, correlation id. Subclasses read theirs after calling this.
		m_eventDate = new Date();
		m_eventDate.readObject(file);
		m_description = file.readUTF();
		m_uniqueId = file.readUTF();
		m_correlationId = file.readUTF();
	}

	public void writeObject(DataStream file) throws IOException
	{
		// A unique id is assigned once, when the event is first written.
		if (m_uniqueId.equals("-1"))
			m_uniqueId = RanchManagerDataModel.getInstance().getNextSubCategoryId("SCAT_ANIMAL_EVENTS") + "";
		// The unique id is assigned before writing, so the stored id is never "-1".
		m_eventDate.writeObject(file);
		file.writeUTF(m_description);
		file.writeUTF(m_uniqueId);
		file.writeUTF(m_correlationId);
	}

	public void writeXML(RMXMLFile file) throws IOException
	{
		// This is the simple class name, for example "AIAnimalEvent". createFromXML looks it up in
		// this package only, so moving or renaming a subclass breaks existing files.
		String type = getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1);
		file.writeStartToken("AnimalEvent");
		file.writeAttrStart();
		file.writeAttribute("m_eventClassType", type);
		file.writeAttrEnd();
		// The inner element is named after the class and holds every attribute, shared and
		// subclass alike.
		file.writeStartToken(type);
		file.writeAttrStart();
		file.writeAttribute("m_uniqueId", m_uniqueId);
		file.writeAttribute("m_eventDate", m_eventDate);
		file.writeAttribute("m_description", m_description);
		file.writeAttribute("m_correlationId", m_correlationId);
		writeOwnXML(file);
		file.writeAttrEnd();
		file.writeEndToken(type);
		file.writeEndToken("AnimalEvent");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		// This reads up to the closing AnimalEvent token, then parses the whole element as one
		// string.
		readXML(file.readThrough("AnimalEvent"));
	}

	public void readXML(String data)
	{
		m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
		// The date is read into the existing Date object rather than replacing it.
		RMXMLFile.getAttribute(data, "m_eventDate", m_eventDate);
		m_description = RMXMLFile.getStringAttribute(data, "m_description");
		m_correlationId = RMXMLFile.getIDAttribute(data, "m_correlationId");
		readOwnXML(data);
	}

	/**
	 * Reads one AnimalEvent element as the event of the class it names.
	 */
	static AnimalEvent createFromXML(String data)
	{
		String type = RMXMLFile.getAttribute(data, "m_eventClassType");
		try
		{
			// The class must be in this package and have a no-argument constructor.
			AnimalEvent event = (AnimalEvent)Class.forName(AnimalEvent.class.getPackage().getName() + "." + type).getDeclaredConstructor().newInstance();
			event.readXML(data);
			return event;
		}
		catch (ReflectiveOperationException exc)
		{
			// An unknown type surfaces as IllegalArgumentException, with the reflection failure as
			// its cause.
			throw new IllegalArgumentException("Unknown animal event " + type, exc);
		}
	}

	/** The attributes of the subclass, written after the shared ones. */
	protected void writeOwnXML(RMXMLFile file) throws IOException
	{
	}

	protected void readOwnXML(String data)
	{
	}

	/** Events travel whole with their animal; they keep no changes of their own. */
	public boolean processChangesXML(RMXMLFile file, String sourceDeviceId, String currentFile) throws IOException
	{
		return false;
	}

	public boolean writeChangesXML(RMXMLFile file, long date, String deviceId) throws IOException
	{
		return false;
	}

	protected Date m_eventDate = new Date();
	protected String m_description = "";
	/** "-1" until one is assigned. */
	protected String m_uniqueId = "-1";
	protected String m_correlationId = "-1";
}

package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

/**
 * A fenced part of a location: a pasture, corral, pen or farm land (types 0 to 3), with a
 * description and notes, the animals that stay there (residents) and its events such as feed
 * applications.
 *
 * Binary layout: UTF id, UTF name, int type, UTF description, int note count and each note, int
 * resident count and each resident, int event count and each event after its class name.
 */
public class FencedLocation implements Serializable, RandomIOCapable, XMLSerializable
{
	/**
	 * Stored as an int in the binary and XML layouts, so these values must not change.
	 */
	public static final int PASTURE = 0;
	public static final int CORRAL = 1;
	public static final int PEN = 2;
	public static final int FARM_LAND = 3;

	public String getUniqueId()
	{
		return m_uniqueId;
	}

	public void setUniqueId(String id)
	{
		m_uniqueId = id;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getDisplayName()
	{
		return m_name;
	}

	/**
	 * The name, as the link chooser and the sire exposure tool tip show it.
	 */
	public String toString()
	{
		return m_name;
	}

	public int getType()
	{
		return m_type;
	}

	public void setType(int type)
	{
		m_type = type;
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	public JournalEntry[] getNotes()
	{
		return m_notes;
	}

	public void setNotes(JournalEntry[] notes)
	{
		m_notes = notes;
	}

	public Resident[] getResidents()
	{
		// A new array each call; changing it does not change the residents held, though the
		// Resident objects are shared.
		Resident[] residents = new Resident[m_residents.size()];
		m_residents.copyInto(residents);
		return residents;
	}

	public Resident getResident(String residentId)
	{
		// Returns null when no resident has the id.
		for (int idx = 0; idx < m_residents.size(); idx++)
		{
			Resident resident = (Resident)m_residents.elementAt(idx);
			if (resident.getUniqueId().equals(residentId))
				return resident;
		}
		return null;
	}

	/**
	 * Adds a stay of an animal here; a new stay gets its place (this fenced location) when its
	 * location is saved (LocationEntityTypeManager.placeResidents).
	 */
	public void addResident(Resident resident)
	{
		resident.setUniqueIdFromModel();
		m_residents.add(resident);
	}

	public void removeResident(Resident resident)
	{
		m_residents.remove(resident);
	}

	/**
	 * The residents whose stay overlaps the days from start to end; an end date of year 0, of a
	 * stay or of the days asked, goes on.
	 */
	public Resident[] getResidentsForDates(Date start, Date end)
	{
		Vector found = new Vector();
		for (int idx = 0; idx < m_residents.size(); idx++)
		{
			Resident resident = (Resident)m_residents.elementAt(idx);
			if (overlaps(resident, start, end))
				found.add(resident);
		}
		Resident[] residents = new Resident[found.size()];
		found.copyInto(residents);
		return residents;
	}

	/**
	 * The sires (gender 0) of the resident type that stayed here at some time from start to end.
	 */
	public Resident[] getSireExposure(String residentType, Date start, Date end)
	{
		Resident[] residents = getResidentsForDates(start, end);
		Vector sires = new Vector();
		for (int idx = 0; idx < residents.length; idx++)
		{
			if (residents[idx].getResidentType().equals(residentType))
			{
				AnimalType animal = residents[idx].getAnimal();
				// Residents with no animal are skipped.
				if (animal != null && animal.getGender() == 0)
					sires.add(residents[idx]);
			}
		}
		Resident[] exposure = new Resident[sires.size()];
		sires.copyInto(exposure);
		return exposure;
	}

	/**
	 * A resident is fed here on the days it stays here.
	 */
	public boolean isResidentFeedable(Resident resident, Date date)
	{
		// A resident held by another location is never feedable here, whatever its dates.
		return m_residents.contains(resident) && overlaps(resident, date, date);
	}

	public int getFeedableResidentCount(Date date)
	{
		return getResidentsForDates(date, date).length;
	}

	private static boolean overlaps(Resident resident, Date start, Date end)
	{
		// Example: a stay from 1 March with an end of year 0 overlaps 1 to 30 April, since it
		// starts on or before 30 April and its end is open. A stay ending 28 February does not. An
		// asked end of year 0 lets any start pass.
		Date endDate = resident.getEndDate();
		return (end.getYear() == 0 || resident.getStartDate().isOnOrBefore(end)) && (endDate.getYear() == 0 || endDate.isOnOrAfter(start));
	}

	public FencedLocationEvent[] getEvents()
	{
		FencedLocationEvent[] events = new FencedLocationEvent[m_events.size()];
		m_events.copyInto(events);
		return events;
	}

	/**
	 * A new event gets its id here, so that it can be told apart from the other new events.
	 */
	public void addEvent(FencedLocationEvent event)
	{
		// "-1" marks a new event; an event that already has an id keeps it.
		if (event.getUniqueId().equals("-1"))
			event.setUniqueId(RanchManagerDataModel.getInstance().getNextSubCategoryId("SCAT_FENCED_LOCATION_EVENTS"));
		m_events.add(event);
	}

	/**
	 * Replaces the event with the same id.
	 */
	public void updateEvent(FencedLocationEvent event)
	{
		// Every event with the id is replaced; if none has it, nothing is added.
		for (int idx = 0; idx < m_events.size(); idx++)
		{
			if (((FencedLocationEvent)m_events.elementAt(idx)).getUniqueId().equals(event.getUniqueId()))
				m_events.setElementAt(event, idx);
		}
	}

	public void incrementReferencedEntities()
	{
		for (int idx = 0; idx < m_residents.size(); idx++)
			((Resident)m_residents.elementAt(idx)).incrementReferencedEntities();
		for (int idx = 0; idx < m_events.size(); idx++)
			((FencedLocationEvent)m_events.elementAt(idx)).incrementReferencedEntities();
	}

	public void decrementReferencedEntities()
	{
		for (int idx = 0; idx < m_residents.size(); idx++)
			((Resident)m_residents.elementAt(idx)).decrementReferencedEntities();
		for (int idx = 0; idx < m_events.size(); idx++)
			((FencedLocationEvent)m_events.elementAt(idx)).decrementReferencedEntities();
	}

	/**
	 * Points the feed applications' cost owner at the replacement owner.
	 */
	public boolean removeReferences(String categoryID, String removeID, String replacementID) throws EntityValidationException
	{
		boolean changed = false;
		for (int idx = 0; idx < m_events.size(); idx++)
		{
			Object event = m_events.elementAt(idx);
			// Only feed application events are passed the replacement; the other events are left
			// unchanged.
			if (event instanceof FeedApplicationEvent)
				changed |= ((FeedApplicationEvent)event).removeReferences(categoryID, removeID, replacementID);
		}
		return changed;
	}

	public FencedLocation cloneFencedLocation()
	{
		FencedLocation clone = new FencedLocation();
		clone.m_uniqueId = m_uniqueId;
		clone.m_name = m_name;
		clone.m_type = m_type;
		clone.m_description = m_description;
		// Notes, residents and events are cloned one by one, so editing the copy does not change
		// this location.
		clone.m_notes = new JournalEntry[m_notes.length];
		for (int idx = 0; idx < m_notes.length; idx++)
			clone.m_notes[idx] = (JournalEntry)m_notes[idx].cloneEntry();
		for (int idx = 0; idx < m_residents.size(); idx++)
			clone.m_residents.add(((Resident)m_residents.elementAt(idx)).cloneResident());
		for (int idx = 0; idx < m_events.size(); idx++)
			clone.m_events.add(((FencedLocationEvent)m_events.elementAt(idx)).cloneFencedLocationEvent());
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		m_uniqueId = file.readUTF();
		m_name = file.readUTF();
		m_type = file.readInt();
		m_description = file.readUTF();
		// Each count comes before its items, in the order writeObject writes them.
		m_notes = new JournalEntry[file.readInt()];
		for (int idx = 0; idx < m_notes.length; idx++)
		{
			m_notes[idx] = new JournalEntry();
			m_notes[idx].readObject(file);
		}
		// The vectors are replaced, not appended to, so reading into a used object leaves no old
		// residents or events.
		m_residents = new Vector();
		for (int count = file.readInt(); count > 0; count--)
		{
			Resident resident = new Resident();
			resident.readObject(file);
			m_residents.add(resident);
		}
		m_events = new Vector();
		for (int count = file.readInt(); count > 0; count--)
		{
			// The class name comes before each event so the right class is built before its data
			// is read. Here an unknown class stops the read with an IOException, whereas readXML
			// leaves the event out.
			FencedLocationEvent event = newEvent(file.readUTF());
			event.readObject(file);
			m_events.add(event);
		}
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_uniqueId);
		file.writeUTF(m_name);
		file.writeInt(m_type);
		file.writeUTF(m_description);
		file.writeInt(m_notes.length);
		for (int idx = 0; idx < m_notes.length; idx++)
			m_notes[idx].writeObject(file);
		file.writeInt(m_residents.size());
		for (int idx = 0; idx < m_residents.size(); idx++)
			((Resident)m_residents.elementAt(idx)).writeObject(file);
		file.writeInt(m_events.size());
		for (int idx = 0; idx < m_events.size(); idx++)
		{
			FencedLocationEvent event = (FencedLocationEvent)m_events.elementAt(idx);
			// The full class name is written, and newEvent loads it back from that name.
			file.writeUTF(event.getEventClassName());
			event.writeObject(file);
		}
	}

	/**
	 * An event of the named class of this package; names of the old product are taken over.
	 */
	private static FencedLocationEvent newEvent(String className) throws IOException
	{
		try
		{
			// Class names from the old product's package are rewritten to this product's before
			// loading.
			className = className.replaceAll("ranchHand", "ranchManager");
			// Loaded without initialising the class, so a name that is not an event runs no static
			// code before the check.
			Class eventClass = Class.forName(className, false, FencedLocation.class.getClassLoader());
			if (!FencedLocationEvent.class.isAssignableFrom(eventClass))
				throw new IOException("Unsupported event class: " + className);
			// The class needs an accessible no-argument constructor; any reflective failure
			// becomes an IOException naming the class.
			return (FencedLocationEvent)eventClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException exc)
		{
			throw new IOException("Unsupported event class: " + className, exc);
		}
	}

	/**
	 * The fenced location's own attributes come before the notes, residents and events, whose
	 * elements reuse names such as m_uniqueId.
	 */
	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("FencedLocation");
		file.writeAttrStart();
		file.writeAttribute("m_uniqueId", m_uniqueId);
		file.writeAttribute("m_name", m_name);
		file.writeAttribute("m_type", m_type);
		file.writeAttribute("m_description", m_description);
		file.writeList("m_notes", m_notes);
		file.writeList("m_residents", m_residents);
		file.writeList("m_events", m_events);
		file.writeAttrEnd();
		file.writeEndToken("FencedLocation");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("FencedLocation"));
	}

	public void readXML(String data)
	{
		m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
		m_name = RMXMLFile.getStringAttribute(data, "m_name");
		m_type = RMXMLFile.getIntAttribute(data, "m_type");
		m_description = RMXMLFile.getStringAttribute(data, "m_description");
		RMXMLBuffer list = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_notes"));
		m_notes = new JournalEntry[list.readThroughListCount()];
		for (int idx = 0; idx < m_notes.length; idx++)
		{
			m_notes[idx] = new JournalEntry();
			m_notes[idx].readXML(list.readThrough("EventEntry"));
		}
		list = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_residents"));
		m_residents = new Vector();
		for (int count = list.readThroughListCount(); count > 0; count--)
		{
			Resident resident = new Resident();
			resident.readXML(list.readThrough("Resident"));
			m_residents.add(resident);
		}
		list = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_events"));
		m_events = new Vector();
		for (int count = list.readThroughListCount(); count > 0; count--)
		{
			String eventData = list.readThrough("FencedLocationEvent");
			try
			{
				// In XML, m_eventType holds only the class name within this package, so the
				// package name is put in front.
				FencedLocationEvent event = newEvent(getClass().getPackage().getName() + "." + RMXMLBuffer.getStringAttribute(eventData, "m_eventType"));
				event.readXML(eventData);
				m_events.add(event);
			}
			catch (IOException exc)
			{
				// an event of an unknown kind is left out
			}
		}
	}

	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		// Fenced locations write and apply no change records of their own; both methods report no
		// change.
		return false;
	}

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		return false;
	}

	/**
	 * "-1" marks a location with no id yet.
	 */
	private String m_uniqueId = "-1";
	private String m_name = "";
	private int m_type = PASTURE;
	private String m_description = "";
	private JournalEntry[] m_notes = new JournalEntry[0];
	private Vector /*Resident*/ m_residents = new Vector();
	private Vector /*FencedLocationEvent*/ m_events = new Vector();
}

/*
 * Location keeps a parcel's name, its reference count, ordered vectors of fenced locations,
 * storage locations and maps, and an array of notes. Mutators of these parts set the dirty flag,
 * and readObject and writeObject clear it. Reference bookkeeping and reference removal are passed
 * on to each fenced location in turn. The binary and XML forms visit the fields in the same order,
 * and cloneEntity deep-copies every part through its own clone method.
 */
package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * A location of the ranch (a parcel) with its fenced locations, storage locations, maps and notes.
 *
 * Binary layout: UTF id, int reference count, UTF name, int count and each fenced location, int
 * count and each storage location, int count and each map, int count and each note.
 */
public class Location implements ParentEntity
{
	public Location()
	{
		// readObject never overwrites this, so a loaded location carries the time it was
		// constructed, not a stored time.
		m_timeStamp = new Date().getTime();
	}

	public String getUniqueId()
	{
		return m_uniqueId;
	}

	/**
	 * The id can only be set while it is still unassigned ("-1").
	 */
	public void setUniqueId(String id)
	{
		if (m_uniqueId.equals("-1"))
			m_uniqueId = id;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_isDirty = true;
		m_name = name;
	}

	public String getDisplayName()
	{
		return m_name;
	}

	public String getUniqueDisplayName()
	{
		return m_name;
	}

	/**
	 * Locations expose no column values: every columnID and date yields null.
	 */
	public Object getAttributeValue(int columnID, int relativeDate)
	{
		return null;
	}

	public FencedLocation[] getFencedLocations()
	{
		// The vector is copied into a fresh array, so callers may reorder or replace array slots
		// without touching the location, though the elements themselves are shared.
		FencedLocation[] locations = new FencedLocation[m_fencedLocations.size()];
		m_fencedLocations.copyInto(locations);
		return locations;
	}

	public FencedLocation getFencedLocation(String fencedLocationId)
	{
		// Linear search that returns the first id match, or null when no fenced location has that
		// id.
		for (int idx = 0; idx < m_fencedLocations.size(); idx++)
		{
			FencedLocation location = (FencedLocation)m_fencedLocations.elementAt(idx);
			if (location.getUniqueId().equals(fencedLocationId))
				return location;
		}
		return null;
	}

	/**
	 * A new fenced location gets its id here.
	 */
	public void addFencedLocation(FencedLocation location)
	{
		// Only an unassigned id draws a new one from the model's "SCAT_FENCED_LOCATION" counter;
		// an incoming id is kept as is, and duplicates are not checked.
		if (location.getUniqueId().equals("-1"))
			location.setUniqueId(RanchManagerDataModel.getInstance().getNextSubCategoryId("SCAT_FENCED_LOCATION"));
		m_isDirty = true;
		m_fencedLocations.add(location);
	}

	/**
	 * Replaces the fenced location with the same id.
	 */
	public void updateFencedLocation(FencedLocation location)
	{
		// The loop does not stop at a match, so every entry with that id is replaced; with no
		// match nothing is added, yet the location is still marked dirty.
		for (int idx = 0; idx < m_fencedLocations.size(); idx++)
		{
			if (((FencedLocation)m_fencedLocations.elementAt(idx)).getUniqueId().equals(location.getUniqueId()))
				m_fencedLocations.setElementAt(location, idx);
		}
		m_isDirty = true;
	}

	public StorageLocation getStorageLocation(String storageLocationId)
	{
		for (int idx = 0; idx < m_storageLocations.size(); idx++)
		{
			StorageLocation location = (StorageLocation)m_storageLocations.elementAt(idx);
			if (location.getUniqueId().equals(storageLocationId))
				return location;
		}
		return null;
	}

	public Map[] getMaps()
	{
		Map[] maps = new Map[m_maps.size()];
		m_maps.copyInto(maps);
		return maps;
	}

	public void addMap(Map map)
	{
		m_isDirty = true;
		m_maps.add(map);
	}

	/**
	 * Replaces the map named as the old map.
	 */
	public void updateMap(Map oldMap, Map newMap)
	{
		// Matching is by name, so a new map with a different name still takes the old one's slot;
		// the dirty flag is set even when nothing matched.
		int idx = indexOfMap(oldMap);
		if (idx >= 0)
			m_maps.setElementAt(newMap, idx);
		m_isDirty = true;
	}

	/**
	 * Removes the map of the same name.
	 */
	public void removeMap(Map map)
	{
		// Only the first map with that name is removed.
		int idx = indexOfMap(map);
		if (idx >= 0)
			m_maps.removeElementAt(idx);
		m_isDirty = true;
	}

	/**
	 * Returns -1 when no map has that name; callers test for idx >= 0.
	 */
	private int indexOfMap(Map map)
	{
		for (int idx = 0; idx < m_maps.size(); idx++)
		{
			if (((Map)m_maps.elementAt(idx)).getName().equals(map.getName()))
				return idx;
		}
		return -1;
	}

	public JournalEntry[] getNotes()
	{
		// Returns the stored array itself, so writes into it change the location without setting
		// the dirty flag.
		return m_notes;
	}

	public void setNotes(JournalEntry[] notes)
	{
		m_isDirty = true;
		m_notes = notes;
	}

	public void incrementCount()
	{
		// Count changes leave the dirty flag alone, though the count is written by writeObject and
		// writeXML.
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
	 * The residents count on their animals, the events on what they refer to.
	 */
	public void incrementReferencedEntities()
	{
		for (int idx = 0; idx < m_fencedLocations.size(); idx++)
			((FencedLocation)m_fencedLocations.elementAt(idx)).incrementReferencedEntities();
	}

	public void decrementReferencedEntities()
	{
		for (int idx = 0; idx < m_fencedLocations.size(); idx++)
			((FencedLocation)m_fencedLocations.elementAt(idx)).decrementReferencedEntities();
	}

	public boolean removeReferences(String categoryID, String removeID, String replacementID)
	{
		boolean changed = false;
		// The interface method declares no checked exception, so a validation failure is rethrown
		// unchecked; fenced locations handled before the failing one keep their changes.
		try
		{
			for (int idx = 0; idx < m_fencedLocations.size(); idx++)
				changed |= ((FencedLocation)m_fencedLocations.elementAt(idx)).removeReferences(categoryID, removeID, replacementID);
		}
		catch (EntityValidationException exc)
		{
			throw new IllegalStateException(exc);
		}
		return changed;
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

	/**
	 * No checks run here; a location in any state passes.
	 */
	public void validateEntityInternal() throws EntityValidationException
	{
	}

	public void addCalendarEventsForMonth(TransientEventHolder eventHolder, int year, int month)
	{
	}

	/**
	 * No earlier version of a location is read.
	 */
	public void convertFromPrevious(ParentEntity previousEntity)
	{
	}

	public Entity cloneEntity()
	{
		// Parts are cloned one by one so edits to the clone leave this location untouched; only
		// the type manager reference is shared.
		Location clone = new Location();
		clone.m_uniqueId = m_uniqueId;
		clone.m_referenceCount = m_referenceCount;
		clone.m_name = m_name;
		for (int idx = 0; idx < m_fencedLocations.size(); idx++)
			clone.m_fencedLocations.add(((FencedLocation)m_fencedLocations.elementAt(idx)).cloneFencedLocation());
		for (int idx = 0; idx < m_storageLocations.size(); idx++)
			clone.m_storageLocations.add(((StorageLocation)m_storageLocations.elementAt(idx)).cloneStorageLocation());
		for (int idx = 0; idx < m_maps.size(); idx++)
			clone.m_maps.add(((Map)m_maps.elementAt(idx)).cloneMap());
		// A null entry in m_notes would throw a NullPointerException on cloneEntry.
		clone.m_notes = new JournalEntry[m_notes.length];
		for (int idx = 0; idx < m_notes.length; idx++)
			clone.m_notes[idx] = (JournalEntry)m_notes[idx].cloneEntry();
		clone.m_isDirty = m_isDirty;
		clone.m_timeStamp = m_timeStamp;
		clone.m_entityTypeManager = m_entityTypeManager;
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		// Fields must be read in exactly the order writeObject writes them.
		m_uniqueId = file.readUTF();
		m_referenceCount = file.readInt();
		m_name = file.readUTF();
		// Fresh vectors replace the old contents instead of appending to them.
		m_fencedLocations = new Vector();
		// A count of zero or less leaves the vector empty.
		for (int count = file.readInt(); count > 0; count--)
		{
			FencedLocation location = new FencedLocation();
			location.readObject(file);
			m_fencedLocations.add(location);
		}
		m_storageLocations = new Vector();
		for (int count = file.readInt(); count > 0; count--)
		{
			StorageLocation location = new StorageLocation();
			location.readObject(file);
			m_storageLocations.add(location);
		}
		m_maps = new Vector();
		for (int count = file.readInt(); count > 0; count--)
		{
			Map map = new Map();
			map.readObject(file);
			m_maps.add(map);
		}
		// A negative stored count throws NegativeArraySizeException here.
		m_notes = new JournalEntry[file.readInt()];
		for (int idx = 0; idx < m_notes.length; idx++)
		{
			m_notes[idx] = new JournalEntry();
			m_notes[idx].readObject(file);
		}
		// A freshly loaded location matches its stored form, so it starts clean.
		m_isDirty = false;
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_uniqueId);
		file.writeInt(m_referenceCount);
		file.writeUTF(m_name);
		file.writeInt(m_fencedLocations.size());
		for (int idx = 0; idx < m_fencedLocations.size(); idx++)
			((FencedLocation)m_fencedLocations.elementAt(idx)).writeObject(file);
		file.writeInt(m_storageLocations.size());
		for (int idx = 0; idx < m_storageLocations.size(); idx++)
			((StorageLocation)m_storageLocations.elementAt(idx)).writeObject(file);
		file.writeInt(m_maps.size());
		for (int idx = 0; idx < m_maps.size(); idx++)
			((Map)m_maps.elementAt(idx)).writeObject(file);
		file.writeInt(m_notes.length);
		for (int idx = 0; idx < m_notes.length; idx++)
			m_notes[idx].writeObject(file);
		// After writing, the stored form matches memory, so the flag is cleared.
		m_isDirty = false;
	}

	/**
	 * The location's own attributes come first, so that readXML finds them before the equally
	 * named ones of its parts.
	 */
	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("Location");
		file.writeAttrStart();
		file.writeAttribute("m_uniqueId", m_uniqueId);
		file.writeAttribute("m_referenceCount", m_referenceCount);
		file.writeAttribute("m_name", m_name);
		file.writeList("m_fencedLocations", m_fencedLocations);
		file.writeList("m_storageLocations", m_storageLocations);
		file.writeList("m_maps", m_maps);
		file.writeList("m_notes", m_notes);
		file.writeAttrEnd();
		file.writeEndToken("Location");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		// readThrough yields the text of one Location element, which the String overload parses.
		readXML(file.readThrough("Location"));
	}

	public void readXML(String data)
	{
		// The id goes through getIDAttribute, not getStringAttribute; the count is parsed as an
		// int.
		m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
		m_referenceCount = RMXMLFile.getIntAttribute(data, "m_referenceCount");
		m_name = RMXMLFile.getStringAttribute(data, "m_name");
		// Each list attribute is wrapped in its own buffer, which gives the element count first
		// and then each element by its tag.
		RMXMLBuffer list = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_fencedLocations"));
		m_fencedLocations = new Vector();
		for (int count = list.readThroughListCount(); count > 0; count--)
		{
			FencedLocation location = new FencedLocation();
			location.readXML(list.readThrough("FencedLocation"));
			m_fencedLocations.add(location);
		}
		list = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_storageLocations"));
		m_storageLocations = new Vector();
		for (int count = list.readThroughListCount(); count > 0; count--)
		{
			StorageLocation location = new StorageLocation();
			location.readXML(list.readThrough("StorageLocation"));
			m_storageLocations.add(location);
		}
		list = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_maps"));
		m_maps = new Vector();
		for (int count = list.readThroughListCount(); count > 0; count--)
		{
			Map map = new Map();
			map.readXML(list.readThrough("Map"));
			m_maps.add(map);
		}
		list = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_notes"));
		// The array is sized by the list count read before the elements.
		m_notes = new JournalEntry[list.readThroughListCount()];
		for (int idx = 0; idx < m_notes.length; idx++)
		{
			m_notes[idx] = new JournalEntry();
			// Notes are read back under the "EventEntry" tag, so that tag must match what
			// JournalEntry writes for writeList.
			m_notes[idx].readXML(list.readThrough("EventEntry"));
		}
	}

	/**
	 * Locations keep no change records; they travel whole in the project XML.
	 */
	public int getChangeCount(long synchStamp, String targetDeviceID)
	{
		return 0;
	}

	/**
	 * With no change records, nothing is written and false is returned.
	 */
	public boolean writeChangesXML(RMXMLFile file, long previousSynchTimeStamp, String targetDeviceID) throws IOException
	{
		return false;
	}

	/**
	 * Incoming change records are ignored and false is returned.
	 */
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
	/**
	 * Moved only by incrementCount and decrementCount, or by reading a stored form.
	 */
	private int m_referenceCount = 0;
	private String m_name = "";
	private Vector /*FencedLocation*/ m_fencedLocations = new Vector();
	private Vector /*StorageLocation*/ m_storageLocations = new Vector();
	private Vector /*Map*/ m_maps = new Vector();
	private JournalEntry[] m_notes = new JournalEntry[0];

	/**
	 * A new location starts dirty, so it counts as changed until its first read or write.
	 */
	private boolean m_isDirty = true;
	/**
	 * Replaced at once by the constructor with the creation time in milliseconds.
	 */
	private long m_timeStamp = 0;
	/**
	 * Null until setEntityTypeManager is called; clones share the same manager.
	 */
	private EntityTypeManager m_entityTypeManager = null;
}

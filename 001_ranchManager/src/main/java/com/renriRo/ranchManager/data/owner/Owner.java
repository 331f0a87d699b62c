package com.renriRo.ranchManager.data.owner;

import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.util.Date;

/**
 * An owner in the ranch data model: a person or business with contact details, a tag color, a
 * brand, the ear locations of its identification marks and notes. It counts the references other
 * entities make to it.
 *
 * Binary layout: UTF id, int reference count, int color, the brand, UTF name, business name,
 * address 1 and 2, phone, fax, email, website, local and federal premise ids, boolean managed,
 * int plastic tag, metal tag, tattoo and UPC locations, int note count and each note.
 */
public class Owner implements ParentEntity
{
	/**
	 * The time stamp is the creation time in milliseconds; readObject leaves it unchanged.
	 */
	public Owner()
	{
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
		// Once assigned the id never changes, so processChangesXML can pass the incoming id on
		// every call without renaming an existing owner.
		if(m_uniqueId.equals("-1"))
			m_uniqueId = id;
	}

	/**
	 * @return the business name if set, otherwise the name
	 */
	public String getDisplayName()
	{
		// A null or empty business name falls back to the name, which may itself be empty.
		if(m_businessName != null && !m_businessName.equals(""))
			return m_businessName;
		else
			return m_name;
	}

	public String getUniqueDisplayName()
	{
		return getDisplayName();
	}

	/**
	 * Owners supply no column values: null for every columnID and relativeDate.
	 */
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
		// Every setter marks the owner dirty, even when the value is unchanged; readObject and
		// writeObject clear the flag.
		m_isDirty = true;
		m_name = name;
	}

	public String getBusinessName()
	{
		return m_businessName;
	}

	public void setBusinessName(String name)
	{
		m_isDirty = true;
		m_businessName = name;
	}

	public String getAddress1()
	{
		return m_address1;
	}

	public void setAddress1(String address)
	{
		m_isDirty = true;
		m_address1 = address;
	}

	public String getAddress2()
	{
		return m_address2;
	}

	public void setAddress2(String address)
	{
		m_isDirty = true;
		m_address2 = address;
	}

	public String getPhone()
	{
		return m_phone;
	}

	public void setPhone(String phone)
	{
		m_isDirty = true;
		m_phone = phone;
	}

	public String getFax()
	{
		return m_fax;
	}

	public void setFax(String fax)
	{
		m_isDirty = true;
		m_fax = fax;
	}

	public String getEmail()
	{
		return m_email;
	}

	public void setEmail(String email)
	{
		m_isDirty = true;
		m_email = email;
	}

	public String getWebsite()
	{
		return m_website;
	}

	public void setWebsite(String website)
	{
		m_isDirty = true;
		m_website = website;
	}

	public String getLocalPremiseId()
	{
		return m_localPremiseId;
	}

	public void setLocalPremiseId(String id)
	{
		m_isDirty = true;
		m_localPremiseId = id;
	}

	public String getFederalPremiseId()
	{
		return m_federalPremiseId;
	}

	public void setFederalPremiseId(String id)
	{
		m_isDirty = true;
		m_federalPremiseId = id;
	}

	/**
	 * True for an owner whose animals or costs this ranch manages.
	 */
	public boolean isManaged()
	{
		return m_managed;
	}

	public void setManaged(boolean managed)
	{
		m_isDirty = true;
		m_managed = managed;
	}

	/**
	 * The tag color as a packed RGB value (Color.getRGB()); -1 is white.
	 */
	public int getColor()
	{
		return m_color;
	}

	public void setColor(int color)
	{
		m_isDirty = true;
		m_color = color;
	}

	public Brand getBrand()
	{
		return m_brand;
	}

	public void setBrand(Brand brand)
	{
		m_isDirty = true;
		m_brand = brand;
	}

	/**
	 * The ear locations below are 0 for the right ear, 1 for the left ear and -1 for none.
	 */
	public int getPlasticTagLocation()
	{
		return m_plasticTagLocation;
	}

	public void setPlasticTagLocation(int location)
	{
		m_isDirty = true;
		m_plasticTagLocation = location;
	}

	public int getMetalTagLocation()
	{
		return m_metalTagLocation;
	}

	public void setMetalTagLocation(int location)
	{
		m_isDirty = true;
		m_metalTagLocation = location;
	}

	public int getTattooLocation()
	{
		return m_tattooLocation;
	}

	public void setTattooLocation(int location)
	{
		m_isDirty = true;
		m_tattooLocation = location;
	}

	public int getUPCLocation()
	{
		return m_upcLocation;
	}

	public void setUPCLocation(int location)
	{
		m_isDirty = true;
		m_upcLocation = location;
	}

	public JournalEntry[] getNotes()
	{
		return m_notes;
	}

	public void setNotes(JournalEntry[] notes)
	{
		m_isDirty = true;
		m_notes = notes;
	}

	/**
	 * The reference count is the number of references other entities make to this owner.
	 */
	public void incrementCount()
	{
		// Nothing keeps the count at or above zero; each increment must be matched by one
		// decrement. Changing the count does not mark the owner dirty.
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
	 * An owner refers to no other entity, so it has no references to count or replace.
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
		// Any manager other than an OwnerTypeManager throws ClassCastException here.
		m_entityTypeManager = (OwnerTypeManager)manager;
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
	 * Every owner passes validation; no field is checked.
	 */
	public void validateEntityInternal() throws EntityValidationException
	{
	}

	/**
	 * Owners add no events to the calendar.
	 */
	public void addCalendarEventsForMonth(TransientEventHolder eventHolder, int year, int month)
	{
	}

	/**
	 * Takes over a version 1 owner: its long id becomes its decimal text, and its notes are
	 * converted; the ids it managed for are dropped.
	 */
	public void convertFromPrevious(ParentEntity previousEntity)
	{
		// Requires an Owner_v1; any other entity throws ClassCastException. Fields not copied
		// below keep their defaults: empty strings, false and -1.
		Owner_v1 previous = (Owner_v1)previousEntity;
		m_uniqueId = previous.getUniqueId();
		m_referenceCount = previous.getCount();
		m_color = previous.getColor();
		// Cloned so the new owner shares no shapes with the previous one.
		m_brand = previous.getBrand().cloneBrand();
		m_name = previous.getName();
		m_businessName = previous.getBusinessName();
		m_address1 = previous.getAddress1();
		m_address2 = previous.getAddress2();
		m_phone = previous.getPhone();
		m_fax = previous.getFax();
		m_email = previous.getEmail();
		m_notes = new JournalEntry[previous.getNotes().length];
		for(int x = 0; x < m_notes.length; x++)
		{
			m_notes[x] = new JournalEntry();
			m_notes[x].convertFromPrevious(previous.getNotes()[x]);
		}
		// The previous time stamp replaces the creation time set by the constructor.
		m_timeStamp = previous.getTimeStamp();
	}

	/**
	 * Brand and notes are copied deeply; the id, dirty flag, time stamp and type manager are
	 * copied as they are, so the clone stands for the same owner.
	 */
	public Entity cloneEntity()
	{
		Owner clone = new Owner();
		clone.m_uniqueId = m_uniqueId;
		clone.m_referenceCount = m_referenceCount;
		clone.m_color = m_color;
		clone.m_brand = m_brand.cloneBrand();
		clone.m_name = m_name;
		clone.m_businessName = m_businessName;
		clone.m_address1 = m_address1;
		clone.m_address2 = m_address2;
		clone.m_phone = m_phone;
		clone.m_fax = m_fax;
		clone.m_email = m_email;
		clone.m_website = m_website;
		clone.m_localPremiseId = m_localPremiseId;
		clone.m_federalPremiseId = m_federalPremiseId;
		clone.m_managed = m_managed;
		clone.m_plasticTagLocation = m_plasticTagLocation;
		clone.m_metalTagLocation = m_metalTagLocation;
		clone.m_tattooLocation = m_tattooLocation;
		clone.m_upcLocation = m_upcLocation;
		clone.m_notes = new JournalEntry[m_notes.length];
		for(int x = 0; x < m_notes.length; x++)
		{
			clone.m_notes[x] = (JournalEntry)m_notes[x].cloneEntry();
		}
		clone.m_isDirty = m_isDirty;
		clone.m_timeStamp = m_timeStamp;
		clone.m_entityTypeManager = m_entityTypeManager;
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		// The order must match writeObject exactly; a field added to one method must go into the
		// other at the same place.
		m_uniqueId = file.readUTF();
		m_referenceCount = file.readInt();
		m_color = file.readInt();
		m_brand = new Brand();
		m_brand.readObject(file);
		m_name = file.readUTF();
		m_businessName = file.readUTF();
		m_address1 = file.readUTF();
		m_address2 = file.readUTF();
		m_phone = file.readUTF();
		m_fax = file.readUTF();
		m_email = file.readUTF();
		m_website = file.readUTF();
		m_localPremiseId = file.readUTF();
		m_federalPremiseId = file.readUTF();
		m_managed = file.readBoolean();
		m_plasticTagLocation = file.readInt();
		m_metalTagLocation = file.readInt();
		m_tattooLocation = file.readInt();
		m_upcLocation = file.readInt();
		// The stored count sizes the array; a negative count throws NegativeArraySizeException.
		m_notes = new JournalEntry[file.readInt()];
		for(int x = 0; x < m_notes.length; x++)
		{
			m_notes[x] = new JournalEntry();
			m_notes[x].readObject(file);
		}
		// A freshly read owner matches its stored copy, so it is not dirty. The time stamp and
		// type manager are not part of the stream.
		m_isDirty = false;
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_uniqueId);
		file.writeInt(m_referenceCount);
		file.writeInt(m_color);
		m_brand.writeObject(file);
		file.writeUTF(m_name);
		file.writeUTF(m_businessName);
		file.writeUTF(m_address1);
		file.writeUTF(m_address2);
		file.writeUTF(m_phone);
		file.writeUTF(m_fax);
		file.writeUTF(m_email);
		file.writeUTF(m_website);
		file.writeUTF(m_localPremiseId);
		file.writeUTF(m_federalPremiseId);
		file.writeBoolean(m_managed);
		file.writeInt(m_plasticTagLocation);
		file.writeInt(m_metalTagLocation);
		file.writeInt(m_tattooLocation);
		file.writeInt(m_upcLocation);
		file.writeInt(m_notes.length);
		for(int x = 0; x < m_notes.length; x++)
		{
			m_notes[x].writeObject(file);
		}
		// Once written the owner matches the stored copy, so it is no longer dirty.
		m_isDirty = false;
	}

	/**
	 * The owner's own attributes come before the brand and the notes, whose elements reuse names
	 * such as m_name and m_uniqueId, so that readXML finds the owner's first.
	 */
	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("Owner");
		file.writeAttrStart();
		file.writeAttribute("m_uniqueId", m_uniqueId);
		file.writeAttribute("m_referenceCount", m_referenceCount);
		file.writeAttribute("m_color", m_color);
		file.writeAttribute("m_name", m_name);
		file.writeAttribute("m_businessName", m_businessName);
		file.writeAttribute("m_address1", m_address1);
		file.writeAttribute("m_address2", m_address2);
		file.writeAttribute("m_phone", m_phone);
		file.writeAttribute("m_fax", m_fax);
		file.writeAttribute("m_email", m_email);
		file.writeAttribute("m_website", m_website);
		file.writeAttribute("m_localPremiseId", m_localPremiseId);
		file.writeAttribute("m_federalPremiseId", m_federalPremiseId);
		file.writeAttribute("m_managed", m_managed);
		file.writeAttribute("m_plasticTagLocation", m_plasticTagLocation);
		file.writeAttribute("m_metalTagLocation", m_metalTagLocation);
		file.writeAttribute("m_tattooLocation", m_tattooLocation);
		file.writeAttribute("m_upcLocation", m_upcLocation);
		// The brand and each note write their own elements nested inside this one.
		file.writeAttribute("m_brand", m_brand);
		file.writeList("m_notes", m_notes);
		file.writeAttrEnd();
		file.writeEndToken("Owner");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("Owner"));
	}

	/**
	 * Unlike readObject, this leaves m_isDirty and m_timeStamp untouched.
	 */
	public void readXML(String data)
	{
		m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
		m_referenceCount = RMXMLFile.getIntAttribute(data, "m_referenceCount");
		m_color = RMXMLFile.getIntAttribute(data, "m_color");
		m_name = RMXMLFile.getStringAttribute(data, "m_name");
		m_businessName = RMXMLFile.getStringAttribute(data, "m_businessName");
		m_address1 = RMXMLFile.getStringAttribute(data, "m_address1");
		m_address2 = RMXMLFile.getStringAttribute(data, "m_address2");
		m_phone = RMXMLFile.getStringAttribute(data, "m_phone");
		m_fax = RMXMLFile.getStringAttribute(data, "m_fax");
		m_email = RMXMLFile.getStringAttribute(data, "m_email");
		m_website = RMXMLFile.getStringAttribute(data, "m_website");
		m_localPremiseId = RMXMLFile.getStringAttribute(data, "m_localPremiseId");
		m_federalPremiseId = RMXMLFile.getStringAttribute(data, "m_federalPremiseId");
		m_managed = RMXMLFile.getBooleanAttribute(data, "m_managed");
		m_plasticTagLocation = RMXMLFile.getIntAttribute(data, "m_plasticTagLocation");
		m_metalTagLocation = RMXMLFile.getIntAttribute(data, "m_metalTagLocation");
		m_tattooLocation = RMXMLFile.getIntAttribute(data, "m_tattooLocation");
		m_upcLocation = RMXMLFile.getIntAttribute(data, "m_upcLocation");
		m_brand = new Brand();
		RMXMLFile.getAttribute(data, "m_brand", m_brand);
		// The notes get their own buffer: its list count sizes the array, then one EventEntry
		// element is read per note.
		RMXMLBuffer notes = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_notes"));
		m_notes = new JournalEntry[notes.readThroughListCount()];
		for(int x = 0; x < m_notes.length; x++)
		{
			m_notes[x] = new JournalEntry();
			// Notes are stored under the element name EventEntry.
			m_notes[x].readXML(notes.readThrough("EventEntry"));
		}
	}

	/**
	 * The changes recorded for this owner since the synch stamp that the target device has not got.
	 */
	public int getChangeCount(long synchStamp, String targetDeviceID)
	{
		// Counts only changes after synchStamp that targetDeviceID has not got; needs the type
		// manager set, as every change history call does.
		return getChangeHistory().getChanges(m_uniqueId, synchStamp, targetDeviceID).size();
	}

	public boolean writeChangesXML(RMXMLFile file, long previousSynchTimeStamp, String targetDeviceID) throws IOException
	{
		// The element name "Owner" must match the one processChangesXML passes, or the changes are
		// not found on the other side.
		return getChangeHistory().writeChanges(file, "Owner", this, previousSynchTimeStamp, targetDeviceID);
	}

	/**
	 * Applies the changes another device wrote; a new owner takes the id it has there.
	 */
	public boolean processChangesXML(RMXMLFile file, String fileOriginDeviceID, String originalFileEntityID) throws IOException
	{
		// Before the changes are applied, a new owner takes its id from the sending device; an
		// owner that already has an id keeps it.
		setUniqueId(originalFileEntityID);
		return getChangeHistory().processChanges(file, "Owner", this, fileOriginDeviceID);
	}

	/**
	 * The display name is set through the name (OwnerTypeManager.updateDisplayName).
	 */
	public void pushDisplayNameChangeRecord()
	{
		getChangeHistory().pushChange(m_uniqueId, "m_name");
	}

	public void clearChangeHistory()
	{
		// Drops every recorded change for this owner's id, so none of them are sent in later
		// synchs.
		getChangeHistory().clearChanges(m_uniqueId);
	}

	private ChangeHistory getChangeHistory()
	{
		// Goes through the type manager; with none set this throws NullPointerException.
		return m_entityTypeManager.getPresentationDetails().getChangeHistory();
	}

	/**
	 * The attributes whose changes are recorded and sent to other devices, by their XML names.
	 */
	static final String[] SYNCH_ATTRIBUTES = { "m_color", "m_name", "m_businessName", "m_address1",
		"m_address2", "m_phone", "m_fax", "m_email", "m_website", "m_localPremiseId", "m_federalPremiseId",
		"m_managed", "m_plasticTagLocation", "m_metalTagLocation", "m_tattooLocation", "m_upcLocation",
		"m_brand", "m_notes" };

	/**
	 * "-1" marks an id that has not yet been assigned.
	 */
	private String m_uniqueId = "-1";
	private int m_referenceCount = 0;
	private int m_color = -1;
	private Brand m_brand = new Brand();
	private String m_name = "";
	private String m_businessName = "";
	private String m_address1 = "";
	private String m_address2 = "";
	private String m_phone = "";
	private String m_fax = "";
	private String m_email = "";
	private String m_website = "";
	private String m_localPremiseId = "";
	private String m_federalPremiseId = "";
	private boolean m_managed = false;
	private int m_plasticTagLocation = -1;
	private int m_metalTagLocation = -1;
	private int m_tattooLocation = -1;
	private int m_upcLocation = -1;
	/**
	 * Empty rather than null, so the loops in cloneEntity, writeObject and writeXML need no null
	 * check.
	 */
	private JournalEntry[] m_notes = new JournalEntry[0];

	/**
	 * True from construction until the owner is read or written.
	 */
	private boolean m_isDirty = true;
	private long m_timeStamp = 0;
	/**
	 * Null until setEntityTypeManager is called; every change history call needs it.
	 */
	private OwnerTypeManager m_entityTypeManager = null;
}

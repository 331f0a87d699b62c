package com.renriRo.ranchManager.data.wildlife;

import com.renriRo.ranchManager.data.location.LocationEntityTypeManager;
import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.data.wildlife.purebred.DefaultPurebredData;
import com.renriRo.ranchManager.data.wildlife.purebred.PurebredData;
import com.renriRo.ranchManager.data.wildlifeBreed.Breed;
import com.renriRo.ranchManager.ui.main.GenericPedigreePanel;
import com.renriRo.ranchManager.ui.main.InbreedResultNode;
import com.renriRo.ranchManager.ui.wildlife.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;
import java.util.Vector;

/**
 * A wildlife animal: its id and name, gender, breed, horns, dates, parents, owner and status, its
 * events and the purebred data of its breed's module. It counts the references other animals make
 * to it, and references its owner, breed, sire, dam and surrogate dam. Ids of entities not set are
 * "-1".
 *
 * Binary layout: UTF id, int reference count, UTF display name, name, int gender, UTF breed id,
 * int horns, boolean raised, int status, birth, weaning and yearling dates, UTF sire, dam,
 * surrogate dam and owner ids, int event count and each event as its class name and data, then
 * the purebred data's class name and data.
 */
public class WildlifeAnimal implements AnimalType
{
	public WildlifeAnimal()
	{
		// The time stamp is the construction time. readObject and readXML leave it as it is, and
		// cloneEntity copies it.
		m_timeStamp = new java.util.Date().getTime();
	}

	public String getUniqueId()
	{
		return m_uniqueId;
	}

	public void setUniqueId(String id)
	{
		m_uniqueId = id;
	}

	/**
	 * The animal's id (display name), or its name when it has none.
	 */
	public String getDisplayName()
	{
		// An empty display name falls back to the name. For example, display name "" with name
		// "Doe 4" gives "Doe 4".
		return m_displayName.equals("") ? m_name : m_displayName;
	}

	public void setDisplayName(String value)
	{
		m_displayName = value;
	}

	public String getUniqueDisplayName()
	{
		return getDisplayName();
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String value)
	{
		m_name = value;
	}

	/** 0 male, 1 female, 2 other. */
	public int getGender()
	{
		return m_gender;
	}

	public void setGender(int value)
	{
		m_gender = value;
	}

	/**
	 * The breed, or null when none is set.
	 */
	public Breed getBreed()
	{
		// "-1" means no breed is set, and no lookup is made. A failed lookup throws
		// RanchManagerSystemException to the caller.
		if (m_breedId.equals("-1"))
			return null;
		return (Breed) RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeBreedCategory").loadEntity(m_breedId);
	}

	public void setBreed(String breedId)
	{
		m_breedId = breedId;
	}

	public int getHorns()
	{
		return m_horns;
	}

	public void setHorns(int value)
	{
		m_horns = value;
	}

	/** True for an animal born on the ranch, false for one bought in. */
	public boolean isRaised()
	{
		return m_raised;
	}

	public void setRaised(boolean value)
	{
		m_raised = value;
	}

	public int getStatus()
	{
		return m_status;
	}

	public Date getBirthDate()
	{
		return m_birthDate;
	}

	public void setBirthDate(Date value)
	{
		m_birthDate = value;
	}

	public Date getWeaningDate()
	{
		return m_weaningDate;
	}

	public Date getYearlingDate()
	{
		return m_yearlingDate;
	}

	public String getSireId()
	{
		return m_sireId;
	}

	public String getDamId()
	{
		return m_damId;
	}

	public String getSurrogateDamId()
	{
		return m_surrogateDamId;
	}

	public void setSire(String id)
	{
		m_sireId = id;
	}

	public void setDam(String id)
	{
		m_damId = id;
	}

	public void setSurrogateDam(String id)
	{
		m_surrogateDamId = id;
	}

	public WildlifeAnimal getSire()
	{
		return load(m_sireId);
	}

	public WildlifeAnimal getDam()
	{
		return load(m_damId);
	}

	public WildlifeAnimal getSurrogateDam()
	{
		return load(m_surrogateDamId);
	}

	public AnimalType getGenericSire()
	{
		return getSire();
	}

	public AnimalType getGenericDam()
	{
		return getDam();
	}

	/**
	 * The owner, or null when none is set.
	 */
	public Owner getOwner()
	{
		if (m_ownerId.equals("-1"))
			return null;
		return (Owner) RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory").loadEntity(m_ownerId);
	}

	public void setOwner(String ownerId)
	{
		m_ownerId = ownerId;
	}

	public PurebredData getPurebredData()
	{
		return m_purebredData;
	}

	public void setPurebredData(PurebredData data)
	{
		m_purebredData = data;
	}

	/**
	 * In the herd on the date: born by then (or born when not known) and not left the herd
	 * (an ExitHerdEvent such as its death) before it.
	 */
	public boolean isManagedOn(Date date)
	{
		// A birth year of 0 never excludes the animal. An animal born on the date itself counts as
		// managed, since only isAfter is tested.
		if (m_birthDate.getYear() != 0 && m_birthDate.isAfter(date))
			return false;
		for (int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent) m_events.get(idx);
			// An exit event on the date itself still counts the animal as managed. Only an exit
			// dated earlier excludes it.
			if (event instanceof ExitHerdEvent && event.getEventDate().isBefore(date))
				return false;
		}
		return true;
	}

	/** An animal counts as adult two years after its birth. */
	public int getDaysToAdult()
	{
		// 730 is 2 × 365, so leap days are not counted.
		return 730;
	}

	/**
	 * The offspring born in the year, as far as the type manager's offspring index knows them.
	 */
	public AnimalType[] getOffspringForYear(int year)
	{
		Vector offspring = new Vector();
		String[] ids = WildlifeAnimalTypeManager.getChildrenFor(m_uniqueId);
		// A null from the offspring index is treated as no children.
		for (int idx = 0; ids != null && idx < ids.length; idx++)
		{
			WildlifeAnimal child = load(ids[idx]);
			// A child that cannot be loaded is skipped. A child with birth year 0 matches only
			// year 0.
			if (child != null && child.getBirthDate().getYear() == year)
				offspring.add(child);
		}
		return (AnimalType[]) offspring.toArray(new AnimalType[offspring.size()]);
	}

	public GenericPedigreePanel createGenericPedigreePanel()
	{
		return new GenericPedigreePanel();
	}

	public InbreedResultNode getRootInbredResultNode(AnimalType[] primaryAncestors, AnimalType[] secondaryAncestors, boolean checkOffspring)
	{
		return new InbreedResultNode();
	}

	/*********************************************************************************************
	 * Events
	 *********************************************************************************************/

	public AnimalEvent[] getAnimalEventData()
	{
		// Each call returns a new array, but the events in it are the animal's own objects.
		return (AnimalEvent[]) m_events.toArray(new AnimalEvent[m_events.size()]);
	}

	/**
	 * The events of the class (not of its subclasses) on the date.
	 */
	public Vector getEvents(Class eventClass, Date date)
	{
		Vector result = new Vector();
		for (int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent) m_events.get(idx);
			// The class must match exactly, so instances of subclasses of eventClass are left out.
			if (event.getClass() == eventClass && event.getEventDate().equals(date))
				result.add(event);
		}
		return result;
	}

	public void insertEvent(AnimalEvent event)
	{
		// Events are kept in insertion order. The scans in this class read the whole list and do
		// not depend on date order.
		m_events.add(event);
	}

	public void deleteEvent(AnimalEvent event)
	{
		// Removes the first entry equal to event. An event not in the list leaves the list
		// unchanged.
		m_events.remove(event);
	}

	/**
	 * A dam's last birthing date: the latest of her calved events, or an unknown date.
	 */
	public Date getLastBirthingDate()
	{
		// The scan starts from a new Date. If no calved event is after it, that same Date is
		// returned.
		Date last = new Date();
		for (int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent) m_events.get(idx);
			// The event's own Date object is kept, not a copy. Among calved events with the same
			// date, the first one wins.
			if (event instanceof AnimalCalvedEvent && event.getEventDate().isAfter(last))
				last = event.getEventDate();
		}
		return last;
	}

	/*********************************************************************************************
	 * Table text
	 *********************************************************************************************/

	/**
	 * The text of the type manager's column for the year; "" for a column the animal keeps no
	 * value for.
	 */
	public String getAttributeText(int attributeIndex, int year)
	{
		try
		{
			// A lookup that throws RanchManagerSystemException, such as one for a missing sire or
			// breed, makes the whole cell "".
			switch (attributeIndex)
			{
				case 30:
					return LocationEntityTypeManager.getCurrentLocationText(m_uniqueId, "WildlifeAnimalCategory", year);
				case 36:
					return LocationEntityTypeManager.getSireExposureText(m_uniqueId, "WildlifeAnimalCategory", year);
				case 0:
					return getDisplayName();
				case 1:
					return m_name;
				case 6:
					return m_purebredData.getRegistrationNumber();
				case 9:
					// The unset value -1 gives "". Otherwise the value becomes part of the key, so
					// 1 gives "S_GENDER_1".
					return m_gender < 0 ? "" : UIConstants.loadString("S_GENDER_" + m_gender);
				case 10:
					return nameOf(getSire());
				case 11:
					return nameOf(getDam());
				case 12:
					return nameOf(getSurrogateDam());
				case 13:
					return nameOf(getBreed());
				case 14:
					// The unset value -1 gives "". Otherwise the value becomes part of the key, so
					// 2 gives "S_HORNS_2".
					return m_horns < 0 ? "" : UIConstants.loadString("S_HORNS_" + m_horns);
				case 15:
					return dateText(m_birthDate);
				case 20:
					return dateText(m_weaningDate);
				case 22:
					return dateText(m_yearlingDate);
				case 28:
					return nameOf(getOwner());
				case 29:
					return RanchCalculator.getEquineLetterForYear(m_birthDate.getYear());
				case 37:
					return getDam() == null ? "" : RanchCalculator.getAgeText(getDam().getBirthDate(), m_birthDate.getYear());
				case 38:
					// The age in the column's year: birth year Y shown for year Y+4 gives "4". A
					// year before the birth year gives a negative number.
					return m_birthDate.getYear() == 0 ? "" : "" + (year - m_birthDate.getYear());
				case 45:
					return dateText(getLastBirthingDate());
				default:
					return "";
			}
		}
		catch (RanchManagerSystemException exc)
		{
			return "";
		}
	}

	public Object getAttributeValue(int attributeID, int relativeDate)
	{
		// relativeDate is passed on as the year.
		return getAttributeText(attributeID, relativeDate);
	}

	/*********************************************************************************************
	 * References
	 *********************************************************************************************/

	public void incrementCount()
	{
		// Counts references that other entities make to this animal. Each increment must be paired
		// with a later decrement.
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
	 * Counts this animal's references to its owner, breed, sire, dam and surrogate dam.
	 */
	public void incrementReferencedEntities()
	{
		// Increment and decrement must see the same referenced set. Changing an owner, breed or
		// parent id between the two calls leaves the old entity's count unbalanced.
		Entity[] referenced = getReferencedEntities();
		for (int idx = 0; idx < referenced.length; idx++)
			referenced[idx].incrementCount();
	}

	public void decrementReferencedEntities()
	{
		Entity[] referenced = getReferencedEntities();
		for (int idx = 0; idx < referenced.length; idx++)
			referenced[idx].decrementCount();
	}

	private Entity[] getReferencedEntities()
	{
		Vector referenced = new Vector();
		String[][] references = { { "OwnerCategory", m_ownerId }, { "WildlifeBreedCategory", m_breedId },
			{ "WildlifeAnimalCategory", m_sireId }, { "WildlifeAnimalCategory", m_damId }, { "WildlifeAnimalCategory", m_surrogateDamId } };
		for (int idx = 0; idx < references.length; idx++)
		{
			try
			{
				// Unset references ("-1") are skipped without any lookup.
				if (!references[idx][1].equals("-1"))
					referenced.add(RanchManagerDataModel.getInstance().retrieveDataCategory(references[idx][0]).loadEntity(references[idx][1]));
			}
			catch (RanchManagerSystemException exc)
			{
				// a reference to an entity no longer there counts nothing
			}
		}
		return (Entity[]) referenced.toArray(new Entity[referenced.size()]);
	}

	public boolean removeReferences(String categoryID, String oldKey, String newKey)
	{
		boolean changed = false;
		// Sire, dam and surrogate dam are checked separately, so an id used in two roles is
		// replaced in both.
		if (categoryID.equals("WildlifeAnimalCategory"))
		{
			if (m_sireId.equals(oldKey))
			{
				m_sireId = newKey;
				changed = true;
			}
			if (m_damId.equals(oldKey))
			{
				m_damId = newKey;
				changed = true;
			}
			if (m_surrogateDamId.equals(oldKey))
			{
				m_surrogateDamId = newKey;
				changed = true;
			}
		}
		if (categoryID.equals("OwnerCategory") && m_ownerId.equals(oldKey))
		{
			m_ownerId = newKey;
			changed = true;
		}
		if (categoryID.equals("WildlifeBreedCategory") && m_breedId.equals(oldKey))
		{
			m_breedId = newKey;
			changed = true;
		}
		for (int idx = 0; idx < m_events.size(); idx++)
		{
			try
			{
				// |= rather than || makes every event be visited, even after an earlier change.
				changed |= ((AnimalEvent) m_events.get(idx)).removeReferences(categoryID, oldKey, newKey);
			}
			catch (EntityValidationException exc)
			{
				// an event that cannot change keeps its reference
			}
		}
		return changed;
	}

	/*********************************************************************************************
	 * Entity plumbing
	 *********************************************************************************************/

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

	/**
	 * There is no earlier stored version of this class to convert from.
	 */
	public void convertFromPrevious(ParentEntity previousVersion)
	{
	}

	public void addCalendarEventsForMonth(TransientEventHolder eventHolder, int year, int month)
	{
	}

	public void pushDisplayNameChangeRecord()
	{
	}

	public void clearChangeHistory()
	{
	}

	/** Animals keep no images. */
	public void appendImageNames(Vector<String> imageNames)
	{
	}

	public void appendMissingImageNames(Vector<String> imageNames)
	{
	}

	public Entity cloneEntity()
	{
		WildlifeAnimal clone = new WildlifeAnimal();
		clone.m_uniqueId = m_uniqueId;
		// The copy keeps the same id and reference count, so it stands for the same stored animal
		// rather than a new one.
		clone.m_referenceCount = m_referenceCount;
		clone.m_displayName = m_displayName;
		clone.m_name = m_name;
		clone.m_gender = m_gender;
		clone.m_breedId = m_breedId;
		clone.m_horns = m_horns;
		clone.m_raised = m_raised;
		clone.m_status = m_status;
		clone.m_birthDate = m_birthDate.cloneDate();
		clone.m_weaningDate = m_weaningDate.cloneDate();
		clone.m_yearlingDate = m_yearlingDate.cloneDate();
		clone.m_sireId = m_sireId;
		clone.m_damId = m_damId;
		clone.m_surrogateDamId = m_surrogateDamId;
		clone.m_ownerId = m_ownerId;
		for (int idx = 0; idx < m_events.size(); idx++)
			clone.m_events.add(((AnimalEvent) m_events.get(idx)).cloneAnimalEvent());
		clone.m_purebredData = m_purebredData.clonePurebredData();
		clone.m_isDirty = m_isDirty;
		clone.m_timeStamp = m_timeStamp;
		// The type manager is shared, not copied.
		clone.m_entityTypeManager = m_entityTypeManager;
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		m_uniqueId = file.readUTF();
		m_referenceCount = file.readInt();
		m_displayName = file.readUTF();
		m_name = file.readUTF();
		m_gender = file.readInt();
		m_breedId = file.readUTF();
		m_horns = file.readInt();
		m_raised = file.readBoolean();
		m_status = file.readInt();
		// The dates are read into the existing Date objects, unlike the events, which are rebuilt.
		m_birthDate.readObject(file);
		m_weaningDate.readObject(file);
		m_yearlingDate.readObject(file);
		m_sireId = file.readUTF();
		m_damId = file.readUTF();
		m_surrogateDamId = file.readUTF();
		m_ownerId = file.readUTF();
		// The event list is replaced, not added to.
		m_events = new Vector();
		int count = file.readInt();
		for (int idx = 0; idx < count; idx++)
		{
			// Each event is stored as its fully qualified class name followed by its data. A name
			// that no longer resolves throws RanchManagerSystemException.
			AnimalEvent event = (AnimalEvent) instantiate(file.readUTF());
			event.readObject(file);
			m_events.add(event);
		}
		// The purebred data follows the events, again as a class name followed by its data.
		m_purebredData = (PurebredData) instantiate(file.readUTF());
		m_purebredData.readObject(file);
		m_isDirty = false;
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_uniqueId);
		file.writeInt(m_referenceCount);
		file.writeUTF(m_displayName);
		file.writeUTF(m_name);
		file.writeInt(m_gender);
		file.writeUTF(m_breedId);
		file.writeInt(m_horns);
		file.writeBoolean(m_raised);
		file.writeInt(m_status);
		m_birthDate.writeObject(file);
		m_weaningDate.writeObject(file);
		m_yearlingDate.writeObject(file);
		file.writeUTF(m_sireId);
		file.writeUTF(m_damId);
		file.writeUTF(m_surrogateDamId);
		file.writeUTF(m_ownerId);
		file.writeInt(m_events.size());
		for (int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent) m_events.get(idx);
			// The full class name is what readObject instantiates, so renaming or moving an event
			// class makes existing files unreadable.
			file.writeUTF(event.getClass().getName());
			event.writeObject(file);
		}
		file.writeUTF(m_purebredData.getClass().getName());
		m_purebredData.writeObject(file);
		m_isDirty = false;
	}

	/**
	 * The animal's own attributes come before its events and purebred data, whose elements reuse
	 * names such as m_uniqueId, so that readXML finds the animal's first. The element is named by
	 * the type manager's tag.
	 */
	public void writeXML(RMXMLFile file) throws IOException
	{
		// "WilidlifeAnimal" must be exactly the string readXML reads through.
		file.writeStartToken("WilidlifeAnimal");
		file.writeAttrStart();
		file.writeAttribute("m_uniqueId", m_uniqueId);
		file.writeAttribute("m_referenceCount", m_referenceCount);
		file.writeAttribute("m_displayName", m_displayName);
		file.writeAttribute("m_name", m_name);
		file.writeAttribute("m_gender", m_gender);
		file.writeAttribute("m_breedId", m_breedId);
		file.writeAttribute("m_horns", m_horns);
		file.writeAttribute("m_raised", m_raised);
		file.writeAttribute("m_status", m_status);
		file.writeAttribute("m_birthDate", m_birthDate);
		file.writeAttribute("m_weaningDate", m_weaningDate);
		file.writeAttribute("m_yearlingDate", m_yearlingDate);
		file.writeAttribute("m_sireId", m_sireId);
		file.writeAttribute("m_damId", m_damId);
		file.writeAttribute("m_surrogateDamId", m_surrogateDamId);
		file.writeAttribute("m_ownerId", m_ownerId);
		// The event list and the purebred data come after the animal's own attributes. readXML
		// depends on this order.
		file.writeList("m_events", m_events);
		file.writeAttribute("m_purebredData", m_purebredData);
		file.writeAttrEnd();
		file.writeEndToken("WilidlifeAnimal");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("WilidlifeAnimal"));
	}

	/**
	 * Events are built from their outer element's m_eventClassType, the purebred data from its
	 * m_moduleType; the module reads what follows that attribute.
	 */
	public void readXML(String data)
	{
		m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
		m_referenceCount = RMXMLFile.getIntAttribute(data, "m_referenceCount");
		m_displayName = RMXMLFile.getStringAttribute(data, "m_displayName");
		m_name = RMXMLFile.getStringAttribute(data, "m_name");
		m_gender = RMXMLFile.getIntAttribute(data, "m_gender");
		m_breedId = RMXMLFile.getIDAttribute(data, "m_breedId");
		m_horns = RMXMLFile.getIntAttribute(data, "m_horns");
		m_raised = RMXMLFile.getBooleanAttribute(data, "m_raised");
		m_status = RMXMLFile.getIntAttribute(data, "m_status");
		// The dates are read into the existing Date objects.
		RMXMLFile.getAttribute(data, "m_birthDate", m_birthDate);
		RMXMLFile.getAttribute(data, "m_weaningDate", m_weaningDate);
		RMXMLFile.getAttribute(data, "m_yearlingDate", m_yearlingDate);
		m_sireId = RMXMLFile.getIDAttribute(data, "m_sireId");
		m_damId = RMXMLFile.getIDAttribute(data, "m_damId");
		m_surrogateDamId = RMXMLFile.getIDAttribute(data, "m_surrogateDamId");
		m_ownerId = RMXMLFile.getIDAttribute(data, "m_ownerId");
		RMXMLBuffer events = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_events"));
		m_events = new Vector();
		int count = events.readThroughListCount();
		for (int idx = 0; idx < count; idx++)
		{
			String eventData = events.readThrough("AnimalEvent");
			// m_eventClassType is qualified with this package, so the class of every event read
			// here must be in this package.
			AnimalEvent event = (AnimalEvent) instantiate("com.renriRo.ranchManager.data.wildlife." + RMXMLFile.getStringAttribute(eventData, "m_eventClassType"));
			event.readXML(eventData);
			m_events.add(event);
		}
		RMXMLBuffer purebred = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_purebredData"));
		// The module type is read from the element's attributes first, and only the remaining data
		// is passed to the module.
		String moduleType = RMXMLFile.getStringAttribute(purebred.readAttributes(), "m_moduleType");
		m_purebredData = (PurebredData) instantiate(purebredClassName(moduleType));
		m_purebredData.readXML(purebred.getRemainingData());
	}

	/**
	 * The class of the purebred data a module writes under the name; red deer data is written as
	 * "RedDeedWildlifeData".
	 */
	private static String purebredClassName(String moduleType)
	{
		if (moduleType.equals("ElkWildlifeData"))
			return "com.renriRo.ranchManager.elkModule.data.ElkWildlifeData";
		if (moduleType.equals("WhiteTailWildlifeData"))
			return "com.renriRo.ranchManager.whiteTailModule.data.WhiteTailWildlifeData";
		// Both spellings load as red deer data, so data written under either name reads back.
		if (moduleType.equals("RedDeedWildlifeData") || moduleType.equals("RedDeerWildlifeData"))
			return "com.renriRo.ranchManager.redDeerModule.data.RedDeerWildlifeData";
		// An unknown or empty module type falls back to DefaultPurebredData.
		return DefaultPurebredData.class.getName();
	}

	private static Object instantiate(String className)
	{
		try
		{
			// The class needs a no-argument constructor. Any reflective failure becomes
			// RanchManagerSystemException, which callers need not declare.
			return Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException exc)
		{
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_COULD_NOT_INSTANTIATE_ENTITY_CLASS, "Could not instantiate " + className, className);
		}
	}

	/**
	 * Animals keep no change records; they travel whole in the project XML.
	 */
	public int getChangeCount(long synchStamp, String targetDevice)
	{
		return 0;
	}

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		return false;
	}

	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		return false;
	}

	private static WildlifeAnimal load(String id)
	{
		// "-1" means unset, and no lookup is made.
		if (id.equals("-1"))
			return null;
		return (WildlifeAnimal) RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory").loadEntity(id);
	}

	private static String nameOf(Entity entity)
	{
		return entity == null ? "" : entity.getDisplayName();
	}

	private static String dateText(Date date)
	{
		// A year of 0 is treated as unknown and shown as "".
		return date.getYear() == 0 ? "" : RanchCalculator.getDateString(date);
	}

	private String m_uniqueId = "-1";
	private int m_referenceCount = 0;
	private String m_displayName = "";
	private String m_name = "";
	/**
	 * -1 means unset for gender and horns, and getAttributeText shows "" for it.
	 */
	private int m_gender = -1;
	private String m_breedId = "-1";
	private int m_horns = -1;
	private boolean m_raised = true;
	private int m_status = 0;
	private Date m_birthDate = new Date();
	private Date m_weaningDate = new Date();
	private Date m_yearlingDate = new Date();
	private String m_sireId = "-1";
	/** Read directly by the type manager. */
	protected String m_damId = "-1";
	protected String m_surrogateDamId = "-1";
	private String m_ownerId = "-1";
	private Vector m_events = new Vector();
	private PurebredData m_purebredData = new DefaultPurebredData();
	/** True from construction until the animal is read or written. */
	private boolean m_isDirty = true;
	private long m_timeStamp = 0;
	private EntityTypeManager m_entityTypeManager = null;
}

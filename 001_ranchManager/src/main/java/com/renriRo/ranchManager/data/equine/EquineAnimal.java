package com.renriRo.ranchManager.data.equine;

import com.renriRo.ranchManager.data.equineBreed.Breed;
import com.renriRo.ranchManager.data.location.LocationEntityTypeManager;
import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.equine.UIConstants;
import com.renriRo.ranchManager.ui.main.GenericPedigreePanel;
import com.renriRo.ranchManager.ui.main.InbreedResultNode;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * A horse of the equine category: its ids and registrations, gender, breed, dates and weights,
 * parents, owner and breeder, its events and notes. It counts the references other entities
 * make to it (offspring name it as sire, dam or surrogate dam) and counts its own references to
 * its parents, owner, breeder and breed.
 *
 * Gender is 0 for a stallion, 1 for a mare and 2 for a gelding (the codes of GenderPDA); a date
 * with year 0 is unknown, and "-1" is the id of no entity.
 */
public class EquineAnimal implements AnimalType
{
	public EquineAnimal()
	{
		m_timeStamp = new java.util.Date().getTime();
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
		// Later calls are ignored once an id is assigned, so a read or a clone is the only way to
		// change it.
		if(m_uniqueId.equals("-1"))
			m_uniqueId = id;
	}

	/**
	 * @return the display id if set, otherwise the name
	 */
	public String getDisplayName()
	{
		// An empty display id means "not set"; no other value falls back to the name.
		return m_displayName.equals("") ? m_name : m_displayName;
	}

	public void setDisplayName(String displayName)
	{
		m_isDirty = true;
		m_displayName = displayName;
	}

	public String getUniqueDisplayName()
	{
		return getDisplayName();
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

	public int getGender()
	{
		return m_gender;
	}

	public void setGender(int gender)
	{
		m_isDirty = true;
		m_gender = gender;
	}

	/**
	 * @return the breed, or null when none is set
	 */
	public Breed getBreed()
	{
		// Each call loads the breed again from the category; nothing is cached on the horse.
		return m_breedId.equals("-1") ? null : (Breed)RanchManagerDataModel.getInstance().retrieveDataCategory("EquineBreedCategory").loadEntity(m_breedId);
	}

	public String getBreedId()
	{
		return m_breedId;
	}

	public void setBreed(String breedId)
	{
		m_isDirty = true;
		m_breedId = breedId;
	}

	/**
	 * True for a horse raised on the ranch; it must have a birth date.
	 */
	public boolean isRaised()
	{
		return m_raised;
	}

	public void setRaised(boolean raised)
	{
		m_isDirty = true;
		m_raised = raised;
	}

	public int getStatus()
	{
		return m_status;
	}

	public Date getBirthDate()
	{
		return m_birthDate;
	}

	public void setBirthDate(Date date)
	{
		m_isDirty = true;
		m_birthDate = date;
	}

	public Date getWeaningDate()
	{
		return m_weaningDate;
	}

	public void setWeaningDate(Date date)
	{
		m_isDirty = true;
		m_weaningDate = date;
	}

	public Date getYearlingDate()
	{
		return m_yearlingDate;
	}

	public void setYearlingDate(Date date)
	{
		m_isDirty = true;
		m_yearlingDate = date;
	}

	public Date getPurchaseDate()
	{
		return m_purchaseDate;
	}

	public void setPurchaseDate(Date date)
	{
		m_isDirty = true;
		m_purchaseDate = date;
	}

	public Date getSaleDate()
	{
		return m_saleDate;
	}

	public void setSaleDate(Date date)
	{
		m_isDirty = true;
		m_saleDate = date;
	}

	/**
	 * The parents are loaded from the category; an id that is not there throws
	 * RanchManagerSystemException.
	 */
	public EquineAnimal getSire()
	{
		return loadAnimal(m_sireId);
	}

	public EquineAnimal getDam()
	{
		return loadAnimal(m_damId);
	}

	public EquineAnimal getSurrogateDam()
	{
		return loadAnimal(m_surrogateDamId);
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
		m_isDirty = true;
		m_sireId = id;
	}

	public void setDam(String id)
	{
		m_isDirty = true;
		m_damId = id;
	}

	public void setSurrogateDam(String id)
	{
		m_isDirty = true;
		m_surrogateDamId = id;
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
	 * @return the owner, or null when none is set
	 */
	public Owner getOwner()
	{
		return loadOwner(m_ownerId);
	}

	public String getOwnerId()
	{
		return m_ownerId;
	}

	public void setOwner(String id)
	{
		m_isDirty = true;
		m_ownerId = id;
	}

	public Owner getBreeder()
	{
		return loadOwner(m_breederId);
	}

	public String getBreederId()
	{
		return m_breederId;
	}

	public void setBreeder(String id)
	{
		m_isDirty = true;
		m_breederId = id;
	}

	/**
	 * The text attributes, by the column ids of EquineAnimalTypeManager: 3 microchip, 4 brisket
	 * tag, 5 tattoo, 6 to 8 registration number, tracking id and country, 14 markings, 17 birth
	 * ease, 18 color, 45 brand, 46 passport, 47 to 49 registration numbers 2 to 4.
	 */
	public String getText(int columnID)
	{
		String value = (String)m_texts.get(columnID);
		return value == null ? "" : value;
	}

	public void setText(int columnID, String value)
	{
		m_isDirty = true;
		m_texts.put(columnID, value);
	}

	/**
	 * The number attributes, by column id: 2 height, 16 birth weight, 21 weaning weight, 23
	 * yearling weight, 40 frame score, 42 purchase price and 44 sale price; 0 when not set.
	 */
	public double getNumber(int columnID)
	{
		Double value = (Double)m_numbers.get(columnID);
		// An unset column and a stored 0 look the same to every caller.
		return value == null ? 0 : value.doubleValue();
	}

	public void setNumber(int columnID, double value)
	{
		m_isDirty = true;
		m_numbers.put(columnID, value);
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
	 * The events themselves, not copies, in the order they were inserted.
	 */
	public AnimalEvent[] getAnimalEventData()
	{
		// The array is new, but its elements are the horse's own events, so changing one changes
		// the horse without setting the dirty flag.
		return (AnimalEvent[])m_events.toArray(new AnimalEvent[m_events.size()]);
	}

	/**
	 * The events of the class (subclasses included) dated on the date.
	 */
	public Vector getEvents(Class eventClass, Date date)
	{
		Vector events = new Vector();
		for(int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent)m_events.get(idx);
			// Only events dated exactly on the date match; a null date fails the equals test.
			if(eventClass.isInstance(event) && event.getEventDate().equals(date))
				events.add(event);
		}
		return events;
	}

	public void insertEvent(AnimalEvent event)
	{
		m_isDirty = true;
		m_events.add(event);
	}

	public void deleteEvent(AnimalEvent event)
	{
		m_isDirty = true;
		// Vector.remove drops only the first event equal to the argument, and the horse is marked
		// dirty even when nothing matched.
		m_events.remove(event);
	}

	/**
	 * A mare's birthing date: the latest of her calved events, or null.
	 */
	public Date getLastBirthingDate()
	{
		Date last = null;
		for(int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent)m_events.get(idx);
			// Among calved events on the same latest date, the first one found is kept.
			if(event instanceof AnimalCalvedEvent && (last == null || event.getEventDate().isAfter(last)))
				last = event.getEventDate();
		}
		return last;
	}

	/**
	 * Horses count as adults at two years, the age the type manager assumes a parent has at its
	 * first foal.
	 */
	public int getDaysToAdult()
	{
		return 730;
	}

	/**
	 * The offspring in the type manager's offspring index born in the year.
	 */
	public AnimalType[] getOffspringForYear(int year)
	{
		Vector offspring = new Vector();
		String[] children = EquineAnimalTypeManager.getChildrenFor(m_uniqueId);
		// getChildrenFor may return null when the horse has no offspring entry, which gives an
		// empty result.
		for(int idx = 0; children != null && idx < children.length; idx++)
		{
			EquineAnimal child = loadAnimal(children[idx]);
			// A child with an unknown birth date has year 0, so it is only returned for year 0.
			if(child.getBirthDate().getYear() == year)
				offspring.add(child);
		}
		return (AnimalType[])offspring.toArray(new AnimalType[offspring.size()]);
	}

	/**
	 * A horse is managed from its birth (any date when unknown) until it is sold.
	 */
	public boolean isManagedOn(Date date)
	{
		// Both ends are inclusive: the horse counts as managed on its birth day and on its sale
		// day.
		return (m_birthDate.getYear() == 0 || m_birthDate.isOnOrBefore(date)) && (m_saleDate.getYear() == 0 || m_saleDate.isOnOrAfter(date));
	}

	/**
	 * The equine category shows no pedigree or inbreeding views.
	 */
	public GenericPedigreePanel createGenericPedigreePanel()
	{
		return null;
	}

	public InbreedResultNode getRootInbredResultNode(AnimalType[] primaryAncestors, AnimalType[] secondaryAncestors, boolean checkOffspring)
	{
		return null;
	}

	/**
	 * The text of a column of EquineAnimalTypeManager for the year (which ages are counted in).
	 * Columns the horse holds no data for give "".
	 */
	public String getAttributeText(int columnID, int year)
	{
		try
		{
			switch(columnID)
			{
			case 0: return getDisplayName();
			case 1: return m_name;
			// Gender codes outside 0 to 2, including -1 for an unset gender, show as "".
			case 9: return m_gender < 0 || m_gender > 2 ? "" : UIConstants.loadString(GENDERS[m_gender]);
			case 10: return displayName(getSire());
			case 11: return displayName(getDam());
			case 12: return displayName(getSurrogateDam());
			case 13: return getBreed() == null ? "" : getBreed().getDisplayName();
			case 15: return dateText(m_birthDate);
			// Only the last note in the array is shown, so it is treated as the latest.
			case 19: return m_notes.length == 0 ? "" : m_notes[m_notes.length - 1].getSubject();
			case 20: return dateText(m_weaningDate);
			case 22: return dateText(m_yearlingDate);
			case 24: return weightGain(true, true);
			case 25: return weightGain(true, false);
			case 26: return weightGain(false, true);
			case 27: return weightGain(false, false);
			case 28: return getOwner() == null ? "" : getOwner().getDisplayName();
			case 29: return RanchCalculator.getEquineLetterForYear(m_birthDate.getYear());
			case 30: return LocationEntityTypeManager.getCurrentLocationText(m_uniqueId, "EquineAnimalCategory", year);
			case 36: return LocationEntityTypeManager.getSireExposureText(m_uniqueId, "EquineAnimalCategory", year);
			case 37: return getDam() == null ? "" : RanchCalculator.getAgeText(getDam().getBirthDate(), m_birthDate.getYear());
			// Age is the plain difference of years, regardless of the birthday: a horse born in
			// year 10 shows "3" for year 13.
			case 38: return m_birthDate.getYear() == 0 ? "" : "" + (year - m_birthDate.getYear());
			case 39: return getBreeder() == null ? "" : getBreeder().getDisplayName();
			case 41: return dateText(m_purchaseDate);
			// Prices are always formatted as US dollars, whatever the user's locale; 0 shows as
			// "".
			case 42: case 44: return getNumber(columnID) == 0 ? "" : NumberFormat.getCurrencyInstance(Locale.US).format(getNumber(columnID));
			case 43: return dateText(m_saleDate);
			case 50: return dateText(getLastBirthingDate());
			// The "0.##" format drops trailing zeros, so 480.0 shows as "480" and 1.236 as "1.24".
			case 2: case 16: case 21: case 23: case 40: return getNumber(columnID) == 0 ? "" : NUMBER.format(getNumber(columnID));
			}
			// Any other column goes to the text attributes; a column with no stored text gives "".
			return getText(columnID);
		}
		catch(Throwable exc)
		{
			// Any failure, such as a parent or owner id missing from its category, is logged and
			// shows as "", so one bad reference cannot stop a whole table from rendering.
			LogService.error(this, exc, "No text for column " + columnID + " of " + getDisplayName());
			return "";
		}
	}

	/**
	 * Attribute values are only shown as text (getAttributeText).
	 */
	public Object getAttributeValue(int columnID, int relativeDate)
	{
		return null;
	}

	/**
	 * The reference count is the number of references other entities make to this horse.
	 */
	public void incrementCount()
	{
		// Counts change without setting the dirty flag, even though the count is saved by
		// writeObject.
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
	 * Counts this horse's references to its parents, owner, breeder and breed.
	 */
	public void incrementReferencedEntities()
	{
		// The referenced entities are loaded here, so an id missing from its category throws
		// before any count changes.
		Entity[] referenced = getReferencedEntities();
		for(int idx = 0; idx < referenced.length; idx++)
			referenced[idx].incrementCount();
	}

	public void decrementReferencedEntities()
	{
		Entity[] referenced = getReferencedEntities();
		for(int idx = 0; idx < referenced.length; idx++)
			referenced[idx].decrementCount();
	}

	/**
	 * Replaces the references to a removed horse, owner or breed, including those of the events.
	 */
	public boolean removeReferences(String categoryID, String removeID, String replacementID)
	{
		boolean changed = false;
		// Ids are replaced only when the category matches, so a horse id that equals an owner id
		// is left alone.
		if(categoryID.equals("EquineAnimalCategory"))
		{
			if(m_sireId.equals(removeID)) { m_sireId = replacementID; changed = true; }
			if(m_damId.equals(removeID)) { m_damId = replacementID; changed = true; }
			if(m_surrogateDamId.equals(removeID)) { m_surrogateDamId = replacementID; changed = true; }
		}
		if(categoryID.equals("OwnerCategory"))
		{
			if(m_ownerId.equals(removeID)) { m_ownerId = replacementID; changed = true; }
			if(m_breederId.equals(removeID)) { m_breederId = replacementID; changed = true; }
		}
		if(categoryID.equals("EquineBreedCategory") && m_breedId.equals(removeID))
		{
			m_breedId = replacementID;
			changed = true;
		}
		try
		{
			// An EntityValidationException ends the loop. Events after the failing one keep their
			// old references, and changes made before it still count.
			for(int idx = 0; idx < m_events.size(); idx++)
				changed |= ((AnimalEvent)m_events.get(idx)).removeReferences(categoryID, removeID, replacementID);
		}
		catch(EntityValidationException exc)
		{
			LogService.error(this, exc, exc.getMessage());
		}
		// This only sets the dirty flag and never clears it.
		m_isDirty |= changed;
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

	public void validateEntityInternal() throws EntityValidationException
	{
	}

	/**
	 * A horse's events are shown in its own editor, not on the calendar.
	 */
	public void addCalendarEventsForMonth(TransientEventHolder eventHolder, int year, int month)
	{
	}

	/**
	 * There is no earlier version of this class.
	 */
	public void convertFromPrevious(ParentEntity previousEntity)
	{
	}

	/**
	 * A horse has no picture, so it names no images.
	 */
	public void appendImageNames(Vector<String> imageNames)
	{
	}

	public void appendMissingImageNames(Vector<String> imageNames)
	{
	}

	public Entity cloneEntity()
	{
		EquineAnimal clone = new EquineAnimal();
		clone.m_uniqueId = m_uniqueId;
		// The clone keeps the reference count and the timestamp (set below), not fresh values.
		clone.m_referenceCount = m_referenceCount;
		clone.m_displayName = m_displayName;
		clone.m_name = m_name;
		clone.m_gender = m_gender;
		clone.m_breedId = m_breedId;
		clone.m_raised = m_raised;
		clone.m_status = m_status;
		// Dates, events and notes are copied. The texts and numbers get new tables that hold the
		// same String and Double values, and the type manager is shared.
		clone.m_birthDate = m_birthDate.cloneDate();
		clone.m_weaningDate = m_weaningDate.cloneDate();
		clone.m_yearlingDate = m_yearlingDate.cloneDate();
		clone.m_purchaseDate = m_purchaseDate.cloneDate();
		clone.m_saleDate = m_saleDate.cloneDate();
		clone.m_sireId = m_sireId;
		clone.m_damId = m_damId;
		clone.m_surrogateDamId = m_surrogateDamId;
		clone.m_ownerId = m_ownerId;
		clone.m_breederId = m_breederId;
		clone.m_texts = new java.util.Hashtable(m_texts);
		clone.m_numbers = new java.util.Hashtable(m_numbers);
		for(int idx = 0; idx < m_events.size(); idx++)
			clone.m_events.add(((AnimalEvent)m_events.get(idx)).cloneAnimalEvent());
		clone.m_notes = new JournalEntry[m_notes.length];
		for(int idx = 0; idx < m_notes.length; idx++)
			clone.m_notes[idx] = (JournalEntry)m_notes[idx].cloneEntry();
		clone.m_isDirty = m_isDirty;
		clone.m_timeStamp = m_timeStamp;
		clone.m_entityTypeManager = m_entityTypeManager;
		return clone;
	}

	/**
	 * Binary layout: UTF id, int reference count, UTF display name and name, int gender, UTF
	 * breed id, boolean raised, int status, the birth, weaning, yearling, purchase and sale dates,
	 * UTF sire, dam, surrogate dam, owner and breeder ids, the text attributes (UTF) and number
	 * attributes (double) in the order of TEXT_COLUMNS and NUMBER_COLUMNS, int event count and
	 * each event's class name (UTF) and data, int note count and each note.
	 */
	public void readObject(DataStream file) throws IOException
	{
		m_uniqueId = file.readUTF();
		m_referenceCount = file.readInt();
		m_displayName = file.readUTF();
		m_name = file.readUTF();
		m_gender = file.readInt();
		m_breedId = file.readUTF();
		m_raised = file.readBoolean();
		m_status = file.readInt();
		// getDates returns the field objects themselves, so each date is read into its field in
		// place. Its order must match writeObject, writeXML and DATE_NAMES.
		Date[] dates = getDates();
		for(int idx = 0; idx < dates.length; idx++)
			dates[idx].readObject(file);
		m_sireId = file.readUTF();
		m_damId = file.readUTF();
		m_surrogateDamId = file.readUTF();
		m_ownerId = file.readUTF();
		m_breederId = file.readUTF();
		// Every listed column is stored after a read, so unset texts and numbers come back as ""
		// and 0.
		for(int idx = 0; idx < TEXT_COLUMNS.length; idx++)
			m_texts.put(TEXT_COLUMNS[idx], file.readUTF());
		for(int idx = 0; idx < NUMBER_COLUMNS.length; idx++)
			m_numbers.put(NUMBER_COLUMNS[idx], file.readDouble());
		// Events and notes are replaced, not merged with what the horse held before.
		m_events = new Vector();
		int count = file.readInt();
		for(int idx = 0; idx < count; idx++)
		{
			// An unknown class name throws IllegalArgumentException, not IOException, and stops
			// the read partway.
			AnimalEvent event = newEvent(file.readUTF());
			event.readObject(file);
			m_events.add(event);
		}
		m_notes = new JournalEntry[file.readInt()];
		for(int idx = 0; idx < m_notes.length; idx++)
		{
			m_notes[idx] = new JournalEntry();
			m_notes[idx].readObject(file);
		}
		// A freshly read horse is clean. The timestamp is not part of the stream, so it keeps its
		// construction time.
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
		file.writeBoolean(m_raised);
		file.writeInt(m_status);
		Date[] dates = getDates();
		for(int idx = 0; idx < dates.length; idx++)
			dates[idx].writeObject(file);
		file.writeUTF(m_sireId);
		file.writeUTF(m_damId);
		file.writeUTF(m_surrogateDamId);
		file.writeUTF(m_ownerId);
		file.writeUTF(m_breederId);
		for(int idx = 0; idx < TEXT_COLUMNS.length; idx++)
			file.writeUTF(getText(TEXT_COLUMNS[idx]));
		for(int idx = 0; idx < NUMBER_COLUMNS.length; idx++)
			file.writeDouble(getNumber(NUMBER_COLUMNS[idx]));
		file.writeInt(m_events.size());
		for(int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent)m_events.get(idx);
			// readObject passes this name straight to Class.forName, so it must be the full class
			// name.
			file.writeUTF(event.getEventClassName());
			event.writeObject(file);
		}
		file.writeInt(m_notes.length);
		for(int idx = 0; idx < m_notes.length; idx++)
			m_notes[idx].writeObject(file);
		m_isDirty = false;
	}

	/**
	 * The horse's own attributes come before the events and notes, whose elements reuse names
	 * such as m_uniqueId, so that readXML finds the horse's first. Text and number attributes are
	 * named m_text<column id> and m_number<column id>.
	 */
	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("EquineAnimal");
		file.writeAttrStart();
		file.writeAttribute("m_uniqueId", m_uniqueId);
		file.writeAttribute("m_referenceCount", m_referenceCount);
		file.writeAttribute("m_displayName", m_displayName);
		file.writeAttribute("m_name", m_name);
		file.writeAttribute("m_gender", m_gender);
		file.writeAttribute("m_breedId", m_breedId);
		file.writeAttribute("m_raised", m_raised);
		file.writeAttribute("m_status", m_status);
		Date[] dates = getDates();
		for(int idx = 0; idx < dates.length; idx++)
			file.writeAttribute(DATE_NAMES[idx], dates[idx]);
		file.writeAttribute("m_sireId", m_sireId);
		file.writeAttribute("m_damId", m_damId);
		file.writeAttribute("m_surrogateDamId", m_surrogateDamId);
		file.writeAttribute("m_ownerId", m_ownerId);
		file.writeAttribute("m_breederId", m_breederId);
		for(int idx = 0; idx < TEXT_COLUMNS.length; idx++)
			file.writeAttribute("m_text" + TEXT_COLUMNS[idx], getText(TEXT_COLUMNS[idx]));
		for(int idx = 0; idx < NUMBER_COLUMNS.length; idx++)
			file.writeAttribute("m_number" + NUMBER_COLUMNS[idx], getNumber(NUMBER_COLUMNS[idx]));
		file.writeList("m_events", m_events);
		file.writeList("m_notes", m_notes);
		file.writeAttrEnd();
		file.writeEndToken("EquineAnimal");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("EquineAnimal"));
	}

	public void readXML(String data)
	{
		// These attribute names must match the ones writeXML uses; a renamed attribute reads back
		// as a default.
		m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
		m_referenceCount = RMXMLFile.getIntAttribute(data, "m_referenceCount");
		m_displayName = RMXMLFile.getStringAttribute(data, "m_displayName");
		m_name = RMXMLFile.getStringAttribute(data, "m_name");
		m_gender = RMXMLFile.getIntAttribute(data, "m_gender");
		m_breedId = RMXMLFile.getIDAttribute(data, "m_breedId");
		m_raised = RMXMLFile.getBooleanAttribute(data, "m_raised");
		m_status = RMXMLFile.getIntAttribute(data, "m_status");
		Date[] dates = getDates();
		for(int idx = 0; idx < dates.length; idx++)
			RMXMLFile.getAttribute(data, DATE_NAMES[idx], dates[idx]);
		m_sireId = RMXMLFile.getIDAttribute(data, "m_sireId");
		m_damId = RMXMLFile.getIDAttribute(data, "m_damId");
		m_surrogateDamId = RMXMLFile.getIDAttribute(data, "m_surrogateDamId");
		m_ownerId = RMXMLFile.getIDAttribute(data, "m_ownerId");
		m_breederId = RMXMLFile.getIDAttribute(data, "m_breederId");
		for(int idx = 0; idx < TEXT_COLUMNS.length; idx++)
			m_texts.put(TEXT_COLUMNS[idx], RMXMLFile.getStringAttribute(data, "m_text" + TEXT_COLUMNS[idx]));
		for(int idx = 0; idx < NUMBER_COLUMNS.length; idx++)
			m_numbers.put(NUMBER_COLUMNS[idx], RMXMLFile.getDoubleAttribute(data, "m_number" + NUMBER_COLUMNS[idx]));
		RMXMLBuffer events = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_events"));
		m_events = new Vector();
		int count = events.readThroughListCount();
		for(int idx = 0; idx < count; idx++)
		{
			String eventData = events.readThrough("AnimalEvent");
			// The XML holds only the simple class name, so every event class read from XML must be
			// in this package.
			AnimalEvent event = newEvent("com.renriRo.ranchManager.data.equine." + RMXMLFile.getAttribute(eventData, "m_eventClassType"));
			event.readXML(eventData);
			m_events.add(event);
		}
		RMXMLBuffer notes = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_notes"));
		m_notes = new JournalEntry[notes.readThroughListCount()];
		for(int idx = 0; idx < m_notes.length; idx++)
		{
			m_notes[idx] = new JournalEntry();
			// Notes are read from "EventEntry" elements inside the m_notes list.
			m_notes[idx].readXML(notes.readThrough("EventEntry"));
		}
	}

	/**
	 * Horses keep no change records; they travel whole in the project XML, so there are no
	 * changes to count, write or process.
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

	private Date[] getDates()
	{
		return new Date[] { m_birthDate, m_weaningDate, m_yearlingDate, m_purchaseDate, m_saleDate };
	}

	private Entity[] getReferencedEntities()
	{
		Vector referenced = new Vector();
		// Each getter loads from its category; null ones (id "-1") are skipped.
		Entity[] candidates = { getSire(), getDam(), getSurrogateDam(), getOwner(), getBreeder(), getBreed() };
		for(int idx = 0; idx < candidates.length; idx++)
		{
			if(candidates[idx] != null)
				referenced.add(candidates[idx]);
		}
		return (Entity[])referenced.toArray(new Entity[referenced.size()]);
	}

	private static EquineAnimal loadAnimal(String id)
	{
		// "-1" returns null without a lookup; any other id must exist in the category.
		return id.equals("-1") ? null : (EquineAnimal)RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").loadEntity(id);
	}

	private static Owner loadOwner(String id)
	{
		return id.equals("-1") ? null : (Owner)RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory").loadEntity(id);
	}

	private static AnimalEvent newEvent(String className) throws IllegalArgumentException
	{
		try
		{
			// The event class needs a no-argument constructor reachable from here, or the
			// reflective failure becomes an IllegalArgumentException.
			return (AnimalEvent)Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch(ReflectiveOperationException exc)
		{
			throw new IllegalArgumentException("Unknown event class " + className, exc);
		}
	}

	private static String displayName(EquineAnimal animal)
	{
		return animal == null ? "" : animal.getDisplayName();
	}

	private static String dateText(Date date)
	{
		// Accepts null, as from getLastBirthingDate with no calved events, and treats year 0 as
		// unknown.
		return date == null || date.getYear() == 0 ? "" : RanchCalculator.getDateString(date);
	}

	/**
	 * The average daily gain, or the adjusted weight, from birth to weaning (first) or from
	 * weaning to yearling; "" while a weight or date is missing.
	 */
	private String weightGain(boolean first, boolean adjusted)
	{
		// Columns 24 and 25 use the birth-to-weaning span and weights 16 and 21. Columns 26 and 27
		// use the weaning-to-yearling span and weights 21 and 23.
		Date start = first ? m_birthDate : m_weaningDate;
		Date end = first ? m_weaningDate : m_yearlingDate;
		double startWeight = getNumber(first ? 16 : 21);
		double endWeight = getNumber(first ? 21 : 23);
		// An end on or before the start gives "" instead of a gain over zero or negative days.
		if(start.getYear() == 0 || end.getYear() == 0 || startWeight == 0 || endWeight == 0 || !end.isAfter(start))
			return "";
		double value = adjusted ? RanchCalculator.getAdjustedWeight(first ? 205 : 365, startWeight, start, endWeight, end)
			: RanchCalculator.getAverageDailyGain(startWeight, start, endWeight, end);
		return NUMBER.format(value);
	}

	/** Keys of the gender texts, by gender code. */
	private static final String[] GENDERS = { "S_GENDER_MALE", "S_GENDER_FEMALE", "S_GENDER_OTHER" };
	/** Column ids of the text and number attributes, in their binary order. */
	public static final int[] TEXT_COLUMNS = { 3, 4, 5, 6, 7, 8, 14, 17, 18, 45, 46, 47, 48, 49 };
	/**
	 * The binary layout is positional, so changing or reordering these arrays makes data written
	 * earlier read into the wrong columns.
	 */
	public static final int[] NUMBER_COLUMNS = { 2, 16, 21, 23, 40, 42, 44 };
	private static final String[] DATE_NAMES = { "m_birthDate", "m_weaningDate", "m_yearlingDate", "m_purchaseDate", "m_saleDate" };
	private static final DecimalFormat NUMBER = new DecimalFormat("0.##");

	/**
	 * "-1" marks an id that has not yet been assigned.
	 */
	private String m_uniqueId = "-1";
	private int m_referenceCount = 0;
	private String m_displayName = "";
	private String m_name = "";
	/** -1 until a gender is chosen. */
	private int m_gender = -1;
	private String m_breedId = "-1";
	private boolean m_raised = false;
	private int m_status = 0;
	private Date m_birthDate = new Date();
	private Date m_weaningDate = new Date();
	private Date m_yearlingDate = new Date();
	private Date m_purchaseDate = new Date();
	private Date m_saleDate = new Date();
	private String m_sireId = "-1";
	/** The dam ids are read directly by EquineAnimalTypeManager. */
	String m_damId = "-1";
	String m_surrogateDamId = "-1";
	private String m_ownerId = "-1";
	private String m_breederId = "-1";
	private java.util.Hashtable m_texts = new java.util.Hashtable();
	private java.util.Hashtable m_numbers = new java.util.Hashtable();
	private Vector m_events = new Vector();
	private JournalEntry[] m_notes = new JournalEntry[0];

	/**
	 * True from construction until the horse is read or written.
	 */
	private boolean m_isDirty = true;
	private long m_timeStamp = 0;
	private EntityTypeManager m_entityTypeManager = null;
}

/*
 * Models a dog in the ranch data model: text, code, date and id fields, plus notes, events, ID
 * records and a purebred record, with derived text for table columns and checks for yearly herd
 * reports. Other dogs, the owner, the breeder and the breed are held only as id strings, where
 * "-1" means none, and are loaded from the data model's categories on each get.
 * getReferencedEntities turns those ids into entities so that incrementReferencedEntities and
 * decrementReferencedEntities can adjust their counts, and removeReferences rewrites the ids when
 * a referenced key changes. The same fields are handled field by field in cloneEntity, in the
 * binary readObject and writeObject, and in writeXML and readXML. The binary reader must follow
 * the writer's order exactly. Reading or writing the binary form clears the dirty flag.
 */
package com.renriRo.ranchManager.data.canine;

import com.renriRo.ranchManager.data.canine.purebred.DefaultPurebredData;
import com.renriRo.ranchManager.data.canine.purebred.PurebredData;
import com.renriRo.ranchManager.data.canineBreed.Breed;
import com.renriRo.ranchManager.data.location.LocationEntityTypeManager;
import com.renriRo.ranchManager.data.location.Resident;
import com.renriRo.ranchManager.data.location.ResidentID;
import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.canine.UIConstants;
import com.renriRo.ranchManager.ui.main.GenericPedigreePanel;
import com.renriRo.ranchManager.ui.main.InbreedResultNode;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;
import java.util.Vector;

/**
 * A dog: its ids and names, titles and tests, gender, breed, colour, birth, parents, breeder and
 * owner, status, purchase and sale, notes, events, ID records and purebred record. It counts the
 * references other entities make to it, and references its owner, breeder, breed, sire, dam,
 * surrogate dam and the animals its events name. Ids of entities not set are "-1".
 *
 * Binary layout: UTF id, int reference count, UTF display name, name, other id (brisket tag),
 * tattoo, tracking id, country, pre-titles, post-titles, tests, colour, birth weight, litter size,
 * description, int gender, UTF breed id, boolean raised, the birth date, UTF sire, dam, surrogate
 * dam, owner and breeder ids, int status, the status date, the purchase date, UTF purchase and
 * sale price, booleans purebred, for sale and mark, int note count and each note, int event count
 * and each event as its class name and data, int ID record count and each record, UTF purebred
 * data class name and the purebred data.
 */
public class CanineAnimal implements AnimalType
{
	/** Gender codes. */
	public static final int MALE = 0;
	/**
	 * The gender code is stored as an int in both stored forms and is part of the string key
	 * S_GENDER_<code> that the table text looks up, so existing codes must keep their numbers.
	 */
	public static final int FEMALE = 1;
	public static final int UNKNOWN_GENDER = 2;

	/** Status codes: in the herd, sold, dead, or kept only for pedigrees. */
	public static final int STATUS_ACTIVE = 0;
	/**
	 * Status codes are saved as ints in both stored forms. isInHeard and the sold and died checks
	 * treat only SOLD and DEAD as leaving the herd, while REFERENCE dogs are excluded only by
	 * isManagedForYear.
	 */
	public static final int STATUS_SOLD = 1;
	public static final int STATUS_DEAD = 2;
	public static final int STATUS_REFERENCE = 3;

	public CanineAnimal()
	{
		// The creation time in milliseconds becomes the time stamp. cloneEntity copies it, but
		// neither stored form saves it, so a dog read back carries the time it was constructed for
		// reading.
		m_timeStamp = new java.util.Date().getTime();
	}

	public String getUniqueId() { return m_uniqueId; }
	public void setUniqueId(String id) { m_uniqueId = id; }

	/**
	 * The dog's id (display name), or its name when it has none.
	 */
	public String getDisplayName() { return m_displayName.equals("") ? m_name : m_displayName; }
	public void setDisplayName(String value) { m_displayName = value; }

	/**
	 * Returns getDisplayName unchanged, so a dog with no id shows its name here too.
	 */
	public String getUniqueDisplayName() { return getDisplayName(); }

	public String getName() { return m_name; }
	public void setName(String value) { m_name = value; }

	/** Another id, such as an ear or brisket tag. */
	public String getBrisketTag() { return m_brisketTag; }
	public void setBrisketTag(String value) { m_brisketTag = value; }

	public String getTattoo() { return m_tattoo; }
	public void setTattoo(String value) { m_tattoo = value; }

	public String getTrackingId() { return m_trackingId; }
	public void setTrackingId(String value) { m_trackingId = value; }

	public String getCountry() { return m_country; }
	public void setCountry(String value) { m_country = value; }

	public String getPreTitles() { return m_preTitles; }
	public void setPreTitles(String value) { m_preTitles = value; }

	public String getPostTitles() { return m_postTitles; }
	public void setPostTitles(String value) { m_postTitles = value; }

	public String getTests() { return m_tests; }
	public void setTests(String value) { m_tests = value; }

	public String getColor() { return m_color; }
	public void setColor(String value) { m_color = value; }

	public String getBirthWeight() { return m_birthWeight; }
	public void setBirthWeight(String value) { m_birthWeight = value; }

	public String getLitterSize() { return m_litterSize; }
	public void setLitterSize(String value) { m_litterSize = value; }

	public String getDescription() { return m_description; }
	public void setDescription(String value) { m_description = value; }

	/** MALE, FEMALE or UNKNOWN_GENDER; -1 until chosen. */
	public int getGender() { return m_gender; }
	public void setGender(int value) { m_gender = value; }

	/**
	 * The breed, or null when none is set.
	 */
	public Breed getBreed()
	{
		// "-1" is the no-breed id. Any other id is loaded from the breed category on every call,
		// and no Breed object is kept on the dog.
		if (m_breedId.equals("-1"))
			return null;
		return (Breed)RanchManagerDataModel.getInstance().retrieveDataCategory("CanineBreedCategory").loadEntity(m_breedId);
	}

	/**
	 * Only the id is stored and reference counts are not touched. decrementReferencedEntities
	 * later works from the current ids, so a change made between an increment and its decrement
	 * moves the decrement onto the new breed.
	 */
	public void setBreed(String breedId) { m_breedId = breedId; }

	/** True for a dog born on the ranch, false for one bought in. */
	public boolean isRaised() { return m_raised; }
	public void setRaised(boolean value) { m_raised = value; }

	/** Year 0 when not known. */
	public Date getBirthDate() { return m_birthDate; }
	/**
	 * The Date is kept as given, not copied, so later changes the caller makes to it change the
	 * dog.
	 */
	public void setBirthDate(Date value) { m_birthDate = value; }

	public String getSireId() { return m_sireId; }

	public String getDamId() { return m_damId; }

	public String getSurrogateDamId() { return m_surrogateDamId; }
	/**
	 * Like setOwner, setBreeder and setBreed, the parent setters store only the id and leave
	 * reference counts alone.
	 */
	public void setSire(String id) { m_sireId = id; }

	public void setDam(String id) { m_damId = id; }
	public void setSurrogateDam(String id) { m_surrogateDamId = id; }

	/**
	 * Each parent getter loads by id on every call and returns null for "-1".
	 */
	public CanineAnimal getSire() { return load(m_sireId); }

	public CanineAnimal getDam() { return load(m_damId); }

	public CanineAnimal getSurrogateDam() { return load(m_surrogateDamId); }

	/**
	 * The generic getters return the same dogs typed as AnimalType, for callers that only know
	 * that interface.
	 */
	public AnimalType getGenericSire() { return getSire(); }

	public AnimalType getGenericDam() { return getDam(); }

	/**
	 * The owner, or null when none is set.
	 */
	public Owner getOwner() { return loadOwner(m_ownerId); }
	public void setOwner(String ownerId) { m_ownerId = ownerId; }

	/**
	 * The breeder, or null when none is set.
	 */
	public Owner getBreeder() { return loadOwner(m_breederId); }
	public void setBreeder(String ownerId) { m_breederId = ownerId; }

	/** STATUS_ACTIVE, STATUS_SOLD, STATUS_DEAD or STATUS_REFERENCE. */
	public int getStatus() { return m_status; }
	public void setStatus(int value) { m_status = value; }

	/** The date the dog was sold or died. */
	public Date getStatusDate() { return m_statusDate; }
	/**
	 * The status date counts only with STATUS_SOLD or STATUS_DEAD. Every year check and the
	 * sale-date column ignore it for other statuses.
	 */
	public void setStatusDate(Date value) { m_statusDate = value; }

	public Date getPurchaseDate() { return m_purchaseDate; }
	public void setPurchaseDate(Date value) { m_purchaseDate = value; }

	public String getPurchasePrice() { return m_purchasePrice; }
	public void setPurchasePrice(String value) { m_purchasePrice = value; }

	public String getSalePrice() { return m_salePrice; }
	public void setSalePrice(String value) { m_salePrice = value; }

	public boolean isPurebred() { return m_purebred; }
	public void setPurebred(boolean value) { m_purebred = value; }

	public boolean getMarkForSale() { return m_markForSale; }
	public void setMarkForSale(boolean value) { m_markForSale = value; }

	/** A flag the user sets to single the dog out. */
	public boolean getMarkAnimal() { return m_markAnimal; }
	public void setMarkAnimal(boolean value) { m_markAnimal = value; }

	/**
	 * The array itself is returned and stored, not copied. setNotes must get a non-null array,
	 * because notesText, cloneEntity and writeObject read its length.
	 */
	public JournalEntry[] getNotes() { return m_notes; }
	public void setNotes(JournalEntry[] notes) { m_notes = notes; }

	/**
	 * Returned and stored without copying. cloneEntity and writeObject read the array's length, so
	 * it must not be null.
	 */
	public AnimalIDRecord[] getAnimalIDRecordData() { return m_idRecords; }
	public void setAnimalIDRecordData(AnimalIDRecord[] records) { m_idRecords = records; }

	/**
	 * Must never be null while the dog is in use: cloneEntity, writeObject and column 6 of the
	 * table text call it directly. Its class name is saved so that readObject can rebuild the same
	 * subclass.
	 */
	public PurebredData getPurebredData() { return m_purebredData; }
	public void setPurebredData(PurebredData data) { m_purebredData = data; }

	/*********************************************************************************************
	 * The dog through the years
	 *********************************************************************************************/

	/**
	 * In the herd in the year: arrived (born, or bought when not raised) in or before it, and not
	 * sold or dead before it. An unknown arrival year counts as arrived.
	 */
	public boolean isInHeard(int year)
	{
		// Example: a bought dog (raised false) with purchase year 2019 and birth year 2017 arrives
		// in 2019. If its purchase year is 0 (unknown), the birth year 2017 is used instead. A
		// birth year of 0 makes the arrival year 0, which is at or before any later year.
		Date arrival = (!m_raised && m_purchaseDate.getYear() != 0) ? m_purchaseDate : m_birthDate;
		// Being sold or dead only removes the dog from years after the status year: a dog sold in
		// 2021 is still in the herd for 2021 and gone for 2022.
		boolean gone = (m_status == STATUS_SOLD || m_status == STATUS_DEAD) && m_statusDate.getYear() < year;
		return arrival.getYear() <= year && !gone;
	}

	/**
	 * Managed in the year: an owner the ranch manages, not a pedigree-only dog, and in the herd.
	 */
	public boolean isManagedForYear(int year)
	{
		// getOwner loads the owner, so a dog whose owner id is "-1" is never managed.
		Owner owner = getOwner();
		return owner != null && owner.isManaged() && m_status != STATUS_REFERENCE && isInHeard(year);
	}

	/**
	 * Only the year of the date matters; the day and month are ignored.
	 */
	public boolean isManagedOn(Date date) { return isManagedForYear(date.getYear()); }

	/**
	 * Each year check needs the matching status as well as the year, so a sold dog's status date
	 * never counts as a death.
	 */
	public boolean isSoldInYear(int year) { return m_status == STATUS_SOLD && m_statusDate.getYear() == year; }

	public boolean hasDiedInYear(int year) { return m_status == STATUS_DEAD && m_statusDate.getYear() == year; }

	/** A dog counts as adult a year after its birth. */
	public int getDaysToAdult() { return 365; }

	/**
	 * The offspring born in the year, as far as the type manager's offspring index knows them.
	 */
	public AnimalType[] getOffspringForYear(int year)
	{
		Vector offspring = new Vector();
		String[] ids = CanineAnimalTypeManager.getChildrenFor(m_uniqueId);
		// A null id list from the type manager is treated as no children and yields an empty
		// array.
		for (int idx = 0; ids != null && idx < ids.length; idx++)
		{
			CanineAnimal child = load(ids[idx]);
			// Only the birth year is compared, so a child with an unknown birth year (0) appears
			// only when the year asked for is 0.
			if (child.getBirthDate().getYear() == year)
				offspring.add(child);
		}
		// The Vector is untyped, so toArray with a typed array is what makes the result an
		// AnimalType[].
		return (AnimalType[])offspring.toArray(new AnimalType[offspring.size()]);
	}

	public GenericPedigreePanel createGenericPedigreePanel()
	{
		return new GenericPedigreePanel();
	}

	/**
	 * Returns an empty result node without looking at the ancestors or the flag.
	 */
	public InbreedResultNode getRootInbredResultNode(AnimalType[] primaryAncestors, AnimalType[] secondaryAncestors, boolean checkOffspring) { return new InbreedResultNode(); }

	/**
	 * Where the dog lived on the date, from the locations' resident history; null when nowhere.
	 */
	public ResidentID getCurrentLocation(Date date)
	{
		// Passes the dog's id and its category name; the answer comes entirely from the location
		// manager.
		return LocationEntityTypeManager.getCurrentLocation(m_uniqueId, "CanineAnimalCategory", date);
	}

	/*********************************************************************************************
	 * Events
	 *********************************************************************************************/

	public AnimalEvent[] getAnimalEventData() { return (AnimalEvent[])m_events.toArray(new AnimalEvent[m_events.size()]); }

	/**
	 * The events of the class (not of its subclasses) on the date.
	 */
	public Vector getEvents(Class eventClass, Date date)
	{
		Vector result = new Vector();
		for (int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent)m_events.get(idx);
			// The event date must equal the given date through Date.equals, not merely fall in the
			// same year.
			if (event.getClass() == eventClass && event.getEventDate().equals(date))
				result.add(event);
		}
		return result;
	}

	public void insertEvent(AnimalEvent event)
	{
		// Events are kept in insertion order. No duplicate or date check is made, and the counts
		// of entities the event references are not adjusted here.
		m_events.add(event);
	}

	public void deleteEvent(AnimalEvent event)
	{
		// Removes the first element equal to the argument, as Vector.remove(Object) does. Nothing
		// happens when the event is absent.
		m_events.remove(event);
	}

	/*********************************************************************************************
	 * Table text
	 *********************************************************************************************/

	/**
	 * The text of the type manager's column for the year; "" for a column the dog keeps no value
	 * for. Dates and due dates of the year are taken at its end, or today in the current year.
	 */
	public String getAttributeText(int attributeIndex, int year)
	{
		// Indexes with no case here, such as 2, 3, 14 and 17, reach the default and give an empty
		// string. A RanchManagerSystemException thrown while loading a related entity also becomes
		// an empty string.
		try
		{
			switch (attributeIndex)
			{
				case 0: return getDisplayName();
				case 1: return m_name;
				case 4: return m_brisketTag;
				case 5: return m_tattoo;
				case 6: return m_purebredData.getRegistrationNumber();
				case 7: return m_trackingId;
				case 8: return m_country;
				// A gender of -1 (not chosen) gives an empty string, while 0, 1 and 2 become the
				// keys S_GENDER_0, S_GENDER_1 and S_GENDER_2.
				case 9: return m_gender < 0 ? "" : UIConstants.loadString("S_GENDER_" + m_gender);
				case 10: return nameOf(getSire());
				case 11: return nameOf(getDam());
				case 12: return nameOf(getSurrogateDam());
				case 13: return nameOf(getBreed());
				case 15: return dateText(m_birthDate);
				case 16: return m_birthWeight;
				case 18: return m_color;
				case 19: return notesText();
				case 28: return nameOf(getOwner());
				// Birth year 0 means unknown and shows as empty; otherwise, for example, 2018
				// shows as "2018".
				case 29: return m_birthDate.getYear() == 0 ? "" : "" + m_birthDate.getYear();
				case 30: return LocationEntityTypeManager.getCurrentLocationText(m_uniqueId, "CanineAnimalCategory", year);
				// Columns 33 to 35 show the due date itself, 30 days before it and 30 days after
				// it, each for the given year.
				case 33: return dateText(getDueDate(year, 0));
				case 34: return dateText(getDueDate(year, -30));
				case 35: return dateText(getDueDate(year, 30));
				case 36: return LocationEntityTypeManager.getSireExposureText(m_uniqueId, "CanineAnimalCategory", year);
				// Passes the dam's birth date with this dog's birth year to getAgeText, in the
				// same way column 38 passes this dog's birth date with the table year.
				case 37: return getDam() == null ? "" : RanchCalculator.getAgeText(getDam().getBirthDate(), m_birthDate.getYear());
				case 38: return RanchCalculator.getAgeText(m_birthDate, year);
				case 39: return nameOf(getBreeder());
				case 41: return dateText(m_purchaseDate);
				case 42: return m_purchasePrice;
				// The status date is shown as a sale date only for sold dogs, so a dead dog's date
				// is left out.
				case 43: return m_status == STATUS_SOLD ? dateText(m_statusDate) : "";
				case 44: return m_salePrice;
				case 45: return m_litterSize;
				case 46: return m_preTitles;
				case 47: return m_postTitles;
				case 48: return m_tests;
				case 49: return dateText(getLastBirthingDate());
				default: return "";
			}
		}
		catch (RanchManagerSystemException exc)
		{
			return "";
		}
	}

	/**
	 * Gives the same text as getAttributeText, passing relativeDate on as the year.
	 */
	public Object getAttributeValue(int attributeID, int relativeDate) { return getAttributeText(attributeID, relativeDate); }

	/**
	 * The due date (moved by the offset in days) of the last insemination or embryo transplant
	 * in the year or the gestation before it; null when there is none or no breed.
	 */
	public Date getDueDate(int year, int offset)
	{
		Date due = null;
		// The breed is checked before each pass, so a dog with no breed never looks at an event
		// and gets null.
		for (int idx = 0; getBreed() != null && idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent)m_events.get(idx);
			if (event instanceof AIAnimalEvent || event instanceof EmbryoTransplantEvent)
			{
				// Example: an insemination 40 days before the end of a year, with a 63-day
				// gestation period, gives a due date 23 days into the next year. That due date
				// counts for the next year, not the year of the insemination.
				Date date = RanchCalculator.addDays(getBreed().getGestationPeriod(), event.getEventDate());
				// Only due dates that fall in the requested year compete, and the latest of them
				// is kept.
				if (date.getYear() == year && (due == null || due.isBefore(date)))
					due = date;
			}
		}
		// The offset is applied after the due date is chosen, so offsets of -30 and 30 move the
		// same chosen date.
		return due == null ? null : RanchCalculator.addDays(offset, due);
	}

	/** The date of the dog's last litter, or null when it had none. */
	public Date getLastBirthingDate()
	{
		Date last = null;
		for (int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent)m_events.get(idx);
			// Each AnimalCalvedEvent counts as a litter, and the latest event date wins, so the
			// order of the events does not matter.
			if (event instanceof AnimalCalvedEvent && (last == null || last.isBefore(event.getEventDate())))
				last = event.getEventDate();
		}
		return last;
	}

	private String notesText()
	{
		StringBuffer text = new StringBuffer();
		for (int idx = 0; idx < m_notes.length; idx++)
			text.append(idx == 0 ? "" : "; ").append(m_notes[idx].getSubject());
		return text.toString();
	}

	private static String nameOf(Entity entity)
	{
		// A null entity, such as a missing sire, becomes an empty string.
		return entity == null ? "" : entity.getDisplayName();
	}

	private static String dateText(Date date)
	{
		// Null dates and year-0 dates both show as empty, so unknown dates and absent due dates
		// look the same.
		return date == null || date.getYear() == 0 ? "" : RanchCalculator.getDateString(date);
	}

	/*********************************************************************************************
	 * References
	 *********************************************************************************************/

	public void incrementCount()
	{
		// Called by other entities when they start referring to this dog. The count is saved in
		// both stored forms and copied by cloneEntity.
		m_referenceCount++;
	}

	public void decrementCount()
	{
		m_referenceCount--;
	}

	public int getCount() { return m_referenceCount; }

	/**
	 * Counts this dog's references to its owner, breeder, breed, sire, dam and surrogate dam, and
	 * those of its events.
	 */
	public void incrementReferencedEntities()
	{
		// Each field adds its own count, so a dog whose owner is also its breeder adds two to that
		// owner's count.
		Entity[] referenced = getReferencedEntities();
		for (int idx = 0; idx < referenced.length; idx++)
			referenced[idx].incrementCount();
		// The dog's events then count their own references, so the events list must also stay the
		// same between an increment and its decrement.
		for (int idx = 0; idx < m_events.size(); idx++)
			((AnimalEvent)m_events.get(idx)).incrementReferencedEntities();
	}

	/**
	 * Mirrors incrementReferencedEntities but decrements whatever the ids point to now, so it must
	 * run with the same ids and events that were counted.
	 */
	public void decrementReferencedEntities()
	{
		Entity[] referenced = getReferencedEntities();
		for (int idx = 0; idx < referenced.length; idx++)
			referenced[idx].decrementCount();
		for (int idx = 0; idx < m_events.size(); idx++)
			((AnimalEvent)m_events.get(idx)).decrementReferencedEntities();
	}

	private Entity[] getReferencedEntities()
	{
		Vector referenced = new Vector();
		// Each pair is a category name and the id to load from it; the order only sets the order
		// of the result.
		String[][] references = { { "OwnerCategory", m_ownerId }, { "OwnerCategory", m_breederId }, { "CanineBreedCategory", m_breedId },
			{ "CanineAnimalCategory", m_sireId }, { "CanineAnimalCategory", m_damId }, { "CanineAnimalCategory", m_surrogateDamId } };
		for (int idx = 0; idx < references.length; idx++)
		{
			// "-1" marks an unset link, which is skipped rather than loaded.
			if (!references[idx][1].equals("-1"))
				referenced.add(RanchManagerDataModel.getInstance().retrieveDataCategory(references[idx][0]).loadEntity(references[idx][1]));
		}
		return (Entity[])referenced.toArray(new Entity[referenced.size()]);
	}

	public boolean removeReferences(String categoryID, String oldKey, String newKey)
	{
		boolean changed = false;
		// For a dog key, every parent link equal to the old key is rewritten, so a dog used as
		// both dam and surrogate dam has both fields changed.
		if (categoryID.equals("CanineAnimalCategory"))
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
		// Owner and breeder are checked separately for the same reason: one owner key can fill
		// both fields.
		if (categoryID.equals("OwnerCategory") && m_ownerId.equals(oldKey))
		{
			m_ownerId = newKey;
			changed = true;
		}
		if (categoryID.equals("OwnerCategory") && m_breederId.equals(oldKey))
		{
			m_breederId = newKey;
			changed = true;
		}
		if (categoryID.equals("CanineBreedCategory") && m_breedId.equals(oldKey))
		{
			m_breedId = newKey;
			changed = true;
		}
		// The events are asked whatever the category. The |= operator keeps changed true once any
		// step has set it, and later events are still processed.
		for (int idx = 0; idx < m_events.size(); idx++)
			changed |= ((AnimalEvent)m_events.get(idx)).removeReferences(categoryID, oldKey, newKey);
		return changed;
	}

	/*********************************************************************************************
	 * Entity plumbing
	 *********************************************************************************************/

	public EntityTypeManager getEntityTypeManager() { return m_entityTypeManager; }
	public void setEntityTypeManager(EntityTypeManager manager) { m_entityTypeManager = manager; }

	public boolean isDirty() { return m_isDirty; }

	public long getTimeStamp() { return m_timeStamp; }

	/**
	 * Accepts every dog: no field is checked and no exception is thrown.
	 */
	public void validateEntityInternal() throws EntityValidationException
	{
	}

	/**
	 * There is no earlier stored version of this class to convert from.
	 */
	public void convertFromPrevious(ParentEntity previousVersion)
	{
	}

	/**
	 * Adds no calendar events for any month.
	 */
	public void addCalendarEventsForMonth(TransientEventHolder eventHolder, int year, int month)
	{
	}

	/**
	 * Records nothing when the display name changes.
	 */
	public void pushDisplayNameChangeRecord()
	{
	}

	/**
	 * There is no change history to clear.
	 */
	public void clearChangeHistory()
	{
	}

	/** Dogs keep no images. */
	public void appendImageNames(Vector<String> imageNames)
	{
	}

	public void appendMissingImageNames(Vector<String> imageNames)
	{
	}

	public Entity cloneEntity()
	{
		// The clone is built field by field, so a field added to the class must be added here as
		// well as to both stored forms.
		CanineAnimal clone = new CanineAnimal();
		clone.m_uniqueId = m_uniqueId;
		clone.m_referenceCount = m_referenceCount;
		clone.m_displayName = m_displayName;
		clone.m_name = m_name;
		clone.m_brisketTag = m_brisketTag;
		clone.m_tattoo = m_tattoo;
		clone.m_trackingId = m_trackingId;
		clone.m_country = m_country;
		clone.m_preTitles = m_preTitles;
		clone.m_postTitles = m_postTitles;
		clone.m_tests = m_tests;
		clone.m_color = m_color;
		clone.m_birthWeight = m_birthWeight;
		clone.m_litterSize = m_litterSize;
		clone.m_description = m_description;
		clone.m_gender = m_gender;
		clone.m_breedId = m_breedId;
		clone.m_raised = m_raised;
		// Dates are cloned so that editing the clone's dates leaves this dog's dates alone;
		// strings are shared, which is harmless because they cannot change.
		clone.m_birthDate = m_birthDate.cloneDate();
		clone.m_sireId = m_sireId;
		clone.m_damId = m_damId;
		clone.m_surrogateDamId = m_surrogateDamId;
		clone.m_ownerId = m_ownerId;
		clone.m_breederId = m_breederId;
		clone.m_status = m_status;
		clone.m_statusDate = m_statusDate.cloneDate();
		clone.m_purchaseDate = m_purchaseDate.cloneDate();
		clone.m_purchasePrice = m_purchasePrice;
		clone.m_salePrice = m_salePrice;
		clone.m_purebred = m_purebred;
		clone.m_markForSale = m_markForSale;
		clone.m_markAnimal = m_markAnimal;
		// Notes, events and ID records are cloned one by one into new containers, so adding to or
		// editing the clone's lists does not touch this dog.
		clone.m_notes = new JournalEntry[m_notes.length];
		for (int idx = 0; idx < m_notes.length; idx++)
			clone.m_notes[idx] = (JournalEntry)m_notes[idx].cloneEntry();
		for (int idx = 0; idx < m_events.size(); idx++)
			clone.m_events.add(((AnimalEvent)m_events.get(idx)).cloneAnimalEvent());
		clone.m_idRecords = new AnimalIDRecord[m_idRecords.length];
		for (int idx = 0; idx < m_idRecords.length; idx++)
			clone.m_idRecords[idx] = m_idRecords[idx].cloneAnimalIDRecord();
		// The purebred record is copied through its own clonePurebredData.
		clone.m_purebredData = m_purebredData.clonePurebredData();
		clone.m_isDirty = m_isDirty;
		clone.m_timeStamp = m_timeStamp;
		// The type manager is shared, not copied, so both dogs point to the same manager.
		clone.m_entityTypeManager = m_entityTypeManager;
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		// Fields are read in exactly the order writeObject writes them. Moving, adding or removing
		// one on either side breaks the reading of every later field.
		m_uniqueId = file.readUTF();
		m_referenceCount = file.readInt();
		m_displayName = file.readUTF();
		m_name = file.readUTF();
		m_brisketTag = file.readUTF();
		m_tattoo = file.readUTF();
		m_trackingId = file.readUTF();
		m_country = file.readUTF();
		m_preTitles = file.readUTF();
		m_postTitles = file.readUTF();
		m_tests = file.readUTF();
		m_color = file.readUTF();
		m_birthWeight = file.readUTF();
		m_litterSize = file.readUTF();
		m_description = file.readUTF();
		m_gender = file.readInt();
		m_breedId = file.readUTF();
		m_raised = file.readBoolean();
		// Dates are filled in place, so a Date already handed out by getBirthDate, getStatusDate
		// or getPurchaseDate takes on the value read.
		m_birthDate.readObject(file);
		m_sireId = file.readUTF();
		m_damId = file.readUTF();
		m_surrogateDamId = file.readUTF();
		m_ownerId = file.readUTF();
		m_breederId = file.readUTF();
		m_status = file.readInt();
		m_statusDate.readObject(file);
		m_purchaseDate.readObject(file);
		m_purchasePrice = file.readUTF();
		m_salePrice = file.readUTF();
		m_purebred = file.readBoolean();
		m_markForSale = file.readBoolean();
		m_markAnimal = file.readBoolean();
		// Each list is a count followed by that many elements; a count of 0 gives an empty array,
		// never null.
		m_notes = new JournalEntry[file.readInt()];
		for (int idx = 0; idx < m_notes.length; idx++)
		{
			m_notes[idx] = new JournalEntry();
			m_notes[idx].readObject(file);
		}
		m_events = new Vector();
		int count = file.readInt();
		for (int idx = 0; idx < count; idx++)
		{
			// Each event's class name comes first, so the event is created as its own subclass by
			// reflection and then reads its own data.
			AnimalEvent event = (AnimalEvent)newInstance(file.readUTF());
			event.readObject(file);
			m_events.add(event);
		}
		m_idRecords = new AnimalIDRecord[file.readInt()];
		for (int idx = 0; idx < m_idRecords.length; idx++)
		{
			m_idRecords[idx] = new AnimalIDRecord();
			m_idRecords[idx].readObject(file);
		}
		// The purebred record is rebuilt the same way from its class name, so its subclass
		// survives a save and load.
		m_purebredData = (PurebredData)newInstance(file.readUTF());
		m_purebredData.readObject(file);
		// A dog just read matches its stored form, so it is no longer dirty; writeObject clears
		// the flag for the same reason.
		m_isDirty = false;
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_uniqueId);
		file.writeInt(m_referenceCount);
		file.writeUTF(m_displayName);
		file.writeUTF(m_name);
		file.writeUTF(m_brisketTag);
		file.writeUTF(m_tattoo);
		file.writeUTF(m_trackingId);
		file.writeUTF(m_country);
		file.writeUTF(m_preTitles);
		file.writeUTF(m_postTitles);
		file.writeUTF(m_tests);
		file.writeUTF(m_color);
		file.writeUTF(m_birthWeight);
		file.writeUTF(m_litterSize);
		file.writeUTF(m_description);
		file.writeInt(m_gender);
		file.writeUTF(m_breedId);
		file.writeBoolean(m_raised);
		m_birthDate.writeObject(file);
		file.writeUTF(m_sireId);
		file.writeUTF(m_damId);
		file.writeUTF(m_surrogateDamId);
		file.writeUTF(m_ownerId);
		file.writeUTF(m_breederId);
		file.writeInt(m_status);
		m_statusDate.writeObject(file);
		m_purchaseDate.writeObject(file);
		file.writeUTF(m_purchasePrice);
		file.writeUTF(m_salePrice);
		file.writeBoolean(m_purebred);
		file.writeBoolean(m_markForSale);
		file.writeBoolean(m_markAnimal);
		file.writeInt(m_notes.length);
		for (int idx = 0; idx < m_notes.length; idx++)
			m_notes[idx].writeObject(file);
		file.writeInt(m_events.size());
		for (int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent)m_events.get(idx);
			// The fully qualified class name is written so that readObject can find the class with
			// Class.forName. Renaming or moving an event class makes data saved under the old name
			// fail to load.
			file.writeUTF(event.getClass().getName());
			event.writeObject(file);
		}
		file.writeInt(m_idRecords.length);
		for (int idx = 0; idx < m_idRecords.length; idx++)
			m_idRecords[idx].writeObject(file);
		file.writeUTF(m_purebredData.getClass().getName());
		m_purebredData.writeObject(file);
		m_isDirty = false;
	}

	/**
	 * The dog's own attributes come before its lists, whose elements reuse names such as
	 * m_uniqueId, so that readXML finds the dog's first.
	 */
	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("CanineAnimal");
		file.writeAttrStart();
		file.writeAttribute("m_uniqueId", m_uniqueId);
		file.writeAttribute("m_referenceCount", m_referenceCount);
		file.writeAttribute("m_displayName", m_displayName);
		file.writeAttribute("m_name", m_name);
		file.writeAttribute("m_brisketTag", m_brisketTag);
		file.writeAttribute("m_tattoo", m_tattoo);
		file.writeAttribute("m_trackingId", m_trackingId);
		file.writeAttribute("m_country", m_country);
		file.writeAttribute("m_preTitles", m_preTitles);
		file.writeAttribute("m_postTitles", m_postTitles);
		file.writeAttribute("m_tests", m_tests);
		file.writeAttribute("m_color", m_color);
		file.writeAttribute("m_birthWeight", m_birthWeight);
		file.writeAttribute("m_litterSize", m_litterSize);
		// The description is stored under the XML name m_animalDescription, not m_description, and
		// readXML reads the same name.
		file.writeAttribute("m_animalDescription", m_description);
		file.writeAttribute("m_gender", m_gender);
		file.writeAttribute("m_breedId", m_breedId);
		file.writeAttribute("m_raised", m_raised);
		file.writeAttribute("m_birthDate", m_birthDate);
		file.writeAttribute("m_sireId", m_sireId);
		file.writeAttribute("m_damId", m_damId);
		file.writeAttribute("m_surrogateDamId", m_surrogateDamId);
		file.writeAttribute("m_ownerId", m_ownerId);
		file.writeAttribute("m_breederId", m_breederId);
		file.writeAttribute("m_status", m_status);
		file.writeAttribute("m_statusDate", m_statusDate);
		file.writeAttribute("m_purchaseDate", m_purchaseDate);
		file.writeAttribute("m_purchasePrice", m_purchasePrice);
		file.writeAttribute("m_salePrice", m_salePrice);
		file.writeAttribute("m_purebred", m_purebred);
		file.writeAttribute("m_markForSale", m_markForSale);
		file.writeAttribute("m_markAnimal", m_markAnimal);
		// Each list is written as one attribute holding its elements, which readXML splits apart
		// with an RMXMLBuffer.
		file.writeList("m_notes", m_notes);
		file.writeList("m_events", m_events);
		file.writeList("m_idRecords", m_idRecords);
		// The purebred record is written as a nested attribute; readXML expects an m_moduleType
		// attribute inside it that names the class to create.
		file.writeAttribute("m_purebredData", m_purebredData);
		file.writeAttrEnd();
		file.writeEndToken("CanineAnimal");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("CanineAnimal"));
	}

	public void readXML(String data)
	{
		// Id fields go through getIDAttribute and text fields through getStringAttribute, so the
		// two kinds are read by different methods.
		m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
		m_referenceCount = RMXMLFile.getIntAttribute(data, "m_referenceCount");
		m_displayName = RMXMLFile.getStringAttribute(data, "m_displayName");
		m_name = RMXMLFile.getStringAttribute(data, "m_name");
		m_brisketTag = RMXMLFile.getStringAttribute(data, "m_brisketTag");
		m_tattoo = RMXMLFile.getStringAttribute(data, "m_tattoo");
		m_trackingId = RMXMLFile.getStringAttribute(data, "m_trackingId");
		m_country = RMXMLFile.getStringAttribute(data, "m_country");
		m_preTitles = RMXMLFile.getStringAttribute(data, "m_preTitles");
		m_postTitles = RMXMLFile.getStringAttribute(data, "m_postTitles");
		m_tests = RMXMLFile.getStringAttribute(data, "m_tests");
		m_color = RMXMLFile.getStringAttribute(data, "m_color");
		m_birthWeight = RMXMLFile.getStringAttribute(data, "m_birthWeight");
		m_litterSize = RMXMLFile.getStringAttribute(data, "m_litterSize");
		m_description = RMXMLFile.getStringAttribute(data, "m_animalDescription");
		m_gender = RMXMLFile.getIntAttribute(data, "m_gender");
		m_breedId = RMXMLFile.getIDAttribute(data, "m_breedId");
		m_raised = RMXMLFile.getBooleanAttribute(data, "m_raised");
		RMXMLFile.getAttribute(data, "m_birthDate", m_birthDate);
		m_sireId = RMXMLFile.getIDAttribute(data, "m_sireId");
		m_damId = RMXMLFile.getIDAttribute(data, "m_damId");
		m_surrogateDamId = RMXMLFile.getIDAttribute(data, "m_surrogateDamId");
		m_ownerId = RMXMLFile.getIDAttribute(data, "m_ownerId");
		m_breederId = RMXMLFile.getIDAttribute(data, "m_breederId");
		m_status = RMXMLFile.getIntAttribute(data, "m_status");
		RMXMLFile.getAttribute(data, "m_statusDate", m_statusDate);
		RMXMLFile.getAttribute(data, "m_purchaseDate", m_purchaseDate);
		m_purchasePrice = RMXMLFile.getStringAttribute(data, "m_purchasePrice");
		m_salePrice = RMXMLFile.getStringAttribute(data, "m_salePrice");
		m_purebred = RMXMLFile.getBooleanAttribute(data, "m_purebred");
		m_markForSale = RMXMLFile.getBooleanAttribute(data, "m_markForSale");
		m_markAnimal = RMXMLFile.getBooleanAttribute(data, "m_markAnimal");
		// Notes are read as EventEntry elements and ID records as AnimalIDRecord elements, each
		// after readThroughListCount gives their number.
		RMXMLBuffer list = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_notes"));
		m_notes = new JournalEntry[list.readThroughListCount()];
		for (int idx = 0; idx < m_notes.length; idx++)
		{
			m_notes[idx] = new JournalEntry();
			m_notes[idx].readXML(list.readThrough("EventEntry"));
		}
		list = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_events"));
		m_events = new Vector();
		int count = list.readThroughListCount();
		for (int idx = 0; idx < count; idx++)
			m_events.add(AnimalEvent.createFromXML(list.readThrough("AnimalEvent")));
		list = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_idRecords"));
		m_idRecords = new AnimalIDRecord[list.readThroughListCount()];
		for (int idx = 0; idx < m_idRecords.length; idx++)
		{
			m_idRecords[idx] = new AnimalIDRecord();
			m_idRecords[idx].readXML(list.readThrough("AnimalIDRecord"));
		}
		String purebredData = RMXMLFile.getAttribute(data, "m_purebredData");
		// The m_moduleType attribute inside the purebred element names the class to create by
		// reflection.
		m_purebredData = (PurebredData)newInstance(RMXMLFile.getAttribute(purebredData, "m_moduleType"));
		m_purebredData.readXML(purebredData);
	}

	/**
	 * Dogs keep no change records; they travel whole in the project XML.
	 */
	public int getChangeCount(long synchStamp, String targetDevice) { return 0; }

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		return false;
	}

	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		return false;
	}

	/**
	 * The dog with the id, or null for "-1".
	 */
	static CanineAnimal load(String id)
	{
		// "-1" is the no-dog id. Package access lets other classes in this package load a dog by
		// id.
		if (id.equals("-1"))
			return null;
		return (CanineAnimal)RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory").loadEntity(id);
	}

	private static Owner loadOwner(String id)
	{
		if (id.equals("-1"))
			return null;
		// Serves both getOwner and getBreeder, which share the owner category.
		return (Owner)RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory").loadEntity(id);
	}

	/** An event or purebred data object of the stored class name. */
	private static Object newInstance(String className)
	{
		try
		{
			// The class needs an accessible no-argument constructor. Any reflective failure, such
			// as a missing class, becomes a RanchManagerSystemException that names the class.
			return Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException exc)
		{
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_COULD_NOT_INSTANTIATE_ENTITY_CLASS, "Could not instantiate a part of a dog.", className);
		}
	}

	/**
	 * Starts as "-1", the same value that means unset for every id field here.
	 */
	private String m_uniqueId = "-1";
	private int m_referenceCount = 0;
	private String m_displayName = "";
	private String m_name = "";
	private String m_brisketTag = "";
	private String m_tattoo = "";
	private String m_trackingId = "";
	private String m_country = "";
	private String m_preTitles = "";
	private String m_postTitles = "";
	private String m_tests = "";
	private String m_color = "";
	private String m_birthWeight = "";
	private String m_litterSize = "";
	private String m_description = "";
	private int m_gender = -1;
	private String m_breedId = "-1";
	/**
	 * New dogs count as raised, so isInHeard uses their birth date until this is set to false.
	 */
	private boolean m_raised = true;
	private Date m_birthDate = new Date();
	private String m_sireId = "-1";
	/** Read directly by the type manager. */
	String m_damId = "-1";
	String m_surrogateDamId = "-1";
	private String m_ownerId = "-1";
	private String m_breederId = "-1";
	private int m_status = STATUS_ACTIVE;
	private Date m_statusDate = new Date();
	private Date m_purchaseDate = new Date();
	private String m_purchasePrice = "";
	private String m_salePrice = "";
	private boolean m_purebred = false;
	private boolean m_markForSale = false;
	private boolean m_markAnimal = false;
	private JournalEntry[] m_notes = new JournalEntry[0];
	/**
	 * Holds AnimalEvent objects only; every reader casts its elements to AnimalEvent.
	 */
	private Vector m_events = new Vector();
	private AnimalIDRecord[] m_idRecords = new AnimalIDRecord[0];
	/**
	 * A new dog starts with DefaultPurebredData rather than null, so code that reads the purebred
	 * record needs no null check.
	 */
	private PurebredData m_purebredData = new DefaultPurebredData();
	/** True from construction until the dog is read or written. */
	private boolean m_isDirty = true;
	/**
	 * Overwritten by the constructor with the creation time.
	 */
	private long m_timeStamp = 0;
	private EntityTypeManager m_entityTypeManager = null;
}

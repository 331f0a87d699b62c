package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.location.LocationEntityTypeManager;
import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.sheep.purebred.DefaultPurebredData;
import com.renriRo.ranchManager.data.sheep.purebred.PurebredData;
import com.renriRo.ranchManager.data.sheepBreed.Breed;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.GenericPedigreePanel;
import com.renriRo.ranchManager.ui.main.InbreedResultNode;
import com.renriRo.ranchManager.ui.sheep.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A sheep of the herd: its ids and names, gender, horns, breed, parents (sire, dam and the
 * surrogate dam that raised it), owner, dates and weights, the free text attributes of the type
 * manager's columns, its events in date order and its purebred record. Other animals, the owner
 * and the breed count the references it makes to them.
 *
 * The free text attributes are kept by column id (see SheepAnimalTypeManager.getAttributeName):
 * tags, tattoo, tracking id, country, birth weight, color, notes, weaning and yearling weights,
 * letter year, scrapie genotype, purchase price, assessed value and group.
 *
 * Gender: 0 ewe, 1 ram, 2 wether. Horns: 0 polled, 1 horned, 2 scurred. Birth ease: -1 not
 * known, 0 unassisted, 1 easy pull, 2 hard pull, 3 caesarean. Birth type: -1 not known, 0 single,
 * 1 twin, 2 triplet, 3 quadruplet.
 */
public class SheepAnimal implements AnimalType
{
	/**
	 * Column ids kept as free text in m_text. This order is their order in the binary form, and
	 * each id names its XML attribute ("m_text45"). Every id must stay below m_text's length of
	 * 54.
	 */
	public static final int[] TEXT_ATTRIBUTES = { 2, 3, 4, 5, 7, 8, 16, 18, 19, 21, 23, 29, 40, 42, 45, 46 };

	public SheepAnimal()
	{
		// The time stamp is taken in milliseconds when the object is made. The fill makes unset
		// attributes print as "".
		m_timeStamp = new java.util.Date().getTime();
		java.util.Arrays.fill(m_text, "");
	}

	/*****************************************************************************************
	 * Names and attributes
	 *****************************************************************************************/

	public String getUniqueId()
	{
		return m_uniqueId;
	}

	public void setUniqueId(String id)
	{
		m_isDirty = true;
		m_uniqueId = id;
	}

	/**
	 * @return the id name (the herd's own tag name) if set, otherwise the name
	 */
	public String getDisplayName()
	{
		// An empty id name falls back to the name.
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

	/**
	 * The free text attribute of a column of TEXT_ATTRIBUTES.
	 */
	public String getText(int columnId)
	{
		// The id must be below 54. Only ids in TEXT_ATTRIBUTES are saved.
		return m_text[columnId];
	}

	public void setText(int columnId, String value)
	{
		m_isDirty = true;
		m_text[columnId] = value;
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

	public int getHorns()
	{
		return m_horns;
	}

	public void setHorns(int horns)
	{
		m_isDirty = true;
		m_horns = horns;
	}

	public int getBirthEase()
	{
		return m_birthEase;
	}

	public void setBirthEase(int birthEase)
	{
		m_isDirty = true;
		m_birthEase = birthEase;
	}

	public int getBirthType()
	{
		return m_birthType;
	}

	public void setBirthType(int birthType)
	{
		m_isDirty = true;
		m_birthType = birthType;
	}

	public int getStatus()
	{
		return m_status;
	}

	/**
	 * True for an animal raised on the ranch, false for one bought in; a raised animal needs a
	 * birth date.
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

	/**
	 * The dates below have year 0 when they are not known.
	 */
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

	/*****************************************************************************************
	 * References: the ids are "-1" when not set
	 *****************************************************************************************/

	public Breed getBreed()
	{
		return (Breed)load("SheepBreedCategory", m_breedId);
	}

	public void setBreed(String breedId)
	{
		m_isDirty = true;
		m_breedId = breedId;
	}

	public Owner getOwner()
	{
		return (Owner)load("OwnerCategory", m_ownerId);
	}

	public void setOwner(String ownerId)
	{
		m_isDirty = true;
		m_ownerId = ownerId;
	}

	public SheepAnimal getSire()
	{
		return (SheepAnimal)load("SheepAnimalCategory", m_sireId);
	}

	public String getSireId()
	{
		return m_sireId;
	}

	public void setSire(String sireId)
	{
		m_isDirty = true;
		m_sireId = sireId;
	}

	public SheepAnimal getDam()
	{
		return (SheepAnimal)load("SheepAnimalCategory", m_damId);
	}

	public String getDamId()
	{
		return m_damId;
	}

	public void setDam(String damId)
	{
		m_isDirty = true;
		m_damId = damId;
	}

	/**
	 * The ewe that raised the lamb in place of its dam.
	 */
	public SheepAnimal getSurrogateDam()
	{
		return (SheepAnimal)load("SheepAnimalCategory", m_surrogateDamId);
	}

	public String getSurrogateDamId()
	{
		return m_surrogateDamId;
	}

	public void setSurrogateDam(String surrogateDamId)
	{
		m_isDirty = true;
		m_surrogateDamId = surrogateDamId;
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
	 * "-1" returns null without asking the data model.
	 */
	private static ParentEntity load(String categoryId, String entityId)
	{
		if(entityId.equals("-1"))
			return null;
		return RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId).loadEntity(entityId);
	}

	public PurebredData getPurebredData()
	{
		return m_purebredData;
	}

	public void setPurebredData(PurebredData purebredData)
	{
		m_isDirty = true;
		m_purebredData = purebredData;
	}

	/*****************************************************************************************
	 * Events
	 *****************************************************************************************/

	/**
	 * The events in date order.
	 */
	public AnimalEvent[] getAnimalEventData()
	{
		// The events are copied into a new array, so the caller cannot reorder the stored list.
		AnimalEvent[] events = new AnimalEvent[m_events.size()];
		m_events.copyInto(events);
		return events;
	}

	/**
	 * Inserts the event after the events of its date or earlier.
	 */
	public void insertEvent(AnimalEvent event)
	{
		int index = 0;
		// Skips every event not after the new date, so a new event goes after existing ones of the
		// same day. For dates 1, 5, 5 and a new 5, the index is 3.
		while(index < m_events.size() && !((AnimalEvent)m_events.elementAt(index)).getEventDate().isAfter(event.getEventDate()))
			index++;
		m_events.insertElementAt(event, index);
		m_isDirty = true;
	}

	public void deleteEvent(AnimalEvent event)
	{
		m_events.remove(event);
		m_isDirty = true;
	}

	/**
	 * The events of the class (or a subclass) dated on the date.
	 */
	public Vector getEvents(Class eventClass, Date date)
	{
		Vector result = new Vector();
		for(int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent)m_events.elementAt(idx);
			// isInstance also matches subclasses.
			if(eventClass.isInstance(event) && event.getEventDate().equals(date))
				result.addElement(event);
		}
		return result;
	}

	/**
	 * The last event of the class (or a subclass), or null.
	 */
	private AnimalEvent getLastEvent(Class eventClass)
	{
		for(int idx = m_events.size() - 1; idx >= 0; idx--)
		{
			if(eventClass.isInstance(m_events.elementAt(idx)))
				return (AnimalEvent)m_events.elementAt(idx);
		}
		return null;
	}

	/**
	 * An animal is alive in a year when it was born in that year or before (or its birth year
	 * is not known) and has not left the herd (ExitHerdEvent) in an earlier year.
	 */
	public boolean isAlive(int year)
	{
		// An unknown birth date has year 0, which is never above the year, so the animal counts as
		// born.
		if(m_birthDate.getYear() > year)
			return false;
		for(int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent)m_events.elementAt(idx);
			// An exit in year Y still leaves the animal alive in Y; from Y+1 on it is not.
			if(event instanceof ExitHerdEvent && event.getEventDate().getYear() < year)
				return false;
		}
		return true;
	}

	public boolean isManagedOn(Date date)
	{
		// A missing owner counts as not managed.
		return isAlive(date.getYear()) && getOwner() != null && getOwner().isManaged();
	}

	/**
	 * The sum of the costs of the events, of all years when year is 0.
	 */
	public double getExpenses(int year)
	{
		double total = 0;
		for(int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent)m_events.elementAt(idx);
			// Year 0 adds every year's costs.
			if(year == 0 || event.getEventDate().getYear() == year)
				total += RanchCalculator.getDoubleFromString(event.getCost().trim());
		}
		return total;
	}

	/**
	 * Sales and expenses from the events; offspring (the animals whose sire or dam this is), the
	 * unassisted births among them and those still in the herd this year.
	 */
	public AnimalPerformanceData getPerformanceData()
	{
		AnimalPerformanceData data = new AnimalPerformanceData();
		data.animalID = m_uniqueId;
		data.totalExpenses = getExpenses(0);
		for(int idx = 0; idx < m_events.size(); idx++)
		{
			if(m_events.elementAt(idx) instanceof SaleEvent)
			{
				SaleEvent sale = (SaleEvent)m_events.elementAt(idx);
				double price = RanchCalculator.getDoubleFromString(sale.getSalePrice().trim());
				// The price counts in totalSales for every sale. The weighted totals take only
				// sales with a weight above 0, with the price rounded: 150.6 at weight 80 adds 151
				// and 80.
				int weight = RanchCalculator.getIntegerFromString(sale.getSaleWeight().trim());
				data.totalSales += price;
				data.totalSalesCount++;
				if(weight > 0)
				{
					data.totalSaleWeightSales += (int)Math.round(price);
					data.totalSaleWeightCount++;
					data.totalSaleWeight += weight;
				}
			}
		}
		// Loads every sheep of the category, so the cost grows with the herd. Only sire or dam
		// links count, not the surrogate dam.
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory");
		int year = new Date(true).getYear();
		for(Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); )
		{
			SheepAnimal child = (SheepAnimal)category.loadEntity((String)ids.nextElement());
			if(child.m_sireId.equals(m_uniqueId) || child.m_damId.equals(m_uniqueId))
			{
				data.totalOffspring++;
				// Birth ease 0 is unassisted.
				if(child.m_birthEase == 0)
					data.unassistedBirths++;
				if(child.isAlive(year))
					data.offspringInHerd++;
			}
		}
		return data;
	}

	/*****************************************************************************************
	 * AnimalType
	 *****************************************************************************************/

	/**
	 * A sheep counts as adult at one year.
	 */
	public int getDaysToAdult()
	{
		return 365;
	}

	public AnimalType[] getOffspringForYear(int year)
	{
		Vector result = new Vector();
		// A null result means no children.
		String[] children = SheepAnimalTypeManager.getChildrenFor(m_uniqueId);
		for(int idx = 0; children != null && idx < children.length; idx++)
		{
			SheepAnimal child = (SheepAnimal)load("SheepAnimalCategory", children[idx]);
			// Only children born in that year count.
			if(child.getBirthDate().getYear() == year)
				result.addElement(child);
		}
		AnimalType[] offspring = new AnimalType[result.size()];
		result.copyInto(offspring);
		return offspring;
	}

	public GenericPedigreePanel createGenericPedigreePanel()
	{
		return new GenericPedigreePanel();
	}

	public InbreedResultNode getRootInbredResultNode(AnimalType[] primaryAncestors, AnimalType[] secondaryAncestors, boolean checkOffspring)
	{
		return null;
	}

	/**
	 * The text of a column of the type manager for the year.
	 */
	public String getAttributeText(int columnId, int year)
	{
		// Computed columns are handled here. Any other id reads the free text in m_text.
		switch(columnId)
		{
		case 30:
			return LocationEntityTypeManager.getCurrentLocationText(m_uniqueId, "SheepAnimalCategory", year);
		case 33:
		case 34:
		case 35:
			Date due = getDueDate(year);
			// Column 33 is the due date, 34 is 30 days before it and 35 is 30 days after it.
			return due == null ? "" : dateText(RanchCalculator.addDays(columnId == 34 ? -30 : columnId == 35 ? 30 : 0, due));
		case 36:
			return LocationEntityTypeManager.getSireExposureText(m_uniqueId, "SheepAnimalCategory", year);
		case 0:
			return getDisplayName();
		case 1:
			return m_name;
		case 6:
			return m_purebredData.getRegistrationNumber();
		case 9:
			return label("S_GENDER_", m_gender);
		case 10:
			return nameOf(getSire());
		case 11:
			return nameOf(getDam());
		case 12:
			return nameOf(getSurrogateDam());
		case 13:
			return nameOf(getBreed());
		case 14:
			return label("S_HORNS_", m_horns);
		case 15:
			return dateText(m_birthDate);
		case 17:
			return label("S_BIRTH_EASE_", m_birthEase);
		case 20:
			return dateText(m_weaningDate);
		case 22:
			return dateText(m_yearlingDate);
		case 28:
			return nameOf(getOwner());
		case 31:
			AnimalEvent weighing = getLastEvent(WeighAnimalEvent.class);
			return weighing == null ? "" : ((WeighAnimalEvent)weighing).getWeight();
		case 32:
			return dateText(getLastEvent(WeighAnimalEvent.class));
		case 37:
			// The dam's age in the lamb's birth year.
			return getDam() == null ? "" : RanchCalculator.getAgeText(getDam().getBirthDate(), m_birthDate.getYear());
		case 38:
			// The year minus the birth year: three years after birth gives "3".
			return m_birthDate.getYear() == 0 ? "" : "" + (year - m_birthDate.getYear());
		case 43:
			return dateText(getLastEvent(SaleEvent.class));
		case 44:
			AnimalEvent sale = getLastEvent(SaleEvent.class);
			return sale == null ? "" : ((SaleEvent)sale).getSalePrice();
		case 47:
			return label("S_BIRTH_TYPE_", m_birthType);
		case 48:
			return m_birthDate.getYear() == 0 ? "" : "" + RanchCalculator.getDaysBetween(m_birthDate, new Date(true));
		case 49:
			return m_birthDate.getYear() == 0 ? "" : "" + RanchCalculator.getMonthsBetween(m_birthDate, new Date(true));
		case 50:
			return dateText(getLastEvent(AnimalLambedEvent.class));
		case 52:
			// %.2f follows the default locale, so 12.5 gives "12.50" or "12,50".
			return String.format("%.2f", getExpenses(0));
		case 53:
			return String.format("%.2f", getExpenses(year));
		default:
			// Ids of 54 or more give "".
			return columnId < m_text.length ? m_text[columnId] : "";
		}
	}

	private static String label(String keyPrefix, int value)
	{
		// A negative value (-1, unknown) gives "". Otherwise the key is prefix plus value, e.g.
		// "S_GENDER_0".
		return value < 0 ? "" : UIConstants.loadString(keyPrefix + value);
	}

	private static String nameOf(Entity entity)
	{
		return entity == null ? "" : entity.getDisplayName();
	}

	/**
	 * The latest due date in the year of an insemination or embryo transplant, by the breed's
	 * gestation period, as the dogs' due dates are worked out; null when there is none.
	 */
	public Date getDueDate(int year)
	{
		Date due = null;
		// Without a breed the result is null. Each AI or transplant date plus the gestation days
		// gives a due date, and the latest one falling in the year is kept.
		for (int idx = 0; getBreed() != null && idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent)m_events.get(idx);
			if (event instanceof AIAnimalEvent || event instanceof EmbryoTransplantEvent)
			{
				Date date = RanchCalculator.addDays(getBreed().getGestationPeriod(), event.getEventDate());
				if (date.getYear() == year && (due == null || due.isBefore(date)))
					due = date;
			}
		}
		return due;
	}

	private static String dateText(Date date)
	{
		// Year 0 means unknown and gives "".
		return date.getYear() == 0 ? "" : RanchCalculator.getDateString(date);
	}

	private static String dateText(AnimalEvent event)
	{
		return event == null ? "" : dateText(event.getEventDate());
	}

	public Object getAttributeValue(int columnId, int relativeDate)
	{
		// relativeDate is used as the year.
		return getAttributeText(columnId, relativeDate);
	}

	/**
	 * A sheep keeps no images.
	 */
	public void appendImageNames(Vector<String> imageNames)
	{
	}

	public void appendMissingImageNames(Vector<String> imageNames)
	{
	}

	/*****************************************************************************************
	 * ParentEntity
	 *****************************************************************************************/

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
	 * Counts this animal's references to its sire, dam, surrogate dam, owner and breed.
	 */
	public void incrementReferencedEntities()
	{
		// Null references are skipped, and each event then counts its own references.
		ParentEntity[] referenced = { getSire(), getDam(), getSurrogateDam(), getOwner(), getBreed() };
		for(int idx = 0; idx < referenced.length; idx++)
		{
			if(referenced[idx] != null)
				referenced[idx].incrementCount();
		}
		for(int idx = 0; idx < m_events.size(); idx++)
			((AnimalEvent)m_events.elementAt(idx)).incrementReferencedEntities();
	}

	public void decrementReferencedEntities()
	{
		// The counterpart of incrementReferencedEntities, over the same entities.
		ParentEntity[] referenced = { getSire(), getDam(), getSurrogateDam(), getOwner(), getBreed() };
		for(int idx = 0; idx < referenced.length; idx++)
		{
			if(referenced[idx] != null)
				referenced[idx].decrementCount();
		}
		for(int idx = 0; idx < m_events.size(); idx++)
			((AnimalEvent)m_events.elementAt(idx)).decrementReferencedEntities();
	}

	/**
	 * Points the references to a removed sheep, owner or breed at its replacement, in the animal
	 * and in its events.
	 */
	public boolean removeReferences(String categoryID, String oldKey, String newKey)
	{
		boolean changed = false;
		// Sire, dam and surrogate dam are each checked, so one removed sheep can be replaced in
		// all three.
		if(categoryID.equals("SheepAnimalCategory"))
		{
			if(m_sireId.equals(oldKey)) { m_sireId = newKey; changed = true; }
			if(m_damId.equals(oldKey)) { m_damId = newKey; changed = true; }
			if(m_surrogateDamId.equals(oldKey)) { m_surrogateDamId = newKey; changed = true; }
		}
		else if(categoryID.equals("OwnerCategory") && m_ownerId.equals(oldKey))
		{
			m_ownerId = newKey;
			changed = true;
		}
		else if(categoryID.equals("SheepBreedCategory") && m_breedId.equals(oldKey))
		{
			m_breedId = newKey;
			changed = true;
		}
		// The events are always asked, whatever the category.
		for(int idx = 0; idx < m_events.size(); idx++)
		{
			try
			{
				changed |= ((AnimalEvent)m_events.elementAt(idx)).removeReferences(categoryID, oldKey, newKey);
			}
			catch(EntityValidationException exc)
			{
				// the events refuse nothing
			}
		}
		// The fields above are set directly, not through the setters, so the dirty flag is raised
		// here.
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
	 * The sheep's events take no part in the calendar.
	 */
	public void addCalendarEventsForMonth(TransientEventHolder eventHolder, int year, int month)
	{
	}

	/**
	 * There is no earlier version of this class to convert from.
	 */
	public void convertFromPrevious(ParentEntity previousVersion)
	{
	}

	public Entity cloneEntity()
	{
		SheepAnimal clone = new SheepAnimal();
		clone.m_uniqueId = m_uniqueId;
		// The reference count, dirty flag and time stamp are copied as well.
		clone.m_referenceCount = m_referenceCount;
		clone.m_displayName = m_displayName;
		clone.m_name = m_name;
		// Dates, text, events and purebred record are copied, so editing the clone leaves this
		// animal unchanged. The type manager is shared.
		clone.m_text = m_text.clone();
		clone.m_gender = m_gender;
		clone.m_horns = m_horns;
		clone.m_birthEase = m_birthEase;
		clone.m_birthType = m_birthType;
		clone.m_status = m_status;
		clone.m_raised = m_raised;
		clone.m_birthDate = m_birthDate.cloneDate();
		clone.m_weaningDate = m_weaningDate.cloneDate();
		clone.m_yearlingDate = m_yearlingDate.cloneDate();
		clone.m_breedId = m_breedId;
		clone.m_ownerId = m_ownerId;
		clone.m_sireId = m_sireId;
		clone.m_damId = m_damId;
		clone.m_surrogateDamId = m_surrogateDamId;
		for(int idx = 0; idx < m_events.size(); idx++)
			clone.m_events.addElement(((AnimalEvent)m_events.elementAt(idx)).cloneAnimalEvent());
		clone.m_purebredData = m_purebredData.clonePurebredData();
		clone.m_isDirty = m_isDirty;
		clone.m_timeStamp = m_timeStamp;
		clone.m_entityTypeManager = m_entityTypeManager;
		return clone;
	}

	/*****************************************************************************************
	 * Binary and XML forms
	 *****************************************************************************************/

	/**
	 * Layout: UTF id, int reference count, UTF id name and name, the UTF free text attributes in
	 * the order of TEXT_ATTRIBUTES, int gender, horns, birth ease, birth type and status, boolean
	 * raised, the birth, weaning and yearling dates, UTF breed, owner, sire, dam and surrogate dam
	 * ids, int event count and per event its UTF class name and the event, then the purebred
	 * record's UTF class name and the record.
	 */
	public void readObject(DataStream file) throws IOException
	{
		m_uniqueId = file.readUTF();
		m_referenceCount = file.readInt();
		m_displayName = file.readUTF();
		m_name = file.readUTF();
		// Only ids in TEXT_ATTRIBUTES are read. The other slots stay as they were.
		for(int idx = 0; idx < TEXT_ATTRIBUTES.length; idx++)
			m_text[TEXT_ATTRIBUTES[idx]] = file.readUTF();
		m_gender = file.readInt();
		m_horns = file.readInt();
		m_birthEase = file.readInt();
		m_birthType = file.readInt();
		m_status = file.readInt();
		m_raised = file.readBoolean();
		// Fresh dates are made because setBirthDate keeps the caller's object, and reading into it
		// would change that object.
		m_birthDate = new Date();
		m_birthDate.readObject(file);
		m_weaningDate = new Date();
		m_weaningDate.readObject(file);
		m_yearlingDate = new Date();
		m_yearlingDate.readObject(file);
		m_breedId = file.readUTF();
		m_ownerId = file.readUTF();
		m_sireId = file.readUTF();
		m_damId = file.readUTF();
		m_surrogateDamId = file.readUTF();
		m_events = new Vector();
		int count = file.readInt();
		for(int idx = 0; idx < count; idx++)
		{
			// The stored name must be a full class name with a no-argument constructor. Otherwise
			// newInstance throws IOException.
			AnimalEvent event = (AnimalEvent)newInstance(file.readUTF());
			event.readObject(file);
			m_events.addElement(event);
		}
		m_purebredData = (PurebredData)newInstance(file.readUTF());
		m_purebredData.readObject(file);
		// After a read or write the object matches its stored form.
		m_isDirty = false;
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_uniqueId);
		file.writeInt(m_referenceCount);
		file.writeUTF(m_displayName);
		file.writeUTF(m_name);
		for(int idx = 0; idx < TEXT_ATTRIBUTES.length; idx++)
			file.writeUTF(m_text[TEXT_ATTRIBUTES[idx]]);
		file.writeInt(m_gender);
		file.writeInt(m_horns);
		file.writeInt(m_birthEase);
		file.writeInt(m_birthType);
		file.writeInt(m_status);
		file.writeBoolean(m_raised);
		m_birthDate.writeObject(file);
		m_weaningDate.writeObject(file);
		m_yearlingDate.writeObject(file);
		file.writeUTF(m_breedId);
		file.writeUTF(m_ownerId);
		file.writeUTF(m_sireId);
		file.writeUTF(m_damId);
		file.writeUTF(m_surrogateDamId);
		file.writeInt(m_events.size());
		for(int idx = 0; idx < m_events.size(); idx++)
		{
			AnimalEvent event = (AnimalEvent)m_events.elementAt(idx);
			// Cost events give getClass().getName(), and InitialAnimalEvent a fixed name. Either
			// must be found by Class.forName on reading.
			file.writeUTF(event.getEventClassName());
			event.writeObject(file);
		}
		file.writeUTF(m_purebredData.getClass().getName());
		m_purebredData.writeObject(file);
		m_isDirty = false;
	}

	private static Object newInstance(String className) throws IOException
	{
		try
		{
			// A missing or inaccessible no-argument constructor is a ReflectiveOperationException,
			// so it ends up as an IOException.
			return Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch(ReflectiveOperationException exc)
		{
			throw new IOException("Cannot create " + className, exc);
		}
	}

	/**
	 * The animal's own attributes come first, before the events and the purebred record whose
	 * elements reuse names such as m_uniqueId, so that readXML finds the animal's own first.
	 * Each event is an AnimalEvent element naming its class in m_eventClassType (the lambed
	 * event as AnimalCalvedEvent); the purebred record is a PurebredData element naming its
	 * module in m_moduleType.
	 */
	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("SheepAnimal");
		file.writeAttrStart();
		file.writeAttribute("m_uniqueId", m_uniqueId);
		file.writeAttribute("m_referenceCount", m_referenceCount);
		file.writeAttribute("m_displayName", m_displayName);
		file.writeAttribute("m_name", m_name);
		for(int idx = 0; idx < TEXT_ATTRIBUTES.length; idx++)
			file.writeAttribute("m_text" + TEXT_ATTRIBUTES[idx], m_text[TEXT_ATTRIBUTES[idx]]);
		file.writeAttribute("m_gender", m_gender);
		file.writeAttribute("m_horns", m_horns);
		file.writeAttribute("m_birthEase", m_birthEase);
		file.writeAttribute("m_birthType", m_birthType);
		file.writeAttribute("m_status", m_status);
		file.writeAttribute("m_raised", m_raised);
		file.writeAttribute("m_birthDate", m_birthDate);
		file.writeAttribute("m_weaningDate", m_weaningDate);
		file.writeAttribute("m_yearlingDate", m_yearlingDate);
		file.writeAttribute("m_breedId", m_breedId);
		file.writeAttribute("m_ownerId", m_ownerId);
		file.writeAttribute("m_sireId", m_sireId);
		file.writeAttribute("m_damId", m_damId);
		file.writeAttribute("m_surrogateDamId", m_surrogateDamId);
		file.writeList("m_events", m_events);
		file.writeAttribute("m_purebredData", m_purebredData);
		file.writeAttrEnd();
		file.writeEndToken("SheepAnimal");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("SheepAnimal"));
	}

	public void readXML(String data)
	{
		m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
		m_referenceCount = RMXMLFile.getIntAttribute(data, "m_referenceCount");
		m_displayName = RMXMLFile.getStringAttribute(data, "m_displayName");
		m_name = RMXMLFile.getStringAttribute(data, "m_name");
		for(int idx = 0; idx < TEXT_ATTRIBUTES.length; idx++)
			m_text[TEXT_ATTRIBUTES[idx]] = RMXMLFile.getStringAttribute(data, "m_text" + TEXT_ATTRIBUTES[idx]);
		m_gender = RMXMLFile.getIntAttribute(data, "m_gender");
		m_horns = RMXMLFile.getIntAttribute(data, "m_horns");
		m_birthEase = RMXMLFile.getIntAttribute(data, "m_birthEase");
		m_birthType = RMXMLFile.getIntAttribute(data, "m_birthType");
		m_status = RMXMLFile.getIntAttribute(data, "m_status");
		m_raised = RMXMLFile.getBooleanAttribute(data, "m_raised");
		// The dates are filled in place here.
		RMXMLFile.getAttribute(data, "m_birthDate", m_birthDate);
		RMXMLFile.getAttribute(data, "m_weaningDate", m_weaningDate);
		RMXMLFile.getAttribute(data, "m_yearlingDate", m_yearlingDate);
		m_breedId = RMXMLFile.getIDAttribute(data, "m_breedId");
		m_ownerId = RMXMLFile.getIDAttribute(data, "m_ownerId");
		m_sireId = RMXMLFile.getIDAttribute(data, "m_sireId");
		m_damId = RMXMLFile.getIDAttribute(data, "m_damId");
		m_surrogateDamId = RMXMLFile.getIDAttribute(data, "m_surrogateDamId");
		m_events = new Vector();
		RMXMLBuffer events = new RMXMLBuffer(RMXMLFile.getAttribute(data, "m_events"));
		int count = events.readThroughListCount();
		try
		{
			for(int idx = 0; idx < count; idx++)
			{
				String event = events.readThrough("AnimalEvent");
				String type = RMXMLFile.getAttribute(event, "m_eventClassType");
				// Events written as AnimalCalvedEvent come back as AnimalLambedEvent. Any other
				// type is a simple class name in data.sheep.
				AnimalEvent animalEvent = (AnimalEvent)newInstance("com.renriRo.ranchManager.data.sheep." + (type.equals("AnimalCalvedEvent") ? "AnimalLambedEvent" : type));
				animalEvent.readXML(event);
				m_events.addElement(animalEvent);
			}
			String purebred = RMXMLFile.getAttribute(data, "m_purebredData");
			// m_moduleType is a simple class name in data.sheep.purebred.
			m_purebredData = (PurebredData)newInstance("com.renriRo.ranchManager.data.sheep.purebred." + RMXMLFile.getAttribute(purebred, "m_moduleType"));
			m_purebredData.readXML(purebred);
		}
		catch(IOException exc)
		{
			// This method declares no IOException, so a class that cannot be created surfaces as
			// IllegalArgumentException.
			throw new IllegalArgumentException(exc.getMessage(), exc);
		}
	}

	/**
	 * Sheep keep no change records; they travel whole in the project XML.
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

	private String m_uniqueId = "-1";
	private int m_referenceCount = 0;
	private String m_displayName = "";
	private String m_name = "";
	/**
	 * Column ids 0 to 53. The highest computed column is 53.
	 */
	private String[] m_text = new String[54];
	private int m_gender = -1;
	private int m_horns = -1;
	private int m_birthEase = -1;
	private int m_birthType = -1;
	private int m_status = 0;
	/**
	 * A new animal counts as raised, so it needs a birth date.
	 */
	private boolean m_raised = true;
	private Date m_birthDate = new Date();
	private Date m_weaningDate = new Date();
	private Date m_yearlingDate = new Date();
	private String m_breedId = "-1";
	private String m_ownerId = "-1";
	private String m_sireId = "-1";
	/** Read directly by SheepAnimalTypeManager. */
	String m_damId = "-1";
	String m_surrogateDamId = "-1";
	private Vector m_events = new Vector();
	private PurebredData m_purebredData = new DefaultPurebredData();

	/**
	 * A new animal starts dirty. readObject and writeObject clear it.
	 */
	private boolean m_isDirty = true;
	/**
	 * Set only by the constructor and cloneEntity. Neither stored form keeps it.
	 */
	private long m_timeStamp = 0;
	private EntityTypeManager m_entityTypeManager = null;
}

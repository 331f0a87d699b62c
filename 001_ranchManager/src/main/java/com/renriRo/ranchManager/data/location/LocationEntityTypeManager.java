package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension;
import com.renriRo.ranchManager.ui.main.moduleSupport.EditorExtension;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The type manager of the location category ("LocationCategory"). It also finds and removes the
 * stays (residents) of an animal in the fenced locations, for the animal categories.
 */
public class LocationEntityTypeManager implements EntityTypeManager
{
	// Validation error codes for locations
	public static final int ERROR_NAME_REQUIRED = 301;
	public static final int ERROR_REFERENCE_COUNT_NOT_ZERO = 302;
	public static final int ERROR_NAME_ALREADY_EXISTS = 303;
	public static final int ERROR_UNIQUE_ID_MINUS_ONE = 304;
	public static final int ERROR_CANT_DELETE_ON_CHILD = 305;

	private static DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("LocationCategory");
	}

	/**
	 * Every stay of the animal of the category in any fenced location; none where the
	 * configuration has no location category.
	 */
	public static Resident[] getResidentHistoryForAnimal(String animalId, String categoryId)
	{
		Vector history = new Vector();
		// Without a location category the loop runs over no ids, and the history is empty.
		for (Enumeration ids = category() == null ? new Vector().elements() : category().getEntityIds(); ids.hasMoreElements(); )
		{
			FencedLocation[] fencedLocations = ((Location)category().loadEntity((String)ids.nextElement())).getFencedLocations();
			for (int idx = 0; idx < fencedLocations.length; idx++)
			{
				Resident[] residents = fencedLocations[idx].getResidents();
				for (int res = 0; res < residents.length; res++)
				{
					// Both the animal id and the category must match. The same id under another
					// category is not counted.
					if (residents[res].getAnimalId().equals(animalId) && residents[res].getResidentType().equals(categoryId))
						history.add(residents[res]);
				}
			}
		}
		Resident[] result = new Resident[history.size()];
		history.copyInto(result);
		return result;
	}

	/**
	 * The place of the animal's stay on the date, or null when it stays nowhere then.
	 */
	public static ResidentID getCurrentLocation(String animalId, String categoryId, Date date)
	{
		Resident[] residences = getResidentHistoryForAnimal(animalId, categoryId);
		for (int idx = 0; idx < residences.length; idx++)
		{
			// An end date with year 0 marks an open stay. For example, a stay from 2020-03-01 with
			// an open end covers any date from that day on. On a handover day the ended stay and
			// the new one both match, because placeResidents ends the old stay on the new stay's
			// start date. The first match in history order wins.
			if (residences[idx].getStartDate().isOnOrBefore(date)
				&& (residences[idx].getEndDate().getYear() == 0 || residences[idx].getEndDate().isOnOrAfter(date)))
				return residences[idx].getCurrentLocation();
		}
		return null;
	}

	/**
	 * "Location/Fenced location" of the animal's stay on the last day of the year, or today in
	 * the current year, as the herd tables show it; "" when it stays nowhere then.
	 */
	public static String getCurrentLocationText(String animalId, String categoryId, int year)
	{
		// For another year the date is its 31 December, so year 2020 asks for 2020-12-31. This
		// holds for future years too.
		Date date = new Date(true);
		if (date.getYear() != year)
		{
			date.setYear(year);
			date.setMonth(12);
			date.setDay(31);
		}
		ResidentID location = getCurrentLocation(animalId, categoryId, date);
		return location == null ? "" : location.getLocation().getDisplayName() + "/" + location.getFencedLocation().getDisplayName();
	}

	/**
	 * The sires that the animal's stays exposed it to in the year, as the herd tables show them.
	 */
	public static String getSireExposureText(String animalId, String categoryId, int year)
	{
		StringBuffer text = new StringBuffer();
		Resident[] residences = getResidentHistoryForAnimal(animalId, categoryId);
		for (int idx = 0; idx < residences.length; idx++)
		{
			Resident[] sires = residences[idx].getSireExposure();
			for (int idx2 = 0; idx2 < sires.length; idx2++)
			{
				// Only years are compared. A sire stay from 2019 to 2021 counts for 2020, and an
				// open end (year 0) counts for every year from its start.
				if (sires[idx2].getStartDate().getYear() <= year && (sires[idx2].getEndDate().getYear() == 0 || sires[idx2].getEndDate().getYear() >= year))
					text.append(text.length() == 0 ? "" : ", ").append(sires[idx2].getAnimal().getDisplayName());
			}
		}
		return text.toString();
	}

	/**
	 * Gives each new stay in the location's fenced locations (one with no place yet) its id and
	 * its place. When its animal still has an open stay that started before it, in this location
	 * or another, that stay ends on the new one's start date, and the two are linked as each
	 * other's next and previous location. The other locations changed are updated.
	 */
	public static void placeResidents(Location location) throws EntityValidationException
	{
		// Other locations are gathered by id. Each is loaded once, edited as a copy and updated
		// once, however many of its stays end.
		Hashtable changed = new Hashtable();
		FencedLocation[] fencedLocations = location.getFencedLocations();
		for (int idx = 0; idx < fencedLocations.length; idx++)
		{
			Resident[] residents = fencedLocations[idx].getResidents();
			for (int res = 0; res < residents.length; res++)
			{
				Resident resident = residents[res];
				// A location id of "-1" marks a stay not yet placed. Stays already placed are
				// skipped, so calling this again leaves them alone.
				if (!resident.getCurrentLocation().getLocationID().equals("-1"))
					continue;
				ResidentID place = new ResidentID();
				place.setFencedLocation(location.getUniqueId(), fencedLocations[idx].getUniqueId());
				resident.setUniqueIdFromModel();
				resident.setCurrentLocation(place);
				// The history comes from the stored locations. Stays in the location passed in are
				// looked up in that object, so edits land on it directly.
				Resident[] history = getResidentHistoryForAnimal(resident.getAnimalId(), resident.getResidentType());
				for (int old = 0; old < history.length; old++)
				{
					String locationId = history[old].getCurrentLocation().getLocationID();
					// The location being placed is edited in place and never passed to
					// updateEntity here. The caller stores it.
					Location holder = locationId.equals(location.getUniqueId()) ? location : (Location)changed.get(locationId);
					if (holder == null)
						holder = (Location)category().loadEntity(locationId).cloneEntity();
					FencedLocation fencedLocation = holder.getFencedLocation(history[old].getCurrentLocation().getFencedLocationID());
					Resident previous = fencedLocation == null ? null : fencedLocation.getResident(history[old].getUniqueId());
					// Only an open stay that started strictly before the new one is ended. The new
					// stay itself, with the same start date, never ends itself.
					if (previous != null && previous.getEndDate().getYear() == 0 && previous.getStartDate().isBefore(resident.getStartDate()))
					{
						previous.setEndDate(resident.getStartDate());
						previous.setNextLocation(resident.getCurrentLocation());
						resident.setPreviousLocation(previous.getCurrentLocation());
						// A loaded copy that had no stay ended is dropped and never updated.
						if (holder != location)
							changed.put(locationId, holder);
					}
				}
			}
		}
		for (Enumeration locations = changed.elements(); locations.hasMoreElements(); )
			category().updateEntity((Location)locations.nextElement());
	}

	/**
	 * Removes each resident from the fenced location it names as its current location, and
	 * updates the changed locations.
	 */
	public static void removeResidents(Resident[] residents) throws EntityValidationException
	{
		Hashtable changed = new Hashtable();
		for (int idx = 0; idx < residents.length; idx++)
		{
			String locationId = residents[idx].getCurrentLocation().getLocationID();
			// Each location is loaded and cloned once, even when several residents live in it.
			Location location = (Location)changed.get(locationId);
			if (location == null)
			{
				location = (Location)category().loadEntity(locationId).cloneEntity();
				changed.put(locationId, location);
			}
			FencedLocation fencedLocation = location.getFencedLocation(residents[idx].getCurrentLocation().getFencedLocationID());
			// A resident whose fenced location no longer exists is skipped. Its location is still
			// updated.
			if (fencedLocation != null)
				fencedLocation.removeResident(residents[idx]);
		}
		for (Enumeration locations = changed.elements(); locations.hasMoreElements(); )
			category().updateEntity((Location)locations.nextElement());
	}

	public EditorExtension[] getEditorExtensions(String categoryID)
	{
		return new EditorExtension[0];
	}

	public CategoryExtension[] getCategoryExtensions(String categoryID)
	{
		return new CategoryExtension[0];
	}

	/**
	 * Version 1 stored long ids.
	 */
	public long getVersion()
	{
		return 2;
	}

	public long getPresentationDetailsVersion()
	{
		return 1;
	}

	public int getEntityCacheSize()
	{
		return 500;
	}

	public long getEntityTimeoutInterval()
	{
		return 5000;
	}

	public boolean isCacheAllEnabled()
	{
		return false;
	}

	public void appendImageNames(Vector<String> existingImages)
	{
	}

	public void appendMissingImageNames(Vector<String> existingImages)
	{
	}

	/**
	 * Locations have no table attributes.
	 */
	public String getAttributeName(int columnID)
	{
		return null;
	}

	public int getAttributeType(int columnID)
	{
		return 0;
	}

	public SortedVector getAvailableAttributes()
	{
		return null;
	}

	public String getTypeString()
	{
		return "";
	}

	public void filterDataCategory(Enumeration categoryEntities)
	{
	}

	public void validateEntity(Entity parent) throws EntityValidationException
	{
		Location location = (Location)parent;
		if (location.getName() == null || location.getName().trim().equals(""))
			throw new EntityValidationException(ERROR_NAME_REQUIRED, "Name required.");
		// A match under another id is a duplicate; a match on its own id is the location itself.
		String entityID = category().lookupIDByEntity(location);
		// "-1" means no location by that name was found.
		if (!entityID.equals("-1") && !entityID.equals(location.getUniqueId()))
			throw new EntityValidationException(ERROR_NAME_ALREADY_EXISTS, "Name already exists.");
	}

	public void validateEntityAddition(Entity parent) throws EntityValidationException
	{
		if (parent.getUniqueId().equals("-1"))
			throw new EntityValidationException(ERROR_UNIQUE_ID_MINUS_ONE, "Unique ID cannot be -1 for a new entity");
	}

	public void validateEntityRemoval(Entity parent) throws EntityValidationException
	{
		// Only a positive count blocks removal.
		if (parent.getCount() > 0)
			throw new EntityValidationException(ERROR_REFERENCE_COUNT_NOT_ZERO, "Reference count not zero.");
		if (!category().canDeleteEntityFromDevice(parent.getUniqueId()))
			throw new EntityValidationException(ERROR_CANT_DELETE_ON_CHILD, "Cannot delete parent entity from Child device.");
	}

	/**
	 * The reference bookkeeping below is not recorded as a change.
	 */
	public void postAddEntity(Entity parent) throws EntityValidationException
	{
		// The previous ignore state is restored even on an exception, so nested calls keep the
		// caller's setting.
		boolean oldCHState = ChangeHistory.setIgnoreChanges(true);
		try
		{
			((ParentEntity)parent).incrementReferencedEntities();
		}
		finally
		{
			ChangeHistory.setIgnoreChanges(oldCHState);
		}
	}

	public void postDeleteEntity(Entity parent) throws EntityValidationException
	{
		boolean oldCHState = ChangeHistory.setIgnoreChanges(true);
		try
		{
			((ParentEntity)parent).decrementReferencedEntities();
		}
		finally
		{
			ChangeHistory.setIgnoreChanges(oldCHState);
		}
	}

	public void postUpdateEntity(Entity newEntity, Entity oldEntity) throws EntityValidationException
	{
		boolean oldCHState = ChangeHistory.setIgnoreChanges(true);
		try
		{
			((ParentEntity)oldEntity).decrementReferencedEntities();
			((ParentEntity)newEntity).incrementReferencedEntities();
		}
		finally
		{
			ChangeHistory.setIgnoreChanges(oldCHState);
		}
	}

	public PresentationDetails getPresentationDetails()
	{
		return m_presentationDetails;
	}

	public void setPresentationDetails(PresentationDetails details)
	{
		m_presentationDetails = (LocationPresentationDetails)details;
	}

	public PresentationDetails instantiatePresentationDetails()
	{
		m_presentationDetails = new LocationPresentationDetails();
		return m_presentationDetails;
	}

	public boolean supportsCalendarEvents()
	{
		return false;
	}

	public void entityPreCreated(ParentEntity entity)
	{
	}

	public void updateDisplayName(ParentEntity entity, String newName)
	{
		((Location)entity).setName(newName);
	}

	public String getEntityXMLTag()
	{
		return "Location";
	}

	/**
	 * Nothing refers to a location by id except the residents' and map links' own records, which
	 * stay with it; a location with references is not deleted.
	 */
	public void forceDelete(String entityID) throws EntityValidationException
	{
		category().deleteEntity(category().loadEntity(entityID));
	}

	private LocationPresentationDetails m_presentationDetails = new LocationPresentationDetails();
}

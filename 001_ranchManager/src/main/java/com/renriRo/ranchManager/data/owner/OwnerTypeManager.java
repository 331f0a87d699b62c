package com.renriRo.ranchManager.data.owner;

import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataCategory;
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
import java.util.Vector;

public class OwnerTypeManager implements EntityTypeManager
{

	/**
	 * Gets the extensions to the editors for the implementer's type.
	 * An implemnter can provide all the necessary UI components in these
	 * extensions to carry out the editing necessary for the type.
	 * 
	 * @param categoryID the ID of the category to find extensions for.  
	 * Can be user defined category ID, or any system specified category ID.
	 * @return the editor extensions
	 */
	public EditorExtension[] getEditorExtensions(String categoryID)
	{
		return new EditorExtension[0];	
	}
	
	/**
	 * Gets the extensions to the category panels for the implementer's type.
	 * An implemnter can extend the category panel displays for the necessary 
	 * reports for the type.
	 * 
	 * @param categoryID the ID of the category to find extensions for.  
	 * Can be user defined category ID, or any system specified category ID.
	 * @return the category extensions
	 */
	public CategoryExtension[] getCategoryExtensions(String categoryID)
	{
		return new CategoryExtension[0];	
	}

	
	/**
	 * Gets the current version number of the entity's format.
	 * @return the current version number.
	 */
	public long getVersion()
	{
		return (7);
	}
	// Validation error codes for owners
	public static final int ERROR_NAME_REQUIRED = 201;
	public static final int ERROR_REFERENCE_COUNT_NOT_ZERO = 202;
	public static final int ERROR_NAME_ALREADY_EXISTS = 203;
	public static final int ERROR_UNIQUE_ID_MINUS_ONE = 204;
	public static final int ERROR_CANT_DELETE_ON_CHILD = 205;	
	
	/**
	 * Gets the number of entities to keep in the cache.
	 * @return the entity cache size
	 */
	public int getEntityCacheSize()
	{
		return 500;
	}
	

	
	/**
     * Adds the image names for all images
     * displayed in the presentation of the parent entity.
     * @param existingImages a list of images to be appended to. 
	 */
	public void appendImageNames(Vector<String> existingImages)
	{
		
	}

	/**
     * Adds the image names for any images
     * contained only in markup which can appear
     * in the presentation of the parent entity.
     * @param existingImages a list of images to be appended to. 
	 */
	public void appendMissingImageNames(Vector<String> existingImages)
	{
		
	}

	 public long getPresentationDetailsVersion()
	 {
		 return 2;
	 }
	

    /**
     * Get the name of the column in the table attribute list
     * @param columnID is the ID of the column to find the name for
     * @return the name of the attribute associated with the columnID
     */
	public String getAttributeName(int columnID)
	{
		return null;
	}
	
    /**
     * Get the type of the column in the table attribute list
     * @param columnID is the ID of the column to find the type for
     * @return the type of the attribute associated with the columnID
     * These types come from DataCategory 
     */
	public int getAttributeType(int columnID)
	{
		return(0);
	}
	
	/**
	 * Gets a sorted vector of the available attributes; owners have none.
	 */
	public SortedVector getAvailableAttributes()
	{
		return null;
	}
	

	
	/**
	 * Gets the String description of the entity type
	 * @return the String description of the entity type
	 */
	public String getTypeString()
	{
		return("");
	}	

	
	/**
	 * Filters which entities will be accessable in the category from the editor's point of view.
	 * Any entities in the enumeration which are not to be made accessable in the category
	 * should be deleted from the enumeration
	 * @param categoryEntities is an enumeration of entities to be filtered.
	 */
    public void filterDataCategory(Enumeration categoryEntities)
	{
		
	}

	public void validateEntity(Entity parent) throws EntityValidationException
	{
		Owner owner = (Owner)parent;
		// Either a personal name or a business name is enough; only both being null or empty is
		// rejected.
		if((owner.getName() == null || owner.getName().equals(""))
			&& (owner.getBusinessName()== null || owner.getBusinessName().equals("")))
				throw new EntityValidationException(ERROR_NAME_REQUIRED,"Name or Business Name required.");
		// A lookup result of "-1" means no owner in the category matches this one. A match under a
		// different unique id is a duplicate, while a match on the owner's own id is the entity
		// being re-validated.
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
		String entityID = category.lookupIDByEntity(owner);
		if(!entityID.equals("-1") && !entityID.equals(owner.getUniqueId()))
				throw new EntityValidationException(ERROR_NAME_ALREADY_EXISTS,"Name already exists.");
	}

	public void validateEntityAddition(Entity parent) throws EntityValidationException
	{
		// A new owner must already have been given an id before it is added, since "-1" is the
		// unassigned marker used by the category lookups.
		if(parent.getUniqueId().equals("-1"))
			throw new EntityValidationException(ERROR_UNIQUE_ID_MINUS_ONE,"Unique ID cannot be -1 for a new entity");
	}

	public void validateEntityRemoval(Entity parent) throws EntityValidationException
	{
		// An owner still referenced elsewhere cannot be removed; forceDelete is the route that
		// first redirects those references.
		if(parent.getCount()>0)
			throw new EntityValidationException(ERROR_REFERENCE_COUNT_NOT_ZERO,"Reference count not zero.");
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
		// The category decides per device whether this id may be deleted, so the check is made
		// after the reference count.
		if(!category.canDeleteEntityFromDevice(parent.getUniqueId()))
			throw new EntityValidationException(ERROR_CANT_DELETE_ON_CHILD,"Cannot delete parent entity from Child device.");
	}

	
	// Called when after an entity is added in the category
	public void postAddEntity(Entity parent) throws EntityValidationException
	{
		getPresentationDetails().getChangeHistory().pushChanges((ParentEntity)parent, null, Owner.SYNCH_ATTRIBUTES);
		// The reference bookkeeping below is not recorded as a change. The previous ignore state
		// is restored in finally, so nesting or a thrown exception leaves it as it was.
		boolean oldCHState = ChangeHistory.setIgnoreChanges(true);
		try
		{
			ParentEntity owner = (ParentEntity)parent;
			owner.incrementReferencedEntities();
		}
		finally
		{
			ChangeHistory.setIgnoreChanges(oldCHState);
		}
	}

	
	
	// Called when after an entity is deleted from a category
	public void postDeleteEntity(Entity parent) throws EntityValidationException
	{
		boolean oldCHState = ChangeHistory.setIgnoreChanges(true);
		try
		{
			ParentEntity owner = (ParentEntity)parent;
			owner.decrementReferencedEntities();
		}
		finally
		{
			ChangeHistory.setIgnoreChanges(oldCHState);
		}
	}

	
	
	// Called when after an entity is updated in the category
	public void postUpdateEntity(Entity newEntity, Entity oldEntity) throws EntityValidationException
	{
		getPresentationDetails().getChangeHistory().pushChanges((ParentEntity)newEntity, (ParentEntity)oldEntity, Owner.SYNCH_ATTRIBUTES);
		// The old entity is released before the new one is counted, so an update that keeps the
		// same owner nets to zero.
		boolean oldCHState = ChangeHistory.setIgnoreChanges(true);
		try
		{
			ParentEntity ownerOld = (ParentEntity)oldEntity;
			ParentEntity ownerNew = (ParentEntity)newEntity;
			// The reference bookkeeping is not recorded as a change. The previous ignore state is
			// restored in finally, even when a cast or call throws.
			ownerOld.decrementReferencedEntities();
			ownerNew.incrementReferencedEntities();
		}
		finally
		{
			ChangeHistory.setIgnoreChanges(oldCHState);
		}
	}
	
	/**
	 * Returns a boolean to indicate if the entire category should be cached in memory.
	 * @return if the cache is enabled for the entire category is enabled for the category
	 */
	public boolean isCacheAllEnabled()
	{
		return(false);
	}
	
	/**
	 * Returns a timeout interval for an entity to be in an unreferenced state before they are eligible for eviction
	 * This method should return zero if entity can be immediately eviected.
	 * Only applies to caches which are not cacheAll type. Cacheall will ignore this value
	 * @return a long interval in milluseconds to keep in cache, 0 for imm. evict
	 */
	public long getEntityTimeoutInterval()
	{
		return(5000);
	}
	
	
	/**
	 * Gets the presentation details for this entity type
	 */
	public PresentationDetails getPresentationDetails()
	{
		return(m_presentationDetails);
	}
	
	/**
	 * Sets the presentation details for this entity type
	 * @param details the presentation details to be set.
	 */
	public void setPresentationDetails(PresentationDetails details)
	{
		// Throws ClassCastException for any details that are not OwnerPresentationDetails.
		m_presentationDetails = (OwnerPresentationDetails)details;
	
	}
	
	
	public PresentationDetails instantiatePresentationDetails()
	{
		// Replaces the held details, so later calls to getPresentationDetails return this new
		// instance.
		m_presentationDetails = new OwnerPresentationDetails();
		return(m_presentationDetails);
	}
	

    /**
     * Deteremines if this entitiy manager provides calendar event support
     * @return true if calendar event support is provide d, otherwise false
     */
	public boolean supportsCalendarEvents()
	{
		return(false);
	}
	
// Private data	
	
	private OwnerPresentationDetails m_presentationDetails = new OwnerPresentationDetails();
	
	public void entityPreCreated(ParentEntity entity)
	{
	
	}	
	
	/**
	 * Only the personal name is changed. If a business name is set, getDisplayName keeps returning
	 * that instead.
	 */
	public void updateDisplayName(ParentEntity entity, String newName)
	{
		Owner owner = (Owner)entity;
		owner.setName(newName);
	}

	public String getEntityXMLTag()
	{
		return ("Owner");
	}

	
	// Replaces references to the deleted owner in all other categories with the "Unknown" owner,
	// creating that owner if it does not exist yet
	public void forceDelete(String entityID) throws EntityValidationException
	{
		// The owner named "Unknown" is looked up by matching against a fresh Owner. It is created
		// with the next sequence number only when the lookup returns "-1", so repeated force
		// deletes reuse one replacement owner.
		DataCategory ownerCat = RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
		Owner repOwner = new Owner();
		repOwner.setName("Unknown");
		String repID = ownerCat.lookupIDByEntity(repOwner);
		if(repID.equals("-1"))
		{
			repOwner.setUniqueId(ownerCat.getNextSequenceNumber());
			ownerCat.addEntity(repOwner);
		}
		else
		{
			// setUniqueId only takes effect while the id is still -1, which holds for this freshly
			// built Owner.
			repOwner.setUniqueId(repID);
		}
		Enumeration categories = RanchManagerDataModel.getInstance().getCategoryIDs();
		while(categories.hasMoreElements())
		{
			String categoryID = (String)categories.nextElement();
			// The owner category itself is skipped. Every other category swaps entityID for the
			// replacement owner's id.
			if(!categoryID.equals("OwnerCategory"))
			{
				DataCategory currentCategory = RanchManagerDataModel.getInstance().retrieveDataCategory(categoryID);
				currentCategory.removeReferencesFromChangedEntities("OwnerCategory",entityID,repOwner.getUniqueId());
			}

		}
	
	}


}

package com.renriRo.ranchManager.data.animalBreed;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension;
import com.renriRo.ranchManager.ui.main.moduleSupport.EditorExtension;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The common part of each species' breed type manager: a breed needs a name that no other breed
 * of the category has, and cannot be deleted while animals are of it.
 */
public abstract class AnimalBreedTypeManager implements EntityTypeManager
{
	// Validation error codes for breeds
	public static final int ERROR_NAME_REQUIRED = 301;
	public static final int ERROR_REFERENCE_COUNT_NOT_ZERO = 302;
	public static final int ERROR_NAME_ALREADY_EXISTS = 303;
	public static final int ERROR_UNIQUE_ID_MINUS_ONE = 304;
	public static final int ERROR_CANT_DELETE_ON_CHILD = 305;

	/**
	 * @param categoryId the species' breed category, such as "CanineBreedCategory"
	 * @param version the version of its breeds
	 */
	protected AnimalBreedTypeManager(String categoryId, long version)
	{
		m_categoryId = categoryId;
		m_version = version;
		// The constructor calls newPresentationDetails, so an override must not use fields of the
		// subclass, which are not set yet at that point.
		m_presentationDetails = newPresentationDetails();
	}

	/**
	 * The species' breed presentation details, which the project file names by class.
	 */
	protected abstract AnimalBreedPresentationDetails newPresentationDetails();

	/**
	 * Called when the breed's purebred module changed from oldModuleClassName to the breed's
	 * module. The new module's manager must load; each module's editor page converts an
	 * animal's purebred record of another module when it shows the animal.
	 * @throws RanchManagerSystemException (1008) when the new module's manager class is missing.
	 */
	public void convertPurebredTypes(AnimalBreed breed, String oldModuleClassName)
	{
		String className = breed.getPurebredManagerClassName();
		try
		{
			// "" means the breed has no purebred module, so there is nothing to load.
			if(!className.equals(""))
				Class.forName(className);
		}
		catch(ClassNotFoundException exc)
		{
			// The class name is passed with the exception so the message can say which manager is
			// missing.
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_COULD_NOT_LOAD_PUREBRED_MANAGER, "Could not load the purebred manager.", className);
		}
	}

	public EditorExtension[] getEditorExtensions(String categoryID)
	{
		return new EditorExtension[0];
	}

	public CategoryExtension[] getCategoryExtensions(String categoryID)
	{
		return new CategoryExtension[0];
	}

	public long getVersion()
	{
		return m_version;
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
	 * Breeds have no table columns.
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
		AnimalBreed breed = (AnimalBreed)parent;
		// A name that is null, empty or only whitespace is rejected.
		if(breed.getName() == null || breed.getName().trim().equals(""))
			throw new EntityValidationException(ERROR_NAME_REQUIRED, "Name required.");
		// Any id found other than the breed's own means another breed has this name. "-1" is taken
		// as no match.
		String entityID = category().lookupIDByEntity(breed);
		if(!entityID.equals("-1") && !entityID.equals(breed.getUniqueId()))
			throw new EntityValidationException(ERROR_NAME_ALREADY_EXISTS, "Name already exists.");
	}

	public void validateEntityAddition(Entity parent) throws EntityValidationException
	{
		// A breed must have its id assigned before it is added.
		if(parent.getUniqueId().equals("-1"))
			throw new EntityValidationException(ERROR_UNIQUE_ID_MINUS_ONE, "Unique ID cannot be -1 for a new entity");
	}

	/**
	 * A breed that animals are still of cannot be removed.
	 */
	public void validateEntityRemoval(Entity parent) throws EntityValidationException
	{
		// Only a positive count blocks removal.
		if(parent.getCount() > 0)
			throw new EntityValidationException(ERROR_REFERENCE_COUNT_NOT_ZERO, "Reference count not zero.");
		// Removal also needs the category to allow deleting this id on this device.
		if(!category().canDeleteEntityFromDevice(parent.getUniqueId()))
			throw new EntityValidationException(ERROR_CANT_DELETE_ON_CHILD, "Cannot delete parent entity from Child device.");
	}

	/**
	 * A breed refers to nothing, so adding, updating or deleting one changes no other entity.
	 */
	public void postAddEntity(Entity parent) throws EntityValidationException
	{
	}

	public void postDeleteEntity(Entity parent) throws EntityValidationException
	{
	}

	public void postUpdateEntity(Entity newEntity, Entity oldEntity) throws EntityValidationException
	{
	}

	public PresentationDetails getPresentationDetails()
	{
		return m_presentationDetails;
	}

	public void setPresentationDetails(PresentationDetails details)
	{
		// Any details object that is not an AnimalBreedPresentationDetails fails this cast.
		m_presentationDetails = (AnimalBreedPresentationDetails)details;
	}

	public PresentationDetails instantiatePresentationDetails()
	{
		// The new details replace the ones held before.
		m_presentationDetails = newPresentationDetails();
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
		((AnimalBreed)entity).setName(newName);
	}

	public String getEntityXMLTag()
	{
		return "Breed";
	}

	/**
	 * Animals of a breed are not moved to another one; such a breed stays until none is of it.
	 */
	public void forceDelete(String entityID) throws EntityValidationException
	{
		// The breed is loaded by its id and deleted through its category.
		category().deleteEntity(category().loadEntity(entityID));
	}

	private DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory(m_categoryId);
	}

	private String m_categoryId;
	private long m_version;
	private AnimalBreedPresentationDetails m_presentationDetails;
}

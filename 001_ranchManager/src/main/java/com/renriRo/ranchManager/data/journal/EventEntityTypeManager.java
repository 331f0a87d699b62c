package com.renriRo.ranchManager.data.journal;

import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension;
import com.renriRo.ranchManager.ui.main.moduleSupport.EditorExtension;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The type manager of the journal category ("JournalCategory"): its entities are EventEntity
 * objects, its presentation is EventPresentationDetails, and it supplies calendar events.
 * Events reference no other entities, so there is no reference bookkeeping or removal check.
 */
public class EventEntityTypeManager implements EntityTypeManager
{
	public EditorExtension[] getEditorExtensions(String a_categoryID)
	{
		// Empty arrays rather than null: this category has no editor or category extensions.
		return new EditorExtension[0];
	}

	public CategoryExtension[] getCategoryExtensions(String a_categoryID)
	{
		return new CategoryExtension[0];
	}

	/**
	 * Version 2 stores String ids; EventEntity_v1 reads version 1.
	 */
	public long getVersion()
	{
		return 2;
	}

	/**
	 * EventPresentationDetails_v1 reads version 1.
	 */
	public long getPresentationDetailsVersion()
	{
		return 2;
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

	public void appendImageNames(Vector<String> a_existingImages)
	{
	}

	public void appendMissingImageNames(Vector<String> a_existingImages)
	{
	}

	/**
	 * No attribute columns: a null name, type 0 and no attribute list.
	 */
	public String getAttributeName(int a_columnID)
	{
		return null;
	}

	public int getAttributeType(int a_columnID)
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

	public void filterDataCategory(Enumeration a_categoryEntities)
	{
	}

	/**
	 * The journal and schedule views check the date and subject before storing an entry.
	 */
	public void validateEntity(Entity a_entity) throws EntityValidationException
	{
	}

	public void validateEntityAddition(Entity a_entity) throws EntityValidationException
	{
	}

	public void validateEntityRemoval(Entity a_entity) throws EntityValidationException
	{
	}

	/**
	 * A new or edited event is recorded as a change.
	 */
	public void postAddEntity(Entity a_entity) throws EntityValidationException
	{
		// null stands for the missing previous version of a new entity.
		m_presentationDetails.getChangeHistory().pushChanges((ParentEntity) a_entity, null, EventEntity.SYNCH_ATTRIBUTES);
	}

	/**
	 * A deletion records no change here.
	 */
	public void postDeleteEntity(Entity a_entity) throws EntityValidationException
	{
	}

	public void postUpdateEntity(Entity a_newEntity, Entity a_oldEntity) throws EntityValidationException
	{
		// Only the attributes named in EventEntity.SYNCH_ATTRIBUTES are recorded as changes.
		m_presentationDetails.getChangeHistory().pushChanges((ParentEntity) a_newEntity, (ParentEntity) a_oldEntity, EventEntity.SYNCH_ATTRIBUTES);
	}

	public PresentationDetails getPresentationDetails()
	{
		return m_presentationDetails;
	}

	public void setPresentationDetails(PresentationDetails a_details)
	{
		// The details must be EventPresentationDetails; any other type fails the cast.
		m_presentationDetails = (EventPresentationDetails) a_details;
	}

	public PresentationDetails instantiatePresentationDetails()
	{
		// Replaces the held details, so this manager stops using the previous details and their
		// change history.
		m_presentationDetails = new EventPresentationDetails();
		return m_presentationDetails;
	}

	/**
	 * Scheduled entries, activities, holidays and reminders appear on the calendar.
	 */
	public boolean supportsCalendarEvents()
	{
		return true;
	}

	public void entityPreCreated(ParentEntity a_entity)
	{
	}

	/**
	 * The display name of an event is the subject of its entry.
	 */
	public void updateDisplayName(ParentEntity a_entity, String a_displayName)
	{
		((EventEntity) a_entity).getEventEntry().setSubject(a_displayName);
	}

	public String getEntityXMLTag()
	{
		return "EventEntity";
	}

	/**
	 * Nothing references an event, so there are no references to move before a delete.
	 */
	public void forceDelete(String a_entityID) throws EntityValidationException
	{
	}

	/**
	 * The manager holds details from construction on, so the post methods and the entities' change
	 * history work before setPresentationDetails is called.
	 */
	private EventPresentationDetails m_presentationDetails = new EventPresentationDetails();
}

package com.renriRo.ranchManager.data.model;

/**
 * A top level entity kept in a data category: it has a type manager, a display name, calendar
 * events, references to other entities and a change history for synchronization.
 */
public interface ParentEntity extends Entity, XMLSerializable
{
    public Object getAttributeValue(int attributeID, int relativeDate);
    public String getUniqueDisplayName();
    public EntityTypeManager getEntityTypeManager();
    public void setEntityTypeManager(EntityTypeManager entityTypeManager);
    public boolean isDirty();
    public long getTimeStamp();
    /**
     * A failed check is reported only by throwing EntityValidationException; there is no return
     * value.
     */
    public void validateEntityInternal() throws EntityValidationException;
    /**
     * Fills this entity from the instance of the immediately previous version of its class.
     */
    public void convertFromPrevious(ParentEntity previousVersion);
    public void incrementReferencedEntities();
    public void decrementReferencedEntities();
    /**
     * Events added here are filed by the holder under their day of the month and merged per event
     * type.
     */
    public void addCalendarEventsForMonth(TransientEventHolder eventHolder, int year, int month);
    public void pushDisplayNameChangeRecord();
    public void clearChangeHistory();
    public int getChangeCount(long synchTimeStamp, String targetDevice);
    /**
     * Replaces the references to a deleted entity of the given category; true when one changed.
     */
    public boolean removeReferences(String categoryID, String oldKey, String newKey);
}

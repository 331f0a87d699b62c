/*
 * Supplies the Account category's entity rules to the data model: checks run before an addition or
 * removal, and bookkeeping runs after an add, update or delete. The add and update hooks first
 * push the edit into the change history held by the current presentation details. They then adjust
 * the reference counts of entities the account points to, with change recording switched off, and
 * restore the caller's recording state in a finally block. The presentation details object is
 * created along with the manager and can be replaced through setPresentationDetails or
 * instantiatePresentationDetails. The remaining methods return fixed settings or empty extension
 * lists.
 */
package com.renriRo.ranchManager.data.account;

import java.util.Enumeration;
import java.util.Vector;

public class AccountEntityTypeManager implements
        com.renriRo.ranchManager.data.model.EntityTypeManager
{
    // error codes
    public static final int ERROR_NAME_REQUIRED = 701;
    /**
     * These codes travel inside EntityValidationException so callers can tell failures apart: 701
     * comes from validateEntity, and 702 and 704 come from the two checks in
     * validateEntityRemoval.
     */
    public static final int ERROR_REFERENCE_COUNT_NOT_ZERO = 702;
    public static final int ERROR_UNIQUIE_ID_MINUS_ONE = 703;
    public static final int ERROR_CANT_DELETE_ON_CHILD = 704;

    /**
     * Constructs an AccountEntityTypeManager.
     */
    public AccountEntityTypeManager()
    {
    }

    /**
     * Casts to Account, so any other Entity type raises ClassCastException. A null or empty name
     * is rejected; a name made only of spaces passes.
     */
    public void validateEntity(com.renriRo.ranchManager.data.model.Entity entity)
            throws com.renriRo.ranchManager.data.model.EntityValidationException
    {
        Account accountEntity = (Account) entity;
        if (accountEntity.getName() == null
                || accountEntity.getName().equals(""))
        {
            throw new com.renriRo.ranchManager.data.model.EntityValidationException(
                    com.renriRo.ranchManager.data.account.AccountEntityTypeManager.ERROR_NAME_REQUIRED,
                    "Name required.");
        }
    }

    /**
     * Accepts every addition without any check.
     */
    public void validateEntityAddition(
            com.renriRo.ranchManager.data.model.Entity entity)
            throws com.renriRo.ranchManager.data.model.EntityValidationException
    {
    }

    public void validateEntityRemoval(
            com.renriRo.ranchManager.data.model.Entity entity)
            throws com.renriRo.ranchManager.data.model.EntityValidationException
    {
        // This check runs first, so a referenced account fails with the reference-count code even
        // when the device check would also fail. Example: a count of 2 throws, while a count of 0
        // moves on to the device check.
        if (entity.getCount() != 0)
        {
            throw new com.renriRo.ranchManager.data.model.EntityValidationException(
                    com.renriRo.ranchManager.data.account.AccountEntityTypeManager.ERROR_REFERENCE_COUNT_NOT_ZERO,
                    "Reference count not zero.");
        }
        // Asks AccountCategory whether this id may be deleted on the current device; a false
        // answer blocks the removal.
        if (!com.renriRo.ranchManager.data.model.RanchManagerDataModel.getInstance()
                .retrieveDataCategory("AccountCategory")
                .canDeleteEntityFromDevice(entity.getUniqueId()))
        {
            throw new com.renriRo.ranchManager.data.model.EntityValidationException(
                    com.renriRo.ranchManager.data.account.AccountEntityTypeManager.ERROR_CANT_DELETE_ON_CHILD,
                    "Cannot delete parent entity from Child device.");
        }
    }

    /**
     * Records the edit as a change, then moves the references from the old state to the new one,
     * with change recording turned off for the duration.
     */
    public void postUpdateEntity(
            com.renriRo.ranchManager.data.model.Entity entity, com.renriRo.ranchManager.data.model.Entity oldEntity)
            throws com.renriRo.ranchManager.data.model.EntityValidationException
    {
        // The edit is pushed before recording is switched off, so the edit itself is kept in the
        // history while the reference updates below are not. The push is limited to
        // Account.SYNCH_ATTRIBUTES.
        getPresentationDetails().getChangeHistory().pushChanges(
                (com.renriRo.ranchManager.data.model.ParentEntity) entity,
                (com.renriRo.ranchManager.data.model.ParentEntity) oldEntity, Account.SYNCH_ATTRIBUTES);
        // setIgnoreChanges returns the previous state, which the finally block restores. An
        // enclosing caller that had already turned recording off therefore keeps it off, even if
        // the counting throws.
        boolean oldCHState = com.renriRo.ranchManager.data.model.ChangeHistory
                .setIgnoreChanges(true);
        // Old references are released before new ones are taken. A reference kept across the edit
        // goes down by one and back up, ending unchanged.
        try
        {
            ((com.renriRo.ranchManager.data.model.ParentEntity) oldEntity)
                    .decrementReferencedEntities();
            ((com.renriRo.ranchManager.data.model.ParentEntity) entity)
                    .incrementReferencedEntities();
        }
        finally
        {
            com.renriRo.ranchManager.data.model.ChangeHistory
                    .setIgnoreChanges(oldCHState);
        }
    }

    /**
     * Releases the references held by the deleted entity, without recording the changes.
     */
    public void postDeleteEntity(
            com.renriRo.ranchManager.data.model.Entity entity)
            throws com.renriRo.ranchManager.data.model.EntityValidationException
    {
        // The delete itself is not pushed to the history here, and the decrement below runs with
        // recording off; restoring oldCHState in finally keeps the caller's setting.
        boolean oldCHState = com.renriRo.ranchManager.data.model.ChangeHistory
                .setIgnoreChanges(true);
        try
        {
            ((com.renriRo.ranchManager.data.model.ParentEntity) entity)
                    .decrementReferencedEntities();
        }
        finally
        {
            com.renriRo.ranchManager.data.model.ChangeHistory
                    .setIgnoreChanges(oldCHState);
        }
    }

    /**
     * Records the added entity as a change, then counts its references without recording those.
     */
    public void postAddEntity(com.renriRo.ranchManager.data.model.Entity entity)
            throws com.renriRo.ranchManager.data.model.EntityValidationException
    {
        // null fills the old-entity slot because an added account has no prior state.
        getPresentationDetails().getChangeHistory().pushChanges(
                (com.renriRo.ranchManager.data.model.ParentEntity) entity, null, Account.SYNCH_ATTRIBUTES);
        boolean oldCHState = com.renriRo.ranchManager.data.model.ChangeHistory
                .setIgnoreChanges(true);
        try
        {
            ((com.renriRo.ranchManager.data.model.ParentEntity) entity)
                    .incrementReferencedEntities();
        }
        finally
        {
            com.renriRo.ranchManager.data.model.ChangeHistory
                    .setIgnoreChanges(oldCHState);
        }
    }

    public boolean isCacheAllEnabled()
    {
        return false;
    }

    public int getEntityCacheSize()
    {
        return 50;
    }

    public long getEntityTimeoutInterval()
    {
        return 5000;
    }

    /**
     * Returns the current details object; the post-add and post-update hooks reach the change
     * history through it.
     */
    public com.renriRo.ranchManager.data.model.PresentationDetails getPresentationDetails()
    {
        return m_presentationDetails;
    }

    public void setPresentationDetails(
            com.renriRo.ranchManager.data.model.PresentationDetails presentationDetails)
    {
        // The cast narrows to AccountPresentationDetails, so another PresentationDetails
        // implementation throws ClassCastException and leaves the field unchanged.
        m_presentationDetails = (AccountPresentationDetails) presentationDetails;
    }

    public com.renriRo.ranchManager.data.model.PresentationDetails instantiatePresentationDetails()
    {
        // Replaces the current details with a new one, which starts with an empty change history.
        m_presentationDetails = new AccountPresentationDetails();
        return m_presentationDetails;
    }

    public boolean supportsCalendarEvents()
    {
        return true;
    }

    @Override
    public String getTypeString()
    {
        return "";
    }

    @Override
    public com.renriRo.ranchManager.ui.main.moduleSupport.EditorExtension[] getEditorExtensions(
            String category)
    {
        return new com.renriRo.ranchManager.ui.main.moduleSupport.EditorExtension[0];
    }

    @Override
    public com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension[] getCategoryExtensions(
            String category)
    {
        return new com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension[0];
    }

    @Override
    public void entityPreCreated(
            com.renriRo.ranchManager.data.model.ParentEntity entity)
    {
    }

    @Override
    public void filterDataCategory(Enumeration entities)
    {
    }

    @Override
    public void appendImageNames(Vector<String> imageNames)
    {
    }

    @Override
    public void appendMissingImageNames(Vector<String> imageNames)
    {
    }

    @Override
    public long getVersion()
    {
        return 3;
    }

    @Override
    public long getPresentationDetailsVersion()
    {
        return 2;
    }

    @Override
    public void forceDelete(
            String entityId)
            throws com.renriRo.ranchManager.data.model.EntityValidationException
    {
    }

    @Override
    public String getAttributeName(
            int columnID)
    {
        return null;
    }

    @Override
    public int getAttributeType(
            int columnID)
    {
        return 0;
    }

    @Override
    public com.renriRo.ranchManager.utils.SortedVector getAvailableAttributes()
    {
        return null;
    }

    /**
     * Writes the display name straight into the account's name with no check here; an empty name
     * would fail validateEntity.
     */
    @Override
    public void updateDisplayName(
            com.renriRo.ranchManager.data.model.ParentEntity entity, String displayName)
    {
        ((Account) entity).setName(displayName);

    }

    /**
     * Created eagerly, so the change-history hooks have details to use before either setter is
     * called.
     */
    private AccountPresentationDetails m_presentationDetails = new AccountPresentationDetails();

    /**
     * Element name used for Account entities in XML.
     */
    public String getEntityXMLTag()
    {
        return "Account";
    }
}

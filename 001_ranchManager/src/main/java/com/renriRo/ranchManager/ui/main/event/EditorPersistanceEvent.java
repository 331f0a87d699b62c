package com.renriRo.ranchManager.ui.main.event;

import com.renriRo.ranchManager.data.model.Entity;

import java.util.EventObject;

/**
 * Allows an Editor to report to the Module that
 * the entity has been changed (or deleted)
 */
public class EditorPersistanceEvent extends EventObject
{
    public EditorPersistanceEvent( Object source, Entity entity )
    {
        super( source );
        
        m_entity = entity;       
    }


    /**
     * isNew marks an entity that has just been created; the two-argument constructor leaves it
     * false.
     */
    public EditorPersistanceEvent( Object source, Entity entity, boolean isNew )
    {
        super( source );
        
        m_entity = entity;
        m_isNewEntity = isNew;
    }


    
    public Entity getEntity()
    {
        return m_entity;
    }
    
    
    
    /**
     * True only when set by the three-argument constructor.
     */
    public boolean isNewEntity()
    {
        return m_isNewEntity;
    }
    
    
    private Entity m_entity = null;
    private boolean m_isNewEntity = false;
}

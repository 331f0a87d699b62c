/*
 * Pairs the selected entity with the object that made the selection, for selection listeners.
 */
package com.renriRo.ranchManager.data.model.event;

import com.renriRo.ranchManager.data.model.ParentEntity;

import java.util.EventObject;

/**
 * An entity was selected.
 */
public class EntitySelectionEvent extends EventObject
{
    public EntitySelectionEvent(Object source, ParentEntity entity)
    {
        // A null source makes EventObject throw IllegalArgumentException.
        super(source);
        m_entity = entity;
    }

    public ParentEntity getEntity()
    {
        return m_entity;
    }

    private ParentEntity m_entity;
}

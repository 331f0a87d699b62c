/*
 * Callbacks for entity changes, one per kind; each event's getEntity gives the affected entity.
 */
package com.renriRo.ranchManager.data.model.event;

import java.util.EventListener;

public interface EntityChangeListener extends EventListener
{
    public void entityUpdated(EntityChangeEvent event);
    public void entityDeleted(EntityChangeEvent event);
    public void entityCreated(EntityChangeEvent event);
}

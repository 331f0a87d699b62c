/*
 * Single callback told which entity was selected, through the event's getEntity.
 */
package com.renriRo.ranchManager.data.model.event;

import java.util.EventListener;

public interface EntitySelectionListener extends EventListener
{
    public void entitySelected(EntitySelectionEvent event);
}

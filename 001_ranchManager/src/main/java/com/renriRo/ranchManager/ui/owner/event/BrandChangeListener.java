package com.renriRo.ranchManager.ui.owner.event;

import java.util.EventListener;

/**
 * Listener for brand changes; implementations receive a BrandChangeEvent.
 */
public interface BrandChangeListener extends EventListener {

    /**
     * This method gets called when a brand change is signalled.
     * @param event
     */
    public void brandChanged(BrandChangeEvent event);
}

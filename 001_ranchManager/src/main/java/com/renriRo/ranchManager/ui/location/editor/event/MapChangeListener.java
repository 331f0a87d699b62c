/*
 * Callback told through a MapChangeEvent that a map's drawing changed.
 */
package com.renriRo.ranchManager.ui.location.editor.event;

import java.util.EventListener;

public interface MapChangeListener extends EventListener
{
	public void mapChanged(MapChangeEvent event);
}

package com.renriRo.ranchManager.ui.location.editor.event;

import java.util.EventObject;

/**
 * Tells that the drawing of a map was changed.
 */
public class MapChangeEvent extends EventObject
{
	public MapChangeEvent(Object source)
	{
		// The source must not be null, since EventObject refuses it.
		super(source);
	}
}

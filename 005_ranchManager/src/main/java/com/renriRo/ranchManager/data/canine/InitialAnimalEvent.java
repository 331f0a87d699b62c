package com.renriRo.ranchManager.data.canine;

import com.renriRo.ranchManager.ui.canine.UIConstants;

/**
 * The first event of a dog, on its birth date; it moves when the birth date changes.
 */
public class InitialAnimalEvent extends AnimalEvent
{
	public InitialAnimalEvent()
	{
	}

	public String getEventType()
	{
		return UIConstants.loadString("S_EVENT_TYPE_INITIAL");
	}

	public String getEditorClassName()
	{
		return "com.renriRo.ranchManager.ui.canine.eventEditor.AnimalEventEditor";
	}

	public AnimalEvent cloneAnimalEvent()
	{
		// This event has no fields of its own; copyData copies the base event's data.
		InitialAnimalEvent clone = new InitialAnimalEvent();
		copyData(clone);
		return clone;
	}
}

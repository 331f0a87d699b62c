package com.renriRo.ranchManager.data.camelid;

import com.renriRo.ranchManager.ui.camelid.UIConstants;

/**
 * The first event of an animal, on its birth date; it moves when the birth date changes.
 */
public class InitialAnimalEvent extends AnimalEvent {

	public InitialAnimalEvent() {
	}

	public String getEventType() {
		return UIConstants.loadString("S_EVENT_TYPE_INITIAL");
	}

	/**
	 * The copy carries only what copyData sets; this event has no fields of its own.
	 */
	public AnimalEvent cloneAnimalEvent() {
		InitialAnimalEvent event = new InitialAnimalEvent();
		copyData(event);
		return event;
	}
}

package com.renriRo.ranchManager.data.conduit.canine;

import com.renriRo.ranchManager.data.canine.AnimalEvent;
import com.renriRo.ranchManager.data.conduit.model.DatePDA;
import com.renriRo.ranchManager.data.conduit.model.PDAIOCapable;

import waba.io.DataStream;

/**
 * A dog's event on the handheld: the event's type (its class name without the package), date
 * and description. The record is written as the type, the event's own fields (none here), the
 * date and the description; readObjectPDA reads only the middle part, and readStreamedEventData
 * reads the whole record.
 */
public class AnimalEventPDA implements PDAIOCapable {

	/**
	 * The handheld record of a PC event.
	 */
	public static AnimalEventPDA convertFromPCEvent(AnimalEvent event) {
		AnimalEventPDA record = new AnimalEventPDA();
		// Only the simple class name is sent, e.g.
		// com.renriRo.ranchManager.data.canine.InitialAnimalEvent gives InitialAnimalEvent.
		record.m_eventType = event.getClass().getName().substring(event.getClass().getName().lastIndexOf('.') + 1);
		record.m_eventDate = new DatePDA(event.getEventDate());
		record.m_description = event.getDescription();
		return record;
	}

	/**
	 * Reads a whole record written by writeObjectPDA.
	 */
	public static AnimalEventPDA readStreamedEventData(DataStream data) {
		AnimalEventPDA record = new AnimalEventPDA();
		record.m_eventType = data.readString();
		// Between the type and the date, in the order writeObjectPDA writes them.
		record.readObjectPDA(data);
		record.m_eventDate = new DatePDA();
		record.m_eventDate.readObjectPDA(data);
		record.m_description = data.readString();
		return record;
	}

	public AnimalEventPDA cloneAnimalEvent() {
		AnimalEventPDA retVal = new AnimalEventPDA();
		retVal.m_eventType = m_eventType;
		// The date is cloned so that changing the copy's date leaves this event's date unchanged.
		retVal.m_eventDate = m_eventDate.cloneDate();
		retVal.m_description = m_description;
		return retVal;
	}

	public DatePDA getEventDate() {
		return m_eventDate;
	}

	public String getDescription() {
		return m_description;
	}

	public boolean writeObjectPDA(DataStream data) {
		data.writeString(m_eventType);
		m_eventDate.writeObjectPDA(data);
		data.writeString(m_description);
		return true;
	}

	/**
	 * Reads the event's own fields, which follow the type; the base event has none.
	 */
	public boolean readObjectPDA(DataStream data) {
		// The base event has nothing to read here; events with fields of their own read them at
		// this point.
		return true;
	}

	public String m_eventType = "";
	public DatePDA m_eventDate = new DatePDA();
	public String m_description = "";
}

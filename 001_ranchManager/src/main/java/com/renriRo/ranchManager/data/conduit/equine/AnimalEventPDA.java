package com.renriRo.ranchManager.data.conduit.equine;

import com.renriRo.ranchManager.data.conduit.model.DatePDA;
import com.renriRo.ranchManager.data.conduit.model.PDAIOCapable;
import com.renriRo.ranchManager.data.equine.AnimalEvent;

import waba.io.DataStream;

/**
 * The base of the PDA records of a horse's events. A record is streamed as its event type, its
 * own fields, then the date and description; m_eventType names the desktop event class
 * (ShowAnimalEvent, TrainAnimalEvent or TreatAnimalEvent), the only events the handheld keeps.
 */
public abstract class AnimalEventPDA implements PDAIOCapable {
  public DatePDA m_eventDate = new DatePDA();
  public String m_description = "";
  public String m_eventType = "";

  /**
   * Construct a deep copy of the original AnimalEventPDA.
   */
  public abstract AnimalEventPDA cloneAnimalEvent();

  /**
   * Copies the fields of the subclass's desktop event into the record.
   */
  protected abstract AnimalEventPDA constructFromEvent(AnimalEvent event);

  public DatePDA getEventDate() {
    return m_eventDate;
  }

  public String getDescription() {
    return m_description;
  }

  /**
   * The record of a desktop event. An event the handheld has no record for throws
   * IllegalArgumentException.
   */
  public static AnimalEventPDA convertFromPCEvent(AnimalEvent event) {
    // The simple class name picks the record, e.g.
    // "com.renriRo.ranchManager.data.equine.TreatAnimalEvent" gives "TreatAnimalEvent"; renaming a
    // desktop event class breaks this lookup.
    AnimalEventPDA record = newRecord(event.getClass().getName().substring(event.getClass().getName().lastIndexOf('.') + 1));
    record.m_eventDate = new DatePDA(event.getEventDate());
    record.m_description = event.getDescription();
    // The subclass runs after the date and description are set, and its return value is what the
    // caller gets.
    return record.constructFromEvent(event);
  }

  /**
   * Reads a record as writeObjectPDA streamed it: the type picks the subclass, which reads its own
   * fields, then the date and description follow.
   */
  public static AnimalEventPDA readStreamedEventData(DataStream data) {
    AnimalEventPDA record = newRecord(data.readString());
    // The subclass fields come before the date on the stream, so this call must precede reading
    // the date.
    record.readObjectPDA(data);
    record.m_eventDate.readObjectPDA(data);
    record.m_description = data.readString();
    return record;
  }

  private static AnimalEventPDA newRecord(String eventType) {
    AnimalEventPDA record;
    if (eventType.equals("ShowAnimalEvent")) {
      record = new ShowAnimalEventPDA();
    } else if (eventType.equals("TrainAnimalEvent")) {
      record = new TrainAnimalEventPDA();
    } else if (eventType.equals("TreatAnimalEvent")) {
      record = new TreatAnimalEventPDA();
    } else {
      throw new IllegalArgumentException("No PDA record for event type " + eventType);
    }
    // Set only after a name matched, so a record built here carries one of the three recognised
    // types.
    record.m_eventType = eventType;
    return record;
  }
}

package com.renriRo.ranchManager.data.conduit.sheep;

import com.renriRo.ranchManager.data.conduit.model.DatePDA;
import com.renriRo.ranchManager.data.conduit.model.PDAIOCapable;

import waba.io.DataStream;

/**
 * A sheep event as the handheld records it. On the stream a record is its event type (the
 * record's class name without "PDA"), its own fields, its date and its description;
 * readObjectPDA reads only the record's own fields, readStreamedEventData the whole record.
 * The desktop events are built from these records.
 */
public abstract class AnimalEventPDA implements PDAIOCapable {
  public DatePDA m_eventDate = new DatePDA();
  public String m_description = "";
  /**
   * The simple class name minus its last three characters: AnimalDeathEventPDA gives
   * "AnimalDeathEvent". readStreamedEventData appends "PDA" again, so every subclass must end in
   * PDA and sit in this package.
   */
  public String m_eventType = getClass().getSimpleName().substring(0, getClass().getSimpleName().length() - 3);

  public DatePDA getEventDate() {
    return m_eventDate;
  }

  public String getDescription() {
    return m_description;
  }

  /**
   * Writes the event type, then the record's own fields, then the date and description.
   */
  public boolean writeObjectPDA(DataStream data) {
    data.writeString(m_eventType);
    writeFieldsPDA(data);
    m_eventDate.writeObjectPDA(data);
    data.writeString(m_description);
    return true;
  }

  /**
   * Writes the record's own fields in the order readObjectPDA reads them.
   */
  protected abstract void writeFieldsPDA(DataStream data);

  /**
   * Reads a whole record: the type picks the record class, which reads its own fields; the date
   * and description follow.
   */
  public static AnimalEventPDA readStreamedEventData(DataStream data) {
    String type = data.readString();
    AnimalEventPDA event;
    try {
      // The type must name a class of this package with a no-argument constructor. An unknown type
      // throws IllegalArgumentException.
      event = (AnimalEventPDA) Class.forName("com.renriRo.ranchManager.data.conduit.sheep." + type + "PDA").getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException exc) {
      throw new IllegalArgumentException("No sheep event record " + type, exc);
    }
    // Same order as writeObjectPDA: own fields, then date, then description.
    event.readObjectPDA(data);
    event.m_eventDate.readObjectPDA(data);
    event.m_description = data.readString();
    return event;
  }
}

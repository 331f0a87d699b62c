package com.renriRo.ranchManager.data.conduit.equine;

import com.renriRo.ranchManager.data.equine.AnimalEvent;
import com.renriRo.ranchManager.data.equine.TreatAnimalEvent;

import waba.io.DataStream;

/**
 * Converts a TreatAnimalEvent to and from the PDA record format.
 */
public class TreatAnimalEventPDA extends AnimalEventPDA {
  public String m_treatFor = "";
  public String m_treatWith = "";
  public String m_treatmentCost = "";
  public long m_costOwner = 0;

  /**
   * Construct a deep copy of the original AnimalEventPDA.
   * 
   * @return 
   *  The cloned object.
   */
  public AnimalEventPDA cloneAnimalEvent() {
    TreatAnimalEventPDA retVal = new TreatAnimalEventPDA();
    
    retVal.m_treatFor = m_treatFor;
    retVal.m_treatWith = m_treatWith;
    retVal.m_treatmentCost = m_treatmentCost;
    retVal.m_costOwner = m_costOwner;
    retVal.m_eventDate = m_eventDate.cloneDate();
    retVal.m_description = m_description;
    retVal.m_eventType = m_eventType;
    
    return retVal;
  }
  /**
   * Write the object data to the stream in the appropriate format.
   * 
   * @param data 
   *  The stream to write the object to.
   *  
   * @return 
   *  Whether or not the write was successful.
   */
  public boolean writeObjectPDA(DataStream data) {
    data.writeString(m_eventType);
    // What the animal was treated with is written before what it was treated for, the reverse of
    // the field order; readObjectPDA follows this same order.
    data.writeString(m_treatWith);
    data.writeString(m_treatFor);
    data.writeLong(m_costOwner);
    data.writeString(m_treatmentCost);
    // readObjectPDA skips the date and description, and the leading event type, leaving them for
    // the caller.
    m_eventDate.writeObjectPDA(data);
    data.writeString(m_description);
    
    return true;
  } // END writeObjectPDA
  /**
   * Reads the object data from the stream in the appropriate format.
   * 
   * @param data 
   *  The stream to read from.
   *  
   * @return 
   *  Whether or not the read was successful.
   */
  public boolean readObjectPDA(DataStream data) {
    // This must mirror writeObjectPDA after the event type.
    m_treatWith = data.readString();
    m_treatFor = data.readString();
    m_costOwner = data.readLong();
    m_treatmentCost = data.readString();
    
    return true;
  } // END readObjectPDA
  /**
   * Populates the object data using the input animal event, and returns the 
   * populated event.
   * 
   * @param event 
   *  The event whose data will be used to populate the object.
   * 
   * @return 
   *  The populated object.
   */
  protected AnimalEventPDA constructFromEvent(AnimalEvent event) {
    m_treatFor = ((TreatAnimalEvent) event).getTreatFor();
    m_treatWith = ((TreatAnimalEvent) event).getTreatWith();
    m_treatmentCost = ((TreatAnimalEvent) event).getTreatmentCost();
    // A null cost owner is stored as 0; the handheld id is the number before the ':' of the unique id.
    m_costOwner = ((TreatAnimalEvent) event).getCostOwner() == null ? 0 
        : Long.parseLong(((TreatAnimalEvent) event).getCostOwner().getUniqueId().split(":")[0]);
    
    return this;
  } // END constructFromEvent
} //END TreatAnimalEventPDA

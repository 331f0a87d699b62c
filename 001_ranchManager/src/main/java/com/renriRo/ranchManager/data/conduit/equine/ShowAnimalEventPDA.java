package com.renriRo.ranchManager.data.conduit.equine;

import com.renriRo.ranchManager.data.equine.AnimalEvent;
import com.renriRo.ranchManager.data.equine.ShowAnimalEvent;

import waba.io.DataStream;

/**
 * Converts a ShowAnimalEvent to and from the PDA record format. The write and read orders below
 * must stay matched field for field.
 */
public class ShowAnimalEventPDA extends AnimalEventPDA {
  public String m_place = "";
  public String m_totalEntries = "";
  public String m_prizeMoney = "";
  public String m_showCost = "";
  public String m_showType = "";
  public String m_showClass = "";
  /**
   * Unique id of the cost owner, or 0 when the source event had none.
   */
  public long m_costOwner = 0;
  
  /**
   * Construct a deep copy of the original AnimalEventPDA.
   * 
   * @return 
   *  The cloned object.
   */
  public AnimalEventPDA cloneAnimalEvent() {
    ShowAnimalEventPDA retVal = new ShowAnimalEventPDA();
    
    retVal.m_place = m_place;
    retVal.m_totalEntries = m_totalEntries;
    retVal.m_prizeMoney = m_prizeMoney;
    retVal.m_showType = m_showType;
    retVal.m_showClass = m_showClass;
    retVal.m_showCost = m_showCost;
    retVal.m_costOwner = m_costOwner;
    // The date is cloned so the copy does not share a mutable date with this object.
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
    // The event type is written first but not read back in readObjectPDA, so whoever reads the
    // stream must consume it before calling that method.
    data.writeString(m_eventType);
    data.writeString(m_place);
    data.writeString(m_totalEntries);
    data.writeString(m_prizeMoney);
    data.writeString(m_showType);
    data.writeString(m_showClass);
    data.writeString(m_showCost);
    data.writeLong(m_costOwner);
    // The date and description are written after the show fields; readObjectPDA stops before them,
    // so the caller has to read them afterwards in this order.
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
    // Reads the fields in the order writeObjectPDA writes them after the event type.
    m_place = data.readString();
    m_totalEntries = data.readString();
    m_prizeMoney = data.readString();
    m_showType = data.readString();
    m_showClass = data.readString();
    m_showCost = data.readString();
    m_costOwner = data.readLong();
    
    return true;
  }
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
    m_place = ((ShowAnimalEvent) event).getPlace();
    m_totalEntries = ((ShowAnimalEvent) event).getTotalEntries();
    m_prizeMoney = ((ShowAnimalEvent) event).getPrizeMoney();
    m_showType = ((ShowAnimalEvent) event).getShowType();
    m_showClass = ((ShowAnimalEvent) event).getShowClass();
    m_showCost = ((ShowAnimalEvent) event).getShowCost();
    // A null cost owner maps to 0; the handheld id is the number before the ':' of the unique id.
    m_costOwner = ((ShowAnimalEvent) event).getCostOwner() == null ? 0 
        : Long.parseLong(((ShowAnimalEvent) event).getCostOwner().getUniqueId().split(":")[0]);
    
    return this;
  } // END constructFromEvent
} //END ShowAnimalEventPDA

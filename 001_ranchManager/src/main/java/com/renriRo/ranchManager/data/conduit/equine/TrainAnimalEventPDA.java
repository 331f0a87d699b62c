package com.renriRo.ranchManager.data.conduit.equine;

import com.renriRo.ranchManager.data.conduit.model.TimePDA;
import com.renriRo.ranchManager.data.equine.AnimalEvent;
import com.renriRo.ranchManager.data.equine.TrainAnimalEvent;

import waba.io.DataStream;

/**
 * Converts a TrainAnimalEvent to and from the PDA record format, including start and end times.
 */
public class TrainAnimalEventPDA extends AnimalEventPDA {
  public String m_trainingType = "";
  public String m_trainingActivity = "";
  public String m_trainingCost = "";
  public TimePDA m_startTime = new TimePDA();
  public TimePDA m_endTime = new TimePDA();
  public String m_rewardUsed = "";
  /**
   * Defaults to true, so a new record counts as achieved until it is set otherwise.
   */
  public boolean m_objectiveAcheived = true;
  public long m_costOwner = 0;

  /**
   * Construct a deep copy of the original AnimalEventPDA.
   * 
   * @return 
   *  The cloned object.
   */
  public AnimalEventPDA cloneAnimalEvent() {
    TrainAnimalEventPDA retVal = new TrainAnimalEventPDA();
    
    retVal.m_trainingType = m_trainingType;
    retVal.m_trainingActivity = m_trainingActivity;
    retVal.m_trainingCost = m_trainingCost;
    retVal.m_costOwner = m_costOwner;
    // The times and the date are cloned so the copy shares no mutable parts with this object.
    retVal.m_startTime = m_startTime.cloneTimePDA();
    retVal.m_endTime = m_endTime.cloneTimePDA();
    retVal.m_rewardUsed = m_rewardUsed;
    retVal.m_objectiveAcheived = m_objectiveAcheived;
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
    // Order on the stream: type, activity, training type, cost owner, cost, times, reward,
    // objective, date, description. Note that the activity comes before the type.
    data.writeString(m_eventType);
    data.writeString(m_trainingActivity);
    data.writeString(m_trainingType);
    data.writeLong(m_costOwner);
    data.writeString(m_trainingCost);
    m_startTime.writeObjectPDA(data);
    m_endTime.writeObjectPDA(data);
    data.writeString(m_rewardUsed);
    data.writeBoolean(m_objectiveAcheived);
    // readObjectPDA stops before the date and description, so the caller reads them, and the
    // leading event type, itself.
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
    // This must mirror writeObjectPDA after the event type, keeping activity before type.
    m_trainingActivity = data.readString();
    m_trainingType = data.readString();
    m_costOwner = data.readLong();
    m_trainingCost = data.readString();
    m_startTime.readObjectPDA(data);
    m_endTime.readObjectPDA(data);
    m_rewardUsed = data.readString();
    m_objectiveAcheived = data.readBoolean();
    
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
    m_trainingType = ((TrainAnimalEvent) event).getTrainingType();
    m_trainingActivity = ((TrainAnimalEvent) event).getTrainingActivity();
    // Fresh TimePDA objects replace the defaults built at construction.
    m_startTime = new TimePDA(((TrainAnimalEvent) event).getStartTime());
    m_endTime = new TimePDA(((TrainAnimalEvent) event).getEndTime());
    m_rewardUsed = ((TrainAnimalEvent) event).getRewardUsed();
    m_objectiveAcheived = ((TrainAnimalEvent) event).getObjectiveAcheived();
    m_trainingCost = ((TrainAnimalEvent) event).getTrainingCost();
    // A null cost owner is stored as 0; the handheld id is the number before the ':' of the unique id.
    m_costOwner = ((TrainAnimalEvent) event).getCostOwner() == null ? 0 
        : Long.parseLong(((TrainAnimalEvent) event).getCostOwner().getUniqueId().split(":")[0]);
    
    return this;
  } // END constructFromEvent
} // END TrainAnimalEventPDA

package com.renriRo.ranchManager.data.conduit.location;

import com.renriRo.ranchManager.data.conduit.model.DatePDA;
import com.renriRo.ranchManager.data.conduit.model.PDAIOCapable;

import java.io.Serializable;

import waba.io.DataStream;

/**
 * One feed plan entry inside a fenced location. The read and write orders must stay matched.
 */
public class FeedPlanRecordPDA implements Serializable, PDAIOCapable {
  public DatePDA m_startDate = new DatePDA();
  public DatePDA m_endDate = new DatePDA();
  public String m_appInterval = "";
  public String m_feedType = "";
  public String m_quantity = "";
  public String m_units = "";
  /**
   * The cost is kept as text. When the cost owner id is 0, no owner is set.
   */
  public String m_feedCost = "";
  public long m_costOwnerID = 0;
  public boolean m_useCostPerUnits = true;
  /**
   * This method reads the object data from the stream in the appropriate
   * format.
   * 
   * @param data
   *  The stream to read from.
   * 
   * @return
   *  true if the read was successful, false otherwise.
   */
  public boolean  readObjectPDA( DataStream data ) {
    m_startDate.readObjectPDA( data );
    m_endDate.readObjectPDA( data );
    m_appInterval = data.readString();
    m_feedType = data.readString();
    m_quantity = data.readString();
    m_units = data.readString();
    m_feedCost = data.readString();
    m_costOwnerID = data.readLong();
    m_useCostPerUnits = data.readBoolean();
    return true;
  }

  /**
   * This method writes the object data to the stream in the appropriate format.
   * 
   * @param data
   *  The stream to write the object to.
   * 
   * @return
   *  true if the write was successful, false otherwise.
   */
  public  boolean  writeObjectPDA( DataStream data ) {
    // Field order on the stream: start and end dates, interval, feed type, quantity, units, cost,
    // owner id, per-unit flag.
    m_startDate.writeObjectPDA( data );
    m_endDate.writeObjectPDA( data );
    data.writeString( m_appInterval );
    data.writeString( m_feedType );
    data.writeString( m_quantity );
    data.writeString( m_units );
    data.writeString( m_feedCost );
    data.writeLong( m_costOwnerID );
    data.writeBoolean( m_useCostPerUnits );
    return  true;
  }
  /**
   * This method returns a deep copy of the object.
   * 
   * @return
   *  A deep copy of the object.
   */
  public FeedPlanRecordPDA   cloneFeedPlanRecord() {
    FeedPlanRecordPDA retVal = new FeedPlanRecordPDA();
    retVal.m_startDate = m_startDate.cloneDate();
    retVal.m_endDate = m_endDate.cloneDate();
    retVal.m_appInterval = m_appInterval;
    retVal.m_feedType = m_feedType;
    retVal.m_quantity = m_quantity;
    retVal.m_units = m_units;
    retVal.m_feedCost = m_feedCost;
    retVal.m_costOwnerID = m_costOwnerID;
    retVal.m_useCostPerUnits = m_useCostPerUnits;
    return  retVal;
  }
}

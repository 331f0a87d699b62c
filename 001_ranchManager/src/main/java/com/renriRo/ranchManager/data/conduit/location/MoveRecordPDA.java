package com.renriRo.ranchManager.data.conduit.location;

import com.renriRo.ranchManager.data.conduit.model.DatePDA;
import com.renriRo.ranchManager.data.conduit.model.PDAIOCapable;

import java.io.Serializable;

import waba.io.DataStream;

/**
 * A record of one animal move: where it went and when.
 */
public class MoveRecordPDA implements Serializable, PDAIOCapable {
  public LocationIDPDA m_locationID = new LocationIDPDA();
  public DatePDA m_moveDate = new DatePDA();
  public byte m_recordStatus = 2;

  /**
   * This method reads the object data from the stream in the appropriate format.
   * 
   * @param data
   *  The stream to read from.
   * 
   * @return
   *  true if the read was successful, false otherwise.
   */
  public boolean  readObjectPDA( DataStream data ) {
    // The order is location id, date, then status, matching writeObjectPDA.
    m_locationID.readObjectPDA( data );
    m_moveDate.readObjectPDA( data );
    m_recordStatus = data.readByte();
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
  public boolean  writeObjectPDA( DataStream data ) {
    m_locationID.writeObjectPDA( data );
    m_moveDate.writeObjectPDA( data );
    data.writeByte( m_recordStatus );
    return  true;
  }
  /**
   * This method returns a deep copy of the object.
   * 
   * @return
   *  A deep copy of the object.
   */
  public MoveRecordPDA   cloneMoveRecord() {
    MoveRecordPDA retVal = new MoveRecordPDA();
    retVal.m_locationID = m_locationID.cloneLocationID();
    retVal.m_moveDate = m_moveDate.cloneDate();
    retVal.m_recordStatus = m_recordStatus;
    return  retVal;
  }
  /**
   * This method determines whether or not this instance is equivalent to
   * obj.
   *
   * @param obj
   *  The object to compare to.
   *
   * @return
   *  true if the objects are the same, false if not.
   */
  public boolean  equals( Object obj ) {
    // A non-MoveRecordPDA argument throws ClassCastException.
    MoveRecordPDA   compareObj = (MoveRecordPDA) obj;
    
    // Only the location and the date are compared; the record status is ignored.
    if( !m_locationID.equals( compareObj.m_locationID ) ) {
      return false;
    }
    if( !m_moveDate.equals( compareObj.m_moveDate ) ) {
      return false;
    }
    return true;
  }
}

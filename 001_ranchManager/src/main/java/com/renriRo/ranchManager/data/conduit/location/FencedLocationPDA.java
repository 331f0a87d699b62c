package com.renriRo.ranchManager.data.conduit.location;

import com.renriRo.ranchManager.data.conduit.model.PDAIOCapable;
import com.renriRo.ranchManager.data.location.FencedLocation;

import java.io.Serializable;

import waba.io.DataStream;

/**
 * A fenced location within an area, holding its feed plans.
 */
public class FencedLocationPDA implements Serializable, PDAIOCapable {
  public long m_uniqueID = -1;
  /**
   * The default type is PASTURE, which is byte 0 in LocationTypePDA.
   */
  public byte m_type = LocationTypePDA.PASTURE;
  public String m_name;
  public FeedPlanRecordPDA[] m_feedPlans = new FeedPlanRecordPDA[0];
  public byte m_recordStatus = 2;
  
  /**
   * Constructor for use when retrieving records.
   * 
   */
  public FencedLocationPDA() {

  }
  /**
   * Constructor for use when adding records.
   * 
   * @param initValue
   *  The FencedLocation describing the new FencedLocation record to create.
   */
  public FencedLocationPDA( FencedLocation initValue ) {
    // Only the part of the id before a ':' is numeric.
    if( initValue.getUniqueId().indexOf( ':' ) >= 0 ) {
      String  strippedValue = initValue.getUniqueId().substring( 0, initValue.getUniqueId().indexOf( ':' ) );
      m_uniqueID = Long.parseLong( strippedValue );
    } else {
      m_uniqueID = Long.parseLong( initValue.getUniqueId() );
    }
    m_name = initValue.getName();
    // Narrowing to a byte keeps only the low 8 bits, so the type is expected to be one of the
    // small LocationTypePDA codes.
    m_type = (byte) initValue.getType();
    m_recordStatus = 2;
  }
  /**
   * This method reads the object data from the stream in the appropriate format.
   * 
   * @param data
   *  The stream to read from.
   * 
   * @return
   *  true if the read was successful, false otherwise.
   */
  public  boolean  readObjectPDA( DataStream data ) {
    m_name = data.readString();
    m_uniqueID = data.readLong();
    m_type = data.readByte();
    // The feed plans are stored as a count followed by that many records, and the status comes
    // last.
    m_feedPlans = new FeedPlanRecordPDA[data.readInt()];
    for( int idx = 0; idx < m_feedPlans.length; idx++ ) {
      m_feedPlans[idx] = new FeedPlanRecordPDA();
      m_feedPlans[idx].readObjectPDA( data );
    }
    m_recordStatus = data.readByte();
    return  true;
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
    data.writeString( m_name );
    data.writeLong( m_uniqueID );
    data.writeByte( m_type );
    data.writeInt( m_feedPlans.length );
    for( int idx = 0; idx < m_feedPlans.length; idx++ ) {
      m_feedPlans[idx].writeObjectPDA( data );
    }
    data.writeByte( m_recordStatus );
    
    return  true;
  }
  /**
   * This method returns a deep copy of the object.
   * 
   * @return
   *  The deep copy of the object.
   */
  public FencedLocationPDA cloneFencedLocation() {
    FencedLocationPDA   retVal = new FencedLocationPDA();
    
    retVal.m_name = m_name;
    retVal.m_uniqueID = m_uniqueID;
    retVal.m_type = m_type;
    // Each feed plan is cloned, so the copy shares no nested records with this object.
    retVal.m_feedPlans = new FeedPlanRecordPDA[m_feedPlans.length];
    for( int idx = 0; idx < m_feedPlans.length; idx++ ) {
      retVal.m_feedPlans[idx] = m_feedPlans[idx].cloneFeedPlanRecord();
    }
    retVal.m_recordStatus = m_recordStatus;
    
    return  retVal;
  }
}

package com.renriRo.ranchManager.data.conduit.location;

import com.renriRo.ranchManager.data.conduit.model.PDAIOCapable;

import java.io.Serializable;

import waba.io.DataStream;

/**
 * Identifies a location as an area id paired with a fenced location id; -1 means unset.
 */
public class LocationIDPDA implements Serializable, PDAIOCapable {
  public long m_areaID = -1;
  public long m_fencedLocationID = -1;

  /**
   * Default constructor for use when retrieving records.
   */
  public LocationIDPDA() {
  }
  /**
   * Constructor for use when adding new records.
   * 
   * @param areaID 
   *  The location's area ID.
   * 
   * @param fencedLocationID 
   *  The location's fenced location ID.
   */
  public LocationIDPDA( long areaID, long fencedLocationID ) {
    m_areaID = areaID;
    m_fencedLocationID = fencedLocationID;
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
  public boolean  readObjectPDA( DataStream data ) {
    // The area id comes first, then the fenced location id, matching writeObjectPDA.
    m_areaID = data.readLong();
    m_fencedLocationID = data.readLong();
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
    data.writeLong( m_areaID );
    data.writeLong( m_fencedLocationID );
    return  true;
  }
  /**
   * This method returns a deep copy of the object.
   * 
   * @return
   *  A deep copy of the object.
   */
  public LocationIDPDA   cloneLocationID() {
    LocationIDPDA retVal = new LocationIDPDA();
    retVal.m_areaID = m_areaID;
    retVal.m_fencedLocationID = m_fencedLocationID;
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
    // The cast throws ClassCastException for any other type, and a null argument throws
    // NullPointerException at the first field access.
    LocationIDPDA   compareObj = (LocationIDPDA) obj;
    
    // Two ids are equal only when both parts match.
    if( m_areaID != compareObj.m_areaID ) {
      return false;
    }
    if( m_fencedLocationID != compareObj.m_fencedLocationID ) {
      return false;
    }
    return true;
  }
}

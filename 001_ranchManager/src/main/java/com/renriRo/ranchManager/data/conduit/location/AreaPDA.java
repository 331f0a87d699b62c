package com.renriRo.ranchManager.data.conduit.location;

import com.renriRo.ranchManager.data.conduit.model.EntityPDA;
import com.renriRo.ranchManager.data.location.Location;

import waba.io.DataStream;

/**
 * PDA record for an area that holds its fenced locations. The stream stores a count followed by
 * that many nested records.
 */
public class AreaPDA implements EntityPDA {
  public long m_uniqueID = -1;
  /**
   * This stays null until it is set by a constructor or a read.
   */
  public String m_name;
  public FencedLocationPDA[] m_locations = new FencedLocationPDA[0];
  public int m_recordPosition = -1;
  public byte m_recordStatus = 2;
  
  /**
   * Default constructor for use when reading records.
   */
  public AreaPDA() {
  }


  /**
   * Constructor for use when creating records.
   * 
   * @param initValue 
   *  The Location to use to populate the new record.
   */
  public AreaPDA( Location initValue ) {
    // As in FencedLocationPDA, the handheld id is the number before the ':' of the area id.
    m_uniqueID = Long.parseLong( initValue.getUniqueId().split( ":" )[0] );
    m_name = initValue.getName();
    // Each fenced location is converted in turn. A location's id may carry a ':' suffix, which its
    // constructor strips.
    m_locations = new FencedLocationPDA[initValue.getFencedLocations().length];
    for( int idx = 0; idx < initValue.getFencedLocations().length; idx++ ) {
      m_locations[idx] = new FencedLocationPDA( initValue.getFencedLocations()[idx] );
    }
    m_recordStatus = 2;
  }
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
    // This layout differs from BreedPDA: the position comes first, then the name and id, and the
    // status comes last.
    m_recordPosition = data.readInt();
    m_name = data.readString();
    m_uniqueID = data.readLong();
    // The count read here sizes the array. A count of 0 gives an empty array, which matches the
    // default.
    m_locations = new FencedLocationPDA[data.readInt()];
    for( int idx = 0; idx < m_locations.length; idx++ ) {
      m_locations[idx] = new FencedLocationPDA();
      m_locations[idx].readObjectPDA( data );
    }
    // The status follows the nested records, so it can only be read after all of them.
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
  public  boolean  writeObjectPDA( DataStream data ) {
    data.writeInt( m_recordPosition );
    data.writeString( m_name );
    data.writeLong( m_uniqueID );
    // The count must precede the nested records so that readObjectPDA can size its array.
    data.writeInt( m_locations.length );
    for( int idx = 0; idx < m_locations.length; idx++ ) {
      m_locations[idx].writeObjectPDA( data );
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
  public EntityPDA cloneEntity() {
    AreaPDA   retVal = new AreaPDA();
    
    retVal.m_name = m_name;
    retVal.m_uniqueID = m_uniqueID;
    // Each fenced location is cloned, so the copy shares no nested records with this object.
    retVal.m_locations = new FencedLocationPDA[m_locations.length];
    for( int idx = 0; idx < m_locations.length; idx++ ) {
      retVal.m_locations[idx] = m_locations[idx].cloneFencedLocation();
    }
    retVal.m_recordStatus = m_recordStatus;
    retVal.m_recordPosition = m_recordPosition;
    
    return  retVal;
  }
  /**
   * This method returns the record position that is
   * associated with this object.
   * 
   * @return
   *  The record position that is associated with this object
   *  ( and, hence, the data in the record store ).
   */
  public int getRecordPosition() {
    return m_recordPosition;
  }
  /**
   * This method returns a name that is suitable for presentation to the user.
   * In some cases, this may not be the same method as toString(), as that method
   * should return the most complete String representation for debugging 
   * purposes. In some cases, a single class may have several different 
   * representations to the user ( such as a name, as well as a location ). This 
   * version of getDisplayName should just return whichever combination of data
   * is most appropriate for the child class.
   * 
   * @return
   *  A name that is suitable for presentation to the user.
   */
  public String getDisplayName() {
    return  m_name;
  }
  /**
   * This method gets the area's unique id.
   * 
   * @return
   *  The area's unique id.
   */
  public long getUniqueId() {
    return m_uniqueID;
  }
}

package com.renriRo.ranchManager.data.conduit.equineBreed;

import com.renriRo.ranchManager.data.conduit.model.EntityPDA;
import com.renriRo.ranchManager.data.equineBreed.Breed;

import waba.io.DataStream;

/**
 * This class provides the base implementation for a PDA class that handles the
 * conversion to and from a Breed data object and the PDA persistent store.
 */
public class BreedPDA
    implements EntityPDA {
  
  // Member data.
  public long m_uniqueId = -1;
  
  /**
   * The defaults are a -1 unique id and a -1 record position until the record is read or built
   * from a Breed; the status starts at 2.
   */
  public String m_name = "";
  public byte m_recordStatus = 2;
  public int m_recordPosition = -1;
  public boolean m_isDirty = false;
   
  
  /**
   * Constructor, for use when retrieving records.
   * 
   */  
  public BreedPDA() {
  }
  /**
   * Constructor, for use when adding new records.
   * 
   * @param initValue 
   *  The Breed describing the record to create.
   */  
  public BreedPDA( Breed initValue ) {
    // The handheld id is the number before the ':' of the Breed's unique id.
    m_uniqueId = Long.parseLong( initValue.getUniqueId().split( ":" )[0] );
    m_name = initValue.getName();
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
   * This method returns a deep copy of the this BreedPDA instance.
   * 
   * @return
   *  A deep copy of the this BreedPDA instance.
   */
  public EntityPDA cloneEntity() {
    // All fields are primitives or strings, so copying them field by field gives an independent
    // copy.
    BreedPDA   retVal = new BreedPDA();
    
    retVal.m_uniqueId = m_uniqueId;
    // The dirty flag is copied but is never written to or read from the stream, so it does not
    // survive a round trip.
    retVal.m_isDirty = m_isDirty;
    retVal.m_name = m_name;
    retVal.m_recordStatus = m_recordStatus;
    retVal.m_recordPosition = m_recordPosition;
    
    return retVal;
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
  public  String  getDisplayName() {
    return m_name;
  }
  
  /**
   * Gets the unique identifier of the breed.
   * 
   * @return
   *  The breed's unique identifier.
   */
  public long getUniqueId() {
    return m_uniqueId;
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
    // The read order must match writeObjectPDA exactly: id, name, status, position.
    m_uniqueId = data.readLong();
    m_name = data.readString();
    m_recordStatus = data.readByte();
    m_recordPosition = data.readInt();
    
    return  true;
  }
  
  /**
   * This method writes the object's data to the stream in the appropriate
   * format.
   * 
   * @param data
   *  The stream to write the object to.
   * 
   * @return
   *  true if the write was successful, false otherwise.
   */
  public boolean  writeObjectPDA( DataStream data ) {
    // The record position is persisted along with the data and restored on read.
    data.writeLong( m_uniqueId );
    data.writeString( m_name );
    data.writeByte( m_recordStatus );
    data.writeInt( m_recordPosition );
    
    return  true;
  }
	
}

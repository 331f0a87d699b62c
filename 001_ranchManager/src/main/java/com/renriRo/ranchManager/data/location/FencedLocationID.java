package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

/**
* This class wraps all of the data in a FencedLocation id.
*/
public class FencedLocationID implements java.io.Serializable, RandomIOCapable, com.renriRo.ranchManager.data.model.XMLSerializable
	{
// ****************** Public access methods ******************

	/**
	* Returns the location object for this fenced location id
	*/
	public com.renriRo.ranchManager.data.location.Location getLocation( )
		{
		// "-1" marks an unset location, and then both getters return null.
		if( m_locationID.equals( "-1" ) == true )
			{
			return null;
			}

		return ( com.renriRo.ranchManager.data.location.Location ) com.renriRo.ranchManager.data.model.RanchManagerDataModel.getInstance( ).retrieveDataCategory( "LocationCategory" ).loadEntity( m_locationID );
		}

	/**
	* Returns the fenced location for this fenced location id
	*/
	public FencedLocation getFencedLocation( )
		{
		FencedLocation fenceLocation = null;
		Location	   location = getLocation( );

		if( location != null )
			{
			fenceLocation = location.getFencedLocation( m_fencedLocationID );
			}

		return fenceLocation;
		}

	/**
	* Sets both ids and marks the object as dirty
	*/
	public void setFencedLocation( String locationID, String fenceLocationID )
		{
		m_locationID = locationID;
		m_fencedLocationID = fenceLocationID;
		m_isDirty = true;
		}

	/**
	* Returns the unique id of the FencedLocation
	*/
	public String getFencedLocationID( )
		{
		return m_fencedLocationID;
		}

	/**
	* Sets the fenced location id and marks the object as dirty
	*/
	public void setFencedLocationID( String value )
		{
		m_fencedLocationID = value;
		m_isDirty = true;
		}

	/**
	* Returns the unique id of the location
	*/
	public String getLocationID( )
		{
		return m_locationID;
		}

	/**
	* Sets the location id and marks the object as dirty
	*/
	public void setLocationID( String value )
		{
		m_locationID = value;
		m_isDirty = true;
		}

	/**
	* Returns a copy of this object
	*/
	public FencedLocationID cloneFencedLocationID( )
		{
		FencedLocationID newID = new FencedLocationID( );

		newID.m_fencedLocationID = m_fencedLocationID;
		newID.m_locationID = m_locationID;
		newID.m_isDirty = m_isDirty;

		return newID;
		}

// ****************** Semi-Public methods **********************
	/**
	* Used by the instances to convert the older version (_v1 suffix) of the object. Calling this method
	* updates the version of the object to the latest version.
	*/
	public void convertFromPrevious( FencedLocationID_v1 oldID )
		{
		// Only the fenced location id needs mapping; the location id simply becomes its decimal
		// string form.
		m_fencedLocationID = com.renriRo.ranchManager.data.model.RanchManagerDataModel.getInstance( ).getMappedSubCategoryId( "SCAT_FENCED_LOCATION", oldID.m_fencedLocationID );
		m_locationID = "" + oldID.m_locationID;
		}

	/**
	* Reads the object from the database
	*/
	public void readObject( DataStream file ) throws java.io.IOException
		{
		// The location id comes before the fenced location id; writeObject must keep this order.
		m_locationID = file.readUTF( );
		m_fencedLocationID = file.readUTF( );

		// We aren't dirty because we have just been read from the database.
		m_isDirty = false;
		}

	/**
	* Writes the object to the database
	*/
	public void writeObject( DataStream file ) throws java.io.IOException
		{
		file.writeUTF( m_locationID );
		file.writeUTF( m_fencedLocationID );

		// We aren't dirty because we have just been written to the database.
		m_isDirty = false;
		}

	/**
	* Writes the object to the file
	*/
	public void writeXML( RMXMLFile file ) throws java.io.IOException
		{
		file.writeStartToken( "FencedLocationID" );
		file.writeAttrStart( );

		file.writeAttribute( "m_locationID", m_locationID );
		file.writeAttribute( "m_fencedLocationID", m_fencedLocationID );

		file.writeAttrEnd( );
		file.writeEndToken( "FencedLocationID" );
		}

	/**
	* Reads the object from the file
	*/
	public void readXML( RMXMLFile file ) throws java.io.IOException
		{
		String path = file.readThrough( "FencedLocationID" );
		readXML( path );
		}

	/**
	* Reads the object's fields from the XML data.
	*/
	public void readXML( String XMLData )
		{
		// Dirty state is not touched when reading XML.
		m_locationID           = RMXMLFile.getIDAttribute( XMLData, "m_locationID" );
		m_fencedLocationID     = RMXMLFile.getIDAttribute( XMLData, "m_fencedLocationID" );
		}

	/**
	* Processes all of the changes to this object that are stored in the XML
	*
	* @return Return true if the object was created, modified or deleted. The caller is responsible to mark the owner
	* objects as modified
	*/
	public boolean processChangesXML( RMXMLFile file, String transactionType, String owningKey ) throws java.io.IOException
		{
		// This object doesn't support incremental xml changes, so we always start with the owner
		return false;
		}

	/**
	* Writes the changes to the objects since the lastSynchTimeStamp to the xml file specified
	* by targetDevice. Returns true if the object was written, false if it wasn't
	*/
	public boolean writeChangesXML( RMXMLFile file, long lastSynchTimeStamp, String targetDevice ) throws java.io.IOException
		{
		// All writeXML calls start with the owner so we return false.
		return false;
		}

// ****************** Instance variables ***************************
	protected String                                              m_locationID = "-1";
	protected String                                              m_fencedLocationID = "-1";
	protected boolean                                             m_isDirty = false;
	}

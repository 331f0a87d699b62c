package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;

/**
* This class defines the data model object representing an event that takes place in a fenced location.
*/
public abstract class FencedLocationEvent implements java.io.Serializable, RandomIOCapable, com.renriRo.ranchManager.data.model.XMLSerializable
	{
// ****************** Public access methods ******************
	/**
	* Returns the main type of the event.
	*/
	abstract public String getEventType( );

	/**
	* Returns the full classname of the event.
	*/
	abstract public String getEventClassName( );

	/**
	* Returns the full classname of the editor for this object. The UI layer uses this to allow creating and editing
	* of objects from different layers.
	*
	* @return The full classname of the editor for this object.
	*/
	abstract public String getEditorClassName( );

	/**
	* Increments the count of each object referenced by this one. Objects referenced by this object
	* should NOT increment their reference counts.
	*/
	abstract public void incrementReferencedEntities( );

	/**
	* Decrements the count of each object referenced by this one. Objects referenced by this object
	* should NOT decrement their reference counts.
	*/
	abstract public void decrementReferencedEntities( );

	/**
	* Creates the search string used to index this object. See the RanchManagerDataModel for more information.
	*/
	abstract public String createSearchString( );

	/**
	* Returns a copy of this event including the subclass specific data
	*/
	abstract public FencedLocationEvent cloneFencedLocationEvent( );

// ****************** Protected methods ***************************
	/**
	* Used by the subclass to add the common data to the new object created. This method is called from the subclass
	* implementation of cloneFencedLocationEvent().
	*/
	protected void copyData( FencedLocationEvent newEvent )
		{
		// The date is cloned so edits to one event's date do not alter the other event.
		newEvent.m_eventDate = m_eventDate.cloneDate( );
		newEvent.m_description = m_description;
		newEvent.m_cost = m_cost;
		newEvent.m_costAllocation = m_costAllocation;
		newEvent.m_costOwner = m_costOwner;
		newEvent.m_uniqueId = m_uniqueId;
		newEvent.m_isDirty = m_isDirty;
		}

	/**
	* Used by the instances to convert the older version (_v1 suffix) of the object. Calling this method
	* updates the version of the object to the latest version.
	*/
	protected void convertFromPrevious( FencedLocationEvent_v1 oldEvent )
		{
		// Old long ids are mapped to new string ids through the model, so the same old event
		// always converts to the same id.
		m_uniqueId = com.renriRo.ranchManager.data.model.RanchManagerDataModel.getInstance( ).getMappedSubCategoryId( "SCAT_FENCED_LOCATION_EVENTS", oldEvent.m_uniqueId );
		m_eventDate = oldEvent.m_eventDate.cloneDate( );
		m_description = oldEvent.m_description;
		m_cost = oldEvent.m_cost;
		m_costAllocation = oldEvent.m_costAllocation;
		// The old numeric owner id becomes its decimal string form, for example 12 becomes "12".
		m_costOwner = "" + oldEvent.m_costOwner;
		}

// ****************** Public access methods ******************
	/**
	* Returns the unique id of this event.
	*/
	public String getUniqueId( )
		{
		return m_uniqueId;
		}

	/**
	* Sets the unique identifier for this object.
	*/
	public void setUniqueId( String value )
		{
		m_uniqueId = value;
		}

	/**
	* Sets the event date and marks the object as dirty
	*/
	public void setEventDate( com.renriRo.ranchManager.data.model.Date value )
		{
		m_isDirty = true;
		m_eventDate = value;
		}

	/**
	* Returns the date for this location event
	*/
	public com.renriRo.ranchManager.data.model.Date getEventDate( )
		{
		return m_eventDate;
		}

	/**
	* Sets the description and marks the object as dirty
	*/
	public void setDescription( String value )
		{
		m_isDirty = true;
		m_description = value;
		}

	/**
	* Returns the description of the event
	*/
	public String getDescription( )
		{
		return m_description;
		}

	/**
	* Returns the cost field
	*/
	public String getCost( )
		{
		return m_cost;
		}

	/**
	* Sets the cost field
	*
	* @param value The cost event as a string. Marks the object as dirty.
	*/
	public void setCost( String value )
		{
		m_isDirty = true;
		m_cost = value;
		}

	/**
	* Returns the cost owner of the event, or null if there is none
	*/
	public com.renriRo.ranchManager.data.owner.Owner getCostOwner( )
		{
		// "-1" means no owner; the default "0" is not treated this way and is looked up.
		if( m_costOwner.equals( "-1" ) == true )
			{
			return null;
			}
		return ( com.renriRo.ranchManager.data.owner.Owner ) com.renriRo.ranchManager.data.model.RanchManagerDataModel.getInstance( ).retrieveDataCategory( "OwnerCategory" ).loadEntity( m_costOwner );
		}

	/**
	* Returns the unique identifier of the cost owner
	*/
	public String getCostOwnerId( )
		{
		return m_costOwner;
		}

	/**
	* Sets the cost owner of the event
	*
	* @param ownerId The unique identifier for the owner. Marks the object as dirty.
	*/
	public void setCostOwner( String ownerId )
		{
		m_isDirty = true;
		m_costOwner = ownerId;
		}

	/**
	* Returns the cost allocation of the event
	*/
	public int getCostAllocation( )
		{
		return m_costAllocation;
		}

	/**
	* Sets the cost allocation of the event
	*
	* @param value The new cost allocation of the event. Marks the object as dirty
	*/
	public void setCostAllocation( int value )
		{
		m_costAllocation = value;
		m_isDirty = true;
		}

// ****************** Semi-Public methods **********************
	/**
	* Returns the simple description of this object needed by the UI layer. The string representation is a combination of the
	* date and eventType.
	*/
	public final String toString( )
		{
		// The NUL character separates date and type so the UI can split them apart.
		return this.getEventDate( ) + "\0" + this.getEventType( );
		}

	/**
	* Reads the object from the database
	*/
	public void readObject( DataStream file ) throws java.io.IOException
		{
		m_uniqueId = file.readUTF( );
		m_eventDate = new com.renriRo.ranchManager.data.model.Date( );
		m_eventDate.readObject( file );
		m_description = file.readUTF( );
		m_cost = file.readUTF( );
		m_costOwner = file.readUTF( );
		m_costAllocation = file.readInt( );

		// We aren't dirty because we have just been read from the database.
		m_isDirty = false;
		}

	/**
	* Writes the object to the database. Assigns a new unique id first if the event doesn't have one.
	*/
	public void writeObject( DataStream file ) throws java.io.IOException
		{
		// A new event keeps "-1" until its first write; the id is assigned then and the change
		// shows in this object.
		if( m_uniqueId.equals( "-1" ) == true )
			{
			m_uniqueId = "" + com.renriRo.ranchManager.data.model.RanchManagerDataModel.getInstance( ).getNextSubCategoryId( "SCAT_FENCED_LOCATION_EVENTS" );
			}
		file.writeUTF( m_uniqueId );
		m_eventDate.writeObject( file );

		file.writeUTF( m_description );
		file.writeUTF( m_cost );
		file.writeUTF( m_costOwner );
		file.writeInt( m_costAllocation );

		// We aren't dirty because we have just been written to the database.
		m_isDirty = false;
		}

	/**
	* Returns true if the object has been changed since it was read or since the last write
	*/
	public boolean isDirty( )
		{
		return m_isDirty;
		}

// ****************** Instance variables ***************************
	protected com.renriRo.ranchManager.data.model.Date           m_eventDate = new com.renriRo.ranchManager.data.model.Date( );
	protected String                                              m_description = "";
	protected String                                              m_cost = "";
	protected String                                              m_costOwner = "0";
	protected int                                                 m_costAllocation = com.renriRo.ranchManager.data.location.CostAllocation.CURRENT_RESIDENTS;
	protected boolean                                             m_isDirty = false;
	protected String                                              m_uniqueId = "-1";
	}

package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;

/**
* Previous version of FencedLocationEvent, kept for converting old data.
*/
public abstract class FencedLocationEvent_v1 implements java.io.Serializable, RandomIOCapable
	{
// ****************** Public access methods ******************
	/**
	* Returns the description of the event type.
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
	abstract public FencedLocationEvent_v1 cloneFencedLocationEvent( );

// ****************** Protected methods ***************************
	/**
	* Copies the common data into the given event
	*/
	protected void copyData( FencedLocationEvent_v1 fenceLocation )
		{
		fenceLocation.m_eventDate = m_eventDate.cloneDate( );
		fenceLocation.m_description = m_description;
		fenceLocation.m_cost = m_cost;
		fenceLocation.m_costAllocation = m_costAllocation;
		fenceLocation.m_costOwner = m_costOwner;
		fenceLocation.m_isDirty = m_isDirty;
		}

// ****************** Public access methods ******************
	/**
	* Returns the unique id of this object.
	*/
	public long getUniqueId( )
		{
		return m_uniqueId;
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
	* Sets the cost and marks the object as dirty
	*/
	public void setCost( String value )
		{
		m_isDirty = true;
		m_cost = value;
		}

	/**
	* Returns the cost owner of the event
	*/
	public long getCostOwnerId( )
		{
		return m_costOwner;
		}

	/**
	* Sets the cost owner of the event and marks the item as dirty
	*/
	public void setCostOwner( long value )
		{
		m_isDirty = true;
		m_costOwner = value;
		}

	/**
	* Returns the cost allocation of the event
	*/
	public int getCostAllocation( )
		{
		return m_costAllocation;
		}

	/**
	* Sets the cost allocation of the event and marks the object as dirty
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
		return this.getEventDate( ) + "\0" + this.getEventType( );
		}

	/**
	* Reads the object from the database
	*/
	public void readObject( DataStream file ) throws java.io.IOException
		{
		// This is the old binary layout with long ids, which convertFromPrevious relies on
		// reading.
		m_uniqueId = file.readLong( );
		m_eventDate = new com.renriRo.ranchManager.data.model.Date( );
		m_eventDate.readObject( file );
		m_description = file.readUTF( );
		m_cost = file.readUTF( );
		m_costOwner = file.readLong( );
		m_costAllocation = file.readInt( );

		// We aren't dirty because we have just been read from the database.
		m_isDirty = false;
		}

	/**
	* Writes the object to the database
	*/
	public void writeObject( DataStream file ) throws java.io.IOException
		{
		file.writeLong( m_uniqueId );

		m_eventDate.writeObject( file );
		file.writeUTF( m_description );
		file.writeUTF( m_cost );
		file.writeLong( m_costOwner );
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
	protected long                                                m_costOwner = 0;
	protected int                                                 m_costAllocation = com.renriRo.ranchManager.data.location.CostAllocation.CURRENT_RESIDENTS;
	protected boolean                                             m_isDirty = false;
	/**
	 * Each instance takes a new id on construction, and readObject then overwrites it.
	 */
	protected long                                                m_uniqueId = com.renriRo.ranchManager.data.model.RanchManagerDataModel.getNextUniqueId( );
	}

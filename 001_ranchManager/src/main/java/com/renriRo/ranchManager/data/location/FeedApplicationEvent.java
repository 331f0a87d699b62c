package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.location.UIConstants;

/**
* Fenced location event recording an application of feed.
*/
public class FeedApplicationEvent extends FencedLocationEvent
	{
// ****************** Public access methods ******************
	/**
	* Sets the feed type and marks the object as dirty
	*/
	public void setFeedType( String value )
		{
		m_feedType = value;
		m_isDirty = true;
		}

	/**
	* Returns the type of feed applied.
	*/
	public String getFeedType( )
		{
		return m_feedType;
		}

	/**
	* Sets the feed units and marks the object as dirty
	*/
	public void setFeedUnits( String value )
		{
		m_feedUnits = value;
		m_isDirty = true;
		}

	/**
	* Returns units used by Feed (bales, bins, etc).
	*/
	public String getFeedUnits( )
		{
		return m_feedUnits;
		}

	/**
	* Sets the quantity and marks the object as dirty
	*/
	public void setQuantity( double value )
		{
		m_quantity = value;
		m_isDirty = true;
		}

	/**
	* Quantity of feed items used
	*/
	public double getQuantity( )
		{
		return m_quantity;
		}

	/**
	* Computes the cost per unit. Returns an empty string if the cost can't be parsed.
	*/
	public String getCostPerUnit( )
		{
		try
			{
			java.text.NumberFormat nf = java.text.NumberFormat.getNumberInstance( );
			// Cost 25 over quantity 3 gives 8.333..., shown as 8.33.
			nf.setMaximumFractionDigits( 2 );

			// A blank or non-numeric cost throws here and yields an empty string; zero quantity
			// gives infinity or NaN, which is formatted rather than caught.
			double cost = Double.parseDouble( m_cost );
			cost = cost / m_quantity;
			return nf.format( cost );
			}
		catch( Throwable exc )
			{
			return "";
			}
		}

	/**
	* Returns a copy of this event including the subclass specific data
	*/
	public FencedLocationEvent cloneFencedLocationEvent( )
		{
		FeedApplicationEvent newObject = new FeedApplicationEvent( );
		// Common fields, including the unique id and dirty flag, are copied first, so the clone
		// shares the id of the original.
		copyData( newObject );

		// Add the subclass specific data
		newObject.m_feedType = m_feedType;
		newObject.m_feedUnits = m_feedUnits;
		newObject.m_quantity = m_quantity;

		return newObject;
		}

	/**
	* Converts from the previous version to the current version
	*/
	public void convertFromPrevious( FeedApplicationEvent_v1 oldEvent )
		{
		// The subclass fields carry over unchanged; the superclass conversion maps ids and turns
		// the long owner id into a string.
		m_feedType = oldEvent.m_feedType;
		m_feedUnits = oldEvent.m_feedUnits;
		m_quantity = oldEvent.m_quantity;

		// Convert the superclass data
		super.convertFromPrevious( oldEvent );

		// We must be dirty after conversion
		m_isDirty = true;
		}

// ****************** Semi-Public methods **********************
	/**
	* Returns the full classname of the editor for this object. The UI layer uses this to allow creating and editing
	* of objects from different layers.
	*
	* @return The full classname of the editor for this object.
	*/
	public String getEditorClassName( )
		{
		return "com.renriRo.ranchManager.ui.location.editor.eventEditor.FeedApplicationEventEditor";
		}

	/**
	* Returns the full classname of the event.
	*/
	public String getEventClassName( )
		{
		return this.getClass( ).getName( );
		}

	/**
	* Returns the main type of the event.
	*/
	public String getEventType( )
		{
		return UIConstants.loadString( "S_EVENT_TYPE_FEED" );
		}

	/**
	* Increments the count of each object referenced by this one. Objects referenced by this object
	* should NOT increment their reference counts.
	*/
	public void incrementReferencedEntities( )
		{
		// Nothing to increment for this event type
		}

	/**
	* Decrements the count of each object referenced by this one. Objects referenced by this object
	* should NOT decrement their reference counts.
	*/
	public void decrementReferencedEntities( )
		{
		// Nothing to decrement for this event type
		}

	/**
	* Creates the search string used to index this object. See the RanchManagerDataModel for more information.
	*/
	public String createSearchString( )
		{
		return "";
		}

	/**
	* Reads the object from the database
	*/
	public void readObject( DataStream file ) throws java.io.IOException
		{
		// Field order must match writeObject exactly, with the superclass fields coming before the
		// feed fields.
		super.readObject( file );
		m_feedType = file.readUTF( );
		m_feedUnits = file.readUTF( );
		m_quantity = file.readDouble( );
		}

	/**
	* Writes the object to the database
	*/
	public void writeObject( DataStream file ) throws java.io.IOException
		{
		// Writing the superclass first may assign a new unique id and clears the dirty flag before
		// the feed fields are written.
		super.writeObject( file );

		file.writeUTF( m_feedType );
		file.writeUTF( m_feedUnits );
		file.writeDouble( m_quantity );
		}

	/**
	* Writes the object to the file
	*/
	public void writeXML( RMXMLFile file ) throws java.io.IOException
		{
		// The outer token carries the event type so a reader can choose the subclass before
		// reading the inner element's fields.
		file.writeStartToken( "FencedLocationEvent" );
		file.writeAttrStart( );
		file.writeAttribute( "m_eventType", "FeedApplicationEvent" );
		file.writeAttrEnd( );
		file.writeStartToken( "FeedApplicationEvent" );
		file.writeAttrStart( );
		file.writeAttribute( "m_uniqueId", m_uniqueId );
		file.writeAttribute( "m_eventDate", m_eventDate );
		file.writeAttribute( "m_description", m_description );
		file.writeAttribute( "m_cost", m_cost );
		file.writeAttribute( "m_costOwner", m_costOwner );
		file.writeAttribute( "m_costAllocation", m_costAllocation );
		file.writeAttribute( "m_feedType", m_feedType );
		file.writeAttribute( "m_feedUnits", m_feedUnits );
		file.writeAttribute( "m_quantity", m_quantity );
		file.writeAttrEnd( );
		file.writeEndToken( "FeedApplicationEvent" );
		file.writeEndToken( "FencedLocationEvent" );
		}

	/**
	* Reads the object from the file
	*/
	public void readXML( RMXMLFile file ) throws java.io.IOException
		{
		// Reads through the outer token, so the returned text holds both the type attribute and
		// the inner field attributes.
		String path = file.readThrough( "FencedLocationEvent" );
		readXML( path );
		}

	/**
	* Reads the object's fields from the XML data.
	*/
	public void readXML( String XMLData )
		{
		// The dirty flag is left unchanged here, unlike readObject, which clears it.
		m_uniqueId          = RMXMLFile.getIDAttribute( XMLData, "m_uniqueId" );
		// The date is filled in place on the existing date object rather than being assigned.
		RMXMLFile.getAttribute( XMLData, "m_eventDate", m_eventDate );
		m_description       = RMXMLFile.getStringAttribute( XMLData, "m_description" );
		m_cost              = RMXMLFile.getStringAttribute( XMLData, "m_cost" );
		m_costOwner         = RMXMLFile.getIDAttribute( XMLData, "m_costOwner" );
		m_costAllocation    = RMXMLFile.getIntAttribute( XMLData, "m_costAllocation" );
		m_feedType          = RMXMLFile.getStringAttribute( XMLData, "m_feedType" );
		m_feedUnits         = RMXMLFile.getStringAttribute( XMLData, "m_feedUnits" );
		m_quantity          = RMXMLFile.getDoubleAttribute( XMLData, "m_quantity" );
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

	/**
	* Goes through the entire object and replaces each reference to the specified
	* uniqueIdentifierToRemove with replacementUniqueIdentifier.
	*
	* @param dataCategoryToRemove The unique identifier of the data category containing
	*  the object that is being deleted. The data category is responsible for the processing.
	* @param uniqueIdentifierToRemove The unique identifier of the object being replaced.
	* @param replacementUniqueIdentifier The unique identifier of the object to replace
	* uniqueIdentifierToRemove.
	*
	* @return true If identifiers were replaced. False otherwise.
	*/
	public boolean removeReferences( String dataCategoryToRemove, String uniqueIdentifierToRemove, String replacementUniqueIdentifier ) throws com.renriRo.ranchManager.data.model.EntityValidationException
		{
		boolean changed = false;

		// Check the owner if that is what is being removed
		if( dataCategoryToRemove.equals( "OwnerCategory" ) == true && m_costOwner.equals( uniqueIdentifierToRemove ) == true )
			{
			setCostOwner( replacementUniqueIdentifier );

			// The replacement owner is loaded after the id is set; it is marked managed so the
			// event never points at an unmanaged owner.
			com.renriRo.ranchManager.data.owner.Owner ownerNew = getCostOwner( );
			if( ownerNew != null && ownerNew.isManaged( ) == false )
				{
				ownerNew.setManaged( true );
				com.renriRo.ranchManager.data.model.RanchManagerDataModel.getInstance( ).retrieveDataCategory( "OwnerCategory" ).updateEntity( ownerNew );
				}
			changed = true;
			}

		return changed;
		}

// ****************** Instance variables ***************************
	protected String    m_feedType      = "";
	protected String    m_feedUnits     = "";
	protected double    m_quantity      = 0;
	}

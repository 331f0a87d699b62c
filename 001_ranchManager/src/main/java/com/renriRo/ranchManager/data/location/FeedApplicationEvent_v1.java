package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.ui.location.UIConstants;

/**
* Previous version of FeedApplicationEvent, kept for converting old data.
*/
public class FeedApplicationEvent_v1 extends FencedLocationEvent_v1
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
			nf.setMaximumFractionDigits( 2 );

			// Same rule as the current class: parse failures give an empty string, and zero
			// quantity is not caught.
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
	public FencedLocationEvent_v1 cloneFencedLocationEvent( )
		{
		FeedApplicationEvent_v1 fenceItem = new FeedApplicationEvent_v1( );
		copyData( fenceItem );

		fenceItem.m_feedType = m_feedType;
		fenceItem.m_feedUnits = m_feedUnits;
		fenceItem.m_quantity = m_quantity;

		return fenceItem;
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
		return UIConstants.loadString("S_EVENT_TYPE_FEED");
		}

	/**
	* Increments various counts.
	*/
	public void incrementReferencedEntities( )
		{
		// This object doesn't have to do anything
		}

	/**
	* Decrements various counts.
	*/
	public void decrementReferencedEntities( )
		{
		// This object doesn't have to do anything
		}

	/**
	* Creates the search string used to index this object. See the
	* RanchManagerDataModel for more information.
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
		// The layout must stay identical to what old databases hold, with a long unique id, so
		// that conversion can read them.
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
		super.writeObject( file );

		// Field order here must match readObject in this class.
		file.writeUTF( m_feedType );
		file.writeUTF( m_feedUnits );
		file.writeDouble( m_quantity );
		}

// ****************** Instance variables ***************************
	protected String    m_feedType = "";
	protected String    m_feedUnits = "";
	protected double    m_quantity = 0;

	}

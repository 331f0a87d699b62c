package com.renriRo.ranchManager.data.location;

/**
* A single resident's share of a feed application event.
*/
public class FeedSummary
	{
// ****************** Public access methods ******************
	/**
	* Returns the date of the event
	*/
	public com.renriRo.ranchManager.data.model.Date getDate( )
		{
		return m_event.getEventDate( );
		}

	/**
	* Returns the feed type the event
	*/
	public String getFeedType( )
		{
		return m_event.getFeedType( );
		}

	/**
	* Returns the quantity of the feed used by this resident at this feeding
	*/
	public double getQuantity( )
		{
		try
			{
			// Residents that are not feedable on the event date get no share; a missing location
			// throws and also gives 0.
			if( m_resident.getCurrentLocation( ).getFencedLocation( ).isResidentFeedable( m_resident, m_event.getEventDate( ) ) == false )
				{
				return 0;
				}

			double quantity = m_event.getQuantity( );
			double count = getResidentCountForEvent( );
			// With 10 bales and 4 feedable residents, each resident's share is 2.5 bales.
			quantity /= count;
			return quantity;
			}
		catch( Throwable exc )
			{
			// If we have an unknown error, set to 0
			}
		return 0;
		}

	/**
	* Returns the feed units for the event
	*/
	public String getUnits( )
		{
		return m_event.getFeedUnits( );
		}

	/**
	* Returns the notes or description of the feed application
	*/
	public String getNotes( )
		{
		return m_event.getDescription( );
		}

	/**
	* Returns this resident's share of the cost of the event, split evenly among
	* the feedable residents of the fenced location.
	*/
	public double getCost( )
		{
		try
			{
			if( m_resident.getCurrentLocation( ).getFencedLocation( ).isResidentFeedable( m_resident, m_event.getEventDate( ) ) == false )
				{
				return 0;
				}

			double cost = Double.parseDouble( m_event.getCost( ) );
			double count = getResidentCountForEvent( );
			// A count of zero divides to infinity, which is not caught; a non-numeric cost is
			// caught and gives 0.
			cost = cost / count;
			return cost;
			}
		catch( Throwable exc )
			{
			// If we have an unknown error, set to 0
			}
		return 0;
		}

	/**
	* Returns the name of the location + '/' + the fenced location where this event took place
	*/
	public String getLocation( )
		{
		// This uses the resident's current location, not necessarily where the event happened.
		return m_resident.getCurrentLocation( ).getLocation( ).getUniqueDisplayName( ) + "/" + m_resident.getCurrentLocation( ).getFencedLocation( ).getDisplayName( );
		}

	/**
	* Returns the count of feedable residents for this event
	*/
	public double getResidentCountForEvent( )
		{
		return m_resident.getCurrentLocation( ).getFencedLocation( ).getFeedableResidentCount( m_event.getEventDate( ) );
		}

	/**
	* Sets the feed event
	*/
	public void setEvent( FeedApplicationEvent value )
		{
		m_event = value;
		}

	/**
	* Sets the resident
	*/
	public void setResident( Resident value )
		{
		m_resident = value;
		}

	/**
	* Returns the unique identifier
	*/
	public String getUniqueId( )
		{
		return m_uniqueId;
		}

	/**
	* Generates the key for the rollup entry. This is done based on the year, month, feed type, units and location.
	*/
	public String getRollupKey( )
		{
		// Records with the same year, month, feed, units and location fall into one rollup, and
		// the event date alone is lost.
		return getDate( ).getYear( ) + "-" + getDate( ).getMonth( ) + "-" + getFeedType( ) + "-" + getUnits( ) + "-" + getLocation( );
		}

// ****************** Semi-Public methods **********************
	/**
	* Returns the feed event
	*/
	FeedApplicationEvent getEvent( )
		{
		return m_event;
		}

	/**
	* Returns the resident
	*/
	Resident getResident( )
		{
		return m_resident;
		}

// ****************** Instance variables **************************
	protected FeedApplicationEvent      m_event = null;
	protected Resident                  m_resident = null;
	/**
	 * Every new summary takes an id from the model, even if the summary is short-lived.
	 */
	protected String                    m_uniqueId = com.renriRo.ranchManager.data.model.RanchManagerDataModel.getInstance( ).getNextSubCategoryId( "SCAT_MISC" );

	}

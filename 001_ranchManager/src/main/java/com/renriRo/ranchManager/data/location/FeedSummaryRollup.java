package com.renriRo.ranchManager.data.location;

/**
* Totals of several feed summary records that share a rollup key.
*/
public class FeedSummaryRollup
	{
// ****************** Public access methods ******************
	/**
	* Adds the quantity and cost of the record to the rollup and keeps its resident and event
	*/
	public void addRecord( FeedSummary summaryRecord )
		{
		m_quantity += summaryRecord.getQuantity( );
		m_cost += summaryRecord.getCost( );
		// Only the last added record's resident and event are kept, and the getters below report
		// those.
		m_resident = summaryRecord.getResident( );
		m_event = summaryRecord.getEvent( );
		}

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
	* Returns the total quantity of the records added
	*/
	public double getQuantity( )
		{
		return m_quantity;
		}

	/**
	* Returns the feed units for the event
	*/
	public String getUnits( )
		{
		return m_event.getFeedUnits( );
		}

	/**
	* Returns the total cost of the records added
	*/
	public double getCost( )
		{
		return m_cost;
		}

	/**
	* Returns the notes or description of the feed application
	*/
	public String getNotes( )
		{
		return m_event.getDescription( );
		}

	/**
	* Returns the name of the location + '/' + the fenced location where this event took place
	*/
	public String getLocation( )
		{
		String locationName = null;
		// Before any record is added there is no resident, and null is returned instead of
		// throwing.
		if( m_resident != null )
			{
			locationName = m_resident.getCurrentLocation( ).getLocation( ).getUniqueDisplayName( ) + "/" + m_resident.getCurrentLocation( ).getFencedLocation( ).getDisplayName( );
			}
		return locationName;
		}

	/**
	* Returns the count of feedable residents for this event
	*/
	public double getResidentCountForEvent( )
		{
		return m_resident.getCurrentLocation( ).getFencedLocation( ).getFeedableResidentCount( m_event.getEventDate( ) );
		}

	/**
	* Returns the unique identifier
	*/
	public String getUniqueId( )
		{
		return m_uniqueId;
		}

// ****************** Instance variables **************************
	protected FeedApplicationEvent      m_event = null;
	protected Resident                  m_resident = null;
	protected String                    m_uniqueId = com.renriRo.ranchManager.data.model.RanchManagerDataModel.getInstance( ).getNextSubCategoryId( "SCAT_MISC" );

	protected double                    m_quantity = 0;
	protected double                    m_cost = 0;
	}

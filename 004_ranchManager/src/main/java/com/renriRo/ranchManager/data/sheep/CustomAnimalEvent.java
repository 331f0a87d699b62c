package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.conduit.RMConduitConfiguration;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalEventPDA;
import com.renriRo.ranchManager.data.conduit.sheep.CustomAnimalEventPDA;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.sheep.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/** This class is different from other events in that it is based on fully user defined working.
 *  The type, cost, and owner to pay are all defined by the user. 
 */

public class CustomAnimalEvent extends AnimalEvent
{

    public CustomAnimalEvent()
    {
	super();
    }

    /** For creating one from a PDA event. Owner ids below -1 are mapped
     * through the owner hash table.
	@param event The PDA based CustomEvent.
    */
    public CustomAnimalEvent( AnimalEventPDA event )
    {
	// The constructor expects a CustomAnimalEventPDA. Any other type throws ClassCastException.
	CustomAnimalEventPDA pdaEvent = (CustomAnimalEventPDA) event;
	m_eventDate = new Date( pdaEvent.getEventDate() );
	m_description = pdaEvent.getDescription();
	m_isDirty = true;
	m_cost = pdaEvent.m_cost;
	m_costOwner = "" + pdaEvent.m_costOwner;
	// Owner ids below -1 are provisional ids for the PDA and are swapped through the owner hash.
	// An id with no mapping throws a NullPointerException. A non-numeric id makes parseLong throw.
	if (Long.parseLong( m_costOwner) < -1)
	    m_costOwner = 
		"" + ((Long) RMConduitConfiguration.m_ownerHash.get( "" + m_costOwner)).longValue();
	m_eventType = pdaEvent.m_eventTypeName;
    }

    /** Return the additional print data for this event class. Overridden since I don't have any. 
	@return String The additional data if any in Printable form.
    */
    public String getAdditionalPrintData()
    {
        return "";
    }

    /** Returns the name of this class. 
	@return String The class name.
     */
    public String getEventClassName()
    {
	return "com.renriRo.ranchManager.data.sheep.CustomAnimalEvent";
    }

    /** Returns the name of the class I use for editing. 
	@return String The editor class name.
    */
    public String getEditorClassName()
    {
	return "com.renriRo.ranchManager.ui.sheep.eventEditor.CustomEventEditor";
    }

    /** Return the user defined type of event for this item.
        @return String The type of the event.
    */
    
    public String getEventType() 
    { 
	return m_eventType;
    }

    /** Set the type of this event.
     * @param value the type of the custom event.
     */
    public void setEventType( String value)
    {
        // This skips the dirty flag when nothing changes. A null current type would throw here.
        if (m_eventType.equals( value))
            return;
        
        m_isDirty = true;
        m_eventType = value;
    }

    /** Gets the cost for this event. This is a string field which is not parsed; it's user
     * text, e.g. "$300 + $100 shot costs".
     * @return String the cost description. 
     */
    public String getCost()
    {
	return m_cost;
    }

    /** Sets the cost for this item. 
     * @param value description of cost, eg "$300 + $100 shot costs".
     */
    public void setCost( String value)
    {
        if (m_cost.equals( value))
            return;
        
        m_isDirty = true;
	m_cost = value;
    }

    /** Gets the owner who pays the cost. 
     * @return Owner the owner, or null if the id is -1. 
     */
    public Owner getCostOwner()
    {
	// "-1" means no owner, as it is for a new event.
	if (m_costOwner.equals( "-1"))
	    return null;
	else
	{
	    Owner owner = (Owner)
		RanchManagerDataModel.getInstance().retrieveDataCategory( "OwnerCategory").loadEntity( m_costOwner);
	    return owner;
	}
    }

    /** Sets the owner who pays the cost. 
     * @param ownerId the id of the new owner. 
     */
    public void setCostOwner( String ownerId )
    {
        if (m_costOwner.equals( ownerId))
            return;
        
        m_isDirty = true;
	m_costOwner = ownerId;
    }

    /** Read the event from the data stream.
        @param file The input stream.
        @exception IOException Thrown if an error happens.
    */
    public void readObject( DataStream file)
        throws IOException
    {
        super.readObject(file);
	// The field order is type, cost, owner after the base fields, and writeObject must match it.
	m_eventType = file.readUTF();
	m_cost = file.readUTF();
	m_costOwner = file.readUTF();
    }

    /** Write the event to the data stream.
        @param file The output stream.
        @exception IOException Thrown if an error happens.
    */
    public void writeObject( DataStream file)
        throws IOException
    {
        super.writeObject(file);
	file.writeUTF( m_eventType);
	file.writeUTF( m_cost);
	file.writeUTF( m_costOwner);
    }

    /** Write the event out as an XML stream.
        @param file The output stream.
        @exception IOException Thrown if an error happens.
    */
    public void writeXML( RMXMLFile file)
	throws IOException
    {
	file.writeStartToken( "AnimalEvent");
	file.writeAttrStart();
	file.writeAttribute( "m_eventClassType", "CustomAnimalEvent");
	file.writeAttrEnd();

	file.writeStartToken( "CustomAnimalEvent");
	file.writeAttrStart();
	file.writeAttribute( "m_uniqueId", m_uniqueId);
	file.writeAttribute( "m_eventDate", m_eventDate );
	file.writeAttribute( "m_description", m_description );
	file.writeAttribute( "m_correlationId", m_correlationId );
	file.writeAttribute( "m_eventType", m_eventType);
	file.writeAttribute( "m_cost", m_cost);
	file.writeAttribute( "m_costOwner", m_costOwner);
	file.writeAttrEnd();
	file.writeEndToken( "CustomAnimalEvent");

	file.writeEndToken( "AnimalEvent");
    }

    /** Reads a CustomAnimalEvent off the stream.
     */
    public void readXML( RMXMLFile file)
	throws IOException
    {
	String str = file.readThrough( "AnimalEvent");
	readXML( str);
    }
    
    public void readXML( String str)
    {
	m_uniqueId = RMXMLFile.getIDAttribute( str, "m_uniqueId");
	// The parsed date is written into the existing m_eventDate object, which must already exist.
	RMXMLFile.getAttribute( str, "m_eventDate", m_eventDate);
	m_description = RMXMLFile.getStringAttribute( str, "m_description");
	m_correlationId = RMXMLFile.getIDAttribute( str, "m_correlationId");
	m_eventType = RMXMLFile.getStringAttribute( str, "m_eventType");
	m_cost = RMXMLFile.getStringAttribute( str, "m_cost");
	m_costOwner = RMXMLFile.getIDAttribute( str, "m_costOwner");
    }

    /** Removes all references to entities described by a category id, key combination.
	@param categoryId The name of the source category.
	@param entId The id of the entity which is being removed.
	@param replacementId The id of the entity to replace it with. <B>NOTE:</b> This
	method will MODIFY the event, and marks the replacement owner as managed.
	@return boolean True if the event was changed.
        */
    public boolean removeReferences( String categoryId, String entId, String replacementId)
	throws EntityValidationException
    {
	boolean changed = false;

	if (categoryId.equals( "OwnerCategory") &&
	    m_costOwner.equals( entId))
	{
	    // The replacement owner is loaded after the swap; "-1" gives no owner to mark.
	    setCostOwner( replacementId);
	    Owner owner = getCostOwner();
	    // The replacement is marked managed and saved, so it stays in the managed owner set.
	    if (owner != null && !owner.isManaged())
	    {
		owner.setManaged( true);
		RanchManagerDataModel.getInstance().
		    retrieveDataCategory( "OwnerCategory").updateEntity( owner);
	    }
	    changed = true;
	}
	return changed;
    }

    /** Creates a clone of this animal event. It 
	also casts it to an animal event so I can add it to a list.
	@return AnimalEvent The clone of this event.
    */
    public AnimalEvent cloneAnimalEvent()
    {
	CustomAnimalEvent event = new CustomAnimalEvent();
        event.m_eventType = m_eventType;
	event.m_cost = m_cost;
	event.m_costOwner = m_costOwner;
	copyData( event);
	return event;
      }

    /** Increments any referenced entities.
     */
    public void incrementReferencedEntities()
    {
    }

    /** Decrements any referenced entities.
    */
    public void decrementReferencedEntities()
    {
    }

    /** Creates a search string for the event based on the event's type.
	@return String The string I search on.
    */
    public String createSearchString()
    {
	StringBuffer buffer = new StringBuffer();
	buffer.append( UIConstants.loadString( "S_EVENT_TYPE_LABEL") + "=");
	buffer.append( getEventType());
	buffer.append( '\0');

	buffer.append( UIConstants.loadString( "S_EVENT_DATE_LABEL") + "=");
	buffer.append( RanchCalculator.getDateString( getEventDate()));
	buffer.append( '\0');

	buffer.append( UIConstants.loadString( "S_COST_LABEL") + "=");
	buffer.append( getCost());
	buffer.append( '\0');
	    
	// getCostOwner loads the entity, and this is called twice when an owner exists.
	if (getCostOwner() != null)
	{
	    buffer.append( UIConstants.loadString( "S_COST_OWNER_LABEL") + "=");
	    buffer.append( getCostOwner().getDisplayName());
	    buffer.append( '\0');
	}
	    
	buffer.append( getDescription());

	return buffer.toString();
    }

    /** Create an object from it's earlier version.
     * This method doesn't do the oid linking.
    */
    public void convertFromPrevious( CustomAnimalEvent_v1 old)
    {
	// The long id becomes a decimal string, so -1 stays "-1" and a default of 0 becomes "0".
	m_costOwner = "" + old.m_costOwner;
        m_eventType = old.m_eventType;
	m_cost = old.m_cost;
	m_description = old.getDescription();
	// This uses the getter from AnimalEvent_v1. Unlike the lambed v1 version, this class does not
	// override it to return null.
	m_eventDate = old.getEventDate();
        m_isDirty = true;
    }
    
    /** This is the type of this event.
     */
    protected String m_eventType = "";
    
    /** The cost is a string description of the cost and is not parsed by the system. It can be 
     * $300 + $12 for dogfood, etc.
     */
    protected String m_cost = "";

    /** This is the id of the owner to send the bill to.
     */
    protected String m_costOwner = "-1";
}

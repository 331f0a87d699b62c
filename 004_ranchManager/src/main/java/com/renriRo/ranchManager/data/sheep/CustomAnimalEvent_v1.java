package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.conduit.RMConduitConfiguration;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalEventPDA;
import com.renriRo.ranchManager.data.conduit.sheep.CustomAnimalEventPDA;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;

import java.io.IOException;

/** This class represents the first version of the CustomAnimalEvent class. It is used
 * by the conversion routines which go from the first version to the most recent one. 
*/

public class CustomAnimalEvent_v1 extends AnimalEvent_v1
{

    public CustomAnimalEvent_v1()
    {
	super();
    }

    /** For creating one from a PDA event.
	@param event The PDA based CustomEvent.
    */
    public CustomAnimalEvent_v1( AnimalEventPDA event )
    {
	CustomAnimalEventPDA pdaEvent = (CustomAnimalEventPDA) event;
	m_eventDate = new Date( pdaEvent.getEventDate() );
	m_description = pdaEvent.getDescription();
	m_isDirty = true;
	m_cost = pdaEvent.m_cost;
	m_costOwner = pdaEvent.m_costOwner;
	// Ids below -1 are mapped through the owner hash, and an unmapped id throws a
	// NullPointerException on unboxing.
	if (m_costOwner < -1)
	    m_costOwner = 
		((Long) RMConduitConfiguration.m_ownerHash.get( "" + m_costOwner)).longValue();
	m_eventType = pdaEvent.m_eventTypeName;
    }

    /** Returns the name of this class. 
	@return String The class name.
     */
    public String getEventClassName()
    {
	// This reports the current class name, so lookups by name resolve to the newer version.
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
        // This version sets dirty without any check for an equal value.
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
        m_isDirty = true;
	m_cost = value;
    }

    /** Sets the owner who pays the cost. 
     */
    public void setCostOwner( long ownerId )
    {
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
	m_eventType = file.readUTF();
	m_cost = file.readUTF();
	// The owner is stored as a long, while the current version writes a UTF string. The two stream
	// layouts are not interchangeable.
	m_costOwner = file.readLong();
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
	file.writeLong( m_costOwner);
    }

    /** Required implementation. Not used.
	@return AnimalEvent Always null.
    */

    public AnimalEvent cloneAnimalEvent()
    {
	// Old events are not cloned, so callers receive null.
	return null;
    }

    /** Required implementation. Not used.
    The reason we do not increment entities is that this is an old unused
    entity.
     */
    public void incrementReferencedEntities()
    {
    }

    /** Required implementation. Not used.
	The reason we do not decrement entities is that this is an old unused
	entity.
    */
    public void decrementReferencedEntities()
    {
    }

    /** Required implementation. Not used.
	@return String An empty, non-null string.
    */
    public String createSearchString()
    {
	return "";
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
    protected long m_costOwner = 0;
}

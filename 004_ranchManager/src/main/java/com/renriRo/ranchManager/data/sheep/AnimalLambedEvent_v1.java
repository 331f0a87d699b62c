package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.conduit.RMConduitConfiguration;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalEventPDA;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalLambedEventPDA;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.sheep.UIConstants;

import java.io.IOException;

/** This class represents the earlier version of this event
    class. 
*/

public class AnimalLambedEvent_v1 extends AnimalEvent_v1
{

    public AnimalLambedEvent_v1()
    {
	super();
    }

    /** For creating one from a PDA event. Calf ids below -1 are mapped
	through the sheep hash table.
	@param event The PDA based CalvedEvent.
    */
    public AnimalLambedEvent_v1( AnimalEventPDA event )
    {
	// The constructor expects an AnimalLambedEventPDA. Any other type fails the cast.
	AnimalLambedEventPDA pdaEvent = (AnimalLambedEventPDA) event;
	m_eventDate = new Date( pdaEvent.getEventDate() );
	m_description = pdaEvent.getDescription();
	m_isDirty = true;
	m_calfId = pdaEvent.m_calfId;
	// Ids below -1 are provisional ids for the PDA and are mapped through the sheep hash. An
	// unmapped id throws a NullPointerException on unboxing.
	if (m_calfId < -1)
	    m_calfId = 
		((Long) RMConduitConfiguration.m_sheepHash.get( 
		    "" +  m_calfId)).longValue();
    }

    /** Returns the name of this class. 
	@return String The class name.
    */
    public String getEventClassName()
    {
	// This returns the current class name and not this one's, so type lookups resolve to the newer
	// class.
	return "com.renriRo.ranchManager.data.sheep.AnimalLambedEvent";
    }

    /** Returns the name of the class I use for editing. 
	@return String The editor class name.
    */
    public String getEditorClassName()
    {
	return "com.renriRo.ranchManager.ui.sheep.eventEditor.AnimalLambedEventEditor";
    }

    /** Return the type of event for this item.
        @return String The type of the event.
    */
    
    public String getEventType() 
    { 
	return UIConstants.loadString( "S_EVENT_TYPE_CALVED"); 
    }

    /** Not used for this old version.
	@return DATE Always null.
        */
    public Date getEventDate() 
    { 
	// This is always null, so callers must use m_eventDate directly. The converter to the current
	// version reads the field.
	return null;
    }

    /** Get the calf id.
	@return long The calf id.
    */
    public long getCalfId()
    {
	return m_calfId;
    }

    /** Set the calf id.
	@param value long The id of the calf.
    */
    public void setCalf( long value)
    {
	m_isDirty = true;
	m_calfId = value;
    }

    /** Read the event from the data stream.
	@param file The input stream.
	@exception IOException Thrown if an error happens.
    */
    public void readObject( DataStream file)
	throws IOException
    {
	super.readObject( file);
	// The calf id is stored as a long in this version. The current version stores a UTF string, so
	// the two stream formats do not match.
	m_calfId = file.readLong();
    }

    /** Write the event to the data stream.
	@param file The output stream.
	@exception IOException Thrown if an error happens.
	*/
    public void writeObject( DataStream file)
	throws IOException
    {
	super.writeObject( file);
	file.writeLong( m_calfId);
    }

    /** Required implementation. Not used.
	@return AnimalEvent Always null.
    */
    public AnimalEvent cloneAnimalEvent()
    {
	// No clone is made of the old version. Callers get null.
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

    /** This is the id of the calf. It doesn't change when the user
        decides to change the name of the animal.
    */
    protected long m_calfId = -1;
}

package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.conduit.RMConduitConfiguration;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalEventPDA;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalLambedEventPDA;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.sheep.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/** The ewe had a lamb. This class tracks this data.
 */

public class AnimalLambedEvent extends AnimalEvent
{

    public AnimalLambedEvent()
    {
	super();
    }

    /** For creating one from a PDA event. Calf ids below -1 are mapped
	through the sheep hash table.
	@param event The PDA based CalvedEvent.
    */
    public AnimalLambedEvent( AnimalEventPDA event )
    {
	// The cast assumes the caller passes a lamb event; any other PDA event type throws
	// ClassCastException here.
	AnimalLambedEventPDA pdaEvent = (AnimalLambedEventPDA) event;
	m_eventDate = new Date( pdaEvent.getEventDate() );
	m_description = pdaEvent.getDescription();
	m_isDirty = true;
	// The PDA id is numeric, so it is turned into the string form that the desktop model uses for
	// ids.
	m_calfId = "" + pdaEvent.m_calfId;
	// Ids below -1 are taken as provisional ids for the PDA and are swapped for the desktop id in
	// the sheep hash. A missing entry gives null and a NullPointerException on unboxing. A value
	// of -1 means no calf and passes through unchanged.
	if (Long.parseLong( m_calfId ) < -1)
	    m_calfId = 
		"" + ((Long) RMConduitConfiguration.m_sheepHash.get( "" +  m_calfId)).longValue();
    }

    /** Return the additional print data for this event class. Currently calf
	data. 
	@return String The additional data if any in Printable form.
    */
    public String getAdditionalPrintData()
    {
	// "-1" is the sentinel for no calf, so no lookup is done.
	if (m_calfId.equals("-1"))
	    return "";
	
	SheepAnimal calf = getCalf();

	if (calf != null)
	    return UIConstants.loadString( "S_CALF") + ": " + 
		calf.getDisplayName();
	else
	    return "";
    }

    /** Returns the name of this class. 
	@return String The class name.
    */
    public String getEventClassName()
    {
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
	// The lambed event shares the calved event-type string, so both display and search the same
	// way.
	return UIConstants.loadString( "S_EVENT_TYPE_CALVED"); 
    }

    /** Override so we can get the correct date from the calf (if known). The
	event date on this object is updated to the calf's birth date.
	@return DATE The event date.
        */
    public Date getEventDate() 
    { 
	// Any failure in the calf lookup falls back to the stored date, so the date getter never
	// throws.
	try
	{
	    SheepAnimal calf = getCalf();
	    if (calf != null)
	    {
		// This is a side effect. Reading the date overwrites the stored event date with the calf's
		// birth date, so the two stay in step when the calf's record changes.
		super.setEventDate( calf.getBirthDate());
		return calf.getBirthDate();
	    }
	    else
		return super.getEventDate();
	}
	catch( Throwable exc)
	{
	    return super.getEventDate();
	}
    }

    
    /** Get the calf object if known.
	@return SheepAnimal The calf object or null if not known.
    */
    public SheepAnimal getCalf()
    {
	// The same "-1" sentinel as above. It avoids loading an entity under a nonexistent id.
	if (m_calfId.equals("-1"))
	    return null;

	SheepAnimal calf = (SheepAnimal)
	    RanchManagerDataModel.getInstance().
		retrieveDataCategory( "SheepAnimalCategory").loadEntity( m_calfId);

	return calf;
    }

    /** Get the calfId to this object.
	@return String The calfId.
    */
    public String getCalfId()
    {
	return m_calfId;
    }

    /** Set the Calf object.
	@param value String The id of the calf.
    */
    public void setCalf( String value)
    {
	if (m_calfId.equals( value))
	    return;
	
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
	// This must read in the same order that writeObject writes: base fields first, then the calf
	// id.
	m_calfId = file.readUTF();
    }

    /** Write the event to the data stream.
	@param file The output stream.
	@exception IOException Thrown if an error happens.
    */
    public void writeObject( DataStream file)
	throws IOException
    {
	super.writeObject( file);
	file.writeUTF( m_calfId);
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
	// The XML keeps the "AnimalCalvedEvent" tag names. Readers of the file match on these strings,
	// so renaming them here alone would break reading.
	file.writeAttribute( "m_eventClassType", "AnimalCalvedEvent");
	file.writeAttrEnd();

	file.writeStartToken( "AnimalCalvedEvent");
	file.writeAttrStart();
	file.writeAttribute( "m_uniqueId", m_uniqueId);
	file.writeAttribute( "m_eventDate", m_eventDate );
	file.writeAttribute( "m_description", m_description );
	file.writeAttribute( "m_correlationId", m_correlationId );
	file.writeAttribute( "m_calfId", m_calfId);
	file.writeAttrEnd();
	file.writeEndToken( "AnimalCalvedEvent");

	file.writeEndToken( "AnimalEvent");
    }

    /** Reads an AnimalCalvedEvent off the stream.
     */
    public void readXML( RMXMLFile file)
	throws IOException
    {
	// The whole AnimalEvent element is read up to its closing tag, and the attributes are then
	// parsed out of the text.
	String str = file.readThrough( "AnimalEvent");
	readXML( str);
    }

    public void readXML( String str)
    {
	m_uniqueId = RMXMLFile.getIDAttribute( str, "m_uniqueId");
	// The date is filled into the existing m_eventDate object and not assigned, so the field must
	// already be non-null.
	RMXMLFile.getAttribute( str, "m_eventDate", m_eventDate);
	m_description = RMXMLFile.getStringAttribute( str, "m_description");
	m_correlationId = RMXMLFile.getIDAttribute( str, "m_correlationId");
	m_calfId = RMXMLFile.getIDAttribute( str, "m_calfId");
    }

    /** Removes all references to entities described by a category id, key combination.
	@param categoryId The name of the source category.
	@param entId The id of the entity which is being removed.
	@param replacementId The id of the entity to replace it with. <B>NOTE:</b> This
	method will MODIFY the event.
	@return boolean True if the event was changed.
        */
    public boolean removeReferences( String categoryId, String entId, String replacementId)
	throws EntityValidationException
    {
	boolean changed = false;

	if (categoryId.equals( "SheepAnimalCategory") &&
	    m_calfId.equals( entId))
	{
	    // setCalf marks the event dirty only if the id actually changes. Even so, this method
	    // reports changed as true whenever the old id matched.
	    setCalf( replacementId);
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
	AnimalLambedEvent event = new AnimalLambedEvent();
	// The subclass field is copied here. copyData is left to carry the shared event fields.
	event.m_calfId = m_calfId;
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

	buffer.append( getEventType());
	buffer.append( UIConstants.loadString( "S_EVENT_DATE_LABEL") + "=");
	buffer.append( RanchCalculator.getDateString( getEventDate()));
	buffer.append( '\0');

	// getCalf is called twice, so a lamb record that is found costs two entity loads.
	if (getCalf() != null)
	{
	    buffer.append( UIConstants.loadString( "S_CALF") + "=");
	    buffer.append( getCalf().getDisplayName());
	    buffer.append( '\0');
	}
	    
	buffer.append( getDescription());

	return buffer.toString();
    }

    /** Create an object from it's earlier version. 
	This method does not do the oid linking. The caller has to do this. 
    */
    public void convertFromPrevious( AnimalLambedEvent_v1 old)
    {
	// The old long id is turned into its decimal string form, so -1 becomes "-1" and the no-calf
	// sentinel is kept.
	m_calfId = "" + old.m_calfId;
	m_description = old.m_description;
	m_eventDate = old.m_eventDate;
	m_isDirty = true;
    }

    /** This is the id of the calf. It doesn't change when the user
        decides to change the name of the animal.
    */
    protected String m_calfId = "-1";
}

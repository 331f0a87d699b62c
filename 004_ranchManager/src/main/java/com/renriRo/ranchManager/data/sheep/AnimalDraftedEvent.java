package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.conduit.RMConduitConfiguration;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalDraftedEventPDA;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalEventPDA;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.sheep.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/**
 * Drafted event that may point to a calf by id. "-1" means no calf.
 */
public class AnimalDraftedEvent
    extends AnimalEvent
{
    /**
     * AnimalDraftedEvent constructor.
     */
    public AnimalDraftedEvent()
    {
    }
    
    /**
     * The constructor parses through the PDA version of an animal draft event and turns
     * it back into a full-fledged animal draft event.
     * 
     * @param event_ AnimalEventPDA instance to clone.
     */
    public AnimalDraftedEvent(AnimalEventPDA event_)
    {
    	AnimalDraftedEventPDA draftEvent = (AnimalDraftedEventPDA) event_;
    	       	
    	m_eventDate = new Date(draftEvent.getEventDate());
    	m_description = draftEvent.getDescription();    		
    	m_isDirty = true;
    	// The PDA holds the calf id as a number. It is stored here as text.
    	m_calfId = draftEvent.m_calfId + "";
    	// Ids below -1 are looked up in m_sheepHash to get the real id. A missing entry throws
    	// NullPointerException when it is unboxed.
    	if (Long.parseLong(m_calfId) < -1)
    	{
    		m_calfId = ((Long)RMConduitConfiguration.m_sheepHash.get(m_calfId + "")).longValue() + "";
    	}
    }
 
    /**
     * getAdditionalPrintData method.
     * 
     * @return additional print data
     */
    public String getAdditionalPrintData()
    {
    	// "-1" means no calf, so nothing is printed.
    	if(!(this.m_calfId.equals("-1")))
    	{
    		SheepAnimal calf = getCalf();
    		
    		if(calf != null)
    		{
        		return UIConstants.loadString("S_CALF") + ": " + calf.getDisplayName();
    		}
    	}

		return "";
    }
    
    /**
     * getEventClassName method.
     */
    public String getEventClassName()
    {
        return "com.renriRo.ranchManager.data.sheep.AnimalDraftedEvent";
    }
     
    /**
     * getEditorClassName method.
     */
    public String getEditorClassName()
    {
        return "com.renriRo.ranchManager.ui.sheep.eventEditor.AnimalDraftedEventEditor";
    }
     
	/**
	 * getEventType method.
	 */
	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_DRAFTED"));
	}
	
	/**
	 * @see com.renriRo.ranchManager.data.sheep.AnimalEvent#getEventDate()
	 */
	public Date getEventDate()
	{
		try
		{
			// When the calf loads, its birth date overrides the stored date and is written back
			// through setEventDate. That can mark the event dirty as a side effect of a read.
			SheepAnimal calf = getCalf();
			
			//If the calf is found, its birth date becomes the event date.
			if(calf != null)
			{	
				super.setEventDate(calf.getBirthDate());
				return (calf.getBirthDate());	
			}
			
			return(super.getEventDate());
		}
		catch (RanchManagerSystemException e22_)
		{
			//If there was a problem finding the calf, return the base event date.
			return(super.getEventDate());
		}		
	}
    
    /**
     * getCalf method.
     * 
     * @return the calf, or null if none is set or it cannot be loaded
     */
    public SheepAnimal getCalf()
    {
    	try
    	{
	    	// No calf id, so the data model is never queried.
	    	if(m_calfId.equals("-1"))
	    	{
	    		return(null);
	    	}
	    	
    		// Any failure to load the calf, including a wrong type, yields null.
    		return((SheepAnimal)RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory").loadEntity(m_calfId));
    	}
    	catch(Throwable t22_)
    	{
    		return null;
    	}
    }
    
    /**
     * Sets the calfId
     * @param value_ The assigned calfId to set 
     */
    public void setCalf(String value_)
    {
    	// Setting the same id does not mark the event dirty.
    	if(m_calfId.equals(value_))
    	{
    		return;
    	}
    	
    	m_isDirty = true;
    	m_calfId = value_;
    }
        
    /**
     * @see com.renriRo.ranchManager.data.model.RandomIOCapable#readObject(DataStream)
     */
    public void readObject (DataStream file_)
        throws IOException
    {
    	super.readObject(file_) ; 
        
        // The calf id is read after the base fields. The order must match writeObject.
        m_calfId = file_.readUTF ();		 
    }
 
    /**
     * @see com.renriRo.ranchManager.data.model.RandomIOCapable#writeObject(DataStream)
     */
    public void writeObject (DataStream file_)
        throws IOException
    {
    	super.writeObject(file_);
    	
    	file_.writeUTF (m_calfId);		 
    }
    
    /**
     * @see com.renriRo.ranchManager.data.model.XMLSerializable#writeXML(RMXMLFile)
     */
    public void writeXML(RMXMLFile file_)
        throws IOException
    {
        file_.writeStartToken("AnimalEvent");
        file_.writeAttrStart();
        file_.writeAttribute("m_eventClassType", "AnimalDraftedEvent");
        file_.writeAttrEnd();
        file_.writeStartToken("AnimalDraftedEvent");
        
        file_.writeAttrStart();
        file_.writeAttribute("m_uniqueId", m_uniqueId);
        file_.writeAttribute("m_eventDate", m_eventDate);
        file_.writeAttribute("m_description", m_description);
        file_.writeAttribute("m_correlationId", m_correlationId);
        file_.writeAttribute("m_calfId", m_calfId);
        file_.writeAttrEnd();
        
        file_.writeEndToken("AnimalDraftedEvent");
        file_.writeEndToken("AnimalEvent");
    }

    /**
     * @see com.renriRo.ranchManager.data.model.XMLSerializable#readXML(RMXMLFile)
     */
    public void readXML(RMXMLFile file_)
        throws IOException
    {
    	readXML(file_.readThrough("AnimalEvent"));
    }

    /**
     * @see com.renriRo.ranchManager.data.model.XMLSerializable#readXML(String)
     */
    public void readXML(String data_)
    {
        m_uniqueId = RMXMLFile.getIDAttribute(data_, "m_uniqueId");
        RMXMLFile.getAttribute(data_, "m_eventDate", m_eventDate);
        m_description = RMXMLFile.getStringAttribute(data_, "m_description");
        m_correlationId = RMXMLFile.getIDAttribute(data_, "m_correlationId");
        // The calf id goes with the base attributes. The attribute set must match writeXML.
        m_calfId = RMXMLFile.getIDAttribute(data_, "m_calfId");
    }
    
	/**
	 * @see com.renriRo.ranchManager.data.sheep.AnimalEvent#removeReferences(String, String, String)
	 */
	public boolean removeReferences(String category_, String originalId_, String replacementId_)
		throws EntityValidationException
	{
		boolean changeOccurred = false;
		
		// Only sheep-animal references that match this calf are replaced.
		if(category_.equals("SheepAnimalCategory") && m_calfId.equals(originalId_))
		{
			setCalf(replacementId_);
			changeOccurred = true;
		}
			
		return(changeOccurred);
	}
	
	/**
	 * cloneAnimalEvent method.
	 */
	
	public AnimalEvent cloneAnimalEvent()
	{
		AnimalDraftedEvent clone = new AnimalDraftedEvent();
	    // The calf id is copied before copyData, which sets the base fields.
	    clone.m_calfId = m_calfId;    
   	    copyData(clone);

	    return (clone);
	}

	/**
	 * For drafted events nothing is needed for referenced entities.
	 */
	
	public void decrementReferencedEntities()
	{
	}
	
	/**
	 * For drafted events, nothing is needed for referenced entities.
	 */
	
	public void incrementReferencedEntities()
	{
	}
	
    /**
     * createSearchString method.
     */
    public String createSearchString()
    {
    	StringBuffer buffer = new StringBuffer();
					  
    	// Here the date label appears once, unlike the death event. Each field ends with NUL.
    	buffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');
    	
    	// getCalf loads the calf twice here.
    	if(getCalf() != null) buffer.append(UIConstants.loadString("S_CALF") + "=").append(getCalf().getDisplayName()).append('\0');			 
    	buffer.append(getDescription());

    	return (buffer.toString());
    }    

	//In the previous version (AnimalDraftedEvent_v1) the calf id was stored as a long.
    protected String m_calfId = "-1";
	
	/**
	 * If we are converting from a previous version we simply copy the relevant information over.
	 */
	
	public void convertFromPrevious(AnimalDraftedEvent_v1 prevVersion_)
	{
		// The long id becomes a string, for example -1 becomes "-1", which keeps the no-calf
		// marker.
		m_calfId = prevVersion_.m_calfId + "";
		m_description = prevVersion_.m_description;
		// The v1 Date object is shared, not cloned.
		m_eventDate = prevVersion_.m_eventDate;
		m_isDirty = true;
	}
}

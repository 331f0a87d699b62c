/*
 * A drafted event for an equine animal that may point to a calf by id, with "-1" meaning none. The
 * calf is loaded on demand from the data model's "EquineAnimalCategory". When it loads, its birth
 * date replaces the stored event date, and its name feeds the print data and the search string.
 * The binary form appends the calf id after AnimalEvent's fields, so readObject and writeObject
 * must keep the same order.
 */
package com.renriRo.ranchManager.data.equine;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.equine.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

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
     * getAdditionalPrintData method.
     * 
     * @return additional print data
     */
    public String getAdditionalPrintData()
    {
    	// Skips the lookup when no calf is set; a calf id that no longer loads also gives "",
    	// because getCalf then returns null.
    	if(!(this.m_calfId.equals("-1")))
    	{
    		EquineAnimal calf = getCalf();
    		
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
        return "com.renriRo.ranchManager.data.equine.AnimalDraftedEvent";
    }
     
    /**
     * getEditorClassName method.
     */
    public String getEditorClassName()
    {
        return "com.renriRo.ranchManager.ui.equine.EventEditor";
    }
     
	/**
	 * getEventType method.
	 */
	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_DRAFTED"));
	}
	
	/**
	 * @see com.renriRo.ranchManager.data.equine.AnimalEvent#getEventDate()
	 */
	public Date getEventDate()
	{
		try
		{
			EquineAnimal calf = getCalf();
			
			//If the calf is found, its birth date becomes the event date.
			if(calf != null)
			{	
				// Reading the date writes the calf's birth date back through setEventDate, so a
				// call to getEventDate can mark the event dirty when the two dates differ.
				super.setEventDate(calf.getBirthDate());
				return (calf.getBirthDate());	
			}
			
			// No calf is set or found, so the stored event date stands.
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
    public EquineAnimal getCalf()
    {
    	try
    	{
	    	if(m_calfId.equals("-1"))
	    	{
	    		return(null);
	    	}
	    	
    		// Any failure while loading, including the cast to EquineAnimal, is caught below and
    		// turned into null, so callers only need a null check.
    		return((EquineAnimal)RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").loadEntity(m_calfId));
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
    	// Setting the same id leaves the dirty flag untouched, so only real changes mark the event
    	// for saving.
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
        
        // The calf id follows the base fields, in the same order that writeObject writes them.
        m_calfId = file_.readUTF ();		 
    }
 
    /**
     * @see com.renriRo.ranchManager.data.model.RandomIOCapable#writeObject(DataStream)
     */
    public void writeObject (DataStream file_)
        throws IOException
    {
    	// The base write assigns a unique id from "SCAT_ANIMAL_EVENTS" while it is still "-1",
    	// before the calf id is appended.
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
        // The outer AnimalEvent element carries the subclass name in m_eventClassType, and the
        // fields sit in a nested AnimalDraftedEvent element.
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
    	// Parses the attributes out of the text that readThrough returns for the AnimalEvent
    	// element.
    	readXML(file_.readThrough("AnimalEvent"));
    }

    /**
     * @see com.renriRo.ranchManager.data.model.XMLSerializable#readXML(String)
     */
    public void readXML(String data_)
    {
        m_uniqueId = RMXMLFile.getIDAttribute(data_, "m_uniqueId");
        // The date is filled into the existing m_eventDate object rather than assigned.
        RMXMLFile.getAttribute(data_, "m_eventDate", m_eventDate);
        m_description = RMXMLFile.getStringAttribute(data_, "m_description");
        m_correlationId = RMXMLFile.getIDAttribute(data_, "m_correlationId");
        m_calfId = RMXMLFile.getIDAttribute(data_, "m_calfId");
    }
    
	/**
	 * @see com.renriRo.ranchManager.data.equine.AnimalEvent#removeReferences(String, String, String)
	 */
	public boolean removeReferences(String category_, String originalId_, String replacementId_)
		throws EntityValidationException
	{
		boolean changeOccurred = false;
		
		// Only a calf reference in the equine category is replaced. For example, replacing calf
		// "12" with "30" sets m_calfId to "30" and reports a change.
		if(category_.equals("EquineAnimalCategory") && m_calfId.equals(originalId_))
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
	    // The calf id is set directly, so the clone is not marked dirty, and copyData then copies
	    // the base fields with a cloned date.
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
					  
    	// Fields are separated by '\0' characters; the date comes from getEventDate, so it
    	// reflects the calf's birth date.
    	buffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');
    	
    	// getCalf is called twice here, and each call loads the entity again.
    	if(getCalf() != null) buffer.append(UIConstants.loadString("S_CALF") + "=").append(getCalf().getDisplayName()).append('\0');			 
    	buffer.append(getDescription());

    	return (buffer.toString());
    }    

    protected String m_calfId = "-1";
}

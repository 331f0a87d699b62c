package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.conduit.sheep.AnimalDeathEventPDA;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalEventPDA;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.sheep.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/**
 * Death event, marked as an ExitHerdEvent. It holds only the base fields: date, description,
 * unique id and correlation id.
 */
public class AnimalDeathEvent
    extends AnimalEvent
    implements ExitHerdEvent
{        
    /**
     * AnimalDeathEvent constructor.
     */
    
    public AnimalDeathEvent()
    {
    }
   
    /**
     * The constructor parses through the PDA version of an animal death event and turns
     * it back into a full-fledged animal death event.
     * 
     * @param event_ AnimalEventPDA instance to clone.
     */
    
    public AnimalDeathEvent(AnimalEventPDA event_)
    {
        // The cast throws ClassCastException unless the PDA event is really an
        // AnimalDeathEventPDA.
        AnimalDeathEventPDA deathEvent = (AnimalDeathEventPDA) event_;
               
        // The date is wrapped in a new Date, so this event holds its own instance.
        m_eventDate = new Date(deathEvent.getEventDate());
        m_description = deathEvent.getDescription();             
        // Marked dirty so the converted event is written out again. The unique and correlation ids
        // stay "-1" until assigned.
        m_isDirty = true;
    }
     
    /**
     * getAdditionalPrintData method.
     */
    
    public String getAdditionalPrintData()
    {
        // A death event has no extra data to print.
        return "";
    }
     
    /**
     * getEventClassName method.
     */
    
    public String getEventClassName()
    {
        return "com.renriRo.ranchManager.data.sheep.AnimalDeathEvent";
    }
     
    /**
     * getEditorClassName method.
     */
    
    public String getEditorClassName()
    {
        return "com.renriRo.ranchManager.ui.sheep.eventEditor.DeathEventEditor";
    }
     
	/**
	 * getEventType method.
	 */
	
	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_DIED"));
	}
	
	/**
	 * cloneAnimalEvent method.
	 */
	
	public AnimalEvent cloneAnimalEvent()
	{
		// copyData carries over the date, description, correlation id and unique id. The clone
		// therefore keeps the same unique id.
		AnimalEvent clone = new AnimalDeathEvent();
	    copyData(clone);
    
	    return (clone);
	}

    /**
     * For death events nothing is needed for referenced entities.
     */
    
    public void decrementReferencedEntities()
    {
    }
    
    /**
     * For death events, nothing is needed for referenced entities.
     */
    
    public void incrementReferencedEntities()
    {
    }
	
	/**
	 * @see com.renriRo.ranchManager.data.model.XMLSerializable#writeXML(RMXMLFile)
	 */
	public void writeXML(RMXMLFile file_)
		throws IOException
	{
		// The outer AnimalEvent element names the concrete class, so a reader can choose the
		// subclass before it parses the inner element.
		file_.writeStartToken("AnimalEvent");
		file_.writeAttrStart();
		file_.writeAttribute("m_eventClassType", "AnimalDeathEvent");
		file_.writeAttrEnd();
		file_.writeStartToken("AnimalDeathEvent");
		
		file_.writeAttrStart();
		// This attribute set must stay in step with readXML(String).
		file_.writeAttribute("m_uniqueId", m_uniqueId);
		file_.writeAttribute("m_eventDate", m_eventDate);
		file_.writeAttribute("m_description", m_description);
		file_.writeAttribute("m_correlationId", m_correlationId);
		file_.writeAttrEnd();
		
		file_.writeEndToken("AnimalDeathEvent");
		file_.writeEndToken("AnimalEvent");
	}

	/**
	 * @see com.renriRo.ranchManager.data.model.XMLSerializable#readXML(RMXMLFile)
	 */
	public void readXML(RMXMLFile file_)
		throws IOException
	{
		// Reads through the end of the outer AnimalEvent element and parses that text as one
		// block.
		readXML(file_.readThrough("AnimalEvent"));
	}

	/**
	 * @see com.renriRo.ranchManager.data.model.XMLSerializable#readXML(String)
	 */
	public void readXML(String data_)
	{
		m_uniqueId = RMXMLFile.getIDAttribute(data_, "m_uniqueId");
		// The date is filled into the existing m_eventDate, not replaced by a new one.
		RMXMLFile.getAttribute(data_, "m_eventDate", m_eventDate);
		m_description = RMXMLFile.getStringAttribute(data_, "m_description");
		m_correlationId = RMXMLFile.getIDAttribute(data_, "m_correlationId");
	}
	
	/**
	 * @see com.renriRo.ranchManager.data.sheep.AnimalEvent#removeReferences(String, String, String)
	 */
	public boolean removeReferences(String category_, String originalId_, String replacementId_)
		throws EntityValidationException
	{
		return (false);
	}
	
	/**
   * createSearchString method.
   */
  
  public String createSearchString()
  {
    StringBuffer buffer = new StringBuffer();
                
    // The date label is appended twice before the date value. A NUL character ends the date field
    // in the search string.
    buffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(
                  UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');         
    buffer.append(getDescription());

    return (buffer.toString());
  }	

	/**
	 * If we are converting from a previous version we simply copy the relevant information over.
	 */
	
	public void convertFromPrevious(AnimalDeathEvent_v1 prevVersion_)
	{
		// Only the description and date exist in v1. The ids keep their "-1" defaults until
		// assigned.
		m_description = prevVersion_.getDescription();
		// The v1 Date object is shared, not cloned.
		m_eventDate = prevVersion_.getEventDate();
		m_isDirty = true;
	}
}

//---------------------------- end of file ------------------------------------

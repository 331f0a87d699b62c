package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.conduit.RMConduitConfiguration;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalDraftedEventPDA;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalEventPDA;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.sheep.UIConstants;

import java.io.IOException;

/**
 * Version 1 of the drafted event. It stores the calf id as a long and is kept for reading old
 * data.
 */
public class AnimalDraftedEvent_v1
    extends AnimalEvent_v1
{  
	/**
     * The first version of the Animal Drafted Event.
     */
    public AnimalDraftedEvent_v1()
    {
    }
    
    /**
     * The constructor parses through the PDA version of an animal draft event and turns
     * it back into a full-fledged animal draft event.
     * 
     * @param event_ AnimalEventPDA instance to clone.
     */
    public AnimalDraftedEvent_v1(AnimalEventPDA event_)
    {
    	AnimalDraftedEventPDA draftEvent = (AnimalDraftedEventPDA) event_;
    	       	
    	m_eventDate = new Date(draftEvent.getEventDate());
    	m_description = draftEvent.getDescription();    		
    	m_isDirty = true;
    	m_calfId = draftEvent.m_calfId;
    	// Ids below -1 are mapped through m_sheepHash. A missing key throws NullPointerException
    	// when it is unboxed.
    	if(m_calfId < -1)
    	{
    		m_calfId = ((Long)RMConduitConfiguration.m_sheepHash.get(m_calfId + "")).longValue();
    	}
    }
 
    /**
     * getEventClassName method.
     */
    public String getEventClassName()
    {
        // This reports the class name of the current version.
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
	 * @see com.renriRo.ranchManager.data.sheep.AnimalEvent_v1#getEventDate()
	 */
	public Date getEventDate()
	{
		// Returns null. It does not return the stored date.
		return(null);
	}
    
    /**
     * Sets the calfId
     * @param value_ The assigned calfId to set 
     */
    public void setCalf(long value_)
    {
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
        
        // Reads the long calf id after the base fields, matching writeObject.
        m_calfId = file_.readLong ();		 
    }
 
    /**
     * @see com.renriRo.ranchManager.data.model.RandomIOCapable#writeObject(DataStream)
     */
    public void writeObject (DataStream file_)
        throws IOException
    {
    	super.writeObject(file_);
    	
    	file_.writeLong (m_calfId);		 
    }
    
	/**
	 * cloneAnimalEvent method.
	 */
	public AnimalEvent cloneAnimalEvent()
	{
		// A v1 event is only a source for conversion, so it returns no clone.
		return (null);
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
    	// An empty string, so a v1 event matches no searches.
    	return("");
    }    

    /**
     * -1 means no calf.
     */
    protected long m_calfId = -1;
}

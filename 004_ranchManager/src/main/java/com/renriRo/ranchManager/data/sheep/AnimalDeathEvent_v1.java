package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.conduit.sheep.AnimalDeathEventPDA;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalEventPDA;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.sheep.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

/**
* This is the previous version (version = 1) of the animal death event. It is preserved for conversion reasons.
*/

public class AnimalDeathEvent_v1
	extends AnimalEvent_v1
	implements ExitHerdEvent
{        
	/**
     * AnimalDeathEvent constructor.
     */
    
    public AnimalDeathEvent_v1()
    {
    }
   
    /**
     * The constructor parses through the PDA version of an animal death event and turns
     * it back into a full-fledged animal death event.
     * 
     * @param event_ AnimalEventPDA instance to clone.
     */
    
    public AnimalDeathEvent_v1(AnimalEventPDA event_)
    {
        // The cast throws ClassCastException unless the PDA event is really an
        // AnimalDeathEventPDA.
        AnimalDeathEventPDA deathEvent = (AnimalDeathEventPDA) event_;
               
        m_eventDate = new Date(deathEvent.getEventDate());
        m_description = deathEvent.getDescription();             
        m_isDirty = true;
    }
 
    /**
     * getEventClassName method.
     */
    
    public String getEventClassName()
    {
        // This is the class name of the current version, not of v1, so lookups by class name
        // resolve to AnimalDeathEvent.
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
		 // A v1 event is only a source for conversion, so it returns no clone.
		 return (null);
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
	 * createSearchString method.
	 */
	
	public String createSearchString()
	{
		StringBuffer buffer = new StringBuffer();
					  
		// Same layout as the current version: the date label appears twice, and a NUL ends the
		// date field.
		buffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(
					  UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');			 
		buffer.append(getDescription());

		return (buffer.toString());
	}	
}

//---------------------------- end of file ------------------------------------

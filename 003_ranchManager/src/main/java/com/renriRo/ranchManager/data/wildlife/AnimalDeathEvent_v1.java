package com.renriRo.ranchManager.data.wildlife;

import com.renriRo.ranchManager.data.conduit.wildlife.AnimalDeathEventPDA;
import com.renriRo.ranchManager.data.conduit.wildlife.AnimalEventPDA;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.wildlife.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

/**
 * A event of when an animal died.
 */

public class AnimalDeathEvent_v1 extends AnimalEvent_v1 implements ExitHerdEvent   
{
public AnimalDeathEvent_v1()
{
	super();
}

public AnimalDeathEvent_v1(AnimalEventPDA event)
{
AnimalDeathEventPDA	clone;

	clone = (AnimalDeathEventPDA)event;
	
	m_eventDate = new Date(clone.getEventDate());
	m_description = clone.getDescription();
	m_isDirty = true;
}


/**
 * Get the underlying Event object to display for this pojo
 */
public String getEventClassName()
{
	return("com.renriRo.ranchManager.data.wildlife.AnimalDeathEvent");
}

/**
 * Get the editor which is responsible for editing the underlying Event object
 */
public String getEditorClassName()
{
	return("com.renriRo.ranchManager.ui.wildlife.eventEditor.DeathEventEditor");
}

/**
 * Get the type of event this is
 */
public String getEventType()
{
	return(UIConstants.loadString("S_EVENT_TYPE_DIED"));
}



public AnimalEvent cloneAnimalEvent()
{

	// Legacy events are never cloned; callers get null.
	return(null);

}


public void	incrementReferencedEntities()
{
}


public void	decrementReferencedEntities()
{
}


public String createSearchString()
{
StringBuffer	searchBuffer;

	searchBuffer = new StringBuffer();
	// The NUL character separates the date part from the description.
	searchBuffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');
	searchBuffer.append(getDescription());
	return(searchBuffer.toString());
}


}

package com.renriRo.ranchManager.data.wildlife;

import com.renriRo.ranchManager.data.conduit.RMConduitConfiguration;
import com.renriRo.ranchManager.data.conduit.wildlife.AnimalDraftedEventPDA;
import com.renriRo.ranchManager.data.conduit.wildlife.AnimalEventPDA;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.wildlife.UIConstants;

import java.io.IOException;

/**
 * An event that records a drafted calf for an animal
 */
public class AnimalDraftedEvent_v1 extends AnimalEvent_v1
{
public AnimalDraftedEvent_v1()
{
	super();
}


public AnimalDraftedEvent_v1(AnimalEventPDA event)
{
	AnimalDraftedEventPDA	clone = (AnimalDraftedEventPDA)event;
	
	m_eventDate = new Date(clone.getEventDate());
	m_description = clone.getDescription();
	m_isDirty = true;
	m_calfId = clone.m_calfId;
	// Ids below -1 are temporary device ids and are mapped through the wildlife hash; a missing
	// entry throws.
	if (m_calfId < -1)
		m_calfId = ((Long)RMConduitConfiguration.m_wildlifeHash.get(m_calfId + "")).longValue();
}


/**
 * Get the underlying Event object to display for this pojo
 */
public String getEventClassName()
{
	return("com.renriRo.ranchManager.data.wildlife.AnimalDraftedEvent");
}

/**
 * Get the editor which is responsible for editing the underlying Event object
 */
public String getEditorClassName()
{
	return("com.renriRo.ranchManager.ui.wildlife.eventEditor.AnimalDraftedEventEditor");
}

/**
 * Get the type of event this is
 */
public String getEventType()
{
	return(UIConstants.loadString("S_EVENT_TYPE_DRAFTED"));
}

/**
 * Always null for this legacy event
 */
public Date getEventDate()
{
	return(null);
}



public void setCalf(long value)
{
	m_isDirty = true;	
	m_calfId =  value;
}

/**
 * Read this instance from the underlying data file
 */
public void readObject(DataStream file) throws IOException
{
	super.readObject(file);
	// The long calf id comes after the base fields, matching writeObject.
	m_calfId = file.readLong();
}

/**
 * Write this instance to the underlying data file
 */
public void writeObject(DataStream file) throws IOException
{
	super.writeObject(file);
	file.writeLong(m_calfId);
}




public AnimalEvent cloneAnimalEvent()
{
	// Legacy events are not cloned; callers get null.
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
	return("");
}


/**
 * The unique id of the calf, or -1 if there is none
 */
protected long m_calfId = -1;

}

package com.renriRo.ranchManager.data.wildlife;

import com.renriRo.ranchManager.data.conduit.RMConduitConfiguration;
import com.renriRo.ranchManager.data.conduit.wildlife.AnimalCalvedEventPDA;
import com.renriRo.ranchManager.data.conduit.wildlife.AnimalEventPDA;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.wildlife.UIConstants;

import java.io.IOException;

/**
 * An event that marks when an animal has calved
 */
public class AnimalCalvedEvent_v1 extends AnimalEvent_v1
{
public AnimalCalvedEvent_v1()
{
	super();
}


public AnimalCalvedEvent_v1(AnimalEventPDA event)
{
	AnimalCalvedEventPDA	clone = (AnimalCalvedEventPDA)event;
	
	m_eventDate = new Date(clone.getEventDate());
	m_description = clone.getDescription();
	m_isDirty = true;
	m_calfId = clone.m_calfId;
	// Ids below -1 are temporary device ids and are replaced from the wildlife hash. A missing
	// entry throws.
	if (m_calfId < -1)
		m_calfId = ((Long)RMConduitConfiguration.m_wildlifeHash.get(m_calfId + "")).longValue();
}


/**
 * Get the underlying Event object to display for this pojo
 */
public String getEventClassName()
{
	return("com.renriRo.ranchManager.data.wildlife.AnimalCalvedEvent");
}

/**
 * Get the editor which is responsible for editing the underlying Event object
 */
public String getEditorClassName()
{
	return("com.renriRo.ranchManager.ui.wildlife.eventEditor.AnimalCalvedEventEditor");
}

/**
 * Get the type of event this is
 */
public String getEventType()
{
	return(UIConstants.loadString("S_EVENT_TYPE_CALVED"));
}

/**
 * Always null for this legacy event
 */
public Date getEventDate()
{
	return(null);
}


public long getCalfId()
{
	return(m_calfId);
}


/**
*	Set the calf id
 @param value the unique id of the calf
 */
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
	// The calf id follows the base fields as an eight-byte long, matching writeObject.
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
	
	return("");
}


/** The unique id of the calf, or -1 if there is none */
protected long m_calfId = -1;

}

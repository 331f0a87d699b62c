/*
 * Records an animal's death as an exit-herd event that holds only a date and a description of its
 * own. Instances come from the handheld conduit record, from an AnimalDeathEvent_v1 through
 * convertFromPrevious, or from XML. writeXML and readXML(String) use the same attribute names, so
 * an event that is written reads back the same. It refers to no other entity, so reference
 * counting and removeReferences do nothing.
 */
package com.renriRo.ranchManager.data.wildlife;

import com.renriRo.ranchManager.data.conduit.wildlife.AnimalDeathEventPDA;
import com.renriRo.ranchManager.data.conduit.wildlife.AnimalEventPDA;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.wildlife.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/**
 * A event of when an animal died.
 */

public class AnimalDeathEvent extends AnimalEvent implements ExitHerdEvent   
{
public AnimalDeathEvent()
{
	super();
}

public AnimalDeathEvent(AnimalEventPDA event)
{
AnimalDeathEventPDA	clone;

	// The cast throws ClassCastException if the conduit record is of another event type.
	clone = (AnimalDeathEventPDA)event;
	
	m_eventDate = new Date(clone.getEventDate());
	m_description = clone.getDescription();
	m_isDirty = true;
}


/**
 @return the additional data (other then description) for printing
*/
public String getAdditionalPrintData()
{
	return("");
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
AnimalDeathEvent	clone;

	clone = new AnimalDeathEvent();
	copyData(clone);
	return(clone);

}


public void	incrementReferencedEntities()
{
}


public void	decrementReferencedEntities()
{
}


public void writeXML(RMXMLFile file) throws IOException
{
	// The outer AnimalEvent element carries m_eventClassType naming the subclass; the inner
	// element holds the fields under the attribute names that readXML(String) looks up.
	file.writeStartToken("AnimalEvent");
	file.writeAttrStart();
	file.writeAttribute("m_eventClassType", "AnimalDeathEvent");
	file.writeAttrEnd();
	file.writeStartToken("AnimalDeathEvent");
	file.writeAttrStart();
	file.writeAttribute("m_uniqueId", m_uniqueId);
	file.writeAttribute("m_eventDate", m_eventDate);
	file.writeAttribute("m_description", m_description);
	file.writeAttribute("m_correlationId", m_correlationId);
	file.writeAttrEnd();
	file.writeEndToken("AnimalDeathEvent");
	file.writeEndToken("AnimalEvent");
}


public void	readXML(RMXMLFile file) throws IOException
{
	// Reads the text up to the end of the AnimalEvent element and parses the attributes from it.
	readXML(file.readThrough("AnimalEvent"));
}


public void readXML(String data)
{
	m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
	// No result is assigned here; the existing m_eventDate object is passed in to receive the
	// value.
	RMXMLFile.getAttribute(data, "m_eventDate", m_eventDate);
	m_description = RMXMLFile.getStringAttribute(data, "m_description");
	m_correlationId = RMXMLFile.getIDAttribute(data, "m_correlationId");   
}



public boolean removeReferences(String sourceCategory, String sourceEntityId, String targetEntityId) throws EntityValidationException
{
	// A death event refers to no other entity, so there is never anything to redirect.
	return(false);
}



public String createSearchString()
{
StringBuffer	searchBuffer;

	searchBuffer = new StringBuffer();
	// Fields are label=value pairs separated by NUL characters, with the type name first and the
	// free-text description last.
	searchBuffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');
	searchBuffer.append(getDescription());
	return(searchBuffer.toString());
}


public void	convertFromPrevious(AnimalDeathEvent_v1 previous)
{
	m_description = previous.getDescription();
	m_eventDate = previous.getEventDate();
	m_isDirty = true;
}

}

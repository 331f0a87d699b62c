/*
 * Records a calf drafted for an animal and links the event to the calf by a string id, with "-1"
 * meaning no calf. The id comes from the conduit record, from an AnimalDraftedEvent_v1 long id,
 * from the binary stream or from XML, and getCalf resolves it to a WildlifeAnimal through the data
 * model. Once a calf resolves, getEventDate copies the calf's birth date into the stored date,
 * which printing and searching then use.
 */
package com.renriRo.ranchManager.data.wildlife;

import com.renriRo.ranchManager.data.conduit.RMConduitConfiguration;
import com.renriRo.ranchManager.data.conduit.wildlife.AnimalDraftedEventPDA;
import com.renriRo.ranchManager.data.conduit.wildlife.AnimalEventPDA;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.wildlife.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/**
 * An event that records a drafted calf for an animal
 */
public class AnimalDraftedEvent extends AnimalEvent
{
public AnimalDraftedEvent()
{
	super();
}


public AnimalDraftedEvent(AnimalEventPDA event)
{
	AnimalDraftedEventPDA	clone = (AnimalDraftedEventPDA)event;
	
	m_eventDate = new Date(clone.getEventDate());
	m_description = clone.getDescription();
	m_isDirty = true;
	m_calfId = "" + clone.m_calfId;
	// Ids below -1 are looked up in RMConduitConfiguration.m_wildlifeHash by their string form and
	// replaced by the mapped id; for example, -5 uses the key "-5", and that key must be present.
	if (Long.parseLong(m_calfId) < -1)
		m_calfId = "" + ((Long)RMConduitConfiguration.m_wildlifeHash.get(m_calfId + "")).longValue();
}


/**
 @return the additional data (other then description) for printing
*/
public String getAdditionalPrintData()
{
	if (!m_calfId.equals("-1"))
	{
		WildlifeAnimal 	calf = getCalf();
		if (calf != null)
			return UIConstants.loadString("S_CALF") + ": " + calf.getDisplayName();
	}
	return "";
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
 * Get the date of the event, taking into account if the event has a calf associated with it
 * @return an instance of date representing when the event took place
 */
public Date getEventDate()
{
	Date date;
	WildlifeAnimal		calf;
	try
	{
		calf = getCalf();
		// A resolved calf overwrites the stored date with its birth date, so the stored value
		// stays in step; with no calf, the stored date is returned unchanged.
		if (calf != null)
		{
			super.setEventDate(calf.getBirthDate());
			date = calf.getBirthDate();
		}
		else
			date = super.getEventDate();
	}
	catch (RanchManagerSystemException	exc)
	{
		date = super.getEventDate();
	}
	return(date);
}

public WildlifeAnimal getCalf()
{
WildlifeAnimal	calf;
RanchManagerDataModel			dataModel;

	try
	{
		// "-1" returns null without touching the data model, and any failure during the lookup
		// also gives null, so a missing calf and a load error look the same.
		if (m_calfId.equals("-1"))
			return null;
		dataModel = RanchManagerDataModel.getInstance();
		calf = (WildlifeAnimal)dataModel.retrieveDataCategory("WildlifeAnimalCategory").loadEntity(m_calfId);
	}
	catch (Throwable	exc)
		{calf = null;}

	return(calf);
}



/**
*	Set the calf id
 @param value the unique id of the calf
 */
public void setCalf(String value)
{
	
	// An unchanged id leaves the dirty flag alone.
	if (m_calfId.equals(value))	
		return;
	m_isDirty = true;	
	m_calfId =  value;
}

/**
 * Read this instance from the underlying data file
 */
public void readObject(DataStream file) throws IOException
{
	super.readObject(file);
	// Must mirror writeObject: base-class fields first, then the calf id as UTF.
	m_calfId = file.readUTF();
}

/**
 * Write this instance to the underlying data file
 */
public void writeObject(DataStream file) throws IOException
{
	super.writeObject(file);
	file.writeUTF(m_calfId);
}

public void	writeXML(RMXMLFile file) throws IOException
{
	file.writeStartToken("AnimalEvent");
	file.writeAttrStart();
	file.writeAttribute("m_eventClassType", "AnimalDraftedEvent");
	file.writeAttrEnd();
	file.writeStartToken("AnimalDraftedEvent");
	file.writeAttrStart();
	file.writeAttribute("m_uniqueId", m_uniqueId);
	file.writeAttribute("m_eventDate", m_eventDate);
	file.writeAttribute("m_description", m_description);
	file.writeAttribute("m_correlationId", m_correlationId);
	file.writeAttribute("m_calfId", m_calfId);    
	file.writeAttrEnd();
	file.writeEndToken("AnimalDraftedEvent");
	file.writeEndToken("AnimalEvent");
}


public void	readXML(RMXMLFile file) throws IOException
{
	readXML(file.readThrough("AnimalEvent"));
}


public void readXML(String data)
{
	m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
	RMXMLFile.getAttribute(data, "m_eventDate", m_eventDate);
	m_description = RMXMLFile.getStringAttribute(data, "m_description");
	m_correlationId = RMXMLFile.getIDAttribute(data, "m_correlationId");
	m_calfId = RMXMLFile.getIDAttribute(data, "m_calfId");   
}



public boolean removeReferences(String sourceCategory, String sourceEntityId, String targetEntityId) throws EntityValidationException
{
boolean	changes;

	changes = false;
	
	// For example, with calf "17", source "17" and target "23", the calf becomes "23" through
	// setCalf and the method returns true; any other category or id returns false.
	if (sourceCategory.equals("WildlifeAnimalCategory") && (m_calfId.equals(sourceEntityId)))
	{
		setCalf(targetEntityId);
		changes = true;	
	}
	
	return(changes);
}


public AnimalEvent cloneAnimalEvent()
{
AnimalDraftedEvent	clone;

	clone = new AnimalDraftedEvent();

	// The calf id is set directly; the rest comes from copyData.
	clone.m_calfId = m_calfId;

	copyData(clone);
		
	return clone;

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
	// Calling getEventDate may overwrite the stored date; the calf segment is added only when the
	// calf resolves, and getCalf loads it once for the check and again for the name.
	searchBuffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');
	if (getCalf() != null)
		searchBuffer.append(UIConstants.loadString("S_CALF") + "=").append(getCalf().getDisplayName()).append('\0');
	searchBuffer.append(getDescription());
	return(searchBuffer.toString());

}

public void	convertFromPrevious(AnimalDraftedEvent_v1 previous)
{
	// The v1 long id becomes its decimal string, so 42 gives "42" and -1 gives the "-1" no-calf
	// marker; the date is read from the field because the v1 getEventDate always returns null.
	m_calfId = "" + previous.m_calfId;
	m_description = previous.m_description;
	m_eventDate = previous.m_eventDate;
	m_isDirty = true;
}


/**
 * The calf's unique id as a string, or "-1" when there is none.
 */
protected String m_calfId ="-1";

}

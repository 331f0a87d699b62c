package com.renriRo.ranchManager.data.equine;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.equine.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/**
 * An event that marks when an animal has calved
 */
public class AnimalCalvedEvent extends AnimalEvent
{
public AnimalCalvedEvent()
{
	super();
}


/**
 @return the additional data (other then description) for printing
*/
public String getAdditionalPrintData()
{
	// Returns "" both when no calf is set and when the calf cannot be loaded.
	if (!m_calfId.equals("-1"))
	{
		EquineAnimal 	calf = getCalf();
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
	return("com.renriRo.ranchManager.data.equine.AnimalCalvedEvent");
}

/**
 * Get the editor which is responsible for editing the underlying Event object
 */
public String getEditorClassName()
{
	return("com.renriRo.ranchManager.ui.equine.EventEditor");
}

/**
 * Get the type of event this is
 */
public String getEventType()
{
	return(UIConstants.loadString("S_EVENT_TYPE_CALVED"));
}

/**
 * Get the date of the event, taking into account if the event has a calf associated with it
 * @return an instance of date representing when the event took place
 */
public Date getEventDate()
{
	Date date;
	EquineAnimal		calf;
	try
	{
		// Any Throwable, including one from the write-back, falls back to the stored date.
		calf = getCalf();
		if (calf != null)
		{
			// A linked calf's birth date overrides the stored event date, and it is written back
			// so the stored date follows the calf.
			super.setEventDate(calf.getBirthDate());
			date = calf.getBirthDate();
		}
		else
			date = super.getEventDate();
	}
	catch (Throwable exc)
	{
		date = super.getEventDate();
	}
	return(date);
}

public EquineAnimal getCalf()
{
EquineAnimal	calf;
RanchManagerDataModel			dataModel;

	try
	{
		// "-1" means no calf, so the data model is never consulted for it.
		if (m_calfId.equals("-1"))
			return null;
		dataModel = RanchManagerDataModel.getInstance();
		// A wrong entity type fails the cast and is caught, so it also yields null.
		calf = (EquineAnimal)dataModel.retrieveDataCategory("EquineAnimalCategory").loadEntity(m_calfId);
	}
	catch (Throwable	exc)
		{calf = null;}

	return(calf);
}


public String getCalfId()
{
	return(m_calfId);
}


/**
*	Set the calf id
 @param value the unique id of the calf
 */
public void setCalf(String value)
{
	
	// Setting the same id again leaves the dirty flag untouched, so no save is triggered.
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
	// The calf id is read after the base fields, the same order writeObject uses; changing one
	// order without the other misreads the stream.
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
	// The outer AnimalEvent element names the concrete class, so a reader can choose the subclass
	// before parsing the inner element.
	file.writeStartToken("AnimalEvent");
	file.writeAttrStart();
	file.writeAttribute("m_eventClassType", "AnimalCalvedEvent");
	file.writeAttrEnd();
	file.writeStartToken("AnimalCalvedEvent");
	file.writeAttrStart();
	file.writeAttribute("m_uniqueId", m_uniqueId);
	file.writeAttribute("m_eventDate", m_eventDate);
	file.writeAttribute("m_description", m_description);
	file.writeAttribute("m_correlationId", m_correlationId);
	file.writeAttribute("m_calfId", m_calfId);    
	file.writeAttrEnd();
	file.writeEndToken("AnimalCalvedEvent");
	file.writeEndToken("AnimalEvent");
}


public void	readXML(RMXMLFile file) throws IOException
{
	// The text read through the outer AnimalEvent element is passed to readXML(String), which
	// picks the attributes by name.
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
	
	// A reference is rewritten only when it points at the animal being replaced in the wildlife
	// category; the result tells the caller whether this event changed.
	if (sourceCategory.equals("EquineAnimalCategory") && (m_calfId.equals(sourceEntityId)))
	{
		// changes is true even when targetEntityId equals sourceEntityId, though setCalf then
		// leaves the dirty flag unchanged.
		setCalf(targetEntityId);
		changes = true;	
	}
	
	return(changes);
}


public AnimalEvent cloneAnimalEvent()
{
AnimalCalvedEvent	clone;

	clone = new AnimalCalvedEvent();

	// Set before copyData, which does not touch m_calfId. The clone's dirty flag stays false
	// because it is never copied.
	clone.m_calfId = m_calfId;

	// copyData fills the shared base fields; the calf id is copied by hand because the base copy
	// does not include it.
	copyData(clone);
		
	return clone;

}


/**
 * Nothing is counted for the calf link, so both reference hooks are empty.
 */
public void	incrementReferencedEntities()
{
}


public void	decrementReferencedEntities()
{
}


public String createSearchString()
{
StringBuffer	searchBuffer;

	try
	{
		// getEventDate may write the calf's birth date back and mark the event dirty, even though
		// this only builds a string.
		searchBuffer = new StringBuffer();
		// Fields are separated by a NUL character so a search term cannot run across two fields.
		searchBuffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');
		// The calf is loaded twice: once for the test and once for its name.
		if (getCalf() != null)
			searchBuffer.append(UIConstants.loadString("S_CALF") + "=").append(getCalf().getDisplayName()).append('\0');
		searchBuffer.append(getDescription());
		return(searchBuffer.toString());
	}
	catch (Throwable exc)
	{
		// Any failure yields an empty search string, so none of the event's text is searchable.
		return("");
	}

}

/** The unique id of the calf, or "-1" if there is none */
protected String m_calfId ="-1";

}

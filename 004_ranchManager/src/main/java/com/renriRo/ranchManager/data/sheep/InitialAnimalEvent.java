/*
 * Keeps only the id, date, description and correlation id, with no cost or values of its own. Its
 * XML form nests an InitialAnimalEvent element inside an AnimalEvent element, and readXML reads
 * the same four attributes back. It references no other entity, so the count methods do nothing
 * and removeReferences always returns false.
 */
package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.sheep.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/**
 * The animal's first event: its birth, or its arrival when bought. A new animal gets one dated
 * at its birth date, and the type manager keeps it on the birth date. It holds only the base
 * fields.
 */
public class InitialAnimalEvent
	extends AnimalEvent
{
	public String getAdditionalPrintData()
	{
		return "";
	}

	public String getEventClassName()
	{
		// The full class name is written ahead of the event in the binary form, and the animal
		// recreates the event from it when reading.
		return "com.renriRo.ranchManager.data.sheep.InitialAnimalEvent";
	}

	public String getEditorClassName()
	{
		return "com.renriRo.ranchManager.ui.sheep.eventEditor.AnimalEventEditor";
	}

	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_INITIAL"));
	}

	public AnimalEvent cloneAnimalEvent()
	{
		// copyData is enough here, since this event adds no fields of its own.
		AnimalEvent clone = new InitialAnimalEvent();
		copyData(clone);
		return (clone);
	}

	public void decrementReferencedEntities()
	{
	}

	public void incrementReferencedEntities()
	{
	}

	public void writeXML(RMXMLFile file_)
		throws IOException
	{
		file_.writeStartToken("AnimalEvent");
		file_.writeAttrStart();
		// The reader builds the event by putting the sheep package before this name, so it must
		// match the class name.
		file_.writeAttribute("m_eventClassType", "InitialAnimalEvent");
		file_.writeAttrEnd();
		file_.writeStartToken("InitialAnimalEvent");
		file_.writeAttrStart();
		file_.writeAttribute("m_uniqueId", m_uniqueId);
		file_.writeAttribute("m_eventDate", m_eventDate);
		file_.writeAttribute("m_description", m_description);
		file_.writeAttribute("m_correlationId", m_correlationId);
		file_.writeAttrEnd();
		file_.writeEndToken("InitialAnimalEvent");
		file_.writeEndToken("AnimalEvent");
	}

	public void readXML(RMXMLFile file_)
		throws IOException
	{
		// Reads through the enclosing AnimalEvent element and takes the attributes from that text.
		readXML(file_.readThrough("AnimalEvent"));
	}

	public void readXML(String data_)
	{
		m_uniqueId = RMXMLFile.getIDAttribute(data_, "m_uniqueId");
		RMXMLFile.getAttribute(data_, "m_eventDate", m_eventDate);
		m_description = RMXMLFile.getStringAttribute(data_, "m_description");
		m_correlationId = RMXMLFile.getIDAttribute(data_, "m_correlationId");
	}

	public boolean removeReferences(String category_, String originalId_, String replacementId_)
		throws EntityValidationException
	{
		return (false);
	}

	public String createSearchString()
	{
		StringBuffer buffer = new StringBuffer();
		// Each field ends with a null character; the description comes last, with nothing after
		// it.
		buffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');
		buffer.append(getDescription());
		return (buffer.toString());
	}
}

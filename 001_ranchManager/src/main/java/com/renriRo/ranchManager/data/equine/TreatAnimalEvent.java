/*
 * Models a treatment on top of the base event fields and the inherited cost owner. The binary
 * record is the base record followed by treat-for, treat-with, treatment cost and cost owner, and
 * readObject consumes them in that order. writeXML puts the base fields and the treatment fields
 * on a nested element, and readXML reads them back by the same attribute names. The setters mark
 * the event dirty, and removeReferences passes the cost owner to replaceCostOwner.
 */
package com.renriRo.ranchManager.data.equine;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.equine.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/**
 * A treatment: what the horse was treated for and with, and the cost of the treatment with the
 * owner who pays it.
 */
public class TreatAnimalEvent extends AnimalEvent
{
    public TreatAnimalEvent()
    {
    }

    public String getAdditionalPrintData()
    {
        // With treat-for "lameness" and treat-with "rest" the printed extra reads "lameness -
        // rest".
        return m_treatFor + " - " + m_treatWith;
    }

    public String getEventClassName()
    {
        return "com.renriRo.ranchManager.data.equine.TreatAnimalEvent";
    }

    public String getEditorClassName()
    {
        return "com.renriRo.ranchManager.ui.equine.TreatEventEditor";
    }

    public String getEventType()
    {
        return UIConstants.loadString("S_EVENT_TYPE_TREAT");
    }

    public String getTreatFor() { return m_treatFor; }
    /**
     * Each setter sets m_isDirty before storing, and it does so whether or not the value changed.
     */
    public void setTreatFor(String value) { m_isDirty = true; m_treatFor = value; }
    public String getTreatWith() { return m_treatWith; }
    public void setTreatWith(String value) { m_isDirty = true; m_treatWith = value; }
    public String getTreatmentCost() { return m_treatmentCost; }
    public void setTreatmentCost(String value) { m_isDirty = true; m_treatmentCost = value; }

    public void readObject(DataStream file) throws IOException
    {
        // The base record is read first so the four treatment strings follow it at the position
        // where writeObject put them.
        super.readObject(file);
        // The order must match writeObject.
        m_treatFor = file.readUTF();
        m_treatWith = file.readUTF();
        m_treatmentCost = file.readUTF();
        // The cost owner is inherited but stored at the end of this subclass's record.
        m_costOwner = file.readUTF();
    }

    public void writeObject(DataStream file) throws IOException
    {
        // The base part is written first, in the same order that readObject reads it.
        super.writeObject(file);
        file.writeUTF(m_treatFor);
        file.writeUTF(m_treatWith);
        file.writeUTF(m_treatmentCost);
        file.writeUTF(m_costOwner);
    }

    public void writeXML(RMXMLFile file) throws IOException
    {
        file.writeStartToken("AnimalEvent");
        file.writeAttrStart();
        // The class-type attribute on the outer element identifies the event as a treatment; the
        // field attributes sit on the inner TreatAnimalEvent element.
        file.writeAttribute("m_eventClassType", "TreatAnimalEvent");
        file.writeAttrEnd();
        file.writeStartToken("TreatAnimalEvent");
        file.writeAttrStart();
        file.writeAttribute("m_uniqueId", m_uniqueId);
        file.writeAttribute("m_eventDate", m_eventDate);
        file.writeAttribute("m_description", m_description);
        file.writeAttribute("m_correlationId", m_correlationId);
        file.writeAttribute("m_treatFor", m_treatFor);
        file.writeAttribute("m_treatWith", m_treatWith);
        file.writeAttribute("m_treatmentCost", m_treatmentCost);
        file.writeAttribute("m_costOwner", m_costOwner);
        file.writeAttrEnd();
        file.writeEndToken("TreatAnimalEvent");
        file.writeEndToken("AnimalEvent");
    }

    public void readXML(RMXMLFile file) throws IOException
    {
        readXML(file.readThrough("AnimalEvent"));
    }

    public void readXML(String data)
    {
        m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
        // The date object is filled in place, while the string fields are reassigned from their
        // lookups.
        RMXMLFile.getAttribute(data, "m_eventDate", m_eventDate);
        m_description = RMXMLFile.getStringAttribute(data, "m_description");
        m_correlationId = RMXMLFile.getIDAttribute(data, "m_correlationId");
        m_treatFor = RMXMLFile.getStringAttribute(data, "m_treatFor");
        m_treatWith = RMXMLFile.getStringAttribute(data, "m_treatWith");
        m_treatmentCost = RMXMLFile.getStringAttribute(data, "m_treatmentCost");
        // The cost owner is read as an id attribute, under the same name that writeXML uses.
        m_costOwner = RMXMLFile.getIDAttribute(data, "m_costOwner");
    }

    public boolean removeReferences(String categoryId, String entId, String replacementId) throws EntityValidationException
    {
        // The cost owner is the only referenced entity, so the result is whatever replaceCostOwner
        // reports.
        return replaceCostOwner(categoryId, entId, replacementId);
    }

    public AnimalEvent cloneAnimalEvent()
    {
        TreatAnimalEvent event = new TreatAnimalEvent();
        // The three treatment strings are assigned directly, and copyData then fills the inherited
        // part of the new event.
        event.m_treatFor = m_treatFor;
        event.m_treatWith = m_treatWith;
        event.m_treatmentCost = m_treatmentCost;
        copyData(event);
        return event;
    }

    public void incrementReferencedEntities()
    {
    }

    public void decrementReferencedEntities()
    {
    }

    public String createSearchString()
    {
        StringBuffer buffer = new StringBuffer();
        // The segments are type and date, treat-for, treat-with and cost, each ending in '\0',
        // with the description last and no separator after it.
        buffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');
        buffer.append(UIConstants.loadString("S_TREAT_FOR_LABEL") + "=").append(m_treatFor).append('\0');
        buffer.append(UIConstants.loadString("S_TREAT_WITH_LABEL") + "=").append(m_treatWith).append('\0');
        buffer.append(UIConstants.loadString("S_COST_LABEL") + "=").append(m_treatmentCost).append('\0');
        buffer.append(getDescription());
        return buffer.toString();
    }

    /**
     * The fields start as "" so that both writers have a value before any setter or reader runs.
     */
    protected String m_treatFor = "";
    protected String m_treatWith = "";
    protected String m_treatmentCost = "";
}

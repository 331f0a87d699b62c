/*
 * Models a horse-show entry on top of the shared AnimalEvent fields and the inherited cost owner.
 * The binary stream holds the base record followed by seven strings, and the XML holds one nested
 * element whose attributes cover both the base fields and the show fields. Each setter marks the
 * event dirty before it stores the new value. removeReferences hands the inherited cost owner to
 * replaceCostOwner, so this event can follow a merged or deleted owner. createSearchString joins
 * the labelled fields with '\0' separators for text search.
 */
package com.renriRo.ranchManager.data.equine;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.equine.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/**
 * A horse show the horse entered: the place it took, the number of entries, the prize money, the
 * type and class of the show, and its cost with the owner who pays it. The texts are user text
 * and are not parsed.
 */
public class ShowAnimalEvent extends AnimalEvent
{
    public ShowAnimalEvent()
    {
    }

    public String getAdditionalPrintData()
    {
        // The labels come from resources and the values are joined unchanged; with place "2" and
        // prize money "150" this yields "<place label>: 2 <prize label>: 150".
        return UIConstants.loadString("S_PLACE_LABEL") + ": " + m_place + " " + UIConstants.loadString("S_PRIZE_MONEY_LABEL") + ": " + m_prizeMoney;
    }

    public String getEventClassName()
    {
        return "com.renriRo.ranchManager.data.equine.ShowAnimalEvent";
    }

    public String getEditorClassName()
    {
        return "com.renriRo.ranchManager.ui.equine.ShowEventEditor";
    }

    public String getEventType()
    {
        return UIConstants.loadString("S_EVENT_TYPE_SHOW");
    }

    public String getPlace() { return m_place; }
    /**
     * Each setter raises m_isDirty even when the new value equals the old one, because no
     * comparison is made.
     */
    public void setPlace(String value) { m_isDirty = true; m_place = value; }
    public String getTotalEntries() { return m_totalEntries; }
    public void setTotalEntries(String value) { m_isDirty = true; m_totalEntries = value; }
    public String getPrizeMoney() { return m_prizeMoney; }
    public void setPrizeMoney(String value) { m_isDirty = true; m_prizeMoney = value; }
    public String getShowType() { return m_showType; }
    public void setShowType(String value) { m_isDirty = true; m_showType = value; }
    public String getShowClass() { return m_showClass; }
    public void setShowClass(String value) { m_isDirty = true; m_showClass = value; }
    public String getShowCost() { return m_showCost; }
    public void setShowCost(String value) { m_isDirty = true; m_showCost = value; }

    public void readObject(DataStream file) throws IOException
    {
        // The base record comes first, so the subclass strings start exactly where AnimalEvent
        // stopped reading.
        super.readObject(file);
        // The order must match writeObject.
        m_place = file.readUTF();
        m_totalEntries = file.readUTF();
        m_prizeMoney = file.readUTF();
        m_showType = file.readUTF();
        m_showClass = file.readUTF();
        m_showCost = file.readUTF();
        // m_costOwner is inherited rather than declared here, yet it is stored last in this
        // subclass's record.
        m_costOwner = file.readUTF();
    }

    public void writeObject(DataStream file) throws IOException
    {
        // Writing the base part first keeps the stream in the order that readObject consumes it.
        super.writeObject(file);
        file.writeUTF(m_place);
        file.writeUTF(m_totalEntries);
        file.writeUTF(m_prizeMoney);
        file.writeUTF(m_showType);
        file.writeUTF(m_showClass);
        file.writeUTF(m_showCost);
        file.writeUTF(m_costOwner);
    }

    public void writeXML(RMXMLFile file) throws IOException
    {
        file.writeStartToken("AnimalEvent");
        file.writeAttrStart();
        // The class-type attribute on the outer element is what names the event as a show; the
        // field attributes follow on the inner ShowAnimalEvent element.
        file.writeAttribute("m_eventClassType", "ShowAnimalEvent");
        file.writeAttrEnd();
        file.writeStartToken("ShowAnimalEvent");
        file.writeAttrStart();
        file.writeAttribute("m_uniqueId", m_uniqueId);
        file.writeAttribute("m_eventDate", m_eventDate);
        file.writeAttribute("m_description", m_description);
        file.writeAttribute("m_correlationId", m_correlationId);
        file.writeAttribute("m_place", m_place);
        file.writeAttribute("m_totalEntries", m_totalEntries);
        file.writeAttribute("m_prizeMoney", m_prizeMoney);
        file.writeAttribute("m_showType", m_showType);
        file.writeAttribute("m_showClass", m_showClass);
        file.writeAttribute("m_showCost", m_showCost);
        // The cost owner is written as a plain attribute, and readXML reads it back as an id.
        file.writeAttribute("m_costOwner", m_costOwner);
        file.writeAttrEnd();
        file.writeEndToken("ShowAnimalEvent");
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
        // attribute lookups.
        RMXMLFile.getAttribute(data, "m_eventDate", m_eventDate);
        m_description = RMXMLFile.getStringAttribute(data, "m_description");
        m_correlationId = RMXMLFile.getIDAttribute(data, "m_correlationId");
        m_place = RMXMLFile.getStringAttribute(data, "m_place");
        m_totalEntries = RMXMLFile.getStringAttribute(data, "m_totalEntries");
        m_prizeMoney = RMXMLFile.getStringAttribute(data, "m_prizeMoney");
        m_showType = RMXMLFile.getStringAttribute(data, "m_showType");
        m_showClass = RMXMLFile.getStringAttribute(data, "m_showClass");
        m_showCost = RMXMLFile.getStringAttribute(data, "m_showCost");
        // Every attribute name looked up here must match the one writeXML uses, or the field comes
        // back from the lookup instead of from the file.
        m_costOwner = RMXMLFile.getIDAttribute(data, "m_costOwner");
    }

    public boolean removeReferences(String categoryId, String entId, String replacementId) throws EntityValidationException
    {
        // The only entity this event references is its cost owner, so the result is whatever
        // replaceCostOwner reports for that one reference.
        return replaceCostOwner(categoryId, entId, replacementId);
    }

    public AnimalEvent cloneAnimalEvent()
    {
        // The show fields are assigned directly because they are Strings, and the inherited part
        // is left to copyData.
        ShowAnimalEvent event = new ShowAnimalEvent();
        event.m_place = m_place;
        event.m_totalEntries = m_totalEntries;
        event.m_prizeMoney = m_prizeMoney;
        event.m_showType = m_showType;
        event.m_showClass = m_showClass;
        event.m_showCost = m_showCost;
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
        // The searchable segments are type and date, place, show type, show class and cost, each
        // ending in '\0', with the description last and unterminated; entry count and prize money
        // are not included.
        buffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');
        buffer.append(UIConstants.loadString("S_PLACE_LABEL") + "=").append(m_place).append('\0');
        buffer.append(UIConstants.loadString("S_SHOW_TYPE_LABEL") + "=").append(m_showType).append('\0');
        buffer.append(UIConstants.loadString("S_SHOW_CLASS_LABEL") + "=").append(m_showClass).append('\0');
        buffer.append(UIConstants.loadString("S_COST_LABEL") + "=").append(m_showCost).append('\0');
        buffer.append(getDescription());
        return buffer.toString();
    }

    /**
     * Each field starts as "" so that writeUTF and the XML writer have a value before any setter
     * or reader runs.
     */
    protected String m_place = "";
    protected String m_totalEntries = "";
    protected String m_prizeMoney = "";
    protected String m_showType = "";
    protected String m_showClass = "";
    protected String m_showCost = "";
}

/*
 * Models a training session with text fields, two Time values, a boolean outcome and the inherited
 * cost owner. The binary record is the base record followed by three strings, both Times, the
 * reward string, the boolean and the cost owner. readObject must consume these in exactly that
 * order. The XML holds all of them as attributes on a nested TrainAnimalEvent element, and readXML
 * looks them up again by name. The setters mark the event dirty, and removeReferences passes the
 * cost owner to replaceCostOwner. createSearchString builds the text that search runs over from
 * the type, date, training type, activity, cost and description.
 */
package com.renriRo.ranchManager.data.equine;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.Time;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.equine.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.IOException;

/**
 * A training session: the type and activity of the training, its start and end time, the reward
 * used, whether the objective was achieved, and its cost with the owner who pays it.
 */
public class TrainAnimalEvent extends AnimalEvent
{
    public TrainAnimalEvent()
    {
    }

    public String getAdditionalPrintData()
    {
        // The Time values are joined through string concatenation; for activity "longeing" this
        // yields "longeing <start> - <end>".
        return m_trainingActivity + " " + m_startTime + " - " + m_endTime;
    }

    public String getEventClassName()
    {
        return "com.renriRo.ranchManager.data.equine.TrainAnimalEvent";
    }

    public String getEditorClassName()
    {
        return "com.renriRo.ranchManager.ui.equine.TrainEventEditor";
    }

    public String getEventType()
    {
        return UIConstants.loadString("S_EVENT_TYPE_TRAIN");
    }

    public String getTrainingType() { return m_trainingType; }
    /**
     * Each setter sets m_isDirty before it stores the value; the Time setters store the given
     * object itself.
     */
    public void setTrainingType(String value) { m_isDirty = true; m_trainingType = value; }
    public String getTrainingActivity() { return m_trainingActivity; }
    public void setTrainingActivity(String value) { m_isDirty = true; m_trainingActivity = value; }
    public String getTrainingCost() { return m_trainingCost; }
    public void setTrainingCost(String value) { m_isDirty = true; m_trainingCost = value; }
    public Time getStartTime() { return m_startTime; }
    public void setStartTime(Time value) { m_isDirty = true; m_startTime = value; }
    public Time getEndTime() { return m_endTime; }
    public void setEndTime(Time value) { m_isDirty = true; m_endTime = value; }
    public String getRewardUsed() { return m_rewardUsed; }
    public void setRewardUsed(String value) { m_isDirty = true; m_rewardUsed = value; }
    public boolean getObjectiveAcheived() { return m_objectiveAcheived; }
    public void setObjectiveAcheived(boolean value) { m_isDirty = true; m_objectiveAcheived = value; }

    public void readObject(DataStream file) throws IOException
    {
        super.readObject(file);
        // The order must match writeObject.
        m_trainingType = file.readUTF();
        m_trainingActivity = file.readUTF();
        m_trainingCost = file.readUTF();
        // Fresh Time objects are created before each read, so the stream fills new instances
        // rather than the ones built by the field initializers.
        m_startTime = new Time();
        m_startTime.readObject(file);
        m_endTime = new Time();
        m_endTime.readObject(file);
        m_rewardUsed = file.readUTF();
        // The objective flag is stored as a single boolean between the reward string and the cost
        // owner.
        m_objectiveAcheived = file.readBoolean();
        m_costOwner = file.readUTF();
    }

    public void writeObject(DataStream file) throws IOException
    {
        super.writeObject(file);
        file.writeUTF(m_trainingType);
        file.writeUTF(m_trainingActivity);
        file.writeUTF(m_trainingCost);
        // Each Time writes itself at this exact position, so Time.readObject must consume exactly
        // what Time.writeObject produces for the fields after it to line up.
        m_startTime.writeObject(file);
        m_endTime.writeObject(file);
        file.writeUTF(m_rewardUsed);
        file.writeBoolean(m_objectiveAcheived);
        file.writeUTF(m_costOwner);
    }

    public void writeXML(RMXMLFile file) throws IOException
    {
        file.writeStartToken("AnimalEvent");
        file.writeAttrStart();
        // The outer element's class-type attribute marks the event as a training session; the
        // field attributes follow on the inner element.
        file.writeAttribute("m_eventClassType", "TrainAnimalEvent");
        file.writeAttrEnd();
        file.writeStartToken("TrainAnimalEvent");
        file.writeAttrStart();
        file.writeAttribute("m_uniqueId", m_uniqueId);
        file.writeAttribute("m_eventDate", m_eventDate);
        file.writeAttribute("m_description", m_description);
        file.writeAttribute("m_correlationId", m_correlationId);
        file.writeAttribute("m_trainingType", m_trainingType);
        file.writeAttribute("m_trainingActivity", m_trainingActivity);
        file.writeAttribute("m_trainingCost", m_trainingCost);
        // The Time objects are passed to writeAttribute, and readXML fills the same fields back
        // with getAttribute.
        file.writeAttribute("m_startTime", m_startTime);
        file.writeAttribute("m_endTime", m_endTime);
        file.writeAttribute("m_rewardUsed", m_rewardUsed);
        file.writeAttribute("m_objectiveAcheived", m_objectiveAcheived);
        file.writeAttribute("m_costOwner", m_costOwner);
        file.writeAttrEnd();
        file.writeEndToken("TrainAnimalEvent");
        file.writeEndToken("AnimalEvent");
    }

    public void readXML(RMXMLFile file) throws IOException
    {
        readXML(file.readThrough("AnimalEvent"));
    }

    public void readXML(String data)
    {
        m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
        RMXMLFile.getAttribute(data, "m_eventDate", m_eventDate);
        m_description = RMXMLFile.getStringAttribute(data, "m_description");
        m_correlationId = RMXMLFile.getIDAttribute(data, "m_correlationId");
        m_trainingType = RMXMLFile.getStringAttribute(data, "m_trainingType");
        m_trainingActivity = RMXMLFile.getStringAttribute(data, "m_trainingActivity");
        m_trainingCost = RMXMLFile.getStringAttribute(data, "m_trainingCost");
        // The existing Time objects are filled in place, with no result assigned, unlike the
        // string fields, which are replaced.
        RMXMLFile.getAttribute(data, "m_startTime", m_startTime);
        RMXMLFile.getAttribute(data, "m_endTime", m_endTime);
        m_rewardUsed = RMXMLFile.getStringAttribute(data, "m_rewardUsed");
        // The flag is read with getBooleanAttribute to match the boolean that writeXML writes.
        m_objectiveAcheived = RMXMLFile.getBooleanAttribute(data, "m_objectiveAcheived");
        m_costOwner = RMXMLFile.getIDAttribute(data, "m_costOwner");
    }

    public boolean removeReferences(String categoryId, String entId, String replacementId) throws EntityValidationException
    {
        // The cost owner is the only reference this event holds, so the result is whatever
        // replaceCostOwner reports.
        return replaceCostOwner(categoryId, entId, replacementId);
    }

    public AnimalEvent cloneAnimalEvent()
    {
        // The strings and the boolean are assigned directly.
        TrainAnimalEvent event = new TrainAnimalEvent();
        event.m_trainingType = m_trainingType;
        event.m_trainingActivity = m_trainingActivity;
        event.m_trainingCost = m_trainingCost;
        // The Times go through cloneTime rather than being assigned, because Time is a mutable
        // object that readXML fills in place.
        event.m_startTime = m_startTime.cloneTime();
        event.m_endTime = m_endTime.cloneTime();
        event.m_rewardUsed = m_rewardUsed;
        event.m_objectiveAcheived = m_objectiveAcheived;
        // copyData is given the new event to supply the inherited fields after the training fields
        // are set.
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
        // The segments are type and date, training type, training activity and cost, each ending
        // in '\0', with the description last; times, reward and objective are not searchable.
        buffer.append(getEventType()).append(UIConstants.loadString("S_EVENT_DATE_LABEL") + "=").append(RanchCalculator.getDateString(getEventDate())).append('\0');
        buffer.append(UIConstants.loadString("S_TRAINING_TYPE_LABEL") + "=").append(m_trainingType).append('\0');
        buffer.append(UIConstants.loadString("S_TRAINING_ACTIVITY_LABEL") + "=").append(m_trainingActivity).append('\0');
        buffer.append(UIConstants.loadString("S_COST_LABEL") + "=").append(m_trainingCost).append('\0');
        buffer.append(getDescription());
        return buffer.toString();
    }

    protected String m_trainingType = "";
    protected String m_trainingActivity = "";
    protected String m_trainingCost = "";
    /**
     * The Times start as new objects, so writeObject and writeXML can run before any setter or
     * reader has supplied one.
     */
    protected Time m_startTime = new Time();
    protected Time m_endTime = new Time();
    protected String m_rewardUsed = "";
    /** True by default, as in TrainAnimalEventPDA. */
    protected boolean m_objectiveAcheived = true;
}

/*
 * Models an event entry that adds a completed date, a start time and an end time to the base
 * entry, and supports binary storage, XML and cloning. Binary reads and writes handle the three
 * extra values first and then hand the stream to the base class, so both methods must keep the
 * same order. XML output wraps a ScheduledEntry element inside an EventEntry element whose
 * m_entryType attribute names the subtype. XML input reads through to the end of that outer
 * element and then parses the attributes from the text. Entries stored in the earlier layout are
 * carried over through convertFromPrevious.
 */
package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;

public class ScheduledEntry extends EventEntry
{
    /*****************************************************************************************************
     * PUBLIC METHOD DEFINITIONS
     *****************************************************************************************************/
    public void convertFromPrevious(ScheduledEntry_v1 entry)
    {
        // For each of the attributes, copy the attribute
        m_date = entry.m_date.cloneDate();;
        // Only the date is cloned. The completed date and both times are assigned directly, so the
        // new entry shares those objects with the old one. The dirty flag is left as it is.
        m_subject = entry.m_subject;
        m_text = entry.m_text;
        m_hidden = entry.m_hidden;
        m_completedDate = entry.m_completedDate;
        m_startTime = entry.m_startTime;
        m_endTime = entry.m_endTime;
    }
    
    /*****************************************************************************************************
     * attribute methods
     *****************************************************************************************************/
    public Date getCompletedDate()                  { return(m_completedDate);              }
    
    public void setCompletedDate(Date completedDate){ m_completedDate = completedDate; m_isDirty = true;}
    
    public Time getStartTime()                      { return(m_startTime);                  }
    public void setStartTime(Time value)            { m_isDirty = true; m_startTime = value;}
    
    public Time getEndTime()                        { return(m_endTime);                    }
    public void setEndTime(Time value)              { m_isDirty = true; m_endTime = value;  }
    
    /*****************************************************************************************************
     * BASE CLASS OVERRIDES TO READ AND WRITE OBJECT VALUES
     *****************************************************************************************************/
    public void readObject(DataStream file) throws IOException
    {
        // Values are read into the existing date and time objects, in the order writeObject writes
        // them: completed date, start time, end time, then the base fields. Changing this order in
        // either method breaks the reading of stored files.
        m_completedDate.readObject(file);
        m_startTime.readObject(file);
        m_endTime.readObject(file);
        super.readObject(file);
        m_isDirty = false;
    }
    
    public void writeObject(DataStream file) throws IOException
    {
        m_completedDate.writeObject(file);
        m_startTime.writeObject(file);
        m_endTime.writeObject(file);
        super.writeObject(file);
        m_isDirty = false;
    }
    
    public void writeXML(RMXMLFile file) throws IOException
    {
        // Write the header of the EventEntry
        file.writeStartToken("EventEntry");
        // The outer element names the subtype, so a reader of EventEntry elements can tell which
        // kind of entry follows.
        file.writeAttrStart();
        file.writeAttribute("m_entryType", "ScheduledEntry");
        file.writeAttrEnd();
        
        // Finally, write all of the attributes
        file.writeStartToken("ScheduledEntry");
        file.writeAttrStart();
        
        // Write out the specific attributes of this class
        file.writeAttribute("m_uniqueId", m_uniqueId);
        file.writeAttribute("m_subject", m_subject);
        file.writeAttribute("m_text", m_text);
        file.writeAttribute("m_date", m_date);
        file.writeAttribute("m_hidden", m_hidden);
        file.writeAttribute("m_completedDate", m_completedDate);
        file.writeAttribute("m_startTime", m_startTime);
        file.writeAttribute("m_endTime", m_endTime);
        
        file.writeAttrEnd();
        file.writeEndToken("ScheduledEntry");
        file.writeEndToken("EventEntry");
    }
    
    public void readXML(RMXMLFile file) throws IOException
    {
        // Reads the input up to the closing EventEntry token, which includes the nested
        // ScheduledEntry element, and then parses the attributes from that text.
        readXML(file.readThrough("EventEntry"));
    }
    
    public void readXML(String data)
    {
        // Read in the common attributes associated with all entity types
        m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
        m_subject = RMXMLFile.getStringAttribute(data, "m_subject");
        m_text = RMXMLFile.getStringAttribute(data, "m_text");
        // Dates and times are filled in place through the existing objects instead of being
        // returned.
        RMXMLFile.getAttribute(data, "m_date", m_date);
        m_hidden = RMXMLFile.getBooleanAttribute(data, "m_hidden");
        
        // Read in the attributes specific to this class
        RMXMLFile.getAttribute(data, "m_completedDate", m_completedDate);
        RMXMLFile.getAttribute(data, "m_startTime", m_startTime);
        RMXMLFile.getAttribute(data, "m_endTime", m_endTime);

    }
    
    public boolean processChangesXML(RMXMLFile file, 
                                     String incomingDevice, String incomingObjectId) throws IOException
    {
        return(false);
    }

    public boolean writeChangesXML(RMXMLFile file, 
                                   long synchStamp, String targetDevice) throws IOException
    {
        return(false);
    }
    
    /*****************************************************************************************************
     * cloneEntry   This method creates a copy of this entry.
     *****************************************************************************************************/
    public EventEntry cloneEntry()
    {
            // The clone gets new date and time objects, so later edits to it do not reach this
            // entry. Subject and text are strings, which cannot change, so sharing them is enough.
            ScheduledEntry clone = new ScheduledEntry();
    
            // Now, copy the particular elements of this class to the new instance
            clone.m_date = m_date.cloneDate();
            clone.m_subject = m_subject;
            clone.m_text = m_text;
            clone.m_completedDate = m_completedDate.cloneDate();
            clone.m_startTime = m_startTime.cloneTime();
            clone.m_endTime = m_endTime.cloneTime();
            clone.m_hidden = m_hidden;
            clone.m_isDirty = m_isDirty;
    
            // Return the clone
            return(clone);
    }
    
    /**
     * The non-short-circuit | evaluates every part. The entry counts as dirty if the base entry,
     * any of the three nested values, or this class's own flag is dirty.
     */
    public boolean isDirty() { return(super.isDirty() | m_completedDate.isDirty() | m_startTime.isDirty() | m_endTime.isDirty() | m_isDirty); }
    
    /*****************************************************************************************************
     * member variables
     *****************************************************************************************************/
    private Date m_completedDate = new Date();
    private Time m_startTime = new Time();
    private Time m_endTime = new Time();
    /**
     * This class's own flag. The setters here set it, and readObject and writeObject clear it.
     */
    boolean m_isDirty = false;
}

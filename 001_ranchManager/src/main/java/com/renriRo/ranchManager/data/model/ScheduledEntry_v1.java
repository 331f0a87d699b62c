/*
 * Holds a scheduled entry in the earlier stored layout, so old files can be read and then passed
 * to ScheduledEntry.convertFromPrevious. Its binary layout matches the current class: completed
 * date, start time and end time, then the base fields of the earlier entry type. Cloning is not
 * offered.
 */
package com.renriRo.ranchManager.data.model;

import java.io.IOException;

public class ScheduledEntry_v1 extends EventEntry_v1
{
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
        // Must read in the same order writeObject writes. Values are read into the existing
        // objects.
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
    
    /*****************************************************************************************************
     * cloneEntry   This version does not support cloning and returns null.
     *****************************************************************************************************/
    public EventEntry_v1 cloneEntry()
    {
            return(null);
    }
    
    /**
     * True if the base entry, any of the three nested values, or this class's own flag is dirty; |
     * evaluates every part.
     */
    public boolean isDirty() { return(super.isDirty() | m_completedDate.isDirty() | m_startTime.isDirty() | m_endTime.isDirty() | m_isDirty); }
    
    /*****************************************************************************************************
     * member variables
     *****************************************************************************************************/
    protected Date m_completedDate = new Date();
    /**
     * These fields are read directly by ScheduledEntry.convertFromPrevious.
     */
    protected Time m_startTime = new Time();
    protected Time m_endTime = new Time();
    boolean m_isDirty = false;
}

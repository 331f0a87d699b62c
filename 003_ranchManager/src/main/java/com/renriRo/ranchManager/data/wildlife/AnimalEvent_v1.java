package com.renriRo.ranchManager.data.wildlife;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RandomIOCapable;

import java.io.IOException;
import java.io.Serializable;

/**
 * Version 1 base class. It has only a date and description and is used to read old binary data for
 * conversion.
 */
public abstract class AnimalEvent_v1
    implements Serializable, RandomIOCapable
{  
	/**
	 * A v1 subclass converts itself: cloneAnimalEvent returns a current AnimalEvent, and copyData
	 * fills in only its date and description.
	 */
	public abstract String getEventType();
    public abstract String getEventClassName();
    public abstract String getEditorClassName();
    public abstract void decrementReferencedEntities();
    public abstract void incrementReferencedEntities();
    public abstract String createSearchString();
    /**
     * Creates a copy of this event. 
     * 
     * @return A reference to
     * the newly created clone.
     */
    public abstract AnimalEvent cloneAnimalEvent();
    
    /**
     * Copies basic information into the new event.
     * @param event_
     */
    protected void copyData(AnimalEvent event_)
    {
    	// Copies only the date, cloned, and the description. The target's ids are left unchanged.
    	event_.m_eventDate = m_eventDate.cloneDate();
    	event_.m_description = m_description;
    }
    
   /**
    * setEventDate method.
    * 
    * @param value_ the date of the event
    */
    public void setEventDate(Date value_)
    {
    	// Always marks dirty, even when the value is unchanged.
    	m_isDirty = true;
        // The caller's Date object is stored itself, so later changes to it also change the event.
        m_eventDate = value_;
    }
    
    /** 
    * getEventDate method.
    *  
    * @return the date of the event
    */
    public Date getEventDate()
    {
        return (m_eventDate);
    }
    
    /** 
    * getCost method.
    *
    * @return the cost of the event
    */
    public String getCost()
	{
    	// v1 events carry no cost.
    	String result = "";
    	
		return(result);
	}
    
   /**
    * setDescription method.
    * 
    * @param value_ the description of the event
    */
    public void setDescription(String value_)
    {
    	// Always marks dirty, even when the value is unchanged.
    	m_isDirty = true;
        m_description = value_;
    }
    
    /** 
    * getDescription method.
    * 
    * @return the description of event
    */
    public String getDescription()
    {
        return (m_description);
    }
    
    /** 
    * toString method.
    *
    * @return the actual string to stored in the list
    */
    public final String toString()
    {
        // v1 has no unique id, so the string holds only date and type separated by NUL.
        return(getEventDate() + "\0" + getEventType());
    }

     /**
     * @see com.renriRo.ranchManager.data.model.RandomIOCapable#readObject(DataStream)
     */
    public void readObject (DataStream file_)
        throws IOException
    {
        // The v1 binary layout is date then description. It must match writeObject.
        m_eventDate = new Date();
        // The date is read into a new Date, so a Date handed out earlier by getEventDate stays
        // unchanged.
        m_eventDate.readObject (file_);
        m_description = file_.readUTF ();
    	// Data just read matches the stored form, so the event starts clean.
    	m_isDirty = false;
    }
 
    /**
     * @see com.renriRo.ranchManager.data.model.RandomIOCapable#writeObject(DataStream)
     */
    public void writeObject (DataStream file_)
        throws IOException
    {
    	// Writes only date and description. There are no id fields in v1.
    	m_eventDate.writeObject (file_);
        // Same order as readObject: date, then description.
        file_.writeUTF (m_description);
    	m_isDirty = false;
    }
    
    /**
     * isDirty method.
     * 
     * @return true if dirty
     */
    public boolean isDirty()
    {
    	return(m_isDirty);
    }

	protected Date m_eventDate = new Date();
    protected String m_description = "";
    protected boolean m_isDirty = false;
}

// ---------------------------- end of file ---------------------------

package com.renriRo.ranchManager.data.equine;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.io.Serializable;

/**
 * Base class for current-version events. It holds the dirty flag and the shared fields that are
 * written to the binary and XML forms.
 */
public abstract class AnimalEvent
    implements Serializable, RandomIOCapable, XMLSerializable
{    	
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
     * Because some events print an additional piece of data we have to support this on each event
     */
    public abstract String getAdditionalPrintData();
    /**
     * Returns true when the event changed. category_ names the category whose entity originalId_
     * is being replaced.
     */
    public abstract boolean removeReferences(String category_, String originalId_, String replacementId_) throws EntityValidationException;

    //For animal events, the following will have no effect.
    public boolean processChangesXML(RMXMLFile file_, String sourceDeviceId_, String currentFile_)
    	throws IOException
    {
    	// Events carry no change records, so nothing is read and false is returned.
    	return false;
    }
    
    //For animal events, the following will do nothing.
    public boolean writeChangesXML(RMXMLFile file_, long date_, String deviceId_)
    	throws IOException
    {
    	return false;
    }
    
    /**
     * Copies basic information into the new event.
     * @param event_
     */
    protected void copyData(AnimalEvent event_)
    {
    	// The date is cloned, so the clone and the original do not share a mutable Date. The other
    	// fields are strings.
    	event_.m_eventDate = m_eventDate.cloneDate();
    	event_.m_description = m_description;
    	event_.m_correlationId = m_correlationId;
    	// The unique id is copied too, so a clone written later keeps the original's id instead of
    	// drawing a new one.
    	event_.m_uniqueId = m_uniqueId;
    	event_.m_costOwner = m_costOwner;
    }
    
   /**
    * setEventDate method.
    * 
    * @param value_ the date of the event
    */
    public void setEventDate(Date value_)
    {
    	// Throws NullPointerException if m_eventDate is null. Setting an equal value leaves the
    	// event clean.
    	if(m_eventDate.equals(value_))
    	{
    		return;
    	}
    	
    	m_isDirty = true;
        // The reference is stored, not copied, so later changes to value_ alter this event without
        // marking it dirty.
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
    	String result = "";
    	
    	// The cost comes from the matching subclass. Any other type gives "".
    	if(this instanceof ShowAnimalEvent)
    	{
    		result = ((ShowAnimalEvent) this).getShowCost();
    	}
    	else if(this instanceof TrainAnimalEvent)
    	{
    		result = ((TrainAnimalEvent) this).getTrainingCost();
    	}
    	else if(this instanceof TreatAnimalEvent)
    	{
    		result = ((TreatAnimalEvent) this).getTreatmentCost();
    	}
    	
		return(result);
	}
    
   /**
    * setDescription method.
    * 
    * @param value_ the description of the event
    */
    public void setDescription(String value_)
    {
    	// Equal values do not mark the event dirty. A null value_ is not equal, so it is stored.
    	if(m_description.equals(value_))
    	{
    		return;
    	}
    	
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
     * getUniqueId method.
     * 
     * @return The unique id
     */
    public String getUniqueId()
    {
    	return (m_uniqueId);
    } 
    
    /**
     * setUniqueId method.
     * 
     * @param value_ The assigned unique id to set
     */
    public void setUniqueId(String value_)
    {
    	if(m_uniqueId.equals(value_))
    	{
    		return;
    	}
    	
        m_uniqueId = value_;
    	m_isDirty = true;
    } 
    
    /**
     * getCorrelationId method.
     * 
     * @return the correlation id
     */
    public String getCorrelationId()
    {
    	return(m_correlationId);
    }
    
    /**
     * Sets the correlation id.
     * 
     * @param value_
     */
    public void setCorrelationId(String value_)
    {
    	if(m_correlationId.equals(value_))
    	{
    		return;
    	}
    	
    	m_correlationId = value_;
    	m_isDirty = true;
    }
    
    /** 
    * toString method.
    *
    * @return the actual string to stored in the list
    */
    public final String toString()
    {
        // Example: date D, type T and id 42 give D + NUL + T + NUL + 42.
        try
        {
        	// Fields are separated by NUL. If getEventType fails, that field is left empty.
        	return(getEventDate() + "\0" + getEventType() + "\0" + m_uniqueId);
        }
        catch(Throwable t_)
        {
        	return(getEventDate() + "\0" + "\0" + m_uniqueId);
        }
    }

     /**
     * @see com.renriRo.ranchManager.data.model.RandomIOCapable#readObject(DataStream)
     */
    public void readObject (DataStream file_)
        throws IOException
    {
        // Field order is date, description, unique id, correlation id. It must match writeObject.
        m_eventDate = new Date();
        // This reads into the fresh Date made above, so a Date object shared through setEventDate
        // is not overwritten.
        m_eventDate.readObject (file_);
        m_description = file_.readUTF ();
        m_uniqueId = file_.readUTF();
        m_correlationId = file_.readUTF();
    	// The fields now match the stored record, so the event is clean.
    	m_isDirty = false;
    }
 
    /**
     * @see com.renriRo.ranchManager.data.model.RandomIOCapable#writeObject(DataStream)
     */
    public void writeObject (DataStream file_)
        throws IOException
    {
    	//If the unique id has not been set, assign one before writing.
    	if(m_uniqueId.equals("-1"))
    	{
			// A unique id is assigned once, when the event is first written. After that it is
			// kept.
			m_uniqueId = RanchManagerDataModel.getInstance().getNextSubCategoryId("SCAT_ANIMAL_EVENTS") + "";
    	}
    	
    	// An id assigned above changes the event during the write, yet the flag is still cleared
    	// at the end.
    	m_eventDate.writeObject (file_);
        file_.writeUTF (m_description);
        file_.writeUTF(m_uniqueId);
        file_.writeUTF(m_correlationId);
    	// A successful write clears the dirty flag.
    	m_isDirty = false;
    }
    
    /**
     * Gets the owner who pays the cost of a show, training or treatment.
     * 
     * @return the owner, or null if the id is "-1"
     */
    public Owner getCostOwner()
    {
    	// "-1" is checked first, so no lookup is made for an event without a cost owner.
    	if(m_costOwner.equals("-1"))
    	{
    		return null;
    	}
    	return((Owner)RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory").loadEntity(m_costOwner));
    }
    
    /**
     * Sets the owner who pays the cost.
     * 
     * @param ownerId_ the id of the owner, "-1" for none
     */
    public void setCostOwner(String ownerId_)
    {
    	if(m_costOwner.equals(ownerId_))
    	{
    		return;
    	}
    	
    	m_isDirty = true;
    	m_costOwner = ownerId_;
    }
    
    /**
     * Replaces a removed cost owner and marks the replacement as managed, as
     * data.sheep.CustomAnimalEvent does.
     * 
     * @return true if the event was changed
     */
    protected boolean replaceCostOwner(String category_, String originalId_, String replacementId_)
    	throws EntityValidationException
    {
    	// Any other category, or another owner id, leaves the event untouched and returns false.
    	if(!category_.equals("OwnerCategory") || !m_costOwner.equals(originalId_))
    	{
    		return false;
    	}
    	
    	setCostOwner(replacementId_);
    	// This is loaded after the change, so it is the replacement owner. A replacement of "-1"
    	// gives null and no owner update.
    	Owner owner = getCostOwner();
    	if(owner != null && !owner.isManaged())
    	{
    		owner.setManaged(true);
    		// updateEntity stores the owner with its new managed flag.
    		RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory").updateEntity(owner);
    	}
    	// This is true even when replacementId_ equals originalId_, though setCostOwner then
    	// leaves the dirty flag unchanged.
    	return true;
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

	/**
	 * It starts as a fresh Date, so setEventDate can compare against it before any read.
	 */
	protected Date m_eventDate = new Date();
    protected String m_description = "";
    //Unique id of the animal event; "-1" until one is assigned.
    protected String m_uniqueId = "-1";
    //Correlation id of the animal event; "-1" when not set.
    protected String m_correlationId = "-1";
    /**
     * It is cleared by readObject and writeObject, and set by every setter that changes a value.
     */
    protected boolean m_isDirty = false;
    //Id of the owner who pays the cost of the event; "-1" when none.
    protected String m_costOwner = "-1";
}

// ---------------------------- end of file ---------------------------

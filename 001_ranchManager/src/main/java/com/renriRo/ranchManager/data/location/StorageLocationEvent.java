/*
 * Abstract base for a dated, costed event recorded against a storage location. It holds the date,
 * description, cost text, cost owner id, cost allocation and unique id, and each setter marks the
 * event dirty. Subclasses supply the type names, reference counting, search text and cloning, and
 * call copyData to carry these shared fields into their clone. readObject and writeObject handle
 * the fields in the same order, and both clear the dirty flag.
 */
package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.owner.Owner;

import java.io.IOException;
import java.io.Serializable;

public abstract class StorageLocationEvent implements Serializable, RandomIOCapable, XMLSerializable
{
	public abstract String getEventType();
	public abstract String getEventClassName();
	public abstract String getEditorClassName();
	
	public abstract void decrementReferencedEntities();
	public abstract void incrementReferencedEntities();
	public abstract String createSearchString(); //for searching, combines all details
	public abstract StorageLocationEvent cloneStorageLocationEvent();

	public String getUniqueId() { return m_uniqueId; }

	/**
	 * Copies every shared field, including the unique id and dirty flag; the date goes through
	 * cloneDate so changing the clone's date leaves this event's date untouched.
	 */
	protected void copyData(StorageLocationEvent clone)
	{
		clone.m_eventDate = m_eventDate.cloneDate();
		clone.m_description = m_description;
		clone.m_cost = m_cost;
		clone.m_costAllocation = m_costAllocation;
		clone.m_costOwner = m_costOwner;
		clone.m_uniqueId = m_uniqueId;
		clone.m_isDirty = m_isDirty;
	}
	
	public void setEventDate(Date date) { m_isDirty = true; m_eventDate=date; }
	public Date getEventDate() { return m_eventDate; }

	public void setDescription(String desc) { m_isDirty = true; m_description=desc; };
	public String getDescription() { return m_description; }

	public String getCost() { return m_cost; }
	public void setCost(String cost) { m_isDirty = true; m_cost = cost; }
	
	public Owner getCostOwner() 
	{ 
		// "-1" means no cost owner and returns null without a lookup; any other id, including the
		// default "0", is loaded from OwnerCategory.
		if(m_costOwner.equals("-1")) return null;
		return (Owner)RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory").loadEntity(m_costOwner);
	}
	public String getCostOwnerId() { return m_costOwner; }
	public void setCostOwner(String value) { m_isDirty=true; m_costOwner = value; }
	
	public int getCostAllocation() { return m_costAllocation; }
	public void setCostAllocation(int value) { m_costAllocation = value; m_isDirty = true; }
	
	public final String toString()
	{
		// Joins the date and event type with a NUL character, and is final so every subclass shows
		// the same form.
		return getEventDate()+"\0"+getEventType();
	}
	
	@Override
	public void readObject(DataStream inStream) throws IOException
	{
		// A new Date is filled from the stream rather than reusing the old one.
		m_eventDate = new Date();
		m_eventDate.readObject(inStream);
		m_description = inStream.readUTF();
		m_cost = inStream.readUTF();
		m_costOwner = inStream.readUTF();
		m_costAllocation = inStream.readInt();

		m_isDirty = false;
	}

	@Override
	public void writeObject(DataStream outStream) throws IOException
	{
		// An event still at "-1" gets its id on its first write, from the data model's counter for
		// storage location events, turned into a string by concatenation.
		if(m_uniqueId.equals("-1")) 
			m_uniqueId = RanchManagerDataModel.getInstance().getNextSubCategoryId("SCAT_STORAGE_LOCATION_EVENTS") + "";
		m_eventDate.writeObject(outStream);
		outStream.writeUTF(m_description);
		outStream.writeUTF(m_cost);
		outStream.writeUTF(m_costOwner);
		outStream.writeInt(m_costAllocation);

		m_isDirty = false;
	}
	public boolean isDirty() { return m_isDirty; }
	
	protected String m_uniqueId = "-1";
	protected Date m_eventDate = new Date();
	protected String m_description = "";
	protected String m_cost="";
	protected String m_costOwner = "0";
	protected int m_costAllocation = 1;
	protected boolean m_isDirty = false;
}

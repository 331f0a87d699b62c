/*
 * Adds an event-type string to the fields inherited from EventEntry and keeps that string in step
 * across the binary stream, the XML form and in-memory copies. readObject and writeObject defer to
 * the superclass first and then handle the event type, so both must keep the same order.
 * setEventType raises a local dirty flag, and a binary read or write lowers it. isDirty combines
 * that flag with the superclass's own.
 */
package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;

/**============================================================================
* DailyEntry is used to represent a daily event entry in the data model package.
*/

public class DailyEntry extends EventEntry 
{

   /*************************************************************************
   * Converts an entry stored in the previous schema version (DailyEntry_v1).
   */      
   public void convertFromPrevious(DailyEntry_v1 previousEntry)
   {
      // The date is copied through cloneDate so that this entry does not share a date object with
      // the old-schema entry; the string fields can be shared because Java strings are immutable.
      m_date = previousEntry.m_date.cloneDate();
      m_subject = previousEntry.m_subject;
      m_text =  previousEntry.m_text;
      m_hidden = previousEntry.m_hidden;
      m_eventType = previousEntry.m_eventType;
   }
   
   
   
	/**
	 * @param string
	 */
	public void setEventType(String string)
	{
      m_eventType = string;
		m_isDirty = true;
	}

	/**
	 * @return String
	 */
	public String getEventType()
	{
		return m_eventType;
	}
   
   /*****************************************************************
    * @param file
    * @see com.renriRo.ranchManager.data.model.EventEntry#readObject(DataStream)
    */
   public void readObject(DataStream file)
		throws IOException
   {
      // The superclass fields are read first and the event type last, mirroring writeObject;
      // reading in any other order would take bytes meant for a different field.
      super.readObject(file);
		m_eventType = file.readUTF();
		// Freshly loaded data matches what is stored, so the local dirty flag is cleared.
		m_isDirty = false;
   }


   /*****************************************************************
    * @param file
    * @see com.renriRo.ranchManager.data.model.EventEntry#writeObject(DataStream)
    */
   public void writeObject(DataStream file)
		throws IOException
   {
      super.writeObject(file);
		file.writeUTF(m_eventType);
		m_isDirty = false;
   }

  

   /*****************************************************************
    * @param file
    * @see com.renriRo.ranchManager.data.model.EventEntry#writeXML(RMXMLFile)
    */
   public void writeXML(RMXMLFile file)
      throws IOException
   {
		// The outer EventEntry element carries m_entryType naming this subclass, and the inner
		// DailyEntry element holds the field attributes.
		file.writeStartToken("EventEntry");
			file.writeAttrStart();
				file.writeAttribute("m_entryType", "DailyEntry");
			file.writeAttrEnd();
			file.writeStartToken("DailyEntry");
			file.writeAttrStart();
				file.writeAttribute("m_uniqueId", m_uniqueId);
				file.writeAttribute("m_subject", m_subject);
				file.writeAttribute("m_text", m_text);
				file.writeAttribute("m_date", m_date);
				file.writeAttribute("m_hidden", m_hidden);
				file.writeAttribute("m_eventType", m_eventType);
			file.writeAttrEnd();
			file.writeEndToken("DailyEntry");
		file.writeEndToken("EventEntry");
   }



   /*****************************************************************
    * @param file
    * @see com.renriRo.ranchManager.data.model.EventEntry#readXML(RMXMLFile)
    */
   public void readXML(RMXMLFile file)
      throws IOException
   {
      // Everything up to the EventEntry end token is taken as one string, so the outer element
      // written by writeXML is consumed whole before the attributes are parsed.
      String data = file.readThrough("EventEntry");
		readXML(data);
   }



   /*****************************************************************
    * @param data
    * @see com.renriRo.ranchManager.data.model.EventEntry#readXML(String)
    */
   public void readXML(String data)
   {
		m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
		m_subject = RMXMLFile.getStringAttribute(data, "m_subject");
		m_text = RMXMLFile.getStringAttribute(data, "m_text");
		// The date is filled into the existing m_date object rather than replaced, so m_date must
		// already be non-null here.
		RMXMLFile.getAttribute(data, "m_date", m_date);
		m_hidden = RMXMLFile.getBooleanAttribute(data, "m_hidden");
		m_eventType = RMXMLFile.getStringAttribute(data, "m_eventType");
   }



   /*****************************************************************
    * @param incomingObjectId
    * @see com.renriRo.ranchManager.data.model.EventEntry#processChangesXML(RMXMLFile, String, String)
    */
   public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId)
      throws IOException
   {
		// No sub-entity based changes for this object.
		return false;
   }



   /*****************************************************************
    * @param file
    * @param synchStamp
    * @see com.renriRo.ranchManager.data.model.EventEntry#writeChangesXML(RMXMLFile, long, String)
    */
   public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice)
      throws IOException
   {
		// No sub-entity based changes for this object.
		return false;
   }



   /**
    * The copy gets its own date object, so date edits on it do not reach this entry; the unique ID
    * is not copied, and the copy's own dirty flag starts false.
    */
   public EventEntry cloneEntry()
   {
      DailyEntry entry = new DailyEntry();
      
      entry.m_date = m_date.cloneDate();
		entry.m_subject = m_subject;
		entry.m_text = m_text;
		entry.m_eventType = m_eventType;
      entry.m_hidden= m_hidden;
	
      return entry;
   }



   public boolean isDirty()
   {
      // The non-short-circuit | evaluates both sides, and the result is true if either the
      // inherited state or the event type has changed.
      return(super.isDirty() | m_isDirty);
   }



   /**
    * Starts as an empty string so that writeUTF and writeXML have a value even if setEventType was
    * never called.
    */
   protected String m_eventType = "";
   boolean m_isDirty = false;
   
}

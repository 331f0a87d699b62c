package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;

/**============================================================================
* JournalEntry is a journal note: a dated subject and text that can be hidden. It adds no fields
* to EventEntry, so the inherited readObject/writeObject are its layout.
*/

public class JournalEntry extends EventEntry 
{
   /*************************************************************************
   * Converts an entry stored in the previous schema version (JournalEntry_v1). The date is cloned
   * so the two entries never share one date object; the unique id stays "-1" until written.
   */      
   public void convertFromPrevious(JournalEntry_v1 previousEntry)
   {
      // The strings are copied by reference, which Java strings allow since they are immutable;
      // only the date needs a fresh object.
      m_date = previousEntry.m_date.cloneDate();
      m_subject = previousEntry.m_subject;
      m_text = previousEntry.m_text;
      m_hidden = previousEntry.m_hidden;
   }

   /*****************************************************************
    * The outer EventEntry token names the subclass in m_entryType, the inner JournalEntry token
    * carries the field attributes.
    */
   public void writeXML(RMXMLFile file)
      throws IOException
   {
		file.writeStartToken("EventEntry");
			file.writeAttrStart();
				file.writeAttribute("m_entryType", "JournalEntry");
			file.writeAttrEnd();
			file.writeStartToken("JournalEntry");
			file.writeAttrStart();
				// These attribute names must stay the same as those readXML(String) looks up, or a
				// written note reads back with missing fields.
				file.writeAttribute("m_uniqueId", m_uniqueId);
				file.writeAttribute("m_subject", m_subject);
				file.writeAttribute("m_text", m_text);
				file.writeAttribute("m_date", m_date);
				file.writeAttribute("m_hidden", m_hidden);
			file.writeAttrEnd();
			file.writeEndToken("JournalEntry");
		file.writeEndToken("EventEntry");
   }

   public void readXML(RMXMLFile file)
      throws IOException
   {
      // Consumes the whole EventEntry element, inner JournalEntry token included, and parses the
      // fields from its text.
      readXML(file.readThrough("EventEntry"));
   }

   public void readXML(String data)
   {
		// The unique id is read with the id reader, not as a plain string like the subject and
		// text.
		m_uniqueId = RMXMLFile.getIDAttribute(data, "m_uniqueId");
		m_subject = RMXMLFile.getStringAttribute(data, "m_subject");
		m_text = RMXMLFile.getStringAttribute(data, "m_text");
		// m_date is filled in place, not reassigned.
		RMXMLFile.getAttribute(data, "m_date", m_date);
		m_hidden = RMXMLFile.getBooleanAttribute(data, "m_hidden");
   }

   /**
    * Journal notes have no sub-entity based changes, so both methods return false.
    */
   public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId)
      throws IOException
   {
		return false;
   }

   public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice)
      throws IOException
   {
		return false;
   }

   /**
    * Copies the note including its unique id, so an edited copy replaces the same note; the date
    * is cloned.
    */
   public EventEntry cloneEntry()
   {
      JournalEntry entry = new JournalEntry();
      entry.m_uniqueId = m_uniqueId;
      entry.m_date = m_date.cloneDate();
      entry.m_subject = m_subject;
      entry.m_text = m_text;
      entry.m_hidden = m_hidden;
      return entry;
   }
}

package com.renriRo.ranchManager.data.model;

/**============================================================================
* JournalEntry_v1 is the previous schema version of a journal note (a dated subject and text).
* It has no fields beyond EventEntry_v1, so the inherited readObject/writeObject are its layout.
*/

public class JournalEntry_v1 extends EventEntry_v1 
{
   /**
    * Copies the note; the date is cloned so the copies do not share it.
    */
   public EventEntry_v1 cloneEntry()
   {
      // Unlike JournalEntry.cloneEntry, no unique id is copied here. The copy keeps whatever the
      // constructor gives it.
      JournalEntry_v1 entry = new JournalEntry_v1();
      entry.m_date = m_date.cloneDate();
      entry.m_subject = m_subject;
      entry.m_text = m_text;
      entry.m_hidden = m_hidden;
      return entry;
   }
}

package com.renriRo.ranchManager.data.model;

import java.io.IOException;

/**============================================================================
* DailyEntry_v1 is the previous schema version of a daily event entry in the data model package.
*/

public class DailyEntry_v1 extends EventEntry_v1 
{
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
    * @see com.renriRo.ranchManager.data.model.EventEntry_v1#readObject(DataStream)
    */
   public void readObject(DataStream file)
		throws IOException
   {
      super.readObject(file);
		// Read order must match writeObject. Files of this schema hold the event type right after
		// the superclass fields.
		m_eventType = file.readUTF();
      
		m_isDirty = false;
   }


   /*****************************************************************
    * @param file
    * @see com.renriRo.ranchManager.data.model.EventEntry_v1#writeObject(DataStream)
    */
   public void writeObject(DataStream file)
		throws IOException
   {
      super.writeObject(file);
		file.writeUTF(m_eventType);
		m_isDirty = false;
   }


   /**
    * Old schema versions are not cloned.
    */
   public EventEntry_v1 cloneEntry()
   {
      // Always null, so callers must not rely on cloning a v1 entry.
      return null;
   }



   public boolean isDirty()
   {
      // Dirty if either the event type or the inherited state changed since the last read or
      // write.
      return(super.isDirty() | m_isDirty);
   }



   protected String m_eventType = "";
   boolean m_isDirty = false;
   
}

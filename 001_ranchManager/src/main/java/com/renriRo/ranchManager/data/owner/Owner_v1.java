package com.renriRo.ranchManager.data.owner;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.JournalEntry_v1;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.util.Date;

/**
 * The Owner_v1 class represents an owner in the ranch DataModel.
 */
public class Owner_v1 implements ParentEntity
{
	/**
	 * Each new owner is time-stamped at creation and binds the owner category through the data
	 * model singleton.
	 */
	public Owner_v1()
	{
		Date theDate = new Date();
		m_timeStamp = theDate.getTime();
		m_ownerCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
	}
	
	/**
	 * Gets an attribute value for the indicated column ID.
	 * @param columnID the column ID to get the attribute value for.
	 * @param relativeDate the relative date to calculate the attribute for.
	 * @return the attribute value for the column.
	 */
	public Object getAttributeValue(int columnID,int relativeDate)
	{
		return(null);
	}

    /**
     * Gets a unique display name for the entity.
     * In some cases the normal getDisplayName() is specified to display non-unique
     * values and will be differentiated on the UI by adding a unique id, for example
     * the prefix.  The uniqueDisplayName is provided to access the 'unique' version
     * of the displayable name without taking into account any possible differentiation
     * prefix which is added on the UI.  In the event that there is not a name duality
     * the display name of the entity can be returned by this method.
     * @return the unique display name for the entity.
     */
    public String getUniqueDisplayName()
    {
    	String displayName = getDisplayName();
    	return(displayName);
    }

	/**
	 * Constructing with an id fixes it at once, so a later setUniqueId call has no effect unless
	 * the id passed here was -1.
	 */
	public Owner_v1(long uniqueID)
	{
		m_uniqueId = uniqueID;
		Date theDate = new Date();
		m_timeStamp = theDate.getTime();
		m_ownerCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
	}

	public int getColor()
	{
		return m_color;
	}

	public void setColor(int i)
	{
		m_isDirty = true;
		m_color = i;
	}

	public Brand getBrand()
	{
		return m_brand;
	}

	public void setBrand(Brand brand)
	{
		m_isDirty = true;
		m_brand = brand;
	}

	public String getUniqueId()
	{
		// The id is returned as its decimal text, so an unassigned owner reports "-1".
		return ("" + m_uniqueId);
	}

	// The unique id can only be set while it is still unassigned (-1)
	public void setUniqueId(long l)
	{
		if(m_uniqueId == -1)
			m_uniqueId = l;
	}
	
	public void incrementCount()
	{
		// This adjusts the whole owner category's count, not m_referenceCount. getCount reads only
		// the field that readObject restores.
		RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory").incrementCount();
	}
	
	public void decrementCount()
	{
		RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory").decrementCount();
	}
	
	public int getCount()
	{
		return (m_referenceCount);
	}

	/**
	 * @return the business name if set, otherwise the name
	 */
	public String getDisplayName()
	{
		// An empty business name counts as unset. With both names empty, the result is the empty
		// name.
		if(m_businessName != null && !m_businessName.equals(""))
			return m_businessName;
		else
			return m_name;
	}

	/**
	 * Validates the integrity of an entity.
	 * An entity throws this exception if its contents
	 * have an invalid value.
	 */
	public void validateEntityInternal() throws EntityValidationException
	{
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String string)
	{
		m_isDirty = true;
		m_name = string;
	}

	public String getBusinessName()
	{
		return m_businessName;
	}

	public void setBusinessName(String string)
	{
		m_isDirty = true;
		m_businessName = string;
	}

	public String getAddress1()
	{
		return m_address1;
	}

	public void setAddress1(String string)
	{
		m_isDirty = true;
		m_address1 = string;
	}

	public String getEmail()
	{
		return m_email;
	}

	public void setEmail(String string)
	{
		m_isDirty = true;
		m_email = string;
	}

	public String getPhone()
	{
		return m_phone;
	}

	public void setPhone(String string)
	{
		m_isDirty = true;
		m_phone = string;
	}

	public String getFax()
	{
		return m_fax;
	}

	public void setFax(String string)
	{
		m_isDirty = true;
		m_fax = string;
	}

	public String getAddress2()
	{
		return m_address2;
	}

	public void setAddress2(String string)
	{
		m_isDirty = true;
		m_address2 = string;
	}

	public EntityTypeManager getEntityTypeManager()
	{
		return m_entityTypeManager;
	}

	public void setEntityTypeManager(EntityTypeManager manager)
	{
		m_entityTypeManager = (OwnerTypeManager)manager;
	}

	public boolean isDirty()
	{
		return m_isDirty;
	}

	public long getTimeStamp()
	{
		return m_timeStamp;
	}

	public JournalEntry_v1[] getNotes()
	{
		return m_notes;
	}

	public void setNotes(JournalEntry_v1[] entries)
	{
		m_isDirty = true;
		m_notes = entries;
	}

	/**
	   * read an owner object from a file
	   * @param file datastream
	   * @throws IOException
	   */
	  public void readObject(DataStream file) throws IOException
	  {
		  // The field order here must match writeObject exactly. Changing it, or adding a field,
		  // breaks reading of existing streams.
		  m_uniqueId =  file.readLong();
		  m_referenceCount =  file.readInt();
		  m_color =  file.readInt();
		  m_brand = new Brand();
		  m_brand.readObject(file);
		  m_name =  file.readUTF();
		  m_businessName =  file.readUTF();
		  m_address1 =  file.readUTF();
		  m_address2 =  file.readUTF();
		  m_phone =  file.readUTF();
		  m_fax =  file.readUTF();
		  m_email =  file.readUTF();
		  
		  // Both arrays are read as an int count followed by that many elements. A count of zero
		  // gives an empty array, never null.
		  int length = file.readInt();
		  m_managesForOwnerIds = new long[length];
		  for(int x = 0; x < length; x++)
		  {
			  m_managesForOwnerIds[x] = file.readLong();
		  }
		  
		  
		  length = file.readInt();
		  m_notes = new JournalEntry_v1[length];
		  for(int x = 0; x < length; x++)
		  {
			  m_notes[x] = new JournalEntry_v1();
			  m_notes[x].readObject(file);
		  }
		  
		  // A freshly read owner starts clean, while a constructed one starts dirty.
		  m_isDirty = false;
	  }	
	  /**
	   * write an owner object to a file
	   * @param file datastream
	   * @throws IOException
	   */
	  public void writeObject(DataStream file) throws IOException
	  {
		  file.writeLong(m_uniqueId);
		  file.writeInt(m_referenceCount);
		  file.writeInt(m_color);
		  m_brand.writeObject(file);
		  // writeUTF does not take null for any of these strings, so they start as "" and the
		  // setters should not be given null.
		  file.writeUTF(m_name);
		  file.writeUTF(m_businessName);
		  file.writeUTF(m_address1);
		  file.writeUTF(m_address2);
		  file.writeUTF(m_phone);
		  file.writeUTF(m_fax);
		  file.writeUTF(m_email);
          
          // The managed-owner ids are written as a length followed by the values, matching
          // readObject.
          file.writeInt(m_managesForOwnerIds.length);
          for(int x = 0; x < m_managesForOwnerIds.length; x++)
          {
              file.writeLong(m_managesForOwnerIds[x]);
          }
          
		  file.writeInt(m_notes.length);
		  for(int x = 0; x < m_notes.length; x++)
		  {
			  m_notes[x].writeObject(file);
		  }
		  m_isDirty = false;
	  }	  

	public Entity cloneEntity()
	{
		Owner_v1 clone = new Owner_v1(m_uniqueId);
		clone.m_referenceCount = m_referenceCount;
		clone.m_color = m_color;
		clone.m_brand = m_brand.cloneBrand();
		clone.m_name = m_name;
		clone.m_businessName = m_businessName;
		clone.m_address1 = m_address1;
		clone.m_address2 = m_address2;
		clone.m_phone = m_phone;
		clone.m_fax = m_fax;
		clone.m_email = m_email;
        // The clone shares this array rather than copying it, so a change to the elements shows in
        // both owners. The notes below are cloned one by one.
        clone.m_managesForOwnerIds = m_managesForOwnerIds;
 
		clone.m_notes = new JournalEntry_v1[m_notes.length];
		for(int x = 0; x < m_notes.length; x++)
		{
			  clone.m_notes[x] = (JournalEntry_v1)m_notes[x].cloneEntry();
		}
		// The dirty flag and timestamp are copied explicitly, because the constructor would
		// otherwise mark the clone dirty with a new time.
		clone.m_isDirty = m_isDirty;
		clone.m_timeStamp = m_timeStamp;
		clone.m_entityTypeManager = m_entityTypeManager;
		
		clone.m_ownerCategory = this.m_ownerCategory;

		return clone;
	}

	/**
	 * -1 marks an id that has not yet been assigned.
	 */
	long m_uniqueId = -1;
	private int m_referenceCount = 0; //how many places we are refernce from
	
	/**
	 * Any color value is stored as given; -1 is the starting value.
	 */
	private int m_color = -1;
	private Brand m_brand = new Brand();
	private String m_name = "";
	private String m_businessName = "";
	private String m_address1 = "";
	private String m_address2 = "";
	private String m_phone = "";
	private String m_fax = "";
	private String m_email = "";
	private long[] m_managesForOwnerIds = new long[0];
	private JournalEntry_v1[] m_notes = new JournalEntry_v1[0];
	
	/**
	 * True from construction until the owner is read or written.
	 */
	private boolean m_isDirty = true;
	private long m_timeStamp = 0;
	
	private OwnerTypeManager m_entityTypeManager = null;
	private DataCategory m_ownerCategory = null;

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.data.model.ParentEntity#convertFromPrevious(com.renriRo.ranchManager.data.model.ParentEntity)
	 */
	public void convertFromPrevious(ParentEntity previousEntity)
	{
		//no op, default action
	}

	public void decrementReferencedEntities()
	{
	}

	public void addCalendarEventsForMonth(TransientEventHolder eventHolder,int year, int month)
	{
		
	}
	
	public void readXML(RMXMLFile file) throws IOException
	{
	
	}
	
    public void readXML(String xmlChild)
    {
    	
    }
	

	public void writeXML(RMXMLFile file) throws IOException
	{
	}

    public void incrementReferencedEntities()
    {
    }
    
    public void pushDisplayNameChangeRecord()
    {
    	
    }
    
    public void clearChangeHistory()
    {
    	
    }

    public int getChangeCount(long synchStamp,String targetDeviceID)
    {
    	return(0);
    }
    
    
    /**
     * Removes internal categoryID references to the indicated removeID,
     * replacing them with the indicated replacementID
     * @param categoryID is the category to remove the references for
     * @param removeID is the referenced item to remove
     * @param replacementID is the referenced item to replace the removeID with
     * @return true if any changes were made; this version never changes anything
     */
    public boolean removeReferences(String categoryID,String removeID,String replacementID)
    {
    	return(false);
    }
    
    
    public boolean processChangesXML(RMXMLFile file,String fileOriginDeviceID,String originalFileEntityID) throws IOException
    {
    	return(false);
    	
    }
    
	public boolean writeChangesXML(RMXMLFile file,long previousSynchTimeStamp, String targetDeviceID) throws IOException
	{
		return(false);
	}
}

package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.model.event.EntityChangeEvent;
import com.renriRo.ranchManager.data.model.event.EntityChangeListener;
import com.renriRo.ranchManager.data.model.event.EntitySelectionEvent;
import com.renriRo.ranchManager.data.model.event.EntitySelectionListener;
import com.renriRo.ranchManager.utils.LogService;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

/**
 * Holds the data categories keyed by ID, plus a separate order vector that fixes how they are
 * written. Subclasses supply the presentation details object.
 */
public abstract class DataModel implements RandomIOCapable, XMLSerializable
{
	/**
	 * These flags are static, so they are shared by every DataModel instance. readObject sets
	 * READING_MODEL and WORKING_HASH only while it runs.
	 */
	public static boolean INPLACE_UPDATES = false;
	public static java.util.Hashtable WORKING_HASH = null;
	public static boolean READING_MODEL = false;

   /**
    * @param listener
    */
   public void addEntitySelectionListener(EntitySelectionListener listener)
   {
      m_listeners.addElement(listener);
   }
   
   


   /**
    * @param listener
    */
   public void removeEntitySelectionListener(EntitySelectionListener listener)
   {
      m_listeners.removeElement(listener);
   }



   /**
    * @param listener
    */
   public void addEntityChangeListener(EntityChangeListener listener)
   {
      m_changeListeners.addElement(listener);
   }
   
   


   /**
    * @param listener
    */
   public void removeEntityChangeListener(EntityChangeListener listener)
   {
      m_changeListeners.removeElement(listener);
   }



   /**
    * @param event
    */
   public void fireEntitySelectedEvent(EntitySelectionEvent event)
   {
		// One clone is made per event, and every listener gets that same clone. One listener's
		// changes are seen by the next but never reach the model's entity.
		ParentEntity entity = null;
      
      // Clone the entity before passing it to the listeners.
      entity = (ParentEntity)event.getEntity().cloneEntity();

      for(int x = 0; x < m_listeners.size(); x = x+1)
      {
         ((EntitySelectionListener)m_listeners.elementAt(x)).entitySelected(new EntitySelectionEvent(event.getSource(), entity));
      }
   }



   /**
    * @param event
    */
   public void fireEntityUpdatedEvent(EntityChangeEvent event)
   {
		// Same cloning rule as fireEntitySelectedEvent: listeners share one copy.
		ParentEntity entity = null;
      
      // Clone the entity before passing it to the listeners.
      entity = (ParentEntity)event.getEntity().cloneEntity();

      for(int x = 0; x < m_changeListeners.size(); x = x+1)
      {
         ((EntityChangeListener)m_changeListeners.elementAt(x)).entityUpdated(new EntityChangeEvent(event.getSource(), entity));
      }
   }



   /**
    * @param event
    */
   public void fireEntityDeletedEvent(EntityChangeEvent event)
   {
		// Same cloning rule as fireEntitySelectedEvent: listeners share one copy.
		ParentEntity entity = null;
      
      // Clone the entity before passing it to the listeners.
      entity = (ParentEntity)event.getEntity().cloneEntity();

      for(int x = 0; x < m_changeListeners.size(); x = x+1)
      {
         ((EntityChangeListener)m_changeListeners.elementAt(x)).entityDeleted(new EntityChangeEvent(event.getSource(), entity));
      }
   }



   /**
    * @param event
    */
   public void fireEntityCreatedEvent(EntityChangeEvent event)
   {
		// Same cloning rule as fireEntitySelectedEvent: listeners share one copy.
		ParentEntity entity = null;
      
      // Clone the entity before passing it to the listeners.
      entity = (ParentEntity)event.getEntity().cloneEntity();

      for(int x = 0; x < m_changeListeners.size(); x = x+1)
      {
         ((EntityChangeListener)m_changeListeners.elementAt(x)).entityCreated(new EntityChangeEvent(event.getSource(), entity));
      }
   }


	/*****************************************************************
	 * This method allow the data model to set the presentation details for the data model it encapsulates.
	 */
   public void setPresentationDetails(PresentationDetails presentationDetails)
   {
       m_presentationDetails = presentationDetails;
   }
   


	/*****************************************************************
	 * This method returns the presentation details for the data model it encapsulates.
	 */
   public PresentationDetails getPresentationDetails()
   {
      return m_presentationDetails;
   }
   


	/*****************************************************************
	 * This method will allow for the registration of a new data category dynamically.
	 *
	 * The category id provided must not have been previously registered.
	 */
   public void registerNewDataCategory(DataCategory dataCategory)
   {
      // A duplicate ID throws 1005 and leaves both the map and the order vector unchanged.
      DataCategory existingCategory = (DataCategory)m_dataCategories.get(dataCategory.getCategoryId());
		if(existingCategory != null)
      {
			throw new RanchManagerSystemException(1005, "Previously registered category: "+dataCategory.getCategoryId(), dataCategory.getCategoryId());
      }
      
      m_dataCategories.put(dataCategory.getCategoryId(), dataCategory);
		// The order vector decides write order. The hashtable enumeration in
		// retrieveDataCategories has no set order.
		m_categoryOrder.addElement(dataCategory.getCategoryId());
   }



   public DataCategory retrieveDataCategory(String dataCategoryId)
   {
      DataCategory dataCategory = (DataCategory)m_dataCategories.get(dataCategoryId);
		
		return dataCategory;
   }



	public java.util.Enumeration retrieveDataCategories()
	{
		return m_dataCategories.elements();
	}



   public void removeDataCategory(String dataCategoryId)
   {
		// Removed from both collections, so writeObject never meets an ID with no category.
		m_dataCategories.remove(dataCategoryId);
		m_categoryOrder.remove(dataCategoryId);
   }



   /**
    * @param file
    */
   public void readObject(DataStream file)
		throws IOException
   {
      try
      {
			// All earlier categories and ID maps are dropped before reading. A failed read leaves
			// the model partly loaded.
			READING_MODEL = true;
			INPLACE_UPDATES = false;
			WORKING_HASH = new java.util.Hashtable();
			m_categoryOrder.removeAllElements();
			m_dataCategories = new java.util.Hashtable();
			m_uniqueIdIndex = new java.util.Hashtable();
			m_uniqueIdMap = new java.util.Hashtable();
         
         String categoryId;
         DataCategory dataCategory;
         long previousPreferenceSchemaVersion = 0;
         // Seek to the correct position.
         file.seek(0); // Start at the begining of the file.
         // Read the number of category entries out of the first four bytes of the file.
			int numberOfCategories = file.readInt();
         // Read the individual category ID entries from the file.
			for(int x = 0; x < numberOfCategories; x = x+1)
         {
            // Read the category ID.
				categoryId = file.readUTF();
            // Allocate a new data category for the given category ID.
				dataCategory = new DataCategory(categoryId, this);
            // Read in all of the data associated with the data category.
            dataCategory.readObject(file);
            // Register the newly loaded data category for the given category ID.
            m_dataCategories.put(categoryId, dataCategory);
			   // Note that this category was present in the input file.
				m_categoryOrder.addElement(categoryId);
         }
         
         // Read the appropriate persistence schema version for the preference object.
         previousPreferenceSchemaVersion = file.readLong();
         
         // When the stored version is older, this instance is used only for its class name and is
         // then replaced.
         m_presentationDetails = createPresentationDetails();
         // A stored version of 0 is treated as 1. Example: stored 1, current 3. The data is read
         // with <Class>_v1, converted to <Class>_v2, then to <Class>.
         if(previousPreferenceSchemaVersion < RanchManagerDataModel.getPresentationDetailsVersion())
         {
         	if(previousPreferenceSchemaVersion == 0) previousPreferenceSchemaVersion = 1;
         	
				// Instantiate the approrpiate initial preference implementation schema.
				String presentationDetailsClassName = m_presentationDetails.getClass().getName()+"_v"+previousPreferenceSchemaVersion;
				PresentationDetails presentationDetails = (PresentationDetails)Class.forName(presentationDetailsClassName).newInstance();
	            
				presentationDetails.readObject(file);
				
				PresentationDetails newPresentationDetails = null;
				// Each step converts from the previous version. Every intermediate _v class must
				// exist with a no-argument constructor.
				for(long x = previousPreferenceSchemaVersion; x < RanchManagerDataModel.getPresentationDetailsVersion(); ++x)
				{	            
					if((x + 1) != RanchManagerDataModel.getPresentationDetailsVersion())
					{
						presentationDetailsClassName = m_presentationDetails.getClass().getName()+"_v"+(x + 1);
					}
					else
					{
						presentationDetailsClassName = m_presentationDetails.getClass().getName();
					}
					
					newPresentationDetails = (PresentationDetails)Class.forName(presentationDetailsClassName).newInstance();
					newPresentationDetails.convertFromPrevious(presentationDetails);
				
					presentationDetails = newPresentationDetails;
				}
				
				m_presentationDetails = newPresentationDetails;
 
         }
         else
         {
         	// This path covers a stored version equal to or newer than the current one. The
         	// current class reads it directly.
         	m_presentationDetails.readObject(file);
         }
      }
      catch(Throwable exc)
      {
         // Any failure, including a missing _v class, surfaces as 1003. The root cause is only in
         // the log.
         LogService.error(this, exc, "readObject failed. (root cause)");
         throw new RanchManagerSystemException(1003, "Error reading data model file system.");
      }
		finally
		{
			// Runs on success and on failure, so the static flags never stay set after a read.
			READING_MODEL = false;
			WORKING_HASH = null;
		}
   }



   /**
    * @param file
    */
   public void writeObject(DataStream file)
		throws IOException
   {
      // Seek to the correct position.
      file.seek(0); // Start at the begining of the file.
      // Write the number of category entries out of the first four bytes of the file.
		file.writeInt(m_categoryOrder.size());
      // Write the individual category ID entries to the file.
      String categoryId;
      DataCategory dataCategory;
		// Every ID in m_categoryOrder must have an entry in m_dataCategories, or the calls below
		// throw.
		for(int x = 0; x < m_categoryOrder.size(); x = x+1)
      {
         // Retrieve the category ID.
			categoryId = m_categoryOrder.elementAt(x).toString();
			file.writeUTF(categoryId);
         
         // Retrieve the data category for the given category ID.
         dataCategory = (DataCategory)m_dataCategories.get(categoryId);
         // Write all of the data associated with the data category.
         // The old project file is set into the category only while it is written.
         dataCategory.setOldProjectFile(m_oldProjectFile);
         dataCategory.writeObject(file);
			dataCategory.setOldProjectFile(null);
      }
      
      // Write the current persistence schema version for the presentation details object.
      file.writeLong(RanchManagerDataModel.getPresentationDetailsVersion());
      // Presentation details must be set. After reset() they are null until set again.
      m_presentationDetails.writeObject(file);
   }
		
	public void setOldProjectFile(RandomAccessFile projectFile)
	{
		m_oldProjectFile = projectFile;
	}

	
	public void reset() 
	{
		// Listeners, the unique ID index, master flag and device ID survive a reset.
		m_dataCategories = new Hashtable();
		m_categoryOrder = new Vector(5, 3);
		m_oldProjectFile = null;
		
		m_presentationDetails = null;
	}



   public boolean isSaveRequired()
   {
      DataCategory dataCategory;
      // True if any category needs saving. An empty model returns false.
      for(Enumeration e = m_dataCategories.elements(); e.hasMoreElements(); )
      {
          dataCategory = (DataCategory)e.nextElement();
          if(dataCategory.isSaveRequired())
          {
              return true;
          }
      }
      
      return false;
   }



   public boolean saveOrCancel(boolean forceSave)
   {
      DataCategory dataCategory;
      for(Enumeration e = m_dataCategories.elements(); e.hasMoreElements(); )
      {
          dataCategory = (DataCategory)e.nextElement();
          // Stops at the first refusal, and the remaining categories are not asked. Hashtable
          // order decides which categories are asked first.
          if(!dataCategory.getEntityTypeManager().getPresentationDetails().saveOrCancel(forceSave))
          {
              return false;
          }
      }
      
      return true;
   }



   public boolean isVersionUpdated()
   {
      DataCategory dataCategory;
      for(Enumeration e = m_dataCategories.elements(); e.hasMoreElements(); )
      {
          dataCategory = (DataCategory)e.nextElement();
          if(dataCategory.isVersionUpdated())
          {
              return true;
          }
      }
      
      return false;
   }



   /*****************************************************************
    * @param b
    */
   public void setVersionUpdated(boolean b)
   {
      DataCategory dataCategory;
      for(Enumeration e = m_dataCategories.elements(); e.hasMoreElements(); )
      {
          dataCategory = (DataCategory)e.nextElement();
          dataCategory.setVersionUpdated(b);
      }
   }



	public void resetEntityReferenceCounts()
	{
		// All counts are cleared before any are incremented. Otherwise clearing a later category
		// would wipe increments made into it by an earlier one.
		Enumeration entityTypeManagers = m_dataCategories.elements();
		while(entityTypeManagers.hasMoreElements())
		{
			((DataCategory)entityTypeManagers.nextElement()).clearReferenceCounts();
		}

		entityTypeManagers = m_dataCategories.elements();
		while(entityTypeManagers.hasMoreElements())
		{
			((DataCategory)entityTypeManagers.nextElement()).incrementReferencedEntities();
		}
	}




	/**
	 * @return Hashtable
	 */
	public Hashtable getUniqueIdIndex()
	{
		return m_uniqueIdIndex;
	}

	/**
	 * @return boolean
	 */
	public boolean getIsMaster()
	{
		return m_isMaster;
	}

	/**
	 * @param b
	 */
	public void setIsMaster(boolean b)
	{
		m_isMaster = b;
	}

	/**
	 * @return String
	 */
	public String getDeviceId()
	{
		return m_deviceId;
	}

	/**
	 * @param string
	 */
	public void setDeviceId(String string)
	{
		m_deviceId = string;
	}

	/**
	 * @return boolean
	 */
	public boolean getTrackingChanges()
	{
		return m_trackingChanges;
	}

	/**
	 * @param b
	 */
	public void setTrackingChanges(boolean b)
	{
		m_trackingChanges = b;
	}

	/**
	 * @param objectName
	 */
	public String getNextSubCategoryId(String objectName)
	{
		String uniqueId;
		// There is one counter per object name. The first ID is "0", and each call then advances
		// the counter by one.
		Long id = (Long)m_uniqueIdIndex.get(objectName);
		if(id != null)
		{
			uniqueId = "" + id.longValue();
			m_uniqueIdIndex.put(objectName, new Long(id.longValue() + 1));
			// Compute the next unique ID at the system level
			// (I.E add the current device ID to the front of the unique ID).
			// If the device is the master, then add a time
			// tag to the id instead.
			if(!m_isMaster)
			{
				// Example: device "D1", counter 1 gives "D1 - 1:" followed by a random UUID.
				uniqueId = m_deviceId+" - "+uniqueId+":"+UUID.randomUUID();
			}
			// This is the master generating the id.
			else
			{
				// Example: counter 1 on the master gives "1:" followed by the current time in
				// milliseconds.
				uniqueId = uniqueId+":"+new java.util.Date().getTime();
			}
		}
		else
		{
			// Compute the next unique ID at the system level
			// (I.E add the current device ID to the front of the unique ID).
			// If the device is the master, then add a universal
			// tag to the id instead.
			uniqueId = "0";
			m_uniqueIdIndex.put(objectName, new Long(1));
			if(!m_isMaster)
			{
				uniqueId = m_deviceId+" - "+uniqueId+":"+UUID.randomUUID();
			}
			// This is the master generating the id.
			else
			{
				// Unlike later master IDs, the first one uses a UUID rather than the time.
				uniqueId = uniqueId+":"+UUID.randomUUID();
			}
		}

		return uniqueId;
	}

	public abstract PresentationDetails createPresentationDetails();
	
	public int getCategoryCount()
	{
		return m_dataCategories.size();
	}

	public Enumeration getCategoryIDs()
	{
		return m_dataCategories.keys();
	}
	
    protected java.util.Hashtable m_dataCategories = new java.util.Hashtable();
	protected java.util.Vector m_categoryOrder = new java.util.Vector(5, 3);

   
    protected RandomAccessFile m_oldProjectFile = null;
   
   
    protected PresentationDetails m_presentationDetails = null;
    
       
   protected java.util.Vector m_listeners = new java.util.Vector(5, 3);
   protected java.util.Vector m_changeListeners = new java.util.Vector(5, 3);
	/**
	 * Maps an object name to the next counter value used by getNextSubCategoryId.
	 */
	protected java.util.Hashtable m_uniqueIdIndex = new java.util.Hashtable();
	protected java.util.Hashtable m_uniqueIdMap = new java.util.Hashtable();
	/**
	 * A new model is the master until told otherwise.
	 */
	protected boolean m_isMaster = true;
	protected String m_deviceId = "";
	protected boolean m_trackingChanges = false;

	protected boolean m_isSynching = false;
	
}

package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.rfid.RFIDWandConfiguration;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.SortedVector;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Version 7 of the presentation details. It holds the window size, printing options, the RFID wand
 * configuration and the synchronization bookkeeping: per-device stamps, master and minor indexes,
 * the change tracking flag, the master copy flag and the child device ID. The binary layout
 * written by writeObject and read by readObject must keep the same field order.
 */
public class RanchManagerPresentationDetails_v7 implements PresentationDetails
{
    /****************************************************************************************************
     * PUBLIC METHOD DEFINITIONS
     ****************************************************************************************************/
    
    /*****************************************************************************************************
     * convertFromPrevious  This method takes a instance of the previous revision of the entity and 
     *                      populates this entity using the previous version as a source.  
     *****************************************************************************************************/
    public void convertFromPrevious(PresentationDetails previousVersion)
    {
        // Get an instance of the previous version
        RanchManagerPresentationDetails_v6 v6 = (RanchManagerPresentationDetails_v6)previousVersion;

        // Now, copy all of the previous version's attributes into this version.  
        m_windowHeight = v6.getWindowHeight();
        m_windowWidth = v6.getWindowWidth();
        m_inbreedLevelMax = v6.getInbreedLevelMax();
        m_printUsingHighRes = v6.getHighResPrinting();
        m_rfidWandConfiguration = v6.getRFIDWandConfiguration().cloneRFIDWandConfiguration();
        m_useLargePrintFonts = v6.getUseLargePrintFonts();
        m_enableSimplePrinting = v6.getSimplePrinting();

        // Initialize the new synchronization values
        m_syncIndexStamps = new Hashtable<String, Long>();
        // Version 6 carries no synchronization state, so a converted object starts as the master
        // copy with an empty stamp table, both indexes at 0, tracking off and no child device.
        // Tracking can only come on later through setTrackingChanges or setDeviceSyncStamp.
        m_syncIndex = 0;
        m_trackingChanges = false;
        m_isMasterCopy = true;
        m_minorSynchIndex = 0;
        m_childDeviceId = "";
        
        System.out.println("Upgraded Data Model enabling RM Mobile Synchronization");
        LogService.debug(this, "Upgraded Data Model enabling RM Mobile Synchronization");
        // This only reads the shared unique ID index in RanchManagerDataModel. The object is then
        // marked clean, so the conversion by itself does not flag it for saving.
        logSubCategoryIdIndex();
        
        // Mark the object as Clean
        m_isDirty = false;
    }
    
    /*****************************************************************************************************
     * logSubCategoryIdIndex  This method logs the sub-category ID indices that have been loaded.  Used
     *                        primarily for debug, the method does not change anything, but writes line
     *                        item logging statements for each of the ID indexes.
     *****************************************************************************************************/
    public void logSubCategoryIdIndex()
    {
        // Cache the ID index
        Hashtable uniqueIDIndex = RanchManagerDataModel.getInstance().getUniqueIdIndex();
    
        // Now, log the ID Index
        Enumeration keys = uniqueIDIndex.keys();
        // Keys are cast to String and values to Long, so the index must hold only those types or
        // this loop throws ClassCastException. Hashtable enumeration has no fixed order, so the
        // log lines come out in no particular order.
        String key;
        Long value;
        
        // Write the header line
        System.out.println("   Sub Category ID Index Values:");
        System.out.println("   -----------------------------");
        LogService.debug(this, "   Sub Category ID Index Values:");
        LogService.debug(this, "   -----------------------------");
        
        // Now, enumerate each of the index key entries
        while(keys.hasMoreElements() == true)
        {
            // Cache the current key
            key = (String)keys.nextElement();
            
            // Get the value
            value = (Long)uniqueIDIndex.get(key);
            
            // If the value is null, then create a new value
            if(value == null)
            {
                // A missing value is logged as 0, the same value writeObject stores for it.
                value = new Long(0);
            }
            
            // Log the current key's next index value
            System.out.println("      SUB CATEGORY " + key + " has a next index value of: " + value.longValue());
            LogService.debug(this, "      SUB CATEGORY " + key + " has a next index value of: " + value.longValue());
        }
        
        // Post the closing line
        System.out.println("   -----------------------------");
        LogService.debug(this, "   -----------------------------");
    }
    
    /****************************************************************************************************
     * public methods
     ****************************************************************************************************/

    public int getWindowWidth()                                 { return(m_windowWidth);            }
    /**
     * The window size setters do not set m_isDirty, unlike the other setters, so a size change
     * alone does not mark the details as needing a save.
     */
    public void setWindowWidth(int windowWidth)                 { m_windowWidth = windowWidth;      }

    public int getWindowHeight()                                { return(m_windowHeight);           }
    public void setWindowHeight(int windowHeight)               { m_windowHeight = windowHeight;    }
    
    public int getInbreedLevelMax()                             { return(m_inbreedLevelMax);        }
    public void setInbreedLevelMax(int value)                   { m_inbreedLevelMax = value; m_isDirty = true;   }
    
    public boolean getHighResPrinting()                         { return(m_printUsingHighRes);      }
    public void setHighResPrinting(boolean value)               { m_printUsingHighRes = value; m_isDirty = true; }
    
    public RFIDWandConfiguration getRFIDWandConfiguration()     { return(m_rfidWandConfiguration);  }
    public void setRFIDWandConfiguration(RFIDWandConfiguration value) { m_rfidWandConfiguration = value; m_isDirty = true;  }
    
    public boolean getUseLargePrintFonts()                      { return(m_useLargePrintFonts);     }
    public void setUseLargePrintFonts(boolean value)            { m_useLargePrintFonts = value; m_isDirty = true;  }
    
    public boolean getSimplePrinting()                          { return(m_enableSimplePrinting);   }
    public void setSimplePrinting(boolean value)                { m_enableSimplePrinting = value; m_isDirty = true;  }
    
    /****************************************************************************************************
     * BASE CLASS OVERRIDES TO READ AND WRITE OBJECT VALUES
     ****************************************************************************************************/
    public void readObject(DataStream file) throws IOException 
    { 
        // The field order here must match writeObject exactly. It is three ints and a boolean,
        // then the wand configuration's own fields, then two booleans, then the unique ID table,
        // the device stamp table and the five synchronization values.
        m_windowWidth = file.readInt(); 
        m_windowHeight = file.readInt();
        m_inbreedLevelMax = file.readInt();
        m_printUsingHighRes = file.readBoolean();
        // A new wand configuration is created and filled from the stream, replacing the instance
        // held before the read.
        m_rfidWandConfiguration = new RFIDWandConfiguration();
        m_rfidWandConfiguration.readObject(file);
        m_useLargePrintFonts = file.readBoolean();
        m_enableSimplePrinting = file.readBoolean();
        
        // This is a count-prefixed table of sub-category name and next ID value. Entries go into
        // the shared RanchManagerDataModel index, not into this object, so names already present
        // there are overwritten and other entries stay.
        int count = file.readInt();
        long value;    
        // First, load the sub-category ID Index Table
        Hashtable uniqueIdIndex = RanchManagerDataModel.getInstance().getUniqueIdIndex();
        for(int idx = 0; idx < count; idx++)
        {
            // Read in the categories key (name) and the value
            String subCategoryName = file.readUTF();
            value = file.readLong();
            
            // Update the hash table
            uniqueIdIndex.put(subCategoryName, new Long(value));
        }
        
        // Second, load the Synchronization Stamps for all of the peer devices
        System.out.println("Loading Device Configuration");
        // This is a count-prefixed table of device ID and sync stamp. put overwrites the stamp of
        // a device ID that is already present.
        count = file.readInt();
        for(int idx = 0; idx < count; idx++)
        {
            // Read in the device key and the value
            String deviceId = file.readUTF();
            value = file.readLong();
            
            // Update the hash table
            m_syncIndexStamps.put(deviceId, new Long(value));
            System.out.println("   Loaded: " + deviceId + " with Synch Index: " + value);
        }
        
        // Third, load the master synchronization index.
        m_syncIndex = file.readLong();
        System.out.println("\n\nMaster Synch Index: " + m_syncIndex);
        m_trackingChanges = file.readBoolean();
        m_isMasterCopy = file.readBoolean();
        m_minorSynchIndex = file.readLong();
        m_childDeviceId = file.readUTF();
        
        // On the master copy, model-wide tracking is on only when the flag is set and at least one
        // device has a stamp. For example, a true flag with an empty stamp table leaves the model
        // not tracking. A non-master copy passes the flag through unchanged. setDeviceSyncStamp
        // and setTrackingChanges repeat this rule.
        if(m_isMasterCopy == true)
        {
            RanchManagerDataModel.getInstance().setTrackingChanges(m_trackingChanges && m_syncIndexStamps.size() > 0);
        }
        else
        {
            RanchManagerDataModel.getInstance().setTrackingChanges(m_trackingChanges);
        }
        
        m_isDirty = false;
    }
    
    public void writeObject(DataStream file) throws IOException 
    { 
        file.writeInt(m_windowWidth);
        file.writeInt(m_windowHeight);
        file.writeInt(m_inbreedLevelMax);
        file.writeBoolean(m_printUsingHighRes);
        m_rfidWandConfiguration.writeObject(file);
        file.writeBoolean(m_useLargePrintFonts);
        file.writeBoolean(m_enableSimplePrinting);
        
        // First, write the next major ID entries
        Hashtable uniqueIdIndex = RanchManagerDataModel.getInstance().getUniqueIdIndex();
        // The count is written before the entries, so the index must not change until the loop
        // ends, or the reader will expect a different number of entries than were written.
        file.writeInt(uniqueIdIndex.size());
        
        // Now, enumerate each of the keys and write the name of the category
        Enumeration keys = uniqueIdIndex.keys();
        String key;
        Long value;
        while(keys.hasMoreElements() == true)
        {
            // Cache the current key
            key = (String)keys.nextElement();
            
            // Get the value
            value = (Long)uniqueIdIndex.get(key);
            
            // If the value is null, then create a new value
            if(value == null)
            {
                // A null value is written as 0 so the reader still finds a key and a long for
                // every counted entry.
                value = new Long(0);
            }
            
            // Write the values to the stream
            file.writeUTF(key);
            file.writeLong(value.longValue());
        }
        
        // Second, write the synchronization tables
        file.writeInt(m_syncIndexStamps.size());
        
        // Now, enumerate each of the keys and write the device ID
        keys = m_syncIndexStamps.keys();
        // Device stamps follow the same count, key, long layout that readObject reads back into
        // m_syncIndexStamps.
        while(keys.hasMoreElements() == true)
        {
            // Cache the current key
            key = (String)keys.nextElement();
            
            // Get the value
            value = m_syncIndexStamps.get(key);
            
            // If the value is null, then create a new value
            if(value == null)
            {
                value = new Long(0);
            }
            
            // Write the values to the stream
            file.writeUTF(key);
            file.writeLong(value.longValue());
        }
        
        // Third, store the master synchronization index
        file.writeLong(m_syncIndex);
        file.writeBoolean(m_trackingChanges);
        file.writeBoolean(m_isMasterCopy);
        file.writeLong(m_minorSynchIndex);
        file.writeUTF(m_childDeviceId);
        
        LogService.info(this, "Synchronization Tables");
        LogService.info(this, "\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/");
        LogService.info(this, "Device Synch Index: " + m_syncIndex);
        // Logging only, after all data has been written. get(currentKey).longValue() assumes every
        // key still has a value.
        Enumeration<String> deviceKeys = m_syncIndexStamps.keys();
        String currentKey;
        while(deviceKeys.hasMoreElements() == true)
        {
            // Get the current key
            currentKey = deviceKeys.nextElement();
            
            // Write the value
            LogService.info(this, "   " + currentKey + " Synch Stamp: " + m_syncIndexStamps.get(currentKey).longValue());
        }
        LogService.info(this, "/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\");
        
        m_isDirty = false;
    }

    /**
     * Presentation details have no user interface of their own, so these return null, false or
     * fixed values. The help ID is always "top".
     */
    public String getTitle()                        { return(null); }
    public boolean isDirty()                        { return(m_isDirty); }
    public CategoryPanel getComponent()             { return(null); }
    public boolean isTab()                          { return(false); }
    public Icon getIcon()                           { return(null); }
    public boolean saveOrCancel(boolean forceSave)  { return(false); }
    public Vector getToolBar()                      { return(null); }
    public JPanel getStatusBar()                    { return(null); }
    public String getHelpID()                       { return("top"); }
    
    public Vector getSubNavActions()
    {
        return(null);
    }
    
    public Vector getOptionActions()
    {
        return(null);
    }
    
    /*****************************************************************************************************
     * getDeviceSyncIndexStamp  This method returns the synchronization index stamp that was captured when
     *                          the device was last synchronized.
     *****************************************************************************************************/
    public long getDeviceSyncIndexStamp(String deviceId)
    {
        // -1 means the device has no stamp, that is, it has never been synchronized.
        Long value = m_syncIndexStamps.get(deviceId);
        if(value != null)
        {
            return(value.longValue());
        }
        
        // Return a -1 indicating that the device has never been synchronized
        return(-1);
    }
    
    /*****************************************************************************************************
     * setDeviceSyncStamp   This method sets the synchronization index for the device (or overwrites it).
     *****************************************************************************************************/
    public void setDeviceSyncStamp(String deviceId, long value)
    {
        // Adding the first stamp can switch model-wide tracking on for the master copy, because
        // that rule needs a non-empty stamp table. The object is marked dirty whether or not the
        // stamp was new.
        m_syncIndexStamps.put(deviceId, new Long(value));
        if(m_isMasterCopy == true)
        {
            RanchManagerDataModel.getInstance().setTrackingChanges(m_trackingChanges && m_syncIndexStamps.size() > 0);
        }
        else
        {
            RanchManagerDataModel.getInstance().setTrackingChanges(m_trackingChanges);
        }
        m_isDirty = true;
    }
    
    /*****************************************************************************************************
     * getSynchDeviceList   This method returns a sorted list of the devices that are involved in the 
     *                      synchronization scheme.  The returned list is a copy, any changes to it will
     *                      not be reflected in the presentation details object.
     *****************************************************************************************************/
    public SortedVector getSynchDeviceList()
    {
        // A new list is built on every call, so later changes to the stamp table are not reflected
        // in it.
        SortedVector result = new SortedVector();
        Enumeration<String> keys = m_syncIndexStamps.keys();
        
        // Now, enumerate the entire list of devices and create a sorted list of them
        while(keys.hasMoreElements() == true)
        {
            // Add the next element to the list
            result.addSortedElement(keys.nextElement());
        }
        
        // Return the list
        return(result);
    }
    
    /*****************************************************************************************************
     * getTrailingSynchStamp    This method returns the synch stamp of the slowest synchronizing device
     *****************************************************************************************************/
    public long getTrailingSynchStamp()
    {
        // This starts at Long.MAX_VALUE so any stored stamp replaces it. For example, stamps 12, 7
        // and 30 give 7. With no devices the start value survives and -1 is returned. A device
        // whose stamp is exactly Long.MAX_VALUE is also reported as -1.
        long trailingStamp = Long.MAX_VALUE;
        long currentStamp;
        Enumeration<String> keys = m_syncIndexStamps.keys();
        while(keys.hasMoreElements() == true)
        {
            // Get the stamp of the next device
            currentStamp = m_syncIndexStamps.get(keys.nextElement()).longValue();
            
            // If the stamp is less than the current trailing stamp, then update that record
            if(currentStamp < trailingStamp)
            {
                trailingStamp = currentStamp;
            }
        }
        
        // Check if the trailing stamps were not set.  This would indicate that 
        // there are no peer devices participating in synchronization yet.
        if(trailingStamp == Long.MAX_VALUE)
        {
            return(-1);
        }
        
        return(trailingStamp);
    }
    
    /*****************************************************************************************************
     * setSynchIndex    This method sets the device synchronization index value
     *****************************************************************************************************/
    public void setSynchIndex(long value)
    {
        // Unlike setMinorSynchIndex, this does not mark the object dirty.
        m_syncIndex = value;
    }
    
    /*****************************************************************************************************
     * getSynchIndex    This method gets the device synchronization index value
     *****************************************************************************************************/
    public long getSynchIndex()
    {
        return(m_syncIndex);
    }
    
    /*****************************************************************************************************
     * getMinorSynchIndex   This method returns the minor synchronization index for the edge device vs.
     *                      the master devices synchronization index.
     *****************************************************************************************************/
    public long getMinorSynchIndex() { return(m_minorSynchIndex); }
    
    /*****************************************************************************************************
     * setMinorSynchIndex   This method sets the minor synchronization index value
     *****************************************************************************************************/
    public void setMinorSynchIndex(long value) { m_minorSynchIndex = value; m_isDirty = true; }
    
    /*****************************************************************************************************
     * getTrackingChanges   This method returns whether the Ranch Manager Data Model is currently tracking
     *                      or storing the history of changes to any object in the model.
     *****************************************************************************************************/
    public boolean getTrackingChanges() { return(m_trackingChanges); }
    
    /*****************************************************************************************************
     * setTrackingChanges   This method turns change tracking on or off (true or false).  As such, the
     *                      method manages the Ranch Manager Data Model's change tracking flag.
     *****************************************************************************************************/
    public void setTrackingChanges(boolean value) 
    { 
        // The flag given is stored as it is, while the model receives the combined value from the
        // same rule used in readObject.
        m_trackingChanges = value; 
        m_isDirty = true; 
        if(m_isMasterCopy == true)
        {
            RanchManagerDataModel.getInstance().setTrackingChanges(m_trackingChanges && m_syncIndexStamps.size() > 0);
        }
        else
        {
            RanchManagerDataModel.getInstance().setTrackingChanges(m_trackingChanges);
        }
    }
    
    /*****************************************************************************************************
     * isMaseterCopy    This method returns true if this instance is the master device configuration and
     *                  false if it is not.
     *****************************************************************************************************/
    public boolean isMaseterCopy() { return(m_isMasterCopy); }
    
    /*****************************************************************************************************
     * setMaseterCopy   This method sets this instance to be the master copy for the Ranch Manager or it
     *                  clears the flag indicating that this is the master copy.
     *****************************************************************************************************/
    public void setMaseterCopy(boolean value) { m_isMasterCopy = value; m_isDirty = true; }
    
    /*****************************************************************************************************
     * getChildDeviceId This method returns the device ID of the child device this instance is configured
     *                  to synchronize with.
     *****************************************************************************************************/
    public String getChildDeviceId() { return(m_childDeviceId); }
    
    /*****************************************************************************************************
     * setChildDeviceId This method sets the device ID of the child device that this edge device will 
     *                  attempt to synchronize with.
     *****************************************************************************************************/
    public void setChildDeviceId(String value) { m_childDeviceId = value; m_isDirty = true; }
    
    /*****************************************************************************************************
     * incrementSynchIndex  This method increments the device synch index for the master copy of the 
     *                      Ranch Manager
     *****************************************************************************************************/
    public void incrementSynchIndex() 
    {
        // Only the master copy advances the master index, and only while the model is tracking
        // changes. Otherwise the call does nothing.
        if(RanchManagerDataModel.getInstance().getTrackingChanges() == true && m_isMasterCopy == true)
        {
            m_syncIndex++;
            m_isDirty = true; 
        }
    }
    
    /*****************************************************************************************************
     * incrementMinorSynchIndex This method increments the minor synch index while changes are tracked
     *****************************************************************************************************/
    public void incrementMinorSynchIndex() 
    {
        // The minor index advances on any copy, master or not, as long as the model is tracking.
        if(RanchManagerDataModel.getInstance().getTrackingChanges() == true)
        {
            m_minorSynchIndex++;
            m_isDirty = true; 
        }
    }
    
    /*****************************************************************************************************
     * decrementSynchIndex  This method decrements the device synch index while changes are tracked
     *****************************************************************************************************/
    public void decrementSynchIndex() 
    { 
        // Unlike incrementSynchIndex, this does not check for the master copy. It applies on any
        // copy while the model is tracking.
        if(RanchManagerDataModel.getInstance().getTrackingChanges() == true)
        {
            m_syncIndex--; m_isDirty = true; 
        }
    }
    
    /*****************************************************************************************************
     * decrementMinorSynchIndex This method decrements the minor synch index while changes are tracked
     *****************************************************************************************************/
    public void decrementMinorSynchIndex() 
    {
        if(RanchManagerDataModel.getInstance().getTrackingChanges() == true)
        {
            m_minorSynchIndex--; m_isDirty = true; 
        }
    }
    
    public void writeXML(RMXMLFile file) throws IOException
    {
        // Only an empty element is written, because none of these values are carried in XML.
        file.writeStartToken("RanchManagerPresentationDetails");
        file.writeEndToken("RanchManagerPresentationDetails");
    }
    
    public void readXML(RMXMLFile file) throws IOException
    {
        // This reads past the element. readXML(String) ignores the content, so nothing is restored
        // from XML.
        readXML(file.readThrough("RanchManagerPresentationDetails"));
    }

    public boolean processChangesXML(RMXMLFile file, 
                                     String incomingDevice, String incomingObjectId) throws IOException { return(false); }
    public boolean writeChangesXML(RMXMLFile file, 
                                   long synchStamp, String targetDevice) throws IOException { return(false); }
    
    public void readXML(String data)
    {
    }
    
    public ChangeHistory getChangeHistory() { return(null); }
    
    /*****************************************************************************************************
     * clearDeviceSynchTable    This method clears the device synchronization table (returns to the initial
     *                          value)
     *****************************************************************************************************/
    public void clearDeviceSynchTable() { m_syncIndexStamps.clear(); }
    
    /*****************************************************************************************************
     * hasSynchChanges  The presentation details never report synchronization changes.
     *****************************************************************************************************/
    public boolean hasSynchChanges(long synchStamp, String targetDevice) { return(false); }
    
    /****************************************************************************************************
     * member variables
     ****************************************************************************************************/
    private int m_windowWidth = 1024;
    private int m_windowHeight = 768;
    private int m_inbreedLevelMax = 7;
    private boolean m_printUsingHighRes = true;
    private RFIDWandConfiguration m_rfidWandConfiguration = new RFIDWandConfiguration();
    private boolean m_useLargePrintFonts = false;
    private boolean m_enableSimplePrinting = false;

    /**
     * These synchronization fields are package-private, so other classes in this package can
     * change them without going through the setters and without setting m_isDirty.
     */
    Hashtable<String, Long> m_syncIndexStamps = new Hashtable<String, Long>();
    long m_syncIndex = 0;
    long m_minorSynchIndex = 0;
    boolean m_trackingChanges = false;
    boolean m_isMasterCopy = true;
    String m_childDeviceId = "";
    
    private boolean m_isDirty = false;
}

/*
 * Provides a single shared instance of a second data model, a factory for its presentation
 * details, fixed version numbers for stored presentation details and configuration info, and a
 * static counter that hands out unique ids. The instance is built on the first getInstance call,
 * under a lock, and every later call returns that same object. The XML read, write and change
 * methods do nothing, and the two change methods report false, so this model adds nothing to XML
 * synchronization.
 */
package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.util.GregorianCalendar;

public class RanchManagerSecondDataModel extends com.renriRo.ranchManager.data.model.DataModel
{
    /*****************************************************************************************************
     * constructor  
     *****************************************************************************************************/
    private RanchManagerSecondDataModel()
    {
        // there is nothing to initialize here at this time
    }
    
    /*****************************************************************************************************
     * getInstance  This is a static method used to return the Singleton Instance of the second Ranch
     *              Manager Data Model.
     *****************************************************************************************************/
    public static RanchManagerSecondDataModel getInstance()
    {
        // The outer null check skips the lock once the instance exists. The inner check, made
        // while the lock is held, stops two threads that both saw null from each building an
        // instance. The lock is the class object of RanchManagerDataModel, not of this class.
        if(m_instance == null)
        {
            synchronized(RanchManagerDataModel.class)
            {
                if(m_instance == null)
                {
                    m_instance = new RanchManagerSecondDataModel();
                }
            }
        }
        
        // Return the instance
        return(m_instance);
    }
    
    /*****************************************************************************************************
     * createPresentationDetails    This method creates an instance of the presentation details 
     *                              associated with the top level data model.
     *****************************************************************************************************/
    public PresentationDetails createPresentationDetails()
    {
        // Each call builds a new details object; nothing is cached.
        return(new RanchManagerPresentationDetails());
    }
    
    public static final long getPresentationDetailsVersion() { return(3L); }
    public static final long getConfigurationInfoVersion() { return(3L); }
    
    public static final long getNextUniqueId() 
    { 
        // Returns the current counter value and then adds one. If the counter starts at 1700, the
        // first call gives 1700 and the next gives 1701.
        return(m_nextUniqueID++); 
    }
    
    /****************************************************************************************************
     * private member variables
     ****************************************************************************************************/

    private static RanchManagerSecondDataModel m_instance = null;
    
    /**
     * Seeded with the clock time in milliseconds when the class is initialised.
     */
    private static long m_nextUniqueID = (new GregorianCalendar()).getTimeInMillis();

    public void readXML(RMXMLFile file) throws IOException {}
    public void readXML(String data) {}
    public void writeXML(RMXMLFile file) throws IOException {}
    public boolean processChangesXML(RMXMLFile file, 
                                     String incomingDevice, String incomingObjectId) throws IOException { return(false); }
    public boolean writeChangesXML(RMXMLFile file, 
                                   long synchStamp, String targetDevice) throws IOException { return(false); }
}

package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;
import java.util.GregorianCalendar;

/**
 * The singleton data model of the open Ranch Manager project. It holds the current version
 * numbers of the stored objects, maps old numeric ids to the new string ids and writes and merges
 * the project as XML for synchronization.
 *
 * XML layout (whole project and changes alike): a RanchManagerDataModel element holding the
 * m_count of categories, then one DataCategory element per category (see DataCategory), then,
 * for the whole project only, the presentation details.
 */
public class RanchManagerDataModel extends DataModel
{
    /**
     * Private, so getInstance is the only way to get a model.
     */
    private RanchManagerDataModel()
    {
    }

    /*****************************************************************************************************
     * getInstance  Returns the singleton instance, creating it on first use.
     *****************************************************************************************************/
    public static RanchManagerDataModel getInstance()
    {
        if(m_instance == null)
        {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized(RanchManagerDataModel.class)
            {
                if(m_instance == null)
                {
                    m_instance = new RanchManagerDataModel();
                }
            }
        }
        return(m_instance);
    }

    public PresentationDetails createPresentationDetails()
    {
        return(new RanchManagerPresentationDetails());
    }

    /** RanchManagerPresentationDetails is the version after RanchManagerPresentationDetails_v7. */
    public static final long getPresentationDetailsVersion() { return(8L); }
    public static final long getConfigurationInfoVersion() { return(3L); }
    public static final long getPocketConfigurationInfoVersion() { return(1L); }

    /**
     * Returns the next numeric id of the old (_v1) id scheme, starting from the clock at class load.
     */
    public static final synchronized long getNextUniqueId()
    {
        // Post-increment: a call returns the current value and the next call gets one more. If the
        // class loaded at time T in milliseconds, the first id is T and the second T+1.
        return(m_nextUniqueID++);
    }

    /**
     * Sets the listener that receives the messages and warnings of a change merge; null removes it.
     */
    public static void setDataModelMessageListener(DataModelMessageListener listener)
    {
        m_messageListener = listener;
    }

    /**
     * Maps an old numeric id of the given object name to a new string id. The same old id always
     * gets the same new id while a project is loaded; -1 (no object) stays "-1".
     */
    public String getMappedSubCategoryId(String objectName, long oldId)
    {
        // Checked before the map so "no object" never uses up a new id.
        if(oldId == -1)
        {
            return("-1");
        }
        // The object name is part of the key, so old id 5 under name "A" (key "A:5") and under
        // name "B" map to different new ids.
        String key = objectName + ":" + oldId;
        String newId = (String)m_uniqueIdMap.get(key);
        if(newId == null)
        {
            // First time this old id is seen: a new id is drawn and remembered for later calls.
            newId = getNextSubCategoryId(objectName);
            m_uniqueIdMap.put(key, newId);
        }
        return(newId);
    }

    /*****************************************************************************************************
     * XMLSerializable
     *****************************************************************************************************/
    public void writeXML(RMXMLFile file) throws IOException
    {
        file.writeStartToken("RanchManagerDataModel");
        // readXML and processChangesXML loop exactly this many times, reading one DataCategory
        // header each time.
        file.writeAttribute("m_count", m_categoryOrder.size());
        for(int idx = 0; idx < m_categoryOrder.size(); idx++)
        {
            retrieveDataCategory((String)m_categoryOrder.elementAt(idx)).writeXML(file);
        }
        // Written after all categories; readXML reads them at the same point.
        m_presentationDetails.writeXML(file);
        file.writeEndToken("RanchManagerDataModel");
    }

    /**
     * Replaces the entities of every category found in the file; categories this project does not
     * have are skipped.
     */
    public void readXML(RMXMLFile file) throws IOException
    {
        int count = file.readThroughListCount();
        for(int idx = 0; idx < count; idx++)
        {
            DataCategory category = readCategoryHeader(file);
            // Null means readCategoryHeader has already skipped the element, so nothing is left to
            // read for it.
            if(category != null)
            {
                category.readXML(file);
            }
        }
        // Must follow the category loop, in the order writeXML wrote it.
        m_presentationDetails.readXML(file);
        file.readThrough("RanchManagerDataModel");
        // Undo history refers to entities that were just replaced, so it is dropped.
        TransactionManager.clearStacks();
    }

    /**
     * The model is never an attribute of another object, so there is nothing to read from a string.
     */
    public void readXML(String data)
    {
    }

    /**
     * Merges the entity changes written by another device's writeChangesXML. Undo history is
     * cleared afterwards, since it no longer matches the merged data.
     */
    public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
    {
        boolean changed = false;
        // The change layout has no presentation details, so only categories are read before the
        // end token.
        int count = file.readThroughListCount();
        for(int idx = 0; idx < count; idx++)
        {
            DataCategory category = readCategoryHeader(file);
            if(category != null)
            {
                int applied = category.processChangesXML(file, incomingDevice);
                if(applied > 0)
                {
                    changed = true;
                    // The message shows the category title and the count, for example "<title>: 3
                    // records changed".
                    sendMessage(false, "\n" + category.getEntityTypeManager().getPresentationDetails().getTitle() + ": " + applied + " records changed");
                }
            }
        }
        file.readThrough("RanchManagerDataModel");
        TransactionManager.clearStacks();
        return(changed);
    }

    public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
    {
        boolean changed = false;
        file.writeStartToken("RanchManagerDataModel");
        // The count includes every category, so each category's writeChangesXML must write its
        // element even with no changes, or the reader falls out of step.
        file.writeAttribute("m_count", m_categoryOrder.size());
        for(int idx = 0; idx < m_categoryOrder.size(); idx++)
        {
            // The non-short-circuit |= lets every category write its changes even after an earlier
            // one reported some.
            changed |= retrieveDataCategory((String)m_categoryOrder.elementAt(idx)).writeChangesXML(file, synchStamp, targetDevice);
        }
        file.writeEndToken("RanchManagerDataModel");
        return(changed);
    }

    /**
     * Reads the id at the start of a DataCategory element. An unknown category is skipped whole,
     * with a warning, and null is returned.
     */
    private DataCategory readCategoryHeader(RMXMLFile file) throws IOException
    {
        // The category id must come first in a DataCategory element, since it is read before the
        // category is known.
        String categoryId = RMXMLFile.getStringAttribute(file.readThrough("m_categoryId"), "m_categoryId");
        DataCategory category = retrieveDataCategory(categoryId);
        if(category == null)
        {
            // Skipping to the end of the element leaves the reader at the start of the next
            // category.
            file.readThrough("DataCategory");
            sendMessage(true, "\nSkipped unknown category: " + categoryId);
        }
        return(category);
    }

    /**
     * Passes a merge message or warning to the message listener, if there is one.
     */
    static void sendMessage(boolean warning, String message)
    {
        // Read into a local once, so a concurrent setDataModelMessageListener(null) between the
        // check and the call cannot cause a NullPointerException.
        DataModelMessageListener listener = m_messageListener;
        if(listener == null)
        {
            return;
        }
        if(warning)
        {
            listener.dataModelWarningMessageReceived(message);
        }
        else
        {
            listener.dataModelMessageReceived(message);
        }
    }

    /****************************************************************************************************
     * private member variables
     ****************************************************************************************************/
    private static RanchManagerDataModel m_instance = null;

    /**
     * Seeded from the clock, so a new run starts above the ids of earlier runs as long as those
     * issued fewer ids than milliseconds passed since.
     */
    private static long m_nextUniqueID = (new GregorianCalendar()).getTimeInMillis();

    private static DataModelMessageListener m_messageListener = null;
}

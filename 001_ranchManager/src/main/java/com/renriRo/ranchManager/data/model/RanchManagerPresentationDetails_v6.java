package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.rfid.RFIDWandConfiguration;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.CategoryPanel;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Version 6 of the presentation details, kept only to read older projects: the window size,
 * printing options, the RFID wand configuration and the sub-category unique ID index. Its layout
 * is the version 7 layout without the synchronization block (device stamps and sync values).
 */
public class RanchManagerPresentationDetails_v6 implements PresentationDetails
{
    /**
     * Older versions are not read, so there is nothing to convert from.
     */
    public void convertFromPrevious(PresentationDetails previousVersion)
    {
    }

    public int getWindowWidth()                                 { return(m_windowWidth);            }
    public int getWindowHeight()                                { return(m_windowHeight);           }
    public int getInbreedLevelMax()                             { return(m_inbreedLevelMax);        }
    public boolean getHighResPrinting()                         { return(m_printUsingHighRes);      }
    public RFIDWandConfiguration getRFIDWandConfiguration()     { return(m_rfidWandConfiguration);  }
    public boolean getUseLargePrintFonts()                      { return(m_useLargePrintFonts);     }
    public boolean getSimplePrinting()                          { return(m_enableSimplePrinting);   }

    /**
     * Layout: width, height and inbreed maximum (ints), high-res flag, the wand configuration,
     * the large fonts and simple printing flags, then the count-prefixed table of sub-category
     * name and next ID, which goes into the shared RanchManagerDataModel index.
     */
    public void readObject(DataStream file) throws IOException
    {
        // There are no tags in this layout; fields must be read in exactly the order writeObject
        // writes them, or every later value is misread.
        m_windowWidth = file.readInt();
        m_windowHeight = file.readInt();
        m_inbreedLevelMax = file.readInt();
        m_printUsingHighRes = file.readBoolean();
        // A fresh configuration reads its own part of the stream and replaces the default one.
        m_rfidWandConfiguration = new RFIDWandConfiguration();
        m_rfidWandConfiguration.readObject(file);
        m_useLargePrintFonts = file.readBoolean();
        m_enableSimplePrinting = file.readBoolean();

        int count = file.readInt();
        // This is the model's shared index. It is not cleared, so names from the file overwrite
        // existing entries and other entries stay.
        Hashtable uniqueIdIndex = RanchManagerDataModel.getInstance().getUniqueIdIndex();
        for(int idx = 0; idx < count; idx++)
        {
            String subCategoryName = file.readUTF();
            // Each entry is a name followed by a long, matching writeObject.
            uniqueIdIndex.put(subCategoryName, new Long(file.readLong()));
        }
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

        Hashtable uniqueIdIndex = RanchManagerDataModel.getInstance().getUniqueIdIndex();
        // The count goes first because readObject reads exactly this many entries.
        file.writeInt(uniqueIdIndex.size());
        // Hashtable enumeration order is not defined, so entries can come out in a different order
        // on each save. readObject does not depend on the order.
        Enumeration keys = uniqueIdIndex.keys();
        while(keys.hasMoreElements() == true)
        {
            String key = (String)keys.nextElement();
            Long value = (Long)uniqueIdIndex.get(key);
            file.writeUTF(key);
            file.writeLong(value == null ? 0 : value.longValue());
        }
    }

    /**
     * An old version has no user interface, no XML form and no synchronization state.
     */
    public String getTitle()                        { return(null); }
    public boolean isDirty()                        { return(false); }
    public CategoryPanel getComponent()             { return(null); }
    public boolean isTab()                          { return(false); }
    public Icon getIcon()                           { return(null); }
    public boolean saveOrCancel(boolean forceSave)  { return(false); }
    public Vector getToolBar()                      { return(null); }
    public JPanel getStatusBar()                    { return(null); }
    public String getHelpID()                       { return("top"); }
    public Vector getSubNavActions()                { return(null); }
    public Vector getOptionActions()                { return(null); }
    public ChangeHistory getChangeHistory()         { return(null); }
    public boolean hasSynchChanges(long synchStamp, String targetDevice) { return(false); }

    /**
     * This version has no XML form: nothing is written or read, and processChangesXML and
     * writeChangesXML always report no change.
     */
    public void writeXML(RMXMLFile file) throws IOException { }
    public void readXML(RMXMLFile file) throws IOException { }
    public void readXML(String data) { }
    public boolean processChangesXML(RMXMLFile file,
                                     String incomingDevice, String incomingObjectId) throws IOException { return(false); }
    public boolean writeChangesXML(RMXMLFile file,
                                   long synchStamp, String targetDevice) throws IOException { return(false); }

    /**
     * Defaults for an object that has not been read; readObject replaces every one of them.
     */
    private int m_windowWidth = 1024;
    private int m_windowHeight = 768;
    private int m_inbreedLevelMax = 7;
    private boolean m_printUsingHighRes = true;
    private RFIDWandConfiguration m_rfidWandConfiguration = new RFIDWandConfiguration();
    private boolean m_useLargePrintFonts = false;
    private boolean m_enableSimplePrinting = false;
}

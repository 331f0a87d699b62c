package com.renriRo.ranchManager.data.model;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Current (version 8) presentation details: everything of version 7 plus the list of folders
 * images were picked from, the last used folder at the end. The binary layout is the version 7
 * layout followed by the folder count and the folder names.
 */
public class RanchManagerPresentationDetails extends RanchManagerPresentationDetails_v7
{
    /**
     * Takes over everything of a RanchManagerPresentationDetails_v7 (which has already passed its
     * synchronization state to the data model while being read); the folder list starts empty.
     */
    public void convertFromPrevious(PresentationDetails previousVersion)
    {
        // Fails with a ClassCastException if given anything but a version 7 object.
        RanchManagerPresentationDetails_v7 v7 = (RanchManagerPresentationDetails_v7)previousVersion;

        setWindowWidth(v7.getWindowWidth());
        setWindowHeight(v7.getWindowHeight());
        setInbreedLevelMax(v7.getInbreedLevelMax());
        setHighResPrinting(v7.getHighResPrinting());
        // Cloned so the old and new versions do not share one wand configuration.
        setRFIDWandConfiguration(v7.getRFIDWandConfiguration().cloneRFIDWandConfiguration());
        setUseLargePrintFonts(v7.getUseLargePrintFonts());
        setSimplePrinting(v7.getSimplePrinting());

        // A copy of the table, so later changes to either version's stamps do not reach the other.
        m_syncIndexStamps = new Hashtable<String, Long>(v7.m_syncIndexStamps);
        m_syncIndex = v7.m_syncIndex;
        m_minorSynchIndex = v7.m_minorSynchIndex;
        m_trackingChanges = v7.m_trackingChanges;
        m_isMasterCopy = v7.m_isMasterCopy;
        m_childDeviceId = v7.m_childDeviceId;
    }

    /**
     * Returns the image folders, the most recently used last. This is the stored list itself.
     */
    public Vector<String> getImageFolders() { return(m_imageFolders); }

    /**
     * Makes the folder the last used one: it is moved to (or added at) the end of the list.
     */
    public void addImageFolder(String folder)
    {
        // Reselecting the current folder returns early and leaves the dirty flag unset, so it
        // causes no save.
        if(m_imageFolders.size() > 0 && m_imageFolders.lastElement().equals(folder))
        {
            return;
        }
        // Removing first keeps each folder listed once. Adding A to [A, B, C] gives [B, C, A].
        m_imageFolders.remove(folder);
        m_imageFolders.add(folder);
        m_isImageFoldersDirty = true;
    }

    public boolean isDirty() { return(super.isDirty() | m_isImageFoldersDirty); }

    public void readObject(DataStream file) throws IOException
    {
        super.readObject(file);
        // The folder block follows the version 7 layout, so the superclass must be read first.
        m_imageFolders = new Vector<String>();
        int count = file.readInt();
        for(int idx = 0; idx < count; idx++)
        {
            m_imageFolders.add(file.readUTF());
        }
        // The list now matches the file, so there is nothing to save.
        m_isImageFoldersDirty = false;
    }

    public void writeObject(DataStream file) throws IOException
    {
        super.writeObject(file);
        file.writeInt(m_imageFolders.size());
        for(String folder : m_imageFolders)
        {
            file.writeUTF(folder);
        }
        // Written, so the list no longer counts as a change.
        m_isImageFoldersDirty = false;
    }

    private Vector<String> m_imageFolders = new Vector<String>();
    private boolean m_isImageFoldersDirty = false;
}

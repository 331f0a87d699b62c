package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.io.IOException;

/**
 * Objects that write themselves to and read themselves from the synchronization XML, and that
 * exchange their changes with other devices.
 */
public interface XMLSerializable
{
    /**
     * Writes the whole object as one element, which readXML(RMXMLFile) reads back by the same
     * element name.
     */
    public void writeXML(RMXMLFile file) throws IOException;
    public void readXML(RMXMLFile file) throws IOException;
    /**
     * Reads the object from one attribute's text; declares no exception because the static
     * RMXMLFile attribute readers call it directly.
     */
    public void readXML(String data);
    public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException;
    /**
     * Writes only what changed since synchStamp; Brand writes nothing and returns false.
     */
    public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException;
}

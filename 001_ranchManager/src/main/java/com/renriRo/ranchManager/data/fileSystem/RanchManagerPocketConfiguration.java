package com.renriRo.ranchManager.data.fileSystem;

import com.renriRo.ranchManager.data.model.DataStream;

import java.io.IOException;

/**
 * Configuration record of the handheld "Pocket Edition" conduit, kept in
 * PocketEdition/RMPocketConfiguration.dat. This first version holds no settings, so its record
 * is empty after the version number the file system writes.
 */
public class RanchManagerPocketConfiguration implements ConfigurationInfo {

    public RanchManagerPocketConfiguration() {

    }

    /**
     * There is no earlier version to convert from.
     */
    public void convertFromPrevious( ConfigurationInfo previousVersion ) {
    }

    /**
     * The record is empty, so nothing is read or written; a field added later must be read here in
     * the order writeObject writes it.
     */
    public void readObject( DataStream file ) throws IOException {
    }

    public void writeObject( DataStream file ) throws IOException {
    }
}

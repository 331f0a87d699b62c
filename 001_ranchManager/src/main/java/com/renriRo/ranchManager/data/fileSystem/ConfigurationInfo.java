package com.renriRo.ranchManager.data.fileSystem;

import com.renriRo.ranchManager.data.model.RandomIOCapable;

/**
 * A stored configuration record. Older versions are read by their _vN classes and then brought
 * forward one version at a time through convertFromPrevious.
 */
public interface ConfigurationInfo extends RandomIOCapable
{
    /**
     * Fills this object from an instance of the immediately previous version.
     */
    public void convertFromPrevious(ConfigurationInfo previousVersion);
}

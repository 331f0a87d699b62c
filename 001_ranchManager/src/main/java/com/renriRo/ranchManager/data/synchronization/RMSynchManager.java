package com.renriRo.ranchManager.data.synchronization;

/**
 * Synchronizes the project with the cloud copy and with devices.
 */
public class RMSynchManager {
	/** Set while changes from a device or the master are applied, so the type managers skip their age checks against the parents. */
	public static boolean IS_SYNCHING = false;
}

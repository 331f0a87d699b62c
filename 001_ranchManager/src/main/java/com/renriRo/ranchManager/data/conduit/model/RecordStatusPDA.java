package com.renriRo.ranchManager.data.conduit.model;

/**
 * RecordStatusPDA represents the constant values of the different possible status states of records in the
 * PDA databases.  This is used for data synchronization purposes.
 */
public class RecordStatusPDA {
	/**
	 * These status values are stored as bytes in records, so changing a number changes how
	 * existing data is read.
	 */
	public final static byte NEW = 0;
	public final static byte CHANGED = 1;
	public final static byte UNCHANGED = 2;
	public final static byte REMOVED = 3;
}

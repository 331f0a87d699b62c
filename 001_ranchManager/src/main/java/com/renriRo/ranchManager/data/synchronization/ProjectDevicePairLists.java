package com.renriRo.ranchManager.data.synchronization;

import java.util.Vector;

/**
 * Holds project/device ID pairs as two index-aligned lists.
 */
public class ProjectDevicePairLists {
	/**
	 * Entry i of projectList pairs with entry i of deviceList, so both must always be added to and
	 * removed from together.
	 */
	public Vector<String> projectList = new Vector<String>(3);
	public Vector<String> deviceList = new Vector<String>(3);
}

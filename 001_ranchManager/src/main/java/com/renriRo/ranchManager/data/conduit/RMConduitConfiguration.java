package com.renriRo.ranchManager.data.conduit;

import java.util.Hashtable;

/**
 * The id maps of a handheld import: records created on the handheld carry temporary ids (below -1),
 * and these map each one, keyed by ""+id, to the Long id that the desktop gave the new entity.
 */
public class RMConduitConfiguration {
	/**
	 * Static, so entries stay between imports in one run unless something clears them.
	 */
	public static Hashtable m_sheepHash = new Hashtable();
	public static Hashtable m_wildlifeHash = new Hashtable();
	public static Hashtable m_ownerHash = new Hashtable();
}

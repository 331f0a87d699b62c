package com.renriRo.ranchManager.data.conduit.model;

/**
 * Interface used to enforce for any entity that a unique id be assigned to it
 */
public interface EntityPDA extends PDAIOCapable {

	/**
	 * Gets the uniqueId attribute of the EntityPDA object
	 *
	 *@return    The uniqueId value
	 */
	public long getUniqueId();


	/**
	 *  Return a deep clone of the entity.
	 *
	 *@return    The entityPDA value
	 */
	public EntityPDA cloneEntity();


	/**
	 *  Gets the displayName attribute of the EntityPDA object
	 *
	 *@return    The displayName value
	 */
	public String getDisplayName();


	/**
	 *  Gets the recordPosition attribute of the EntityPDA object
	 *
	 *@return    The recordPosition value
	 */
	public int getRecordPosition();

}

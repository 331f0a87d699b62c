package com.renriRo.ranchManager.data.model;

/*
** Interface: Identifiable
**
** Description: A common interface to retrieve a unique ID from an
**		object.
**
** Functions:
** 			getUniqueId - retrieve the unique ID for the object
*/
public interface Identifiable
{
	/**
	 * Key that tells this object apart from others of its kind.
	 */
	public String getUniqueId();
}

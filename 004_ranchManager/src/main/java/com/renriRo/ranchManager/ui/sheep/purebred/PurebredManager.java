package com.renriRo.ranchManager.ui.sheep.purebred;

import com.renriRo.ranchManager.data.sheep.purebred.PurebredData;

/**
 * A sheep purebred module, named by class in a breed (Breed.getPurebredManagerClassName): it
 * makes the purebred page of the animal editor and the purebred record of a new animal.
 */
public interface PurebredManager
{
	/**
	 * The page must edit the record type that createPurebredData makes. The default page casts to
	 * its own type.
	 */
	public PurebredEditorPage createEditorPage();

	public PurebredData createPurebredData();
}

package com.renriRo.ranchManager.ui.sheep;

import com.renriRo.ranchManager.data.model.DataCategory;

import java.util.Vector;

/**
 * A leaf of the browse tree: one animal of the year.
 */
public class BrowseNode extends AnimalNode
{
	public BrowseNode(String animalId, DataCategory category)
	{
		super(animalId, category);
	}

	/**
	 * Browse nodes never have children, so each is a leaf.
	 */
	Vector createChildren()
	{
		return new Vector();
	}
}

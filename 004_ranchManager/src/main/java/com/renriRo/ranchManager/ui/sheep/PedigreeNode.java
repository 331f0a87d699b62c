package com.renriRo.ranchManager.ui.sheep;

import com.renriRo.ranchManager.data.model.DataCategory;

import java.util.Vector;

/**
 * An animal of the pedigree tree; its children are its sire and its dam, when known.
 */
public class PedigreeNode extends AnimalNode
{
	public PedigreeNode(String animalId, DataCategory category)
	{
		super(animalId, category);
	}

	Vector createChildren()
	{
		Vector parents = new Vector(2);
		// "-1" marks an unknown parent. The sire is added first, so when both are known the sire
		// is child 0 and the dam child 1.
		if (!m_animal.getSireId().equals("-1"))
			parents.addElement(new PedigreeNode(m_animal.getSireId(), m_category));
		if (!m_animal.getDamId().equals("-1"))
			parents.addElement(new PedigreeNode(m_animal.getDamId(), m_category));
		return parents;
	}
}

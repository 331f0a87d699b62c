package com.renriRo.ranchManager.ui.sheep;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.sheep.SheepAnimalTypeManager;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Vector;

/**
 * An animal of the offspring tree; its children are its offspring (as sire, dam or surrogate
 * dam) from the type manager's offspring index, sorted by name.
 */
public class OffspringNode extends AnimalNode
{
	public OffspringNode(String animalId, DataCategory category)
	{
		super(animalId, category);
	}

	Vector createChildren()
	{
		// SortedVector orders by the nodes' toString, which is the display name.
		SortedVector offspring = new SortedVector();
		String[] ids = SheepAnimalTypeManager.getChildrenFor(m_animal.getUniqueId());
		// A null result means no offspring and gives a leaf. Each child is itself an
		// OffspringNode, so lower generations are built only when opened.
		for (int idx = 0; ids != null && idx < ids.length; idx++)
			offspring.addSortedElement(new OffspringNode(ids[idx], m_category));
		return offspring;
	}
}

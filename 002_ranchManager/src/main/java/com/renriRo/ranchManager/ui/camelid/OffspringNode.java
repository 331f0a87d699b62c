package com.renriRo.ranchManager.ui.camelid;

import com.renriRo.ranchManager.data.camelid.CamelidAnimal;
import com.renriRo.ranchManager.data.camelid.CamelidAnimalTypeManager;
import com.renriRo.ranchManager.data.model.DataCategory;

/**
* A node of the offspring tree: an animal with the animals it is sire, dam or surrogate dam of
* below it, as the type manager's offspring index has them.
*/
public class OffspringNode extends BrowseNode {

	public OffspringNode(String animalId, DataCategory category) {
		super(animalId, category);
		}

	protected String[] getChildIds() {
		// A null from the offspring index becomes an empty array, so an animal with no recorded
		// offspring is shown as a leaf.
		String[] ids = CamelidAnimalTypeManager.getChildrenFor(((CamelidAnimal) getUserObject()).getUniqueId());
		return ids == null ? new String[0] : ids;
		}

	/**
	 * Children are offspring nodes too, so the tree keeps following offspring at every level, in
	 * the same category.
	 */
	protected BrowseNode createChild(String animalId) {
		return new OffspringNode(animalId, m_category);
		}
	}

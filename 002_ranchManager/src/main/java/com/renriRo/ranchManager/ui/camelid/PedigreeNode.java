package com.renriRo.ranchManager.ui.camelid;

import com.renriRo.ranchManager.data.camelid.CamelidAnimal;
import com.renriRo.ranchManager.data.model.DataCategory;

/**
* A node of the pedigree tree: an animal with its sire and dam below it.
*/
public class PedigreeNode extends BrowseNode {

	public PedigreeNode(String animalId, DataCategory category) {
		super(animalId, category);
		}

	protected String[] getChildIds() {
		CamelidAnimal animal = (CamelidAnimal) getUserObject();
		// The array always has two entries, sire first and dam second, whatever their values.
		return new String[] { animal.getSireId(), animal.getDamId() };
		}

	protected BrowseNode createChild(String animalId) {
		return new PedigreeNode(animalId, m_category);
		}
	}

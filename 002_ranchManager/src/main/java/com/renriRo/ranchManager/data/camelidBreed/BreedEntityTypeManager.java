/*
 * Registers the camelid breed category with the shared breed type manager under
 * "CamelidBreedCategory", handing it camelid breed presentation details whenever it asks for new
 * ones.
 */
package com.renriRo.ranchManager.data.camelidBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreedPresentationDetails;
import com.renriRo.ranchManager.data.animalBreed.AnimalBreedTypeManager;

/**
 * Type manager of the camelid breed category ("CamelidBreedCategory").
 */
public class BreedEntityTypeManager extends AnimalBreedTypeManager
{
	public BreedEntityTypeManager()
	{
		super("CamelidBreedCategory", 1);
	}

	protected AnimalBreedPresentationDetails newPresentationDetails()
	{
		return new BreedPresentationDetails();
	}
}

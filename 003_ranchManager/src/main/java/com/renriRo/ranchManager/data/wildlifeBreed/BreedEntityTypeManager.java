/*
 * Registers the wildlife breed category with the shared animal breed type manager and gives it the
 * wildlife breed presentation details.
 */
package com.renriRo.ranchManager.data.wildlifeBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreedPresentationDetails;
import com.renriRo.ranchManager.data.animalBreed.AnimalBreedTypeManager;

/**
 * Type manager of the wildlife breed category ("WildlifeBreedCategory").
 */
public class BreedEntityTypeManager extends AnimalBreedTypeManager
{
	public BreedEntityTypeManager()
	{
		super("WildlifeBreedCategory", 1);
	}

	protected AnimalBreedPresentationDetails newPresentationDetails()
	{
		// Each call returns a new BreedPresentationDetails.
		return new BreedPresentationDetails();
	}
}

/*
 * Ties the shared animal breed type manager to the sheep breed category and supplies its sheep
 * breed presentation details.
 */
package com.renriRo.ranchManager.data.sheepBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreedPresentationDetails;
import com.renriRo.ranchManager.data.animalBreed.AnimalBreedTypeManager;

/**
 * Type manager of the sheep breed category ("SheepBreedCategory").
 */
public class BreedEntityTypeManager extends AnimalBreedTypeManager
{
	public BreedEntityTypeManager()
	{
		super("SheepBreedCategory", 1);
	}

	/**
	 * Builds a new details object on every call.
	 */
	protected AnimalBreedPresentationDetails newPresentationDetails()
	{
		return new BreedPresentationDetails();
	}
}

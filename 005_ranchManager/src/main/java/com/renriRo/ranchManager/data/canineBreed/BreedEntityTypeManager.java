/*
 * Sets up the canine breed category under its id, and supplies canine breed presentation details
 * when the shared breed type manager asks for them.
 */
package com.renriRo.ranchManager.data.canineBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreedPresentationDetails;
import com.renriRo.ranchManager.data.animalBreed.AnimalBreedTypeManager;

/**
 * Type manager of the canine breed category ("CanineBreedCategory").
 */
public class BreedEntityTypeManager extends AnimalBreedTypeManager
{
	public BreedEntityTypeManager()
	{
		super("CanineBreedCategory", 3);
	}

	protected AnimalBreedPresentationDetails newPresentationDetails()
	{
		return new BreedPresentationDetails();
	}
}

/*
 * Binds the equine breed category id to the generic breed type manager, and supplies the factory
 * that creates this category's presentation details.
 */
package com.renriRo.ranchManager.data.equineBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreedPresentationDetails;
import com.renriRo.ranchManager.data.animalBreed.AnimalBreedTypeManager;

/**
 * Type manager of the equine breed category ("EquineBreedCategory").
 */
public class BreedEntityTypeManager extends AnimalBreedTypeManager
{
	public BreedEntityTypeManager()
	{
		super("EquineBreedCategory", 1);
	}

	protected AnimalBreedPresentationDetails newPresentationDetails()
	{
		// A new details object is created on every call.
		return new BreedPresentationDetails();
	}
}

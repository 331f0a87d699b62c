package com.renriRo.ranchManager.data.canineBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreed;

/**
 * A dog breed; a new one has a gestation period of 63 days.
 */
public class Breed extends AnimalBreed
{
	public Breed()
	{
		super(63);
	}

	protected AnimalBreed newBreed()
	{
		// Breeds the base class creates are dog breeds too, so they also get 63 days.
		return new Breed();
	}
}

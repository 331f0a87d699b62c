package com.renriRo.ranchManager.data.wildlifeBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreed;

/**
 * A wildlife breed; a new one has a gestation period of 200 days.
 */
public class Breed extends AnimalBreed
{
	public Breed()
	{
		super(200);
	}

	protected AnimalBreed newBreed()
	{
		// The base class builds wildlife breeds through this method rather than generic ones.
		return new Breed();
	}
}

package com.renriRo.ranchManager.data.sheepBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreed;

/**
 * A sheep breed; a new one has a gestation period of 147 days.
 */
public class Breed extends AnimalBreed
{
	public Breed()
	{
		// The 147 is the gestation period in days.
		super(147);
	}

	protected AnimalBreed newBreed()
	{
		return new Breed();
	}
}

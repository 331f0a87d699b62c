package com.renriRo.ranchManager.data.camelidBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreed;

/**
 * A camelid breed; a new one has a gestation period of 345 days.
 */
public class Breed extends AnimalBreed
{
	public Breed()
	{
		// 345 is the gestation period in days of every new camelid breed.
		super(345);
	}

	protected AnimalBreed newBreed()
	{
		return new Breed();
	}
}

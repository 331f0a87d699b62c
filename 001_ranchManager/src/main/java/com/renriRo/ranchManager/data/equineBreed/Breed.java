package com.renriRo.ranchManager.data.equineBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreed;

/**
 * A horse breed; a new one has a gestation period of 340 days.
 */
public class Breed extends AnimalBreed
{
	public Breed()
	{
		// A new horse breed gets a gestation period of 340 days.
		super(340);
	}

	protected AnimalBreed newBreed()
	{
		return new Breed();
	}
}

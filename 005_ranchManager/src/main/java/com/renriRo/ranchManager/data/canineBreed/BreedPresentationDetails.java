package com.renriRo.ranchManager.data.canineBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreedPresentationDetails;
import com.renriRo.ranchManager.ui.canineBreed.BreedPanel;

/**
 * Presentation details for the canine breed category: its title and the breed panel.
 */
public class BreedPresentationDetails extends AnimalBreedPresentationDetails
{
	public BreedPresentationDetails()
	{
		// The panel is passed as a constructor reference, so the base class decides when to create
		// it.
		super("S_CANINE_BREED_TITLE", BreedPanel::new);
	}
}

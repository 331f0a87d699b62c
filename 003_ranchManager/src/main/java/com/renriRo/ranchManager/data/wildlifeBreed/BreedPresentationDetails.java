package com.renriRo.ranchManager.data.wildlifeBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreedPresentationDetails;
import com.renriRo.ranchManager.ui.wildlifeBreed.BreedPanel;

/**
 * Presentation details for the wildlife breed category: its title and the breed panel.
 */
public class BreedPresentationDetails extends AnimalBreedPresentationDetails
{
	public BreedPresentationDetails()
	{
		// The title is a string key; BreedPanel::new lets the base class build the panel when it
		// needs one.
		super("S_WILDLIFE_BREED_TITLE", BreedPanel::new);
	}
}

package com.renriRo.ranchManager.data.camelidBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreedPresentationDetails;
import com.renriRo.ranchManager.ui.camelidBreed.BreedPanel;

/**
 * Presentation details for the camelid breed category: its title and the breed panel.
 */
public class BreedPresentationDetails extends AnimalBreedPresentationDetails
{
	public BreedPresentationDetails()
	{
		// The panel is passed as a constructor, not as a panel already made.
		super("S_CAMELID_BREED_TITLE", BreedPanel::new);
	}
}

package com.renriRo.ranchManager.data.sheepBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreedPresentationDetails;
import com.renriRo.ranchManager.ui.sheepBreed.BreedPanel;

/**
 * Presentation details for the sheep breed category: its title and the breed panel.
 */
public class BreedPresentationDetails extends AnimalBreedPresentationDetails
{
	public BreedPresentationDetails()
	{
		// The panel is given as a constructor reference, so each call makes a new BreedPanel.
		super("S_SHEEP_BREED_TITLE", BreedPanel::new);
	}
}

package com.renriRo.ranchManager.data.equineBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreedPresentationDetails;
import com.renriRo.ranchManager.ui.equineBreed.BreedPanel;

/**
 * Presentation details for the equine breed category: its title and the breed panel.
 */
public class BreedPresentationDetails extends AnimalBreedPresentationDetails
{
	public BreedPresentationDetails()
	{
		// The title is given as a string key. The panel is given as a constructor reference, so
		// each use builds a new panel.
		super("S_EQUINE_BREED_TITLE", BreedPanel::new);
	}
}

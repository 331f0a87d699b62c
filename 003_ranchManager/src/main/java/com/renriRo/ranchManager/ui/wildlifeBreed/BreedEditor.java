/*
 * Sets up the shared animal breed editor for the wildlife breed category, starting it on a new
 * Breed.
 */
package com.renriRo.ranchManager.ui.wildlifeBreed;

import com.renriRo.ranchManager.data.wildlifeBreed.Breed;
import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedEditor;

/**
 * Edits a wildlife breed.
 */
public class BreedEditor extends AnimalBreedEditor
{
	public BreedEditor()
	{
		super("WildlifeBreedCategory", "wildlifeBreed", new Breed());
	}
}

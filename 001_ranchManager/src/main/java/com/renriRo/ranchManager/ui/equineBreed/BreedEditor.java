/*
 * Edits a horse breed by giving the shared breed editor the equine category, a key and a new
 * Breed.
 */
package com.renriRo.ranchManager.ui.equineBreed;

import com.renriRo.ranchManager.data.equineBreed.Breed;
import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedEditor;

/**
 * Edits a horse breed.
 */
public class BreedEditor extends AnimalBreedEditor
{
	public BreedEditor()
	{
		super("EquineBreedCategory", "equineBreed", new Breed());
	}
}

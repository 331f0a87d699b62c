package com.renriRo.ranchManager.ui.canineBreed;

import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedNotesPanel;

/**
 * Edits a dog breed's notes.
 */
public class BreedNotesPanel extends AnimalBreedNotesPanel
{
}

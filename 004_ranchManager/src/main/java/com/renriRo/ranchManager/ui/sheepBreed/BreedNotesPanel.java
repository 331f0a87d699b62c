package com.renriRo.ranchManager.ui.sheepBreed;

import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedNotesPanel;

/**
 * Edits a sheep breed's notes.
 */
public class BreedNotesPanel extends AnimalBreedNotesPanel
{
}

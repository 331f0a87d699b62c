package com.renriRo.ranchManager.ui.wildlifeBreed;

import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedNotesPanel;

/**
 * Edits a wildlife breed's notes.
 */
public class BreedNotesPanel extends AnimalBreedNotesPanel
{
}

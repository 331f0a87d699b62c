package com.renriRo.ranchManager.ui.camelidBreed;

import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedNotesPanel;

/**
 * Edits a camelid breed's notes.
 */
public class BreedNotesPanel extends AnimalBreedNotesPanel
{
}

package com.renriRo.ranchManager.ui.equineBreed;

import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedNotesPanel;

/**
 * Edits a horse breed's notes.
 */
public class BreedNotesPanel extends AnimalBreedNotesPanel
{
}

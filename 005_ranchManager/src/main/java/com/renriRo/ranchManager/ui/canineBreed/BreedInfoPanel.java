package com.renriRo.ranchManager.ui.canineBreed;

import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedInfoPanel;

/**
 * Edits a dog breed's name, purebred module and gestation period.
 */
public class BreedInfoPanel extends AnimalBreedInfoPanel
{
}

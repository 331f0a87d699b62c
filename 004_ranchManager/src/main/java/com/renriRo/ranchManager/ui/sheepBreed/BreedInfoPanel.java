package com.renriRo.ranchManager.ui.sheepBreed;

import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedInfoPanel;

/**
 * Edits a sheep breed's name, purebred module and gestation period.
 */
public class BreedInfoPanel extends AnimalBreedInfoPanel
{
}

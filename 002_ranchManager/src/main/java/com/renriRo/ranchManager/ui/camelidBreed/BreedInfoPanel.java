package com.renriRo.ranchManager.ui.camelidBreed;

import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedInfoPanel;

/**
 * Edits a camelid breed's name, purebred module and gestation period.
 */
public class BreedInfoPanel extends AnimalBreedInfoPanel
{
}

package com.renriRo.ranchManager.ui.wildlifeBreed;

import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedInfoPanel;

/**
 * Edits a wildlife breed's name, purebred module and gestation period.
 */
public class BreedInfoPanel extends AnimalBreedInfoPanel
{
}

package com.renriRo.ranchManager.ui.equineBreed;

import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedInfoPanel;

/**
 * Edits a horse breed's name, purebred module and gestation period.
 */
public class BreedInfoPanel extends AnimalBreedInfoPanel
{
}

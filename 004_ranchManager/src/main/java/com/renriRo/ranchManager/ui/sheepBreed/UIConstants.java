package com.renriRo.ranchManager.ui.sheepBreed;

/**
 * The strings and images of the sheep breed category: those of every breed category.
 */
public class UIConstants extends com.renriRo.ranchManager.ui.animalBreed.UIConstants
{
}

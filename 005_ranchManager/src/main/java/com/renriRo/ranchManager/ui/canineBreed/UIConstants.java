package com.renriRo.ranchManager.ui.canineBreed;

/**
 * The strings and images of the canine breed category: those of every breed category.
 */
public class UIConstants extends com.renriRo.ranchManager.ui.animalBreed.UIConstants
{
}

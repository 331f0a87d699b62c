package com.renriRo.ranchManager.ui.camelidBreed;

/**
 * The strings and images of the camelid breed category: those of every breed category.
 */
public class UIConstants extends com.renriRo.ranchManager.ui.animalBreed.UIConstants
{
}

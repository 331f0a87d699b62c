package com.renriRo.ranchManager.ui.wildlifeBreed;

/**
 * The strings and images of the wildlife breed category: those of every breed category.
 */
public class UIConstants extends com.renriRo.ranchManager.ui.animalBreed.UIConstants
{
}

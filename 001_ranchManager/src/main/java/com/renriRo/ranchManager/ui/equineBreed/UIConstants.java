package com.renriRo.ranchManager.ui.equineBreed;

/**
 * The strings and images of the equine breed category: those of every breed category.
 */
public class UIConstants extends com.renriRo.ranchManager.ui.animalBreed.UIConstants
{
}

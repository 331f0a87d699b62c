package com.renriRo.ranchManager.data.wildlife;

/**
 * The first event of an animal, dated on its birth date; the type manager moves it when the birth
 * date changes.
 */
public abstract class InitialAnimalEvent extends AnimalEvent
{
}

/*
 * Holds an animal and an integer level as public fields set by the constructor; it has no other
 * behavior.
 */
package com.renriRo.ranchManager.utils;

import com.renriRo.ranchManager.data.model.AnimalType;

/*******************************************************************************
 * InbreedDetails.java: Contains pedigree loop detail information.
 ******************************************************************************/
public class InbreedDetails 
{
public InbreedDetails(AnimalType srcAnimalVal,int lvlVal) 
{
    sourceAnimal = srcAnimalVal;
    level = lvlVal;
}

// globals
public int level = 0;
public AnimalType sourceAnimal = null;
}

/*
 * Contract an animal entity meets beyond ParentEntity. Gender, birth date, sire and dam ids, and
 * the generic parent objects support pedigree panels, inbreeding checks, offspring lookup by year
 * and a check for whether the animal is managed on a date.
 */
package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.ui.main.GenericPedigreePanel;
import com.renriRo.ranchManager.ui.main.InbreedResultNode;

import java.util.Vector;

/***************************************************************************************
*	Defines an animal type
***************************************************************************************/
public interface AnimalType extends ParentEntity
{    
        public int getGender();
        public Date getBirthDate();
        public String getSireId();
        public String getDamId();
        public int getDaysToAdult();
        public AnimalType[] getOffspringForYear(int year);
        public GenericPedigreePanel createGenericPedigreePanel();
        /**
         * Takes two ancestor arrays and a flag for also checking offspring.
         */
        public InbreedResultNode getRootInbredResultNode(AnimalType[] primaryAncestors, AnimalType[] secondaryAncestors, boolean checkOffspring);
        
        public AnimalType getGenericSire();
        public AnimalType getGenericDam();
        
        public boolean isManagedOn(Date date);
        
        public String getAttributeText(int attributeIndex, int nestedAttributeIndex);
        /**
         * Both image methods append into the caller's Vector rather than returning a new one.
         */
        public void appendImageNames(Vector<String> imageNames);
        public void appendMissingImageNames(Vector<String> imageNames);
}

package com.renriRo.ranchManager.ui.canine.herdSire;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.ui.canine.CanineAnimalPanel;
import com.renriRo.ranchManager.ui.canine.CanineAnimalTablePage;

/**
 * The year's sires: the males managed in the year and born before it, with their age,
 * registration and owner.
 */
public class CanineAnimalHerdSirePage extends CanineAnimalTablePage {

    public CanineAnimalHerdSirePage(CanineAnimalPanel parent) {
        super(parent, CanineAnimalPanel.VIEW_HERD_SIRES, "S_HERD_SIRES_SHORT_TIP", new int[] { 0, 1, 13, 38, 15, 6, 28 });
    }

    protected boolean shows(CanineAnimal animal, int year) {
        // The year test is strict, so a male born in the year shown is left out.
        return animal.getGender() == CanineAnimal.MALE && animal.isManagedForYear(year) && animal.getBirthDate().getYear() < year;
    }
}

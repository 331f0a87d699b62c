package com.renriRo.ranchManager.ui.canine.herdDam;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.ui.canine.CanineAnimalPanel;
import com.renriRo.ranchManager.ui.canine.CanineAnimalTablePage;

/**
 * The year's dams, the category's first view: the females managed in the year and born before
 * it, with their age, last litter, due dates, sire exposure and litter size. Being the first
 * view, it lists them from the start.
 */
public class CanineAnimalHerdDamPage extends CanineAnimalTablePage {

    public CanineAnimalHerdDamPage(CanineAnimalPanel parent) {
        super(parent, CanineAnimalPanel.VIEW_HERD_DAMS, "S_HERD_DAMS_SHORT_TIP", new int[] { 0, 1, 13, 38, 49, 33, 34, 35, 36, 45 });
        // Only this page fills its table when it is made. The sire and unmanaged pages do not call
        // updateModel here.
        updateModel();
    }

    protected boolean shows(CanineAnimal animal, int year) {
        // The year test is strict, so a female born in the year shown is left out.
        return animal.getGender() == CanineAnimal.FEMALE && animal.isManagedForYear(year) && animal.getBirthDate().getYear() < year;
    }
}

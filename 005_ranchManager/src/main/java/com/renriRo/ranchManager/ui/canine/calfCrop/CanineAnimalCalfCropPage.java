package com.renriRo.ranchManager.ui.canine.calfCrop;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.ui.canine.CanineAnimalPanel;
import com.renriRo.ranchManager.ui.canine.CanineAnimalTablePage;
import com.renriRo.ranchManager.ui.widgets.RanchManagerTableModel;

/**
 * The year's litters: the managed pups born in the year, by dam, with their birth, sire and
 * litter size.
 */
public class CanineAnimalCalfCropPage extends CanineAnimalTablePage {

    public CanineAnimalCalfCropPage(CanineAnimalPanel parent) {
        super(parent, CanineAnimalPanel.VIEW_CALF_CROP, "S_CALF_CROP_SHORT_TIP", new int[] { 11, 0, 1, 9, 15, 16, 10, 45, 37 });
        m_sortColumn = 0;
        m_sortDirection = RanchManagerTableModel.SORT_ASCENDING;
    }

    /**
     * A dog is listed only when it was born in the given year and is also managed for that same
     * year. A pup born that year but not managed is left out.
     */
    protected boolean shows(CanineAnimal animal, int year) {
        return animal.getBirthDate().getYear() == year && animal.isManagedForYear(year);
    }
}

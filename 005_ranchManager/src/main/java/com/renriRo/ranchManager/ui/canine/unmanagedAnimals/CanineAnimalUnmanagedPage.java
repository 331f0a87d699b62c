package com.renriRo.ranchManager.ui.canine.unmanagedAnimals;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.ui.canine.CanineAnimalPanel;
import com.renriRo.ranchManager.ui.canine.CanineAnimalTablePage;

/**
 * The dogs outside the herd in the year: those of owners the ranch does not manage, those kept
 * for their pedigree only, and those sold or dead by the year's end.
 */
public class CanineAnimalUnmanagedPage extends CanineAnimalTablePage {

    public CanineAnimalUnmanagedPage(CanineAnimalPanel parent) {
        super(parent, CanineAnimalPanel.VIEW_UNMANAGED, "S_UNMANAGED_ANIMALS_SHORT_TIP", new int[] { 0, 1, 9, 13, 15, 28, 39 });
    }

    protected boolean shows(CanineAnimal animal, int year) {
        // A dog counts as gone from the year of its sale or death onward, so it stays listed in
        // every later year.
        boolean gone = (animal.getStatus() == CanineAnimal.STATUS_SOLD || animal.getStatus() == CanineAnimal.STATUS_DEAD)
            && animal.getStatusDate().getYear() <= year;
        // The null check comes first, so a dog without an owner never reaches isManaged.
        return animal.getOwner() == null || !animal.getOwner().isManaged() || animal.getStatus() == CanineAnimal.STATUS_REFERENCE || gone;
    }
}

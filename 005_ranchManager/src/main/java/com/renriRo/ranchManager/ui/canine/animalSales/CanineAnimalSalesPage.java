package com.renriRo.ranchManager.ui.canine.animalSales;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.ui.canine.CanineAnimalPanel;
import com.renriRo.ranchManager.ui.canine.CanineAnimalTablePage;

/**
 * The year's sales: the managed dogs marked for sale and the dogs sold in the year, with their
 * purchase and sale dates and prices.
 */
public class CanineAnimalSalesPage extends CanineAnimalTablePage {

    public CanineAnimalSalesPage(CanineAnimalPanel parent) {
        super(parent, CanineAnimalPanel.VIEW_SALES, "S_ANIMAL_SALES_SHORT_TIP", new int[] { 0, 1, 9, 13, 15, 41, 42, 43, 44, 28 });
    }

    protected boolean shows(CanineAnimal animal, int year) {
        // A dog sold in the year shows even if it is no longer managed. A dog marked for sale
        // shows only in a year it is managed.
        return animal.isSoldInYear(year) || (animal.getMarkForSale() && animal.isManagedForYear(year));
    }
}

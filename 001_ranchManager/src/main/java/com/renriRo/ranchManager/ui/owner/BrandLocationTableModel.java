/*
 * Fills an enum table model with the fixed brand locations and a column title, each name loaded
 * from the owner UI strings.
 */
package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.utils.EnumItem;
import com.renriRo.ranchManager.utils.EnumTableModel;
import com.renriRo.ranchManager.utils.SortedVector;

/**
 * Lists the body locations a brand can be placed on, keyed by the codes 0 to 5 that Brand stores.
 */
public class BrandLocationTableModel extends EnumTableModel
{


	public BrandLocationTableModel()
	{
		m_data = new SortedVector();

		// Codes 0 to 2 are the left side and 3 to 5 the right, each running shoulder, center, hip.
		m_data.addSortedElement(new EnumItem(0, UIConstants.loadString("S_LEFT_SHOULDER")));
		m_data.addSortedElement(new EnumItem(1, UIConstants.loadString("S_LEFT_CENTER")));
		m_data.addSortedElement(new EnumItem(2, UIConstants.loadString("S_LEFT_HIP")));
		m_data.addSortedElement(new EnumItem(3, UIConstants.loadString("S_RIGHT_SHOULDER")));
		m_data.addSortedElement(new EnumItem(4, UIConstants.loadString("S_RIGHT_CENTER")));
		m_data.addSortedElement(new EnumItem(5, UIConstants.loadString("S_RIGHT_HIP")));

		m_title = UIConstants.loadString("S_BRAND_LOCATION_LABEL");

	}
}

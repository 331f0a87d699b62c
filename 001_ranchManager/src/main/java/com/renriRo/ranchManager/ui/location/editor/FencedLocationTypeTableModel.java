/*
 * Builds a fixed list of four fenced location types, with ids 0 to 3, each labelled by a localized
 * string and added to a sorted vector. The table model's title is also loaded as a localized
 * string.
 */
package com.renriRo.ranchManager.ui.location.editor;

import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.utils.EnumItem;
import com.renriRo.ranchManager.utils.EnumTableModel;
import com.renriRo.ranchManager.utils.SortedVector;

public class FencedLocationTypeTableModel extends EnumTableModel
{
	public FencedLocationTypeTableModel()
	{
		super();
		// Items are added with addSortedElement, so their final order in m_data is set by the
		// sorted vector, not by the order of these calls.
		m_data = new SortedVector();
		EnumItem [] items = new EnumItem[4];
		items[0] = new EnumItem(0, UIConstants.loadString("S_PASTURE"));
		m_data.addSortedElement(items[0]);
		items[1] = new EnumItem(1, UIConstants.loadString("S_CORRAL"));
		m_data.addSortedElement(items[1]);
		items[2] = new EnumItem(2, UIConstants.loadString("S_PEN"));
		m_data.addSortedElement(items[2]);
		items[3] = new EnumItem(3, UIConstants.loadString("S_FARM_LAND"));
		m_data.addSortedElement(items[3]);
		
		m_title = UIConstants.loadString("S_LOCATION_TYPE_LABEL");
	}
}

/*
 * Builds a fixed enumeration model of the twelve months, mapping ids 1 to 12 to the full month
 * names returned by UIConstants, with a title loaded from resources. All the data is filled in
 * during construction and nothing here changes it afterwards.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.utils.EnumItem;
import com.renriRo.ranchManager.utils.EnumTableModel;
import com.renriRo.ranchManager.utils.SortedVector;

/**
 * Provide full month table model
 */
public class FullMonthTableModel extends EnumTableModel
{
	/**
	 * class Constructor
	 */
	public FullMonthTableModel() {
		// m_data and m_title are inherited from EnumTableModel and are filled in here.
		m_data = new SortedVector();
    
		EnumItem item;
		// Each id equals the month number passed to the name lookup. Items are added through
		// addSortedElement, so the final order is decided by SortedVector.
		item = new EnumItem(1, UIConstants.getFullMonthFromNumber((short) 1));
		m_data.addSortedElement(item);
		item = new EnumItem(2, UIConstants.getFullMonthFromNumber((short) 2));
		m_data.addSortedElement(item);
		item = new EnumItem(3, UIConstants.getFullMonthFromNumber((short) 3));
		m_data.addSortedElement(item);
		item = new EnumItem(4, UIConstants.getFullMonthFromNumber((short) 4));
		m_data.addSortedElement(item);
		item = new EnumItem(5, UIConstants.getFullMonthFromNumber((short) 5));
		m_data.addSortedElement(item);
		item = new EnumItem(6, UIConstants.getFullMonthFromNumber((short) 6));
		m_data.addSortedElement(item);
		item = new EnumItem(7, UIConstants.getFullMonthFromNumber((short) 7));
		m_data.addSortedElement(item);
		item = new EnumItem(8, UIConstants.getFullMonthFromNumber((short) 8));
		m_data.addSortedElement(item);
		item = new EnumItem(9, UIConstants.getFullMonthFromNumber((short) 9));
		m_data.addSortedElement(item);
		item = new EnumItem(10, UIConstants.getFullMonthFromNumber((short) 10));
		m_data.addSortedElement(item);
		item = new EnumItem(11, UIConstants.getFullMonthFromNumber((short) 11));
		m_data.addSortedElement(item);
		item = new EnumItem(12, UIConstants.getFullMonthFromNumber((short) 12));
		m_data.addSortedElement(item);
    
		// The model title comes from the S_MONTH_TITLE resource string.
		m_title = UIConstants.loadString("S_MONTH_TITLE");
	}
}

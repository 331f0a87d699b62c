/*
 * Builds the fixed list of months that auto-completing month fields match against, pairing each
 * month number from 1 to 12 with the name UIConstants.getMonthFromNumber gives for it. The entries
 * go into a sorted vector, and the model's title comes from a string resource.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.utils.EnumItem;
import com.renriRo.ranchManager.utils.EnumTableModel;
import com.renriRo.ranchManager.utils.SortedVector;

/**
 * The monthTableModel is a sub-class of EnumTableModel.  It implements the table model
 * function for the most auto-completed month fields.
 */
public class MonthTableModel extends EnumTableModel {

	/**
	 * Default constructor for the MonthTableModel, fills in the twelve months and the title
	 */
	public MonthTableModel() 
	{
	    // A new SortedVector is assigned first, so after construction the model holds just the
	    // twelve entries added below.
	    m_data = new SortedVector();
	    // Each EnumItem pairs the month number with its name, for example 3 with the name returned
	    // for (short)3.
	    EnumItem month = new EnumItem(1,UIConstants.getMonthFromNumber((short)1));
	    m_data.addSortedElement(month);
	    month = new EnumItem(2,UIConstants.getMonthFromNumber((short)2));
	    m_data.addSortedElement(month);
	    month = new EnumItem(3,UIConstants.getMonthFromNumber((short)3));
	    m_data.addSortedElement(month);
	    month = new EnumItem(4,UIConstants.getMonthFromNumber((short)4));
	    m_data.addSortedElement(month);
	    month = new EnumItem(5,UIConstants.getMonthFromNumber((short)5));
	    m_data.addSortedElement(month);
	    month = new EnumItem(6,UIConstants.getMonthFromNumber((short)6));
	    m_data.addSortedElement(month);
	    month = new EnumItem(7,UIConstants.getMonthFromNumber((short)7));
	    m_data.addSortedElement(month);
	    month = new EnumItem(8,UIConstants.getMonthFromNumber((short)8));
	    m_data.addSortedElement(month);
	    month = new EnumItem(9,UIConstants.getMonthFromNumber((short)9));
	    m_data.addSortedElement(month);
	    month = new EnumItem(10,UIConstants.getMonthFromNumber((short)10));
	    m_data.addSortedElement(month);
	    month = new EnumItem(11,UIConstants.getMonthFromNumber((short)11));
	    m_data.addSortedElement(month);
	    month = new EnumItem(12,UIConstants.getMonthFromNumber((short)12));
	    m_data.addSortedElement(month);
	    // The title is looked up from the S_MONTH_TITLE string resource once, when the model is
	    // built.
	    m_title = UIConstants.loadString("S_MONTH_TITLE");
	}
}

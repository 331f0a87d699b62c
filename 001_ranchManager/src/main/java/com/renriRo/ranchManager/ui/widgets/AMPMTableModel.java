/*
 * Builds a fixed two-row enum model that pairs the AM and PM codes with localized labels, under a
 * localized title.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.utils.EnumItem;
import com.renriRo.ranchManager.utils.EnumTableModel;
import com.renriRo.ranchManager.utils.SortedVector;

public class AMPMTableModel
	extends EnumTableModel
{
	public AMPMTableModel()
	{
		//add a am
		m_data = new SortedVector();		
		EnumItem empItem = new EnumItem(AMPM.AM, UIConstants.loadString("S_AM"));
		m_data.addSortedElement( empItem );
		empItem = new EnumItem(AMPM.PM, UIConstants.loadString("S_PM"));
		m_data.addSortedElement( empItem );
		m_title = UIConstants.loadString("S_AM_PM");				
	}
}

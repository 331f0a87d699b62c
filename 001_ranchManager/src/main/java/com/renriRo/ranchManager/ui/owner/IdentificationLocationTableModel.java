/*
 * Supplies the two identification location choices as integer codes 0 and 1 with localized labels,
 * plus a localized title, for a table built on EnumTableModel.
 */
package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.utils.EnumItem;
import com.renriRo.ranchManager.utils.EnumTableModel;
import com.renriRo.ranchManager.utils.SortedVector;

public class IdentificationLocationTableModel extends EnumTableModel
{


	public IdentificationLocationTableModel()
	{
		m_data = new SortedVector();

		// 0 = right ear, 1 = left ear
		EnumItem item = new EnumItem(0, UIConstants.loadString("S_RIGHT_EAR"));
		m_data.addSortedElement(item);

		item = new EnumItem(1, UIConstants.loadString("S_LEFT_EAR"));
		m_data.addSortedElement(item);

		m_title = UIConstants.loadString("S_IDENTIFICATION_LOCATION");

	}
}

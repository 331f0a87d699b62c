/*
 * Fills the enumeration model behind the owner colour picker with ten fixed entries and a
 * localized column title. Each entry pairs a packed RGB integer with a localized name. That
 * integer is what OwnerColorPanel stores on the owner and turns back into a Color for its tag
 * icon.
 */
package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.utils.EnumItem;
import com.renriRo.ranchManager.utils.EnumTableModel;
import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.Color;

public class ColorTableModel extends EnumTableModel
{


    public ColorTableModel()
    {
        m_data = new SortedVector();

		EnumItem item = new EnumItem(Color.white.getRGB(), UIConstants.loadString("S_WHITE"));
		m_data.addSortedElement(item);

		item = new EnumItem(Color.black.getRGB(), UIConstants.loadString("S_BLACK"));
		m_data.addSortedElement(item);

		item = new EnumItem(Color.yellow.getRGB(), UIConstants.loadString("S_YELLOW"));
		m_data.addSortedElement(item);

		// getRGB packs the colour as ARGB with full alpha, so new Color(0, 162, 0) gives
		// 0xFF00A200. The new Color(int) calls in OwnerColorPanel ignore the alpha byte and
		// rebuild the same green from the low 24 bits.
		item = new EnumItem((new Color(0, 162, 0)).getRGB(), UIConstants.loadString("S_GREEN"));
		m_data.addSortedElement(item);

		item = new EnumItem((new Color(162, 0, 0)).getRGB(), UIConstants.loadString("S_RED"));
		m_data.addSortedElement(item);

		item = new EnumItem((new Color(124, 0, 140)).getRGB(), UIConstants.loadString("S_PURPLE"));
		m_data.addSortedElement(item);

		item = new EnumItem(Color.blue.getRGB(), UIConstants.loadString("S_BLUE"));
		m_data.addSortedElement(item);

		item = new EnumItem((new Color(152, 87, 0)).getRGB(), UIConstants.loadString("S_BROWN"));
		m_data.addSortedElement(item);

		item = new EnumItem((new Color(227, 115, 40)).getRGB(), UIConstants.loadString("S_ORANGE"));
		m_data.addSortedElement(item);

		item = new EnumItem((new Color(255, 137, 137)).getRGB(), UIConstants.loadString("S_PINK"));
		m_data.addSortedElement(item);

		m_title = UIConstants.loadString("S_COLOR_LABEL");
	}
}

package com.renriRo.ranchManager.redDeerModule.ui;

import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextFieldModel;
import com.renriRo.ranchManager.utils.SortedVector;

/**
 * Fixed, read-only list of harvest methods for an auto-complete field, kept sorted by their loaded
 * text.
 */
public class HarvestMethodTableModel extends AutoCompleteTextFieldModel {
	/**
	 * Creates a table model for methods of harvest for a deer.
	 */
	public HarvestMethodTableModel() {
		// Entries are sorted as added, so the order here does not set the display order; row order
		// follows the localized strings.
		m_data = new SortedVector();
		m_data.addSortedElement(UIConstants.loadString("S_DROPPED"));
		m_data.addSortedElement(UIConstants.loadString("S_ARCHERY"));
		m_data.addSortedElement(UIConstants.loadString("S_CROSSBOW"));
		m_data.addSortedElement(UIConstants.loadString("S_HAND_GUN"));
		m_data.addSortedElement(UIConstants.loadString("S_MODERN_ARMS"));
		m_data.addSortedElement(UIConstants.loadString("S_MUZZLE_LOADER"));
		m_data.addSortedElement(UIConstants.loadString("S_PRIMITIVE_ARMS"));
		m_data.addSortedElement(UIConstants.loadString("S_DELAYED_ENTRY"));
		m_data.addSortedElement(UIConstants.loadString("S_INCIDENTAL_ACQUISITION"));
		m_title = UIConstants.loadString("S_HARVEST_METHOD_LABEL");
	}
	/**
	 * Returns the class of the column
	 */
	public Class getColumnClass(int column) {
		return String.class;
	}
	
	/**
	 * Methods can't be set.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}
	
	/**
	 * Nothing in the list can be changed.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	
	/**
	 * Returns the title.
	 */
	public String getColumnName (int columnIndex) {
		return m_title;
	}
	
	/**
	 * Returns the number of methods.
	 */
	public int getRowCount() {
		return m_data.size();
	}
	
	/**
	 * All methods are in one column.
	 */
	public int getColumnCount() {
		return 1;
	}
	
	/**
	 * Returns the methodData specified at the given index.
	 */
	public Object getValueAt(int row, int col) {
		// Rows index the sorted vector, so row 0 is the first loaded string in sort order.
		return m_data.elementAt(row).toString();
	}
	
	protected String m_title = "";
}

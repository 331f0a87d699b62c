package com.renriRo.ranchManager.whiteTailModule.ui;

import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextFieldModel;
import com.renriRo.ranchManager.utils.SortedVector;

/**
 * This class is the table model that get used with the autoCompleteTextField.
 * It must provide a toString method which is used when displayed in the
 * textField, or when nothing is selected in the table.
 */

public class HarvestMethodTableModel extends AutoCompleteTextFieldModel
	{
	/**
	 * Simple constructor that populates the list of harvest methods.
	 */
	public HarvestMethodTableModel()
		{
		// A SortedVector keeps the entries in sorted order, so the order of the adds below does
		// not set the display order.
		m_data = new SortedVector();
		
		// Entries are loaded as localized strings, so the sorted order depends on the current
		// language.
		m_data.addSortedElement(UIConstants.loadString("S_DROPPED"));
		m_data.addSortedElement(UIConstants.loadString("S_ARCHERY"));
		m_data.addSortedElement(UIConstants.loadString("S_CROSSBOW"));
		m_data.addSortedElement(UIConstants.loadString("S_HAND_GUN"));
		m_data.addSortedElement(UIConstants.loadString("S_MODERN_ARMS"));
		m_data.addSortedElement(UIConstants.loadString("S_MUZZLE_LOADER"));
		m_data.addSortedElement(UIConstants.loadString("S_PRIMITIVE_ARMS"));
		m_data.addSortedElement(UIConstants.loadString("S_DELAYED_ENTRY"));
		m_data.addSortedElement(UIConstants.loadString("S_INCIDENTAL_ACQUISITION"));		
		
		// The title is loaded here because getColumnName returns it for the only column.
		m_title = UIConstants.loadString("S_HARVEST_METHOD_LABEL");
		}

	/**
	 * This method returns the class of an object in a column.
	 */
	public Class getColumnClass(int column)
		{
		return String.class;
		}
	/**
	 * This method is used to set the value of a cell, however in auto completing
	 * tables this method is really never used. Instead the setCompletedValue
	 * method is used.
	 */
	public void setValueAt(Object value, int row, int col)
		{
		}

	/**
	 * This method is used to determine if cells can be edited and is used by
	 * the table. No cell can be edited.
	 */
	public boolean isCellEditable(int row, int column)
		{
		return false;
		}

	/**
	 * This method is used to return the column names of the auto complete text
	 * field model. When it is an AutoCompleteTextField there is only one column,
	 * the column used to write to the text field when something is selected.
	 */
	public String getColumnName(int column)
		{
		return m_title;
		}

	/**
	 * This method is used to return the number of rows in the data.
	 */
	public int getRowCount()
		{
		return m_data.size();
		}

	/**
	 * This method is used to return the number of columns in this model. In this
	 * case it will only be one (the harvest method).
	 */
	public int getColumnCount()
		{
		// Only one column exists, the one written to the text field when a row is selected.
		return 1;
		}

	/**
	 * This method is used to return the value at a particular row and column. It
	 * will just return the harvest method text of the row.
	 */
	public Object getValueAt(int row, int col)
		{
		// Rows index straight into the sorted vector, so the row must lie between zero and the row
		// count minus one.
		return m_data.elementAt(row).toString();
		}

	/**
	 * This member variable is used to hold the title of the column. This
	 * member should be set in the constructor.
	 */
	protected String m_title = "";
	}

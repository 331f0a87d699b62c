package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Provides the "source code" for an AutoCompleteTextField.  This model
 * is a list of objects that are sorted (by default in alphabetical order);
 * or if a different sort order was used, the SortedVector should be passed 
 * in at construction time.
 */
public abstract class AutoCompleteTextFieldModel
	extends AbstractTableModel 
{
	/**
	 * Construct a model using the supplied data.
	 * @param objects The source code for the model. Note that the 
	 * model takes ownership of the vector passed in by this parameter.
	 */
	public AutoCompleteTextFieldModel(SortedVector objects)
	{
		m_data = objects;
	}
	
	/**
	 * Construct an empty data model.
	 */
	public AutoCompleteTextFieldModel()
	{
		m_data = new SortedVector();
	}
	
	/**
	 * Returns the name of the column at <B>columnIndex</B>. This is used
	 * to initialize the table's column header name. Note: this name does
	 * not need to be unique; two columns in a table can have the same name.
	 *
	 *@param columnIndex	the index of the column
	 *@return the name of the column
	 */
	public abstract String getColumnName(int columnIndex);

	/**
	 * Returns the number of rows in the model. A
	 * <B>AutoCompleteTextField</B> uses this method to determine how many
	 * rows it should create and display. This method should be
	 * quick, as it is called frequently during rendering.
	 *
	 *@return the number of rows in the model
	 *@see #getColumnCount
	 */
	public abstract int getRowCount();
	
	/**
	 * Returns the number of columns in the model. A
	 * <B>AutoCompleteTextField</B> uses this method to determine how many
	 * columns it should create and display by default.
	 *
	 *@return the number of columns in the model
	 *@see #getRowCount
	 */
	public abstract int getColumnCount();

	/**
	 * Returns the value for the cell at <B>columnIndex</B> and
	 * <B>rowIndex</B>.
	 *
	 *@param	rowIndex	the row whose value is to be looked up
	 *@param	columnIndex 	the column whose value is to be looked up
	 *@return	the value Object at the specified cell
	 */
	public abstract Object getValueAt(int rowIndex, int columnIndex);
	
	/**
	 * Returns true if the cell at <B>rowIndex</B> and 
	 * <B>columnIndex</B> is editable.  That is, the 
	 * <B>getValueAt</B> of the cell may be changed.
	 *
	 *@param rowIndex			the row whose value is to be looked up
	 *@param columnIndex 		 the column whose value is to be looked up
	 *@return true if the cell is editable
	 *@see #setValueAt
	 */
	public abstract boolean isCellEditable(int rowIndex, int columnIndex);
		
	/**
	 * Sets the value in the cell at <B>columnIndex</B> and
	 * <B>rowIndex</B> to <B>aValue</B>.
	 *
	 *@param aValue		 the new value
	 *@param rowIndex 	 the row whose value is to be changed
	 *@param columnIndex 	 the column whose value is to be changed
	 *@see #getValueAt
	 *@see #isCellEditable
	 */
	public abstract void setValueAt(Object aValue, int rowIndex, int columnIndex);
	
	/**
	 * Returns the class type of the column.
	 * @param columnIndex the column to retrieve the class type from.
	 * @returns the class type of the column.
	 */
	public abstract Class getColumnClass(int columnIndex);

	/**
	 * Deletes all rows that are specified in the input argument. 
	 * @param rowIndices The row indices to be deleted.
	 */
	public void deleteRows(int[] rowIndices)
	{
		//build list of indexed objects
		Vector deleteList = new Vector( rowIndices.length + 1 );
		
		for( int idx = 0; idx < rowIndices.length; ++idx )
		{
			deleteList.addElement(m_data.elementAt(rowIndices[idx]));
		}
		
		//now remove them
		for( int idx = 0; idx < deleteList.size(); ++idx )
		{
			m_data.removeElement(deleteList.elementAt(idx));
		}	
		
		fireTableDataChanged();
	}	

	/**
	 * Insert a new object into the list.
	 * @param object The object to be added.
	 */
	public void insertObject( Object object )
	{
		m_data.addSortedElement(object);
		fireTableDataChanged();
	}

	/**
	 * Figure out the range of object that matches the input string.
	 * @param s The string to match on.
	 * @returns The starting index into the list of a matching object. INVALID_ROW if no 
	 * matching objects were found.
	 */
	protected int getIndexOfMatchingEntry( String s )
	{			
		// Relies on m_data being sorted in the same case-insensitive order the search compares
		// with.
		m_data.toArray();
		// Lower-cases the search string because matches are tested against lower-cased items. An
		// empty list gives a last index of minus one and returns -1.
		return binarySearch( m_data.toArray(), s.toLowerCase(), 0, m_data.toArray().length-1);		
	}
	
	public Object elementAt( int idx )
	{
		return m_data.elementAt(idx);
	}
	
	public SortedVector getData()
	{
		return m_data;
	}

	/**
	 * Returns the string as it appears in the table column for sorting.
	 * @param row the row number to retrieve the string from.
	 * @returns The string as it appears in the table column for sorting.
	 */
	public String getKeyAt( int row )
	{
		return m_data.elementAt(row).toString();
	}

	/**
	 * This performs a standard binary search of the list, but instead of looking
	 * for an exact match, it looks for a partial match to the input field and
	 * then walks back to the first occurrence (based on the list being sorted)
	 * of the match.
	 * 
	 * @param list The sorted objects to search.
	 * @param searchString The partial string that will be used to match on.
	 * @param firstItem The item to begin the search with.
	 * @param lastItem The item to end the search with.
	 * @returns The index of the first occurrence of a string that matches. -1 if no match is
	 * found.
	 */
	protected int binarySearch( Object[] list, String searchString, int firstItem, int lastItem)
	{
		// Test for no match first
		if (firstItem > lastItem) return -1;
	
		// Find the midpoint
		int midPoint = (firstItem + lastItem) / 2;
	
		// Now check to see if the string we're looking for is
		// less than, equal to, or greater than the current string.
		// The comparison is case-insensitive so it behaves like
		// most auto-complete fields.
		Object list_item = list[midPoint];
		// A match means the item starts with the search string, ignoring case; "ab" matches
		// "Abbot".
		String item = list_item.toString().toLowerCase();
		
		//check for a match
		if( item.indexOf(searchString) == 0 )
		{
			//walk backwards to the first match
			if( midPoint == 0 )
			{
				return midPoint;			
			}
			else
			{
				// Sorting puts all items with the same prefix next to each other, so walking back
				// stops at the first of them; with "Ab", "Abc", "Abd" found at 2 it returns 0.
				while(true)
				{
					--midPoint;
					list_item = list[midPoint];			
					item = list_item.toString().toLowerCase();	
					if( item.indexOf(searchString) != 0 )
						return (midPoint+1);

					//make sure we are still looking through the list
					if( midPoint == 0 )
					{
						return 0;
					}			
				}				
			}
		}
		// No prefix match here, so the search goes left when the item sorts after the search
		// string and right otherwise.
		if( (list_item.toString().compareToIgnoreCase(searchString)) > 0)
		{
			return binarySearch(list, searchString, firstItem, midPoint - 1);
		}
		else
		{
			return binarySearch(list, searchString, midPoint + 1, lastItem);
		}	   
	}	

	/**
	 * Sorted list of objects that make up the contents of this model.
	 */
	protected SortedVector m_data = null;	
	
	/** This represents the invalid row index. */
	public static final int INVALID_ROW = -1;

}

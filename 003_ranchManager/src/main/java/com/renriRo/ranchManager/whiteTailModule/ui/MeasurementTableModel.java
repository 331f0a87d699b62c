package com.renriRo.ranchManager.whiteTailModule.ui;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.ui.reports.PrintableTableModel;
import com.renriRo.ranchManager.ui.widgets.RanchManagerTableModel;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;
import com.renriRo.ranchManager.whiteTailModule.data.WhiteTailMeasurementData;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This class implements the table model needed to display the white tail
 * measurement data. See the explanation of the table model class from JavaSoft
 * for more details.
 */

public class MeasurementTableModel implements RanchManagerTableModel, PrintableTableModel
	{
	/**
	 * This contstuctor is used to create the table model from the given
	 * measurement data.
	 */
	public MeasurementTableModel(JTable table, WhiteTailMeasurementData[] measurementData)
		{
		m_table = table;
		m_tableChangeListeners = new Vector(5, 3);
		m_sortedData = new SortedVector();
		Vector measurementDataVec = new Vector();
		for (int idx=0; idx<measurementData.length; idx++)
			measurementDataVec.add(measurementData[idx]);
		
		// The input array is copied into a vector so populateInitialData can fill the sorted list.
		populateInitialData(measurementDataVec);
		}

	/**
	 * This method is used to add a table model listener to the table model
	 * which is used to notify the JTable that its data has changed.
	 */
	public void addTableModelListener(TableModelListener l)
		{
		m_tableChangeListeners.addElement(l);
		}

	/**
	 * This method is used to remove a Table Model Listener from the table.
	 */
	public void removeTableModelListener(TableModelListener l)
		{
		m_tableChangeListeners.removeElement(l);
		}

	/**
	 * This method returns the number of columns in the table, which will be 5
	 * always.
	 */
	public int getColumnCount()
		{
		return 5;
		}

	/**
	 * This method returns the number of rows in the table.
	 */
	public int getRowCount()
		{
		return (m_sortedData.size());
		}

	/**
	 * This method is used to find out if a particular cell is editable.
	 */
	public boolean isCellEditable(int row, int col)
		{
		return false;
		}

	/**
	 * This method is used to find out the class of an object in a particular
	 * column. JTable.setDefaultRenderer(..) uses this method to determine which
	 * renderer to use for cells in this column.
	 */
	public Class getColumnClass(int column)
		{
		// Every column reports the measurement class so one renderer registered for that class
		// draws every cell.
		return WhiteTailMeasurementData.class;
		}

	/**
	 * This method is used to return the WhiteTailMeasurementData object of a specific
	 * cell.
	 */
	public Object getValueAt(int row, int col)
		{
		// The holder wraps the measurement; the same object is returned for every column of the
		// row.
		MeasurementDataTableHolder itemHolder = (MeasurementDataTableHolder) m_sortedData.elementAt(row);
		return itemHolder.value;
		}

	/**
	 * This method is used to return the title for the column.
	 */
	public String getColumnName(int column)
		{
		if (column == 0)
			return UIConstants.loadString("S_MEASURE_DATE_LABEL");
		if (column == 1)
			return UIConstants.loadString("S_TYPICAL_TOTAL_LABEL");
		if (column == 2)
			return UIConstants.loadString("S_EXTRA_TYPICAL_TOTAL_LABEL");
		else if (column == 3)
			return UIConstants.loadString("S_TOTAL_POINTS_LABEL");
		else if (column == 4)
			return UIConstants.loadString("S_NET_TOTAL_SCORE_LABEL");
		else
			return "-?-";
		}

	/**
	 * This method is used to initialize the component with the initial data to
	 * be displayed.
	 */
	public void populateInitialData(Vector measurementData)
		{
		// Existing rows are cleared so repeated calls do not duplicate entries.
		if (m_sortedData != null)
			m_sortedData.removeAllElements();
		else
			m_sortedData = new SortedVector();
		for (int idx = 0; idx < measurementData.size(); idx++)
			{
			WhiteTailMeasurementData obj = (WhiteTailMeasurementData) measurementData.elementAt(idx);
			MeasurementDataTableHolder measurementDataHolder = new MeasurementDataTableHolder(obj);
			// Holders sort by their toString, which depends on the current sort column.
			m_sortedData.addSortedElement(measurementDataHolder);
			}
		resort();
		}

	/**
	 * This method is used to tell the table that the user is wanting to sort
	 * the table.
	 * <p>
	 * 
	 * @param direction
	 *          is the direction and is equal to one of
	 *          <code>NO_SORT, ASCENDING, DESCENDING</code>.
	 */
	public void setSortDirection(int direction)
		{
		// Nothing happens when the direction is unchanged, so no resort or table event is fired.
		if (direction != m_sortDirection)
			{
			m_sortDirection = direction;
			Vector selectedRows = null;

			// Choosing NO_SORT returns at once and leaves the rows in their current order.
			switch (m_sortDirection)
				{
				case NO_SORT:
					return;
				// This case has no break, so it falls into the DESCENDING case and resorts a
				// second time.
				case ASCENDING:
					{
					// Need to sort in ascending order.
					selectedRows = getSelectedRows();
					resort();
					reselectRows(selectedRows);
					}
				case DESCENDING:
					{
					// Need to sort in descending order.
					selectedRows = getSelectedRows();
					resort();
					reselectRows(selectedRows);
					}
				break;
				}
			}
		}

	/**
	 * This method is used to get the sort direction of this model.
	 * <p>
	 * 
	 * @return the sort direction, one of <code>NO_SORT, ASCENDING, DESCENDING
	 * </code>.
	 */
	public int getSortDirection()
		{
		return m_sortDirection;
		}

	/**
	 * This method is used to indicate which column to sort on.
	 * 
	 * @param columnName
	 *          is the name of the column that you wish to sort on.
	 */
	public void setSortingColumn(String columnName)
		{
		// Column names are compared with the localized titles, so the caller must pass the same
		// text getColumnName returns; an unknown name keeps the previous sort column.
		if (getColumnName(0).equals(columnName))
			{
			m_sortMember = MeasurementDataTableHolder.SORT_DATE;
			}
		else if (getColumnName(1).equals(columnName))
			{
			m_sortMember = MeasurementDataTableHolder.SORT_TOTAL_TYPICAL;
			}
		else if (getColumnName(2).equals(columnName))
			{
			m_sortMember = MeasurementDataTableHolder.SORT_TOTAL_EXTRA_TYPICAL;
			}
		else if (getColumnName(3).equals(columnName))
			{
			m_sortMember = MeasurementDataTableHolder.SORT_TOTAL_POINTS;
			}
		else if (getColumnName(4).equals(columnName))
			{
			m_sortMember = MeasurementDataTableHolder.SORT_NET_TOTAL_SCORE;
			}
		
		// First need to get what the selected cells are
		Vector selectedRows = getSelectedRows();
		resort();

		// Need to reselect the correct rows now
		reselectRows(selectedRows);
		}

	/**
	 * This method is used to find out if a column can be sorted on. All
	 * columns are sortable.
	 */
	public boolean isColumnSortable(String columnName)
		{
		return true;
		}

	/**
	 * This method is used to determine if the table model is sorting on
	 * anything at all. If the table is sorting then more options are enabled.
	 * <p>
	 * 
	 * @return true if the table model is sorting in some way otherwise false.
	 */
	public boolean isSorting()
		{
		if (m_sortDirection != NO_SORT)
			return true;
		return false;
		}

	/**
	 * New items are not tracked by this model.
	 * 
	 * @return always null.
	 */
	public Vector getNewItems()
		{
		return null;
		}

	/**
	 * Deleted items are not tracked by this model.
	 * 
	 * @return always null.
	 */
	public Vector getDeletedItems()
		{
		return null;
		}

	/**
	 * Updated items are not tracked by this model.
	 * 
	 * @return always null.
	 */
	public Vector getUpdatedItems()
		{
		return null;
		}

	/**
	 * This method returns all the items being displayed in this table model.
	 * This is what needs to be displayed in a report.
	 * <p>
	 * 
	 * @return <code>Vector</code> of items being displayed.
	 */
	public Vector getAllItems()
		{
		// The items are returned in the current display order, which is the order used for a
		// report.
		Vector results = new Vector(m_sortedData.size() + 1);
		for (int idx = 0; idx < m_sortedData.size(); idx++)
			{
			results.add(((MeasurementDataTableHolder) m_sortedData.get(idx)).value);
			}
		return results;
		}

	/**
	 * This method is used to return the WhiteTailMeasurementData object at a
	 * specific row of the table.
	 * 
	 * @param row
	 *          the row at which to get the object.
	 */
	public Object getObjectAt(int row)
		{
		MeasurementDataTableHolder obj = (MeasurementDataTableHolder) m_sortedData.elementAt(row);
		return obj.value;
		}

	/**
	 * Inserting objects is not supported by this model.
	 */
	public void insertObject(Object object)
		{
		}

	/**
	 * Setting cell values is not supported by this model.
	 */
	public void setValueAt(Object value, int row, int col)
		{
		}

	/**
	 * Updating objects is not supported by this model.
	 */
	public void updateObject(Object value)
		{
		}

	/**
	 * Deleting rows is not supported by this model.
	 * 
	 * @param rowsToDelete
	 *          the indexes of the rows to be deleted.
	 */
	public void deleteRows(int[] rowsToDelete)
		{
		}

	/**
	 * This method returns true if the model supports a totals row on the model.
	 */
	public boolean hasTotalsSupport()
		{
		return false;
		}

	/**
	 * This method returns the hashtable that builds the row of totals for the
	 * table model. If the table model does not support totals return a null
	 * object.
	 */
	public Hashtable getTableTotals()
		{
		return null;
		}

	/**
	 * This method returns the hashtable that builds the row of totals for the
	 * table based off the selected rows only. If the table model does not
	 * support totals return a null object.
	 */
	public Hashtable getSelectedTotals()
		{
		return null;
		}

	/**
	 * This method fires an update to the JTable.
	 */
	protected void fireTableChangeEvent()
		{
		TableModelEvent tableModelEvent = new TableModelEvent(this);
		for (int idx = 0; idx < m_tableChangeListeners.size(); idx++)
			{
			TableModelListener tableModelListener = (TableModelListener) m_tableChangeListeners.elementAt(idx);
			tableModelListener.tableChanged(tableModelEvent);
			}
		}

	/**
	 * This method is used to do the actual resorting of the model. It is called
	 * when the direction or the the column changes.
	 * <p>
	 */
	protected void resort()
		{
		// Rebuilding a new SortedVector reorders the holders by their toString, which reflects the
		// current sort column.
		if (m_sortDirection == ASCENDING)
			{
			SortedVector temp = new SortedVector();
			temp.addSortedElements(m_sortedData);
			m_sortedData = temp;
			}
		else if (m_sortDirection == DESCENDING)
			{
			SortedVector temp = new SortedVector();
			temp.addSortedElements(m_sortedData);
			m_sortedData = temp;
			temp = new SortedVector();

			// Descending order is made by reversing the ascending list, so rows with equal keys
			// also reverse.
			int size = m_sortedData.size();
			for (int idx = 0; idx < size; idx++)
				{
				temp.add(m_sortedData.elementAt(size - idx - 1));
				}
			m_sortedData = temp;
			temp = null;
			}

		// The table is told to refresh even for NO_SORT, when the order is left unchanged.
		fireTableChangeEvent();
		}

	/**
	 * This method is used to get the currently selected rows in the table.
	 * 
	 * @return a vector containing the selected data values.
	 */
	protected Vector getSelectedRows()
		{
		// Row indexes are turned into holder objects so the same rows can be found after a resort.
		int[] rows = m_table.getSelectedRows();
		Vector selectedRows = new Vector(5, 3);
		for (int idx = 0; rows != null && idx < rows.length; idx++)
			{
			selectedRows.addElement(m_sortedData.elementAt(rows[idx]));
			}
		return selectedRows;
		}

	/**
	 * This method is used to reselect the rows that were selected before the
	 * resort of rows took place.
	 */
	protected void reselectRows(Vector selectedRows)
		{
		int rows[] = new int[selectedRows.size()];
		for (int idx = 0; idx < selectedRows.size(); idx++)
			{
			for (int idx1 = 0; idx1 < m_sortedData.size(); idx1++)
				{
				// Holders are matched by identity, not by equality, because a resort keeps the
				// same holder objects.
				if (selectedRows.elementAt(idx) == m_sortedData.elementAt(idx1))
					rows[idx] = idx1;
				}
			}
		// With no prior selection the table selection is cleared instead.
		if (rows.length != 0)
			{
			ListSelectionModel lsm = m_table.getSelectionModel();
			for (int idx = 0; idx < rows.length; idx++)
				{
				// The first row replaces any selection and the others are added to it.
				if (idx == 0)
					lsm.setSelectionInterval(rows[idx], rows[idx]);
				else
					lsm.addSelectionInterval(rows[idx], rows[idx]);
				}
			}
		else
			m_table.clearSelection();
		}

	static private final int NO_SORT = 0;
	static private final int ASCENDING = 1;
	static private final int DESCENDING = 2;

	private Vector m_tableChangeListeners = null;
	private JTable m_table = null;

	private SortedVector m_sortedData = null;

	/**
	 * The model starts in descending order, so setting DESCENDING first does nothing.
	 */
	private int m_sortDirection = DESCENDING;
	private int m_sortMember = MeasurementDataTableHolder.SORT_DATE;
	private WildlifeAnimal m_animal = null;

	/**
	 * This is a class to hold a measurement data row for this table object.
	 * Its toString value is the sort key for the current sort column.
	 */
	public class MeasurementDataTableHolder
		{
		public static final int SORT_DATE = 0;
		public static final int SORT_TOTAL_TYPICAL = 1;
		public static final int SORT_TOTAL_EXTRA_TYPICAL = 2;
		public static final int SORT_TOTAL_POINTS = 3;
		public static final int SORT_NET_TOTAL_SCORE = 4;

		public WhiteTailMeasurementData value = null;

		public MeasurementDataTableHolder(Object oValue)
			{
			value = (WhiteTailMeasurementData) oValue;
			}

		public String toString()
			{
			// The key depends on the outer model's sort column, so changing the column changes
			// every holder's sort key.
			switch (m_sortMember)
				{
				case SORT_DATE:
					return value.getMeasurementDate() + "";
				case SORT_TOTAL_TYPICAL:
					// A null character separates the value from the date so equal totals fall back
					// to ordering by date; the value is encoded so string order matches numeric order.
					return RanchCalculator.getDecimalSortKey(value.getTypicalTotal()) + "\0" + value.getMeasurementDate();
				case SORT_TOTAL_EXTRA_TYPICAL:
					return RanchCalculator.getDecimalSortKey(value.getExtraTypicalTotal()) + "\0" + value.getMeasurementDate();
				case SORT_TOTAL_POINTS:
					return RanchCalculator.getDecimalSortKey(value.getTotalPoints()) + "\0" + value.getMeasurementDate();
				case SORT_NET_TOTAL_SCORE:
					return RanchCalculator.getDecimalSortKey(value.getNetTotalScore()) + "\0" + value.getMeasurementDate();
				}
			// An unknown sort member gives an empty key, so all rows compare as equal.
			return "";
			}
		}

	/**
		* This method returns the length of the column that is to be printed.
		* 
		* @param column the column index to get the length for.
		* @param charWidth the number of characters across the page.
		* @return the length need for the column or -1 if the column is used for all
		* the rest of the space on the page.
		*/
	public int getColumnWidth(int column, int charWidth)
		{
		// Only the date column has a fixed width of 18 characters; all others share the remaining
		// page width.
		switch(column)
			{
			case 0:
				return 18;
			case 1:
				return -1;
			case 2:
				return -1;
			case 3:
				return -1;
			case 4:
				return -1;
			}
		return -1;
		}

	public String getHelpID(int column)
		{
		return "wildlife.whiteTailModule.main";
		}
	}

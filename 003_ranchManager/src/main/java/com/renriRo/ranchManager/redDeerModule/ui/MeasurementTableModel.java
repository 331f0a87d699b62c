package com.renriRo.ranchManager.redDeerModule.ui;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.redDeerModule.data.RedDeerMeasurementData;
import com.renriRo.ranchManager.ui.reports.PrintableTableModel;
import com.renriRo.ranchManager.ui.widgets.RanchManagerTableModel;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Model for the table which displays the various red deer
 * measurement occurrences.
 */
public class MeasurementTableModel implements RanchManagerTableModel, PrintableTableModel {
    /**
     * Wraps a measurement so the sorted vector can order rows by the text from toString, which
     * depends on the model's current sort member.
     */
    public class MeasurementDataTableHolder  {
        public final static int SORT_DATE = 0;
        public final static int SORT_TOTAL_TYPICAL = 1;
        public final static int SORT_TOTAL_EXTRA_TYPICAL = 2;
        public final static int SORT_TOTAL_POINTS = 3;
        public final static int SORT_NET_TOTAL_SCORE = 4;
        public RedDeerMeasurementData value = null;

        public MeasurementDataTableHolder(Object newvalue) {
            value = (RedDeerMeasurementData)newvalue;
        }

        public String toString() {
            // The measurement date follows the chosen value after a null character, so rows with
            // equal values fall back to date order; values are encoded so that string order
            // matches numeric order.
            switch (m_sortMember) {
                case MeasurementTableModel.MeasurementDataTableHolder.SORT_DATE:
                    return value.getMeasurementDate() + "";
                case MeasurementTableModel.MeasurementDataTableHolder.SORT_TOTAL_TYPICAL:      // typical score
                    return RanchCalculator.getDecimalSortKey(value.getTypicalTotal()) + "\0" + value.getMeasurementDate();
                case MeasurementTableModel.MeasurementDataTableHolder.SORT_TOTAL_EXTRA_TYPICAL:      // extra typical score
                    return RanchCalculator.getDecimalSortKey(value.getExtraTypicalTotal()) + "\0" + value.getMeasurementDate();
                case MeasurementTableModel.MeasurementDataTableHolder.SORT_TOTAL_POINTS:      // points
                    return RanchCalculator.getDecimalSortKey(value.getTotalPoints()) + "\0" + value.getMeasurementDate();
                case MeasurementTableModel.MeasurementDataTableHolder.SORT_NET_TOTAL_SCORE:      // net score
                    return RanchCalculator.getDecimalSortKey(value.getNetTotalScore()) + "\0" + value.getMeasurementDate();
                default:
                    // An unknown sort member gives every row the same key.
                    return "";
            }
        }
	}

	//JTable
    private Vector m_tableChangeListeners = null;
    private JTable m_table = null;
    private SortedVector m_sortedData = null;

	/**
	 * Sort directions are 0 unsorted, 1 ascending, 2 descending; the model starts descending.
	 */
	private int m_sortDirection = 2;	// descending
    private int m_sortMember = MeasurementDataTableHolder.SORT_DATE;
	//Not used.
	private WildlifeAnimal m_animal = null;

    /**
     * The table is kept so sorting can read and restore its selection.
     */
    public MeasurementTableModel(JTable itable, RedDeerMeasurementData[] idata) {
        m_table = itable;
        m_tableChangeListeners = new Vector(5, 3);
        m_sortedData = new SortedVector();
        Vector initialDataVector = new Vector();
        for (int i = 0; i < idata.length; i++) {
            initialDataVector.add(idata[i]);
        }
        this.populateInitialData(initialDataVector);
    }

    public void addTableModelListener(TableModelListener l) {
        m_tableChangeListeners.addElement(l);
    }

    public void removeTableModelListener(TableModelListener l) {
        m_tableChangeListeners.removeElement(l);
    }

    public int getColumnCount() {
        return 5;
    }

    public int getRowCount() {
        return m_sortedData.size();
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public Class getColumnClass(int col) {
        return RedDeerMeasurementData.class;
    }

    public Object getValueAt(int row, int col) {
        // Row numbers are positions in the current sorted order, not in the array given to the
        // constructor.
        MeasurementDataTableHolder itemHolder = (MeasurementDataTableHolder)m_sortedData.elementAt(row);
        return itemHolder.value;
    }

    public void setValueAt(Object foo, int r, int c) {
    }

    public void insertObject(Object newObject) {
    }

    public void updateObject(Object updated) {
    }

    public String getColumnName(int column) {
        if (column == 0) {
            return UIConstants.loadString("S_MEASURE_DATE_LABEL");
        } if (column == 1) {
            return UIConstants.loadString("S_TYPICAL_TOTAL_LABEL");
        } if (column == 2) {
            return UIConstants.loadString("S_EXTRA_TYPICAL_TOTAL_LABEL");
        } if (column == 3) {
            return UIConstants.loadString("S_TOTAL_POINTS_LABEL");
        } if (column == 4) {
            return UIConstants.loadString("S_NET_TOTAL_SCORE_LABEL");
        }
        // Column numbers beyond 4 get a placeholder heading.
        return "-?-";
    }

    public void deleteRows(int[] rows) {
    }

    /**
     * Each measurement is wrapped and inserted in key order, then put in the order of the sort
     * direction.
     */
    public void populateInitialData(Vector imeasurements) {
        if (m_sortedData != null) {
            m_sortedData.removeAllElements();
        } else {
            m_sortedData = new SortedVector();
        }
        for (int i = 0; i < imeasurements.size(); i++) {
            RedDeerMeasurementData item = (RedDeerMeasurementData)imeasurements.elementAt(i);
            MeasurementDataTableHolder measurementDataHolder = new MeasurementDataTableHolder(item);
            m_sortedData.addSortedElement(measurementDataHolder);
        }
        resort();
    }

	//returns new items (insert)
    public Vector getNewItems() {
        return null;
    }

	//returns Deleted items (delete)
    public Vector getDeletedItems() {
        return null;
    }

	//returns updateItems (stuff that changed)
    public Vector getUpdatedItems() {
        return null;
    }

	//returns all items --- if needed
    public Vector getAllItems() {
        Vector results = new Vector(m_sortedData.size() + 1);
        for (int i = 0; i < m_sortedData.size(); i++) {
            results.add(((MeasurementDataTableHolder)m_sortedData.get(i)).value);
        }
        return results;
    }

    public Object getObjectAt(int row) {
        return ((MeasurementDataTableHolder)m_sortedData.elementAt(row)).value;
    }

	//sorting...
    /**
     * Sets the sorting direction: (0=UNSORTED, 1=ASCENDING, 2=DESCENDING)
     */
    public void setSortDirection(int idirection) {
		// Resorting happens only when the direction actually changes.
		if (idirection != m_sortDirection) {
			int direction = m_sortDirection = idirection;
			
			Vector selectedRows = null;
			
			switch (direction) {
				case 0:	// unsorted
					break;
				// Ascending falls through into the descending case, so resort and reselect run
				// twice; since resort reads the stored direction, the result is still ascending.
				case 1:	// ascending
					selectedRows = getSelectedRows();
					resort();
					reselectRows(selectedRows);
				case 2:	// descending
					selectedRows = getSelectedRows();
					resort();
					reselectRows(selectedRows);
					break;
				default:
					break;
			}
		}
    }

    public int getSortDirection() {
		return m_sortDirection;
    }

    /**
     * Sets the column name which we are sorting by.
     * sortedBy should be one of the column names.
     */
    public void setSortingColumn(String sortedBy) {
		// Matching is on the localized column headings, so a name that matches none keeps the
		// current sort member but still resorts.
		if (getColumnName(0).equals(sortedBy)) {
			m_sortMember = MeasurementDataTableHolder.SORT_DATE;
		} else if (getColumnName(1).equals(sortedBy)) {
			m_sortMember = MeasurementDataTableHolder.SORT_TOTAL_TYPICAL;
		} else if (getColumnName(2).equals(sortedBy)) {
			m_sortMember = MeasurementDataTableHolder.SORT_TOTAL_EXTRA_TYPICAL;
		} else if (getColumnName(3).equals(sortedBy)) {
			m_sortMember = MeasurementDataTableHolder.SORT_TOTAL_POINTS;
		} else if (getColumnName(4).equals(sortedBy)) {
			m_sortMember = MeasurementDataTableHolder.SORT_NET_TOTAL_SCORE;
		}
		
		// Row objects are captured before resort and found again afterwards, because their row
		// numbers change.
		Vector selectedRows = getSelectedRows();	
		resort();
		reselectRows(selectedRows);
	}

    /**
     * returns true if the column can be sorted by this object.
     */
    public boolean isColumnSortable(String columnName) {
		return true;	//All columns can be sorted
	}
	
    public boolean isSorting() {
		// Any direction other than 0 counts as sorting.
		if (m_sortDirection != 0) {
			return true;
		} else {
			return false;
		}
    }


	/**
	 * Force this column (when printed) to a certain width.  The parameter pageWidth is included.
	 * @param column Column to control the width on.
	 * @param pageWidth Available page width for printing.
	 */
	public int getColumnWidth(int column, int pageWidth) {
		switch (column) {
			case 0:
				// Only the date column gets a fixed print width; -1 leaves the others to the
				// printing code.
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

	public boolean hasTotalsSupport() {
		return false;
	}
	
	public Hashtable getTableTotals() {
		return null;
	}

	public Hashtable getSelectedTotals() {
		return null;
	}

	/**
	 * Returns the id of the help (the context sensitive help ID).
	 * @param mouseCol Column on which the mouse cursor is located (ignored).
	 * @return The HELP ID.
	 */
	public String getHelpID(int mouseCol) {
		return "wildlife.redDeerModule.main";
	}

    protected void fireTableChangeEvent() {
        TableModelEvent tme = new TableModelEvent(this);
        for (int i = 0; i < m_tableChangeListeners.size(); i++) {
            TableModelListener l = (TableModelListener)m_tableChangeListeners.elementAt(i);
            l.tableChanged(tme);
        }
    }

    protected void resort() {
        // The keys are rebuilt from toString, so a change of sort member takes effect here.
        if (m_sortDirection == 1) {
            SortedVector sv = new SortedVector();
            sv.addSortedElements(m_sortedData);
            m_sortedData = sv;
        } else if (m_sortDirection == 2) {
            // Descending is built by sorting ascending, then copying the result in reverse.
            SortedVector sv = new SortedVector();
            sv.addSortedElements(m_sortedData);
            m_sortedData = sv;
            sv = new SortedVector();
            int size = m_sortedData.size();
            for (int i = 0; i < size; i++) {
                sv.add(m_sortedData.elementAt(size - i - 1));
            }
            m_sortedData = sv;
            sv = null;
        }
        // Listeners are told even in the unsorted case, where the order is unchanged.
        fireTableChangeEvent();
    }

	/**
	 * Utility function to get the content of the currently selected rows in the table.
	 * @return the currently selected rows.
	 */
	protected Vector getSelectedRows() {
		//Find the active selection
		int[] selectionArray = m_table.getSelectedRows();
		Vector objects = new Vector(5,3);

		for (int i = 0; (selectionArray != null) && (i < selectionArray.length); i++) {
			// Stores holder objects rather than indices so they can be found again after a resort.
			objects.addElement(m_sortedData.elementAt(selectionArray[i]));
		}
		return objects;
	}

	/**
	 * Utility function to reselect a list of objects.  Deselects all previous items.
	 * @param itemsToReselect List of objects in the table to reselect.
	 */
	protected void reselectRows(Vector itemsToReselect) {
		int[] rowArray = new int[itemsToReselect.size()];
		for (int i = 0; i < itemsToReselect.size(); i++) {
			for (int j = 0; j < m_sortedData.size(); j++) {
				// Matches by identity; a held object not found leaves its slot at 0, selecting the
				// first row.
				if (itemsToReselect.elementAt(i) == m_sortedData.elementAt(j)) {
					rowArray[i] = j;
				}
			}
		}
		//Now check for no value and apply the selection (if anything exists).
		if (rowArray.length != 0) {
			ListSelectionModel sel = m_table.getSelectionModel();
			for (int i = 0; i < rowArray.length; i++) {
				if (i == 0) {
					// The first entry replaces the old selection and the rest are added to it.
					sel.setSelectionInterval(rowArray[i], rowArray[i]);
				} else {
					sel.addSelectionInterval(rowArray[i], rowArray[i]);
				}
			}
		} else {
			m_table.clearSelection();
		}
	}
}

package com.renriRo.ranchManager.ui.widgets;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * A TableModel that also keeps a sort state and separate lists of new, deleted and updated items.
 */
public interface RanchManagerTableModel extends TableModel {
/**
 * These are the values for setSortDirection and getSortDirection. SORT_NONE is 0, so an int field
 * that was never set reads as unsorted.
 */
public final static int SORT_ASCENDING = 1;
public final static int SORT_DESCENDING = 2;
public final static int SORT_NONE = 0;

/**
 * Populate the model initially.
 */
public void populateInitialData(Vector initTotalData);
/**
 * Records the sort direction of the active sort for the table.
 */
public void setSortDirection(int sortDirection);
/**
 * Returns the current sort direction.
 */
public int getSortDirection();
/**
 * Sets the object the model is currently sorted on.
 */
public void setSortingColumn(String className);
/**
 * Returns true if the column can be sorted (from grid model)
 */
public boolean isColumnSortable(String colName);
/**
 * Returns true if sorting is turned on for the table.
 */
public boolean isSorting();
/**
 * Inserts an object into the table.
 */
public void insertObject(Object newObj);
/**
 * Deletes the objects for the provided row indexes.
 */
public void deleteRows(int[] indexes);
/**
 * Returns the vector of new objects.
 */
public Vector getNewItems();
/**
 * Returns the vector of deleted objects.
 */
public Vector getDeletedItems();
/**
 * Returns the vector of updated items.
 */
public Vector getUpdatedItems();
/**
 * Returns the vector of objects in this grid.
 */
public Vector getAllItems();
/**
 * Returns the specific object represented by the row.
 */
public Object getObjectAt(int rowIndex);
/**
 * Returns the help Id for this row (Object) in the table.
 */
public String getHelpID(int rowIndex);

/**
 * When this returns false, a caller has no reason to ask for either totals table.
 */
public boolean hasTotalsSupport();

public Hashtable getTableTotals();

/**
 * Hashtable rejects null keys and values, so a totals table cannot hold a null entry.
 */
public Hashtable getSelectedTotals();
}

/*
 * Holds an animal's elk measurements as table rows and keeps them sorted for display. Each
 * ElkMeasurementData is wrapped in a MeasurementDataTableHolder, whose toString builds a sort key
 * from the model's current sort column. Changing m_sortMember through setSortingColumn and then
 * calling resort therefore reorders the rows. Every column reports the whole measurement object,
 * leaving the cell renderers to pick the field for each column. Around each resort the selected
 * holders are captured and afterwards found again by identity, so the selection follows the rows.
 */
package com.renriRo.ranchManager.elkModule.ui;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.elkModule.data.ElkMeasurementData;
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

public class MeasurementTableModel implements RanchManagerTableModel, PrintableTableModel {

  /**
   * The array is copied into a Vector only so that populateInitialData can wrap each item. The
   * listener list starts empty, so the resort inside that call reaches no listener.
   */
  public MeasurementTableModel(JTable table, ElkMeasurementData [] measureData) {
    m_table = table;
    m_tableChangeListeners = new Vector(5, 3);
    m_sortedData = new SortedVector();
    Vector data = new Vector();
    for (int idx = 0; idx < measureData.length; idx++) {
      data.add(measureData[idx]);
    }
    populateInitialData(data);
  }

  
  public void addTableModelListener(TableModelListener listener) {
    m_tableChangeListeners.addElement(listener);
  }

  
  public void removeTableModelListener(TableModelListener listener) {
    m_tableChangeListeners.removeElement(listener);
  }

  
  public int getColumnCount() {
    return 5;
  }

  
  public int getRowCount() {
    return m_sortedData.size();
  }

  
  public boolean isCellEditable(int row, int col) {
    return false;
  }

  
  public Class getColumnClass(int col) {
    return ElkMeasurementData.class;
  }

  
  public Object getValueAt(int row, int col) {
    // Every column returns the whole measurement, and the renderer chooses the field by column
    // index.
    MeasurementDataTableHolder itemHolder = (MeasurementDataTableHolder)m_sortedData.elementAt(row);
    return itemHolder.value;
  }

  
  public void setValueAt(Object value, int row, int col) {
    // no direct modification of the table currently
  }

  
  public String getColumnName(int column) {
    if (column == 0) {
      return UIConstants.loadString("S_MEASURE_DATE_LABEL");
    }
    else if (column == 1) {
      return UIConstants.loadString("S_TYPICAL_TOTAL_LABEL");
    }
    else if (column == 2) {
      return UIConstants.loadString("S_EXTRA_TYPICAL_TOTAL_LABEL");
    }
    else if (column == 3) {
      return UIConstants.loadString("S_TOTAL_POINTS_LABEL");
    }
    else if (column == 4) {
      return UIConstants.loadString("S_NET_TOTAL_SCORE_LABEL");
    }
    // Any other index gets this marker instead of a title.
    return "-?-";
  }

  
  /**
   * Existing rows are dropped and each item gets a new holder. Selections saved by holder identity
   * before this call therefore can't be found again. The final resort applies the current
   * direction and tells listeners of the change.
   */
  public void populateInitialData(Vector data) {
    if (m_sortedData != null) {
      m_sortedData.removeAllElements();
    }
    else {
      m_sortedData = new SortedVector();
    }
    MeasurementDataTableHolder measurementDataHolder = null;
    for (int idx = 0; idx < data.size(); idx++) {
      ElkMeasurementData item = (ElkMeasurementData)data.elementAt(idx);
      measurementDataHolder = new MeasurementDataTableHolder(item);
      m_sortedData.addSortedElement(measurementDataHolder);
    }
    resort();
  }

  
  
  
  /**
   * Direction 0 only records the change and leaves the rows in their present order. Directions 1
   * and 2 capture the selection, resort and select the same rows again.
   */
  public void setSortDirection(int direction) {
    if (direction != m_sortDirection) {
      m_sortDirection = direction;
      switch (m_sortDirection) {
        case 0:
          break;
        case 1:
          Vector selectedRows = getSelectedRows();
          resort();
          reselectRows(selectedRows);
        case 2:
          selectedRows = getSelectedRows();
          resort();
          reselectRows(selectedRows);
          break;
      }
    }
  }

  
  public int getSortDirection() {
    return m_sortDirection;
  }

  
  /**
   * Names are compared with the localized column titles. A name that matches none keeps the
   * current sort member, but the rows are still resorted.
   */
  public void setSortingColumn(String columnName) {
    if (getColumnName(0).equals(columnName)) {
      m_sortMember = MeasurementDataTableHolder.SORT_DATE;
    }
    else if (getColumnName(1).equals(columnName)) {
      m_sortMember = MeasurementDataTableHolder.SORT_TOTAL_TYPICAL;
    }
    else if (getColumnName(2).equals(columnName)) {
      m_sortMember = MeasurementDataTableHolder.SORT_TOTAL_EXTRA_TYPICAL;
    }
    else if (getColumnName(3).equals(columnName)) {
      m_sortMember = MeasurementDataTableHolder.SORT_TOTAL_POINTS;
    }
    else if (getColumnName(4).equals(columnName)) {
      m_sortMember = MeasurementDataTableHolder.SORT_NET_TOTAL_SCORE;
    }

    // Selection is saved as holder objects before resorting, because row indices change with the
    // order.
    Vector selections = getSelectedRows();  
    resort();
    reselectRows(selections);
  }

  
  public boolean hasTotalsSupport() {
    return false;
  }
  
  public boolean isColumnSortable(String columnName) {
    return true;
  }


  
  public boolean isSorting() {
    if (m_sortDirection != 0) {
      return true;
    }
    return false;
  }

  // unused methods
  public void insertObject(Object object) {
    
  }
  
  public void updateObject(Object object) {
    
  }


  
  public void deleteRows(int[] rows) {
    
  }
  public Vector getNewItems() {
    return null;
  }
  public Vector getDeletedItems() {
    return null;
  }
  public Vector getUpdatedItems() {
    return null;
  }
  

  
  /**
   * Items come back in the current display order, unwrapped from their holders.
   */
  public Vector getAllItems() {
    Vector results = new Vector(m_sortedData.size() + 1);
    for (int idx = 0; idx < m_sortedData.size(); idx++) {
      results.add(((MeasurementDataTableHolder)m_sortedData.get(idx)).value);
    }
    return results;
  }
  
  public Object getObjectAt(int row) {
    return ((MeasurementDataTableHolder)m_sortedData.elementAt(row)).value;
  }
  
  /**
   * A TableModelEvent built from the source alone tells listeners that all row data changed.
   */
  protected void fireTableChangeEvent() {
    TableModelListener listener = null;
    TableModelEvent tableModelEvent = new TableModelEvent(this);
    for (int idx = 0; idx < m_tableChangeListeners.size(); idx++) {
      listener = (TableModelListener)m_tableChangeListeners.elementAt(idx);
      listener.tableChanged(tableModelEvent);
    }
  }
  
  /**
   * Direction 1 rebuilds the list through addSortedElements from the holders' keys. Direction 2
   * builds that same order and then copies it back to front, so keys A, B, C end up as C, B, A.
   * Direction 0 keeps the order, and listeners are told in every case.
   */
  protected void resort() {
    SortedVector newSortedData = null;
    if (m_sortDirection == 1) {
      newSortedData = new SortedVector();
      newSortedData.addSortedElements(m_sortedData);
      m_sortedData = newSortedData;
    }
    else if (m_sortDirection == 2) {
      newSortedData = new SortedVector();
      newSortedData.addSortedElements(m_sortedData);
      m_sortedData = newSortedData;
      newSortedData = new SortedVector();
      int size = m_sortedData.size();
      for (int idx = 0; idx < size; idx++) {
        newSortedData.add(m_sortedData.elementAt(size - idx - 1));
      }
      m_sortedData = newSortedData;
      newSortedData = null;
    }
    fireTableChangeEvent();
  }
  
  /**
   * Indices from the table are turned into holder objects, which survive a resort while the
   * indices don't.
   */
  protected Vector getSelectedRows() {
    int [] indices = m_table.getSelectedRows();
    Vector selectedRows = new Vector(5, 3);
    for (int idx = 0; indices != null && idx < indices.length; idx++) {
      selectedRows.addElement(m_sortedData.elementAt(indices[idx]));
    }
    return selectedRows;
  }
  
  /**
   * Each saved holder is found again by identity. The first index found replaces the selection,
   * and the rest are added to it. An empty list clears the selection, matching a table that had no
   * rows selected.
   */
  protected void reselectRows(Vector rows) {
    int [] indices = new int[rows.size()]; 
    
    for (int idx = 0; idx < rows.size(); idx++) {
      for (int idx1 = 0; idx1 < m_sortedData.size(); idx1++) {
        if (rows.elementAt(idx) == m_sortedData.elementAt(idx1)) {
          indices[idx] = idx1;
        }
      }
    }
    
    if (indices.length != 0) {
      ListSelectionModel selectionModel = m_table.getSelectionModel();
      for (int idx = 0; idx < indices.length; idx++) {
        if (idx == 0) {
          selectionModel.setSelectionInterval(indices[idx], indices[idx]);
        }
        else {
          selectionModel.addSelectionInterval(indices[idx], indices[idx]);
        }    
      }
    }
    else {
      m_table.clearSelection();
    }
  }  

  
  /**
   * Only the date column has a fixed value, 18; each other column, including any unknown index,
   * returns -1.
   */
  public int getColumnWidth(int column, int pageWidth) {
    switch (column) {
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
      default:
        return -1;
    }
  }
  
  
  public String getHelpID(int column) {
    return "wildlife.elkModule.main";
  }
  
  
  
  
  public Hashtable getTableTotals() {
    return null;
  }
  
  
  public Hashtable getSelectedTotals() {
    return null;
  }
  
  private Vector m_tableChangeListeners = null;
  private JTable m_table = null;
  /**
   * Holds MeasurementDataTableHolder objects, not raw measurements. For directions 1 and 2, resort
   * swaps in a new list.
   */
  private SortedVector m_sortedData = null;
  // default sort is date descending
  private int m_sortDirection = 2;
  // default sort column is date column
  private int m_sortMember = 0;
  private WildlifeAnimal m_animal = null;
  
  /**
   * Each holder is an inner class, so it reads the enclosing model's m_sortMember when its key is
   * built. A single setSortingColumn call therefore changes the key of every row at once, and
   * resort must follow it.
   */
  public class MeasurementDataTableHolder {
    public MeasurementDataTableHolder(Object value) {
      this.value = (ElkMeasurementData)value;
    }
    public ElkMeasurementData value = null;
    public static final int SORT_DATE = 0;
    public static final int SORT_TOTAL_TYPICAL = 1;
    public static final int SORT_TOTAL_EXTRA_TYPICAL = 2;
    public static final int SORT_TOTAL_POINTS = 3;
    public static final int SORT_NET_TOTAL_SCORE = 4;
    // the sort key is chosen by the model's current sort column
    public String toString() {
      // Any other member value gives an empty key, so all rows compare equal.
      switch (m_sortMember) {
        case SORT_DATE:
          // The date alone, in its string form, is the key, so rows with the same date have no
          // tie-breaker.
          return value.getMeasurementDate() + "";
        case SORT_TOTAL_TYPICAL:
          // The measurement date after a NUL separator breaks ties among equal totals; the totals
          // are encoded so that string order matches numeric order.
          return RanchCalculator.getDecimalSortKey(value.getTypicalTotal()) + "\0" + value.getMeasurementDate();
        case SORT_NET_TOTAL_SCORE:
          return RanchCalculator.getDecimalSortKey(value.getNetTotalScore()) + "\0" + value.getMeasurementDate();
        case SORT_TOTAL_POINTS:
          return RanchCalculator.getDecimalSortKey(value.getTotalPoints()) + "\0" + value.getMeasurementDate();
        case SORT_TOTAL_EXTRA_TYPICAL:
          return RanchCalculator.getDecimalSortKey(value.getExtraTypicalTotal()) + "\0" + value.getMeasurementDate();
        default:
          return "";
      }
    }
  }

}

/*
 * Supplies a one-column, read-only list of harvest method names for an auto-complete text field.
 * The constructor loads the names and the column title as localized strings, and every row value
 * comes straight from the stored list.
 */
package com.renriRo.ranchManager.elkModule.ui;

import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextFieldModel;
import com.renriRo.ranchManager.utils.SortedVector;

public class HarvestMethodTableModel extends AutoCompleteTextFieldModel {

  /**
   * Constructor for HarvestMethodTableModel.
   */
  public HarvestMethodTableModel() {
    // Rows take the order in which SortedVector places the names, which need not match the order
    // of these calls.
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
   * @see javax.swing.table.TableModel#getColumnClass(int)
   */
  public Class getColumnClass(int column) {
    return String.class;
  }
    
  /** 
   * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
   */
  public void setValueAt(Object object, int row, int col) {
  }
    
  /** 
   * @see javax.swing.table.TableModel#isCellEditable(int, int)
   */
  public boolean isCellEditable(int row, int col) {
    // Names can only be picked, never edited in the table, and setValueAt does nothing as well.
    return false;
  }
    
  /** 
   * @see javax.swing.table.TableModel#getColumnName(int)
   */
  public String getColumnName(int col) {
    // Every column index gets the same title, since the model has only one column.
    return m_title;
  }
    
  /** 
   * @see javax.swing.table.TableModel#getRowCount()
   */
  public int getRowCount() {
    return m_data.size();
  }
  
  /** 
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  public int getColumnCount() {
    return 1;
  }
    
  /** 
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  public Object getValueAt(int row, int col) {
    // The column index is ignored, and the stored name is returned through toString.
    return m_data.elementAt(row).toString();
  }
  
  protected String m_title = "";
}

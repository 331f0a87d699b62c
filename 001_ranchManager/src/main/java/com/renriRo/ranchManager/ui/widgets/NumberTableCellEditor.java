/*
 * A table cell editor for whole numbers. getTableCellEditorComponent loads the cell value into one
 * shared text field and attaches this editor as its key listener. keyTyped stops editing on Enter,
 * cancels it on Escape, and drops keys that are not digits. getCellEditorValue returns the trimmed
 * text, or the value the edit began with when the field is left blank.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Table cell editor for entering whole numbers.
 * 
 * Specific functions handled here are
 * 1.  Stopping or cancelling the edit on Enter/Escape
 * 2.  Filtering the keyboard events so that only digits are accepted
 * 3.  Editor cell creation
 */
public class NumberTableCellEditor extends SelectedRowTableCellEditor implements KeyListener {  

  /**
   * Create the NumberTableCellEditor with a default sized field.
   */
  public NumberTableCellEditor() {
    super(new FocusGrabbingTextField());
    // The field handed to the superclass is read back and kept as m_currentField, so the key
    // filtering and value handling below act on that same component.
    m_currentField = (SelectAllTextField)this.getComponent();
  }
  
  /**
   * Create the NumberTableCellEditor passing in the column currentField size.
   * @param size
   */
  public NumberTableCellEditor(int size) {
    super(new FocusGrabbingTextField(size));
    m_currentField = (SelectAllTextField)this.getComponent();
  }  
  
  public Object getCellEditorValue() {
      // The trimmed text is written back into the field, so " 42 " is shown and returned as "42".
      m_currentField.setText(m_currentField.getText().trim());
      if ((m_currentField.getText() == null ) || (m_currentField.getText().equals("")))
      {
          // A field that is blank after trimming returns the starting value, so clearing a cell
          // leaves it unchanged rather than empty.
          return m_oldValue;
      }
      else {
          return m_currentField.getText();
      }
  }

  public Component getTableCellEditorComponent(JTable table, 
                                               Object value, 
                                               boolean isSelected, 
                                               int row, 
                                               int column) 
  {
    if ( m_currentField != null)
    {
        // The listener is detached here and reattached below, so reusing the field for many cells
        // never registers it more than once.
        m_currentField.removeKeyListener(this);
        ((FocusGrabbingTextField)m_currentField).clear();
    }
    m_currentValue = value.toString();
    // The starting text is remembered for the blank-field fallback in getCellEditorValue.
    m_oldValue=m_currentValue;
    m_currentField.setText(value.toString());
    m_currentField.addKeyListener(this);
    m_currentField.setHorizontalAlignment(SwingConstants.CENTER);
    m_currentField.requestFocus();
    return m_currentField;
  }

  public void keyTyped(KeyEvent ev) { 
      Character carat = new Character(ev.getKeyChar());
      // A Character's hashCode is its char code, so 10 is Enter, 27 Escape, 8 Backspace and 127
      // Delete.
      if ( carat.hashCode()==10)
      {
          stopCellEditing();
      }
      else 
      if ( carat.hashCode()==27)
      {
          cancelCellEditing();
      }
      else 
      if ( carat.hashCode()==8)
      {
          // Backspace and Delete return without consuming the event, so they still edit the text.
          return; 
      }
      else
      if ( carat.hashCode() ==127)
      {
          return;
      }
      else
      if ( Character.isDigit(ev.getKeyChar()) == false )
      {
          // Consuming the event keeps the character out of the field, so a typed "a" or "-" never
          // appears.
          ev.consume();    
      }
  }
  
  //Not implemented 
  public void keyPressed(KeyEvent ev) { }
  public void keyReleased(KeyEvent ev) { }


  public void clear()
  {
      // clear performs the same detach step as the start of getTableCellEditorComponent.
      if ( m_currentField != null)
      {
          m_currentField.removeKeyListener(this);
          ((FocusGrabbingTextField)m_currentField).clear();
      }
  }

  //data  
  private String m_oldValue = null;
  private String m_currentValue = null;
  private SelectAllTextField m_currentField = null;
}

/*
 * Edits a table cell in a centred text field and returns its trimmed text.
 * getTableCellEditorComponent loads the value and attaches this editor as a key listener. Typing
 * Enter stops editing and Escape cancels it, while clear empties the field and detaches the
 * listener.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * This editor changes a contents of a table cell to a text field so the user can edit it.<br>
 * Use this editor when you want the contents to be centered in the cell.  Number data is a
 * good choice.
 */
public class CenteredTextTableCellEditor extends SelectedRowTableCellEditor implements KeyListener 
{
  public CenteredTextTableCellEditor()
  {
    super(new FocusGrabbingTextField());
    
    // The field from the superclass is cast to MaximumCharTextField, which FocusGrabbingTextField
    // must be.
    m_currentField = (MaximumCharTextField) getComponent(); 
  }
  
  public CenteredTextTableCellEditor(int numChars)
  {
    super(new FocusGrabbingTextField(numChars, true));
    
    m_currentField = (MaximumCharTextField) getComponent(); 
  }
    
  public Object getCellEditorValue()
  {

    // When there is no text, the value seen when editing began is returned, trimmed.
    if (m_currentField.getText() == null)
    {
      return m_oldValue.trim();
      
    }
        
    return m_currentField.getText().trim();
  }
  
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
  {
    // The value must be non-null; its string form is kept as the fallback for getCellEditorValue.
    m_currentValue = value.toString();
    m_oldValue = m_currentValue;
    
    // Removing the listener first keeps this editor registered only once, however often the field
    // is reused.
    if (m_currentField != null)
    {
      m_currentField.removeKeyListener(this);
    }
    
    m_currentField.setText(value.toString().trim());
    m_currentField.setHorizontalAlignment(JTextField.CENTER);
    m_currentField.addKeyListener(this);
    return m_currentField;
  }
  
  public void keyTyped(KeyEvent event)
  {
    // A Character's hash code is its char value, so a typed newline matches VK_ENTER and an escape
    // character matches VK_ESCAPE.
    Character character = new Character(event.getKeyChar());
    
    if (character.hashCode() == KeyEvent.VK_ENTER)
    {
      stopCellEditing();
    }
    else if (character.hashCode() == KeyEvent.VK_ESCAPE)
    {
      cancelCellEditing();
    }
  }
  
  public void keyPressed(KeyEvent event)
  {
    
  }
  
  public void keyReleased(KeyEvent event)
  {
    
  }  
  
  public void clear()
  {
    if (m_currentField != null)
    {
      m_currentField.clear();
      m_currentField.removeKeyListener(this);
    }
  }
  
  private String m_oldValue = null;
  private String m_currentValue = null;
  private MaximumCharTextField m_currentField = null;
}

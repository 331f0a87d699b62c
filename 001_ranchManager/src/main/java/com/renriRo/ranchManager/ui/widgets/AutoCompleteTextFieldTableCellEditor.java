package com.renriRo.ranchManager.ui.widgets;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * A helper class that wraps an AutoCompleteTextField and integrates
 * with a JTable TableCellEditor.
 * Its main purpose is to make it easy to integrate an AutoCompleteTextField
 * in to a JTable as a TableCellEditor.
 */
public class AutoCompleteTextFieldTableCellEditor
	extends SelectedRowTableCellEditor
	implements ActionListener
{
	/**
	 * Constructs a cell editor using an AutoCompleteTextField.
	 * @param model The model to use with the AutoCompleteTextField.
	 */
	public AutoCompleteTextFieldTableCellEditor(AutoCompleteTextFieldModel model)
	{
		super(new SelectAllTextField());
		m_model = model;
	}
	
	/**
	 * Constructs a cell editor using an AutoCompleteTextField.
	 * @param model The model to use with the AutoCompleteTextField.
	 * @param numChars The number of characters a user needs to enter before
	 * a search is performed.
	 */
	public AutoCompleteTextFieldTableCellEditor(AutoCompleteTextFieldModel model, int numChars)
	{
		super(new SelectAllTextField());
		m_model = model;
		m_numChars = numChars;		
	}
	
	/**
	 * Constructs a cell editor using an AutoCompleteTextField.
	 * @param model The model to use with the AutoCompleteTextField.
	 * @param allowNewEntries Allows new entries to be added 
	 * that are not in the supplied model.
	 */
	public AutoCompleteTextFieldTableCellEditor(AutoCompleteTextFieldModel model, boolean allowNewEntries )
	{
		super(new SelectAllTextField());
		m_model = model;
		m_allowNewEntries = allowNewEntries;
	}
		
	/**
	 * Constructs a cell editor using an AutoCompleteTextField.
	 * @param model The model to use with the AutoCompleteTextField.
	 * @param allowNewEntries Allows new entries to be added 
	 * that are not in the supplied model.
	 * @param numChars The number of characters a user needs to enter before
	 * a search is performed.
	 */
	public AutoCompleteTextFieldTableCellEditor(AutoCompleteTextFieldModel model, boolean allowNewEntries, int numChars)
	{
		super(new SelectAllTextField());
		m_model = model;
		m_allowNewEntries = allowNewEntries;
		m_numChars = numChars;
	}
	
	/**
	 * Returns the component that should be added to the client's
	 * <B>Component</B> hierarchy.  A new AutoCompleteTextField is
	 * created for each edit and initialized with the cell value.
	 *
	 *@param	table		the <B>JTable</B> that is asking the
	 * 				editor to edit; can be <B>null</B>
	 *@param	value		the value of the cell to be edited; it is
	 *				expected to be a <B>String</B>.  <B>null</B> is a
	 *				valid value
	 *@param	isSelected 	true if the cell is to be rendered with
	 *				highlighting
	 *@param	row     	the row of the cell being edited
	 *@param	column  	the column of the cell being edited
	 *@return	the component for editing
	 */
    public Component getTableCellEditorComponent(JTable table,
		Object value, boolean isSelected, int row, int column)
	{
		// Each edit gets a fresh text field; the previous one is cleared and unhooked so it stops
		// calling back into this editor.
		if( m_textField != null )
		{
			m_textField.clear();
			m_textField.removeActionListener(this);
		}
		// A character count of zero means the field's own default threshold is used.
		if( m_numChars == 0 )
			m_textField = new AutoCompleteTextField(20, m_model, (String)value, m_allowNewEntries);
		else	
			m_textField = new AutoCompleteTextField(20, m_model, (String)value, m_allowNewEntries, m_numChars);					
		m_textField.addActionListener(this);
		m_originalValue = value;
		m_textField.setText((String)value);
		return m_textField;
	}

	/** This event handler for callbacks on the textfield in this editor. */
	public void actionPerformed( ActionEvent event )
	{
		// Only the field's "editCompleted" command ends editing; other commands are ignored.
		if( event.getActionCommand().equals( "editCompleted" ) )
			stopCellEditing();
	}

    /**
     * Sets a new model for the editor.
     *
     * @param model
     */	
	public void setModel(AutoCompleteTextFieldModel model)
	{
		m_model = model;
	}


	/**
	 * Returns the value contained in the editor.
	 *
	 *@return Object 	the edited data Object.
	 */
	public Object getCellEditorValue()
	{
		// Returns the selected row when there is one, otherwise the typed text, trimmed in both
		// cases; the selection is expected to be a String.
		Object selectedObject = m_textField.getCurrentlySelectedRow();
		if( selectedObject == null )
			return m_textField.getText().trim();
		
		String s = (String)selectedObject;
		return s.trim();
	}
		
	/**
	 * After this the model is null, so the editor needs setModel before it is used again.
	 */
	public void clear()
	{
		if( m_textField != null )
		{
			m_textField.clear();
			m_textField.removeActionListener(this);
		}	
		m_model = null;
	}


	/** This member represents the text field used when editing this cell. */
	private AutoCompleteTextField m_textField = null;

	/** This member represents the model used by the text field of this editor. */
	private AutoCompleteTextFieldModel m_model = null;

	/** This member represents the original value of this cell before it was edited. */
	private Object m_originalValue = null;

	/** This member variable determines if new entries can be added by the user. */
	private boolean m_allowNewEntries = false;
	
	/** This member variable contains the number of characters that need to be entered before a search is performed. */
	private int m_numChars = 0;
}

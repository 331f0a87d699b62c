package com.renriRo.ranchManager.ui.widgets;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * This class is used to make it possible to select a single row in a table, and only that selected row will be
 * editable without allowing editing of a row that is not selected.
 */
public abstract class SelectedRowTableCellEditor extends DefaultCellEditor
{

    /**
     * Construct this editor to edit the passed in text field.
     *
     * @param textField the text field to install this editor to edit.
     */
    public SelectedRowTableCellEditor(SelectAllTextField textField)
    {
        super(textField);
    }

    /**
     * @see DefaultCellEditor#isCellEditable(EventObject)
     */
    public boolean isCellEditable(EventObject e)
    {
        // Non-mouse events, such as typing or programmatic edits, always start editing.
        if (e instanceof MouseEvent)
        {
            MouseEvent me = (MouseEvent)e;
            if (me.getClickCount() == 1 && me.getSource() instanceof JTable)
            {
                JTable t = (JTable)me.getSource();
                // Editing needs exactly one selected row; with several rows selected, a click
                // never starts editing.
                if (t.getSelectedRowCount() == 1)
                {
                    int selectedRow = t.getSelectedRow();
                    // rowAtPoint returns -1 outside the rows, and getSelectedRow cannot be -1
                    // here, so a click outside the rows never matches.
                    int pointRow = t.rowAtPoint(me.getPoint());
                    if (selectedRow == pointRow)
                    {
                        return true;
                    }
                }
            }
            // The mouse event was not a single click on the only selected row, so
            // this editor is not editable.
            return false;
        }
        // Any event that is not a mouse event is allowed to start editing.
        return true;
    }
}

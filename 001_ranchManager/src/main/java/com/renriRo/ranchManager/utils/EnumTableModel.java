package com.renriRo.ranchManager.utils;

import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextFieldModel;

/**
 * Base of the read-only, single-column auto-complete models whose rows are EnumItems. Subclasses
 * fill m_data with EnumItems and set m_title, the column header.
 */
public abstract class EnumTableModel extends AutoCompleteTextFieldModel
{
    /**
     * Returns EnumItem.class regardless of the column.
     */
    public Class getColumnClass(int col)
    {
        return EnumItem.class;
    }

    /**
     * Ignores the new value; the cells are not editable.
     */
    public void setValueAt(Object value, int row, int col)
    {
    }

    /**
     * Always false, consistent with setValueAt ignoring values.
     */
    public boolean isCellEditable(int row, int col)
    {
        return false;
    }

    public String getColumnName(int col)
    {
        return m_title;
    }

    public int getRowCount()
    {
        return m_data.size();
    }

    public int getColumnCount()
    {
        return 1;
    }

    /**
     * Returns the EnumItem of the row, whose toString is its display name; the column is ignored.
     */
    public Object getValueAt(int row, int col)
    {
        // Any column gives the same item. Vector.elementAt throws for a row outside 0 to
        // getRowCount()-1.
        return m_data.elementAt(row);
    }

    /** The column header. */
    protected String m_title = "";
}

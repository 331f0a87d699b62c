package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextFieldModel;
import com.renriRo.ranchManager.utils.SortedVector;

/**
 * the model for the units table
 */
public class FeedUnitsTableModel extends AutoCompleteTextFieldModel
    {
    /**
     * constructor 
     */
    public FeedUnitsTableModel()
        {
        // This is a fixed list of localized unit names, ordered by SortedVector, so the row order
        // depends on the loaded strings.
        m_data = new SortedVector();
        m_data.addSortedElement(UIConstants.loadString("S_UNITS_POUNDS"));
        m_data.addSortedElement(UIConstants.loadString("S_UNITS_KGS"));
        m_data.addSortedElement(UIConstants.loadString("S_UNITS_BALES_ROUND"));
        m_data.addSortedElement(UIConstants.loadString("S_UNITS_BALES_SQUARE"));
        m_data.addSortedElement(UIConstants.loadString("S_UNITS_GALLONS"));
        m_data.addSortedElement(UIConstants.loadString("S_UNITS_LITRES"));
        m_data.addSortedElement(UIConstants.loadString("S_UNITS_BLOCKS"));
        m_data.addSortedElement(UIConstants.loadString("S_UNITS_BUSHELS"));
        m_title = UIConstants.loadString("S_UNITS_LABEL");
        }
    
    /**
     * get the column class
     */
    public Class getColumnClass(final int col)
        {
        return String.class;
        }

    /**
     * set the value for the object in the table at the given row and col
     */
    public void setValueAt(final Object value, final int row, final int col)
        {
        // The list is read-only; edits are ignored.
        return;
        }

    /**
     * is the cell editable?
     */
    public boolean isCellEditable(final int row, final int col)
        {
        return false;
        }

    /**
     * get the column name
     */
    public String getColumnName(final int col)
        {
        return m_title;
        }

    /**
     * get the row count
     */
    public int getRowCount()
        {
        return m_data.size();
        }

    /**
     * get the column count
     */
    public int getColumnCount()
        {
        // only one column with the title
        return 1;
        }

    /**
     * get object at cell
     */
    public Object getValueAt(final int row, final int col)
        {
        // Stored entries are strings, so toString returns them unchanged.
        return m_data.elementAt(row).toString();
        }
    
    // DECLARATIONS
    protected String m_title = "";
    }

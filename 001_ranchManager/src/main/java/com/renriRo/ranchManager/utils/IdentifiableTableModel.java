/*
 * Read-only, single-column table model over a SortedVector, used to feed an auto-complete field.
 * The column name is the title given to the constructor, and each cell shows the element's
 * toString. getIDForValue maps shown text back to the element's unique id. It does this by a
 * linear scan.
 */
package com.renriRo.ranchManager.utils;

import com.renriRo.ranchManager.data.model.Identifiable;
import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextFieldModel;

public class IdentifiableTableModel extends AutoCompleteTextFieldModel
{
/**
 * Constructs a new <code>IdentifiableTableModel</code> whose content is the given
 * <code>SortedVector</code>.
 */
public IdentifiableTableModel(SortedVector data, String columnTitle)
{
    super(data);
    m_title = columnTitle;  
}

/**
 * Constructs a new <code>IdentifiableTableModel</code> whose content is a <code>SortedVector</code>
 * containing all of the given <code>Identifiable</code> objects.
 */
public IdentifiableTableModel(Identifiable[] data, String columnTitle)
{
    // Each element goes through addSortedElement, so the order comes from SortedVector, not from
    // the array.
    m_title = columnTitle;
    m_data = new SortedVector();
    for (int i = 0; i < data.length; i++)
    {
        m_data.addSortedElement(data[i]);
    }
}


/**
 * Default constructor.
 */
protected IdentifiableTableModel() 
{
}


/*******************************************************************************
*   TABLE MODEL METHODS
*******************************************************************************/
@Override
public Class<?> getColumnClass(int i) {return(String.class);}


@Override
public void setValueAt(Object value, int row, int col) { }


@Override
public boolean isCellEditable(int rowIndex, int columnIndex) { return(false);  }


@Override
public String getColumnName(int i) 
{
    return(m_title);
}


@Override
public int getRowCount() 
{ 
    return(m_data.size()); 
}


@Override
public int getColumnCount() { return(1); }


@Override
public Object getValueAt(int row, int column)
{
    return(m_data.elementAt(row).toString());
}

/**
 * Returns the unique id of the first element whose toString equals the text exactly and
 * case-sensitively, or "-1" when none match. Every element must be Identifiable, because the
 * matching one is cast.
 */
public String getIDForValue(String string)
{
    for (int idx = 0; idx < m_data.size(); ++idx)
    {
        if (m_data.elementAt(idx).toString().equals(string))
        {
            return(((Identifiable)m_data.elementAt(idx)).getUniqueId());
        }
    }
    
    return("-1");
}


// Global variables      
protected String m_title = "";
}

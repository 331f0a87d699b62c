package com.renriRo.ranchManager.utils;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextFieldModel;

import java.util.Enumeration;

import javax.swing.JProgressBar;

public class EntityTableModel extends AutoCompleteTextFieldModel
{
/**
 * Constructs a new <code>EntityTableModel</code> whose content is a <code>SortedVector</code>
 * containing all of the entities of the specified category in <code>DataCategory</code>.
 */
public EntityTableModel(DataCategory entityCategory, String columnTitle)
{
    this(entityCategory, columnTitle, true, false, true);
}

/**
 * Constructs a new <code>EntityTableModel</code> whose content is a <code>SortedVector</code>
 * containing all of the entities of the specified category in <code>DataCategory</code>.
 */
public EntityTableModel(DataCategory entityCategory, String columnTitle, boolean numericSort)
{
    this(entityCategory, columnTitle, true, false, numericSort);
}


/**
 * Constructs a new <code>EntityTableModel</code> whose content is a <code>SortedVector</code>
 * containing all of the entities of the specified category in <code>DataCategory</code>.
 * @param addUnknown - true, add an "Unknown" entity selection to the list
 * @param newAnimalFilter - true, only add entities accepted by <code>filter</code>
 */
public EntityTableModel(DataCategory entityCategory, String columnTitle, 
                        boolean addUnknown, boolean newAnimalFilter)
{
    this(entityCategory, columnTitle, addUnknown, newAnimalFilter, true);
}

/**
 * Constructs a new <code>EntityTableModel</code> whose content is a <code>SortedVector</code>
 * containing all of the entities of the specified category in <code>DataCategory</code>.
 * @param addUnknown - true, add an "Unknown" entity selection to the list
 * @param newAnimalFilter - true, only add entities accepted by <code>filter</code>
 */
public EntityTableModel(DataCategory entityCategory, String columnTitle, 
                        boolean addUnknown, boolean newAnimalFilter,
                        boolean numericSort)
{
    // The numeric sort orders entities by EntityItem.sortString; otherwise the base SortedVector
    // ordering is used.
    if (numericSort)
    {
        m_data = new EntitySortedVector();
    }
    else
    {
        m_data = new SortedVector();
    }
    
    for (Enumeration ids = entityCategory.getEntityIds(); ids.hasMoreElements();)
    {
        String entityId = (String)ids.nextElement();
        if (newAnimalFilter)
        {
            // Entities are loaded only when filtering, because filter() needs the full Entity
            // object; without the filter only ids and display names are read.
            Entity entity = entityCategory.loadEntity(entityId);
            if (filter(entity))
            {
                EntityItem item = new EntityItem(entityId, entityCategory.getEntityDisplayName(entityId));
                m_data.addSortedElement(item);
            }
        }
        else
        {
            EntityItem item = new EntityItem(entityId, entityCategory.getEntityDisplayName(entityId));
            m_data.addSortedElement(item);
        }    
    }

    if (addUnknown)
    {
        // The "Unknown" entry uses id "-1" and is sorted in with the others, so it need not be
        // last; with numeric sort it is dropped if an entity has the same sort key.
        m_data.addSortedElement(new EntityItem("-1", UIMainConstants.loadString("S_UNKNOWN")));
    }
    
    m_title = columnTitle;
}


/**
 * Default constructor.
 */
protected EntityTableModel() 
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
 * Allows for implementation specific constraints to be placed on the view of the animal list.
 * This method will be used by the constructor if the <code>newAnimalFilter</code> option is used. 
 */
protected boolean filter(Entity anEntity)
{
    return(true);
}


// Global variables      
protected String m_title = "";
/**
 * m_count, m_countMax and progressModel are not used by any code in this class.
 */
protected int m_count = 1;
protected int m_countMax = 0;
protected JProgressBar progressModel = RanchManagerApplication.getProgressBar();

}

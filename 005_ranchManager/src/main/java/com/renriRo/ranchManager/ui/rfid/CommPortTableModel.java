package com.renriRo.ranchManager.ui.rfid;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextFieldModel;
import com.renriRo.ranchManager.utils.SortedVector;

import gnu.io.CommPortIdentifier;

import java.util.Enumeration;

/**
 * This class provides a model that implements a combo box containing the
 * comm ports available on a system
 */
public class CommPortTableModel extends AutoCompleteTextFieldModel
{
    /**
     * The constructor.
     */
    public CommPortTableModel()
    {
        //
        // If this is not a Windows system, then use the RXTX strategy to get the ports.
        // If this is a Windows system, then add items for COM1, COM2, etc
        //
        m_data = new SortedVector();
        //
        // Now add the items depending on the operating system
        //
        if( !RanchManagerApplication.isWindows() )
        {
            //
            // Get the ports from the system
            //
            Enumeration ports = CommPortIdentifier.getPortIdentifiers();

            while( ports.hasMoreElements() )
            {
                // Port names are added in sorted order as they are enumerated.
                m_data.addSortedElement( ((CommPortIdentifier)ports.nextElement()).getName() );
            }
            //
            // Add a blank string at the beginning
            //
            m_data.insertElementAt( "", 0 );
        }
        else
        {
            //
            // This is windows. Add COM1 thru COM16
            //
            m_data.addSortedElement( UIConstants.loadString( "S_COM1" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM2" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM3" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM4" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM5" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM6" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM7" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM8" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM9" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM10" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM11" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM12" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM13" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM14" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM15" ) );
            m_data.addSortedElement( UIConstants.loadString( "S_COM16" ) );
        }
        //
        // Load the title
        //
        m_title = UIConstants.loadString( "S_COMM_PORT_LABEL" );
    }

    /**
     * Returns String.class regardless of the column.
     * @param col   the column being queried
     * @return the String.class
     */
    public Class getColumnClass( int col )
    {
        // The single column always holds port name strings.
        return String.class;
    }

    /**
     * Ignores the new value; the cells are not editable
     * @param value - the new value for the cell
     * @param row   - the row of the cell
     * @param col   - the column of the cell
     */
    public void setValueAt( Object value, int row, int col )
    {
    }

    /**
     * Returns false if the cell is not user editable. True if it is.
     * Derived classes may override as required.
     * @param row    the row whose value is to be queried
     * @param col    the column whose value is to be queried
     * @return true if the cell is editable, false in it is not
     */
    public boolean isCellEditable( int row, int col )
    {
        return false;
    }

    /**
     * Returns the name of the column appearing in the view column header.
     * @param   col  the column being queried
     * @return the name of the column
     */
    public String getColumnName( int col )
    {
        return m_title;
    }

    /**
     * Returns the number of rows in the model.
     * @return the number of rows in the model
     */
    public int getRowCount()
    {
        return m_data.size();
    }

    /**
     * Returns the number of columns in the model, which is always 1
     */
    public int getColumnCount()
    {
        return 1;
    }

    /**
     * Returns the value for the cell at row and column.
     * @param     row           the row whose value is to be queried
     * @param     col           the column whose value is to be queried
     */
    public Object getValueAt( int row, int col )
    {
        // An index out of range throws from the underlying vector.
        return m_data.elementAt( row ).toString();
    }

    /// Our data
    protected String m_title = "";
}

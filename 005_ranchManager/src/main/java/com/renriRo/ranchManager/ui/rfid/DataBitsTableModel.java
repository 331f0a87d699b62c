package com.renriRo.ranchManager.ui.rfid;

import com.renriRo.ranchManager.utils.EnumItem;
import com.renriRo.ranchManager.utils.EnumTableModel;
import com.renriRo.ranchManager.utils.SortedVector;

/**
 * This class provides a model that implements a combo box containing the
 * data bits items for the communications port
 */
public class DataBitsTableModel extends EnumTableModel
{
    /**
     * The constructor.
     */
    public DataBitsTableModel()
    {
        //
        // Add the allowable values
        //
        m_data = new SortedVector();

        // Each item pairs the numeric data bit count with its display text, covering 5 through 8.
        EnumItem databits_5 = new EnumItem( 5, "5" );

        m_data.addSortedElement( databits_5 );

        EnumItem databits_6 = new EnumItem( 6, "6" );

        m_data.addSortedElement( databits_6 );

        EnumItem databits_7 = new EnumItem( 7, "7" );

        m_data.addSortedElement( databits_7 );

        EnumItem databits_8 = new EnumItem( 8, "8" );

        m_data.addSortedElement( databits_8 );
        //
        // Load the title
        //
        m_title = UIConstants.loadString( "S_DATABITS_LABEL" );
    }
}

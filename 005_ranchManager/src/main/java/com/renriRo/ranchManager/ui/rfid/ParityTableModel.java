package com.renriRo.ranchManager.ui.rfid;

import com.renriRo.ranchManager.utils.EnumItem;
import com.renriRo.ranchManager.utils.EnumTableModel;
import com.renriRo.ranchManager.utils.SortedVector;

/**
 * This class provides a model that implements a combo box containing the
 * parity items for the communications port
 */
public class ParityTableModel extends EnumTableModel
{
    /**
     * The constructor.
     */
    public ParityTableModel()
    {
        //
        // Add the allowable values
        //
        m_data = new SortedVector();

        // Items are added out of numeric order; addSortedElement places them. The numeric codes
        // run none 0, odd 1, even 2, mark 3, space 4.
        EnumItem parity_even = new EnumItem( 2, UIConstants.loadString( "S_PARITY_EVEN" ) );

        m_data.addSortedElement( parity_even );

        EnumItem parity_none = new EnumItem( 0, UIConstants.loadString( "S_PARITY_NONE" ) );

        m_data.addSortedElement( parity_none );

        EnumItem parity_mark = new EnumItem( 3, UIConstants.loadString( "S_PARITY_MARK" ) );

        m_data.addSortedElement( parity_mark );

        EnumItem parity_odd = new EnumItem( 1, UIConstants.loadString( "S_PARITY_ODD" ) );

        m_data.addSortedElement( parity_odd );

        EnumItem parity_space = new EnumItem( 4, UIConstants.loadString( "S_PARITY_SPACE" ) );

        m_data.addSortedElement( parity_space );
        //
        // Load the title
        //
        m_title = UIConstants.loadString( "S_PARITY_LABEL" );
    }
}

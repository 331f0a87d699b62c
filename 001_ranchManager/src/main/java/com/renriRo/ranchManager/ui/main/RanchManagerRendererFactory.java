package com.renriRo.ranchManager.ui.main;

import com.renriRo.ranchManager.data.model.AnimalType;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Builds the labels that tree and table cell renderers return; each call makes a new label, so
 * the caller may colour it freely.
 */
public class RanchManagerRendererFactory
{
    /**
     * A left-aligned label with the icon before the text.
     */
    public static JLabel getIconLabel( String text, Icon icon )
    {
        return new JLabel( text, icon, JLabel.LEFT );
    }


    /**
     * A label with the text centred.
     */
    public static JLabel getCenterLabel( String text )
    {
        return new JLabel( text, JLabel.CENTER );
    }


    /**
     * A label with the icon centred.
     */
    public static JLabel getCenterLabel( Icon icon )
    {
        return new JLabel( icon, JLabel.CENTER );
    }


    /**
     * A centred label naming a canine's gender: 0 male, 1 female, anything else unknown.
     */
    public static JLabel getCanineGenderLabel( AnimalType animal )
    {
        // The gender codes are ints. Any value other than 0 or 1, such as -1, shows as unknown.
        switch ( animal.getGender() )
        {
            case 0 : return getCenterLabel( UIMainConstants.loadString( "S_MALE" ) );
            case 1 : return getCenterLabel( UIMainConstants.loadString( "S_FEMALE" ) );
            default : return getCenterLabel( UIMainConstants.loadString( "S_UNKNOWN" ) );
        }
    }
}

package com.renriRo.ranchManager.ui.main;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Shows an informational message that the user acknowledges with OK.
 */
public class RanchManagerMessageDialog
{
    /**
     * Shows the message over the application frame.
     */
    public static void displayMessage( String message )
    {
        // The frame is null during start-up; JOptionPane then uses its own default frame.
        displayMessage( RanchManagerApplication.getApplicationFrame(), message );
    }


    /**
     * Shows the message over the given window, such as a dialog that is itself open.
     */
    public static void displayMessage( Component owner, String message )
    {
        JOptionPane.showMessageDialog( owner, message, UIMainConstants.loadString( "S_APPLICATION_TITLE" ),
                        JOptionPane.INFORMATION_MESSAGE );
    }
}

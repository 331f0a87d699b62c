package com.renriRo.ranchManager.ui.main;

import javax.swing.JOptionPane;

/**
 * Asks the user a question over the application frame. The answer is JOptionPane.YES_OPTION (0),
 * NO_OPTION (1) or CANCEL_OPTION (2).
 */
public class RanchManagerQuestionDialog
{
    /**
     * Asks with Yes, No and Cancel buttons.
     */
    public static int displayMessage( String message )
    {
        return displayMessage( message, true );
    }


    /**
     * Asks with Yes and No buttons, plus Cancel when allowCancel is true. Closing the window
     * counts as Cancel, or as No when there is no Cancel button.
     */
    public static int displayMessage( String message, boolean allowCancel )
    {
        int answer = JOptionPane.showConfirmDialog( RanchManagerApplication.getApplicationFrame(), message,
                        UIMainConstants.loadString( "S_APPLICATION_TITLE" ),
                        allowCancel ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE );
        // Closing the window gives CLOSED_OPTION (-1). It is mapped so that callers see only the
        // three answers: -1 becomes 2 when Cancel is offered, and 1 when it is not.
        if ( answer == JOptionPane.CLOSED_OPTION )
            return allowCancel ? JOptionPane.CANCEL_OPTION : JOptionPane.NO_OPTION;
        return answer;
    }
}

package com.renriRo.ranchManager.ui.main;

import com.renriRo.ranchManager.ui.main.reports.ErrorDialogSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.utils.LogService;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Tells the user that an application error happened. The logged error text is shown under the
 * advice to contact the vendor, and can be printed to send along.
 */
public class RanchManagerErrorDialog
{
    /**
     * Shows the error over the application frame and waits for the user; Print prints the error.
     */
    public static void displayError( String message )
    {
        // The area is 12 rows by 50 columns. Line wrap keeps long lines inside that width, and the
        // scroll pane takes the rest.
        JTextArea messageArea = new JTextArea( message, 12, 50 );
        messageArea.setEditable( false );
        messageArea.setLineWrap( true );
        messageArea.setFont( RanchManagerFrame.getTextAreaFont() );
        Object[] content = { UIMainConstants.loadString( "S_APPLICATION_ERROR_LABEL" ),
                             UIMainConstants.loadString( "S_CONTACT_VENDOR_LABEL" ),
                             new JScrollPane( messageArea ) };
        // Printing needs the frame's page format, so Print is offered only once the frame exists.
        RanchManagerFrame frame = RanchManagerApplication.getApplicationFrame();
        Object[] options = ( frame == null ) ? new Object[] { UIMainConstants.loadString( "S_OK" ) }
                        : new Object[] { UIMainConstants.loadString( "S_OK" ), UIMainConstants.loadString( "S_PRINT" ) };

        int choice = JOptionPane.showOptionDialog( frame, content,
                        UIMainConstants.loadString( "S_APPLICATION_TITLE" ), JOptionPane.DEFAULT_OPTION,
                        JOptionPane.ERROR_MESSAGE, null, options, options[0] );
        // Index 1 is Print, which exists only when there is a frame. OK gives 0 and closing the
        // window gives -1, so both simply return.
        if ( choice == 1 )
        {
            try
            {
                // The report prints a list of segments; here the list holds only the error text.
                Vector segments = new Vector( 1 );
                segments.add( new ErrorDialogSegment( message ) );
                new Report( segments ).print();
            } catch ( Throwable exc ) {
                // Only logged: showing another error dialog here could repeat without end.
                LogService.error( RanchManagerErrorDialog.class, exc, exc.getMessage() ); }
        }
    }
}

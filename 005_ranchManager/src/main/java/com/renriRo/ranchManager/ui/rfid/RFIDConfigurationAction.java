package com.renriRo.ranchManager.ui.rfid;

import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.data.rfid.RFIDWandConfiguration;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class is used to implement the action handling for changing the
 * RFID wand configuration
 */
public class RFIDConfigurationAction extends AbstractAction
{
    /**
     * The constructor.
     */
    public RFIDConfigurationAction()
    {
        // The same loaded string serves as both the action name and its tooltip.
        super( UIConstants.loadString( "S_RFID_CONFIGURATION_LABEL" ), UIConstants.loadImage( "I_RFID_WAND" ) );
        putValue( SHORT_DESCRIPTION, UIConstants.loadString( "S_RFID_CONFIGURATION_LABEL" ) );
    }

    /**
     * This method is called to process the action
     * @param event  the action event
     */
    public void actionPerformed( ActionEvent event )
    {
        try
        {
            //
            // Retrieve the current configuration
            //
            RanchManagerPresentationDetails presDetails = (RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails();
            RFIDWandConfiguration rfidConfig = presDetails.getRFIDWandConfiguration();

            //
            // Display the configuration dialog box
            //
            RFIDConfigurationDialog dialog = new RFIDConfigurationDialog( rfidConfig );

            // The configuration is saved only when the dialog was not cancelled; a cancel leaves
            // the existing setting unchanged.
            if( !dialog.isCancelled() )
            {
                //
                // Update the configuration
                //
                presDetails.setRFIDWandConfiguration( dialog.getConfigurationInfo() );
            }
        }
        catch( Throwable exc )
        {
            //
            // Restore the cursor
            //
            RanchManagerApplication.getApplicationFrame().setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
            //
            // Display the error to the user
            //
            RanchManagerErrorDialog.displayError( LogService.error( this, exc, exc.getMessage() ) );
        }
    }
}

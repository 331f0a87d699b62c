package com.renriRo.ranchManager.ui.main.cloud;

import com.renriRo.ranchManager.data.fileSystem.RanchManagerFileSystem;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.synchronization.RMSynchManager;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

/**
 * Description: This action is run to receive changes synchronized into the cloud.
 */

//==============================================================================
public class ReceiveChangesFromCloudAction extends AbstractAction 
{
	
	//==========================================================================
	public ReceiveChangesFromCloudAction()
	{
		super(UIConstants.loadString("S_RECEIVE_CHANGES_FROM_CLOUD_ACTION"));
		
		//...identify a mnemonic
		putValue(AbstractAction.MNEMONIC_KEY		, new Integer('i'));
		
		//...enable/disable based on registration type
		if ( RanchManagerApplication.getConfigurationInfo().getRegistrationInfo().isTrial())
		{
			setEnabled(false);
		}
		else
		{
			// A non-trial registration still needs a synch license number. An empty one leaves the
			// action disabled. Otherwise it keeps the default enabled state.
			if(RanchManagerApplication.getConfigurationInfo().getSynchLicenseNo().equals(""))
			{
				setEnabled(false);
			}
		}
	}
	
	//==========================================================================
	public void actionPerformed(ActionEvent e)
	{
		
		// A master pulls changes from the devices it selects, while a device pulls changes from
		// the master.
		if (RanchManagerDataModel.getInstance().getIsMaster())
		{
			processMaster();
		}else{
			processDevice();
		}
		
		//...should always be called
		RMSynchManager.loadMissingImagesFromCloud();
	}

	//==========================================================================
	private void processMaster()
	{
		
		// A user cancel aborts before any save or cloud work starts.
		if( !RanchManagerApplication.getApplicationFrame().saveOrCancel(true)) return;
		
		RanchManagerApplication.getApplicationFrame().enableWaitCursor();
		// The project is saved before the guide opens, so the current edits are on disk before
		// changes are merged in.
		RanchManagerFileSystem.getInstance().saveProject(RanchManagerApplication.getProjectFileName());
		RanchManagerApplication.getApplicationFrame().disableWaitCursor();
		
		//...Let's step through a series of pages to retrieve the changes from the devices
		ReceiveChangesFromDeviceGuideBook guideBook = new ReceiveChangesFromDeviceGuideBook(RanchManagerApplication.getApplicationFrame());	
		
		//...create a page for selecting the devices
		ReceiveChangesFromDeviceSelectDevicePage pg1 = new ReceiveChangesFromDeviceSelectDevicePage(guideBook);
		guideBook.addPage(pg1);
		
		ReceiveChangesFromDeviceResultPage pg2 = new ReceiveChangesFromDeviceResultPage(guideBook);
		guideBook.addPage(pg2);
		
		guideBook.show();
		
		//...let's instantiate a transmit manager
		RMSynchManager synchManager = new RMSynchManager();
		
		// Cloud entries are deleted only after a completed guide. Deleting them sooner would lose
		// changes that were never received.
		if (!guideBook.isCancelled())
		{
			Vector<String> selectedDevices = guideBook.getSelectedIds();
			
			//...first delete the cloud information that has been selected
			for(int idx = 0; idx < selectedDevices.size(); ++ idx)
			{
				// Each selected device's pending upload is removed, so the same changes are not
				// pulled a second time.
				synchManager.deleteProjectFromCloud("TRANSMIT_CHANGES_TO_MASTER",selectedDevices.elementAt(idx));
			}
			
			//...write out again to start with new presentation details.
			RanchManagerApplication.getApplicationFrame().enableWaitCursor();
			RanchManagerFileSystem.getInstance().saveProject(RanchManagerApplication.getProjectFileName());
			RanchManagerApplication.getApplicationFrame().disableWaitCursor();
			
			synchManager.reloadProject();
		}else{
			// After a cancel, the project is reloaded only if the result page ran, since only that
			// page may have changed data already.
			if(pg2.wasPageVisited())
			{
				//...probably lost connection with cloud for some reason
				//...need to reload project here as there may be changed values.
				synchManager.reloadProject();
			}
		}
		
		
		
	}

	//==========================================================================
	private void processDevice()
	{
		
		// A user cancel aborts before anything is saved or fetched.
		if( !RanchManagerApplication.getApplicationFrame().saveOrCancel(true)) return;
		
		RanchManagerApplication.getApplicationFrame().enableWaitCursor();
		RanchManagerFileSystem.getInstance().saveProject(RanchManagerApplication.getProjectFileName());
		RanchManagerApplication.getApplicationFrame().disableWaitCursor();

		//...Let's step through a series of pages to retrieve the changes from the master
		ReceiveChangesFromMasterGuideBook guideBook = new ReceiveChangesFromMasterGuideBook(RanchManagerApplication.getApplicationFrame());	
		
		//...create the result page
		ReceiveChangesFromMasterResultPage pg1 = new ReceiveChangesFromMasterResultPage(guideBook);
		guideBook.addPage(pg1);
		
		guideBook.show();
		
		//...let's instantiate a transmit manager
		RMSynchManager synchManager = new RMSynchManager();
	
		// Unlike the master path, a cancel here always reloads the project, because merging may
		// already have changed data in memory.
		if (guideBook.isCancelled())
		{
			synchManager.reloadProject();
		}else{
			//...should remove the cloud information with change in case it is needed again and also will stop master from pulling
			//...duplicate project later
			synchManager.deleteProjectFromCloud("TRANSMIT_CHANGES_TO_DEVICE",  RanchManagerApplication.getConfigurationInfo().getDeviceId());
			
			//...write out again to make sure nothing is lost and to start with new presentation details.
			RanchManagerApplication.getApplicationFrame().enableWaitCursor();
			RanchManagerFileSystem.getInstance().saveProject(RanchManagerApplication.getProjectFileName());
			RanchManagerApplication.getApplicationFrame().disableWaitCursor();
			
			synchManager.reloadProject();
		}


	}
			
}
//==============================================================================

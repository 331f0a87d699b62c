/*
 * Saves the open project to the application's project file, but only after the data model's
 * saveOrCancel check returns true. It first copies the frame's current width and height into the
 * frame's presentation details, so the saved project carries the window size. Any failure is
 * logged and shown in an error dialog.
 */
package com.renriRo.ranchManager.ui.main;

import com.renriRo.ranchManager.data.fileSystem.RanchManagerFileSystem;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Description: Saves the current project, storing the window size in the
 * presentation details.
 */

//==============================================================================
public class SaveProjectAction extends AbstractAction 
{
	
	//==========================================================================
	public SaveProjectAction()
	{
		super(UIMainConstants.loadString("S_SAVE"), UIMainConstants.loadImage("I_SAVE_FILE"));
		
		//...identify a mnemonic and tool tip
		putValue(AbstractAction.MNEMONIC_KEY		, new Integer('s'));
		putValue(AbstractAction.SHORT_DESCRIPTION	, UIMainConstants.loadString("S_SAVE_PROJECT_TIP"));
	}
	
	//==========================================================================
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// When saveOrCancel returns false, nothing is saved, resized or shown busy.
			if (RanchManagerDataModel.getInstance().saveOrCancel(true))
			{
				RanchManagerApplication.getApplicationFrame().enableWaitCursor();
				
				// The size is stored before saveProject runs, so this same save writes it out.
				Dimension windowSize = RanchManagerApplication.getApplicationFrame().getSize();
				RanchManagerPresentationDetails presDetails = RanchManagerApplication.getApplicationFrame().getPresentationDetails();
				presDetails.setWindowHeight(windowSize.height);
				presDetails.setWindowWidth(windowSize.width);
				
				RanchManagerFileSystem.getInstance().saveProject(RanchManagerApplication.getProjectFileName());

				RanchManagerApplication.getApplicationFrame().disableWaitCursor();
			}
		}catch (Throwable exc)
		{
			// An exception skips the disable call above, so the cursor is reset here before the
			// error dialog opens.
			RanchManagerApplication.getApplicationFrame().disableWaitCursor();
			RanchManagerErrorDialog.displayError(LogService.error(this,exc,exc.getMessage()));
		}
				
	}
		
}
//==============================================================================

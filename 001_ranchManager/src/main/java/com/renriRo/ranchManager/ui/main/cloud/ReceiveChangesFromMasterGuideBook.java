package com.renriRo.ranchManager.ui.main.cloud;

import com.renriRo.ranchManager.ui.guides.GuideBook;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Description:  This is the GuideBook for receiving the changes the master sent to this device
 */

//==============================================================================
public class ReceiveChangesFromMasterGuideBook extends GuideBook
{
	
	//==========================================================================
	public ReceiveChangesFromMasterGuideBook(Frame owner)
	{
		super(owner, UIConstants.loadString("S_RECEIVE_CHANGES_FROM_MASTER_GUIDE_TITLE"));
	
		//...determine the size we want.
		setSize(600,500);
		
		//...centred on the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The size was set first because the position is worked out from getSize.
		Point windowLocation = new Point();
		// Half the screen less half the window. For example, a 1920 by 1080 screen puts the 600 by
		// 500 window at 660, 290.
		windowLocation.x = (screenSize.width/2) - (this.getSize ().width/2);
		windowLocation.y = (screenSize.height/2) - (this.getSize ().height/2);
		setLocation(windowLocation);	
	}

	//==========================================================================
	public boolean done()
	{
		// The result page does all the work and checks.
		return true;
	}
	
}
//==============================================================================

package com.renriRo.ranchManager.ui.main;

import java.util.Vector;

/**
 * ToolBarExtension.java
 *
 * Interface to allow subclasses of the RanchManagerFrame to add their own
 * actions to the tool bar in the frame.
 */

//==============================================================================
public interface ToolBarExtension
{

	//==========================================================================
	public Vector getActions();

	//==========================================================================
	public Vector getPrintActions();
	
}
//==============================================================================

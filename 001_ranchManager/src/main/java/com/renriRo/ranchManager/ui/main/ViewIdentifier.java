package com.renriRo.ranchManager.ui.main;

/**
 * ViewIdentifier.java
 *
 * This class wil store information necessary to identify the current view
 * being displayed as well as any additional operations that should be
 * performed once that view is displayed.
 */

//==============================================================================
public class ViewIdentifier 
{
	
	//==========================================================================
	public String m_categoryId = "";

	//==========================================================================
	public String m_viewId = "";

	//==========================================================================
	public String m_entityId = "-1";

}
//==============================================================================

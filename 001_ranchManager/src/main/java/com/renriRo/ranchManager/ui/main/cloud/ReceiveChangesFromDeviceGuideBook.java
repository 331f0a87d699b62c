/*
 * Holds the shared state of the receive-from-devices guide dialog. The constructor copies the
 * project's synch device list into m_deviceIds. The select page fills its list from getDeviceIds
 * and, in isComplete, stores the license-checked choices through setSelectedIds. The result page
 * and ReceiveChangesFromCloudAction then read getSelectedIds. The select page also calls
 * disablePreviousButton so the user cannot step back.
 */
package com.renriRo.ranchManager.ui.main.cloud;

import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.ui.guides.GuideBook;
import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

/**
 * Description:  This is the GuideBook for receiving changes from the selected devices
 */

//==============================================================================
public class ReceiveChangesFromDeviceGuideBook extends GuideBook

{
	
	//==========================================================================
	public ReceiveChangesFromDeviceGuideBook(Frame owner)
	{
		// Sets the owner frame and the dialog title before sizing and placing the dialog.
		super(owner, UIConstants.loadString("S_RECEIEVE_CHANGES_FROM_DEVICE_GUIDE_TITLE"));
	
		//...determine the size we want.
		setSize(600,500);
		
		//...where on the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the 600x500 dialog; on a 1920x1080 screen, x = 960 - 300 = 660 and y = 540 - 250
		// = 290.
		Point windowLocation = new Point();
		windowLocation.x = (screenSize.width/2) - (this.getSize ().width/2);
		windowLocation.y = (screenSize.height/2) - (this.getSize ().height/2);
		setLocation(windowLocation);	
		
		enableWaitCursor();
		// Each element is cast to String while copying, so a non-String entry in the device list
		// throws ClassCastException here.
		SortedVector synchDevices = ((RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails()).getSynchDeviceList();
		m_deviceIds = new Vector<String>(synchDevices.size());
		for(int idx = 0; idx < synchDevices.size(); ++ idx)
		{
			m_deviceIds.add((String)synchDevices.elementAt(idx));
		}
		disableWaitCursor();
	}

	//==========================================================================
	public boolean done()
	{
		// Always returns true, so finishing adds no check beyond the pages' own.
		return true;
	}

	//==========================================================================
	public void setDeviceIds(Vector<String> value)
	{
		m_deviceIds = value;
	}

	//==========================================================================
	public Vector<String> getDeviceIds()
	{	
		return m_deviceIds;
	}

	//==========================================================================
	public void setSelectedIds(Vector<String> value)
	{
		// The select page's isComplete calls this with only the ids whose license status came back
		// as 0.
		m_selectedIds = value;
	}

	//==========================================================================
	public Vector<String> getSelectedIds()
	{	
		// Returns null until setSelectedIds has run.
		return m_selectedIds;
	}
	
	//==========================================================================
	public void enableWaitCursor()
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}
	
	//==========================================================================
	public void disableWaitCursor()
	{
		setCursor(new Cursor (Cursor.DEFAULT_CURSOR));
	}

	//==========================================================================
	public void disablePreviousButton()
	{
		// Acts on m_previousButton, which comes from GuideBook.
		m_previousButton.setEnabled(false);
	}

	//==========================================================================
	public void enablePreviousButton()
	{
		m_previousButton.setEnabled(true);
	}

	
	protected Vector<String> m_deviceIds = null;
	/**
	 * Stays null until the select page's isComplete succeeds.
	 */
	protected Vector<String> m_selectedIds = null;
	
}
//==============================================================================

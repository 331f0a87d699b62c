package com.renriRo.ranchManager.ui.main.cloud;

import com.renriRo.ranchManager.data.synchronization.RMSynchManager;
import com.renriRo.ranchManager.ui.guides.GuideBook;
import com.renriRo.ranchManager.ui.guides.GuidePage;
import com.renriRo.ranchManager.ui.guides.MessageHolder;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerFrame;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;

/**
 * Description:  This is the page in the GuideBook for selecting the devices to receive changes from
 */

//==============================================================================
public class ReceiveChangesFromDeviceSelectDevicePage extends GuidePage
{
	//==========================================================================
	public ReceiveChangesFromDeviceSelectDevicePage(GuideBook guideBook)
	{
		super(guideBook,UIConstants.loadString("S_CLOUD_SHARING"), "");
		
		//...let's get the content pane.  We will add the components to
		//..the content pane.
		JPanel contentPanel = getContentPanel();
		
		//...let's set a layout manager that we can install the focus listener
		contentPanel.setLayout(new RanchManagerGridBagLayout());
		
		GridBagConstraints gc = new GridBagConstraints();
		
		//...text areas for description
		JTextArea description = new JTextArea();
		description.setLineWrap(true);
		description.setFont(RanchManagerFrame.getTextAreaFont());
		description.setWrapStyleWord(true);
		description.setBorder(null);
		description.setOpaque(false);
		description.setEditable(false);
		description.setText( UIConstants.loadString("S_RECEIVE_FROM_DEVICE_INSTRUCT"));
		
		//...now let's add these items
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1.0;
		gc.weighty = 0.0;
		gc.insets = new Insets(2,2,2,2);
		gc.anchor = GridBagConstraints.NORTHWEST;
		
		contentPanel.add(description,gc);
		
		//...now the list of devices
		Vector<String> deviceIds = ((ReceiveChangesFromDeviceGuideBook)guideBook).getDeviceIds();
		
		// Every device starts selected. For an empty list the interval is (0,-1).
		m_deviceListValue = new JList(deviceIds);
		m_deviceListValue.setBorder(new LineBorder(Color.black,1));
		m_deviceListValue.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_deviceListValue.setSelectionInterval(0,deviceIds.size()-1);
		
		gc.gridx = 0;
		gc.gridy = 1;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets(10,50,50,50);
		gc.anchor = GridBagConstraints.NORTH;
		
		contentPanel.add(m_deviceListValue,gc);
		
	}
	
	//==========================================================================
	public boolean isComplete(MessageHolder messageHolder)
	{
		if ( RanchManagerApplication.getConfigurationInfo().getRegistrationInfo().isTrial())
		{
			// Trial users are turned away here as well, in case the action was enabled anyway.
			messageHolder.setMessage(UIConstants.loadString("E_CLOUD_NOT_AVAILABE_FOR_TRIAL"));
			return false;
		}
		else //...can't get here if this is true
		{
			//...Has at least one device been selected?
			if(m_deviceListValue.getSelectedIndices().length == 0)
			{
				messageHolder.setMessage(UIConstants.loadString("E_MUST_SELECT_DEVICE"));
				return false;
			}
			
			//...let's verify that the license coming out of the cloud is still OK
			m_guideBook.enableWaitCursor();
			// Only devices whose license check returns 0 are collected. The guide's selection is
			// replaced only when all of them pass.
			Vector<String> selectedIds = new Vector<String>(3);
			
			RMSynchManager synchManager = new RMSynchManager();
			for (int idx = 0; idx < m_deviceListValue.getSelectedIndices().length; ++ idx)
			{
				String deviceId = (String)m_deviceListValue.getModel().getElementAt((m_deviceListValue.getSelectedIndices()[idx]));
				int licenseStatus = synchManager.checkDeviceLicense(deviceId);
				// A status of 1 means an expired license, and any other non-zero value means the
				// cloud is unavailable. Either one stops the check at that device.
				if( licenseStatus == 1)
				{
					String message = deviceId + ": " + UIConstants.loadString("E_LICENSE_EXPIRED");
					messageHolder.setMessage(message);
					m_guideBook.disableWaitCursor();
					return false;
				}
				else if (licenseStatus != 0) 
				{
					messageHolder.setMessage(UIConstants.loadString("E_CLOUD_UNAVAIL_TRY_LATER"));
					m_guideBook.disableWaitCursor();
					return false;
				}
				else
				{
					selectedIds.add(deviceId);
				}
			}
			((ReceiveChangesFromDeviceGuideBook)m_guideBook).setSelectedIds(selectedIds);
		}
		
		//...we should finally be here and all is well, so we allow it
		m_guideBook.disableWaitCursor();
		return true;
	}

	//==========================================================================
	public void pageSelected()
	{
		//...we should not be allowed to go back to a previous page
		((ReceiveChangesFromDeviceGuideBook)m_guideBook).disablePreviousButton();
		
		m_pageVisited = true;
	}

	//==========================================================================
	public boolean pageMustBeVisited()
	{
		return true;
	}

	//==========================================================================
	public boolean wasPageVisited()
	{
		return m_pageVisited;
	}

	
	//==========================================================================
	//...Generic Data Items
	protected boolean m_pageVisited = false;
	protected JList m_deviceListValue = null;
	
}
//==============================================================================

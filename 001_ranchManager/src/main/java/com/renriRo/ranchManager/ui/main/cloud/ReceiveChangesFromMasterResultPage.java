/*
 * Shows the summary page of a guide that brings the master's changes onto this device. When the
 * page is selected it asks the cloud, through RMSynchManager, whether this device's license is
 * still accepted, then loads the changes and writes the outcome into a read-only text area. While
 * the changes load, the page is the data model's message listener, so progress and warning
 * messages collect in two buffers that are shown after a success. A license or load failure
 * disables the Finish button, and the page is marked visited only when selection ends without an
 * exception.
 */
package com.renriRo.ranchManager.ui.main.cloud;

import com.renriRo.ranchManager.data.model.DataModelMessageListener;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.synchronization.RMSynchManager;
import com.renriRo.ranchManager.ui.guides.GuideBook;
import com.renriRo.ranchManager.ui.guides.GuidePage;
import com.renriRo.ranchManager.ui.guides.MessageHolder;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerFrame;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Description:  This is the summary page for receiving the changes of the master on this device
 */

//==============================================================================
public class ReceiveChangesFromMasterResultPage extends GuidePage implements DataModelMessageListener
{
	//==========================================================================
	public ReceiveChangesFromMasterResultPage(GuideBook guideBook)
	{
		// The title comes from the cloud strings and shows "?" when the key is missing.
		super(guideBook,UIConstants.loadString("S_SUMMARY"), "");
		
		JPanel contentPanel = getContentPanel();
		// The grid bag holds only the scroll pane, which fills the whole content panel.
		contentPanel.setLayout(new RanchManagerGridBagLayout());
		
		//...a read-only text area for the results
		m_description = new JTextArea();
		// The text wraps at word boundaries, and with no border and no opaque background the panel
		// shows through behind the text.
		m_description.setLineWrap(true);
		m_description.setFont(RanchManagerFrame.getTextAreaFont());
		m_description.setWrapStyleWord(true);
		m_description.setBorder(null);
		m_description.setOpaque(false);
		m_description.setEditable(false);
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		// With fill BOTH and both weights at 1, the scroll pane takes all free space; a horizontal
		// bar is never needed because lines wrap.
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.insets = new Insets(2,2,2,2);
		gc.anchor = GridBagConstraints.NORTHWEST;
		contentPanel.add(new JScrollPane(m_description, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), gc);
	}

	//==========================================================================
	public boolean isComplete(MessageHolder messageHolder)
	{
		// The page never blocks completion itself; a failure disables the Finish button instead.
		return true;
	}
	
	//==========================================================================
	public void pageSelected()
	{
		try {
			// The finally block turns the wait cursor off again on every outcome, including a
			// thrown error.
			m_guideBook.enableWaitCursor();
			
			//...the cloud must still accept this device's license, as the master asks of each device
			RMSynchManager synchManager = new RMSynchManager();
			String deviceId = RanchManagerApplication.getConfigurationInfo().getDeviceId();
			// Status 1 is reported as an expired license, and 0 lets the load go ahead. Any other
			// value is reported as the cloud being unavailable.
			int licenseStatus = synchManager.checkDeviceLicense(deviceId);
			
			// The listener is registered before loadChangesFromMaster runs, so the messages the
			// load produces land in the two buffers. The finally block removes it.
			RanchManagerDataModel.setDataModelMessageListener(this);
			if (licenseStatus == 1)
			{
				m_description.setText(deviceId + ": " + UIConstants.loadString("E_LICENSE_EXPIRED"));
				m_guideBook.disableFinishButton();
			}
			else if (licenseStatus != 0 || !synchManager.loadChangesFromMaster())
			{
				// Because of short-circuit evaluation, loadChangesFromMaster runs only when the
				// status is 0. A load that returns false ends here as well.
				m_description.setText(UIConstants.loadString("S_CLOUD_UNAVAILABLE"));
				m_guideBook.disableFinishButton();
			}
			else
			{
				// No separator is added between the success text and the collected messages.
				m_description.setText(UIConstants.loadString("S_RECEIVE_CHANGES_SUCCESSFUL") + m_synchMessages.toString());
				// The WARNINGS section appears only when at least one warning arrived during the
				// load.
				if (m_synchWarnings.length() > 0)
				{
					m_description.append("\n\nWARNINGS\n--------------------------------\n" + m_synchWarnings.toString());
				}
			}
			// This line is not reached when a Throwable is caught, so wasPageVisited stays false
			// after a failure.
			m_pageVisited = true;
		}
		catch(Throwable exc)
		{
			// Any Throwable is logged and shown in the error dialog instead of leaving the page.
			RanchManagerErrorDialog.displayError(LogService.error(this,exc,exc.getMessage()));
			m_guideBook.disableFinishButton();
		}
		finally
		{
			m_guideBook.disableWaitCursor();
			// Clearing the listener stops later data model messages from reaching this page's
			// buffers.
			RanchManagerDataModel.setDataModelMessageListener(null);
		}
	}
	
	//==========================================================================
	public boolean pageMustBeVisited()
	{
		// The guide must show this page, and wasPageVisited reports whether it completed.
		return true;
	}

	//==========================================================================
	public boolean wasPageVisited()
	{
		return m_pageVisited;
	}
	
	//==========================================================================
	public void dataModelMessageReceived(String message)
	{
		// Called by the data model while changes load, and only while the page is registered in
		// pageSelected.
		m_synchMessages.append(message);
	}

	//==========================================================================
	public void dataModelWarningMessageReceived(String message)
	{
		m_synchWarnings.append(message);
	}

	
	//==========================================================================
	//...Data Items
	protected boolean m_pageVisited = false;
	/**
	 * Set in the constructor; pageSelected fills it.
	 */
	protected JTextArea m_description = null;
	/**
	 * Holds the messages and warnings received during the load, in the order they arrived.
	 */
	protected StringBuffer m_synchMessages = new StringBuffer();
	protected StringBuffer m_synchWarnings = new StringBuffer();
	
}
//==============================================================================

package com.renriRo.ranchManager.ui.main.cloud;

import com.renriRo.ranchManager.data.model.DataModelMessageListener;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.synchronization.RMSynchManager;
import com.renriRo.ranchManager.ui.guides.GuideBook;
import com.renriRo.ranchManager.ui.guides.GuidePage;
import com.renriRo.ranchManager.ui.guides.MessageHolder;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerFrame;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Description:  This is the summary page for receiving changes from devices
 */

//==============================================================================
public class ReceiveChangesFromDeviceResultPage extends GuidePage implements DataModelMessageListener
{
	//==========================================================================
	public ReceiveChangesFromDeviceResultPage(GuideBook guideBook)
	{
		super(guideBook,UIConstants.loadString("S_SUMMARY"), "");
		
		//...let's get the content pane.  We will add the components to
		//..the content pane.
		JPanel contentPanel = getContentPanel();
		
		//...let's set a layout manager that we can install the focus listener
		contentPanel.setLayout(new RanchManagerGridBagLayout());
		
		GridBagConstraints gc = new GridBagConstraints();
		
		//...text areas for description
		JTextArea description = new JTextArea();
		// A read-only, transparent text area that reads as a label but wraps and scrolls long
		// results.
		description.setLineWrap(true);
		description.setFont(RanchManagerFrame.getTextAreaFont());
		description.setWrapStyleWord(true);
		description.setBorder(null);
		description.setOpaque(false);
		description.setEditable(false);
		description.setText("");
		
		//...now let's add these items
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.insets = new Insets(2,2,2,2);
		gc.anchor = GridBagConstraints.NORTHWEST;
		
		//-------------------------------------------------------------------------
		//...The description is shown within a scroll pane.
		JScrollPane scrollPane = new JScrollPane (description,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
		);
		contentPanel.add(scrollPane,gc);

		// The second component is added with the same constraints, so it shares cell (0,0) with
		// the scroll pane.
		JPanel unusedPanel = new JPanel();
		contentPanel.add(unusedPanel,gc);
		
		m_description = description;
		
	}

	//==========================================================================
	public boolean isComplete(MessageHolder messageHolder)
	{
	
		return true;
	}
	
	//==========================================================================
	public void pageSelected()
	{
		//...let's run through the set up.  We need to wrap this
		//...in an exception handler.
		try {
		
			//...we are now busy.
			m_guideBook.enableWaitCursor();
			
			//...let's get the devices that we will receive changes from
			Vector<String> selectedDevices = ((ReceiveChangesFromDeviceGuideBook)m_guideBook).getSelectedIds();
			
			//...get the synch interface
			boolean success = true;
			// The success flag stays true for an empty selection, and that case reports success
			// with no messages.
			RMSynchManager synchManager = new RMSynchManager();
			
			//...the data model will report its synch messages to this page.
			RanchManagerDataModel.setDataModelMessageListener(this);
			
			//...let's get the changes for each device
			for(int idx = 0; idx < selectedDevices.size(); ++idx)
			{
				//...get changes for this device
				if (!synchManager.loadChangesFromDevice(selectedDevices.elementAt(idx)))
				{
					success = false;
					break;
				}
			}
			
			if(!success)
			{
				m_description.setText(UIConstants.loadString("S_CLOUD_UNAVAILABLE"));
				m_guideBook.disableFinishButton();
			}else{
				// The messages that the data model appended during the loads are shown after the
				// success text.
				m_description.setText(UIConstants.loadString("S_RECEIVE_CHANGES_SUCCESSFUL") + m_synchMessages.toString());
				if (m_synchWarnings.length() > 0)
				{
					String message = m_description.getText() + "\n\nWARNINGS\n--------------------------------\n" + m_synchWarnings.toString();
					m_description.setText(message);
				}
			}
						
			invalidate();
			validate();
			repaint();	
			
			// It is set only when no exception is thrown. ReceiveChangesFromCloudAction reads it
			// to decide whether to reload after a cancel.
			m_pageVisited = true;

		}
		catch(Throwable exc)
		{
			m_guideBook.disableWaitCursor();
			RanchManagerErrorDialog.displayError(
					LogService.error(this,exc,exc.getMessage()));
					
			//...Let's assume that this didn't work
			m_guideBook.disableFinishButton();

		}finally{

			// This always runs, so the cursor is reset and the listener is removed even after an
			// error.
			m_guideBook.disableWaitCursor();
			RanchManagerDataModel.setDataModelMessageListener(null);
		}
			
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
	public void dataModelMessageReceived(String message)
	{
		//...we can use this to update the summary line.
		//...we will just append info during the synch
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
	protected JTextArea m_description = null;
	/**
	 * Messages are not cleared between visits, so a second run would append to the first run's
	 * text.
	 */
	protected StringBuffer m_synchMessages = new StringBuffer();
	protected StringBuffer m_synchWarnings = new StringBuffer();
	
}
//==============================================================================

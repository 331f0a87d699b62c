/*
 * Builds a guide page where the user types a trial code, and lets the guide book advance only when
 * RanchManagerApplication accepts that code. The constructor places a label and a ten-column field
 * in the first row, a wrapped description spanning both columns below, and a filler at the bottom.
 * isComplete passes the field text to validateTrialCode. On rejection the description turns into
 * error text, the holder gets a message and the failure is logged.
 */
package com.renriRo.ranchManager.ui.guides;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerFrame;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class TrialCheckGuidePage extends GuidePage {

	public TrialCheckGuidePage(GuideBook guideBook) {
		super(guideBook, UIMainConstants.loadString("S_TRIAL_GUIDE_PAGE_TITLE"), "");

		JPanel contentPanel = getContentPanel();

		contentPanel.setLayout(new RanchManagerGridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();

		m_description = new JTextArea(UIMainConstants.loadString("S_TRIAL_GUIDE_PAGE_DESCRIPTION"));
		m_description.setForeground(Color.blue);
		m_description.setLineWrap(true);
		m_description.setFont(RanchManagerFrame.getTextAreaFont());
		m_description.setWrapStyleWord(true);
		m_description.setBorder(null);
		m_description.setOpaque(false);
		m_description.setEditable(false);

		gc = new GridBagConstraints();
		JLabel trialCodeLabel = new JLabel(UIMainConstants.loadString("S_ENTER_TRIAL_CODE"), JLabel.LEFT);
    	m_trialCodeValue = new SelectAllTextField(10);

    	// Gridy stays at its default RELATIVE, which puts the label, and then the field in the
    	// still empty column 1, in row 0.
    	gc.gridx = 0;
    	gc.anchor = GridBagConstraints.WEST;
    	gc.fill = GridBagConstraints.NONE;
    	gc.insets = new Insets(5, 10, 5, 2);
    	contentPanel.add(trialCodeLabel, gc);

    	gc.gridx = 1;
    	gc.fill = GridBagConstraints.HORIZONTAL;
    	gc.weightx = 1;
    	gc.insets = new Insets(5, 2, 5, 2);
    	contentPanel.add(m_trialCodeValue, gc);

    	// Gridwidth 2 lets the description wrap across both the label and field columns. The
    	// filler in row 2 inherits that span and takes the spare height.
    	gc.gridx = 0;
    	gc.gridy = 1;
    	gc.gridwidth = 2;
    	gc.fill = GridBagConstraints.BOTH;
    	gc.anchor = GridBagConstraints.NORTH;
    	gc.insets = new Insets(5, 10, 5, 15);
    	contentPanel.add(m_description, gc);

    	gc.gridy = 2;
    	gc.weightx = 1;
    	gc.weighty = 1;
    	contentPanel.add(new JPanel(), gc);
	}

	@Override
	public boolean isComplete(MessageHolder messageHolder) {
		// The text is passed untrimmed, so surrounding spaces reach the validator exactly as
		// typed.
		if (RanchManagerApplication.validateTrialCode(m_trialCodeValue.getText())) {
			LogService.info(this, "Trial Activation successful.");
			return true;
		}

		m_description.setText(UIMainConstants.loadString("S_TRIAL_GUIDE_PAGE_ERROR"));
		messageHolder.setMessage(UIMainConstants.loadString("S_INVALID_TRIAL_CODE"));
		LogService.error(this, "User failed the trial activation check.");
		return false;
	}

	@Override
	public void pageSelected() {
		m_pageVisited = true;
	}

	@Override
	public boolean pageMustBeVisited() {
		return true;
	}

	@Override
	public boolean wasPageVisited() {
		return m_pageVisited;
	}

	protected boolean m_pageVisited = false;
	protected JTextArea m_description = null;
	protected SelectAllTextField m_trialCodeValue = null;
}

/*
 * Builds a guide page that checks whether the disk in use carries the registration code the page
 * was given. The constructor stores that code and lays out a wrapped description above a filler.
 * isComplete then asks RanchManagerApplication for the disk's code and compares the two. On a
 * mismatch the description switches to error text, a message goes to the holder and the failure is
 * logged with the validation info.
 */
package com.renriRo.ranchManager.ui.guides;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerFrame;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SecurityCheckGuidePage extends GuidePage {

	public SecurityCheckGuidePage(GuideBook guideBook, String registrationCode) {
		super(guideBook, UIMainConstants.loadString("S_SECURITY_CHECK_GUIDE_PAGE_TITLE"), "");

		JPanel contentPanel = getContentPanel();

		contentPanel.setLayout(new RanchManagerGridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();

		m_description = new JTextArea(UIMainConstants.loadString("S_SECURITY_CHECK_GUIDE_PAGE_DESCRIPTION"));
		m_description.setForeground(Color.blue);
		m_description.setLineWrap(true);
		m_description.setFont(RanchManagerFrame.getTextAreaFont());
		m_description.setWrapStyleWord(true);
		m_description.setBorder(null);
		m_description.setOpaque(false);
		m_description.setEditable(false);

		gc = new GridBagConstraints();

    	gc.gridx = 0;
    	gc.gridy = 0;
    	gc.fill = GridBagConstraints.BOTH;
    	gc.anchor = GridBagConstraints.NORTH;
    	gc.insets = new Insets(5, 10, 5, 15);
    	contentPanel.add(m_description, gc);

    	// The filler in row 1 takes all spare space, keeping the description at the top.
    	gc.gridy = 1;
    	gc.weightx = 1;
    	gc.weighty = 1;
    	contentPanel.add(new JPanel(), gc);

    	// Must not be null, because isComplete calls equals on it.
    	m_registrationCode = registrationCode;
	}

	@Override
	public boolean isComplete(MessageHolder messageHolder) {
		// Each call queries the disk anew, so a later attempt sees whatever disk is present then.
		// A null result fails the comparison.
		String diskRegistrationCode  = RanchManagerApplication.validateDiskAuthenticity();
		if (m_registrationCode.equals(diskRegistrationCode)) {
			LogService.info(this, "Security Check was successful.");
			return true;
		}

		m_description.setText(UIMainConstants.loadString("S_SECURITY_CHECK_GUIDE_PAGE_ERROR"));
		messageHolder.setMessage(UIMainConstants.loadString("S_NO_VALID_CD_FOUND"));
		LogService.error(this, "User failed the disk authentication check." + "(" + RanchManagerApplication.getValidationInfo() + ")");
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
	protected String m_registrationCode = null;
}

/*
 * Builds a guide page that collects a user's name and business name beside a read-only
 * registration code, with a wrapped description in the side image panel. The constructor lays out
 * both panels. The guide book then calls pageSelected when the page is shown and isComplete to
 * decide whether the user may move on. getName and getBusinessName hand the typed text back.
 */
package com.renriRo.ranchManager.ui.guides;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerFrame;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;
import com.renriRo.ranchManager.utils.UIHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class RegistrationGuidePage extends GuidePage {

	public RegistrationGuidePage(GuideBook guideBook, String registrationCode) {
		super(guideBook, UIMainConstants.loadString("S_REGISTRATION_GUIDE_PAGE_TITLE"), "");

		JPanel contentPanel = getContentPanel();

		contentPanel.setLayout(new RanchManagerGridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();

		JLabel nameLabel = new JLabel(UIMainConstants.loadString("S_NAME_LABEL"), JLabel.LEFT); //$NON-NLS-1$
		nameLabel.setForeground(RanchManagerApplication.C_REQUIRED_FIELD);
		UIHelper.updateFont(nameLabel, Font.BOLD, true);
		JLabel businessNameLabel = new JLabel(UIMainConstants.loadString("S_BUSINESS_NAME_LABEL"), JLabel.LEFT); //$NON-NLS-1$
		businessNameLabel.setForeground(RanchManagerApplication.C_CONDITIONAL_REQUIRED_FIELD);
		JLabel registrationCodeLabel = new JLabel(UIMainConstants.loadString("S_REGISTRATION_CODE_LABEL"), JLabel.LEFT); //$NON-NLS-1$
		// The registration code sits in a text field that is non-editable and non-opaque, so it
		// reads like a label while its text can still be selected.
		SelectAllTextField registrationCodeValue = new SelectAllTextField(registrationCode);
		registrationCodeValue.setForeground(Color.black);
		registrationCodeValue.setOpaque(false);
		registrationCodeValue.setEditable(false);

		m_nameValue = new SelectAllTextField();
		m_businessNameValue = new SelectAllTextField();

		// Column 0 holds the three labels in rows 0 to 2. The top inset of 15 on row 2 sets the
		// registration code apart from the two name rows.
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.NONE;
		gc.insets = new Insets(2, 2, 2, 2);
		gc.anchor = GridBagConstraints.NORTHWEST;
		contentPanel.add(nameLabel, gc);
		gc.gridy = 1;
		gc.insets = new Insets(0, 2, 5, 2);
		contentPanel.add(businessNameLabel, gc);
		gc.gridy = 2;
		gc.insets = new Insets(15, 2, 5, 2);
		contentPanel.add(registrationCodeLabel, gc);

		// Column 1 takes the matching fields. Weightx 1 with HORIZONTAL fill lets them stretch to
		// the panel width, and the NORTHWEST anchor carries over from the labels.
		gc.gridx = 1;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1;
		gc.insets = new Insets(5, 0, 5, 2);
		contentPanel.add(m_nameValue, gc);
		gc.gridy = 1;
		gc.insets = new Insets(0, 0, 5, 2);
		contentPanel.add(m_businessNameValue, gc);
		gc.gridy = 2;
		gc.insets = new Insets(15, 0, 5, 2);
		contentPanel.add(registrationCodeValue, gc);

		// An empty panel across both columns in row 3 takes all spare width and height, so the
		// rows above stay packed at the top.
		gc.gridx = 0;
		gc.gridy = 3;
		gc.gridwidth = 2;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1;
		gc.weighty = 1;
		contentPanel.add(new JPanel(), gc);

		JPanel imagePanel = getImagePanel();
		imagePanel.setLayout(new RanchManagerGridBagLayout());
		// Fixes the side panel's preferred width at 250 while keeping the preferred height it
		// already reports.
		imagePanel.setPreferredSize(new Dimension(250, imagePanel.getPreferredSize().height));
		JTextArea description = new JTextArea(UIMainConstants.loadString("S_REGISTRATION_GUIDE_PAGE_DESCRIPTION"));
		description.setForeground(Color.blue);
		description.setLineWrap(true);
		description.setFont(RanchManagerFrame.getTextAreaFont());
		description.setWrapStyleWord(true);
		description.setBorder(null);
		description.setOpaque(false);
		description.setEditable(false);

		gc = new GridBagConstraints();

		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.anchor = GridBagConstraints.NORTH;
		gc.insets = new Insets(5, 10, 5, 15);
		imagePanel.add(description, gc);

		gc.gridy = 1;
		gc.weightx = 1;
		gc.weighty = 1;
		imagePanel.add(new JPanel(), gc);

	}

	@Override
	public boolean isComplete(MessageHolder messageHolder) {
		String name = m_nameValue.getText();
		String businessName = m_businessNameValue.getText();
		// Fails only when both names are blank after trimming. A name of two spaces with business
		// name Hill Farm passes, while two empty fields set the message and return false.
		if (name.trim().equals("") && businessName.trim().equals("")) {
			messageHolder.setMessage(UIMainConstants.loadString("S_NAME_OR_BUSINESS_REQUIRED"));
			return false;
		}

		// On success the guide book's message line is set to empty text, so a message from a
		// failed attempt does not stay on screen.
		m_guideBook.setMessageText("");
		return true;
	}

	@Override
	public void pageSelected() {
		m_nameValue.requestFocus();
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

	@Override
	public String getName() {
		return m_nameValue.getText();
	}

	public String getBusinessName() {
		return m_businessNameValue.getText();
	}

	/**
	 * These initializers run right after super(...) returns and before the rest of the constructor
	 * body, so the fields the constructor assigns keep their new values.
	 */
	protected boolean m_pageVisited = false;
	protected SelectAllTextField m_nameValue = null;
	protected SelectAllTextField m_businessNameValue = null;
}

/*
 * Builds the opening page of the update guide: a wrapped description that fills the content panel.
 * Its text is set each time the page is selected, and selection also turns on the Next button of
 * the owning UpdatesGuideBook. isComplete always returns true, so the user can move on at once.
 */
package com.renriRo.ranchManager.ui.guides;

import com.renriRo.ranchManager.ui.main.RanchManagerFrame;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class UpdatesOverviewGuidePage extends GuidePage {

	public UpdatesOverviewGuidePage(GuideBook guideBook) {
		super(guideBook, UIConstants.loadString("S_UPDATES_OVERVIEW_PAGE_TITLE"), "");

		JPanel contentPanel = getContentPanel();

		contentPanel.setLayout(new RanchManagerGridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();

		JTextArea description = new JTextArea();
		description.setForeground(Color.blue);
		description.setLineWrap(true);
		description.setFont(RanchManagerFrame.getTextAreaFont());
		description.setWrapStyleWord(true);
		description.setBorder(null);
		description.setOpaque(false);
		description.setEditable(false);

		m_description = description;

		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1;
		gc.weighty = 1;
		gc.insets = new Insets(2, 2, 2, 2);
		gc.fill = GridBagConstraints.BOTH;
		contentPanel.add(description, gc);
	}

	@Override
	public boolean isComplete(MessageHolder messageHolder) {
		return true;
	}

	/**
	 * pageSelected requires the owning book to be an UpdatesGuideBook. Any other GuideBook makes
	 * the cast throw ClassCastException.
	 */
	@Override
	public void pageSelected() {
		((UpdatesGuideBook)m_guideBook).enableNextButton();
		// Setting the text here instead of in the constructor reloads it from the bundle each time
		// the page is shown.
		m_description.setText(UIConstants.loadString("S_UPDATES_OVERVIEW_PAGE_TEXT")); //$NON-NLS-1$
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
}

package com.renriRo.ranchManager.ui.guides;

import java.awt.Frame;

/**
 * The guide that edits the lists a category offers in its editors (one page).
 */
public class ManageListDataGuideBook extends GuideBook {
	public ManageListDataGuideBook(Frame owner) {
		super(owner, UIConstants.loadString("S_MANAGE_LIST_DATA_GUIDE_TITLE"));
		setSize(520, 420);
		setLocationRelativeTo(owner);
	}

	/**
	 * Always true: the book does no work of its own on finish.
	 */
	public boolean done() {
		return true;
	}
}

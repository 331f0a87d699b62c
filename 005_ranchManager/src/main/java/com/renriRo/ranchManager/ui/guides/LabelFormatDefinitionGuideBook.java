package com.renriRo.ranchManager.ui.guides;

import java.awt.Frame;

/**
 * The guide that builds a label format (one page).
 */
public class LabelFormatDefinitionGuideBook extends GuideBook {
	public LabelFormatDefinitionGuideBook(Frame owner) {
		super(owner, UIConstants.loadString("S_LABEL_FORMAT_GUIDE_TITLE"));
		setSize(620, 440);
		setLocationRelativeTo(owner);
	}

	/**
	 * Always true: the book does no work of its own on finish.
	 */
	public boolean done() {
		return true;
	}
}

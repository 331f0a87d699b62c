/*
 * Opens a 500 by 500 guide book centered on the screen and gives its pages ways to show a wait
 * cursor and to turn the Previous and Next buttons on and off. On a 1280 by 800 screen the window
 * sits at x = 640 - 250 = 390 and y = 400 - 250 = 150.
 */
package com.renriRo.ranchManager.ui.guides;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * UpdatesGuideBook guides the user through checking for product updates.
 */
public class UpdatesGuideBook extends GuideBook {

	public UpdatesGuideBook(Frame owner) {
		super(owner, UIConstants.loadString("S_RM_UPDATES_TITLE"));

		setSize(500, 500);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Point windowLocation = new Point();
		windowLocation.x = ((screenSize.width / 2) - (getSize().width / 2));
		windowLocation.y = ((screenSize.height / 2) - (getSize().height / 2));
		setLocation(windowLocation);
	}

	@Override
	public boolean done() {
		return true;
	}

	@Override
	public void enableWaitCursor() {
		// Sets the cursor on the whole dialog, so it shows over every page until disableWaitCursor
		// restores the default.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void disableWaitCursor() {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	/**
	 * Disable the previous button
	 */
	public void disablePreviousButton() {
		m_previousButton.setEnabled(false);
	}

	/**
	 * Enable the previous button
	 */
	public void enablePreviousButton() {
		m_previousButton.setEnabled(true);
	}

    /**
	 * Disable the next button
 	 */
	public void disableNextButton() {
		m_nextButton.setEnabled(false);
	}

	/**
	 * Enable the next button
	 */
	public void enableNextButton() {
		m_nextButton.setEnabled(true);
	}

}

/*
 * Opens a guide book dialog of 600 by 525 centered on the screen, whose done always reports
 * success. On a 1280 by 1024 screen the window lands at x = 640 - 300 = 340 and y = 512 - 262 =
 * 250.
 */
package com.renriRo.ranchManager.ui.guides;

import com.renriRo.ranchManager.ui.main.UIMainConstants;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * TrialCheckGuideBook is used to validate the trial code of
 * the product disk.
 */
public class TrialCheckGuideBook extends GuideBook {

	public TrialCheckGuideBook(Frame owner) {
		super(owner, UIMainConstants.loadString("S_TRIAL_GUIDE_TITLE"));

		setSize(600, 525);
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
}

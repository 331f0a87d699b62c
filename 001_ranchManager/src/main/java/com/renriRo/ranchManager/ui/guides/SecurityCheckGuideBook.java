/*
 * Opens a guide book dialog of 600 by 375 centered on the screen, whose done always reports
 * success. Centering subtracts half the window from half the screen: on 1920 by 1080, x is 960 -
 * 300 = 660 and y is 540 - 187 = 353.
 */
package com.renriRo.ranchManager.ui.guides;

import com.renriRo.ranchManager.ui.main.UIMainConstants;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * SecurityCheckGuideBook is used to validate the registration code of
 * the product disk.
 */
public class SecurityCheckGuideBook extends GuideBook {

	public SecurityCheckGuideBook(Frame owner) {
		super(owner, UIMainConstants.loadString("S_SECURITY_CHECK_GUIDE_TITLE"));

		setSize(600, 375);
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

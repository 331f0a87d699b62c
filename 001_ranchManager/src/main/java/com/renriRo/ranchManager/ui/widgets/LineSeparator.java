package com.renriRo.ranchManager.ui.widgets;

import java.awt.Dimension;

/**
 * A vertical line that separates groups of tool bar buttons; it is as tall as a 25 pixel tool
 * bar button.
 */
public class LineSeparator extends ReportSeparator
{
	public LineSeparator()
	{
		super(VERTICAL_ORIENTATION);
		// 3 pixels wide; 25 matches a tool bar button's height.
		setPreferredSize(new Dimension(3, 25));
	}
}

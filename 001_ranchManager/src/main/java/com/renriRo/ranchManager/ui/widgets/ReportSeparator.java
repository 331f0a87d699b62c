package com.renriRo.ranchManager.ui.widgets;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The report separator is a simple component that will draw a horizontal or vertical line the width
 * or height of the component. The line will be centered in the bounding rectangle.
 */  
public class ReportSeparator extends JComponent {
	/**
	 * Sets the orientation and constructs the separator.
	 *
	 * @param orientation an <code>int</code> orientation of the separator.
	 */
	public ReportSeparator(int orientation) {
		m_orientation = orientation;  

		// Every value other than HORIZONTAL_ORIENTATION gives a vertical separator.
		if(m_orientation==HORIZONTAL_ORIENTATION)
		{
			// The thickness is fixed at 3 pixels while the length can stretch without bound.
			setMaximumSize(new Dimension(Integer.MAX_VALUE,3));  
			setMinimumSize(new Dimension(0,3));
		}
		else
		{
			setMaximumSize(new Dimension(3,Integer.MAX_VALUE));  
			setMinimumSize(new Dimension(3,0));
		}
	}
	/**
	 * The entry point for painting.
	 * 
	 * @param graphics The graphics object.
	 */
	public void paint(Graphics graphics)
	{
		if(isOpaque())
		{
			graphics.setColor(getBackground());
			graphics.fillRect(0,0,getSize().width,getSize().height);
		}
	    Dimension currentComponentSize = getSize();
		// Integer halving centres the line. A 3-pixel thickness puts it at offset 1.
		int xLoc = currentComponentSize.width/2;
		int yLoc = currentComponentSize.height/2;
  		if(m_orientation==HORIZONTAL_ORIENTATION)
	    {
			graphics.drawLine(0,yLoc,currentComponentSize.width,yLoc);
		}
		else
		{
			graphics.drawLine(xLoc,0,xLoc,currentComponentSize.height);
		}
	}
	/*****************************************************************************************************************************************
	 * Member Variables.
	 */
	private int m_orientation = HORIZONTAL_ORIENTATION;
	public static final int HORIZONTAL_ORIENTATION = 0;
	public static final int VERTICAL_ORIENTATION = 1;

}

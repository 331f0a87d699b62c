/*
 * Draws a one-pixel line border in a fixed blue-gray color, showing only the sides whose
 * BorderMask flags are set and pulling each line in from the painted edge by the outline insets,
 * while reporting a fixed 2-pixel inset on every side to the layout.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.border.Border;

public class RanchManagerLineBorder implements Border {
	public RanchManagerLineBorder() {
		m_mask = new BorderMask();
	}
	public RanchManagerLineBorder(BorderMask mask, Insets outline) {
		m_mask = mask;
		m_outline = outline; 
	}
	public void paintBorder(Component c,Graphics g,int x,int y,int width,int height)	{
		g.setColor(new Color(153,153,204));
		Point topLeft = new Point();
		Point topRight = new Point();
		Point bottomRight = new Point();
		Point bottomLeft = new Point();
		topLeft.y = y + m_outline.top;
		topRight.y = y + m_outline.top;
		topLeft.x = x + m_outline.left;
		bottomLeft.x = x + m_outline.left;
		// The -1 keeps the bottom and right lines inside the area; for example, x=0, width=100 and
		// outline.right=1 give topRight.x = 0+100-1-1 = 98.
		bottomLeft.y = y + height - 1 - m_outline.bottom;
		bottomRight.y = y + height - 1 - m_outline.bottom;
		topRight.x = x + width - 1 - m_outline.right;
		bottomRight.x = x + width - 1 - m_outline.right;
		if (m_mask.left == true)
			g.drawLine(topLeft.x,topLeft.y,bottomLeft.x,bottomLeft.y);
		if (m_mask.bottom == true)
			g.drawLine(bottomLeft.x,bottomLeft.y,bottomRight.x,bottomRight.y);
		if (m_mask.right == true)
			g.drawLine(bottomRight.x,bottomRight.y,topRight.x,topRight.y);
		if (m_mask.top == true)
			g.drawLine(topRight.x,topRight.y,topLeft.x,topLeft.y);
	}
	public Insets getBorderInsets(Component c)	{
		return m_insets;
	}
	public boolean isBorderOpaque() {
		return false;
	}
	private BorderMask m_mask  = null;
	/**
	 * Shared by every instance and returned by getBorderInsets, so the reserved space does not
	 * follow m_outline.
	 */
	private static Insets m_insets = new Insets(2,2,2,2);
	private Insets m_outline = new Insets(1,1,1,1);
}

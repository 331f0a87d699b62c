/*
 * Paints masked side lines and, when the top side is enabled and a title is set, a tab at the
 * top-left: a slanted polygon sized to the title, a two-color dot pattern over it, then a solid
 * label box with the title in black. The top and right lines are moved down 14 rows so they meet
 * the tab's lower edge. getBorderInsets reserves 17 pixels on top for the tab.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.border.Border;

public class RanchManagerTopicTabBorder implements Border {
	public RanchManagerTopicTabBorder(String title) {
		m_title = title;
		m_mask = new BorderMask();
	}
	public RanchManagerTopicTabBorder(String title, BorderMask mask, Insets outline) {
		m_title = title;
		m_mask = mask;
		m_outline = outline; 
	}
	/**
	 * Paints the border lines and, when the top is shown, a patterned tab holding the title.
	 * @param c the component for which this border is being painted
	 */
	public void paintBorder(Component c,Graphics g,int x,int y,int width,int height)	{
		Color slightShadow = new Color(153, 153, 204);
		Color shadowLine = new Color(102, 102, 153);
		Color highlightLine = new Color(204,204,255);
		g.setColor(slightShadow);
		Point topLeft = new Point();
		Point topRight = new Point();
		Point bottomRight = new Point();
		Point bottomLeft = new Point();
		topLeft.y = y + m_outline.top;
		topRight.y = y + m_outline.top;
		topLeft.x = x + m_outline.left;
		bottomLeft.x = x + m_outline.left;
		bottomLeft.y = y + height - 1 - m_outline.bottom;
		bottomRight.y = y + height - 1 - m_outline.bottom;
		topRight.x = x + width - 1 - m_outline.right;
		bottomRight.x = x + width - 1 - m_outline.right;
		if (m_mask.left == true)
			g.drawLine(topLeft.x,topLeft.y,bottomLeft.x,bottomLeft.y);
		if (m_mask.bottom == true)
			g.drawLine(bottomLeft.x,bottomLeft.y,bottomRight.x,bottomRight.y);
		// The right line stops 14 rows below the top corner, and the top line is drawn at that
		// same height, so the top edge runs along the bottom of the tab.
		if (m_mask.right == true)
			g.drawLine(bottomRight.x,bottomRight.y,topRight.x,topRight.y + 14);
		if (m_mask.top == true)
			g.drawLine(topRight.x,topRight.y + 14,topLeft.x,topLeft.y + 14);
		if (m_mask.top == false)
			return;
		// draw the title
		if (m_title == null)
			return;
		Font titleFont = new Font("Serif",Font.BOLD, 12);
		g.setFont(titleFont);
		FontMetrics fm = c.getFontMetrics(titleFont);
		java.awt.geom.Rectangle2D titleBounds = fm.getStringBounds(m_title, g);
		int titleWidth = (int)titleBounds.getWidth();
		int[] xPoints = new int[5];
	    int[] yPoints = new int[5];
	    // The points run from the top-left, along the top to titleWidth+39, down a 14-pixel
	    // diagonal to titleWidth+53 at y+15, back to the left edge, and then close; a 50-pixel
	    // title gives corners at x+89 and x+103.
	    xPoints[0] = x + m_outline.left;
	    xPoints[1] = x + titleWidth + 39;
	    xPoints[2] = x + titleWidth + 53;
	    xPoints[3] = x + m_outline.left;
	    xPoints[4] = x + m_outline.left;
	    yPoints[0] = y + 1;
	    yPoints[1] = y + 1;
	    yPoints[2] = y + 15;
	    yPoints[3] = y + 15;
	    yPoints[4] = y + 1;
	    // Filled in slightShadow, which is still the current color from before the side lines.
	    g.fillPolygon(xPoints,yPoints,5);
		
		// highlight dots
		g.setColor(highlightLine);	
		// The dot area stops 3 pixels short of the polygon's flat top end and of y+15.
		int imageWidth = x + m_outline.left + titleWidth + 39 - 3;
		int imageHeight = y + 15 - 3;
		// Each 4-by-4 cell gets highlight pixels at offsets (0,0) and (2,2); the second pass adds
		// shadow pixels at (1,1) and (3,3), giving a diagonal pattern.
		for (int xCount = x + m_outline.left + 3;xCount < imageWidth;xCount+=4)
		{
				for (int yCount = y+2;yCount < imageHeight;yCount+=4)
				{
					g.drawLine(xCount,yCount,xCount,yCount);
					g.drawLine(xCount + 2,yCount + 2,xCount + 2,yCount + 2);
				}	
		}
		g.setColor(shadowLine);
		for (int xCount = x + m_outline.left + 3;xCount < imageWidth;xCount+=4)
		{
				for (int yCount = y+2;yCount < imageHeight;yCount+=4)
				{
					g.drawLine(xCount + 1,yCount + 1,xCount + 1,yCount + 1);
					g.drawLine(xCount + 3,yCount + 3,xCount + 3,yCount + 3);
				}	
		}	
		g.setColor(slightShadow);
		// The label box starts at row 1 whatever y is, spans titleWidth+11 columns from x+16+left,
		// and covers the dots under the text.
		g.fillRect(x + 16 + m_outline.left,1,titleWidth + 11,13);   
		g.setColor(Color.black);
		// The text starts 5 pixels into the box, leaving 6 pixels to its right because the box is
		// 11 pixels wider than the title.
		g.drawString(m_title,x + 21 + m_outline.left,y + 12);		
	}
	public Insets getBorderInsets(Component c)	{
		return m_insets;
	}
	public boolean isBorderOpaque()	{
		return false;
	}

	private String m_title = null;
	private BorderMask m_mask  = null;
	/**
	 * A 17-pixel top keeps the content below the tab, whose bottom row is y+15.
	 */
	private static Insets m_insets = new Insets(17,2,2,2);
	private Insets m_outline = new Insets(1,1,1,1);
}

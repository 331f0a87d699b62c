/*
 * Paints masked side lines and, only when the top side is enabled, a 15-pixel title bar across the
 * top, with the title centered in it. The bar is a fill shaded by eight stacked one-row lines,
 * closed by a gray line and two vertical bars. getBorderInsets reserves 16 pixels on top so the
 * content starts below the bar, and 2 pixels on each other side.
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

public class RanchManagerTopicBorder implements Border {
	public RanchManagerTopicBorder(String title) {
		m_title = title;
		m_mask = new BorderMask();
	}
	public RanchManagerTopicBorder(String title, BorderMask mask, Insets outline) {
		m_title = title;
		m_mask = mask;
		m_outline = outline; 
	}
	/**
	 * Paints the border lines and, when the top is shown, a shaded title bar with the centered title.
	 * @param c the component for which this border is being painted
	 */
	public void paintBorder(Component c,Graphics g,int x,int y,int width,int height)	{
		Color slightShadow = new Color(193, 191, 152);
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
		// The bottom and right corners come from height and width alone, without adding y or x;
		// for example, width=100 and outline.right=1 put the right line at x=99.
		bottomLeft.y = height - m_outline.bottom;
		bottomRight.y = height - m_outline.bottom;
		topRight.x = width - m_outline.right;
		bottomRight.x = width - m_outline.right;
		g.setColor( new Color(96,107,118));
		if (m_mask.left == true)
			g.drawLine(topLeft.x,topLeft.y,bottomLeft.x,bottomLeft.y);
		if (m_mask.bottom == true)
			g.drawLine(bottomLeft.x,bottomLeft.y,bottomRight.x,bottomRight.y);
		if (m_mask.right == true)
			g.drawLine(bottomRight.x,bottomRight.y,topRight.x,topRight.y);
		if (m_mask.top == true)
			g.drawLine(topRight.x,topRight.y,topLeft.x,topLeft.y);
		// Without a top side, the title bar and the text are skipped entirely, so the title
		// matters only when top is set.
		if (m_mask.top == false)
			return;
		// draw the title label
		g.setColor(new Color(215,222,240));
		// The background is filled first; the eight shading lines below overwrite rows y to y+7,
		// leaving rows y+8 to y+14 in this fill color.
		g.fillRect(x + m_outline.left,y,width - m_outline.right,15);
		int yIndex = 0;
		g.setColor(new Color(96,107,118));
		// Each line is drawn at y+yIndex and yIndex is then incremented, giving one row per color;
		// the last shade at y+7 is drawn without incrementing.
		g.drawLine(x + m_outline.left,y+yIndex,width - m_outline.right,y+yIndex);yIndex++;
		g.setColor(new Color(254,254,255));
		g.drawLine(x + m_outline.left,y+yIndex,width - m_outline.right,y+yIndex);yIndex++;
		g.setColor(new Color(252,253,254));
		g.drawLine(x + m_outline.left,y+yIndex,width - m_outline.right,y+yIndex);yIndex++;
		g.setColor(new Color(252,253,254));
		g.drawLine(x + m_outline.left,y+yIndex,width - m_outline.right,y+yIndex);yIndex++;
		g.setColor(new Color(246,248,252));
		g.drawLine(x + m_outline.left,y+yIndex,width - m_outline.right,y+yIndex);yIndex++;
		g.setColor(new Color(242,245,250));
		g.drawLine(x + m_outline.left,y+yIndex,width - m_outline.right,y+yIndex);yIndex++;
		g.setColor(new Color(239,242,249));
		g.drawLine(x + m_outline.left,y+yIndex,width - m_outline.right,y+yIndex);yIndex++;
		g.setColor(new Color(232,236,246));
		g.drawLine(x + m_outline.left,y+yIndex,width - m_outline.right,y+yIndex);
		g.setColor(new Color(160,160,160));
		// The separator sits one row below the 15-row fill, at y+15, the last row inside the
		// 16-pixel top inset.
		g.drawLine(x + m_outline.left,y+15,width - m_outline.right,y+15);
		// draw the border bars
		g.setColor(new Color(96,107,118));
		// The end bars span y to y+15 so that they frame the whole bar, including the separator
		// row.
		g.drawLine(x + m_outline.left,y,x + m_outline.left,y+15);
		g.drawLine(width - m_outline.right,y,width - m_outline.right,y+15);
		if (m_title == null)
			return;
		Font titleFont = new Font("Comic",Font.PLAIN, 12);
		g.setFont(titleFont);
		FontMetrics fm = c.getFontMetrics(titleFont);
		java.awt.geom.Rectangle2D titleBounds = fm.getStringBounds(m_title, g);
		// The measured width is truncated to whole pixels for centering; for example, x=0,
		// width=200, a 60-pixel title and left outline 1 start the text at 0+100-30+1+1 = 72, with
		// its baseline at y+12 inside the bar.
		int titleWidth = (int)titleBounds.getWidth();
		g.setColor(slightShadow);
		g.setColor(Color.black);
		// draw the title centered in the title bar
		g.drawString(m_title,x + width / 2 - titleWidth / 2 + 1 + m_outline.left,y + 12);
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
	 * The 16-pixel top covers bar rows y through y+15.
	 */
	private static Insets m_insets = new Insets(16,2,2,2);
	private Insets m_outline = new Insets(1,1,1,1);
}

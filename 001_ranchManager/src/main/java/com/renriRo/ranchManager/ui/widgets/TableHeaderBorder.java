/*
 * Paints a table header cell: two blue-gray top lines under a white line, a white-and-gray
 * vertical separator on the right, and three graded bottom lines. The insets reserve 3 pixels at
 * the top and bottom and 1 on the right for these lines.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class TableHeaderBorder implements Border
{

  public Insets getBorderInsets( Component c )
  {
    return insets;
  }

  public boolean isBorderOpaque()
  {
    return true;
  }

  public void paintBorder( Component c, Graphics g, int x, int y, int width, int height )
  {
		g.setColor(C_TOP_GRAY);	
		// The top lines run past the right edge to width + 1, so neighbouring headers join into
		// one continuous bar.
		g.drawLine(x, y, x+width+1, y);
		g.drawLine(x, y+1, x+width+1, y+1);	

		g.setColor(Color.white);
		g.drawLine(x, y+2, x+width+1, y+2);
		

		g.setColor(Color.white);		
		// The separator starts 5 pixels down and stops 3 pixels above the bottom, leaving gaps at
		// both ends.
		g.drawLine(x+width-2, y+5, x+width-2,(y+height)-3);	
		
		g.setColor(C_SIDE_GRAY);	
		g.drawLine(x+width-1, y+5, x+width-1,(y+height)-3);	
		
		g.setColor(C_BOTTOM_GRAY_1);		
		g.drawLine(x, (y+height)-2, x+width, (y+height)-2);
		
		g.setColor(C_BOTTOM_GRAY_2);		
		g.drawLine(x, (y+height)-1, x+width, (y+height)-1);
		
		g.setColor(C_BOTTOM_GRAY_3);				
		g.drawLine(x, (y+height), x+width, (y+height));
	


  }

	private static final Color C_TOP_GRAY = new Color(127,157,185);
	private static final Color C_SIDE_GRAY = new Color(199, 197, 178);
	private static final Color C_BOTTOM_GRAY_1 = new Color(226, 222, 205);
	private static final Color C_BOTTOM_GRAY_2 = new Color(214, 210, 194);  
	private static final Color C_BOTTOM_GRAY_3 = new Color(203, 199, 184);
	/**
	 * Shared by every instance and returned directly by getBorderInsets.
	 */
	private static Insets insets = new Insets(3, 0, 3, 1);
}

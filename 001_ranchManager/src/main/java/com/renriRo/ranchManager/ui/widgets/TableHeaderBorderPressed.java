/*
 * The pressed variant of the table header border: the same top lines, no right separator, orange
 * bottom lines, and two corner images drawn over the bottom edge. The images are loaded once
 * through UIConstants.loadImage into static fields shared by all instances.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.border.Border;

public class TableHeaderBorderPressed implements Border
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
		g.drawLine(x, y, x+width+1, y);
		g.drawLine(x, y+1, x+width+1, y+1);	

		g.setColor(Color.white);
		g.drawLine(x, y+2, x+width+1, y+2);
		
		g.setColor(C_BOTTOM_GRAY_1);		
		g.drawLine(x, (y+height)-2, x+width, (y+height)-2);
		
		g.setColor(C_BOTTOM_GRAY_2);		
		g.drawLine(x, (y+height)-1, x+width, (y+height)-1);
		
		g.setColor(C_BOTTOM_GRAY_3);				
		g.drawLine(x, (y+height), x+width, (y+height));
	
		// The images start two rows above the bottom and sit on top of the orange lines; the right
		// one is placed 7 pixels in from the right edge.
		g.drawImage(leftImage.getImage(),x,y+height-2, null);
		g.drawImage(rightImage.getImage(),x+width-7,y+height-2, null);


  }

	private static final Color C_TOP_GRAY = new Color(127,157,185);
	private static final Color C_SIDE_GRAY = new Color(199, 197, 178);
	private static final Color C_BOTTOM_GRAY_1 = new Color(248,160,0);
	private static final Color C_BOTTOM_GRAY_2 = new Color(246,196,86);  
	private static final Color C_BOTTOM_GRAY_3 = new Color(249,177,25);

	/**
	 * The right inset is 0 because this variant draws no separator.
	 */
	private static Insets insets = new Insets(3, 0, 3, 0);	
	private static ImageIcon leftImage = UIConstants.loadImage("I_LEFT_TABLE_BORDER");
	private static ImageIcon rightImage = UIConstants.loadImage("I_RIGHT_TABLE_BORDER");  

}

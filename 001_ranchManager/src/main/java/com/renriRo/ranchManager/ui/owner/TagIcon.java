package com.renriRo.ranchManager.ui.owner;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * TagIcon creates an ear tag of the given color (19x19).
 */
public class TagIcon implements Icon 
{

    /**
     * Constructs the ear tag with the given color.
     */
    public TagIcon(java.awt.Color color_) 
    {
        m_color = color_;
    }
    
    /**
     * Paint the ear tag using a native Swing Graphics object.  A polygon is built
     * using an x and y coordinate array.
     */
    public void paintIcon(Component comp_,Graphics g_, int x,int y) 
    {
        if(m_color == null)
            return;
        // These 29 x values pair one-to-one with the y values set below.
        int[] xcoord_ = new int[]{6,6,7,8,8,7,6,5,4,3,2,1,1,2,16,17,17,16,15,14,13,12,11,10,10,11,12,12,6};
        // Entries 0, 27 and 28 stay at 0
        int[] ycoord_ = new int[29];
        // Only entries 1 to 26 are set; the rest keep Java's default of 0.
        ycoord_[1] = 3;
        ycoord_[2] = 3;
        ycoord_[3] = 4;
        ycoord_[4] = 6;
        ycoord_[5] = 7;
        ycoord_[6] = 7;
        ycoord_[7] = 8;
        ycoord_[8] = 8;
        ycoord_[9] = 9;
        ycoord_[10] = 9;
        ycoord_[11] = 10;
        ycoord_[12] = 17;
        ycoord_[13] = 17;
        ycoord_[14] = 17;
        ycoord_[15] = 17;
        ycoord_[16] = 10;
        ycoord_[17] = 9;
        ycoord_[18] = 9;
        ycoord_[19] = 8;
        ycoord_[20] = 8;
        ycoord_[21] = 7;
        ycoord_[22] = 7;
        ycoord_[23] = 6;
        ycoord_[24] = 4;
        ycoord_[25] = 3;
        ycoord_[26] = 3;
        g_.setColor(m_color);
        // The polygon is filled and then outlined in black, at fixed coordinates that ignore the x
        // and y offsets.
        g_.fillPolygon(xcoord_,ycoord_,29);
        g_.setColor(java.awt.Color.black);
        g_.drawPolygon(xcoord_,ycoord_,29);
    }
    
    /**
     * Get the icon width (19).
     */
    public int getIconWidth() 
    {
        return 19;
    }
    
    /**
     * Get the icon height (19).
     */
    public int getIconHeight() 
    {
        return 19;
    }
    
    /**
     * Set the color.
     */
    public void setColor(java.awt.Color clr_) 
    {
        m_color = clr_;
    }
    
    /**
     * Get the color.
     */
    public java.awt.Color getColor() 
    {
        return m_color;
    }
    
    /**
     * The color for the current icon.
     */
    protected java.awt.Color m_color = null;
}

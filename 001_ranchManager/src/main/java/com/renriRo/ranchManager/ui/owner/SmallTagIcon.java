package com.renriRo.ranchManager.ui.owner;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * SmallTagIcon builds a small icon for a colored ear tag, for use in trees and lists.
 */
public class SmallTagIcon implements Icon 
{

    /**
     * Constructs the small ear tag via a color.
     */
    public SmallTagIcon(java.awt.Color color_) 
    {
        m_color = color_;
    }
    
    /**
     * Paints the color ear tag icon via graphics.
     */
    public void paintIcon(Component c,Graphics g_, int x,int y) 
    {
        // With no color the icon paints nothing.
        if(m_color == null)
            return;
        // The two arrays are paired point by point and must each hold the 29 points passed to the
        // polygon calls.
        int[] xcoord_ = new int[]{7,7,7,8,8,7,6,5,4,4,4,4,4,4,14,14,14,14,14,14,13,12,11,10,10,11,11,11,7};
        int[] ycoord_ = new int[]{3,5,5,6,8,9,9,10,10,11,11,12,15,15,15,15,12,11,11,10,10,9,9,8,6,5,5,3,3};
        g_.setColor(m_color);
        // The polygon is filled in the tag color and then outlined in black, so its edge shows
        // even on a white or pale fill.
        g_.fillPolygon(xcoord_,ycoord_,29);
        // The x and y offsets are not applied, so the polygon is drawn at fixed coordinates within
        // the 19x19 area.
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
     * Set the color of the icon/ear tag.
     */
    public void setColor(java.awt.Color clr_) 
    {
        m_color = clr_;
    }
    
    /**
     * Get the assigned color of the ear tag icon.
     */
    public java.awt.Color getColor() 
    {
        return m_color;
    }
    
    /**
     * The color for the current ear tag icon.
     */
    protected java.awt.Color m_color = null;
    
}

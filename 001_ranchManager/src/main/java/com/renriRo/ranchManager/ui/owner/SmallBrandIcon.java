package com.renriRo.ranchManager.ui.owner;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * SmallBrandIcon builds a icon for the given brand.  The brand shapes are scaled to 
 * fill the 13x13 pixel icon image.
 */

public class SmallBrandIcon implements Icon 
{

    /**
     * Constructs the small brand icon with the given RHShapeCollection brand.
     * @param brand_ the shape collection containing the brand
     */
    public SmallBrandIcon(RHShapeCollection brand_) 
    {
        // A null brand leaves m_brand null, and the icon then paints nothing.
        if(brand_ != null) {
        	// The brand is cloned so that the translate and scale below never change the caller's
        	// collection.
        	m_brand = (RHShapeCollection)brand_.cloneShape();
        	prepareBrand();
        }
    }

    /**
     * Paints the icon using the shape collection and the graphics context.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) 
    {
    	// The x and y offsets are not applied. Shapes are drawn at the icon coordinates set up by
    	// prepareBrand.
    	if(m_brand != null)
    		m_brand.draw(c,g);
    }
    
    /**
     * Get the icon width (13).
     */
    public int getIconWidth() 
    {
        return 13;
    }
    
    /**
     * Get the icon height (13).
     */
    public int getIconHeight() 
    {
        return 13;
    }
    
    /**
     * Set the brand shape collection to a clone of the one passed in.
     */
    public void setBrand(RHShapeCollection brand_) 
    {
    	// A null brand keeps the previous brand unchanged.
    	if(brand_ != null) {
    		m_brand = (RHShapeCollection)brand_.cloneShape();
    		prepareBrand();
    	}
    }
    
    /**
     * Prepare the brand shape collection by translating it back to the origin (0,0), then
     * scale it to the largest size that fits the 13x13 square, and then
     * translate it to the center of the 13x13 icon square.
     */
    protected void prepareBrand() 
    {
    	// Translate right up against the origin
		m_brand.translate(-1 * m_brand.getTopLeft().x,-1 * m_brand.getTopLeft().y);
		
		// Now calculate scale factors to make it fill the entire 13x13 square
		Dimension brandSize_ = m_brand.getDimension();
		Dimension tagSize_ = new Dimension(13,13);
		// These are double divisions, so a zero width or height gives an infinite ratio rather
		// than an exception.
		double ratioX_ = (double)tagSize_.width / brandSize_.width;
		double ratioY_ = (double)tagSize_.height / brandSize_.height;
		double ratio_ = 1.0;
		// The smaller ratio makes both sides fit and keeps the aspect ratio. Example: a 26x13
		// brand gives ratios 0.5 and 1.0, so it is scaled by 0.5 to 13x6.5.
		if(ratioX_ < ratioY_)
			ratio_ = ratioX_;
		else
			ratio_ = ratioY_;
		
		// Scale the brand to the max size that will definitely fit in the 13x13
		m_brand.scale(ratio_);
		
		// Now translate the brand so it is centered in the 13x13 square
		int dx_ = 0;
		int dy_ = 0;
		// Integer division rounds down, so an odd leftover pixel ends up on the right or bottom.
		// Example: a height of 6 gives dy = (13 - 6) / 2 = 3.
		dx_ = (13 - m_brand.getDimension().width) / 2;
		dy_ = (13 - m_brand.getDimension().height) / 2;
		m_brand.translate(dx_,dy_);
    }
    
    /**
     * The shape collection representation of the brand (which is translated, scaled, etc.).
     */
    protected RHShapeCollection m_brand = null;
    
}

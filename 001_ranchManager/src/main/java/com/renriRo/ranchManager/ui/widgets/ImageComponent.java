/*
 * Paints an ImageIcon centered in the component on an opaque white background. When scaling is on,
 * the image is resized to the component, either stretched to fill it or, with aspect ratio kept,
 * shrunk only when it does not fit. The scaled copy is cached in m_scaledImage and regenerated
 * only when the component size differs from that of the previous paint, which is tracked in
 * m_componentSize. Without scaling, the icon is drawn at its own size.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ImageComponent extends JComponent
{
	/**
	 * class Constructor
	 */
	public ImageComponent(ImageIcon imageIcon) {
		// A null icon is allowed: no sizes are set, getPreferredSize reports 0x0 and paint draws
		// only the background.
		m_imageIcon = imageIcon;
		if (m_imageIcon != null) {
			setMinimumSize(new Dimension(m_imageIcon.getIconWidth(),m_imageIcon.getIconHeight()));
			setPreferredSize(new Dimension(m_imageIcon.getIconWidth(),m_imageIcon.getIconHeight()));
		}
		setOpaque(true);
		setBackground(Color.white);
	}

	/**
	 * class Constructor
	 */
	public ImageComponent(ImageIcon imageIcon, boolean scaleImage, boolean maintainAspectRatio) {
		// This constructor sets no minimum or preferred size, though the getPreferredSize override
		// still reports the icon's size.
		m_imageIcon				= imageIcon;
		m_scaleImage 			= scaleImage;
		m_maintainAspectRatio	= maintainAspectRatio;
		setOpaque(true);
		setBackground(Color.white);
	}
	
	/**
	 * class Constructor
	 */
	public ImageComponent(ImageIcon imageIcon, boolean scaleImage, boolean maintainAspectRatio, int scaleType) {
		m_imageIcon				= imageIcon;
		m_scaleImage 			= scaleImage;
		m_maintainAspectRatio	= maintainAspectRatio;
		// scaleType is passed as the hint to Image.getScaledInstance.
		m_scaleType				= scaleType;
		if (m_imageIcon != null) {
			setMinimumSize(new Dimension(m_imageIcon.getIconWidth(),m_imageIcon.getIconHeight()));
			setPreferredSize(new Dimension(m_imageIcon.getIconWidth(),m_imageIcon.getIconHeight()));
		}
		setOpaque(true);
		setBackground(Color.white);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		// This override ignores any value given to setPreferredSize.
		if (m_imageIcon == null) {
			return new Dimension(0,0);
		}
		return new Dimension(m_imageIcon.getIconWidth(),m_imageIcon.getIconHeight());
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		if (isOpaque() == true) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getSize().width, getSize().height);
		}
		if (m_imageIcon == null) {
			return;
		}
		Dimension currentComponentSize = getSize();
		if (m_scaleImage) {
			boolean sizeChanged = false;
			if (currentComponentSize.width != m_componentSize.width || currentComponentSize.height != m_componentSize.height) {
				sizeChanged 		= true;
				m_componentSize 	= currentComponentSize;
			}
			if (sizeChanged) {
				Dimension imageSize = new Dimension(m_imageIcon.getIconWidth(), m_imageIcon.getIconHeight());
				if (m_maintainAspectRatio) {
					// In aspect-ratio mode the image is only ever shrunk, and an image that fits
					// keeps its own size. For a 100x50 component and a 200x200 image, scaleX is
					// 0.5 and scaleY is 0.25; scaleY is smaller, so the result is 50x50.
					if (m_componentSize.width < imageSize.width || m_componentSize.height < imageSize.height) {
						double scaleX 	= (double) m_componentSize.width / (double)imageSize.width;
						double scaleY 	= (double) m_componentSize.height / (double)imageSize.height;
			
						if (scaleX < scaleY) {
							imageSize.height	= (int) Math.round(((double)imageSize.height * scaleX));
							imageSize.width 	= m_componentSize.width;
						}
						else {
							imageSize.width 	= (int) Math.round((double)imageSize.width * scaleY);
							imageSize.height	= m_componentSize.height;
						}
					}
				}
				else{
					// Without aspect ratio, the image is stretched to the exact component size,
					// growing or shrinking as needed.
					imageSize.width 	= m_componentSize.width;
					imageSize.height	= m_componentSize.height;
				}
				// A zero width or height is skipped, because getScaledInstance needs a non-zero
				// size; m_scaledImage then keeps its previous value.
				if (imageSize.width != 0 && imageSize.height != 0) {
					m_scaledImage 		= new ImageIcon(m_imageIcon.getImage().getScaledInstance(imageSize.width, imageSize.height, m_scaleType));
					int xLoc 			= (m_componentSize.width / 2) - (imageSize.width / 2);
					int yLoc 			= (m_componentSize.height / 2) - (imageSize.height / 2); 
					m_scaledImage.paintIcon(this, g, xLoc, yLoc);
				}
			}
			else if (m_scaledImage != null) {
				int xLoc = (currentComponentSize.width / 2) - (m_scaledImage.getIconWidth() / 2);
				int yLoc = (currentComponentSize.height / 2) - (m_scaledImage.getIconHeight() / 2);
				m_scaledImage.paintIcon(this, g, xLoc, yLoc);
			}
		}
		else {
			// An unscaled image larger than the component gets negative offsets and is clipped
			// evenly on both sides.
			int xLoc = (currentComponentSize.width / 2) - (m_imageIcon.getIconWidth() / 2);
			int yLoc = (currentComponentSize.height / 2) - (m_imageIcon.getIconHeight() / 2);
			m_imageIcon.paintIcon(this, g, xLoc, yLoc);
		}    
	}
  
	private ImageIcon		m_imageIcon				= null;
	private boolean 		m_scaleImage			= true;
	private boolean 		m_maintainAspectRatio	= false;
	private int				m_scaleType				= Image.SCALE_FAST;
	/**
	 * Starting at -1x-1 makes the first scaled paint count as a size change.
	 */
	private Dimension 		m_componentSize 		= new Dimension(-1,-1);
	/**
	 * Holds the last scaled copy, rebuilt only on a size change.
	 */
	private ImageIcon		m_scaledImage			= null;  
}

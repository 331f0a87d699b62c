/*
 * Renders a string with a set of text attributes into an off-screen ARGB image and paints that
 * image inside the component, aligned left, center or right and centered vertically. Each
 * TextStyle entry is one attribute/value pair applied over the whole string. Every constructor and
 * the text, font, foreground and background setters call updateView, which resizes and redraws the
 * image. paint only copies that image, so it always reflects the last updateView call.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.ui.reports.TextStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.text.AttributedString;

import javax.swing.JComponent;

public class FineLabel extends JComponent
{
	/**
	 * Compared against m_orientation in paint, where any value other than LEFT or CENTER is
	 * treated as right alignment.
	 */
	public static final int LEFT	= 0; 

	public static final int CENTER	= 1;

	public static final int RIGHT	= 2; 
	   
	/**
	 * class Constructor
	 * 
	 * @param text to display
	 * @param style to apply to text (array of TextStyles)
	 */
	public FineLabel(String text, TextStyle[] style) {
		// The superclass setter is called so that this class's override, which calls updateView,
		// does not render before m_text and m_style are assigned; with m_style still null that
		// render would fail.
		super.setForeground(Color.black);
		m_text	= text;
		m_style = style;
		updateView();
	}

	/**
	 * class Constructor
	 * 
	 * @param text to display
	 */
	public FineLabel(String text) {
		super.setForeground(Color.black);
		m_text	= text;
		m_style = new TextStyle[2];
		// The default style is a 12-point plain dialog font on the component's current background.
		m_style[0]	= new TextStyle(TextAttribute.FONT, new Font("dialog", Font.PLAIN, 12));
		m_style[1]	= new TextStyle(TextAttribute.BACKGROUND, this.getBackground());
		updateView();
	}

	/**
	 * class Constructor
	 * 
	 * @param text to display
	 * @param orientation (left, center or right justified)
	 */
	public FineLabel(String text, int orientation) {
		// Orientation is read only in paint and is fixed after construction.
		m_orientation = orientation;
		super.setForeground(Color.black);
		m_text	= text;
		m_style = new TextStyle[2];
		m_style[0]	= new TextStyle(TextAttribute.FONT, new Font("dialog", Font.PLAIN, 12));
		m_style[1]	= new TextStyle(TextAttribute.BACKGROUND, this.getBackground());
		updateView();
	}
    
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#setFont(java.awt.Font)
	 */
	public void setFont(Font font) {
		// Replaces the whole style array, so any other attributes given to a constructor are
		// dropped and only the font and background remain.
		m_style = new TextStyle[2];
		m_style[0]	= new TextStyle(TextAttribute.FONT, font);
		m_style[1]	= new TextStyle(TextAttribute.BACKGROUND, this.getBackground());
		updateView();
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#setForeground(java.awt.Color)
	 */
	public void setForeground(Color c) {
		super.setForeground(c);
		updateView();
	}
    
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#setBackground(java.awt.Color)
	 */
	public void setBackground(Color c) {
		super.setBackground(c);
		// The style array is replaced by what TextStyle.withBackground returns for the new colour,
		// so the redrawn image uses it.
		m_style = TextStyle.withBackground(m_style, c);
		updateView();
	}
    
	/**
	 * class Constructor
	 * 
	 * @param attributedString attributed text
	 */
	public FineLabel(AttributedString attributedString) {
		super.setForeground(Color.black);
		m_attributedString = attributedString;
		// The text and style array are extracted from the attributed string; updateView then
		// rebuilds m_attributedString from them.
		m_text = TextStyle.getText(attributedString);
		m_style = TextStyle.getStyles(attributedString);
		updateView();
	}

	/**
	 * Renders the text into the label image using the current style.
	 */
	private void updateView() {
		// Works in two passes: it first measures on a throwaway image, then renders into an image
		// of the measured size.
		String measureText = m_text;
		
		// Whitespace-only text also takes this branch, and m_text is then stored as a single
		// space.
		if (m_text.trim().length() == 0) {
			// Measure a placeholder so an empty label keeps a normal text height.
			m_text = " ";
			measureText = "Zy";
		}
		
		m_attributedString = new AttributedString(measureText);
		for (int idx = 0; idx < m_style.length; idx++) 
			m_attributedString.addAttribute(m_style[idx].attribute, m_style[idx].value);
		// A 1x1 image exists only to get a Graphics2D and its FontRenderContext for measuring.
		m_bi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g	= m_bi.createGraphics();
		TextLayout tl	= new TextLayout(m_attributedString.getIterator(), g.getFontRenderContext());
		int wid			= g.getFontMetrics().stringWidth(m_text);
		// Height is the visual bounds height plus leading plus 5 px of padding, truncated. For
		// example, bounds 12.4 and leading 0.6 give 18.
		int h			= (int) ((tl.getBounds()).getHeight() + tl.getLeading() + 5);
		// If the bounds-based height truncates to zero, ascent, descent, leading and 5 px are used
		// instead.
		if (h == 0)  {
			h = (int)( tl.getAscent() + tl.getDescent() + tl.getLeading() + (float) 5);
		}
		// Width is the layout advance plus 0.9 px per character. For example, an advance of 40.3
		// with 5 characters gives 44.8, which truncates to 44.
		Dimension size	= new Dimension((int)(tl.getAdvance() + m_text.length() * .9f), h);
		this.setPreferredSize(size);   
		this.setMinimumSize(new Dimension(size.width, size.height));
		m_bi = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
		g = m_bi.createGraphics();
		g.setRenderingHint(
			RenderingHints.KEY_TEXT_ANTIALIASING,
			RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		// The attributed string is rebuilt from m_text rather than the measuring placeholder, so
		// an empty label draws a single space.
		m_attributedString = new AttributedString(m_text);
		for (int idx = 0; idx < m_style.length; idx++) {
			m_attributedString.addAttribute(m_style[idx].attribute, m_style[idx].value);
		}
		tl = new TextLayout(m_attributedString.getIterator(), g.getFontRenderContext());
		g.setColor(this.getForeground());
		// The baseline sits one descent plus leading above the image's bottom edge, so descenders
		// end at the bottom.
		tl.draw(g, 0, size.height - tl.getLeading() - tl.getDescent());
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		// An identity transform with bilinear filtering draws the image at its own size.
		AffineTransform tx = new AffineTransform();
		AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
		g2.setColor(getBackground());
		g2.fillRect(0,0,getSize().width, getSize().height);

		int locx	= 0;
		int locy	= 0;
        int imgH = m_bi.getHeight();
        int imgW = m_bi.getWidth();
        
        // Round the image height down to an even number.
        if (imgH % 2 != 0) 
        	imgH--;
		// Both LEFT and CENTER centre the image vertically. For a 100 px wide component and a 44
		// px image, CENTER puts x at 28 and RIGHT puts it at 56.
		if (m_orientation == LEFT)
			locy = (getSize().height - imgH) / 2;
		else {
			if (m_orientation == CENTER) {
				locx = (getSize().width - imgW) / 2;
				locy = (getSize().height - imgH ) / 2;
			}
			else {
				locx = getSize().width - imgW;
				locy = (getSize().height - imgH) / 2;
			}
		}  
		g2.drawImage(m_bi, op, locx, locy);
	}
   
	/**
	 * getText
	 * 
	 * @return label text
	 */
	public String getText() {
		return m_text;
	}

	/**
	 * setText
	 * 
	 * @param value text
	 */
	public void setText(String value) {
		m_text = value;
		updateView();
	}

	private String 					m_text 					= "";
	private AttributedString		m_attributedString		= null;
	/**
	 * Set and replaced by every updateView call and only read by paint.
	 */
	private BufferedImage 			m_bi					= null;
	private TextStyle[]			 	m_style					= null;
	private int						m_orientation			= LEFT;
}

/*
 * Paints a single Icon centered in the component, filling the background first only when the
 * component is opaque. The minimum and preferred sizes are taken from the icon given to the
 * constructor.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;

public class IconComponent extends JComponent
{
	/**
	 * class Constructor
	 * 
	 * @param icon to be displayed in component
	 */
	public IconComponent(Icon icon) {
		m_icon = icon;
		// These sizes come from the constructor's icon; setIcon does not change them, and a null
		// icon here fails.
		setMinimumSize(new Dimension(m_icon.getIconWidth(), m_icon.getIconHeight()));
		setPreferredSize(new Dimension(m_icon.getIconWidth(), m_icon.getIconHeight()));
	}

	/**
	 * setIcon
	 *  
	 *  @param icon
	 */
	public void setIcon(Icon icon) {
		m_icon = icon;
		invalidate();
		validate();
		repaint();
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		if (isOpaque() == true) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getSize().width, getSize().height);
		}
		Dimension currentComponentSize = getSize();

    
		// Centers the icon. For example, a 50 px wide component with a 16 px icon gives x = 25 - 8
		// = 17, and a larger icon gets negative offsets and is clipped evenly.
		int xLoc = (currentComponentSize.width) / 2 - (m_icon.getIconWidth() / 2);
		int yLoc = (currentComponentSize.height) / 2 - (m_icon.getIconHeight() / 2);
    
		m_icon.paintIcon(this, g, xLoc, yLoc);
	}

	private Icon			m_icon					= null;
	private Dimension		m_componentSize 		= new Dimension (-1, -1);
}

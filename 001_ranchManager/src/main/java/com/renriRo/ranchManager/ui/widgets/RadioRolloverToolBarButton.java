/*
 * Toolbar-style radio rollover button that paints itself from an Action's small icon at a fixed
 * size. An Action given to the constructor or to setAction is registered as the action listener
 * and supplies the tooltip and icon. Every size getter returns m_size, and every size setter
 * replaces it without calling the superclass. paint picks one of three looks from the inherited
 * m_mouseEntered and m_buttonDown flags: icon only, sunken, or raised.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Radio rollover button that paints itself in a toolbar button style.
 */
public class RadioRolloverToolBarButton extends AbstractRadioRolloverButton
{
	/**
	 * Leaves m_icon null, so setAction must be called before the button is painted.
	 */
	public RadioRolloverToolBarButton() {}

	public RadioRolloverToolBarButton(Action action)
	{
		addActionListener(action);
		String toolTipText = (String)action.getValue(Action.SHORT_DESCRIPTION);
		// A null description keeps any tooltip already set.
		if(toolTipText != null) { setToolTipText(toolTipText); }
		// The action must carry a SMALL_ICON, since paint reads the icon's width and height.
		m_icon = (Icon)action.getValue(Action.SMALL_ICON);
		m_action = action;
	}

	public void setAction(Action action)
	{
		// Drops the previous action's listener first, so after a switch only the new action
		// responds to clicks.
		if(m_action != null) { this.removeActionListener(m_action); }
		addActionListener(action);
		String toolTipText = (String)action.getValue(Action.SHORT_DESCRIPTION);
		if(toolTipText != null) { setToolTipText(toolTipText); }
		m_icon = (Icon)action.getValue(Action.SMALL_ICON);
		m_action = action;
	}
	public Action getAction() {return m_action; }

	public Dimension getPreferredSize() { return m_size; }
	public Dimension getMinimumSize() { return m_size; }
	public Dimension getMaximumSize() { return m_size; }
	public void setPreferredSize(Dimension size) { m_size = size; }
	public void setMinimumSize(Dimension size) { m_size = size; }
	public void setMaximumSize(Dimension size) { m_size = size; }
	public void setSize(Dimension size) { m_size = size; }
	public void setSize(int width, int height) { m_size = new Dimension(width, height); }
	public Dimension getSize() { return m_size; }

	public void paint(Graphics g)
	{
		// Idle state draws only the centered icon; a 16-pixel icon on the default 25x25 size lands
		// at x = y = 12 - 8 = 4.
		if(m_mouseEntered==false && m_buttonDown == false)
		{
			// draw basic button (no border)
			int x = (m_size.width / 2) - (m_icon.getIconWidth() / 2);
			int y = (m_size.height / 2) - (m_icon.getIconHeight() / 2);
			m_icon.paintIcon(this, g, x, y);
		}
		else if(m_buttonDown == true)
		{
			// paint the button depressed
			g.setColor(new Color(0xe0, 0xde, 0xd6));
			// Pressed is tested before hover, so a pressed button looks sunken even under the
			// mouse. The background is filled first so the icon and border draw over it.
			g.fillRect(0, 0, m_size.width, m_size.height);


			int x = (m_size.width / 2) - (m_icon.getIconWidth() / 2);
			int y = (m_size.height / 2) - (m_icon.getIconHeight() / 2);
			m_icon.paintIcon(this, g, x, y);

			// The sunken outline has corners cut by two pixels, with straight sides in the darker
			// gray and diagonal corner segments in the lighter gray.
			g.setColor(new Color(0x9d, 0x9d, 0x92));
			g.drawLine(3, 1, m_size.width-4, 1);
			g.setColor(new Color(0xb3, 0xb2, 0xa8));
			g.drawLine(m_size.width - 4, 1, m_size.width-2, 3);
			g.setColor(new Color(0x9d, 0x9d, 0x92));
			g.drawLine(m_size.width - 2, 3, m_size.width - 2, m_size.height-4);
			g.setColor(new Color(0xb3, 0xb2, 0xa8));
			g.drawLine(m_size.width - 2, m_size.height - 4, m_size.width-4, m_size.height-2);
			g.setColor(new Color(0x9d, 0x9d, 0x92));
			g.drawLine(m_size.width - 4, m_size.height - 2, 3, m_size.height-2);
			g.setColor(new Color(0xb3, 0xb2, 0xa8));
			g.drawLine(3, m_size.height - 2, 1, m_size.height-4);
			g.setColor(new Color(0x9d, 0x9d, 0x92));
			g.drawLine(1, m_size.height- 4, 1, 3);
			g.setColor(new Color(0xb3, 0xb2, 0xa8));
			g.drawLine(1, 3, 3, 1);

			// draw cosmetic lines (corners)
			g.setColor(new Color(0xd5, 0xd3, 0xcb));
			g.drawLine(2, m_size.height - 4, 3, m_size.height - 3);
			g.drawLine(2, 3, 3, 2);
			g.drawLine(m_size.width - 4, 2, m_size.width - 3, 3);
			g.drawLine(m_size.width - 3, m_size.height - 4, m_size.width - 4, m_size.height-3);

			// draw cosmetic lines
			g.setColor(new Color(0xd0, 0xd0, 0xc5));
			g.drawLine(1, 2, 2, 1);
			g.drawLine(m_size.width - 3, 1, m_size.width - 2, 2);
			g.drawLine(m_size.width - 2, m_size.height - 3, m_size.width - 3, m_size.height-2);
			g.drawLine(2, m_size.height - 2, 1, m_size.height - 3);

		}
		else // m_mouseEntered == true
		{
			// paint the button raised
			g.setColor(new Color(0xf9, 0xf9, 0xf5));
			// The raised look uses a lighter fill and a single-color outline of the same
			// cut-corner shape.
			g.fillRect(0, 0, m_size.width, m_size.height);			

			int x = (m_size.width / 2) - (m_icon.getIconWidth() / 2);
			int y = (m_size.height / 2) - (m_icon.getIconHeight() / 2);
			m_icon.paintIcon(this, g, x, y);

			// draw main border.
			g.setColor(new Color(0xce, 0xce, 0xc3));
			g.drawLine(3, 1, m_size.width-4, 1);
			g.drawLine(m_size.width - 4, 1, m_size.width-2, 3);
			g.drawLine(m_size.width - 2, 3, m_size.width - 2, m_size.height-4);
			g.drawLine(m_size.width - 2, m_size.height - 4, m_size.width-4, m_size.height-2);
			g.drawLine(m_size.width - 4, m_size.height - 2, 3, m_size.height-2);
			g.drawLine(3, m_size.height - 2, 1, m_size.height-4);
			g.drawLine(1, m_size.height- 4, 1, 3);
			g.drawLine(1, 3, 3, 1);

			// draw cosmetic lines
			g.setColor(new Color(0xd7, 0xd2, 0xc6));
			// Two light lines just inside the bottom edge, 3 and 4 pixels up, finish the raised
			// look.
			g.drawLine(3, m_size.height - 3, m_size.width-4, m_size.height-3);
			g.setColor(new Color(0xe4, 0xe1, 0xd6));
			g.drawLine(2, m_size.height - 4, m_size.width -3, m_size.height -4);
		}
	}

	private Icon m_icon = null;
	/**
	 * Shared by every size getter and setter, so the button reports 25x25 until a setter replaces
	 * it.
	 */
	private Dimension m_size = new Dimension(25, 25);
	private Action m_action = null;
}

/*
 * A fixed-size toolbar button that shows the icon of one selected Swing Action and opens a popup
 * menu of all the actions when the mouse enters it. setActions fills the popup and sets the first
 * icon, and updateSelectedAction swaps the icon later. A mouse-motion listener for the whole
 * toolkit tracks whether the pointer is over the button or over the popup, and it hides the popup
 * once the pointer leaves both. paint reads those same flags to choose between the disabled,
 * plain, framed and pressed looks. A single size field backs every size getter and setter, so
 * preferred, minimum and maximum size are always equal.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.UIHelper;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class SpringViewRolloverToolBarButton extends JComponent
		implements MouseListener, AWTEventListener {

	/** Constructs an instance of <code>SpringViewRolloverToolBarButton</code>. */
	public SpringViewRolloverToolBarButton() {
		// Listens to mouse moves over every component in the application, not only this one, so
		// eventDispatched also sees moves over the popup and elsewhere.
		Toolkit.getDefaultToolkit().addAWTEventListener(this,
				AWTEvent.MOUSE_MOTION_EVENT_MASK);
		addMouseListener(this);
		// The popup reports enter and exit to this same object; because mouseEntered skips
		// handlePopup while the popup is visible, entering the popup only repaints the button.
		m_popupMenu.addMouseListener(this);
	}

	/**
	 * The action at index supplies the first icon, and every action in the vector becomes a menu
	 * item in vector order; the popup is not cleared first, so each call appends a further set of
	 * items.
	 */
	public void setActions(int index, Vector actions) {
		m_icon = (Icon) ((Action) actions.get(index))
				.getValue(Action.SMALL_ICON);

		// Only an ImageIcon gets a grayed copy; any other icon type is painted unchanged when the
		// button is disabled.
		if (m_icon instanceof ImageIcon) {
			m_disabledIcon = new ImageIcon(
					GrayFilter.createDisabledImage(((ImageIcon) m_icon)
							.getImage()));
		} else {
			m_disabledIcon = m_icon;
		}
		for (int idx = 0; idx < actions.size(); idx++) {
			m_popupMenu.add((Action) actions.get(idx));
		}
		// Kept so that updateSelectedAction(int) can look up an action by the same index used
		// here.
		m_actions = actions;
	}

	/**
	 * Clears m_insidePopup so that the next paint no longer counts the pointer as over the popup,
	 * until the next mouse move sets the flag again.
	 */
	public void updateSelectedAction(Action action) {
		m_icon = (Icon) action.getValue(Action.SMALL_ICON);

		if (m_icon instanceof ImageIcon) {
			m_disabledIcon = new ImageIcon(
					GrayFilter.createDisabledImage(((ImageIcon) m_icon)
							.getImage()));
		} else {
			m_disabledIcon = m_icon;
		}
		m_insidePopup = false;
		repaint();
	}

	public void updateSelectedAction(int index) {
		// Needs setActions to have run first; before that m_actions is null.
		updateSelectedAction((Action) m_actions.get(index));
	}

	/**
	 * @return size of this button.
	 */
	public Dimension getPreferredSize() {
		// All size getters hand back the same m_size object, which is 25 by 25 by default, so a
		// caller that changes the returned Dimension resizes the button.
		return m_size;
	}

	/**
	 * @return size of this button.
	 */
	public Dimension getMinimumSize() {
		return m_size;
	}

	/**
	 * @return size of this button.
	 */
	public Dimension getMaximumSize() {
		return m_size;
	}

	/**
	 * @param size
	 *            new size of this button.
	 */
	public void setPreferredSize(Dimension size) {
		// Each size setter replaces the one shared m_size; none of them calls revalidate, so a
		// container picks up the new size only at its next layout.
		m_size = size;
	}

	/**
	 * @param size
	 *            new size of this button.
	 */
	public void setMinimumSize(Dimension size) {
		m_size = size;
	}

	/**
	 * @param size
	 *            new size of this button.
	 */
	public void setMaximumSize(Dimension size) {
		m_size = size;
	}

	/**
	 * @param size
	 *            new size of this button.
	 */
	public void setSize(Dimension size) {
		m_size = size;
	}

	/**
	 * @param width
	 *            new width of the button
	 * @param height
	 *            new height of the button
	 */
	public void setSize(int width, int height) {
		m_size = new Dimension(width, height);
	}

	/**
	 * Overrides Component.getSize, so handlePopup and eventDispatched measure with m_size rather
	 * than with the bounds the layout assigned.
	 */
	public Dimension getSize() {
		return m_size;
	}
	
	/**
	 * When true, paint draws the filled, framed look even without hover, and it also frames the
	 * disabled state.
	 */
	public void setDrawBorder(boolean value) {
		m_drawBorder = value;
	}
	
	/**
	 * Paints the button for its current state: disabled, idle, hovered or
	 * pressed.
	 * 
	 * @param g
	 *            Graphics object used to paint with.
	 */
	public void paint(Graphics g) {
		if (!isEnabled()) {
			if (!m_drawBorder) {
				// Centres the icon with integer division; for the default width of 25 and a
				// 16-pixel icon, x = 12 - 8 = 4.
				int x = (m_size.width / 2)
						- (m_disabledIcon.getIconWidth() / 2);
				int y = (m_size.height / 2)
						- (m_disabledIcon.getIconHeight() / 2);

				m_disabledIcon.paintIcon(this, g, x, y);
			}
			else {
				g.setColor(C_GRID_GRAY);
				g.fillRect(0, 0, m_size.width, m_size.height);
				int x = (m_size.width / 2)
						- (m_disabledIcon.getIconWidth() / 2);
				int y = (m_size.height / 2)
						- (m_disabledIcon.getIconHeight() / 2);

				m_disabledIcon.paintIcon(this, g, x, y);
				
				g.setColor(C_DISABLED_BORDER_GRAY);

				// The eight lines trace a frame inset by one pixel with corners cut on the
				// diagonal; for width 25 the top edge runs from x 3 to x 21.
				g.drawLine(3, 1, m_size.width - 4, 1);
				g.drawLine(m_size.width - 4, 1, m_size.width - 2, 3);
				g.drawLine(m_size.width - 2, 3, m_size.width - 2,
						m_size.height - 4);
				g.drawLine(m_size.width - 2, m_size.height - 4,
						m_size.width - 4, m_size.height - 2);
				g.drawLine(m_size.width - 4, m_size.height - 2, 3,
						m_size.height - 2);
				g.drawLine(3, m_size.height - 2, 1, m_size.height - 4);
				g.drawLine(1, m_size.height - 4, 1, 3);
				g.drawLine(1, 3, 3, 1);
				
				// Two lighter lines just inside the bottom edge give the frame depth.
				g.setColor(C_HIGHLIGHT_1);
				g.drawLine(3, m_size.height-3, m_size.width - 4, m_size.height-3);	
				g.setColor(C_HIGHLIGHT_2);
				g.drawLine(2, m_size.height-4, m_size.width - 3, m_size.height-4);			
	
			}
		}
		else if (m_mouseEntered || m_insidePopup || m_drawBorder) {
			if (m_buttonDown) {
				g.setColor(C_PSD_BUTTON_FILL);
				g.fillRect(0, 0, m_size.width, m_size.height);
				int x = (m_size.width / 2)
						- (m_icon.getIconWidth() / 2);
				int y = (m_size.height / 2)
						- (m_icon.getIconHeight() / 2);

				m_icon.paintIcon(this, g, x, y);
				
				// The pressed frame alternates darker straight edges with lighter corner
				// diagonals.
				g.setColor(C_PSD_BORDER_DARK_GRAY);

				g.drawLine(3, 1, m_size.width - 4, 1);
				
				g.setColor(C_PSD_BORDER_LIGHT_GRAY);
				g.drawLine(m_size.width - 4, 1, m_size.width - 2, 3);

				g.setColor(C_PSD_BORDER_DARK_GRAY);
				g.drawLine(m_size.width - 2, 3, m_size.width - 2,
						m_size.height - 4);
				
				g.setColor(C_PSD_BORDER_LIGHT_GRAY);
				g.drawLine(m_size.width - 2, m_size.height - 4,
						m_size.width - 4, m_size.height - 2);

				g.setColor(C_PSD_BORDER_DARK_GRAY);
				g.drawLine(m_size.width - 4, m_size.height - 2, 3,
						m_size.height - 2);
				
				g.setColor(C_PSD_BORDER_LIGHT_GRAY);
				g.drawLine(3, m_size.height - 2, 1, m_size.height - 4);

				g.setColor(C_PSD_BORDER_DARK_GRAY);
				g.drawLine(1, m_size.height - 4, 1, 3);

				g.setColor(C_PSD_BORDER_LIGHT_GRAY);
				g.drawLine(1, 3, 3, 1);
				
				// Lighter highlight pixels sit just inside each cut corner, and the shadow pixels
				// below sit just outside it.
				g.setColor(C_PSD_HIGHLIGHT);
				g.drawLine(2, m_size.height-4, 3, m_size.height-3);
				g.drawLine(2, 3, 3, 2);
				g.drawLine(m_size.width-4, 2, m_size.width-3, 3);
				g.drawLine(m_size.width-3, m_size.height-4, m_size.width-4, m_size.height-3);
						
				g.setColor(C_PSD_SHADOW);
				g.drawLine(1, 2, 2, 1);
				g.drawLine(m_size.width-3, 1, m_size.width-2, 2);
				g.drawLine(m_size.width-2, m_size.height-3, m_size.width-3, m_size.height-2);
				g.drawLine(2, m_size.height-2, 1, m_size.height-3);

			}
			else {
				g.setColor(C_GRID_GRAY);
				g.fillRect(0, 0, m_size.width, m_size.height);
				int x = (m_size.width / 2)
						- (m_icon.getIconWidth() / 2);
				int y = (m_size.height / 2)
						- (m_icon.getIconHeight() / 2);

				m_icon.paintIcon(this, g, x, y);
				
				g.setColor(C_BORDER_GRAY);

				g.drawLine(3, 1, m_size.width - 4, 1);
				g.drawLine(m_size.width - 4, 1, m_size.width - 2, 3);
				g.drawLine(m_size.width - 2, 3, m_size.width - 2,
						m_size.height - 4);
				g.drawLine(m_size.width - 2, m_size.height - 4,
						m_size.width - 4, m_size.height - 2);
				g.drawLine(m_size.width - 4, m_size.height - 2, 3,
						m_size.height - 2);
				g.drawLine(3, m_size.height - 2, 1, m_size.height - 4);
				g.drawLine(1, m_size.height - 4, 1, 3);
				g.drawLine(1, 3, 3, 1);
				
				g.setColor(C_HIGHLIGHT_1);
				g.drawLine(3, m_size.height-3, m_size.width - 4, m_size.height-3);	
				g.setColor(C_HIGHLIGHT_2);
				g.drawLine(2, m_size.height-4, m_size.width - 3, m_size.height-4);			
	
			}
		}
		else {
			// The idle look paints only the icon, with no fill, so the parent's background shows
			// through.
			int x = (m_size.width / 2)
					- (m_icon.getIconWidth() / 2);
			int y = (m_size.height / 2)
					- (m_icon.getIconHeight() / 2);

			m_icon.paintIcon(this, g, x, y);
		}
	}

	/**
	 * Places the popup with UIHelper relative to the application frame, passing an offset of 10
	 * and half the button height. It then grows the popup from 1 pixel high to its preferred
	 * height in thirds. Any Throwable is logged and shown in an error dialog instead of being
	 * propagated.
	 */
	protected void handlePopup(MouseEvent e) {
		try {
			Point p = UIHelper.calculatePopupPosition(RanchManagerApplication
					.getApplicationFrame(), m_popupMenu.getWidth(), m_popupMenu
					.getHeight(), e, new Point(10, getSize().height / 2));

			Dimension psize = m_popupMenu.getPreferredSize();
			int maxSize = psize.height;

			// The popup is shown at its natural size, then immediately shrunk to a height of 1 by
			// the first setSize in the loop.
			psize = new Dimension(psize.width, 1);
			m_popupMenu.show((Component) e.getSource(), p.x, p.y);

			int divider = 3;
			if (!RanchManagerApplication.isWindows()) {
				divider = 3;
			}

			// For a preferred height of 100, the step is 33, giving heights 34, 67 and 100. Any
			// height under 3 would give a step of 0, which is why the guard raises it to 1 so the
			// loop still ends.
			int incrementSize = maxSize / divider;
			if (incrementSize == 0) {
				incrementSize = 1;
			}

			// grow the popup step by step up to its preferred height
			while (psize.height < maxSize) {
				psize.height = psize.height + incrementSize;
				if (psize.height > maxSize) {
					psize.height = maxSize;
				}
				m_popupMenu.setSize(psize);
				// Paints synchronously so that each intermediate height shows while the loop runs
				// on the event thread.
				m_popupMenu.paintAll(m_popupMenu.getGraphics());
			}
		}
		catch (Throwable exc) {
			RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
		}
	}

	/**
	 * Adds an action listener to this button. Each ActionListener is called in
	 * the order in which it is added.
	 * 
	 * @param listener
	 *            ActionListener to be added.
	 */
	public void addActionListener(ActionListener listener) {
		// Listeners are kept in a Vector, and notifyActionListeners calls them in the order they
		// were added.
		m_actionListeners.addElement(listener);
	}

	/**
	 * Removes an action listener from this button.
	 * 
	 * @param listener
	 *            ActionListener to be removed.
	 */
	public void removeActionListener(ActionListener listener) {
		m_actionListeners.removeElement(listener);
	}

	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Shows the popup menu if it is not yet visible and repaints the button.
	 * 
	 * @param e
	 *            MouseEvent containing event information.
	 */
	public void mouseEntered(MouseEvent e) {
		// Opens the popup only when it is not already visible.
		if (!isEnabled()) { return; }
		if (!m_popupMenu.isVisible()) {
			handlePopup(e);
		}
		repaint();
	}

	/**
	 * Repaints the button.
	 * 
	 * @param e
	 *            MouseEvent containing event information.
	 */
	public void mouseExited(MouseEvent e) {
		if (!isEnabled()) { return; }
		repaint();
	}

	public void mousePressed(MouseEvent e) {
		if (!isEnabled()) { return; }

	}

	public void mouseReleased(MouseEvent e) {
		if (!isEnabled()) { return; }
	}

	/**
	 * Handle MouseMotionEvents from the dispatching toolkit.This is needed to
	 * update the button state when real MouseExited events are not always
	 * triggered.
	 * 
	 * @param event
	 *            AWTEvent object for the dispatched event.
	 */
	public void eventDispatched(AWTEvent event) {
		// For every mouse move in the application, this recomputes m_insidePopup and
		// m_mouseEntered by hit tests in screen coordinates, and it hides the popup when neither
		// is true.
		if (!isEnabled()) { return; }

		if (event.getID() == MouseEvent.MOUSE_MOVED) {
			if (m_popupMenu != null && m_popupMenu.isVisible()) {
				// if mouse is within the popup, we don't allow the popup to
				// close.

				Point point = ((MouseEvent) event).getPoint();
				// The event source can be any component, so the point is converted to screen
				// coordinates before it is compared with the popup's screen bounds.
				SwingUtilities.convertPointToScreen(point, (Component) event
						.getSource());
				try {
					Rectangle m_rect = new Rectangle(m_popupMenu
							.getLocationOnScreen(), m_popupMenu.getSize());
					if (!m_rect.contains(point)) {
						m_insidePopup = false;
					}
					else {
						m_insidePopup = true;
					}
				}
				catch (IllegalComponentStateException exc) {
					m_insidePopup = false;
				}
			}

			if (isVisible()) {
				Point point = ((MouseEvent) event).getPoint();
				SwingUtilities.convertPointToScreen(point, (Component) event
						.getSource());
				try {
					Rectangle m_rect = new Rectangle(getLocationOnScreen(),
							getSize());
					if (!m_rect.contains(point)) {
						m_mouseEntered = false;
					}
					else {
						m_mouseEntered = true;
					}
				}
				catch (IllegalComponentStateException exc) {
					m_mouseEntered = false;
				}
			}
			// Moving straight from the button into the popup keeps it open, because one of the two
			// flags stays true.
			if (!m_mouseEntered && !m_insidePopup && m_popupMenu.isVisible()) {
				m_popupMenu.setVisible(false);
				repaint();
			}
		}
	}

	private void notifyActionListeners(ActionEvent event) {
		// A disabled button notifies no listener.
		if (!isEnabled()) { return; }
		for (int idx = 0; idx < m_actionListeners.size(); idx++) {
			((ActionListener) m_actionListeners.elementAt(idx))
					.actionPerformed(event);
		}
	}

	/**
	 * Colors for the framed looks; the disabled frame and the normal frame use the same gray.
	 */
	private static final Color C_GRID_GRAY = new Color(249, 249, 245);

	private static final Color C_DISABLED_BORDER_GRAY = new Color(206, 206, 195);

	private static final Color C_BORDER_GRAY = new Color(206, 206, 195);

	private static final Color C_HIGHLIGHT_1 = new Color(215, 210, 198);

	private static final Color C_HIGHLIGHT_2 = new Color(228, 225, 214);

	private static final Color C_PSD_BUTTON_FILL = new Color(224, 222, 214);

	private static final Color C_PSD_BORDER_DARK_GRAY = new Color(157, 157, 146);

	private static final Color C_PSD_BORDER_LIGHT_GRAY = new Color(179, 178, 168);

	private static final Color C_PSD_HIGHLIGHT = new Color(213, 211, 203);

	private static final Color C_PSD_SHADOW = new Color(208, 208, 197);

	protected boolean m_buttonDown = false;

	protected boolean m_mouseEntered = false;

	protected Vector m_actionListeners = new Vector(5, 2);

	private Icon m_icon = null;

	private Icon m_disabledIcon = null;

	private Dimension m_size = new Dimension(25, 25);

	private Vector m_actions = null;

	/**
	 * Created once per button; setActions adds the menu items to it.
	 */
	private JPopupMenu m_popupMenu = new JPopupMenu();

	protected boolean m_popupShowing = false;

	protected boolean m_insidePopup = false;
	
	protected boolean m_drawBorder = false;

}

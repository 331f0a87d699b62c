/*
 * Draws a fixed-size toolbar button that runs a Swing Action. The constructor adds the action as
 * its click listener and itself as the action's property listener, takes the tooltip and small
 * icon from the action, and makes a greyed copy of the icon for the disabled state. Later property
 * events from the action update the enabled flag and tooltip again. Every size getter and setter
 * reads or writes one shared Dimension, and paint lays itself out from that value. paint picks
 * disabled, pressed, bordered or icon-only drawing from isEnabled, the inherited m_mouseEntered
 * and m_buttonDown flags, and m_drawBorder, while cleanUI removes both listener registrations.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class RolloverToolBarButton extends AbstractRolloverButton implements PropertyChangeListener
{

    /**
     * Creates a new RolloverToolBarButton object.
     *
     * @param action the action which this button will call.
     */
    public RolloverToolBarButton(Action action)
    {
        // Clicks go straight to the action. The action is kept in m_action so that cleanUI can
        // remove this listener and the property listener later.
        addActionListener(action);
        action.addPropertyChangeListener(this);
        m_action = action;

        // A missing SHORT_DESCRIPTION leaves the default tooltip in place here. propertyChange, by
        // contrast, passes a null description on.
        String toolTipText = (String)action.getValue(Action.SHORT_DESCRIPTION);
        if (toolTipText != null)
        {
            setToolTipText(toolTipText);
        }

        // The cast expects SMALL_ICON to hold an Icon.
        m_icon = (Icon)action.getValue(Action.SMALL_ICON);
        // An action without a small icon gets an empty icon that paints nothing.
        if (m_icon == null)
        {
            // A zero-size icon keeps the centring code in paint valid. On a 25x25 button it is
            // placed at 12,12 and draws nothing.
            m_icon = new Icon()
            {
                public void paintIcon(java.awt.Component c, Graphics g, int x, int y)
                {
                }

                public int getIconWidth()
                {
                    return 0;
                }

                public int getIconHeight()
                {
                    return 0;
                }
            };
        }
        // GrayFilter needs an Image, so only an ImageIcon gets a greyed copy; any other icon
        // is reused as the disabled icon.
        if (m_icon instanceof ImageIcon)
            m_disabledIcon = new ImageIcon(GrayFilter.createDisabledImage(((ImageIcon)m_icon).getImage()));
        else
            m_disabledIcon = m_icon;

        // Without this call the button would start enabled whatever the action's state.
        setEnabled(m_action.isEnabled());
    }

    /**
     * Detaches this button from its action and removes its child components.
     */
    public void cleanUI()
    {
        // After this call, changes to the action no longer reach this button and clicks no longer
        // reach the action.
        m_action.removePropertyChangeListener(this);
        removeActionListener(m_action);
        removeAll();
    }

    // from interface PropertyChangeListener
    /**
     * @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Every event re-reads both values, whatever property changed.
        setEnabled(m_action.isEnabled());
        // A null description clears the tooltip.
        setToolTipText((String)m_action.getValue(Action.SHORT_DESCRIPTION));
    }

    // From Component
    /**
     * @see java.awt.Component#getPreferredSize()
     */
    public Dimension getPreferredSize()
    {
        // The stored Dimension object itself is returned, not a copy, so a caller that changes it
        // also changes the size used for layout and painting.
        return m_size;
    }

    /**
     * @see java.awt.Component#getMinimumSize()
     */
    public Dimension getMinimumSize()
    {
        return m_size;
    }

    /**
     * @see java.awt.Component#getMaximumSize()
     */
    public Dimension getMaximumSize()
    {
        return m_size;
    }

    /**
     * @see java.awt.Component#setPreferredSize(Dimension)
     */
    public void setPreferredSize(Dimension size)
    {
        // The six setters all overwrite the same field, so the last call wins. For example,
        // setting a minimum size also changes the preferred, maximum and painted size. The
        // caller's object is stored as passed.
        m_size = size;
    }

    /**
     * @see java.awt.Component#setMinimumSize(Dimension)
     */
    public void setMinimumSize(Dimension size)
    {
        m_size = size;
    }

    /**
     * @see java.awt.Component#setMaximumSize(Dimension)
     */
    public void setMaximumSize(Dimension size)
    {
        m_size = size;
    }

    /**
     * @see java.awt.Component#setSize(Dimension)
     */
    public void setSize(Dimension size)
    {
        m_size = size;
    }

    /**
     * @see java.awt.Component#setSize(int,int)
     */
    public void setSize(int width,
                        int height)
    {
        // This overload stores a new Dimension, unlike setSize(Dimension), which keeps the
        // caller's object.
        m_size = new Dimension(width, height);
    }

    /**
     * @see java.awt.Component#getSize()
     */
    public Dimension getSize()
    {
        // This returns m_size rather than the component's real bounds, and paint measures against
        // that same value.
        return (m_size);
    }

    /**
     * Turns on/off rendering of the border.
     *
     * @param value <b>true</b> to render the border.
     */
    public void setDrawBorder(boolean value)
    {
        // When true, an enabled button draws its border even without the mouse over it, and a
        // disabled button gets the bordered flat look.
        m_drawBorder = value;
    }

    /**
     * @see java.awt.Component#paint(Graphics)
     */
    public void paint(Graphics g)
    {
        // Order of checks: a disabled state is tested first, so rollover and press never change
        // how a disabled button looks.
        if (isEnabled() == false)
        {
            if (!m_drawBorder)
            {
                // Integer centring, for example a 16x16 icon on a 25x25 button gives 12 - 8 = 4,
                // so the icon covers pixels 4 to 19.
                int x = (m_size.width / 2) - (m_disabledIcon.getIconWidth() / 2);
                int y = (m_size.height / 2) - (m_disabledIcon.getIconHeight() / 2);
                m_disabledIcon.paintIcon(this, g, x, y);
            }
            else
            {
                // draw background
                g.setColor(new Color(249, 249, 245));
                g.fillRect(0, 0, m_size.width, m_size.height);

                int x = (m_size.width / 2) - (m_disabledIcon.getIconWidth() / 2);
                int y = (m_size.height / 2) - (m_disabledIcon.getIconHeight() / 2);
                m_disabledIcon.paintIcon(this, g, x, y);

                // outline of the button
                g.setColor(new Color(206, 206, 195));
                // These eight segments trace a rectangle inset by one pixel, with corners cut by
                // two-pixel diagonals, starting at 3,1 and going clockwise. At width 25 the top
                // edge runs from x 3 to 21 and the right edge sits at x 23.
                g.drawLine(3, 1, m_size.width - 4, 1);
                g.drawLine(m_size.width - 4, 1, m_size.width - 2, 3);
                g.drawLine(m_size.width - 2, 3, m_size.width - 2, m_size.height - 4);
                g.drawLine(m_size.width - 2, m_size.height - 4, m_size.width - 4, m_size.height - 2);
                g.drawLine(m_size.width - 4, m_size.height - 2, 3, m_size.height - 2);
                g.drawLine(3, m_size.height - 2, 1, m_size.height - 4);
                g.drawLine(1, m_size.height - 4, 1, 3);
                g.drawLine(1, 3, 3, 1);
                // Two lighter lines inside the bottom edge, at height - 3 and height - 4, shade
                // the lower part.
                g.setColor(new Color(215, 210, 198));
                g.drawLine(3, m_size.height - 3, m_size.width - 4, m_size.height - 3);
                g.setColor(new Color(228, 225, 214));
                g.drawLine(2, m_size.height - 4, m_size.width - 3, m_size.height - 4);
            }
        }
        else if (m_mouseEntered == true || m_drawBorder)
        {
            // m_buttonDown is only checked here, when the button is enabled and either hovered or
            // always bordered.
            if (m_buttonDown == true)
            {
                // draw grey color background
                g.setColor(new Color(224, 222, 214));
                // The pressed state uses a darker fill than the raised state.
                g.fillRect(0, 0, m_size.width, m_size.height);

                int x = (m_size.width / 2) - (m_icon.getIconWidth() / 2);
                int y = (m_size.height / 2) - (m_icon.getIconHeight() / 2);
                m_icon.paintIcon(this, g, x, y);

                // outline of the button
                g.setColor(new Color(157, 157, 146));
                // The straight edges use the darker colour and the four corner diagonals use the
                // lighter one, switching colour before each segment.
                g.drawLine(3, 1, m_size.width - 4, 1);
                g.setColor(new Color(179, 178, 168));
                g.drawLine(m_size.width - 4, 1, m_size.width - 2, 3);
                g.setColor(new Color(157, 157, 146));
                g.drawLine(m_size.width - 2, 3, m_size.width - 2, m_size.height - 4);
                g.setColor(new Color(179, 178, 168));
                g.drawLine(m_size.width - 2, m_size.height - 4, m_size.width - 4, m_size.height - 2);
                g.setColor(new Color(157, 157, 146));
                g.drawLine(m_size.width - 4, m_size.height - 2, 3, m_size.height - 2);
                g.setColor(new Color(179, 178, 168));
                g.drawLine(3, m_size.height - 2, 1, m_size.height - 4);
                g.setColor(new Color(157, 157, 146));
                g.drawLine(1, m_size.height - 4, 1, 3);
                g.setColor(new Color(179, 178, 168));
                g.drawLine(1, 3, 3, 1);
                // These short one-pixel diagonals just inside each cut corner soften the outline.
                g.setColor(new Color(213, 211, 203));
                g.drawLine(2, m_size.height - 4, 3, m_size.height - 3);
                g.drawLine(2, 3, 3, 2);
                g.drawLine(m_size.width - 4, 2, m_size.width - 3, 3);
                g.drawLine(m_size.width - 3, m_size.height - 4, m_size.width - 4, m_size.height - 3);
                // These last segments fill the corner pixels just outside the outline.
                g.setColor(new Color(208, 208, 197));
                g.drawLine(1, 2, 2, 1);
                g.drawLine(m_size.width - 3, 1, m_size.width - 2, 2);
                g.drawLine(m_size.width - 2, m_size.height - 3, m_size.width - 3, m_size.height - 2);
                g.drawLine(2, m_size.height - 2, 1, m_size.height - 3);
            }
            else
            {
                // draw background
                g.setColor(new Color(249, 249, 245));
                // Same drawing as the disabled bordered branch, except it paints the full-colour
                // icon.
                g.fillRect(0, 0, m_size.width, m_size.height);

                int x = (m_size.width / 2) - (m_icon.getIconWidth() / 2);
                int y = (m_size.height / 2) - (m_icon.getIconHeight() / 2);
                m_icon.paintIcon(this, g, x, y);

                // outline of the button
                g.setColor(new Color(206, 206, 195));
                g.drawLine(3, 1, m_size.width - 4, 1);
                g.drawLine(m_size.width - 4, 1, m_size.width - 2, 3);
                g.drawLine(m_size.width - 2, 3, m_size.width - 2, m_size.height - 4);
                g.drawLine(m_size.width - 2, m_size.height - 4, m_size.width - 4, m_size.height - 2);
                g.drawLine(m_size.width - 4, m_size.height - 2, 3, m_size.height - 2);
                g.drawLine(3, m_size.height - 2, 1, m_size.height - 4);
                g.drawLine(1, m_size.height - 4, 1, 3);
                g.drawLine(1, 3, 3, 1);
                g.setColor(new Color(215, 210, 198));
                g.drawLine(3, m_size.height - 3, m_size.width - 4, m_size.height - 3);
                g.setColor(new Color(228, 225, 214));
                g.drawLine(2, m_size.height - 4, m_size.width - 3, m_size.height - 4);
            }
        }
        else
        {
            // No background or outline is filled in this case; only the centred icon is painted.
            int x = (m_size.width / 2) - (m_icon.getIconWidth() / 2);
            int y = (m_size.height / 2) - (m_icon.getIconHeight() / 2);
            m_icon.paintIcon(this, g, x, y);
        }
    }

    //Instance Variables
    private Icon m_icon = null;                  // Icon for the tool bar button
    /**
     * This is a greyed ImageIcon when m_icon is an ImageIcon, and otherwise the same object as
     * m_icon.
     */
    private Icon m_disabledIcon = null;          // The disabled version of the icon.
    /**
     * The size stays 25x25 until one of the size setters replaces it.
     */
    private Dimension m_size = new Dimension(25, 25); // Size of the toolbar button
    private Action m_action = null;              // Action to perform when button is pushed
    /**
     * m_drawBorder also decides whether a disabled button gets a background and outline.
     */
    private boolean m_drawBorder = false;        // If true then draw a border at all times.
}

/*
 * A small square Swing control that shows an expand or contract icon and flips between them on
 * each click. An Action supplies the button's enabled state and tooltip through property change
 * events, and is also the first listener told of each toggle. Mouse enter, exit, press and release
 * events track whether the pointer is over the button; a release while over it flips the state,
 * repaints and fires an ActionEvent to each registered listener in order.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * This is a simple button that toggles between expand and contract
 */
// TODO get rid of this and replace with toggle button
public class ExpandContractButton extends JComponent implements MouseListener, PropertyChangeListener
{
  /**
   * Constructs the ExpandContractButton. The Action listener will be notified when the button is pushed
   * @param action
   */
  public ExpandContractButton(Action action)
  {
    // New buttons start in the expanded state.
    this(action, true);
  }

  public ExpandContractButton(Action action,
                              boolean isExpanded)
  {
    // Action extends ActionListener, so the action is registered as the first listener and is
    // notified ahead of any added later.
    addActionListener(action);
    // Property changes keep the enabled state and tooltip in step with the action; the tooltip is
    // set only when such an event arrives, not in this constructor.
    action.addPropertyChangeListener(this);
    m_isExpanded = isExpanded;
    m_action = action;

    m_expandIcon = UIConstants.loadImage("I_EXPAND");
    // Gray disabled copies can only be made from an ImageIcon's image; other Icon kinds reuse the
    // normal icon when disabled.
    if (m_expandIcon instanceof ImageIcon)
    {
      m_disabledExpandIcon = new ImageIcon(GrayFilter.createDisabledImage(((ImageIcon)m_expandIcon).getImage()));
    }
    else
    {
      m_disabledExpandIcon = m_expandIcon; // fall back to the normal icon
    }

    m_contractIcon = UIConstants.loadImage("I_CONTRACT");
    if (m_contractIcon instanceof ImageIcon)
    {
      m_disabledContractIcon = new ImageIcon(GrayFilter.createDisabledImage(((ImageIcon)m_contractIcon).getImage()));
    }
    else
    {
      m_disabledContractIcon = m_contractIcon; // fall back to the normal icon
    }

    setEnabled(m_action.isEnabled());

    addMouseListener(this);
  }

  public void propertyChange(PropertyChangeEvent event)
  {
    setEnabled(m_action.isEnabled());
    setToolTipText((String)m_action.getValue(Action.SHORT_DESCRIPTION));
  }

  public Dimension getPreferredSize()
  {
    // Preferred, minimum, maximum and current size all report the same m_size, so layout managers
    // cannot stretch or shrink the button.
    return m_size;
  }

  public Dimension getMinimumSize()
  {
    return m_size;
  }

  public Dimension getMaximumSize()
  {
    return m_size;
  }

  public void setPreferredSize(Dimension size)
  {
    // m_size is static, so each of these setters changes the size of every ExpandContractButton,
    // not just this one.
    m_size = size;
  }

  public void setMinimumSize(Dimension size)
  {
    m_size = size;
  }

  public void setMaximumSize(Dimension size)
  {
    m_size = size;
  }

  public void setSize(Dimension size)
  {
    m_size = size;
  }

  public void setSize(int width, int height)
  {
    m_size = new Dimension(width, height);
  }

  public Dimension getSize()
  {
    return m_size;
  }

  public void paint(Graphics g)
  {
    // Picks one of four icons by enabled and expanded state and centers it; with the default 25x25
    // size and a 16-pixel icon, x = 12 - 8 = 4.
    if (!isEnabled())
    {
      if (m_isExpanded)
      {
        int x = m_size.width / 2 - m_disabledExpandIcon.getIconWidth() / 2;
        int y = m_size.height / 2 - m_disabledExpandIcon.getIconHeight() / 2;

        m_disabledExpandIcon.paintIcon(this, g, x, y);
      }
      else
      {
        int x = m_size.width / 2 - m_disabledContractIcon.getIconWidth() / 2;
        int y = m_size.height / 2 - m_disabledContractIcon.getIconHeight() / 2;

        m_disabledContractIcon.paintIcon(this, g, x, y);
      }
    }
    else
    { // button is enabled
      if (m_isExpanded)
      {
        int x = m_size.width / 2 - m_expandIcon.getIconWidth() / 2;
        int y = m_size.height / 2 - m_expandIcon.getIconHeight() / 2;

        m_expandIcon.paintIcon(this, g, x, y);
      }
      else
      {
        int x = m_size.width / 2 - m_contractIcon.getIconWidth() / 2;
        int y = m_size.height / 2 - m_contractIcon.getIconHeight() / 2;

        m_contractIcon.paintIcon(this, g, x, y);
      }
    }
  } // paint

  public void addActionListener(ActionListener listener)
  {
    m_actionListeners.addElement(listener);
  }

  public void removeActionListener(ActionListener listener)
  {
    m_actionListeners.removeElement(listener);
  }

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
    if (!isEnabled())
    {
      m_mouseEntered = false;
      return;
    }
    // If the button becomes enabled while the pointer is already over it, clicks do not toggle
    // until the pointer leaves and enters again.
    m_mouseEntered = true;
  }

  public void mouseExited(MouseEvent e)
  {
    m_mouseEntered = false;
    if (!isEnabled())
    {
      return;
    }
  }

  public void mousePressed(MouseEvent e)
  {
    if (!isEnabled())
    {
      return;
    }
    m_buttonDown = true;
  }

  public void mouseReleased(MouseEvent e)
  {
    if (!isEnabled())
    {
      return;
    }
    m_buttonDown = false;

    // The toggle happens only if the pointer is still over the button at release, so pressing and
    // dragging off cancels the click.
    if (m_mouseEntered)
    {
      // The state is flipped and a repaint queued before listeners run; the event carries an empty
      // action command.
      m_isExpanded = !m_isExpanded; // toggle it!
      repaint();
      ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
      notifyActionListeners(event);
    }
  }

  private void notifyActionListeners(ActionEvent event)
  {
    // don't notify if disabled
    if (!isEnabled())
    {
      return;
    }

    // Listeners run in the order they were added, on the thread that delivered the mouse event.
    for (int idx = 0; idx < m_actionListeners.size(); idx++)
    {
      ((ActionListener)m_actionListeners.elementAt(idx)).actionPerformed(event);
    }
  }

  // instance data
  protected boolean m_buttonDown = false;
  protected boolean m_mouseEntered = false;
  /**
   * Initial capacity 5, growing by 2 as listeners are added.
   */
  protected Vector m_actionListeners = new Vector(5, 2);
  private Icon m_expandIcon = null;
  private Icon m_disabledExpandIcon = null;
  private Icon m_contractIcon = null;
  private Icon m_disabledContractIcon = null;
  private boolean m_isExpanded = true;
  private static Dimension m_size = new Dimension(25, 25);
  private Action m_action = null;
}

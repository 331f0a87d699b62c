/*
 * A label that opens a popup menu when clicked. Picking an item copies that item's text into the
 * label and notifies listeners registered on this label. Items added through add are tracked in
 * m_items, and this label listens to each one, so that all selections go through actionPerformed.
 * Hovering turns the text blue and switches the frame to a pointer cursor, and leaving restores
 * both.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.UIHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The InPlaceMenu serves as an active label where the user is able
 * to select from a popup menu.  Once a selection is made the menu
 * disappears and the selected item's text becomes the label's text.
 */
public  class InPlaceMenu extends JLabel implements MouseListener, ActionListener {

   public InPlaceMenu(String label) {
      super(label);
      addMouseListener(this);
   }

   /**
    * Detaches this label from its own mouse events and from every tracked item. Afterwards clicks
    * no longer open the menu and selections no longer change the text, but the items stay in the
    * popup and in m_items.
    */
   public void clear () {
      removeMouseListener(this);

      for (int i=0;i<m_items.size();i++)
         ((JMenuItem)m_items.get(i)).removeActionListener(this);
   }

   // -- MouseListener
   public void mouseClicked(MouseEvent e) {
      handlePopup(e);
   }

   public void mousePressed(MouseEvent e) {}

   public void mouseReleased(MouseEvent e) {}

   public void mouseEntered(MouseEvent e) {
      RanchManagerApplication.getApplicationFrame().enablePointCursor ();
      setForeground (Color.blue);
   }

   public void mouseExited(MouseEvent e) {
      // The text goes back to black whatever foreground colour was set before hovering.
      setForeground (Color.black);
      RanchManagerApplication.getApplicationFrame().disablePointCursor ();
   }

   /**
    * The item is registered in three places, and remove undoes all three, so items should be added
    * and removed only through these methods.
    */
   public void add (JMenuItem item) {
      item.addActionListener(this);
      m_popupMenu.add(item);
      m_items.add (item);
   }

   public void remove (JMenuItem item) {
      m_popupMenu.remove (item);
      m_items.remove (item);
      item.removeActionListener (this);
   }

   // -- ActionListener
   public void actionPerformed(ActionEvent e) {
      JMenuItem menuItem = (JMenuItem)e.getSource ();
      // The label text changes before listeners are told, so a listener that reads getText sees
      // the new selection.
      setText(menuItem.getText());
      fireActionEvent();
   }

   /**
    * These listeners are kept in this class's own list, separate from any Swing listener lists.
    * Vector allows duplicates, so a listener added twice is called twice and each remove call
    * drops only one copy.
    */
   public void addActionListener (ActionListener target) {
      m_listeners.add (target);
   }

   public void removeActionListener (ActionListener target) {
      m_listeners.remove (target);
   }

   protected void fireActionEvent () {
      // Every listener gets the same event, with this label as its source and "MenuChanged" as its
      // command, and listeners are called in the order they were added.
      ActionEvent menuSelectEvent = new ActionEvent (this, ActionEvent.ACTION_PERFORMED, "MenuChanged");
      for (int i=0; i < m_listeners.size(); i++)
         ((ActionListener)m_listeners.elementAt(i)).actionPerformed (menuSelectEvent);
   }

   protected void handlePopup(MouseEvent e) {
      try {
         // UIHelper works out where the popup goes from the frame, the popup's current width and
         // height, and the click event.
         Point loc = UIHelper.calculatePopupPosition (RanchManagerApplication.getApplicationFrame(),m_popupMenu.getWidth (), m_popupMenu.getHeight (),e);
         m_popupMenu.show((Component)e.getSource(),loc.x,loc.y);
      } catch (Throwable exc) {
         RanchManagerErrorDialog.displayError (LogService.error(this,exc,exc.getMessage()));
      }
   }

   protected JPopupMenu   m_popupMenu = new JPopupMenu();
   protected java.util.Vector m_listeners = new java.util.Vector(5,2);
   protected Vector       m_items = new Vector (5,3);
}

/*
 * A tree node for one journal date, holding child nodes in a SortedVector. getLocationFor tells a
 * caller where a new child would land in sorted order without changing the list, and insert then
 * puts the child at that index and makes this node its parent. The node shows its date as a
 * zero-padded day, month text and year, and toString gives a year-month-day key with both month
 * and day padded.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class JournalDateNode implements IconTreeNode {
   public JournalDateNode(Date date) {
      m_date = date;
      m_children = new com.renriRo.ranchManager.utils.SortedVector();
   }

   public Object getUserObject() {
      return m_date;
   }

   public String getDisplayString() {
      if (m_date == null)
         return "";
      String displayString = null;

      // Only the day is padded, to two digits. Day 7 becomes "07", followed by the text
      // UIConstants gives for the month number and then the year.
      if (m_date.getDay () < 10)
         displayString = "0" + m_date.getDay () + "-" + UIConstants.getMonthFromNumber ((short)m_date.getMonth ()) + "-" + m_date.getYear ();
      else
         displayString = m_date.getDay () + "-" + UIConstants.getMonthFromNumber ((short)m_date.getMonth ()) + "-" + m_date.getYear ();
      return displayString;
   }

   public String toString () {
      if (m_date == null)
         return "";
      // The result is the year, a dash, then month and day with no separator between them. Month 4
      // and day 5 give "0405" after the dash.
      String stringValue = m_date.getYear() + "-";
      if (m_date.getMonth() < 10)
         stringValue += "0";
      stringValue += m_date.getMonth();
      if (m_date.getDay() < 10)
         stringValue += "0";
      stringValue += m_date.getDay();
      return stringValue;
   }

   public Icon getIcon() {
      return UIConstants.loadImage ("I_DATE_SMALL");
   }

   public IconTreeNode[] getChildren() {
      IconTreeNode children[] = new IconTreeNode[m_children.size()];
      m_children.copyInto(children);
      return children;
   }

   /**
    * The node is added through addSortedElement just long enough to read its index, and is then
    * taken out again. The returned index is a position for a later insert call.
    */
   public int getLocationFor(MutableTreeNode node) {
      m_children.addSortedElement(node);
      int index = m_children.indexOf(node);
      m_children.remove(node);
      return index;
   }

   public void insert(MutableTreeNode node, int index) {
      m_children.insertElementAt(node, index);
      // Setting the parent here is what lets removeFromParent reach this node later.
      node.setParent(this);
   }

   public void remove(int index) {
      m_children.removeElementAt(index);
   }

   public void remove(MutableTreeNode node) {
      m_children.remove(node);
   }

   public void setUserObject(Object user) {
      m_date = (Date)user;
   }

   public void removeFromParent() {
      // m_parent is set only through setParent, which insert calls on a child.
      m_parent.remove(this);
   }

   public void setParent(MutableTreeNode parent) {
      m_parent = parent;
   }

   public TreeNode getChildAt(int index) {
      return (TreeNode)m_children.elementAt(index);
   }

   public int getChildCount() {
      return m_children.size();
   }

   public TreeNode getParent() {
      return m_parent;
   }

   public int getIndex(TreeNode node) {
      return m_children.indexOf(node);
   }

   public boolean getAllowsChildren() {
      return true;
   }

   public boolean isLeaf() {
      // A date node counts as a leaf only while it has no children, although getAllowsChildren
      // always returns true.
      if (m_children.size() == 0)
         return true;
      return false;
   }

   public Enumeration children() {
      return m_children.elements();
   }

   private Date m_date = null;
   private MutableTreeNode m_parent = null;
   private com.renriRo.ranchManager.utils.SortedVector m_children = null;
}

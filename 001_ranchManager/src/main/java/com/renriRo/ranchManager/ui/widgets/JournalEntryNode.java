/*
 * A childless tree node that wraps one journal entry and shows the entry's subject as its text.
 * Every child query returns an empty or neutral answer, and every structural change except the
 * parent link does nothing.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.data.model.JournalEntry;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * The journal entry node represents the subject component
 * of a journal entry object.
 */
public class JournalEntryNode implements IconTreeNode {
   public JournalEntryNode(JournalEntry entry) {
      m_entry = entry;
   }

   public Object getUserObject() {
      return m_entry;
   }

   public String getDisplayString() {
      // Unlike toString, this reads the subject without checking for an entry.
      return m_entry.getSubject ();
   }

   public Icon getIcon() {
      return UIConstants.loadImage ("I_NOTE_SMALL");
   }

   public IconTreeNode[] getChildren() {
      return new IconTreeNode[0];
   }

   public int getLocationFor(MutableTreeNode node) {
      // Since the node never takes children, any requested location is 0.
      return 0;
   }

   public void insert(MutableTreeNode node, int index) {
   }

   public void remove(int index) {
   }

   public void remove(MutableTreeNode node) {
   }

   public void setUserObject(Object user) {
      m_entry = (JournalEntry)user;
   }

   public void removeFromParent() {
      // The parent is told to remove this node only when one has been set.
      if (m_parent != null)
         m_parent.remove(this);
   }

   public void setParent(MutableTreeNode parent) {
      m_parent = parent;
   }

   public TreeNode getChildAt(int index) {
      return null;
   }

   public int getChildCount() {
      return 0;
   }

   public TreeNode getParent() {
      return m_parent;
   }

   public int getIndex(TreeNode node) {
      return 0;
   }

   public boolean getAllowsChildren() {
      return false;
   }

   public boolean isLeaf() {
      return true;
   }

   public Enumeration children() {
      // This returns null rather than an empty enumeration.
      return null;
   }

   public String toString () {
      if (m_entry != null)
         return m_entry.getSubject ();
      return "";
   }

   private MutableTreeNode   m_parent = null;
   private JournalEntry      m_entry = null;
}

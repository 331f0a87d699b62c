package com.renriRo.ranchManager.ui.journal;

import com.renriRo.ranchManager.data.journal.EventEntity;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;

/**
 * <p>Title: JournalEntryNode</p>
 * container for an entry on a given day, which is displayed as the leaf of the tree for
 * navigation
 */
public class JournalEntryNode implements IconTreeNode
{
	/**
	 * constructor takes the data obj to construct for
	 */
	public JournalEntryNode(EventEntity entity)
	{
		m_entity = entity;
		// The entity's entry has to be a JournalEntry, or the cast throws while the node is being
		// built.
		m_entry = (JournalEntry)entity.getEventEntry();
	}	
	

	/**
	 * getUserObject returns the object this node represents for external reference
	 */
	public Object getUserObject()
	{
		return m_entity;
	}
	
	/**
	 * getDisplayString returns a string that can be displayed. this is because
	 * the display string may be more than the treeNodes to string and the user
	 * object may not be a String
	 */
	public String getDisplayString()
	{
		// Unlike toString this does not check for a null entry.
		return m_entry.getSubject();
	}
	

	/**
	 * each node may have an icon and its expected that every type returns an icon, although some
	 * may return the same icon across specifications
	 * @return an icon representing this node
	 */
	public Icon getIcon()
	{
		return UIConstants.loadImage("I_NOTE_SMALL");
	}

	// TreeNode interface
	
	/**
	 * getChildren returns an empty array, as an entry has no children
	 */
	public IconTreeNode[] getChildren()
	{
		// A new empty array on each call, never null.
		return new IconTreeNode[0];
	}
	
	/**
	 * an entry has no children, so every location is 0
	 * @return always 0
	 */
	public int getLocationFor(MutableTreeNode child)
	{
		// An entry accepts no children, so every child gets location 0.
		return 0;
	}

	// MutableTreeNode interface
	
	/**
	 * an entry has no children, so nothing is inserted
	 */
	public void insert(MutableTreeNode child, int index)
	{
	}
	
	/**
	 * an entry has no children, so nothing is removed
	 * @param index ignored
	 */
	public void remove(int index)
	{
	}
	
	/**
	 * an entry has no children, so nothing is removed
	 * @param object ignored
	 */
	public void remove(MutableTreeNode object)
	{
	}
	
	/**
	 * sets the object which this node represents
	 * @param object the event entity this node represents
	 */
	public void setUserObject(Object object)
	{
		m_entity = (EventEntity)object;
		// The entry is read again so that it always belongs to the entity now held.
		m_entry = (JournalEntry)m_entity.getEventEntry();
	}
	
	/**
	 * removes this node from its parent, if it has one
	 */
	public void removeFromParent()
	{
		if (m_parent != null)
			m_parent.remove(this);
	}
	
	/**
	 * set the parent of this node in the tree
	 */
	public void setParent(MutableTreeNode parent)
	{
		m_parent = parent;
	}

	// TreeNode interface

	/**
	 * an entry has no children
	 * @return always null
	 */
	public javax.swing.tree.TreeNode getChildAt(int loc)
	{
		// Callers should check getChildCount, which is always 0, before calling this.
		return null;
	}

	/**
	 * getChildCount returns the number of children this node currently has
	 * @return always 0
	 */
	public int getChildCount()
	{
		return 0;
	}

	/**
	 * getParent returns the parent object for this node
	 * @return parent for this node in the tree or null if its the root
	 */
	public javax.swing.tree.TreeNode getParent()
	{
		return m_parent;
	}

	/**
	 * an entry has no children
	 * @return always 0
	 */
	public int getIndex(javax.swing.tree.TreeNode child)
	{
		// This gives 0, not -1, even for a node that is not a child.
		return 0;
	}

	/**
	 * getAllowsChildren returns whether this node may have children
	 * @return false as a journal entry may not have any children
	 */
	public boolean getAllowsChildren()
	{
		return false;
	}

	/**
	 * isLeaf returns whether this node is a leaf of the tree
	 * @return always true, as an entry has no children
	 */
	public boolean isLeaf()
	{
		return true;
	}

	/**
	 * an entry has no children
	 * @return always null
	 */
	public java.util.Enumeration children()
	{
		// This returns null and not an empty enumeration, so callers must check isLeaf or the
		// child count first.
		return null;
	}
	
	/**
	 * returns the string representation of the entry
	 * @return a display representation of the entry
	 */
	public String toString()
	{
		// The subject is shown as the label; without an entry the label is empty.
		if (m_entry != null)
			return m_entry.getSubject();

		return "";		
	}

	// reference to the tree parent
	private MutableTreeNode m_parent=null;
	// actual entry represented by this node
	private JournalEntry m_entry=null;
	// reference to the underlying entity for delete and edit
	private EventEntity m_entity=null;
}

package com.renriRo.ranchManager.ui.journal;

import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.utils.SortedVector;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;

/**
 * <p>Title: JournalDateNode</p>
 * container for a date displayed in the tree is the day, and of course
 * is responsible for its own children
 */
public class JournalDateNode implements IconTreeNode
{
	/**
	 * constructor takes the day this node represents
	 */
	public JournalDateNode(Date day)
	{
		m_date = day;
		// The children are kept in sort order; getLocationFor depends on that.
		m_children = new SortedVector();
	}

	/**
	 * getUserObject returns the object this node represents for external reference
	 */
	public Object getUserObject()
	{
		return m_date;
	}
	
	/**
	 * getDisplayString returns a string that can be displayed. this is because
	 * the display string may be more than the treeNodes to string and the user
	 * object may not be a String
	 */
	public String getDisplayString()
	{
		if (m_date == null)
			return "";
			
		String displayString = null;
		
		// Days under 10 get a leading zero, so day 5 of month 3 of 2004 shows as "05-" then the
		// month name from UIConstants then "-2004".
		if (m_date.getDay() < 10)
			displayString = "0"+m_date.getDay()+"-"+com.renriRo.ranchManager.ui.widgets.UIConstants.getMonthFromNumber((short)m_date.getMonth())+"-"+m_date.getYear();
		else
			displayString = m_date.getDay()+"-"+com.renriRo.ranchManager.ui.widgets.UIConstants.getMonthFromNumber((short)m_date.getMonth())+"-"+m_date.getYear();
		
		return displayString;
	}

	/**
	 * the string representation of the node
	 */
	public String toString()
	{
		if (m_date == null)
			return "";
			
		return m_date.toString();
	}
	
	/**
	 * each node may have an icon and its expected that every type returns an icon, although some
	 * may return the same icon across specifications
	 * @return an icon representing this node
	 */
	public Icon getIcon()
	{
		return UIConstants.loadImage("I_DATE_SMALL");
	}

	// TreeNode interface
	
	/**
	 * getChildren returns an array of IconTreeNodes that are the children on this node
	 * of the tree and which are in the sort order of the tree
	 */
	public IconTreeNode[] getChildren()
	{
		IconTreeNode[] temp = new IconTreeNode[m_children.size()];
		m_children.copyInto(temp);
		return temp;
	}
	
	/**
	 * getLocationFor returns the location this node would acquire given
	 * its sort order. Its here because it is needed for tree re-org,
	 * but then if we re-add it, we know it is in the corrent location
	 * @return location of child node within the tree for its parent
	 */
	public int getLocationFor(MutableTreeNode child)
	{
		// The child is added in sort order just to read where it lands, then taken out again, so
		// the list ends unchanged.
		m_children.addSortedElement(child);
		int location = m_children.indexOf(child);
		// If the child was already in the list, remove takes out the first equal entry, which can
		// be the old copy, not the one just added.
		m_children.remove(child);
		return location;
	}

	// MutableTreeNode interface
	
	/**
	 * inserts the given child at the index location representing
	 * its location within a sort order
	 */
	public void insert(MutableTreeNode child, int index)
	{
		// The index is used as it is and not checked against the sort order; callers are expected
		// to pass the value from getLocationFor.
		m_children.insertElementAt(child, index);
		child.setParent(this);
	}
	
	/**
	 * removes the child at given index
	 * @param index the location of the child to remove
	 */
	public void remove(int index)
	{
		m_children.removeElementAt(index);
	}
	
	/**
	 * remove removes the passed object from the node
	 * @param object the object to remove
	 */
	public void remove(MutableTreeNode object)
	{
		m_children.remove(object);
	}
	
	/**
	 * sets the object which this node represents
	 * @param object the date this node represents
	 */
	public void setUserObject(Object object)
	{
		// Anything other than a Date, or a null, fails the cast here.
		m_date = (Date)object;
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
	 * returns the child at the given location within
	 * this nodes list of children
	 * @return object that representing the child at the specified location
	 */
	public javax.swing.tree.TreeNode getChildAt(int loc)
	{
		// A location outside 0 to size minus one throws from the vector.
		return (javax.swing.tree.TreeNode)m_children.elementAt(loc);
	}

	/**
	 * getChildCount returns the number of children this node currently has
	 * @return the child count
	 */
	public int getChildCount()
	{
		return m_children.size();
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
	 * getIndex returns the index of the specified child node
	 * @param child must be a child node of this node.
	 * @return index if found otherwise -1
	 */
	public int getIndex(javax.swing.tree.TreeNode child)
	{
		return m_children.indexOf(child);
	}

	/**
	 * getAllowsChildren returns whether this node may have children
	 * @return true as a date may always have a set of child events
	 */
	public boolean getAllowsChildren()
	{
		return true;
	}

	/**
	 * isLeaf returns whether this node is a leaf of the tree
	 * @return whether this node is a leaf of the tree. if it does not have any children, then it is
	 */
	public boolean isLeaf()
	{
		if (m_children.size() == 0)
			return true;
			
		return false;
	}

	/**
	 * children returns an enumeration of the children of this node in sort order
	 * @return enumeration of nodes that are children of this node
	 */
	public java.util.Enumeration children()
	{
		return m_children.elements();
	}
	
	// members
	
	// actual date represented by this node
	private Date m_date=null;

	// reference to the tree parent
	private MutableTreeNode m_parent=null;
	// list of journal entry children which should be restricted to JournalEntryNodes
	private SortedVector m_children=null;
}

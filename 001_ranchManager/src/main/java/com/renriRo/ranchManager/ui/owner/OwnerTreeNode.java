package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;

import java.awt.Color;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A leaf of the owner tree: one owner, shown by its display name with a tag of its color.
 */
public class OwnerTreeNode implements IconTreeNode
{
	/**
	 * Holds the owner stored in the category under the id at the time of the call.
	 */
	public OwnerTreeNode(String ownerId, DataCategory category)
	{
		// The owner is read once here; the node keeps showing this object until setUserObject
		// replaces it.
		m_owner = (Owner)category.loadEntity(ownerId);
	}

	public Object getUserObject()
	{
		return m_owner;
	}

	public void setUserObject(Object owner)
	{
		m_owner = (Owner)owner;
	}

	public String getDisplayString()
	{
		return m_owner.getDisplayName();
	}

	public Icon getIcon()
	{
		// A new icon on every call, coloured from the owner's int colour as an opaque RGB value.
		return new SmallTagIcon(new Color(m_owner.getColor()));
	}

	public IconTreeNode[] getChildren()
	{
		return new IconTreeNode[0];
	}

	public int getLocationFor(MutableTreeNode node)
	{
		return 0;
	}

	/**
	 * A leaf has no children, so adding and removing children do nothing.
	 */
	public void insert(MutableTreeNode node, int index)
	{
	}

	public void remove(int index)
	{
	}

	public void remove(MutableTreeNode node)
	{
	}

	public void removeFromParent()
	{
		// A node without a parent does nothing here.
		if (m_parent != null)
			m_parent.remove(this);
	}

	public void setParent(MutableTreeNode parent)
	{
		m_parent = parent;
	}

	public TreeNode getParent()
	{
		return m_parent;
	}

	public TreeNode getChildAt(int index)
	{
		return null;
	}

	public int getChildCount()
	{
		return 0;
	}

	public int getIndex(TreeNode node)
	{
		// No node is ever a child of a leaf, so always -1.
		return -1;
	}

	public boolean getAllowsChildren()
	{
		return false;
	}

	public boolean isLeaf()
	{
		return true;
	}

	public Enumeration children()
	{
		return Collections.emptyEnumeration();
	}

	/**
	 * The sort key of the owner tree: the display name.
	 */
	public String toString()
	{
		return m_owner.getDisplayName();
	}

	private MutableTreeNode m_parent = null;
	private Owner m_owner = null;
}

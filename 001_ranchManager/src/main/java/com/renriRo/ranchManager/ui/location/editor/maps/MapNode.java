/*
 * Wraps one Map as a leaf of the icon tree, showing the map's name beside a map icon. The methods
 * that would add or remove children do nothing and the child queries report none, so the node
 * never gains children; only its parent and the wrapped map can change.
 */
package com.renriRo.ranchManager.ui.location.editor.maps;

import com.renriRo.ranchManager.data.location.Map;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;

import java.util.Collections;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A leaf of the maps tree: one map, shown and sorted by its name.
 */
public class MapNode implements IconTreeNode
{
	public MapNode(TreeNode parent, Map map)
	{
		m_parent = parent;
		m_map = map;
	}

	public Object getUserObject()
	{
		return m_map;
	}

	public void setUserObject(Object map)
	{
		// The cast means any object that is not a Map raises ClassCastException.
		m_map = (Map)map;
	}

	public String getDisplayString()
	{
		return m_map.getName();
	}

	public Icon getIcon()
	{
		return UIConstants.loadImage("I_MAP");
	}

	public String toString()
	{
		// Gives the same text as getDisplayString, for code that shows a node through toString.
		return m_map.getName();
	}

	public IconTreeNode[] getChildren()
	{
		return new IconTreeNode[0];
	}

	/**
	 * The node is always a leaf, so the child methods do nothing.
	 */
	public int getLocationFor(MutableTreeNode node)
	{
		return -1;
	}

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
		// An empty enumeration rather than null, so code looping over the children simply gets
		// none.
		return Collections.emptyEnumeration();
	}

	private TreeNode m_parent = null;
	private Map m_map = null;
}

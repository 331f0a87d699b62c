package com.renriRo.ranchManager.ui.sheep;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.sheep.SheepAnimal;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A node of the sheep trees: one animal, shown and sorted by its display name. Its children are
 * made the first time they are asked for.
 */
abstract class AnimalNode implements IconTreeNode
{
	/**
	 * Holds the animal stored in the category under the id at the time of the call.
	 */
	AnimalNode(String animalId, DataCategory category)
	{
		m_category = category;
		// The cast requires the category to hold a SheepAnimal under this id.
		m_animal = (SheepAnimal)category.loadEntity(animalId);
	}

	/**
	 * The child nodes in the order they are shown.
	 */
	abstract Vector createChildren();

	public IconTreeNode[] getChildren()
	{
		// Children are built on first use and then kept, so only the branches that are opened make
		// nodes.
		if (m_children == null)
		{
			m_children = createChildren();
			// Each child gets this node as parent, so getParent works for paths built from the
			// child.
			for (int idx = 0; idx < m_children.size(); idx++)
				((MutableTreeNode)m_children.elementAt(idx)).setParent(this);
		}
		// A new array on each call, so callers cannot change the kept children.
		IconTreeNode[] result = new IconTreeNode[m_children.size()];
		m_children.copyInto(result);
		return result;
	}

	public Object getUserObject()
	{
		return m_animal;
	}

	public void setUserObject(Object animal)
	{
		m_animal = (SheepAnimal)animal;
	}

	public String getDisplayString()
	{
		return m_animal.getDisplayName();
	}

	public Icon getIcon()
	{
		return UIConstants.loadImage("I_SHEEP_HERD");
	}

	/**
	 * The trees are rebuilt by the panel rather than edited in place, so the structural changes
	 * below do nothing.
	 */
	public int getLocationFor(MutableTreeNode node)
	{
		return 0;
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
		return getChildren()[index];
	}

	public int getChildCount()
	{
		return getChildren().length;
	}

	public int getIndex(TreeNode node)
	{
		// Called only to build m_children before indexOf reads it.
		getChildren();
		return m_children.indexOf(node);
	}

	public boolean getAllowsChildren()
	{
		return true;
	}

	public boolean isLeaf()
	{
		// Asking whether a node is a leaf builds its children.
		return getChildCount() == 0;
	}

	public java.util.Enumeration children()
	{
		getChildren();
		return m_children.elements();
	}

	/**
	 * The sort key of the trees: the display name.
	 */
	public String toString()
	{
		return m_animal.getDisplayName();
	}

	protected DataCategory m_category;
	protected SheepAnimal m_animal;
	private MutableTreeNode m_parent = null;
	private Vector m_children = null;
}

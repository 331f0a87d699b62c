/*
 * Serves tree structure directly from IconTreeNode objects: the child, count and leaf queries read
 * each node's getChildren array and isLeaf method. Listener registrations are recorded in its own
 * vector and are also passed on to DefaultTreeModel, which still delivers events.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree model over IconTreeNode hierarchies.
 */
public class IconNodeTreeModel extends DefaultTreeModel
{
	/**
	 * class Constructor
	 * @param root
	 */
	public IconNodeTreeModel(IconTreeNode root) {
		super(root);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.DefaultTreeModel#addTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	public void addTreeModelListener(TreeModelListener treeModelListener) {
		// The local list mirrors the superclass's; both are updated on every add and remove.
		m_listeners.add(treeModelListener);

		super.addTreeModelListener(treeModelListener);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.DefaultTreeModel#removeTreeModelListener(javax.swing.event.TreeModelListener)
	 */   
	public void removeTreeModelListener(TreeModelListener treeModelListener) {
		m_listeners.remove(treeModelListener);

		super.removeTreeModelListener(treeModelListener);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getChild(java.lang.Object, int)
	 */   
	public Object getChild(Object parent, int index) {
		IconTreeNode f = (IconTreeNode) parent;

		// The index goes straight into the child array, so an out-of-range index throws
		// ArrayIndexOutOfBoundsException.
		return (Object) f.getChildren()[index];
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getChildCount(java.lang.Object)
	 */   
	public int getChildCount(Object parent) {
		IconTreeNode f = (IconTreeNode) parent;

		// getChildren is called on every query, so the count reflects the node's current array.
		int kids = f.getChildren().length;

		return kids;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#isLeaf(java.lang.Object)
	 */  
	public boolean isLeaf(Object node) {
		return (((IconTreeNode) node).isLeaf());
	}
	
	/**
	 * Starts with room for 5 listeners and grows by 3 at a time.
	 */
	protected Vector m_listeners = new Vector(5, 3);
}

package com.renriRo.ranchManager.ui.widgets;

import javax.swing.tree.TreeNode;

/**
 * Tree Model implementation for directory nodes.
 */
public class DirectoryTreeModel extends IconNodeTreeModel {


	/**
	 * Constructor
	 */
	public DirectoryTreeModel(TreeNode root) {
		// The root must be an IconTreeNode, or this cast throws ClassCastException.
		super((IconTreeNode)root);
	}

	/**
	 * Retrieve the indexed child of the supplied node.
	 *
	 * @param	parent			node containing the desired child.
	 * @param	index			index of the desired child.
	 * @return					indexed child of parent node.
	 */
	public Object getChild(Object parent, int index) {
		DirectoryNode node = (DirectoryNode)parent;
		// Every node handled by this model must be a DirectoryNode; index must lie within
		// getChildren().
		return node.getChildren()[index];
	}

	/**
	 * Retrieve the number of children of the specified node.
	 *
	 * @param	parent			node whose count of children is desired.
	 * @return					number of children of the parent node.
	 */
	public int getChildCount(Object parent) {
		DirectoryNode node = (DirectoryNode)parent;
		return node.getChildren().length;
	}

	/**
	 * Denotes whether the specified node is a leaf node.
	 *
	 * @param	node			node to be tested.
	 * @return					true if node is a leaf; false if branch.
	 */
	public boolean isLeaf(Object node) {
		if (node == null) {
			// A null node counts as a leaf rather than failing the cast.
			return true;
		}
		return ((DirectoryNode)node).isLeaf();
	}


}

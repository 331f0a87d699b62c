/*
 * Declares a tree node contract on top of Swing's TreeNode, adding changes by child and by parent,
 * a held user object, and display text plus an icon for rendering.
 */
package com.renriRo.ranchManager.ui.widgets;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

public interface RanchManagerTreeNode extends TreeNode {
	public Object getUserObject();
	public void insert(RanchManagerTreeNode child);
	public void remove(RanchManagerTreeNode child);
	public void update(RanchManagerTreeNode child);
	public void removeFromParent();
	public void setParent(RanchManagerTreeNode newParent);
	public void setUserObject(Object userObject);
	public String getDisplayString();
	public ImageIcon getIcon();
}

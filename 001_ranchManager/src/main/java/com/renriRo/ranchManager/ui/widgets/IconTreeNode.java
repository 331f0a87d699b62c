package com.renriRo.ranchManager.ui.widgets;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;

/**
 * Tree node with a display string and icon. IconNodeTreeModel takes child count and order from
 * getChildren().
 */
public interface IconTreeNode extends MutableTreeNode
{
	/**
	 * getUserObject
	 * @return tree node object
	 */
	public Object getUserObject();
    
	/**
	 * getDisplayString
	 * @return tree node string
	 */
	public String getDisplayString();

	/** 
	 * getIcon
	 * @return tree node icon
	 */
	public Icon getIcon();

	/**
	 * getChildren
	 * @return children of the tree node
	 */
	public IconTreeNode[] getChildren();
    
	/**
	 * getLocationFor
	 * @param node
	 * @return location of the tree node 
	 */
	public int getLocationFor(MutableTreeNode node);
}

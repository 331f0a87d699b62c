/*
 * Renders each tree row as an icon label built by RanchManagerRendererFactory from the node's
 * display string and icon. The same string is used as the tooltip, and the background is painted
 * light blue when the row is selected and white otherwise.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.ui.main.RanchManagerRendererFactory;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * This class wraps tree cell rendering.
 */
public class IconNodeTreeCellRenderer implements TreeCellRenderer
{
	/**
	 * A light blue background used for selected rows.
	 */
	public static final Color COLOR_SELECTION_COLOR		= new Color(192, 208, 255);
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean hasFocus) {
		// Every value passed to this renderer must be an IconTreeNode, or the cast fails.
		IconTreeNode node = (IconTreeNode) value;
		JComponent iconLabel = null;
		String stringValue = node.getDisplayString();
		// A new label is requested from the factory for every row painted.
		iconLabel = RanchManagerRendererFactory.getIconLabel(stringValue, node.getIcon());
		iconLabel.setToolTipText(stringValue);
		if (isSelected) {
			iconLabel.setOpaque(true);
			iconLabel.setBackground(COLOR_SELECTION_COLOR);
		}
		else {
			iconLabel.setOpaque(true);
			// Opacity is set in both branches so the white background is actually painted for
			// unselected rows.
			iconLabel.setBackground(Color.white);
		}
		return iconLabel;
	}
}

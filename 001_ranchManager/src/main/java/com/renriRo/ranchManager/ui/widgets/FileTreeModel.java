/*
 * A tree model whose child queries go straight to FileNode.getChildren, so directories are listed
 * on first request; a null node counts as a leaf, and the root must be a FileNode.
 */
package com.renriRo.ranchManager.ui.widgets;

import javax.swing.tree.TreeNode;

public class FileTreeModel extends IconNodeTreeModel
{
  public FileTreeModel(TreeNode root)
  {
    super((FileNode)root);
  }

  public Object getChild(Object parent, int index)
  {
    FileNode node = (FileNode)parent;
    return node.getChildren()[index];
  }

  public int getChildCount(Object parent)
  {
    FileNode node = (FileNode)parent;
    return node.getChildren().length;
  }

  public boolean isLeaf(Object node)
  {
    if (node == null)
    {
      return true;
    }

    return ((FileNode)node).isLeaf();
  }
}

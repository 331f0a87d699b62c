package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.SortedVector;

import java.io.File;

/**
 * A FileNode for folder trees: its children are only the sub-folders, themselves DirectoryNodes,
 * read from disk once and cached.
 */
public class DirectoryNode extends FileNode
{
  public DirectoryNode(File directory)
  {
    super(directory, null);
  }

  private DirectoryNode(File directory, DirectoryNode parent)
  {
    super(directory, parent);
  }

  public IconTreeNode[] getChildren()
  {
    // Read once: folders created later appear only in a new node.
    if (m_children != null)
    {
      return m_children;
    }

    try
    {
      // list() returns null for a file or a folder that cannot be read.
      String[] files = m_file.list();
      SortedVector folders = new SortedVector();
      for (int idx = 0; files != null && idx < files.length; idx++)
      {
        // Plain files are skipped.
        if (new File(m_file, files[idx]).isDirectory())
        {
          // Names are kept in SortedVector order.
          folders.addSortedElement(files[idx]);
        }
      }

      DirectoryNode[] children = new DirectoryNode[folders.size()];
      for (int idx = 0; idx < children.length; idx++)
      {
        // Children are made with this node as their parent.
        children[idx] = new DirectoryNode(new File(m_file, (String)folders.elementAt(idx)), this);
      }
      m_children = children;
    }
    catch (Throwable e)
    {
      LogService.error(DirectoryNode.class, e, "Error loading directory's children.");
      // An empty result is cached too, so a failed read is not retried.
      m_children = new DirectoryNode[0];
    }

    return m_children;
  }
}

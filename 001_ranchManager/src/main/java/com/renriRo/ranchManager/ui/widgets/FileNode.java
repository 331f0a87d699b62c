/*
 * A read-only tree node for browsing the file system in a JTree. Each node wraps one File and
 * lists a directory's entries lazily on first request, sorting them, dropping files whose
 * extensions are not in the filter list, and caching the result for the node's lifetime. Child
 * nodes inherit the parent's filter. The insert and remove methods do nothing, so the tree
 * reflects disk contents only as of each node's first listing.
 */
package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.SortedVector;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class FileNode implements IconTreeNode
{
  // Creates one node of the tree
  public FileNode(File userObject,
                  FileNode parent)
  {
    // Without a filter list, m_filter stays empty, so filter() hides every non-directory and only
    // folders are shown below this node.
    m_file = userObject;
    m_parent = parent;
  }

  public FileNode(File userObject, Vector filter, FileNode parent)
  {
    m_file = userObject;
    m_filter = filter;
    m_parent = parent;
  }

  // TreeNode - interface methods
  public TreeNode getParent()
  {
    return m_parent;
  }

  public Enumeration children()
  {
    getChildren();
    // A new Vector is built from the cached array on every call.
    Vector values = new Vector(m_children.length + 1, 1);
    for (int idx = 0; idx < m_children.length; idx++)
    {
      values.add(m_children[idx]);
    }
    return values.elements();
  }

  public void setUserObject(Object object)
  {
    m_file = (File)object;
  }

  public void insert(MutableTreeNode child,
                     int index)
  {}

  public void remove(MutableTreeNode child)
  {}

  public void remove(int index)
  {}

  public void removeFromParent()
  {}

  public int getLocationFor(MutableTreeNode child)
  {
    return getIndex(child);
  }

  public void setParent(MutableTreeNode newParent)
  {
    m_parent = (FileNode)newParent;
  }

  public int getIndex(TreeNode node)
  {
    getChildren();
    for (int idx = 0; idx < m_children.length; idx++)
    {
      // Matching is by identity, so an equal but distinct node gives -1.
      if (m_children[idx] == node)
      {
        return idx;
      }
    }
    return -1;
  }

  public boolean getAllowsChildren()
  {
    return true;
  }

  public TreeNode getChildAt(int idx)
  {
    getChildren();
    // An index outside 0 to count - 1 throws ArrayIndexOutOfBoundsException.
    return m_children[idx];
  }

  public int getChildCount()
  {
    getChildren();
    return m_children.length;
  }

  // called by tree when node is expanded, should return vector of nodes
  public IconTreeNode[] getChildren()
  {
    // A non-null m_children means the listing was already done; it is never refreshed.
    if (m_children != null)
    {
      return m_children;
    }

    try
    {
      if (!m_file.isDirectory())
      {
        m_children = new FileNode[0];
        return m_children;
      }

      // list() returns null when the directory cannot be read, which yields no children.
      String[] files = m_file.list();
      if (files != null)
      {
        SortedVector sortedFiles = new SortedVector();
        for (int idx = 0; idx < files.length; idx++)
        {
          // Names go through a SortedVector and are written back in its order before nodes are
          // made.
          sortedFiles.addSortedElement(files[idx]);
        }

        // copy it back into the string array
        for (int idx = 0;
             idx < sortedFiles.size();
             idx++)
        {
          files[idx] = (String)sortedFiles.elementAt(idx);
        }

        // Sized for every entry, then trimmed: a folder with 5 entries of which 2 are filtered out
        // ends with 3 children.
        FileNode[] children = new FileNode[files.length];
        String path = m_file.getPath();
        int currentIndex = 0;
        for (int i = 0; i < files.length; i++)
        {
          File childFile = new File(path, files[i]);
          if (!filter(childFile))
          {
            children[currentIndex++] = new FileNode(childFile, m_filter, this);
          }
        }
        m_children = new FileNode[currentIndex];
        for (int i = 0; i < currentIndex; i++)
        {
          m_children[i] = children[i];
        }
      }
      else
      {
        m_children = new FileNode[0];
      }
    }
    catch (Throwable e)
    {
      // On any Throwable the error is logged and m_children is returned as it stands.
      LogService.error(DirectoryNode.class, e, "Error loading directory's children.");
    }

    return m_children;
  }

  public File getFile()
  {
    return m_file;
  }

  /**
   * Returns true when the file should be hidden.
   */
  public boolean filter(File file)
  {
    // never filter out directories
    if (file.isDirectory())
    {
      return false;
    }

    // if the filter contains the * wildcard, we are good
    if (m_filter.contains("*"))
    {
      // A "*" entry in the list keeps every file.
      return false;
    }

    String path = file.getPath();
    int extensionIndex = path.lastIndexOf(".");
    // A path ending in a dot, such as "notes.", has no extension and is hidden.
    if (extensionIndex + 1 > path.length() - 1)
    {
      return true;
    }
    String extension = path.substring(extensionIndex + 1);

    // check to see if the extension shows up in our list
    for (int idx = 0; idx < m_filter.size(); idx++)
    {
      // Entries are compared without a leading dot and ignoring case, so a list holding "gif"
      // keeps "map.GIF".
      if (extension.equalsIgnoreCase(m_filter.elementAt(idx).toString()))
      {
        return false;
      }
    }
    return true;
  }

  public boolean isLeaf()
  {
    // Any directory counts as a non-leaf, even an empty one.
    return !m_file.isDirectory();
  }

  public String toString()
  {
    // Roots such as "/" have an empty name, so their path is shown instead.
    if (m_file.getName().equals(""))
    {
      return m_file.getPath();
    }
    return m_file.getName();
  }

  public Object getUserObject()
  {
    return m_file;
  }

  public String getDisplayString()
  {
    return toString();
  }

  public Icon getIcon()
  {
    Icon icon = null;
    // Checks run in order: directory, then the .rhp, .gif, .jpg, .bmp and .jpeg suffixes; an icon
    // is loaded and returned for the first hit, null if none.
    if (m_file.isDirectory())
    {
      icon = UIConstants.loadImage("I_FOLDER_FILE");
      return icon;
    }

    // check if it is a Ranch-Hand File
    int index = m_file.getName().indexOf(".rhp");
    // The first indexOf hit must sit at the end of the name: for "herd.rhp" it is 4, equal to 8 -
    // 4. Matching is case-sensitive.
    if (index == m_file.getName().length() - 4)
    {
      icon = UIConstants.loadImage("I_RANCH_HAND_FILE");
      return icon;
    }

    // lets check if it is an image
    index = m_file.getName().indexOf(".gif");
    if (index == m_file.getName().length() - 4)
    {
      icon = UIConstants.loadImage("I_IMAGE_FILE");
      return icon;
    }
    index = m_file.getName().indexOf(".jpg");
    if (index == m_file.getName().length() - 4)
    {
      icon = UIConstants.loadImage("I_IMAGE_FILE");
      return icon;
    }
    index = m_file.getName().indexOf(".bmp");
    if (index == m_file.getName().length() - 4)
    {
      icon = UIConstants.loadImage("I_IMAGE_FILE");
      return icon;
    }
    index = m_file.getName().indexOf(".jpeg");
    if (index == m_file.getName().length() - 5)
    {
      icon = UIConstants.loadImage("I_IMAGE_FILE");
      return icon;
    }

    // just return null if it is not directory, rhp, or has an image extension
    return null;
  }

  // instance data
  protected File m_file = null;
  protected FileNode m_parent = null;
  /**
   * Null until getChildren first runs.
   */
  protected FileNode[] m_children = null;
  protected Vector m_filter = new Vector();
}

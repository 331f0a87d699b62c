package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.utils.LogService;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A panel with a file tree and, on systems whose roots are drive letters, a combo box to switch
 * drives.
 */
public class FileSelector extends JPanel implements ItemListener
{
  public FileSelector()
  {
    super(new BorderLayout());
    try
    {
      // Must run before the drive check below, which decides the root.
      testDriveSelector();
      m_driveSelector = new JComboBox();
      // Without drive letters, the filesystem root "/" is the tree root.
      String firstDrive = "/";
      JPanel driveSelectorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

      if (m_useDriveSelector)
      {
        firstDrive = null;
        String currentLetter = "C:\\";

        // populate the combo box
        File[] driveList = File.listRoots();
        for (int idx = 0; idx < driveList.length; idx++)
        {
          String drive = driveList[idx].getPath();
          m_driveSelector.addItem(drive);

          // make the first drive the default selection
          if (firstDrive == null)
          {
            firstDrive = drive;
            m_driveSelector.setSelectedItem(drive);
          }
        }
        m_driveSelector.addItemListener(this);

        driveSelectorPanel.add(new JLabel(UIConstants.loadString("S_DRIVE_LABEL")));
        driveSelectorPanel.add(m_driveSelector);
      }

      // create the root node
      FileNode rootNode = new FileNode(new File(firstDrive), null);

      // create model and tree
      FileTreeModel treeModel = new FileTreeModel(rootNode);
      m_tree = new JTree(treeModel);
      m_tree.setCellRenderer(new IconNodeTreeCellRenderer());
      m_scrollPane = new JScrollPane(m_tree);

      // add to panel
      add(m_scrollPane, BorderLayout.CENTER);
      add(driveSelectorPanel, BorderLayout.SOUTH);
    }
    catch (Throwable e)
    {
      LogService.error(this, e, "Error constructing FileSelector.");
    }
  }

  public FileSelector(String workingDir)
  {
    super(new BorderLayout());
    m_originialWorkingDir = workingDir;
    try
    {
      testDriveSelector();
      File workingDirFile = new File(workingDir);
      m_driveSelector = new JComboBox();
      String firstDrive = "/";
      JPanel driveSelectorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

      if (m_useDriveSelector)
      {
        firstDrive = null;

        // start on the drive of the working directory
        firstDrive = workingDirFile.getAbsolutePath().charAt(0) + ":\\";

        // populate the combo box
        File[] driveList = File.listRoots();
        for (int idx = 0; idx < driveList.length; idx++)
        {
          String drive = driveList[idx].getPath();
          m_driveSelector.addItem(drive);

          // make the first drive the default selection
          if (firstDrive == null)
          {
            firstDrive = drive;
            m_driveSelector.setSelectedItem(drive);
          }
        }
        // Selected before the listener is added, so building the list does not replace the tree.
        m_driveSelector.setSelectedItem(firstDrive);
        m_driveSelector.addItemListener(this);

        driveSelectorPanel.add(new JLabel(UIConstants.loadString("S_DRIVE_LABEL")));
        driveSelectorPanel.add(m_driveSelector);
      }

      // create the root node
      FileNode rootNode = new FileNode(new File(firstDrive), null);

      // create model and tree
      FileTreeModel treeModel = new FileTreeModel(rootNode);
      m_tree = new JTree(treeModel);
      m_tree.setCellRenderer(new IconNodeTreeCellRenderer());
      m_scrollPane = new JScrollPane(m_tree);

      // add to panel
      add(m_scrollPane, BorderLayout.CENTER);
      add(driveSelectorPanel, BorderLayout.SOUTH);

      // set default current position
      setSelectionPath(workingDirFile.getCanonicalPath());
    }
    catch (Throwable e)
    {
      LogService.error(this, e, "Error constructing FileSelector.");
    }
  }

  public FileSelector(String workingDir, Vector filter)
  {
    super(new BorderLayout());
    m_originialWorkingDir = workingDir;

    try
    {
      testDriveSelector();
      // The filter is kept so trees rebuilt on a drive change use it too.
      m_filter = filter;
      File workingDirFile = new File(workingDir);
      m_driveSelector = new JComboBox();
      String firstDrive = "/";
      JPanel driveSelectorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

      if (m_useDriveSelector)
      {
        firstDrive = null;

        // start on the drive of the working directory
        firstDrive = workingDirFile.getAbsolutePath().charAt(0) + ":\\";

        // populate the combo box
        File[] driveList = File.listRoots();
        for (int idx = 0; idx < driveList.length; idx++)
        {
          String drive = driveList[idx].getPath();
          m_driveSelector.addItem(drive);

          // make the first drive the default selection
          if (firstDrive == null)
          {
            firstDrive = drive;
            m_driveSelector.setSelectedItem(drive);
          }
        }
        m_driveSelector.setSelectedItem(firstDrive);
        m_driveSelector.addItemListener(this);

        driveSelectorPanel.add(new JLabel(UIConstants.loadString("S_DRIVE_LABEL")));
        driveSelectorPanel.add(m_driveSelector);
      }

      // create the root node
      FileNode rootNode = new FileNode(new File(firstDrive), filter, null);

      // create model and tree
      FileTreeModel treeModel = new FileTreeModel(rootNode);
      m_tree = new JTree(treeModel);
      m_tree.setCellRenderer(new IconNodeTreeCellRenderer());
      m_scrollPane = new JScrollPane(m_tree);

      // add to panel
      add(m_scrollPane, BorderLayout.CENTER);
      add(driveSelectorPanel, BorderLayout.SOUTH);

      // set default current position
      setSelectionPath(workingDirFile.getCanonicalPath());
    }
    catch (Throwable e)
    {
      LogService.error(this, e, "Error constructing FileSelector.");
    }
  }

  /**
   * Uses drive letters only when the first root contains ":\"; no roots or an exception turn the
   * selector off.
   */
  protected void testDriveSelector()
  {
    m_useDriveSelector = true;

    try
    {
      File[] driveList = File.listRoots();
      if (driveList.length > 0)
      {
        // see if we got drive letters back
        if (driveList[0].getPath().indexOf(":\\") != -1)
        {
          m_useDriveSelector = true;
        }
        else
        {
          m_useDriveSelector = false;
        }
      }
      else
      {
        m_useDriveSelector = false;
      }
    }
    catch (Throwable exc)
    {
      m_useDriveSelector = false;
    }
  }

  /**
   * Falls back to the starting directory given to the constructor when nothing is selected; for
   * the no-argument constructor that is null.
   */
  public String getFilePath()
  {
    TreePath path = m_tree.getSelectionPath();
    if (path != null)
    {
      FileNode node = (FileNode)path.getLastPathComponent();
      return node.getFile().getPath();
    }
    else
    {
      return m_originialWorkingDir;
    }
  }

  /** Combo box item changed */
  public void itemStateChanged(ItemEvent e)
  {
    // Each drive change builds a new model, dropping all cached children and the current
    // selection.
    String drive = (String)((JComboBox)e.getSource()).getSelectedItem();

    // create the root node
    FileNode rootNode = new FileNode(new File(drive), m_filter, null);

    // create model and tree
    FileTreeModel treeModel = new FileTreeModel(rootNode);
    m_tree.setModel(treeModel);
  }

  public void setSelectionPath(String workingDir)
  {
    try
    {
      Vector path = new Vector(5, 3);

      // make the original working directory the default selection path
      File workingDirFile = new File(workingDir);
      // Splits on both separators, so "C:/a\b" gives "C:", "a", "b".
      StringTokenizer tokenizer = new StringTokenizer(workingDir, File.separator + (File.separator.equals("/") ? (
          "\\") : ("/")));
      while (tokenizer.hasMoreElements())
      {
        path.addElement(tokenizer.nextToken());
      }
      // Without drive letters the root "/" comes first, standing for the tree's root.
      if (!m_useDriveSelector)
      {
        path.insertElementAt("/", 0);
      }
      // make sure the drive selection matches
      if (m_useDriveSelector)
      {
        // Setting the drive fires itemStateChanged, which replaces the model before the root is
        // read below.
        m_driveSelector.setSelectedItem(path.elementAt(0) + "\\");
      }

      // parse it out to give us an object array
      TreeModel model = m_tree.getModel();
      FileNode currentNode = (FileNode)model.getRoot();
      // The first token is taken as the root: the drive, or "/".
      Object[] treePath = new Object[path.size()];
      treePath[0] = currentNode;
      int matched = 1;

      for (int idx = 1; idx < path.size(); idx++)
      {
        IconTreeNode[] children = currentNode.getChildren();
        for (int idx1 = 0; idx1 < children.length; idx1++)
        {
          FileNode child = (FileNode)children[idx1];
          if (child.toString().toLowerCase().equals(path.elementAt(idx).toString().toLowerCase()))
          {
            // A later match replaces an earlier one; if no child matches, the path stops at the
            // deepest node found.
            currentNode = child;
            treePath[idx] = child;
          }
        }
        if (treePath[idx] == null)
        {
          break;
        }
        matched++;
      }

      Object[] foundPath = new Object[matched];
      System.arraycopy(treePath, 0, foundPath, 0, matched);

      // select it
      final TreePath selectionPath = new TreePath(foundPath);
      try
      {
        m_tree.expandPath(selectionPath);
        m_tree.setSelectionPath(selectionPath);

        // now, select it and try to make it show at the center of the tree
        int currentRow = m_tree.getRowForPath(selectionPath);
        // Puts the row about three rows below the top, assuming rows are 20 pixels high.
        currentRow -= 3;
        if (currentRow > 0)
        {
          m_scrollPane.getViewport().setViewPosition(new Point(0, currentRow * 20));
        }
      }
      catch (RuntimeException e)
      {
        // failing to expand or scroll to the path is not fatal
      }
    }
    catch (RuntimeException exc)
    {
      throw exc;
    }
  }

  protected Vector m_filter = new Vector(5, 3);
  protected JTree m_tree = null;
  protected JScrollPane m_scrollPane = null;
  protected JComboBox m_driveSelector = null;
  protected boolean m_useDriveSelector = true;
  protected String m_originialWorkingDir = null;
}

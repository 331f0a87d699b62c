/*
 * Shows a directory tree in a scroll pane, rooted at one file system root, and below it a combo
 * box of roots when the roots contain ":\". The constructors first call testDriveSelector, then
 * pick a root, build a DirectoryTreeModel over a DirectoryNode and, given a working directory,
 * select it through setSelectionPath. Picking another root in the combo box makes itemStateChanged
 * swap in a new model. setSelectionPath raises m_ignoreEvents while it sets the combo box, so its
 * own change does not rebuild the tree. getDirectoryPath reads the tree's selection.
 */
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
 * Panel with a selector and a directory tree for selecting and returning a local
 * directory.
 */
public class DirectorySelector extends JPanel implements ItemListener {


	/**
	 * Constructor.
	 */
	public DirectorySelector() {
		super(new BorderLayout());

		try {
			// Must run before the root is chosen, because m_useDriveSelector decides between drive
			// roots and "/".
			testDriveSelector();
			m_driveSelector = new JComboBox();
			// Stays the root when the combo box is not used.
			String firstDrive = "/";
			JPanel driveSelectorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			if (m_useDriveSelector) {
				firstDrive = null;
				File[] driveList = File.listRoots();
				for (int idx = 0; idx < driveList.length; ++idx) {
					String drive = driveList[idx].getPath();
					m_driveSelector.addItem(drive);
					if (firstDrive == null) {
						firstDrive = drive;
						// The first listed root becomes both the combo box selection and the tree
						// root.
						m_driveSelector.setSelectedItem(drive);
					}
				}
				// The listener is added only after the items, so filling the combo box cannot
				// trigger a tree rebuild.
				m_driveSelector.addItemListener(this);
				driveSelectorPanel.add(new JLabel(UIConstants.loadString("S_DRIVE_LABEL")));
				driveSelectorPanel.add(m_driveSelector);
			}
			DirectoryNode rootNode = new DirectoryNode(new File(firstDrive));
			DirectoryTreeModel treeModel = new DirectoryTreeModel(rootNode);
			m_tree = new JTree(treeModel);
			m_tree.setCellRenderer(new IconNodeTreeCellRenderer());
			m_scrollPane = new JScrollPane(m_tree);
			add(m_scrollPane, BorderLayout.CENTER);
			add(driveSelectorPanel, BorderLayout.SOUTH);
		} catch (Throwable e) {
			LogService.error(this, e, "Error in DirectorySelector constructor.");
		}
	}

	/**
	 * Constructor.
	 *
	 * @param	workingDir		path to working directory.
	 */
	public DirectorySelector(String workingDir) {
		super(new BorderLayout());
		m_originalWorkingDir = workingDir;

		try {
			testDriveSelector();
			File workingDirFile = new File(workingDir);
			m_driveSelector = new JComboBox();
			String firstDrive = "/";
			JPanel driveSelectorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			if (m_useDriveSelector) {
				firstDrive = null;
				// The root is taken from the working directory's first character, so "D:\work"
				// gives "D:\".
				firstDrive = workingDirFile.getAbsolutePath().charAt(0) + ":\\";
				File[] driveList = File.listRoots();
				for (int idx = 0; idx < driveList.length; ++idx) {
					String drive = driveList[idx].getPath();
					m_driveSelector.addItem(drive);
					if (firstDrive == null) {
						firstDrive = drive;
						m_driveSelector.setSelectedItem(drive);
					}
				}
				// Runs before the listener is attached, so this selection does not replace the
				// model.
				m_driveSelector.setSelectedItem(firstDrive);
				m_driveSelector.addItemListener(this);
				driveSelectorPanel.add(new JLabel(UIConstants.loadString("S_DRIVE_LABEL")));
				driveSelectorPanel.add(m_driveSelector);
			}
			DirectoryNode rootNode = new DirectoryNode(new File(firstDrive));
			DirectoryTreeModel treeModel = new DirectoryTreeModel(rootNode);
			m_tree = new JTree(treeModel);
			m_tree.setCellRenderer(new IconNodeTreeCellRenderer());
			m_scrollPane = new JScrollPane(m_tree);
			add(m_scrollPane, BorderLayout.CENTER);
			add(driveSelectorPanel, BorderLayout.SOUTH);
			// The canonical form resolves relative and ".." parts before setSelectionPath splits
			// the path.
			setSelectionPath(workingDirFile.getCanonicalPath());
		} catch (Throwable e) {
			LogService.error(this, e, "Error constructing DirectorySelector.");
		}
	}

	/**
	 * Constructor.
	 *
	 * @param	workingDir		path to working directory.
	 * @param	startAtADrive	if true, start at the drive on which working directory is on.
	 */
	public DirectorySelector(String workingDir, boolean startAtADrive) {
		super(new BorderLayout());

		try {
			testDriveSelector();
			File workingDirFile = new File(workingDir);
			m_driveSelector = new JComboBox();
			String firstDrive = "/";
			JPanel driveSelectorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			if (m_useDriveSelector) {
				firstDrive = null;
				firstDrive = workingDirFile.getAbsolutePath().charAt(0) + ":\\";
				String selectedDrive = workingDirFile.getAbsolutePath().charAt(0) + "\\";
				File[] driveList = File.listRoots();
				for (int idx = 0; idx < driveList.length; ++idx) {
					String drive = driveList[idx].getPath();
					m_driveSelector.addItem(drive);
					if (firstDrive == null) {
						firstDrive = drive;
						m_driveSelector.setSelectedItem(drive);
					}
				}
				m_driveSelector.setSelectedItem(selectedDrive);
				m_driveSelector.addItemListener(this);
				driveSelectorPanel.add(new JLabel(UIConstants.loadString("S_DRIVE_LABEL")));
				driveSelectorPanel.add(m_driveSelector);
			}
			DirectoryNode rootNode = new DirectoryNode(new File(firstDrive));
			DirectoryTreeModel treeModel = new DirectoryTreeModel(rootNode);
			m_tree = new JTree(treeModel);
			m_tree.setCellRenderer(new IconNodeTreeCellRenderer());
			m_scrollPane = new JScrollPane(m_tree);
			add(m_scrollPane, BorderLayout.CENTER);
			add(driveSelectorPanel, BorderLayout.SOUTH);
			setSelectionPath(workingDirFile.getCanonicalPath());
		} catch (Throwable e) {
			LogService.error(this, e, "Error constructing DirectorySelector.");
		}
	}

	/**
	 * Determine if the drive selector should be used.
	 */
	protected void testDriveSelector() {
		// Any exception while listing roots turns the combo box off.
		m_useDriveSelector = true;
		try {
			File [] driveList = File.listRoots();
			// Only the first root is checked; "C:\" contains ":\" while "/" does not.
			if (driveList.length > 0 && driveList[0].getPath().indexOf(":\\") != -1) {
				m_useDriveSelector = true;
			} else {
				m_useDriveSelector = false;
			}
		} catch (Throwable exc) {
			m_useDriveSelector = false;
		}
	}

	/**
	 * Retrieve the path of the selected directory.
	 *
	 * @return	string containing the path of the selected directory.
	 */
	public String getDirectoryPath() {
		TreePath path = m_tree.getSelectionPath();
		if (path != null) {
			DirectoryNode node = (DirectoryNode)path.getLastPathComponent();
			// The last path component is the selected node, and its file path is returned.
			return node.getFile().getPath();
		} else {
			// Only the one-argument constructor sets m_originalWorkingDir, so other instances
			// return null when nothing is selected.
			return m_originalWorkingDir;
		}
	}

	/**
	 * Event handler for selection events.
	 */
	public void itemStateChanged(ItemEvent e) {
		// Set while setSelectionPath changes the combo box itself, so the current model is kept.
		if (m_ignoreEvents) {
			return;
		}
		// The selected item is read from the combo box instead of the event, so each call builds
		// the tree from the current choice.
		String drive = (String)((JComboBox)e.getSource()).getSelectedItem();
		DirectoryNode rootNode = new DirectoryNode(new File(drive));
		DirectoryTreeModel treeModel = new DirectoryTreeModel(rootNode);
		m_tree.setModel(treeModel);
		// A root such as "D:\" splits into the single token "D:", so only the new root node gets
		// selected.
		setSelectionPath(drive);
	}

	/**
	 * Indicates whether the display is to use a combobox
	 * to select the drive or just the tree.
	 *
	 * @return	true if the display is to use a combobox
	 *			to select the drive; false if tree only.
	 */
	public boolean useDriveSelector() {
		return m_useDriveSelector;
	}

	/**
	 * Complete the selection path and scroll the tree.
	 *
	 * @param	workingDir		path to working directory.
	 */
	public void setSelectionPath(String workingDir) {
		// Cleared on the normal exit and on the RuntimeException exit below.
		m_ignoreEvents = true;
		try {
			Vector path = new Vector(5, 3);
			// Both separators split, so "C:\a\b" gives ["C:", "a", "b"]; without drive letters
			// "/home/x" gives ["/", "home", "x"].
			StringTokenizer tokenizer = new StringTokenizer(workingDir, "/\\");
			while (tokenizer.hasMoreElements()) {
				path.addElement(tokenizer.nextToken());
			}
			// Element 0 must stand for the tree root, so on "/" roots the root is added in front,
			// keeping each later index equal to its depth in the tree.
			if (!m_useDriveSelector) {
				path.insertElementAt("/", 0);
			}
			if (m_useDriveSelector) {
				// Runs with m_ignoreEvents set, so the combo box follows the path without
				// rebuilding the tree.
				m_driveSelector.setSelectedItem(path.elementAt(0) + "\\");
			}
			TreeModel model = m_tree.getModel();
			DirectoryNode currentNode = (DirectoryNode)model.getRoot();
			Object[] treePath = new Object[path.size()];
			treePath[0] = currentNode;
			// Walks down one level per path element, comparing child names without regard to case;
			// e.g. ["/", "home", "x"] matches "home" under the root, then "x" under "home".
			for (int idx = 1; idx < path.size(); ++idx) {
				Object[] children = currentNode.getChildren();
				for (int idx1 = 0; idx1 < children.length; ++idx1) {
					DirectoryNode child = (DirectoryNode)children[idx1];
					if (child.toString().toLowerCase().equals(path.elementAt(idx).toString().toLowerCase())) {
						currentNode = child;
						treePath[idx] = child;
					}
				}
			}
			TreePath selectionPath = new TreePath(treePath);
			try {
				m_tree.expandPath(selectionPath);
				m_tree.setSelectionPath(selectionPath);
				// The view is placed three rows above the selection; e.g. row 10 gives row 7 and a
				// view position of y = 7 * 20 = 140.
				int currentRow = m_tree.getRowForPath(selectionPath) - 3;
				if (currentRow > 0) {
					m_scrollPane.getViewport().setViewPosition(new Point(0, currentRow * 20));
				}
			} catch (RuntimeException e) {
			}
		} catch (RuntimeException exc) {
			// The flag is reset before the exception is rethrown, so later combo box changes still
			// rebuild the tree.
			m_ignoreEvents = false;
			throw exc;
		}
		m_ignoreEvents = false;
	}

	/* instance variables */
	protected JTree m_tree = null;
	/**
	 * Wraps m_tree and is scrolled by setSelectionPath.
	 */
	protected JScrollPane m_scrollPane = null;
	/**
	 * Always created, but given items and a listener only when m_useDriveSelector is true.
	 */
	protected JComboBox m_driveSelector = null;
	/**
	 * True only while setSelectionPath runs.
	 */
	private boolean m_ignoreEvents = false;
	/**
	 * Set by testDriveSelector.
	 */
	private boolean m_useDriveSelector = true;
	/**
	 * Returned by getDirectoryPath when the tree has no selection.
	 */
	private String m_originalWorkingDir = null;

}

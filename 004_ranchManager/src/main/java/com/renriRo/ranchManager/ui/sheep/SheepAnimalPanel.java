package com.renriRo.ranchManager.ui.sheep;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TableColumnInfo;
import com.renriRo.ranchManager.data.model.event.EntityChangeEvent;
import com.renriRo.ranchManager.data.model.event.EntityChangeListener;
import com.renriRo.ranchManager.data.sheep.AnimalPerformanceData;
import com.renriRo.ranchManager.data.sheep.SheepAnimal;
import com.renriRo.ranchManager.data.sheep.SheepAnimalTypeManager;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.ViewIdentifier;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeCellRenderer;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeModel;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.ui.widgets.RanchManagerTableModel;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionEvent;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionListener;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.AbstractTableModel;

/**
 * The sheep category panel. On the left the browse tree of the year's animals, the pedigree tree
 * (each living animal with its sire and dam above it) and the offspring tree (each living animal
 * with its lambs). On the right the herd page, a table of the year's animals with the type
 * manager's columns, the score action for the selected rows and the performance totals of the
 * selected animal, and the animal editor. Choosing an animal in a tree, or double-clicking its
 * row, opens it in the editor. The year is the main window's; the panel follows every change to
 * the sheep, including undo and redo.
 */
public class SheepAnimalPanel extends CategoryPanel implements SheepAnimalActionSupport, EntityChangeListener, YearSelectionListener
{
	public SheepAnimalPanel()
	{
		super(new BorderLayout());
		// The offspring index is rebuilt for the project shown; the type manager keeps it up to
		// date on every change from then on.
		SheepAnimalTypeManager.resetOffspringIndex();
		((SheepAnimalTypeManager)category().getEntityTypeManager()).getOffspringIndex();

		// Columns keep their widths. With many type manager columns, the scroll pane scrolls
		// sideways.
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_table.getSelectionModel().addListSelectionListener(event -> showPerformance());
		m_table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent event)
			{
				if (event.getClickCount() == 2 && m_table.getSelectedRow() >= 0)
					edit((SheepAnimal)m_model.getObjectAt(m_table.getSelectedRow()));
			}
		});
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		// The toolbar's New also switches to the editor page (index 1). The editor's own New
		// button only selects its info page.
		toolBar.add(m_editor.m_newAction).addActionListener(event -> m_pages.setSelectedIndex(1));
		toolBar.add(m_scoreAction);
		JComponent herdPage = new javax.swing.JPanel(new BorderLayout());
		herdPage.add(toolBar, BorderLayout.NORTH);
		herdPage.add(new JScrollPane(m_table), BorderLayout.CENTER);
		// The performance line wraps at the page's width, so that it shows whole.
		m_performanceLabel.setLineWrap(true);
		m_performanceLabel.setWrapStyleWord(true);
		m_performanceLabel.setEditable(false);
		m_performanceLabel.setOpaque(false);
		herdPage.add(m_performanceLabel, BorderLayout.SOUTH);
		m_pages.addTab(UIConstants.loadString("S_HERD_TITLE"), herdPage);
		m_pages.addTab(UIConstants.loadString("S_SHEEP_ANIMAL_LABEL"), m_editor);

		String[] treeTitles = { "S_BROWSE_TREE", "S_PEDIGREE_TREE_TITLE", "S_OFFSPRING_TREE_TITLE" };
		for (int idx = 0; idx < m_trees.length; idx++)
		{
			// Each tree starts with an empty root. refresh below sets the real roots.
			m_trees[idx] = new JTree(new IconNodeTreeModel(new RootBrowseNode(new Vector())));
			m_trees[idx].setCellRenderer(new IconNodeTreeCellRenderer());
			m_trees[idx].addTreeSelectionListener(this::treeSelected);
			m_treeTabs.addTab(UIConstants.loadString(treeTitles[idx]), new JScrollPane(m_trees[idx]));
		}
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_treeTabs, m_pages);
		splitPane.setDividerLocation(180);
		add(splitPane, BorderLayout.CENTER);

		// refresh runs once the trees exist. Listeners are added last, so no change event reaches
		// a half-built panel.
		refresh();
		RanchManagerDataModel.getInstance().addEntityChangeListener(this);
		RanchManagerApplication.getApplicationFrame().addYearSelectionListener(this);
	}

	private static DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory");
	}

	/**
	 * The animals alive in the main window's year.
	 */
	private static Vector getYearsAnimals()
	{
		int year = RanchManagerApplication.getApplicationFrame().getCurrentYear();
		Vector animals = new Vector();
		DataCategory category = category();
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); )
		{
			SheepAnimal animal = (SheepAnimal)category.loadEntity((String)ids.nextElement());
			// Only animals alive in the year are kept.
			if (animal.isAlive(year))
				animals.addElement(animal);
		}
		return animals;
	}

	/**
	 * Rebuilds the herd table and the trees, and shows the stored state of the animal in the
	 * editor.
	 */
	void refresh()
	{
		updateModel();
		IconTreeNode[] roots = { new RootBrowseNode(getYearsAnimals()), new RootPedigreeNode(), new RootOffspringNode() };
		// Replacing a root can fire selection events. m_selecting keeps them from opening animals
		// in the editor.
		m_selecting = true;
		for (int idx = 0; idx < m_trees.length; idx++)
			((IconNodeTreeModel)m_trees[idx].getModel()).setRoot(roots[idx]);
		m_selecting = false;
		// The editor reloads last, so it shows the stored animal after any change.
		m_editor.reload();
	}

	void edit(SheepAnimal animal)
	{
		// The editor gets a clone, so edits stay off the stored animal until saved.
		m_editor.setEntity((SheepAnimal)animal.cloneEntity());
		m_pages.setSelectedIndex(1);
	}

	private void treeSelected(TreeSelectionEvent event)
	{
		Object node = ((JTree)event.getSource()).getLastSelectedPathComponent();
		// Only animal nodes open the editor. Other nodes are ignored.
		if (!m_selecting && node instanceof AnimalNode)
			edit((SheepAnimal)((AnimalNode)node).getUserObject());
	}

	/**
	 * Shows the performance totals of the selected animal.
	 */
	void showPerformance()
	{
		int row = m_table.getSelectedRow();
		if (row < 0)
		{
			m_performanceLabel.setText(" ");
			return;
		}
		SheepAnimal animal = (SheepAnimal)m_model.getObjectAt(row);
		AnimalPerformanceData data = animal.getPerformanceData();
		// Sales and expenses get two decimals, so 12.5 shows as 12.50. The other values are
		// formatted by the pattern.
		m_performanceLabel.setText(MessageFormat.format(UIConstants.loadString("S_PERFORMANCE_FORMAT"), animal.getDisplayName(),
			String.format("%.2f", data.totalSales), String.format("%.2f", data.totalExpenses), data.getTotalProfit(),
			data.getAverageSalePrice(), data.getTotalOffspring(), data.getOffsrpingInHerd(), data.unassistedBirths,
			data.getPercentUnassisted()));
	}

	public JTable getTable()
	{
		return m_table;
	}

	public RanchManagerTableModel getTableModel()
	{
		return m_model;
	}

	/**
	 * Reloads the herd table with the year's animals.
	 */
	public void updateModel()
	{
		// The year is set before the rows, so attribute text is read for the same year the animals
		// were picked for.
		m_model.m_year = RanchManagerApplication.getApplicationFrame().getCurrentYear();
		m_model.populateInitialData(getYearsAnimals());
		// The rows changed, so the performance line is redone for the current selection.
		showPerformance();
	}

	public void yearSelectionChanged(YearSelectionEvent event)
	{
		refresh();
	}

	public void entityCreated(EntityChangeEvent event)
	{
		entityChanged(event);
	}

	public void entityUpdated(EntityChangeEvent event)
	{
		entityChanged(event);
	}

	public void entityDeleted(EntityChangeEvent event)
	{
		entityChanged(event);
	}

	private void entityChanged(EntityChangeEvent event)
	{
		// Changes to other entity types are ignored. Every sheep change rebuilds the table, the
		// trees and the editor.
		if (event.getEntity() instanceof SheepAnimal)
			refresh();
	}

	/**
	 * The editor is a page of the panel; these show it.
	 */
	public void showEditor()
	{
		m_pages.setSelectedIndex(1);
	}

	public void showEditor(ViewIdentifier returnPath)
	{
		showEditor();
	}

	public void showView(ViewIdentifier returnPath)
	{
	}

	public JComponent getView(ViewIdentifier viewID)
	{
		return null;
	}

	public void cleanUI()
	{
		// Listeners are removed so the data model and the frame stop calling a discarded panel.
		RanchManagerDataModel.getInstance().removeEntityChangeListener(this);
		RanchManagerApplication.getApplicationFrame().removeYearSelectionListener(this);
		removeAll();
	}

	/**
	 * The herd table: a row per animal, a column per column of the type manager, each showing
	 * the animal's attribute text for the year.
	 */
	static class HerdTableModel extends AbstractTableModel implements RanchManagerTableModel
	{
		HerdTableModel()
		{
			m_columns = category().getEntityTypeManager().getAvailableAttributes();
			// The ID column leads; the others follow in the type manager's order.
			for (int idx = 0; idx < m_columns.size(); idx++)
			{
				// Moves the column with id 0 to the front and keeps the others in order. For
				// example, ids [3, 0, 5] become [0, 3, 5]. The size stays the same, so the loop
				// index stays valid.
				if (((TableColumnInfo)m_columns.elementAt(idx)).getColumnID() == 0)
					m_columns.insertElementAt(m_columns.remove(idx), 0);
			}
		}

		public int getRowCount()
		{
			return m_rows.size();
		}

		public int getColumnCount()
		{
			return m_columns.size();
		}

		public String getColumnName(int column)
		{
			return ((TableColumnInfo)m_columns.elementAt(column)).getColumnName();
		}

		public Object getValueAt(int row, int column)
		{
			// The text depends on m_year, which updateModel sets before the rows.
			return ((SheepAnimal)m_rows.elementAt(row)).getAttributeText(((TableColumnInfo)m_columns.elementAt(column)).getColumnID(), m_year);
		}

		public void populateInitialData(Vector rows)
		{
			// The vector is kept as given. getYearsAnimals builds a new one for each update.
			m_rows = rows;
			fireTableDataChanged();
		}

		public Object getObjectAt(int row)
		{
			return m_rows.elementAt(row);
		}

		public Vector getAllItems()
		{
			return m_rows;
		}

		public String getHelpID(int row)
		{
			return "";
		}

		/** The herd table is read only and unsorted, without totals. */
		public void setSortDirection(int sortDirection)
		{
		}

		public int getSortDirection()
		{
			return SORT_NONE;
		}

		public void setSortingColumn(String className)
		{
		}

		public boolean isColumnSortable(String columnName)
		{
			return false;
		}

		public boolean isSorting()
		{
			return false;
		}

		public void insertObject(Object object)
		{
		}

		public void deleteRows(int[] rows)
		{
		}

		public Vector getNewItems()
		{
			return new Vector();
		}

		public Vector getDeletedItems()
		{
			return new Vector();
		}

		public Vector getUpdatedItems()
		{
			return new Vector();
		}

		public boolean hasTotalsSupport()
		{
			return false;
		}

		public Hashtable getTableTotals()
		{
			return new Hashtable();
		}

		public Hashtable getSelectedTotals()
		{
			return new Hashtable();
		}

		private Vector m_columns;
		private Vector m_rows = new Vector();
		int m_year = 0;
	}

	HerdTableModel m_model = new HerdTableModel();
	JTable m_table = new JTable(m_model);
	JTextArea m_performanceLabel = new JTextArea(" ");
	ScoreAnimalAction m_scoreAction = new ScoreAnimalAction(this);
	SheepAnimalEditor m_editor = new SheepAnimalEditor();
	JTabbedPane m_pages = new JTabbedPane();
	JTabbedPane m_treeTabs = new JTabbedPane();
	JTree[] m_trees = new JTree[3];
	/** True while the panel itself replaces the trees. */
	private boolean m_selecting = false;
}

package com.renriRo.ranchManager.ui.camelid;

import com.renriRo.ranchManager.data.camelid.CamelidAnimal;
import com.renriRo.ranchManager.data.camelid.CamelidAnimalTypeManager;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TableColumnInfo;
import com.renriRo.ranchManager.data.model.event.EntityChangeEvent;
import com.renriRo.ranchManager.data.model.event.EntityChangeListener;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.ViewIdentifier;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeCellRenderer;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeModel;
import com.renriRo.ranchManager.ui.widgets.RanchManagerTableModel;
import com.renriRo.ranchManager.ui.widgets.SpringActionRolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.TextLabelButton;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionEvent;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreeModel;

/**
* The camelid category panel. On the left the browse, pedigree and offspring trees; on the right
* the herd table of the animals alive in the main window's year, or the animal editor. The
* actions add, edit, delete and score animals; choosing an animal in a tree opens it in the
* editor. The panel follows every change to the animals, including undo and redo, and the year.
*/
public class CamelidAnimalPanel extends CategoryPanel implements CamelidAnimalActionSupport, EntityChangeListener, YearSelectionListener {


	public CamelidAnimalPanel() {
		super(new BorderLayout());
		m_editor = new CamelidAnimalEditor(this);
		// The ID (0) and name (1) columns lead; each column keeps its width and the table scrolls.
		m_tableModel.m_columns.sort(Comparator.comparingInt(column -> Math.min(((TableColumnInfo) column).getColumnID(), 2)));
		// Column ids 0 and 1 sort first and every other id counts as 2; the sort is stable, so
		// those keep the type manager's order. The table is then told its columns changed.
		m_tableModel.fireTableStructureChanged();
		m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click works like the Edit action on the selected row.
				if (e.getClickCount() == 2) {
					m_editAction.actionPerformed(null);
					}
				}
			});
		m_trees.addTab(UIConstants.loadString("S_BROWSE_TREE"), new JScrollPane(m_browseTree));
		m_trees.addTab(UIConstants.loadString("S_PEDIGREE_TREE_TITLE"), new JScrollPane(m_pedigreeTree));
		m_trees.addTab(UIConstants.loadString("S_OFFSPRING_TREE_TITLE"), new JScrollPane(m_offspringTree));
		JTree[] trees = { m_browseTree, m_pedigreeTree, m_offspringTree };
		for (int index = 0; index < trees.length; index++) {
			final JTree tree = trees[index];
			tree.setCellRenderer(new IconNodeTreeCellRenderer());
			// Choosing an animal in any tree opens a copy in the editor; other nodes are ignored.
			tree.addTreeSelectionListener(e -> {
				Object node = tree.getLastSelectedPathComponent();
				if (node instanceof BrowseNode) {
					edit((CamelidAnimal) ((BrowseNode) node).getUserObject());
					}
				});
			}
		m_pages.add(new JScrollPane(m_table), HERD_PAGE);
		m_pages.add(m_editor, EDITOR_PAGE);
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_trees, m_pages);
		splitPane.setDividerLocation(200);
		add(splitPane, BorderLayout.CENTER);

		// The offspring index is built anew for the animals of this project, then kept up to date
		// by the type manager.
		CamelidAnimalTypeManager.resetOffspringIndex();
		// The first refresh runs before the listeners are added, so it does not trigger a second
		// refresh.
		refresh();
		RanchManagerDataModel.getInstance().addEntityChangeListener(this);
		RanchManagerApplication.getApplicationFrame().addYearSelectionListener(this);
		}

	static DataCategory category() {
		return RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory");
		}

	/**
	* Lists the animals of the year in the table and the trees again, and reloads the animal in
	* the editor.
	*/
	void refresh() {
		// Cleared first so a change during this refresh schedules another one.
		m_refreshPending = false;
		int year = RanchManagerApplication.getApplicationFrame().getCurrentYear();
		Vector animals = new Vector();
		DataCategory category = category();
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); ) {
			CamelidAnimal animal = (CamelidAnimal) category.loadEntity((String) ids.nextElement());
			// Only animals alive in the main window's year go into the table and the browse tree.
			if (animal.isAlive(year)) {
				animals.add(animal);
				}
			}
		// Sorted by display name, ignoring case.
		animals.sort((a, b) -> ((CamelidAnimal) a).getDisplayName().compareToIgnoreCase(((CamelidAnimal) b).getDisplayName()));
		m_tableModel.m_rows = animals;
		m_tableModel.fireTableDataChanged();
		// Each tree gets a new model, which drops its selection and expanded paths.
		m_browseTree.setModel(new IconNodeTreeModel(new RootBrowseNode(animals)));
		m_pedigreeTree.setModel(new IconNodeTreeModel(new RootPedigreeNode()));
		m_offspringTree.setModel(new IconNodeTreeModel(new RootOffspringNode()));
		// Reloaded last, so the editor shows the stored animal after the change, or a new one when
		// it was deleted.
		m_editor.reload();
		}

	/**
	* Refreshes once the current change is over, however many animals it changed.
	*/
	void refreshLater() {
		// All change events before the queued refresh runs collapse into one refresh on the event
		// thread.
		if (!m_refreshPending) {
			m_refreshPending = true;
			SwingUtilities.invokeLater(() -> refresh());
			}
		}

	/**
	* Opens the animal (a stored one is copied) in the editor.
	*/
	void edit(CamelidAnimal animal) {
		// A new animal ("-1") is edited as is; a stored one is copied so edits stay out of the
		// category until Save.
		m_editor.setAnimal(animal.getUniqueId().equals("-1") ? animal : (CamelidAnimal) animal.cloneEntity());
		showEditor();
		}

	public JTable getTable() {
		return m_table;
		}

	public RanchManagerTableModel getTableModel() {
		return m_tableModel;
		}

	public void updateModel() {
		refresh();
		}

	public void entityCreated(EntityChangeEvent event) {
		entityChanged(event);
		}

	public void entityUpdated(EntityChangeEvent event) {
		entityChanged(event);
		}

	public void entityDeleted(EntityChangeEvent event) {
		entityChanged(event);
		}

	private void entityChanged(EntityChangeEvent event) {
		// Changes to other kinds of entity do not refresh the panel.
		if (event.getEntity() instanceof CamelidAnimal) {
			refreshLater();
			}
		}

	public void yearSelectionChanged(YearSelectionEvent event) {
		// A year change refreshes at once, not later.
		refresh();
		}

	public void showEditor() {
		((CardLayout) m_pages.getLayout()).show(m_pages, EDITOR_PAGE);
		}

	public void showEditor(ViewIdentifier returnPath) {
		// The return path is not used.
		showEditor();
		}

	/**
	* Shows the herd table.
	*/
	public void showView(ViewIdentifier returnPath) {
		((CardLayout) m_pages.getLayout()).show(m_pages, HERD_PAGE);
		}

	public JComponent getView(ViewIdentifier viewID) {
		return null;
		}

	public void cleanUI() {
		// Removes both listeners added in the constructor, so a removed panel is no longer
		// refreshed.
		RanchManagerDataModel.getInstance().removeEntityChangeListener(this);
		RanchManagerApplication.getApplicationFrame().removeYearSelectionListener(this);
		removeAll();
		}

	/**
	* The Actions button: new, edit, delete and score.
	*/
	protected void initToolBar() {
		super.initToolBar();
		Vector actions = new Vector();
		actions.add(m_newAction);
		actions.add(m_editAction);
		actions.add(m_deleteAction);
		actions.add(m_scoreAction);
		getToolBar().add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"),
			new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"), actions)));
		}

	/**
	* The animal of the selected row, or null.
	*/
	CamelidAnimal getSelectedAnimal() {
		int row = m_table.getSelectedRow();
		// No row sorter is set, so the view row is the model row.
		return row < 0 ? null : (CamelidAnimal) m_tableModel.getObjectAt(row);
		}

	/**
	* An action of the Actions button, named by its tip.
	*/
	abstract class AnimalAction extends AbstractAction {
		AnimalAction(String nameKey) {
			super(UIConstants.loadString(nameKey));
			}

		public String toString() {
			return (String) getValue(Action.NAME);
			}
		}

	AnimalAction m_newAction = new AnimalAction("S_NEW_ANIMAL_TIP") {
		public void actionPerformed(ActionEvent e) {
			edit(new CamelidAnimal());
			}
		};

	AnimalAction m_editAction = new AnimalAction("S_EDIT_ANIMAL_TIP") {
		public void actionPerformed(ActionEvent e) {
			// Does nothing when no row is selected.
			if (getSelectedAnimal() != null) {
				edit(getSelectedAnimal());
				}
			}
		};

	AnimalAction m_deleteAction = new AnimalAction("S_DELETE_ANIMAL_TIP") {
		public void actionPerformed(ActionEvent e) {
			if (getSelectedAnimal() != null) {
				// delete works on the animal in the editor, so a copy of the selected one is put
				// there first.
				m_editor.setAnimal((CamelidAnimal) getSelectedAnimal().cloneEntity());
				m_editor.delete();
				}
			}
		};

	ScoreAnimalAction m_scoreAction = new ScoreAnimalAction(this);

	/**
	* The animals shown, one a row, in the type manager's columns for the year.
	*/
	class HerdTableModel extends AbstractTableModel implements RanchManagerTableModel {
		/** The type manager's columns, in its order; the panel puts the ID and name first. */
		final Vector m_columns = category().getEntityTypeManager().getAvailableAttributes();

		public int getRowCount() {
			return m_rows.size();
			}

		public int getColumnCount() {
			return m_columns.size();
			}

		public String getColumnName(int column) {
			return category().getEntityTypeManager().getAttributeName(((TableColumnInfo) m_columns.get(column)).getColumnID());
			}

		public Object getValueAt(int row, int column) {
			// The value depends on the main window's year, read at each call.
			return ((CamelidAnimal) m_rows.get(row)).getAttributeText(((TableColumnInfo) m_columns.get(column)).getColumnID(), RanchManagerApplication.getApplicationFrame().getCurrentYear());
			}

		public Object getObjectAt(int rowIndex) {
			return m_rows.get(rowIndex);
			}

		public Vector getAllItems() {
			return m_rows;
			}

		/* The herd table is neither sorted by the user nor edited in place, and has no totals. */
		public void populateInitialData(Vector initTotalData) { m_rows = initTotalData; fireTableDataChanged(); }
		public void setSortDirection(int sortDirection) { }
		public int getSortDirection() { return SORT_NONE; }
		public void setSortingColumn(String className) { }
		public boolean isColumnSortable(String colName) { return false; }
		public boolean isSorting() { return false; }
		public void insertObject(Object newObj) { }
		public void deleteRows(int[] indexes) { }
		public Vector getNewItems() { return new Vector(); }
		public Vector getDeletedItems() { return new Vector(); }
		public Vector getUpdatedItems() { return new Vector(); }
		public String getHelpID(int rowIndex) { return null; }
		public boolean hasTotalsSupport() { return false; }
		public Hashtable getTableTotals() { return new Hashtable(); }
		public Hashtable getSelectedTotals() { return new Hashtable(); }

		/**
		 * refresh replaces the list as a whole rather than changing it in place.
		 */
		Vector m_rows = new Vector();
		}

	static final String HERD_PAGE = "herd";
	static final String EDITOR_PAGE = "editor";

	HerdTableModel m_tableModel = new HerdTableModel();
	JTable m_table = new JTable(m_tableModel);
	JTree m_browseTree = new JTree((TreeModel) null);
	JTree m_pedigreeTree = new JTree((TreeModel) null);
	JTree m_offspringTree = new JTree((TreeModel) null);
	JTabbedPane m_trees = new JTabbedPane();
	JPanel m_pages = new JPanel(new CardLayout());
	CamelidAnimalEditor m_editor;
	private boolean m_refreshPending = false;
	}

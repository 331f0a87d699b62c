/*
 * Runs the location editor's maps page, with a tree of the location's maps on the left and a
 * MapEditorPanel on the right. Selecting a row loads a copy of that map into the editor, and any
 * edit the editor reports enables the save button. Saving either adds the copy to the location as
 * a new map or replaces the original through updateMap. The selection handler, save, delete and
 * tree rebuild all share m_selectedMap and m_oldMap, and null in both means the editor holds a
 * new, unsaved map. After each save or delete, the page's own listeners receive an
 * EditorChangeEvent.
 */
package com.renriRo.ranchManager.ui.location.editor.maps;

import com.renriRo.ranchManager.data.location.Location;
import com.renriRo.ranchManager.data.location.Map;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.location.editor.LocationEditor;
import com.renriRo.ranchManager.ui.main.FocusResetable;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeCellRenderer;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeModel;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.TitleBorderPanel;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class LocationMapsPage extends TitleBorderPanel implements TreeSelectionListener, FocusResetable, EditorChangeListener
{
	public LocationMapsPage(LocationEditor parent)
	{
		super(UIConstants.loadString("S_MAPS_PAGE_TITLE"));
		
		m_parent = parent;

		setLayout(new RanchManagerGridBagLayout());

		//create the map entry dialog button panel
		JPanel buttonPanel = new JPanel();

		// save button
		m_saveButton = new RolloverToolBarButton(new SaveAction());
		// Save stays disabled until the map editor reports a change through editorChanged.
		m_saveButton.setEnabled(false);

		// delete button
		m_deleteButton = new RolloverToolBarButton(new DeleteAction());

		// new button
		m_newButton = new RolloverToolBarButton(new NewAction());

		// add all the button panel buttons
		buttonPanel.setLayout(new RanchManagerGridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1;
		gc.weighty = 0;
		gc.insets = new Insets(2, 2, 0, 3);
		// The empty filler panel takes all spare width (weightx 1), which pushes the three buttons
		// to the right edge.
		buttonPanel.add(new JPanel(), gc);

		gc.gridx = 1;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		buttonPanel.add(m_newButton, gc);
		gc.gridx = 2;
		buttonPanel.add(m_deleteButton, gc);
		gc.gridx = 3;
		buttonPanel.add(m_saveButton, gc);

		m_buttonPanel = buttonPanel;

		// create the tree used on the left to list all the maps
		RootMapNode rootNode = new RootMapNode(new Map[0]);
		m_model = new IconNodeTreeModel(rootNode);
		m_tree = new JTree(m_model);
		// The root is hidden and holds the maps as direct children, so a visible row index equals
		// the child index used in valueChanged and DeleteAction.
		m_tree.setRootVisible(false);
		m_tree.setCellRenderer(new IconNodeTreeCellRenderer());
		m_tree.addTreeSelectionListener(this);

		// lay out the tree in a scrollable panel
		JScrollPane entryScrollPanel = new JScrollPane(m_tree);

		// Initialize the map editor on the right
		Map map = new Map();
		m_mapEditor = new MapEditorPanel();
		m_mapEditor.setMap(map);
		m_mapEditor.addEditorChangeListener(this);

		JPanel editorPanel = new JPanel(new BorderLayout());
		editorPanel.add(buttonPanel, BorderLayout.NORTH);
		editorPanel.add(m_mapEditor, BorderLayout.CENTER);

		// create the split pane
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, entryScrollPanel, editorPanel);
		// The constraints object from the button panel is reused, so its insets of 2, 2, 0, 3 also
		// apply around the split pane.
		gc.gridx = 1;
		gc.gridy = 1;
		gc.weightx = 1;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.BOTH;

		add(splitPane, gc);

		m_splitPane = splitPane;

		RanchManagerApplication.getApplicationFrame().getHelpBroker()
				.enableHelpKey(this, "location.editor.csh.panel.maps", null);
		CSH.setHelpIDString(this, "location.editor.csh.panel.maps");
	}

	public void cleanUI()
	{
		m_tree.removeTreeSelectionListener(this);
		m_mapEditor.removeEditorChangeListener(this);
		m_mapEditor.cleanUI();
		removeAll();
	}

	public void doLayout()
	{
		super.doLayout();

		// Runs once: the first layout while visible sets the divider to 30% of the width, when the
		// pane has a real size, and clearing the flag keeps later layouts from setting it again.
		if (m_adjustSplitPane && isVisible())
		{
			m_splitPane.setDividerLocation(.3);
			m_adjustSplitPane = false;
		}

	}

	public void setEntity(Location entity)
	{
		m_entity = entity;

		RootMapNode rootNode = new RootMapNode(m_entity.getMaps());
		m_model = new IconNodeTreeModel(rootNode);
		m_tree.setModel(m_model);

		m_mapEditor.setEntity(m_entity);
	}

	public void saveEntity()
	{
		// Saves only when there are unsaved edits, because only editorChanged enables the button
		// and save, delete, new and an empty selection all disable it.
		if (m_saveButton.isEnabled())
			saveCurrentMap();
	}

	protected void saveCurrentMap()
	{
		try
		{
			// saveMap returns false when the name is blank, after showing a message, so nothing is
			// added or updated and the save button stays enabled.
			if (!m_mapEditor.saveMap())
				return;

			// A null selection means the editor holds a map not yet in the location, so it is
			// added and the editor gets a fresh blank map for the next one.
			if (m_selectedMap == null)
			{
				Map mapData = m_mapEditor.getMap();
				m_entity.addMap(mapData);

				mapData = new Map();
				m_mapEditor.setMap(mapData);

				resetTreeModel();

				invalidate();
				validate();
				repaint();
			}
			else
			{
				Map mapData = m_mapEditor.getMap();

				// m_oldMap is the untouched copy taken on selection, and it identifies the entry
				// to replace with the edited copy.
				m_entity.updateMap(m_oldMap, mapData);

				// A new copy of the saved state becomes the match key for the next save, so saving
				// the same map a second time replaces the version just written.
				m_oldMap = mapData.cloneMap();

				resetTreeModel();

				invalidate();
				validate();
				repaint();
			}

			m_saveButton.setEnabled(false);

			fireEditorChangedMap();
		}
		catch (Throwable exc)
		{
			RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
		}
	}

	public void reset()
	{
		if (m_mapEditor != null)
			m_mapEditor.reset();
	}

	public void editorChanged(EditorChangeEvent event)
	{
		m_saveButton.setEnabled(true);
	}

	public void valueChanged(TreeSelectionEvent event)
	{
		try
		{
			// getSelectionRows can return null or an empty array when nothing is selected, and
			// both lead to the else branch, which clears the editor.
			if (m_tree.getSelectionRows() != null && m_tree.getSelectionRows().length != 0)
			{
				int row = m_tree.getSelectionRows()[0];
				MapNode node = (MapNode) ((RootMapNode) m_tree.getModel().getRoot()).getChildAt(row);

				m_selectedMap = (Map) node.getUserObject();
				// The editor works on a clone, so edits do not touch the location's own map until
				// saved; a second clone keeps the pre-edit state for updateMap.
				m_selectedMap = m_selectedMap.cloneMap();
				m_oldMap = m_selectedMap.cloneMap();

				m_mapEditor.setMap(m_selectedMap);
			}
			else
			{
				m_saveButton.setEnabled(false);

				m_selectedMap = null;
				m_oldMap = null;

				Map map = new Map();

				m_mapEditor.setMap(map);
			}
		}
		catch (Throwable exc)
		{
			RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
		}
	}

	/**
	 * Selects the map's row, found by name as resetTreeModel does, which opens the map.
	 */
	public void selectMap(Map map)
	{
		// Setting the selection fires valueChanged, which loads the map. The loop has no break, so
		// if several rows share the name, the last one ends up selected.
		for (int idx = 0; idx < m_tree.getRowCount(); idx++)
		{
			if (((Map) ((MapNode) m_tree.getPathForRow(idx).getLastPathComponent()).getUserObject()).getName().equals(map.getName()))
				m_tree.setSelectionRow(idx);
		}
	}

	public void addEditorChangeListener(EditorChangeListener listener)
	{
		// Listeners are registered twice: on the editor for every field or drawing change, and on
		// this page for saves and deletes.
		m_mapEditor.addEditorChangeListener(listener);
		m_listeners.add(listener);
	}

	public void removeEditorChangeListener(EditorChangeListener listener)
	{
		m_mapEditor.removeEditorChangeListener(listener);
		m_listeners.remove(listener);
	}

	protected void resetTreeModel()
	{
		// rebuild the tree model from the location's maps, keeping the current selection if possible
		RootMapNode rootNode = new RootMapNode(m_entity.getMaps());
		m_model = new IconNodeTreeModel(rootNode);

		// setModel clears the tree selection, which can fire valueChanged and null both fields, so
		// they are saved here and restored afterwards.
		Map selectedMap = m_selectedMap;
		Map oldMap = m_oldMap;

		m_tree.setModel(m_model);

		m_selectedMap = selectedMap;
		m_oldMap = oldMap;

		boolean foundSelection = false;

		// Matches by name because the rebuilt nodes are new objects. For example, after saving a
		// map renamed to North Pasture, the row named North Pasture is selected again and its
		// selection event loads a fresh clone.
		for (int idx = 0; m_selectedMap != null && idx < m_tree.getRowCount(); idx++)
		{
			Map map = (Map) ((MapNode) m_tree.getPathForRow(idx).getLastPathComponent()).getUserObject();
			if (map.getName().equals(m_selectedMap.getName()))
			{
				m_tree.setSelectionRow(idx);
				foundSelection = true;
				break;
			}
		}

		// No match, as after a delete or when nothing was selected, leaves the page in new-map
		// mode with both fields null.
		if (!foundSelection)
		{
			m_selectedMap = null;
			m_oldMap = null;
		}
		else
		{
			m_mapEditor.setMap(m_selectedMap);
		}
	}

	protected void fireEditorChangedMap()
	{
		// Listeners get this page as the event source.
		EditorChangeEvent event = new EditorChangeEvent(this);

		for (int idx = 0; idx < m_listeners.size(); idx++)
			((EditorChangeListener) m_listeners.elementAt(idx)).editorChanged(event);
	}

	public class SaveAction extends AbstractAction
	{
		public SaveAction()
		{
			super("", UIMainConstants.loadImage("I_ATTACH"));
			putValue(SHORT_DESCRIPTION, UIConstants.loadString("S_SAVE_MAP_TIP"));
		}

		public void actionPerformed(ActionEvent actionEvent)
		{
			saveCurrentMap();
		}
	}

	public class DeleteAction extends AbstractAction
	{
		public DeleteAction()
		{
			super("", UIMainConstants.loadImage("I_DELETE"));
			putValue(SHORT_DESCRIPTION, UIConstants.loadString("S_DELETE_MAP_TIP"));
		}

		public void actionPerformed(ActionEvent actionEvent)
		{
			try
			{
				// With no selection, row is -1 and nothing is removed, but the editor is still
				// cleared and the tree rebuilt.
				int row = m_tree.getSelectionRows() == null ? -1 : m_tree.getSelectionRows()[0];

				// delete the selected map node
				if (row != -1)
					m_entity.removeMap((Map) ((MapNode) ((RootMapNode) m_tree.getModel().getRoot()).getChildAt(row)).getUserObject());

				m_selectedMap = null;
				m_oldMap = null;

				Map newMap = new Map();

				m_mapEditor.setMap(newMap);

				resetTreeModel();

				m_saveButton.setEnabled(false);

				invalidate();
				validate();
				repaint();

				fireEditorChangedMap();

			}
			catch (Throwable exc)
			{
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}
	}

	public class NewAction extends AbstractAction
	{
		public NewAction()
		{
			super("", UIMainConstants.loadImage("I_NEW"));
			putValue(SHORT_DESCRIPTION, UIConstants.loadString("S_NEW_MAP_TIP"));
		}

		public void actionPerformed(ActionEvent actionEvent)
		{
			try
			{
				// clear the current selection
				m_selectedMap = null;
				// With both fields null, the next save adds the editor's map as a new one rather
				// than updating an existing one.
				m_oldMap = null;

				Map newMap = new Map();

				m_mapEditor.setMap(newMap);

				m_saveButton.setEnabled(false);
			}
			catch (Throwable exc)
			{
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}
	}

	private RolloverToolBarButton m_saveButton = null;
	private RolloverToolBarButton m_deleteButton = null;
	private RolloverToolBarButton m_newButton = null;

	private Location m_entity = null;
	private Location m_entityClone = null;

	private Vector m_listeners = new Vector(5, 3);

	private JTree m_tree = null;
	private IconNodeTreeModel m_model = null;

	private JPanel m_buttonPanel = null;
	private MapEditorPanel m_mapEditor = null;
	private JSplitPane m_splitPane = null;
	/**
	 * True until doLayout has placed the divider once.
	 */
	private boolean m_adjustSplitPane = true;
	
	/**
	 * Clone of the map being edited, or null when the editor holds a new map; it is the same
	 * object the editor saves into.
	 */
	private Map m_selectedMap = null;
	/**
	 * Pre-edit clone of the selected map, passed to updateMap to identify the entry to replace.
	 */
	private Map m_oldMap = null;
	
	private LocationEditor m_parent = null;
}

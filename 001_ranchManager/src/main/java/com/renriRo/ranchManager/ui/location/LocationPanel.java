package com.renriRo.ranchManager.ui.location;

import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.data.location.Location;
import com.renriRo.ranchManager.data.location.LocationEntityTypeManager;
import com.renriRo.ranchManager.data.location.Map;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.model.event.EntityChangeEvent;
import com.renriRo.ranchManager.data.model.event.EntityChangeListener;
import com.renriRo.ranchManager.ui.location.editor.LocationEditor;
import com.renriRo.ranchManager.ui.location.editor.fencedLocation.FencedLocationPage;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerQuestionDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.ViewIdentifier;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeCellRenderer;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeModel;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The location category panel: the tree of the locations with their fenced locations and maps on
 * the left, and on the right the editor of the chosen (or a new) location, with its maps and notes,
 * or of the chosen (or a new) fenced location, with buttons to start a new location or fenced
 * location and to save. Each save is one undoable transaction; the tree and the editor follow
 * every change to the locations, including undo and redo.
 */
public class LocationPanel extends CategoryPanel implements EditorChangeListener, EntityChangeListener, TreeSelectionListener
{
	public LocationPanel()
	{
		super(new BorderLayout());
		m_treeModel = new IconNodeTreeModel(new LocationNode());
		m_tree = new JTree(m_treeModel);
		m_tree.setCellRenderer(new IconNodeTreeCellRenderer());
		m_tree.addTreeSelectionListener(this);

		m_locationEditor.addEditorChangeListener(this);
		m_fencedLocationPage.getEditor().addEditorChangeListener(this);
		m_editors.add(m_locationEditor, LOCATION);
		m_editors.add(m_fencedLocationPage, FENCED_LOCATION);

		// Enabled by the first change the editors report.
		m_saveAction.setEnabled(false);
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		toolBar.add(new JPanel());
		toolBar.add(new RolloverToolBarButton(m_newAction));
		toolBar.add(new RolloverToolBarButton(m_newFencedLocationAction));
		toolBar.add(new RolloverToolBarButton(m_saveAction));
		JPanel editorPanel = new JPanel(new BorderLayout());
		editorPanel.add(m_editors, BorderLayout.CENTER);
		editorPanel.add(toolBar, BorderLayout.SOUTH);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_tree), editorPanel);
		splitPane.setDividerLocation(180);
		add(splitPane, BorderLayout.CENTER);

		// Starts on an empty location with nothing selected.
		setEntity(new Location(), null);
		m_tree.expandRow(0);
		// Registered last, so no change event reaches a panel that is still being built.
		RanchManagerDataModel.getInstance().addEntityChangeListener(this);
	}

	private static DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("LocationCategory");
	}

	/**
	 * Shows the location, or its fenced location when one is given, in the editor. Both are
	 * changed in place when saved, so the location must not be the one stored in the category.
	 */
	void setEntity(Location location, FencedLocation fencedLocation)
	{
		m_location = location;
		m_fencedLocation = fencedLocation;
		if (fencedLocation == null)
		{
			m_locationEditor.setEntity(location);
			((CardLayout)m_editors.getLayout()).show(m_editors, LOCATION);
		}
		else
		{
			m_fencedLocationPage.getEditor().setFencedLocation(fencedLocation);
			((CardLayout)m_editors.getLayout()).show(m_editors, FENCED_LOCATION);
		}
		// Filling the fields fires change events; loading leaves the editor clean.
		m_isDirty = false;
		m_saveAction.setEnabled(false);
	}

	/**
	 * Takes the edits into the location (a new fenced location is added to it), validates it and
	 * stores it: a new location gets the category's next id and is added, any other is updated.
	 * Shows the message and returns false when it is refused.
	 */
	boolean save()
	{
		// A refused fenced location stops the save before anything is validated or stored.
		if (m_fencedLocation == null)
			m_locationEditor.saveEntity();
		else if (!m_fencedLocationPage.getEditor().saveFencedLocation())
			return false;
		else if (m_location.getFencedLocation(m_fencedLocation.getUniqueId()) == null)
			m_location.addFencedLocation(m_fencedLocation);
		else
			m_location.updateFencedLocation(m_fencedLocation);
		DataCategory category = category();
		try
		{
			// Validated before an id is given. A refused new location keeps "-1", so the next save
			// still adds it rather than updating it.
			category.getEntityTypeManager().validateEntity(m_location);
			boolean isNew = m_location.getUniqueId().equals("-1");
			if (isNew)
				m_location.setUniqueId(category.getNextSequenceNumber());
			LocationEntityTypeManager.placeResidents(m_location);
			// Clean before storing, so the change event reloads the stored location into the editor.
			m_isDirty = false;
			if (isNew)
				category.addEntity(m_location);
			else
				category.updateEntity(m_location);
			TransactionManager.commitTransaction(UIConstants.loadString("S_SAVE_LOCATION_TIP"));
			return true;
		}
		catch (EntityValidationException exc)
		{
			// The edits stay pending, so the user is asked again before leaving them.
			m_isDirty = true;
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
			return false;
		}
	}

	/**
	 * Nothing to do when the editor is clean. Otherwise forceSave saves, and without it the user
	 * is asked to save (Yes), drop the edits (No) or stay (Cancel); false means stay.
	 */
	public boolean saveOrCancel(boolean forceSave)
	{
		if (!m_isDirty)
			return true;
		int answer = forceSave ? JOptionPane.YES_OPTION : RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_SAVE_LOCATION"));
		if (answer == JOptionPane.YES_OPTION)
			return save();
		if (answer == JOptionPane.NO_OPTION)
		{
			// Cleared before refresh, which reloads the stored location over the dropped edits
			// only when the editor is clean.
			m_isDirty = false;
			refresh();
			return true;
		}
		// Cancel, or any other answer, keeps the user on the edits.
		return false;
	}

	/**
	 * Rebuilds the tree from the category and reloads the shown location and fenced location
	 * unless they have unsaved edits (a new location when the location is gone), and selects them.
	 */
	void refresh()
	{
		// Setting a new root clears the selection; the flag keeps valueChanged from acting on
		// that.
		m_selecting = true;
		m_treeModel.setRoot(new LocationNode());
		m_tree.expandRow(0);
		m_selecting = false;
		LocationNode node = nodeFor(m_location.getUniqueId());
		// With unsaved edits the editor is left as it is and only the selection follows.
		if (!m_isDirty && node != null)
		{
			// A copy, since saving changes the shown location in place.
			Location location = (Location)((Location)node.getUserObject()).cloneEntity();
			// A fenced location that is gone gives null, and the location's own editor is shown.
			FencedLocation fencedLocation = m_fencedLocation == null ? null : location.getFencedLocation(m_fencedLocation.getUniqueId());
			setEntity(location, fencedLocation);
		}
		else if (!m_isDirty)
			setEntity(new Location(), null);
		select();
	}

	private LocationNode nodeFor(String locationId)
	{
		// Only the root's children are searched; an id with no node gives null.
		LocationNode root = (LocationNode)m_treeModel.getRoot();
		for (int idx = 0; idx < root.getChildCount(); idx++)
		{
			if (((Location)((LocationNode)root.getChildAt(idx)).getUserObject()).getUniqueId().equals(locationId))
				return (LocationNode)root.getChildAt(idx);
		}
		return null;
	}

	/**
	 * Selects the node of the shown location or fenced location, or nothing when it has none,
	 * without reloading the editor.
	 */
	void select()
	{
		m_selecting = true;
		LocationNode node = nodeFor(m_location.getUniqueId());
		TreePath path = node == null ? null : new TreePath(new Object[] { m_treeModel.getRoot(), node });
		// When the fenced location is not found, the path stays at its location's node.
		for (int idx = 0; path != null && m_fencedLocation != null && idx < node.getChildCount(); idx++)
		{
			Object child = node.getChildren()[idx].getUserObject();
			if (child instanceof FencedLocation && ((FencedLocation)child).getUniqueId().equals(m_fencedLocation.getUniqueId()))
				path = path.pathByAddingChild(node.getChildAt(idx));
		}
		if (path == null)
			m_tree.clearSelection();
		else
		{
			m_tree.setSelectionPath(path);
			m_tree.scrollPathToVisible(path);
		}
		m_selecting = false;
	}

	/**
	 * Choosing a node first saves or drops the pending edits; when the user stays, the selection
	 * goes back. A location, its maps or a map show the location's editor, a fenced location its
	 * own.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		// Selection changes made by this panel itself are ignored.
		if (m_selecting)
			return;
		TreePath path = m_tree.getSelectionPath();
		// The root alone, or no selection, shows nothing new.
		if (path == null || path.getPathCount() < 2)
			return;
		// Component 1 is always the location's node, whatever depth was chosen.
		Location location = (Location)((LocationNode)path.getPathComponent(1)).getUserObject();
		Object chosen = path.getLastPathComponent() instanceof LocationNode ? null : ((IconTreeNode)path.getLastPathComponent()).getUserObject();
		String fencedLocationId = chosen instanceof FencedLocation ? ((FencedLocation)chosen).getUniqueId() : null;
		// The same location with the same fenced location, or with none, needs no save prompt.
		boolean same = location.getUniqueId().equals(m_location.getUniqueId())
			&& (fencedLocationId == null ? m_fencedLocation == null : m_fencedLocation != null && fencedLocationId.equals(m_fencedLocation.getUniqueId()));
		if (!same && saveOrCancel(false))
		{
			// Looked up again by id, because saving the pending edits may have rebuilt the tree.
			LocationNode node = nodeFor(location.getUniqueId());
			if (node != null)
			{
				Location copy = (Location)((Location)node.getUserObject()).cloneEntity();
				setEntity(copy, fencedLocationId == null ? null : copy.getFencedLocation(fencedLocationId));
			}
		}
		// A maps node or a map shows the location's maps, opened at the map when one is chosen.
		if (m_fencedLocation == null && !(path.getLastPathComponent() instanceof LocationNode))
			m_locationEditor.showMaps(chosen instanceof Map ? (Map)chosen : null);
		// Puts the selection back on what the editors show, which undoes the choice when the user
		// stays.
		select();
	}

	public void editorChanged(EditorChangeEvent event)
	{
		m_isDirty = true;
		m_saveAction.setEnabled(true);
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
		// Only location changes rebuild the tree and editor.
		if (event.getEntity() instanceof Location)
			refresh();
	}

	/**
	 * The location category has a single page, the editor.
	 */
	public void showEditor()
	{
	}

	public void showEditor(ViewIdentifier returnPath)
	{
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
		RanchManagerDataModel.getInstance().removeEntityChangeListener(this);
		m_tree.removeTreeSelectionListener(this);
		m_locationEditor.removeEditorChangeListener(this);
		m_fencedLocationPage.getEditor().removeEditorChangeListener(this);
		m_locationEditor.cleanUI();
		m_fencedLocationPage.getEditor().cleanUI();
		removeAll();
	}

	/**
	 * A button's action; failures are logged and shown.
	 */
	abstract class LocationAction extends AbstractAction
	{
		LocationAction(Icon icon, String tipKey)
		{
			super("", icon);
			putValue(Action.SHORT_DESCRIPTION, UIConstants.loadString(tipKey));
		}

		public void actionPerformed(ActionEvent event)
		{
			try
			{
				perform();
			}
			catch (Throwable exc)
			{
				// Every Throwable is caught, so a failing action is logged and shown instead of
				// reaching the event thread.
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}

		abstract void perform();
	}

	LocationAction m_newAction = new LocationAction(UIMainConstants.loadImage("I_NEW"), "S_NEW_LOCATION_TIP")
	{
		void perform()
		{
			if (saveOrCancel(false))
			{
				setEntity(new Location(), null);
				// The new location has no node, so nothing stays selected.
				m_tree.clearSelection();
				m_locationEditor.reset();
			}
		}
	};

	/**
	 * A new fenced location of the location shown.
	 */
	LocationAction m_newFencedLocationAction = new LocationAction(UIConstants.loadImage("I_PASTURE"), "S_NEW_FENCED_LOCATION_TIP")
	{
		void perform()
		{
			if (saveOrCancel(false))
			{
				// The fenced location belongs to the location shown, which save then stores with
				// it.
				setEntity(m_location, new FencedLocation());
				m_tree.clearSelection();
				m_fencedLocationPage.getEditor().reset();
			}
		}
	};

	LocationAction m_saveAction = new LocationAction(UIMainConstants.loadImage("I_SAVE"), "S_SAVE_LOCATION_TIP")
	{
		void perform()
		{
			// A refusal is already shown inside save.
			save();
		}
	};

	private static final String LOCATION = "location";
	private static final String FENCED_LOCATION = "fencedLocation";

	JTree m_tree = null;
	LocationEditor m_locationEditor = new LocationEditor();
	FencedLocationPage m_fencedLocationPage = new FencedLocationPage();
	private JPanel m_editors = new JPanel(new CardLayout());
	private IconNodeTreeModel m_treeModel = null;
	private Location m_location = null;
	private FencedLocation m_fencedLocation = null;
	private boolean m_isDirty = false;
	/** True while the panel itself changes the tree selection. */
	private boolean m_selecting = false;
}

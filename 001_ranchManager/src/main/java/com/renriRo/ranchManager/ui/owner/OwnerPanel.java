package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.model.event.EntityChangeEvent;
import com.renriRo.ranchManager.data.model.event.EntityChangeListener;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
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
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
 * The owner category panel: the tree of owners on the left, and on the right the editor of the
 * chosen (or a new) owner with its info, color, brand and notes, and buttons to start a new
 * owner, delete the owner or save it. Each save or delete is one undoable transaction; the tree
 * and the editor follow every change to the owners, including undo and redo.
 */
public class OwnerPanel extends CategoryPanel implements EditorChangeListener, EntityChangeListener, TreeSelectionListener
{
	public OwnerPanel()
	{
		super(new BorderLayout());
		RanchManagerApplication.setStatusText(UIConstants.loadString(UIConstants.S_STATUS_LOADING_OWNER_UI));

		m_treeModel = new IconNodeTreeModel(new RootOwnerTreeNode());
		m_tree = new JTree(m_treeModel);
		m_tree.setCellRenderer(new IconNodeTreeCellRenderer());
		m_tree.addTreeSelectionListener(this);

		m_infoPanel.addEditorChangeListener(this);
		m_colorPanel.addEditorChangeListener(this);
		m_brandPanel.addEditorChangeListener(this);
		m_notesPanel.addEditorChangeListener(this);

		JPanel editor = new JPanel(new java.awt.GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 2;
		editor.add(m_infoPanel, gc);
		gc.gridy = 1;
		gc.gridwidth = 1;
		editor.add(m_colorPanel, gc);
		gc.gridy = 2;
		gc.weighty = 1;
		editor.add(m_notesPanel, gc);
		gc.gridx = 1;
		gc.gridy = 1;
		gc.gridheight = 2;
		editor.add(m_brandPanel, gc);

		m_saveAction.setEnabled(false);
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		toolBar.add(new JPanel());
		toolBar.add(new RolloverToolBarButton(m_newAction));
		toolBar.add(new RolloverToolBarButton(m_deleteAction));
		toolBar.add(new RolloverToolBarButton(m_saveAction));
		JPanel editorPanel = new JPanel(new BorderLayout());
		editorPanel.add(new JScrollPane(editor), BorderLayout.CENTER);
		editorPanel.add(toolBar, BorderLayout.SOUTH);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_tree), editorPanel);
		splitPane.setDividerLocation(160);
		add(splitPane, BorderLayout.CENTER);

		setEntity(new Owner());
		// Registered last, so entity events reach the panel only once the tree and editor exist.
		RanchManagerDataModel.getInstance().addEntityChangeListener(this);
		RanchManagerApplication.setStatusText("");
	}

	private static DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
	}

	/**
	 * Shows the owner in the editor; the owner is changed in place when saved, so it must not
	 * be the one stored in the category.
	 */
	void setEntity(Owner owner)
	{
		m_entity = owner;
		m_infoPanel.setEntity(owner);
		m_colorPanel.setEntity(owner);
		m_brandPanel.setEntity(owner.getBrand());
		m_notesPanel.setEntity(owner);
		// Filling the fields fires change events; loading leaves the editor clean.
		m_isDirty = false;
		m_saveAction.setEnabled(false);
	}

	/**
	 * Validates and stores the edited owner: a new one gets the category's next id and is added,
	 * any other is updated. Shows the validation message and returns false when it is refused.
	 */
	boolean save()
	{
		// All four panels write into m_entity before validation. A refused owner keeps the edits,
		// and the catch marks it dirty again.
		m_infoPanel.saveEntity();
		m_colorPanel.saveEntity();
		m_brandPanel.saveEntity();
		m_notesPanel.saveEntity();
		DataCategory category = category();
		try
		{
			category.getEntityTypeManager().validateEntity(m_entity);
			// The id "-1" marks an owner that was never stored.
			boolean isNew = m_entity.getUniqueId().equals("-1");
			if (isNew)
				m_entity.setUniqueId(category.getNextSequenceNumber());
			// Clean before storing, so the change event reloads the stored owner into the editor.
			m_isDirty = false;
			if (isNew)
				category.addEntity(m_entity);
			else
				category.updateEntity(m_entity);
			// One commit per save, so the add or update is a single undo step.
			TransactionManager.commitTransaction(UIConstants.loadString(isNew ? UIConstants.S_ADD_OWNER : UIConstants.S_SAVE_OWNER_TIP));
			return true;
		}
		catch (EntityValidationException exc)
		{
			m_isDirty = true;
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
			return false;
		}
	}

	/**
	 * Deletes the owner in the editor. An owner still referenced is first force-deleted, which
	 * moves its references to the "Unknown" owner.
	 */
	void delete()
	{
		// An unsaved new owner is just replaced, without asking.
		if (m_entity.getUniqueId().equals("-1"))
		{
			setEntity(new Owner());
			return;
		}
		if (RanchManagerQuestionDialog.displayMessage(UIConstants.loadString(UIConstants.S_DELETE_OWNER_QUESTION), false) != JOptionPane.YES_OPTION)
			return;
		DataCategory category = category();
		try
		{
			// Clean first, so the change events clear the editor once the owner is gone.
			m_isDirty = false;
			// The stored owner is loaded because the editor holds a clone of it.
			Owner stored = (Owner)category.loadEntity(m_entity.getUniqueId());
			if (stored.getCount() > 0)
				category.getEntityTypeManager().forceDelete(stored.getUniqueId());
			category.deleteEntity(stored);
		}
		catch (EntityValidationException exc)
		{
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
		}
		finally
		{
			// Whatever was changed, including references moved before a refusal, can be undone.
			TransactionManager.commitTransaction(UIConstants.loadString(UIConstants.S_DELETE_OWNER_TIP));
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
		// forceSave skips the question and saves.
		int answer = forceSave ? JOptionPane.YES_OPTION : RanchManagerQuestionDialog.displayMessage(UIConstants.loadString(UIConstants.S_SAVE_OWNER));
		if (answer == JOptionPane.YES_OPTION)
			return save();
		if (answer == JOptionPane.NO_OPTION)
		{
			// Dropping the edits reloads the stored owner. An unsaved new owner has no node and
			// becomes a fresh Owner.
			m_isDirty = false;
			refresh();
			return true;
		}
		return false;
	}

	/**
	 * Rebuilds the tree from the category, reloads the shown owner unless it has unsaved edits
	 * (a new owner when it is gone), and selects it.
	 */
	void refresh()
	{
		// Rebuilding the tree fires selection events, and the flag keeps valueChanged from
		// treating them as user choices.
		m_selecting = true;
		m_treeModel.setRoot(new RootOwnerTreeNode());
		m_tree.expandRow(0);
		m_selecting = false;
		// A dirty editor keeps its edits, and only the tree selection is refreshed.
		OwnerTreeNode node = nodeFor(m_entity.getUniqueId());
		if (!m_isDirty && node != null)
			setEntity((Owner)((Owner)node.getUserObject()).cloneEntity());
		else if (!m_isDirty)
			setEntity(new Owner());
		select(m_entity.getUniqueId());
	}

	private OwnerTreeNode nodeFor(String ownerId)
	{
		IconTreeNode[] nodes = ((RootOwnerTreeNode)m_treeModel.getRoot()).getChildren();
		for (int i = 0; i < nodes.length; i++)
		{
			if (((Owner)nodes[i].getUserObject()).getUniqueId().equals(ownerId))
				return (OwnerTreeNode)nodes[i];
		}
		return null;
	}

	/**
	 * Selects the owner's node, or nothing when it has none, without reloading the editor.
	 */
	void select(String ownerId)
	{
		m_selecting = true;
		OwnerTreeNode node = nodeFor(ownerId);
		if (node == null)
			m_tree.clearSelection();
		else
		{
			// Owners are direct children of the root, so the path has two elements.
			TreePath path = new TreePath(new Object[] { m_treeModel.getRoot(), node });
			m_tree.setSelectionPath(path);
			m_tree.scrollPathToVisible(path);
		}
		m_selecting = false;
	}

	/**
	 * Choosing an owner in the tree first saves or drops the pending edits; when the user stays,
	 * the selection goes back.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		if (m_selecting)
			return;
		Object node = m_tree.getLastSelectedPathComponent();
		if (!(node instanceof OwnerTreeNode))
			return;
		String ownerId = ((Owner)((OwnerTreeNode)node).getUserObject()).getUniqueId();
		// Choosing the owner already shown keeps its pending edits.
		if (ownerId.equals(m_entity.getUniqueId()))
			return;
		// A save here fires entity events that rebuild the tree, so the chosen owner is looked up
		// again by id instead of reusing the old node.
		if (saveOrCancel(false))
		{
			OwnerTreeNode chosen = nodeFor(ownerId);
			if (chosen != null)
				setEntity((Owner)((Owner)chosen.getUserObject()).cloneEntity());
		}
		// On Cancel the selection goes back to the shown owner; otherwise it follows the newly
		// loaded one.
		select(m_entity.getUniqueId());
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
		// Only owner changes matter here; events for other entities are ignored.
		if (event.getEntity() instanceof Owner)
			refresh();
	}

	/**
	 * The owner category has a single page, the editor.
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
		// The data model listener is removed first, so no refresh runs while the child panels are
		// torn down.
		RanchManagerDataModel.getInstance().removeEntityChangeListener(this);
		m_tree.removeTreeSelectionListener(this);
		m_infoPanel.removeEditorChangeListener(this);
		m_colorPanel.removeEditorChangeListener(this);
		m_brandPanel.removeEditorChangeListener(this);
		m_notesPanel.removeEditorChangeListener(this);
		m_infoPanel.cleanUI();
		m_colorPanel.cleanUI();
		m_brandPanel.cleanUI();
		m_notesPanel.cleanUI();
		removeAll();
	}

	/**
	 * An editor button's action: its icon from the main window, its tip from the owner texts;
	 * failures are logged and shown.
	 */
	abstract class OwnerAction extends AbstractAction
	{
		OwnerAction(String imageKey, String tipKey)
		{
			super("", UIMainConstants.loadImage(imageKey));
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
				// Errors thrown by any button are logged and shown instead of reaching the event
				// thread.
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}

		abstract void perform();
	}

	OwnerAction m_newAction = new OwnerAction("I_NEW", UIConstants.S_NEW_OWNER_TIP)
	{
		void perform()
		{
			if (saveOrCancel(false))
			{
				setEntity(new Owner());
				// The event fired by clearing has no owner node, so valueChanged returns early.
				m_tree.clearSelection();
				m_infoPanel.reset();
			}
		}
	};

	OwnerAction m_deleteAction = new OwnerAction("I_DELETE", UIConstants.S_DELETE_OWNER_TIP)
	{
		void perform()
		{
			delete();
		}
	};

	OwnerAction m_saveAction = new OwnerAction("I_SAVE", UIConstants.S_SAVE_OWNER_TIP)
	{
		void perform()
		{
			save();
		}
	};

	JTree m_tree = null;
	OwnerInfoPanel m_infoPanel = new OwnerInfoPanel();
	OwnerColorPanel m_colorPanel = new OwnerColorPanel();
	OwnerBrandPanel m_brandPanel = new OwnerBrandPanel();
	OwnerNotesPanel m_notesPanel = new OwnerNotesPanel();
	private IconNodeTreeModel m_treeModel = null;
	private Owner m_entity = null;
	private boolean m_isDirty = false;
	/** True while the panel itself changes the tree selection. */
	private boolean m_selecting = false;
}

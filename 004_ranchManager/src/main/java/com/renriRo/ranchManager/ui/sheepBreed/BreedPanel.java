package com.renriRo.ranchManager.ui.sheepBreed;

import com.renriRo.ranchManager.data.sheepBreed.Breed;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.model.event.EntityChangeEvent;
import com.renriRo.ranchManager.data.model.event.EntityChangeListener;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.ViewIdentifier;
import com.renriRo.ranchManager.ui.main.event.EditorPersistanceEvent;
import com.renriRo.ranchManager.ui.main.event.EditorPersistanceListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The sheep breed category panel: the breeds by name on the left, and on the right the breed
 * editor with the chosen (or a new) breed. The editor's save, delete, new and cancel events are
 * stored in the category here, each save or delete as one undoable transaction; the list and the
 * editor follow every change to the breeds, including undo and redo.
 */
public class BreedPanel extends CategoryPanel implements EditorPersistanceListener, EntityChangeListener, ListSelectionListener
{
	public BreedPanel()
	{
		super(new BorderLayout());
		m_editor = new BreedEditor();
		m_editor.addEditorPersistanceListener(this);
		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_list.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus)
			{
				return super.getListCellRendererComponent(list, ((Breed)value).getName(), index, selected, focus);
			}
		});
		m_list.addListSelectionListener(this);
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_list), m_editor);
		splitPane.setDividerLocation(160);
		add(splitPane, BorderLayout.CENTER);
		refresh();
		RanchManagerDataModel.getInstance().addEntityChangeListener(this);
	}

	private static DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("SheepBreedCategory");
	}

	/**
	 * Rebuilds the list from the category, reloads the shown breed unless it has unsaved edits
	 * (a new breed when it is gone), and selects it.
	 */
	void refresh()
	{
		m_selecting = true;
		Vector breeds = new Vector();
		for (Enumeration ids = category().getEntityIds(); ids.hasMoreElements(); )
			breeds.add(category().loadEntity((String)ids.nextElement()));
		Collections.sort(breeds, new Comparator() {
			public int compare(Object a, Object b)
			{
				return ((Breed)a).getName().compareToIgnoreCase(((Breed)b).getName());
			}
		});
		m_listModel.removeAllElements();
		for (int i = 0; i < breeds.size(); i++)
			m_listModel.addElement(breeds.elementAt(i));
		Breed shown = m_editor.getEntity();
		if (!m_editor.isDirty() && stored(shown.getUniqueId()) != null)
			m_editor.setEntity(stored(shown.getUniqueId()));
		else if (!m_editor.isDirty() && !shown.getUniqueId().equals("-1"))
			m_editor.setEntity(new Breed());
		select(m_editor.getEntity().getUniqueId());
		m_selecting = false;
	}

	/**
	 * The breed in the list with the id, or null.
	 */
	private Breed stored(String breedId)
	{
		for (int i = 0; i < m_listModel.size(); i++)
		{
			if (((Breed)m_listModel.elementAt(i)).getUniqueId().equals(breedId))
				return (Breed)m_listModel.elementAt(i);
		}
		return null;
	}

	/**
	 * Selects the breed, or nothing when it is not in the list, without reloading the editor.
	 */
	private void select(String breedId)
	{
		boolean selecting = m_selecting;
		m_selecting = true;
		Breed breed = stored(breedId);
		if (breed == null)
			m_list.clearSelection();
		else
			m_list.setSelectedValue(breed, true);
		m_selecting = selecting;
	}

	/**
	 * Choosing a breed in the list first saves or drops the pending edits; when the user stays,
	 * the selection goes back.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		if (m_selecting || e.getValueIsAdjusting() || m_list.getSelectedValue() == null)
			return;
		String breedId = ((Breed)m_list.getSelectedValue()).getUniqueId();
		if (breedId.equals(m_editor.getEntity().getUniqueId()))
			return;
		if (m_editor.saveOrCancel(false) && stored(breedId) != null)
			m_editor.setEntity(stored(breedId));
		select(m_editor.getEntity().getUniqueId());
	}

	/**
	 * Stores the saved breed: a new one gets the category's next id and is added, any other is
	 * updated.
	 */
	public void editorSaved(EditorPersistanceEvent epe)
	{
		Breed breed = (Breed)epe.getEntity();
		boolean isNew = stored(breed.getUniqueId()) == null;
		try
		{
			if (isNew)
			{
				breed.setUniqueId(category().getNextSequenceNumber());
				category().addEntity(breed);
			}
			else
				category().updateEntity(breed);
			TransactionManager.commitTransaction(UIConstants.loadString(isNew ? "S_ADD_BREED" : "S_SAVE_BREED_TIP"));
			m_editor.setEntity(breed);
		}
		catch (EntityValidationException exc)
		{
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
		}
	}

	/**
	 * The edits were dropped: the editor shows the stored breed again.
	 */
	public void editorCancelled(EditorPersistanceEvent epe)
	{
		Breed breed = stored(epe.getEntity().getUniqueId());
		m_editor.setEntity(breed == null ? new Breed() : breed);
	}

	public void editorDeleted(EditorPersistanceEvent epe)
	{
		Breed breed = stored(epe.getEntity().getUniqueId());
		try
		{
			if (breed != null)
			{
				category().deleteEntity(breed);
				TransactionManager.commitTransaction(UIConstants.loadString("S_DELETE_BREED_TIP"));
			}
			m_editor.setEntity(new Breed());
			m_list.clearSelection();
		}
		catch (EntityValidationException exc)
		{
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
		}
	}

	public void editorNew(EditorPersistanceEvent epe)
	{
		if (m_editor.saveOrCancel(false))
		{
			m_editor.setEntity(new Breed());
			m_list.clearSelection();
		}
	}

	public boolean saveOrCancel(boolean forceSave)
	{
		return m_editor.saveOrCancel(forceSave);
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
		if (event.getEntity() instanceof Breed)
			refresh();
	}

	/**
	 * The breed category has a single page, the editor.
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
		m_list.removeListSelectionListener(this);
		m_editor.removeEditorPersistanceListener(this);
		m_editor.cleanUI();
		removeAll();
	}

	BreedEditor m_editor = null;
	DefaultListModel m_listModel = new DefaultListModel();
	JList m_list = new JList(m_listModel);
	/** True while the panel itself changes the list or its selection. */
	private boolean m_selecting = false;
}

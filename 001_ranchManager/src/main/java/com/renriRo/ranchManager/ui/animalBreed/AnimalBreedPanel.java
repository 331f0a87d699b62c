package com.renriRo.ranchManager.ui.animalBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreed;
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
 * A species' breed category panel: the breeds by name on the left, and on the right the species'
 * breed editor with the chosen (or a new) breed. The editor's save, delete, new and cancel events
 * are stored in the category here, each save or delete as one undoable transaction; the list and
 * the editor follow every change to the breeds, including undo and redo. Each species' BreedPanel
 * hands its editor's calls on, as the species' editors share no type.
 */
public abstract class AnimalBreedPanel<E extends JComponent> extends CategoryPanel implements EditorPersistanceListener, EntityChangeListener, ListSelectionListener
{
	/**
	 * @param categoryId the species' breed category, such as "CanineBreedCategory"
	 * @param editor the species' breed editor
	 */
	protected AnimalBreedPanel(String categoryId, E editor)
	{
		super(new BorderLayout());
		m_categoryId = categoryId;
		m_editor = editor;
		addEditorListener(this);
		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_list.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus)
			{
				return super.getListCellRendererComponent(list, ((AnimalBreed)value).getName(), index, selected, focus);
			}
		});
		m_list.addListSelectionListener(this);
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_list), m_editor);
		splitPane.setDividerLocation(160);
		add(splitPane, BorderLayout.CENTER);
		refresh();
		RanchManagerDataModel.getInstance().addEntityChangeListener(this);
	}

	/** A new breed of the species. */
	protected abstract AnimalBreed newBreed();

	protected abstract AnimalBreed getEditorEntity();

	protected abstract void setEditorEntity(AnimalBreed breed);

	protected abstract boolean isEditorDirty();

	protected abstract boolean editorSaveOrCancel(boolean forceSave);

	protected abstract void addEditorListener(EditorPersistanceListener listener);

	protected abstract void removeEditorListener(EditorPersistanceListener listener);

	protected abstract void cleanEditorUI();

	private DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory(m_categoryId);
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
				return ((AnimalBreed)a).getName().compareToIgnoreCase(((AnimalBreed)b).getName());
			}
		});
		m_listModel.removeAllElements();
		for (int i = 0; i < breeds.size(); i++)
			m_listModel.addElement(breeds.elementAt(i));
		AnimalBreed shown = getEditorEntity();
		if (!isEditorDirty() && stored(shown.getUniqueId()) != null)
			setEditorEntity(stored(shown.getUniqueId()));
		else if (!isEditorDirty() && !shown.getUniqueId().equals("-1"))
			setEditorEntity(newBreed());
		select(getEditorEntity().getUniqueId());
		m_selecting = false;
	}

	/**
	 * The breed in the list with the id, or null.
	 */
	private AnimalBreed stored(String breedId)
	{
		for (int i = 0; i < m_listModel.size(); i++)
		{
			if (((AnimalBreed)m_listModel.elementAt(i)).getUniqueId().equals(breedId))
				return (AnimalBreed)m_listModel.elementAt(i);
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
		AnimalBreed breed = stored(breedId);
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
		String breedId = ((AnimalBreed)m_list.getSelectedValue()).getUniqueId();
		if (breedId.equals(getEditorEntity().getUniqueId()))
			return;
		if (editorSaveOrCancel(false) && stored(breedId) != null)
			setEditorEntity(stored(breedId));
		select(getEditorEntity().getUniqueId());
	}

	/**
	 * Stores the saved breed: a new one gets the category's next id and is added, any other is
	 * updated.
	 */
	public void editorSaved(EditorPersistanceEvent epe)
	{
		AnimalBreed breed = (AnimalBreed)epe.getEntity();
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
			setEditorEntity(breed);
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
		AnimalBreed breed = stored(epe.getEntity().getUniqueId());
		setEditorEntity(breed == null ? newBreed() : breed);
	}

	public void editorDeleted(EditorPersistanceEvent epe)
	{
		AnimalBreed breed = stored(epe.getEntity().getUniqueId());
		try
		{
			if (breed != null)
			{
				category().deleteEntity(breed);
				TransactionManager.commitTransaction(UIConstants.loadString("S_DELETE_BREED_TIP"));
			}
			setEditorEntity(newBreed());
			m_list.clearSelection();
		}
		catch (EntityValidationException exc)
		{
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
		}
	}

	public void editorNew(EditorPersistanceEvent epe)
	{
		if (editorSaveOrCancel(false))
		{
			setEditorEntity(newBreed());
			m_list.clearSelection();
		}
	}

	public boolean saveOrCancel(boolean forceSave)
	{
		return editorSaveOrCancel(forceSave);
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
		if (newBreed().getClass().isInstance(event.getEntity()))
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
		removeEditorListener(this);
		cleanEditorUI();
		removeAll();
	}

	public E m_editor = null;
	public DefaultListModel m_listModel = new DefaultListModel();
	public JList m_list = new JList(m_listModel);
	private String m_categoryId;
	/** True while the panel itself changes the list or its selection. */
	private boolean m_selecting = false;
}

/*
 * Shows the herd of the main window's year in a table, and edits one animal at a time below it.
 * The editor holds either a copy of a stored animal or a new one; a stored animal's id of "-1"
 * marks one not yet stored. Choosing a row, or any change to the stored animals, reloads the
 * editor through refresh and setEntity. save copies the fields back into the copy before adding or
 * updating it in the category. m_isDirty is set by field edits, event edits and the purebred page;
 * it drives the prompt in saveOrCancel and keeps refresh from replacing unsaved work. m_loading
 * and m_selecting stop the panel's own updates from counting as user edits or choices.
 */
package com.renriRo.ranchManager.ui.wildlife;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.model.event.EntityChangeEvent;
import com.renriRo.ranchManager.data.model.event.EntityChangeListener;
import com.renriRo.ranchManager.data.wildlife.AnimalCalvedEvent;
import com.renriRo.ranchManager.data.wildlife.AnimalDeathEvent;
import com.renriRo.ranchManager.data.wildlife.AnimalDraftedEvent;
import com.renriRo.ranchManager.data.wildlife.AnimalEvent;
import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.data.wildlife.WildlifeAnimalTypeManager;
import com.renriRo.ranchManager.data.wildlifeBreed.Breed;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerQuestionDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.ViewIdentifier;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.reports.NoteSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionEvent;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionListener;
import com.renriRo.ranchManager.ui.wildlife.eventEditor.AnimalEventEditor;
import com.renriRo.ranchManager.ui.wildlife.purebred.PurebredEditorPage;
import com.renriRo.ranchManager.ui.wildlife.purebred.PurebredManager;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.JTextComponent;

/**
 * The wildlife animal category panel: the herd table of the animals in the herd in the main
 * window's year, and below it the editor of the chosen (or a new) animal with its details, its
 * events and the purebred page of its breed's module, and buttons to start a new animal, delete
 * it, save it and print its report. Each save or delete is one undoable transaction; the table and
 * the editor follow every change to the animals.
 */
public class WildlifeAnimalPanel extends CategoryPanel implements EditorChangeListener, EntityChangeListener, YearSelectionListener, DocumentListener
{
	/** The type manager's columns the herd table shows: ID, name, gender, breed, birth date, sire, dam, owner. */
	static final int[] COLUMNS = { 0, 1, 9, 13, 15, 10, 11, 28 };

	public WildlifeAnimalPanel()
	{
		super(new BorderLayout());
		// The type manager keeps the offspring index it updates on each change; it is built here.
		WildlifeAnimalTypeManager.resetOffspringIndex();
		((WildlifeAnimalTypeManager) category().getEntityTypeManager()).getOffspringIndex();

		m_herdTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Waits until the selection settles, so one click reaches animalChosen once.
		m_herdTable.getSelectionModel().addListSelectionListener(event -> {
			if (!event.getValueIsAdjusting())
				animalChosen();
		});

		JPanel info = new JPanel(new RanchManagerGridBagLayout());
		addRow(info, "S_ID_LABEL", m_idField);
		addRow(info, "S_NAME_LABEL", m_nameField);
		addRow(info, "S_GENDER_LABEL", m_genderBox);
		addRow(info, "S_HORNS_LABEL", m_hornsBox);
		addRow(info, "S_BREED_LABEL", m_breedBox);
		addRow(info, "S_OWNER_TITLE", m_ownerBox);
		addRow(info, "S_BIRTH_DATE_LABEL", m_birthDateField);
		addRow(info, "S_RAISED_LABEL", m_raisedBox);
		addRow(info, "S_SIRE_LABEL", m_sireBox);
		addRow(info, "S_DAM_LABEL", m_damBox);
		addRow(info, "S_SURROGATE_DAM_LABEL", m_surrogateBox);
		// Both boxes get three items. The animal's gender and horns values are used directly as
		// item indexes, so an animal of gender 1 shows item S_GENDER_1. fill lists gender 0 as
		// sires and gender 1 as dams.
		for (int idx = 0; idx < 3; idx++)
		{
			m_genderBox.addItem(UIConstants.loadString("S_GENDER_" + idx));
			m_hornsBox.addItem(UIConstants.loadString("S_HORNS_" + idx));
		}
		m_idField.getDocument().addDocumentListener(this);
		m_nameField.getDocument().addDocumentListener(this);
		for (Component field : m_birthDateField.getComponents())
		{
			if (field instanceof JTextComponent)
				((JTextComponent) field).getDocument().addDocumentListener(this);
		}
		JComponent[] choices = { m_genderBox, m_hornsBox, m_ownerBox, m_raisedBox, m_sireBox, m_damBox, m_surrogateBox };
		for (int idx = 0; idx < choices.length; idx++)
			((java.awt.ItemSelectable) choices[idx]).addItemListener(event -> changed());
		// The breed is written to the animal at once rather than at save, because showPurebredPage
		// picks the module page from m_entity.getBreed().
		m_breedBox.addItemListener(event -> {
			if (!m_loading)
			{
				m_entity.setBreed(selected(m_breedBox, m_breedIds));
				showPurebredPage();
				changed();
			}
		});

		// Each event class is created once just to read its type name. Box index i then stands for
		// EVENT_CLASSES[i], which m_addEventAction relies on.
		for (int idx = 0; idx < EVENT_CLASSES.length; idx++)
			m_eventTypeBox.addItem(((AnimalEvent) instantiate(EVENT_CLASSES[idx].getName())).getEventType());
		JPanel eventButtons = new JPanel();
		eventButtons.add(m_eventTypeBox);
		eventButtons.add(new JButton(m_addEventAction));
		eventButtons.add(new JButton(m_editEventAction));
		eventButtons.add(new JButton(m_deleteEventAction));
		JPanel events = new JPanel(new BorderLayout());
		events.add(new JScrollPane(m_eventTable), BorderLayout.CENTER);
		events.add(eventButtons, BorderLayout.SOUTH);

		JPanel infoHolder = new JPanel(new BorderLayout());
		infoHolder.add(info, BorderLayout.NORTH);
		m_tabs.addTab(UIConstants.loadString("S_ANIMAL_TAB"), new JScrollPane(infoHolder));
		m_tabs.addTab(UIConstants.loadString("S_EVENTS_TAB"), events);
		m_tabs.addTab(UIConstants.loadString("S_PUREBRED_TAB"), m_purebredHolder);

		// The save button stays disabled until changed enables it, and setEntity disables it
		// again.
		m_saveAction.setEnabled(false);
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		toolBar.add(new JPanel());
		toolBar.add(new RolloverToolBarButton(m_newAction));
		toolBar.add(new RolloverToolBarButton(m_deleteAction));
		toolBar.add(new RolloverToolBarButton(m_printAction));
		toolBar.add(new RolloverToolBarButton(m_saveAction));
		JPanel editorPanel = new JPanel(new BorderLayout());
		editorPanel.add(m_tabs, BorderLayout.CENTER);
		editorPanel.add(toolBar, BorderLayout.SOUTH);

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(m_herdTable), editorPanel);
		splitPane.setDividerLocation(180);
		add(splitPane, BorderLayout.CENTER);

		// The year must be read before refresh, which filters the herd by m_year. The two
		// listeners added next are removed again in cleanUI.
		m_year = RanchManagerApplication.getApplicationFrame().getCurrentYear();
		refresh();
		RanchManagerDataModel.getInstance().addEntityChangeListener(this);
		RanchManagerApplication.getApplicationFrame().addYearSelectionListener(this);
	}

	private static DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory");
	}

	private static void addRow(JPanel form, String labelKey, JComponent field)
	{
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridy = form.getComponentCount();
		gc.insets = new Insets(2, 4, 2, 4);
		gc.anchor = GridBagConstraints.WEST;
		form.add(new JLabel(UIConstants.loadString(labelKey)), gc);
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1.0;
		form.add(field, gc);
	}

	/**
	 * Lists the entities of the category in the box, after an empty choice; gender -1 takes every
	 * one, another gender only the animals of it. The ids stand in the list at the same places.
	 */
	private static void fill(JComboBox box, Vector ids, String categoryId, int gender, String exceptId)
	{
		// Index 0 is always an empty choice with id "-1", so box index i and ids.get(i) always
		// name the same entity. exceptId keeps the animal itself out of its own sire and dam
		// lists. For example, filling sires for animal 7 lists only gender 0 animals other than 7.
		box.removeAllItems();
		ids.removeAllElements();
		box.addItem("");
		ids.add("-1");
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId);
		for (Enumeration entityIds = category.getEntityIds(); entityIds.hasMoreElements(); )
		{
			Entity entity = category.loadEntity((String) entityIds.nextElement());
			if (!entity.getUniqueId().equals(exceptId) && (gender < 0 || ((WildlifeAnimal) entity).getGender() == gender))
			{
				box.addItem(entity.getDisplayName());
				ids.add(entity.getUniqueId());
			}
		}
	}

	private static void select(JComboBox box, Vector ids, String id)
	{
		// indexOf gives -1 for an id that is not listed, and max turns that into 0, the empty
		// choice. A sire id missing from the list therefore shows as empty.
		box.setSelectedIndex(Math.max(0, ids.indexOf(id)));
	}

	private static String selected(JComboBox box, Vector ids)
	{
		// With nothing selected, the index is -1, which becomes 0 and yields "-1".
		return (String) ids.get(Math.max(0, box.getSelectedIndex()));
	}

	/**
	 * Shows the animal in the editor; it is changed in place when saved, so it must not be the one
	 * stored in the category.
	 */
	void setEntity(WildlifeAnimal animal)
	{
		m_entity = animal;
		// m_loading covers the whole load, so the item and document events fired by fill, select
		// and setText do not mark the animal dirty. The lists are filled again on each load, so
		// they follow the current category.
		m_loading = true;
		m_idField.setText(animal.getDisplayName());
		m_nameField.setText(animal.getName());
		// setSelectedIndex rejects an index outside the three items, so gender and horns must lie
		// between 0 and 2.
		m_genderBox.setSelectedIndex(animal.getGender());
		m_hornsBox.setSelectedIndex(animal.getHorns());
		fill(m_breedBox, m_breedIds, "WildlifeBreedCategory", -1, null);
		select(m_breedBox, m_breedIds, animal.getBreed() == null ? "-1" : animal.getBreed().getUniqueId());
		fill(m_ownerBox, m_ownerIds, "OwnerCategory", -1, null);
		select(m_ownerBox, m_ownerIds, animal.getOwner() == null ? "-1" : animal.getOwner().getUniqueId());
		m_birthDateField.setDate(animal.getBirthDate());
		m_raisedBox.setSelected(animal.isRaised());
		fill(m_sireBox, m_sireIds, "WildlifeAnimalCategory", 0, animal.getUniqueId());
		select(m_sireBox, m_sireIds, animal.getSireId());
		fill(m_damBox, m_damIds, "WildlifeAnimalCategory", 1, animal.getUniqueId());
		select(m_damBox, m_damIds, animal.getDamId());
		fill(m_surrogateBox, m_surrogateIds, "WildlifeAnimalCategory", 1, animal.getUniqueId());
		select(m_surrogateBox, m_surrogateIds, animal.getSurrogateDamId());
		// The purebred page loads inside m_loading, so any editor event it fires while loading
		// does not count as an edit.
		showPurebredPage();
		m_eventModel.fireTableDataChanged();
		m_loading = false;
		m_isDirty = false;
		m_saveAction.setEnabled(false);
	}

	/**
	 * Shows the page of the purebred module of the animal's breed, made anew when the module
	 * changes; nothing when the breed has none.
	 */
	void showPurebredPage()
	{
		Breed breed = m_entity.getBreed();
		String className = breed == null ? "" : breed.getPurebredManagerClassName();
		// A page is built once per module class and reused for later animals of the same module;
		// only setEntity is called again for them. An empty class name means the breed has no
		// module, or there is no breed.
		if (!className.equals(m_purebredClassName))
		{
			if (m_purebredPage != null)
			{
				// The old page is unhooked before it is cleaned up, so it can no longer mark this
				// panel dirty.
				m_purebredPage.removeEditorChangeListener(this);
				m_purebredPage.cleanUI();
				m_purebredPage = null;
			}
			m_purebredHolder.removeAll();
			m_purebredClassName = className;
			if (!className.equals(""))
			{
				m_purebredPage = createPurebredManager(className).createEditorPage();
				m_purebredPage.addEditorChangeListener(this);
				m_purebredHolder.add(m_purebredPage, BorderLayout.CENTER);
			}
			m_purebredHolder.revalidate();
			m_purebredHolder.repaint();
		}
		if (m_purebredPage != null)
			m_purebredPage.setEntity(m_entity);
	}

	static PurebredManager createPurebredManager(String className)
	{
		try
		{
			// The manager class needs a constructor without arguments. Reflection failures are
			// wrapped in RanchManagerSystemException, and WildlifeAction shows that error to the
			// user.
			return (PurebredManager) Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException exc)
		{
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_COULD_NOT_LOAD_PUREBRED_MANAGER, "Could not load the purebred manager.", className);
		}
	}

	private static Object instantiate(String className)
	{
		try
		{
			return Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException exc)
		{
			throw new RanchManagerSystemException(RanchManagerSystemException.REASON_COULD_NOT_INSTANTIATE_EVENT_CLASS, "Could not instantiate.", className);
		}
	}

	/**
	 * Validates and stores the edited animal: a new one gets the category's next id and is added,
	 * any other is updated. Shows the validation message and returns false when it is refused.
	 */
	boolean save()
	{
		// The fields are copied into the animal before validation. A refused animal keeps the
		// copied values, and the editor stays dirty.
		m_entity.setDisplayName(m_idField.getText().trim());
		m_entity.setName(m_nameField.getText().trim());
		m_entity.setGender(m_genderBox.getSelectedIndex());
		m_entity.setHorns(m_hornsBox.getSelectedIndex());
		m_entity.setBreed(selected(m_breedBox, m_breedIds));
		m_entity.setOwner(selected(m_ownerBox, m_ownerIds));
		m_entity.setBirthDate(m_birthDateField.getDate());
		m_entity.setRaised(m_raisedBox.isSelected());
		m_entity.setSire(selected(m_sireBox, m_sireIds));
		m_entity.setDam(selected(m_damBox, m_damIds));
		m_entity.setSurrogateDam(selected(m_surrogateBox, m_surrogateIds));
		// The purebred page stores its part in the same animal first; the elk page, for example,
		// saves its pending measurement here.
		if (m_purebredPage != null)
			m_purebredPage.saveEntity();
		DataCategory category = category();
		try
		{
			category.getEntityTypeManager().validateEntity(m_entity);
			// Validation runs before the new id is given, so a refused new animal keeps "-1" and
			// stays new.
			boolean isNew = m_entity.getUniqueId().equals("-1");
			if (isNew)
				m_entity.setUniqueId(category.getNextSequenceNumber());
			// Clean before storing, so the change event reloads the stored animal into the editor.
			m_isDirty = false;
			if (isNew)
				category.addEntity(m_entity);
			else
				category.updateEntity(m_entity);
			// The transaction is named as an add for a new animal and as a save otherwise.
			TransactionManager.commitTransaction(UIConstants.loadString(isNew ? "S_ADD_ANIMAL" : "S_SAVE_ANIMAL_TIP"));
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
	 * Deletes the animal in the editor. An animal still referenced is first force-deleted, which
	 * moves its references to the "Unknown" animal.
	 */
	void delete()
	{
		// An animal that was never stored has nothing to delete, so the editor is simply reset to
		// a new animal.
		if (m_entity.getUniqueId().equals("-1"))
		{
			setEntity(new WildlifeAnimal());
			return;
		}
		if (RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_DELETE_ANIMAL_QUESTION"), false) != JOptionPane.YES_OPTION)
			return;
		DataCategory category = category();
		try
		{
			// The flag is cleared first, so the refresh triggered by the delete event replaces the
			// editor. Refresh loads a new animal when the deleted one can no longer be loaded.
			m_isDirty = false;
			// The category's own stored animal is deleted, not the edited copy.
			WildlifeAnimal stored = (WildlifeAnimal) category.loadEntity(m_entity.getUniqueId());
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
			// The transaction is committed in finally, so it runs whether the delete succeeded or
			// was refused.
			TransactionManager.commitTransaction(UIConstants.loadString("S_DELETE_ANIMAL_TIP"));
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
		// Yes saves, and the save's result is returned. No clears the flag and reloads the stored
		// copy through refresh, dropping the edits. Cancel, or closing the dialog, returns false.
		int answer = forceSave ? JOptionPane.YES_OPTION : RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_SAVE_ANIMAL"));
		if (answer == JOptionPane.YES_OPTION)
			return save();
		if (answer == JOptionPane.NO_OPTION)
		{
			m_isDirty = false;
			refresh();
			return true;
		}
		return false;
	}

	/**
	 * Lists the animals in the herd in the year: those born in it and those in the herd on its
	 * first day. Reloads the shown animal unless it has unsaved edits (a new animal when it is
	 * gone) and selects it.
	 */
	void refresh()
	{
		// Builds day 1 of month 1 of m_year. An animal born in that year, or managed on that day,
		// is listed.
		Date firstDay = new Date();
		firstDay.setYear(m_year);
		firstDay.setMonth(1);
		firstDay.setDay(1);
		m_animals.removeAllElements();
		DataCategory category = category();
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); )
		{
			WildlifeAnimal animal = (WildlifeAnimal) category.loadEntity((String) ids.nextElement());
			if (animal.getBirthDate().getYear() == m_year || animal.isManagedOn(firstDay))
				m_animals.add(animal);
		}
		// m_selecting covers the structure change, which clears the table selection, so
		// animalChosen does not treat the change as a user choice. The structure change also makes
		// the table read the column names again.
		m_selecting = true;
		m_herdModel.fireTableStructureChanged();
		m_selecting = false;
		if (!m_isDirty)
		{
			// m_entity is null on the first call from the constructor, which starts with a new
			// animal.
			String id = m_entity == null ? "-1" : m_entity.getUniqueId();
			try
			{
				// The editor gets a clone, so unsaved edits never touch the animal stored in the
				// category.
				setEntity(id.equals("-1") ? new WildlifeAnimal() : (WildlifeAnimal) category.loadEntity(id).cloneEntity());
			}
			catch (RanchManagerSystemException exc)
			{
				setEntity(new WildlifeAnimal());
			}
		}
		// Selects the shown animal's row again. A new animal's id "-1" matches no row, so nothing
		// is left selected.
		select(m_entity.getUniqueId());
	}

	private void select(String animalId)
	{
		m_selecting = true;
		m_herdTable.clearSelection();
		for (int row = 0; row < m_animals.size(); row++)
		{
			if (((WildlifeAnimal) m_animals.get(row)).getUniqueId().equals(animalId))
				m_herdTable.setRowSelectionInterval(row, row);
		}
		m_selecting = false;
	}

	/**
	 * Choosing an animal in the table first saves or drops the pending edits; when the user stays,
	 * the selection goes back.
	 */
	private void animalChosen()
	{
		int row = m_herdTable.getSelectedRow();
		// Ignores the selection changes the panel makes itself, and the cleared selection.
		if (m_selecting || row < 0)
			return;
		WildlifeAnimal animal = (WildlifeAnimal) m_animals.get(row);
		// Clicking the animal already shown does not prompt or reload it.
		if (animal.getUniqueId().equals(m_entity.getUniqueId()))
			return;
		if (saveOrCancel(false))
			setEntity((WildlifeAnimal) animal.cloneEntity());
		// Runs whether the user moved on or stayed. When the user stays, this puts the selection
		// back on the animal still in the editor.
		select(m_entity.getUniqueId());
	}

	private void changed()
	{
		if (m_loading)
			return;
		m_isDirty = true;
		m_saveAction.setEnabled(true);
	}

	public void editorChanged(EditorChangeEvent event)
	{
		changed();
	}

	public void insertUpdate(DocumentEvent event)
	{
		changed();
	}

	public void removeUpdate(DocumentEvent event)
	{
		changed();
	}

	public void changedUpdate(DocumentEvent event)
	{
		changed();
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

	/**
	 * Only animal changes refresh the herd. Refresh leaves a dirty editor alone, so unsaved edits
	 * survive changes made elsewhere.
	 */
	private void entityChanged(EntityChangeEvent event)
	{
		if (event.getEntity() instanceof WildlifeAnimal)
			refresh();
	}

	public void yearSelectionChanged(YearSelectionEvent event)
	{
		// The event carries the year as a string.
		m_year = Integer.parseInt(event.getYear());
		refresh();
	}

	/**
	 * Opens the editor the event names; OK puts its fields into the event, and a new event is
	 * added to the animal. True when the event was taken.
	 */
	boolean editEvent(AnimalEvent event, boolean isNew)
	{
		// The editor class is named by the event itself and gets the event and the animal. The
		// event's fields change only on OK, and a new event is inserted only then, so cancelling a
		// new event leaves the animal unchanged.
		AnimalEventEditor editor = (AnimalEventEditor) instantiate(event.getEditorClassName());
		editor.setEvent(event, m_entity);
		if (JOptionPane.showConfirmDialog(this, editor, event.getEventType(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return false;
		editor.saveEvent();
		if (isNew)
			m_entity.insertEvent(event);
		m_eventModel.fireTableDataChanged();
		changed();
		return true;
	}

	/**
	 * The animal's events, by date.
	 */
	AnimalEvent[] events()
	{
		AnimalEvent[] events = m_entity.getAnimalEventData();
		// isBefore is tried both ways, so events with equal dates compare as 0 and keep their
		// order in the stable object sort. The event table and both event actions index this same
		// order, so table row n is events()[n].
		Arrays.sort(events, (first, second) -> first.getEventDate().isBefore(second.getEventDate()) ? -1 : second.getEventDate().isBefore(first.getEventDate()) ? 1 : 0);
		return events;
	}

	/**
	 * The animal's report: its details, its events and the segments of its breed's purebred module.
	 */
	Vector getReportSegments(WildlifeAnimal animal)
	{
		// The report has a header, a note dated at birth with the details, one note per event in
		// the animal's own order and then the module's segments. Attribute texts are read for
		// m_year.
		Vector segments = new Vector();
		segments.add(new HeaderSegment(UIConstants.loadString("S_WILDLIFE_ANIMAL_LABEL") + ": " + animal.getDisplayName()));
		StringBuffer details = new StringBuffer();
		int[] attributes = { 1, 9, 14, 13, 28, 10, 11, 12 };
		WildlifeAnimalTypeManager manager = (WildlifeAnimalTypeManager) category().getEntityTypeManager();
		for (int idx = 0; idx < attributes.length; idx++)
			details.append(manager.getAttributeName(attributes[idx])).append(": ").append(animal.getAttributeText(attributes[idx], m_year)).append('\n');
		segments.add(new NoteSegment(note(animal.getBirthDate(), animal.getDisplayName(), details.toString())));
		AnimalEvent[] events = animal.getAnimalEventData();
		for (int idx = 0; idx < events.length; idx++)
			segments.add(new NoteSegment(note(events[idx].getEventDate(), events[idx].getEventType(), (events[idx].getDescription() + " " + events[idx].getAdditionalPrintData()).trim())));
		Breed breed = animal.getBreed();
		// A fresh manager is created for each report, separate from the one behind the editor
		// page.
		if (breed != null && !breed.getPurebredManagerClassName().equals(""))
			segments.addAll(Arrays.asList(createPurebredManager(breed.getPurebredManagerClassName()).createReportSegments(animal)));
		return segments;
	}

	private static JournalEntry note(Date date, String subject, String text)
	{
		JournalEntry entry = new JournalEntry();
		entry.setDate(date);
		entry.setSubject(subject);
		entry.setText(text);
		return entry;
	}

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
		// Undoes the registrations made in the constructor and in showPurebredPage; afterwards the
		// panel no longer follows data or year changes.
		RanchManagerDataModel.getInstance().removeEntityChangeListener(this);
		RanchManagerApplication.getApplicationFrame().removeYearSelectionListener(this);
		if (m_purebredPage != null)
		{
			m_purebredPage.removeEditorChangeListener(this);
			m_purebredPage.cleanUI();
		}
		removeAll();
	}

	/**
	 * An editor button's action: its icon from the main window, its tip from the wildlife texts;
	 * failures are logged and shown.
	 */
	abstract class WildlifeAction extends AbstractAction
	{
		WildlifeAction(String imageKey, String tipKey)
		{
			// With an image key the button shows only the icon, and the text is used as its tip.
			// Without one, the tip text becomes the label, which is how the event buttons show
			// text.
			super(imageKey == null ? UIConstants.loadString(tipKey) : "", imageKey == null ? null : UIMainConstants.loadImage(imageKey));
			putValue(Action.SHORT_DESCRIPTION, UIConstants.loadString(tipKey));
		}

		public void actionPerformed(ActionEvent event)
		{
			try
			{
				// Catching every Throwable turns any failure in perform, including reflection
				// errors from instantiate, into a logged error dialog.
				perform();
			}
			catch (Throwable exc)
			{
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}

		abstract void perform();
	}

	WildlifeAction m_newAction = new WildlifeAction("I_NEW", "S_NEW_ANIMAL_TIP")
	{
		void perform()
		{
			// Pending edits are settled first. select("-1") then clears the table selection,
			// because no row has that id.
			if (saveOrCancel(false))
			{
				setEntity(new WildlifeAnimal());
				select("-1");
				m_idField.requestFocus();
			}
		}
	};

	WildlifeAction m_deleteAction = new WildlifeAction("I_DELETE", "S_DELETE_ANIMAL_TIP")
	{
		void perform()
		{
			delete();
		}
	};

	WildlifeAction m_saveAction = new WildlifeAction("I_SAVE", "S_SAVE_ANIMAL_TIP")
	{
		void perform()
		{
			// The result is not needed here, because save shows its own validation message.
			save();
		}
	};

	WildlifeAction m_printAction = new WildlifeAction("I_PRINT", "S_PRINT_ANIMAL_TIP")
	{
		void perform()
		{
			// Pending edits are settled first, and an animal that was never stored is not printed.
			if (saveOrCancel(false) && !m_entity.getUniqueId().equals("-1"))
				new Report(getReportSegments(m_entity)).print();
		}
	};

	WildlifeAction m_addEventAction = new WildlifeAction(null, "S_ADD_EVENT")
	{
		void perform()
		{
			// The box index picks the event class, because the box was filled in EVENT_CLASSES
			// order.
			editEvent((AnimalEvent) instantiate(EVENT_CLASSES[m_eventTypeBox.getSelectedIndex()].getName()), true);
		}
	};

	WildlifeAction m_editEventAction = new WildlifeAction(null, "S_EDIT_EVENT")
	{
		void perform()
		{
			// The selected row is an index into the date-sorted events, the same order the table
			// shows.
			if (m_eventTable.getSelectedRow() >= 0)
				editEvent(events()[m_eventTable.getSelectedRow()], false);
		}
	};

	WildlifeAction m_deleteEventAction = new WildlifeAction(null, "S_DELETE_EVENT")
	{
		void perform()
		{
			if (m_eventTable.getSelectedRow() >= 0)
			{
				m_entity.deleteEvent(events()[m_eventTable.getSelectedRow()]);
				m_eventModel.fireTableDataChanged();
				changed();
			}
		}
	};

	/** The kinds of event the user can add. */
	static final Class[] EVENT_CLASSES = { AnimalDeathEvent.class, AnimalCalvedEvent.class, AnimalDraftedEvent.class };

	/** The animals of the herd table, in the category's order. */
	private Vector m_animals = new Vector();
	/**
	 * Column names come from the type manager by attribute number, and cell texts are read for
	 * m_year.
	 */
	AbstractTableModel m_herdModel = new AbstractTableModel()
	{
		public int getRowCount()
		{
			return m_animals.size();
		}

		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		public String getColumnName(int column)
		{
			return category().getEntityTypeManager().getAttributeName(COLUMNS[column]);
		}

		public Object getValueAt(int row, int column)
		{
			return ((WildlifeAnimal) m_animals.get(row)).getAttributeText(COLUMNS[column], m_year);
		}
	};
	JTable m_herdTable = new JTable(m_herdModel);

	AbstractTableModel m_eventModel = new AbstractTableModel()
	{
		public int getRowCount()
		{
			// m_entity is null until the first setEntity, so the table is empty then.
			return m_entity == null ? 0 : m_entity.getAnimalEventData().length;
		}

		public int getColumnCount()
		{
			return 3;
		}

		public String getColumnName(int column)
		{
			return UIConstants.loadString(new String[] { "S_EVENT_DATE_LABEL", "S_EVENT_TYPE_LABEL", "S_DESCRIPTION_LABEL" }[column]);
		}

		public Object getValueAt(int row, int column)
		{
			// events() is sorted again for each cell, so the rows always follow date order.
			AnimalEvent event = events()[row];
			switch (column)
			{
				case 0:
					return RanchCalculator.getDateString(event.getEventDate());
				case 1:
					return event.getEventType();
				default:
					return (event.getDescription() + " " + event.getAdditionalPrintData()).trim();
			}
		}
	};
	JTable m_eventTable = new JTable(m_eventModel);
	JComboBox m_eventTypeBox = new JComboBox();

	JTabbedPane m_tabs = new JTabbedPane();
	JTextField m_idField = new JTextField(15);
	JTextField m_nameField = new JTextField(15);
	JComboBox m_genderBox = new JComboBox();
	JComboBox m_hornsBox = new JComboBox();
	JComboBox m_breedBox = new JComboBox();
	JComboBox m_ownerBox = new JComboBox();
	DateEntryField m_birthDateField = new DateEntryField();
	JCheckBox m_raisedBox = new JCheckBox();
	JComboBox m_sireBox = new JComboBox();
	JComboBox m_damBox = new JComboBox();
	JComboBox m_surrogateBox = new JComboBox();
	/**
	 * Each ids vector runs parallel to its combo box and is kept in step by fill.
	 */
	private Vector m_breedIds = new Vector();
	private Vector m_ownerIds = new Vector();
	private Vector m_sireIds = new Vector();
	private Vector m_damIds = new Vector();
	private Vector m_surrogateIds = new Vector();
	JPanel m_purebredHolder = new JPanel(new BorderLayout());
	PurebredEditorPage m_purebredPage = null;
	/**
	 * An empty name means no purebred page is shown.
	 */
	private String m_purebredClassName = "";

	private WildlifeAnimal m_entity = null;
	/**
	 * The herd year, taken from the main window and then from each year selection event.
	 */
	private int m_year = 0;
	/**
	 * Set by any user edit and cleared by a load or a save. While set, refresh keeps the editor's
	 * animal and saveOrCancel asks before it is left.
	 */
	private boolean m_isDirty = false;
	/**
	 * Set only while setEntity fills the fields, so that changed ignores the events this causes.
	 */
	private boolean m_loading = false;
	/** True while the panel itself changes the table selection. */
	private boolean m_selecting = false;
}

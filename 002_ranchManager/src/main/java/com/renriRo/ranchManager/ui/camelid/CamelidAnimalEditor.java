package com.renriRo.ranchManager.ui.camelid;

import com.renriRo.ranchManager.data.camelid.AnimalEvent;
import com.renriRo.ranchManager.data.camelid.CamelidAnimal;
import com.renriRo.ranchManager.data.camelid.InitialAnimalEvent;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerQuestionDialog;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
* Edits one camelid (a new one or a copy of a stored one): its fields and its events, of which
* a chosen one can be removed. Save stores it (a new animal gets its initial event on its birth
* date), Delete deletes it, Close goes back to the herd table. Each save or delete is one
* undoable transaction.
*/
public class CamelidAnimalEditor extends JPanel {

	public CamelidAnimalEditor(CamelidAnimalPanel panel) {
		super(new BorderLayout());
		m_panel = panel;
		// The box index is stored as the code on save, so item order must follow codes 0 to 2.
		for (int code = 0; code < 3; code++) {
			m_genderBox.addItem(UIConstants.loadString("S_GENDER_" + code));
			m_hornsBox.addItem(UIConstants.loadString("S_HORNS_" + code));
			}
		// Status codes 0 to 3, stored the same way as the selected index.
		for (int code = 0; code < 4; code++) {
			m_statusBox.addItem(UIConstants.loadString("S_STATUS_" + code));
			}
		JPanel fields = new JPanel(new GridLayout(0, 2, 5, 2));
		String[] labels = { "S_ID_LABEL", "S_NAME_LABEL", "S_GENDER_LABEL", "S_BREED_LABEL", "S_HORNS_LABEL", "S_STATUS_LABEL",
			"S_BIRTH_DATE_LABEL", "S_RAISED_LABEL", "S_WEANING_DATE_LABEL", "S_YEARLING_DATE_LABEL", "S_SIRE_LABEL", "S_DAM_LABEL",
			"S_SURROGATE_DAM_LABEL", "S_OWNER_TITLE" };
		// Labels and values pair by position; both arrays must keep the same length and order.
		java.awt.Component[] values = { m_idValue, m_nameValue, m_genderBox, m_breedBox, m_hornsBox, m_statusBox, m_birthDateValue,
			m_raisedValue, m_weaningDateValue, m_yearlingDateValue, m_sireBox, m_damBox, m_surrogateDamBox, m_ownerBox };
		for (int index = 0; index < labels.length; index++) {
			fields.add(new JLabel(UIConstants.loadString(labels[index])));
			fields.add(values[index]);
			}
		JPanel events = new JPanel(new BorderLayout());
		events.add(new JLabel(UIConstants.loadString("S_EVENTS_TITLE")), BorderLayout.NORTH);
		events.add(new JScrollPane(m_eventTable), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		addButton(buttons, "S_DELETE_EVENT_TIP", () -> deleteEvent());
		addButton(buttons, "S_SAVE_BUTTON", () -> save());
		addButton(buttons, "S_DELETE_BUTTON", () -> delete());
		addButton(buttons, "S_CLOSE_EDITOR", () -> m_panel.showView(null));
		add(fields, BorderLayout.NORTH);
		add(events, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		// Starts with a blank new animal so the boxes and the event table have something to show.
		setAnimal(new CamelidAnimal());
		}

	/**
	* A button running the task; failures are logged and shown.
	*/
	private void addButton(JPanel buttons, String labelKey, Runnable task) {
		JButton button = new JButton(UIConstants.loadString(labelKey));
		// Throwable is caught so any failure of a task ends in a logged, shown error.
		button.addActionListener(e -> {
			try {
				task.run();
				}
			catch (Throwable exc) {
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
				}
			});
		buttons.add(button);
		}

	/**
	* Shows the animal; it is changed in place when saved, so it must not be a stored one.
	*/
	void setAnimal(CamelidAnimal animal) {
		m_animal = animal;
		m_idValue.setText(animal.getDisplayName());
		m_nameValue.setText(animal.getName());
		m_genderBox.setSelectedIndex(animal.getGender());
		m_hornsBox.setSelectedIndex(animal.getHorns());
		m_statusBox.setSelectedIndex(animal.getStatus());
		m_raisedValue.setSelected(animal.isRaised());
		// Dates are cloned so editing a field does not change the animal before save.
		m_birthDateValue.setDate(animal.getBirthDate().cloneDate());
		m_weaningDateValue.setDate(animal.getWeaningDate().cloneDate());
		m_yearlingDateValue.setDate(animal.getYearlingDate().cloneDate());
		// Boxes are filled before select, since select looks for the id among the items.
		fill(m_breedBox, "CamelidBreedCategory", null);
		fill(m_ownerBox, "OwnerCategory", null);
		// The animal leaves itself out of its own sire and dam boxes.
		fill(m_sireBox, "CamelidAnimalCategory", animal.getUniqueId());
		fill(m_damBox, "CamelidAnimalCategory", animal.getUniqueId());
		fill(m_surrogateDamBox, "CamelidAnimalCategory", animal.getUniqueId());
		select(m_breedBox, animal.getBreed());
		select(m_ownerBox, animal.getOwner());
		select(m_sireBox, animal.getSire());
		select(m_damBox, animal.getDam());
		select(m_surrogateDamBox, animal.getSurrogateDam());
		// The event table reads m_animal directly, so it must be told the animal changed.
		m_eventModel.fireTableDataChanged();
		}

	/**
	* Shows the stored animal again (a new one when it is gone); a new animal stays as it is.
	*/
	void reload() {
		// "-1" marks a new, unsaved animal; there is nothing stored to reload.
		if (m_animal.getUniqueId().equals("-1")) {
			return;
			}
		try {
			// A copy, so edits stay out of the stored animal until saved.
			setAnimal((CamelidAnimal) CamelidAnimalPanel.category().loadEntity(m_animal.getUniqueId()).cloneEntity());
			}
		catch (RanchManagerSystemException exc) {
			// The stored animal is gone; the editor falls back to a new one.
			setAnimal(new CamelidAnimal());
			}
		}

	/**
	* Validates and stores the edited animal: a new one gets the category's next id and its
	* initial event, and is added; any other is updated. Shows the validation message and returns
	* false when it is refused.
	*/
	boolean save() {
		// Every field is copied into m_animal before validation, so a refused save leaves the
		// edited values in it.
		m_animal.setDisplayName(m_idValue.getText().trim());
		m_animal.setName(m_nameValue.getText().trim());
		m_animal.setGender(m_genderBox.getSelectedIndex());
		m_animal.setHorns(m_hornsBox.getSelectedIndex());
		m_animal.setStatus(m_statusBox.getSelectedIndex());
		m_animal.setRaised(m_raisedValue.isSelected());
		m_animal.setBirthDate(m_birthDateValue.getDate().cloneDate());
		m_animal.setWeaningDate(m_weaningDateValue.getDate().cloneDate());
		m_animal.setYearlingDate(m_yearlingDateValue.getDate().cloneDate());
		m_animal.setBreed(selectedId(m_breedBox));
		m_animal.setOwner(selectedId(m_ownerBox));
		m_animal.setSire(selectedId(m_sireBox));
		m_animal.setDam(selectedId(m_damBox));
		m_animal.setSurrogateDam(selectedId(m_surrogateDamBox));
		DataCategory category = CamelidAnimalPanel.category();
		try {
			// Validation comes before an id is taken, so a refused new animal uses no sequence
			// number.
			category.getEntityTypeManager().validateEntity(m_animal);
			boolean isNew = m_animal.getUniqueId().equals("-1");
			if (isNew) {
				// From here on the animal no longer counts as new ("-1").
				m_animal.setUniqueId(category.getNextSequenceNumber());
				InitialAnimalEvent initial = new InitialAnimalEvent();
				// The initial event gets a copy of the birth date just set.
				initial.setEventDate(m_animal.getBirthDate().cloneDate());
				m_animal.insertEvent(initial);
				category.addEntity(m_animal);
				}
			else {
				category.updateEntity(m_animal);
				}
			// One commit per save makes the whole save one undo step, named by the tip.
			TransactionManager.commitTransaction(UIConstants.loadString(isNew ? "S_NEW_ANIMAL_TIP" : "S_SAVE_ANIMAL_TIP"));
			// The editor shows a copy of what was stored, with the new id and events.
			setAnimal((CamelidAnimal) category.loadEntity(m_animal.getUniqueId()).cloneEntity());
			return true;
			}
		catch (EntityValidationException exc) {
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
			return false;
			}
		}

	/**
	* Deletes the animal in the editor after asking. An animal other animals refer to is first
	* force-deleted, which moves those references to the "Unknown" animal.
	*/
	void delete() {
		// An unsaved animal is only cleared; nothing is asked or stored.
		if (m_animal.getUniqueId().equals("-1")) {
			setAnimal(new CamelidAnimal());
			return;
			}
		if (RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_DELETE_ANIMAL_QUESTION"), false) != JOptionPane.YES_OPTION) {
			return;
			}
		DataCategory category = CamelidAnimalPanel.category();
		try {
			// The stored animal, not the editor's copy, is counted and deleted.
			CamelidAnimal stored = (CamelidAnimal) category.loadEntity(m_animal.getUniqueId());
			// A count above zero means other animals refer to this one.
			if (stored.getCount() > 0) {
				category.getEntityTypeManager().forceDelete(stored.getUniqueId());
				}
			category.deleteEntity(stored);
			setAnimal(new CamelidAnimal());
			m_panel.showView(null);
			}
		catch (EntityValidationException exc) {
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
			}
		finally {
			// Runs in finally, so changes made before a refusal or a failure, such as a force
			// delete, are still committed as one step.
			TransactionManager.commitTransaction(UIConstants.loadString("S_DELETE_ANIMAL_TIP"));
			}
		}

	/**
	* Removes the chosen event from the animal in the editor; Save stores the change.
	*/
	void deleteEvent() {
		int row = m_eventTable.getSelectedRow();
		// With no row selected the row is -1 and nothing happens.
		if (row >= 0) {
			// Rows follow the getAnimalEventData order, the same order the event table shows.
			m_animal.deleteEvent(m_animal.getAnimalEventData()[row]);
			m_eventModel.fireTableDataChanged();
			}
		}

	/**
	* Puts an empty item and the category's entities, by name, in the box; an animal leaves
	* itself out.
	*/
	private static void fill(JComboBox box, String categoryId, String ownId) {
		box.removeAllItems();
		// Index 0 is the empty "-1" item that stands for none; select and selectedId depend on it.
		box.addItem(new Item("-1", ""));
		Vector items = new Vector();
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId);
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); ) {
			String id = (String) ids.nextElement();
			// A null ownId leaves nothing out.
			if (!id.equals(ownId)) {
				items.add(new Item(id, category.getEntityDisplayName(id)));
				}
			}
		// Sorted by shown name, ignoring case.
		items.sort((a, b) -> a.toString().compareToIgnoreCase(b.toString()));
		for (int index = 0; index < items.size(); index++) {
			box.addItem(items.get(index));
			}
		}

	private static void select(JComboBox box, Entity entity) {
		// Falls back to the empty item when the entity is null or not found.
		box.setSelectedIndex(0);
		// Starts at 1 to skip the empty item; if ids repeat, the last match wins.
		for (int index = 1; entity != null && index < box.getItemCount(); index++) {
			if (((Item) box.getItemAt(index)).m_id.equals(entity.getUniqueId())) {
				box.setSelectedIndex(index);
				}
			}
		}

	private static String selectedId(JComboBox box) {
		// An empty box gives "-1", the same as the empty item.
		return box.getSelectedItem() == null ? "-1" : ((Item) box.getSelectedItem()).m_id;
		}

	/**
	* An entity in a box: its id, shown by its name.
	*/
	static class Item {
		Item(String id, String text) {
			m_id = id;
			m_text = text;
			}

		public String toString() {
			return m_text;
			}

		String m_id;
		String m_text;
		}

	/**
	* The events of the animal in the editor, one a row.
	*/
	class EventTableModel extends AbstractTableModel {
		public int getRowCount() {
			return m_animal.getAnimalEventData().length;
			}

		public int getColumnCount() {
			return EVENT_COLUMNS.length;
			}

		public String getColumnName(int column) {
			return UIConstants.loadString(EVENT_COLUMNS[column]);
			}

		public Object getValueAt(int row, int column) {
			AnimalEvent event = m_animal.getAnimalEventData()[row];
			switch (column) {
			case 0:
				// A date with year 0 is unset and shows as empty.
				return event.getEventDate().getYear() == 0 ? "" : RanchCalculator.getDateString(event.getEventDate());
			case 1:
				return event.getEventType();
			case 2:
				return event.getAdditionalPrintData();
			// Column 3, and any other, shows the description.
			default:
				return event.getDescription();
				}
			}
		}

	private static final String[] EVENT_COLUMNS = { "S_EVENT_DATE_LABEL", "S_EVENT_TYPE_LABEL", "S_EVENT_DETAILS_LABEL", "S_DESCRIPTION_LABEL" };

	private CamelidAnimalPanel m_panel;
	CamelidAnimal m_animal = new CamelidAnimal();
	JTextField m_idValue = new JTextField(12);
	JTextField m_nameValue = new JTextField(12);
	JComboBox m_genderBox = new JComboBox();
	JComboBox m_breedBox = new JComboBox();
	JComboBox m_hornsBox = new JComboBox();
	JComboBox m_statusBox = new JComboBox();
	JCheckBox m_raisedValue = new JCheckBox();
	DateEntryField m_birthDateValue = new DateEntryField();
	DateEntryField m_weaningDateValue = new DateEntryField();
	DateEntryField m_yearlingDateValue = new DateEntryField();
	JComboBox m_sireBox = new JComboBox();
	JComboBox m_damBox = new JComboBox();
	JComboBox m_surrogateDamBox = new JComboBox();
	JComboBox m_ownerBox = new JComboBox();
	EventTableModel m_eventModel = new EventTableModel();
	JTable m_eventTable = new JTable(m_eventModel);
	}

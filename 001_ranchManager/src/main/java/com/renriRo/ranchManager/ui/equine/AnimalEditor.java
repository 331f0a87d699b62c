/*
 * The constructor builds the widgets and calls fill, which copies the horse into them; save later
 * copies them back into the same EquineAnimal object before validating it. The table rows come
 * from m_events, a date-sorted copy of the horse's events that listEvents rebuilds after each
 * insert, edit or delete, so a selected table row indexes m_events directly. Each event names the
 * editor class that edits it, and that class is created by reflection. Text and number fields are
 * created on first use and kept by column id, so layout, fill and save all work on the same
 * instances. The combo boxes hold EntityItem values, where the id "-1" means none.
 */
package com.renriRo.ranchManager.ui.equine;

import com.renriRo.ranchManager.data.equine.AnimalEvent;
import com.renriRo.ranchManager.data.equine.EquineAnimal;
import com.renriRo.ranchManager.data.equine.InitialAnimalEvent;
import com.renriRo.ranchManager.data.equine.ShowAnimalEvent;
import com.renriRo.ranchManager.data.equine.TrainAnimalEvent;
import com.renriRo.ranchManager.data.equine.TreatAnimalEvent;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.AddNoteDialog;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.EntityItem;
import com.renriRo.ranchManager.utils.LabelledComponentHelper;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * Adds or edits a horse: the fields EquineAnimalTypeManager validates and shows, and the horse's
 * events, which are added (show, training or treatment), edited in the event's own editor and
 * deleted here, and notes. OK validates and stores the horse as one undoable transaction; a
 * refused horse shows the type manager's message and the editor stays open.
 */
public class AnimalEditor extends JDialog
{
	public AnimalEditor(EquineAnimal animal)
	{
		// A unique id of "-1" marks a horse not yet stored; save applies the same test to decide
		// between adding and updating.
		super(RanchManagerApplication.getApplicationFrame(), UIConstants.loadString(animal.getUniqueId().equals("-1") ? "S_NEW_HORSE" : "S_EDIT_HORSE"), true);
		m_animal = animal;
		EntityTypeManager manager = EquineAnimalPanel.category().getEntityTypeManager();
		// The empty item at index 0 shifts every gender by one: gender -1 shows the blank item,
		// gender 0 shows index 1 (the male label), and so on; fill and save both rely on this
		// offset.
		m_genderBox.addItem("");
		m_genderBox.addItem(UIConstants.loadString("S_GENDER_MALE"));
		m_genderBox.addItem(UIConstants.loadString("S_GENDER_FEMALE"));
		m_genderBox.addItem(UIConstants.loadString("S_GENDER_OTHER"));

		// The labels are the type manager's attribute names, looked up by numeric column id, and
		// layoutComponent places the pairs in this order.
		Vector pairs = new Vector();
		pairs.add(pair(manager.getAttributeName(0), m_displayNameField));
		pairs.add(pair(manager.getAttributeName(1), m_nameField));
		pairs.add(pair(manager.getAttributeName(9), m_genderBox));
		pairs.add(pair(manager.getAttributeName(13), m_breedBox));
		pairs.add(pair(manager.getAttributeName(15), m_birthDateField));
		pairs.add(pair(UIConstants.loadString("S_RAISED_LABEL"), m_raisedBox));
		pairs.add(pair(manager.getAttributeName(10), m_sireBox));
		pairs.add(pair(manager.getAttributeName(11), m_damBox));
		pairs.add(pair(manager.getAttributeName(12), m_surrogateDamBox));
		pairs.add(pair(manager.getAttributeName(28), m_ownerBox));
		pairs.add(pair(manager.getAttributeName(39), m_breederBox));
		pairs.add(pair(manager.getAttributeName(20), m_weaningDateField));
		pairs.add(pair(manager.getAttributeName(22), m_yearlingDateField));
		pairs.add(pair(manager.getAttributeName(41), m_purchaseDateField));
		pairs.add(pair(manager.getAttributeName(43), m_saleDateField));
		// field() creates each text field on first call, so the instances placed here are the ones
		// fill and save use later.
		for (int idx = 0; idx < EquineAnimal.NUMBER_COLUMNS.length; idx++)
			pairs.add(pair(manager.getAttributeName(EquineAnimal.NUMBER_COLUMNS[idx]), field(EquineAnimal.NUMBER_COLUMNS[idx])));
		for (int idx = 0; idx < EquineAnimal.TEXT_COLUMNS.length; idx++)
			pairs.add(pair(manager.getAttributeName(EquineAnimal.TEXT_COLUMNS[idx]), field(EquineAnimal.TEXT_COLUMNS[idx])));
		JPanel fields = new JPanel(new RanchManagerGridBagLayout());
		LabelledComponentHelper.layoutComponent(fields, pairs, 0, 0);
		// fill runs before pack, so the combo boxes already hold their entities when the dialog is
		// sized.
		fill();

		JPanel events = new JPanel(new BorderLayout());
		// With a fixed viewport size, many events make the table scroll instead of making the
		// dialog grow.
		m_eventTable.setPreferredScrollableViewportSize(new java.awt.Dimension(500, 100));
		events.add(new JScrollPane(m_eventTable), BorderLayout.CENTER);
		JPanel eventButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Each button runs its step through button(), which catches and shows any failure,
		// including the ReflectiveOperationException that addEvent and editSelectedEvent may
		// throw.
		eventButtons.add(button("S_ADD_SHOW", () -> addEvent(new ShowAnimalEvent())));
		eventButtons.add(button("S_ADD_TRAINING", () -> addEvent(new TrainAnimalEvent())));
		eventButtons.add(button("S_ADD_TREATMENT", () -> addEvent(new TreatAnimalEvent())));
		eventButtons.add(button("S_EDIT_EVENT", () -> editSelectedEvent()));
		eventButtons.add(button("S_DELETE_EVENT", () -> deleteSelectedEvent()));
		eventButtons.add(button("S_ADD_NOTE", () -> addNote()));
		events.add(eventButtons, BorderLayout.SOUTH);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton(UIMainConstants.loadString("S_OK"));
		ok.addActionListener(e -> save());
		buttons.add(ok);
		JButton cancel = new JButton(UIMainConstants.loadString("S_CANCEL"));
		// Cancel does not write the widgets back, but events added, edited or deleted and notes
		// added have already changed m_animal in place.
		cancel.addActionListener(e -> dispose());
		buttons.add(cancel);

		JPanel content = new JPanel(new BorderLayout());
		content.add(fields, BorderLayout.NORTH);
		content.add(events, BorderLayout.CENTER);
		getContentPane().add(new JScrollPane(content), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Shows the horse in the fields and lists its events by date.
	 */
	private void fill()
	{
		// A display name equal to the name is shown empty, so the field only ever shows a name
		// that differs from it.
		m_displayNameField.setText(m_animal.getDisplayName().equals(m_animal.getName()) ? "" : m_animal.getDisplayName());
		m_nameField.setText(m_animal.getName());
		m_genderBox.setSelectedIndex(m_animal.getGender() + 1);
		fillEntities(m_breedBox, "EquineBreedCategory", m_animal.getBreedId(), null);
		// The horse itself is left out of the sire, dam and surrogate dam boxes, so it cannot be
		// chosen as its own parent.
		fillEntities(m_sireBox, "EquineAnimalCategory", m_animal.getSireId(), m_animal);
		fillEntities(m_damBox, "EquineAnimalCategory", m_animal.getDamId(), m_animal);
		fillEntities(m_surrogateDamBox, "EquineAnimalCategory", m_animal.getSurrogateDamId(), m_animal);
		fillEntities(m_ownerBox, "OwnerCategory", m_animal.getOwnerId(), null);
		fillEntities(m_breederBox, "OwnerCategory", m_animal.getBreederId(), null);
		m_raisedBox.setSelected(m_animal.isRaised());
		m_birthDateField.setDate(m_animal.getBirthDate());
		m_weaningDateField.setDate(m_animal.getWeaningDate());
		m_yearlingDateField.setDate(m_animal.getYearlingDate());
		m_purchaseDateField.setDate(m_animal.getPurchaseDate());
		m_saleDateField.setDate(m_animal.getSaleDate());
		for (int idx = 0; idx < EquineAnimal.TEXT_COLUMNS.length; idx++)
			field(EquineAnimal.TEXT_COLUMNS[idx]).setText(m_animal.getText(EquineAnimal.TEXT_COLUMNS[idx]));
		for (int idx = 0; idx < EquineAnimal.NUMBER_COLUMNS.length; idx++)
		{
			double value = m_animal.getNumber(EquineAnimal.NUMBER_COLUMNS[idx]);
			// Zero shows as an empty field, and other values use at most two decimals: 12.5 shows
			// "12.5", 3.0 shows "3" and 1.234 shows "1.23".
			field(EquineAnimal.NUMBER_COLUMNS[idx]).setText(value == 0 ? "" : NUMBER.format(value));
		}
		listEvents();
	}

	void listEvents()
	{
		// The new Vector copies the elements, so sorting it does not reorder the horse's own event
		// array.
		m_events = new Vector(Arrays.asList(m_animal.getAnimalEventData()));
		// The events are ordered by comparing the text of their dates.
		m_events.sort((a, b) -> ((AnimalEvent)a).getEventDate().toString().compareTo(((AnimalEvent)b).getEventDate().toString()));
		m_eventModel.fireTableDataChanged();
	}

	/**
	 * Validates and stores the horse: a new one gets the category's next id and its initial
	 * event, dated at its birth, and is added; any other is updated.
	 */
	void save()
	{
		m_animal.setDisplayName(m_displayNameField.getText().trim());
		m_animal.setName(m_nameField.getText().trim());
		// Index 0, the empty item, stores gender -1.
		m_animal.setGender(m_genderBox.getSelectedIndex() - 1);
		m_animal.setBreed(selectedId(m_breedBox));
		m_animal.setSire(selectedId(m_sireBox));
		m_animal.setDam(selectedId(m_damBox));
		m_animal.setSurrogateDam(selectedId(m_surrogateDamBox));
		m_animal.setOwner(selectedId(m_ownerBox));
		m_animal.setBreeder(selectedId(m_breederBox));
		m_animal.setRaised(m_raisedBox.isSelected());
		m_animal.setBirthDate(m_birthDateField.getDate());
		m_animal.setWeaningDate(m_weaningDateField.getDate());
		m_animal.setYearlingDate(m_yearlingDateField.getDate());
		m_animal.setPurchaseDate(m_purchaseDateField.getDate());
		m_animal.setSaleDate(m_saleDateField.getDate());
		for (int idx = 0; idx < EquineAnimal.TEXT_COLUMNS.length; idx++)
			m_animal.setText(EquineAnimal.TEXT_COLUMNS[idx], field(EquineAnimal.TEXT_COLUMNS[idx]).getText().trim());
		for (int idx = 0; idx < EquineAnimal.NUMBER_COLUMNS.length; idx++)
			m_animal.setNumber(EquineAnimal.NUMBER_COLUMNS[idx], RanchCalculator.getDoubleFromString(field(EquineAnimal.NUMBER_COLUMNS[idx]).getText().trim()));
		DataCategory category = EquineAnimalPanel.category();
		try
		{
			// A refused horse raises EntityValidationException with a reason code, and the catch
			// below shows its message. The dialog stays open, but m_animal already holds the
			// values from the widgets.
			category.getEntityTypeManager().validateEntity(m_animal);
			boolean isNew = m_animal.getUniqueId().equals("-1");
			if (isNew)
			{
				// The id is assigned only after validation passes, so a refused new horse keeps
				// "-1" and the next OK still treats it as new.
				m_animal.setUniqueId(category.getNextSequenceNumber());
				InitialAnimalEvent initial = new InitialAnimalEvent();
				// The initial event gets a copy of the birth date rather than the same Date
				// object.
				initial.setEventDate(m_animal.getBirthDate().cloneDate());
				m_animal.insertEvent(initial);
				category.addEntity(m_animal);
			}
			else
				category.updateEntity(m_animal);
			// The transaction takes the dialog title as its name, which is the new-horse or
			// edit-horse text.
			TransactionManager.commitTransaction(getTitle());
			dispose();
		}
		catch (EntityValidationException exc)
		{
			RanchManagerMessageDialog.displayMessage(this, UIConstants.loadErrorString(exc.getReasonCode()));
		}
		catch (Throwable exc)
		{
			TransactionManager.commitTransaction(getTitle());
			// Any other failure is logged and shown, and the dialog stays open.
			RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
		}
	}

	/**
	 * Opens the event's editor; true when the event was changed.
	 */
	boolean editEvent(AnimalEvent event) throws ReflectiveOperationException
	{
		// The class must extend EventEditor and have a public (Window, AnimalEvent) constructor;
		// otherwise reflection or the cast throws, and button() shows the error.
		EventEditor editor = (EventEditor)Class.forName(event.getEditorClassName()).getConstructor(Window.class, AnimalEvent.class).newInstance(this, event);
		return editor.edit();
	}

	void addEvent(AnimalEvent event) throws ReflectiveOperationException
	{
		// The new event gets a fresh Date before its editor opens, so the date field has a value
		// to show.
		event.setEventDate(new com.renriRo.ranchManager.data.model.Date(true));
		// Only an event stored with OK is inserted; a cancelled one is dropped.
		if (editEvent(event))
		{
			m_animal.insertEvent(event);
			listEvents();
		}
	}

	void editSelectedEvent() throws ReflectiveOperationException
	{
		// The table has no sorter, so the view row is also the index into m_events.
		if (m_eventTable.getSelectedRow() >= 0 && editEvent((AnimalEvent)m_events.get(m_eventTable.getSelectedRow())))
			listEvents();
	}

	void deleteSelectedEvent()
	{
		if (m_eventTable.getSelectedRow() >= 0)
		{
			m_animal.deleteEvent((AnimalEvent)m_events.get(m_eventTable.getSelectedRow()));
			listEvents();
		}
	}

	void addNote()
	{
		AddNoteDialog dialog = new AddNoteDialog();
		if (!dialog.isCancelled() && dialog.getNote() != null)
		{
			// The notes array grows by one, with the new note placed last.
			JournalEntry[] notes = Arrays.copyOf(m_animal.getNotes(), m_animal.getNotes().length + 1);
			notes[notes.length - 1] = dialog.getNote();
			m_animal.setNotes(notes);
		}
		// clear runs whether or not a note was taken.
		dialog.clear();
	}

	/**
	 * Puts an empty item ("-1") and the entities of the category, but the excluded one, by name in
	 * the box, and selects the one with the id.
	 */
	static void fillEntities(JComboBox box, String categoryId, String selectedId, EquineAnimal excluded)
	{
		box.removeAllItems();
		// The empty item is at index 0, so entity i of the sorted list lands at box index i + 1.
		// If no id matches, the box keeps the first item added, the empty one, selected.
		box.addItem(new EntityItem("-1", ""));
		Vector items = new Vector();
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId);
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); )
		{
			String id = (String)ids.nextElement();
			if (excluded == null || !id.equals(excluded.getUniqueId()))
				items.add(new EntityItem(id, category.getEntityDisplayName(id)));
		}
		// Items sort case-insensitively by their display text.
		items.sort((a, b) -> a.toString().compareToIgnoreCase(b.toString()));
		for (int idx = 0; idx < items.size(); idx++)
		{
			box.addItem(items.get(idx));
			if (((EntityItem)items.get(idx)).entityId.equals(selectedId))
				box.setSelectedIndex(idx + 1);
		}
	}

	static String selectedId(JComboBox box)
	{
		// No selection maps to "-1", the same as the empty item.
		return box.getSelectedItem() == null ? "-1" : ((EntityItem)box.getSelectedItem()).entityId;
	}

	static LabelledComponentHelper pair(String label, JComponent component)
	{
		return new LabelledComponentHelper(new JLabel(label), component);
	}

	/**
	 * A button whose failures are logged and shown.
	 */
	static JButton button(String labelKey, Step step)
	{
		JButton button = new JButton(UIConstants.loadString(labelKey));
		// Catching Throwable keeps every failure of a step from reaching the event thread.
		button.addActionListener(e -> {
			try
			{
				step.run();
			}
			catch (Throwable exc)
			{
				RanchManagerErrorDialog.displayError(LogService.error(AnimalEditor.class, exc, exc.getMessage()));
			}
		});
		return button;
	}

	/**
	 * Unlike Runnable, Step lets the lambdas throw checked exceptions such as
	 * ReflectiveOperationException.
	 */
	interface Step
	{
		void run() throws Exception;
	}

	/**
	 * The field of a text or number attribute, by column id.
	 */
	JTextField field(int columnID)
	{
		// The column id is autoboxed to an Integer key, which put uses too.
		JTextField field = (JTextField)m_fields.get(columnID);
		if (field == null)
		{
			field = new JTextField(12);
			m_fields.put(columnID, field);
		}
		return field;
	}

	/**
	 * The horse's events, by date: date, type, description (after the event's own details, such as
	 * the foal of a foaling) and cost.
	 */
	class EventTableModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			// The model reads m_events, so listEvents must replace it before firing the change.
			return m_events.size();
		}

		public int getColumnCount()
		{
			return EVENT_COLUMNS.length;
		}

		public String getColumnName(int column)
		{
			return UIConstants.loadString(EVENT_COLUMNS[column]);
		}

		public Object getValueAt(int row, int column)
		{
			AnimalEvent event = (AnimalEvent)m_events.get(row);
			switch (column)
			{
			case 0:
				return RanchCalculator.getDateString(event.getEventDate());
			case 1:
				return event.getEventType();
			case 2:
				// The extra print data comes first, and trim removes the joining space when either
				// part is empty: "" + " " + "vet visit" gives "vet visit".
				return (event.getAdditionalPrintData() + " " + event.getDescription()).trim();
			default:
				// Column 3, and any higher index, shows the cost.
				return event.getCost();
			}
		}
	}

	/**
	 * The key order matches the column numbers in getValueAt.
	 */
	private static final String[] EVENT_COLUMNS = { "S_EVENT_DATE_LABEL", "S_EVENT_TYPE_LABEL", "S_DESCRIPTION_LABEL", "S_COST_LABEL" };
	private static final DecimalFormat NUMBER = new DecimalFormat("0.##");

	EquineAnimal m_animal;
	/**
	 * The list starts empty, so the table model can answer before fill runs.
	 */
	Vector m_events = new Vector();
	JTextField m_displayNameField = new JTextField(12);
	JTextField m_nameField = new JTextField(12);
	JComboBox m_genderBox = new JComboBox();
	JComboBox m_breedBox = new JComboBox();
	JComboBox m_sireBox = new JComboBox();
	JComboBox m_damBox = new JComboBox();
	JComboBox m_surrogateDamBox = new JComboBox();
	JComboBox m_ownerBox = new JComboBox();
	JComboBox m_breederBox = new JComboBox();
	JCheckBox m_raisedBox = new JCheckBox();
	DateEntryField m_birthDateField = new DateEntryField();
	DateEntryField m_weaningDateField = new DateEntryField();
	DateEntryField m_yearlingDateField = new DateEntryField();
	DateEntryField m_purchaseDateField = new DateEntryField();
	DateEntryField m_saleDateField = new DateEntryField();
	/** The text and number fields, by column id. */
	Hashtable m_fields = new Hashtable();
	/**
	 * Field initializers run in declaration order, so the model exists before the table built on
	 * it.
	 */
	EventTableModel m_eventModel = new EventTableModel();
	JTable m_eventTable = new JTable(m_eventModel);
}

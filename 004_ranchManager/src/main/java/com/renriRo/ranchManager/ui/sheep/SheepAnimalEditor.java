package com.renriRo.ranchManager.ui.sheep;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.sheep.AIAnimalEvent;
import com.renriRo.ranchManager.data.sheep.AnimalDeathEvent;
import com.renriRo.ranchManager.data.sheep.AnimalEvent;
import com.renriRo.ranchManager.data.sheep.CustomAnimalEvent;
import com.renriRo.ranchManager.data.sheep.EmbryoTransplantEvent;
import com.renriRo.ranchManager.data.sheep.InitialAnimalEvent;
import com.renriRo.ranchManager.data.sheep.PregCheckAnimalEvent;
import com.renriRo.ranchManager.data.sheep.SaleEvent;
import com.renriRo.ranchManager.data.sheep.ScoreAnimalEvent;
import com.renriRo.ranchManager.data.sheep.ShearAnimalEvent;
import com.renriRo.ranchManager.data.sheep.SheepAnimal;
import com.renriRo.ranchManager.data.sheep.ShowAnimalEvent;
import com.renriRo.ranchManager.data.sheep.TreatAnimalEvent;
import com.renriRo.ranchManager.data.sheep.WeighAnimalEvent;
import com.renriRo.ranchManager.data.sheepBreed.Breed;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerQuestionDialog;
import com.renriRo.ranchManager.ui.sheep.eventEditor.AnimalEventEditor;
import com.renriRo.ranchManager.ui.sheep.purebred.DefaultPurebredManager;
import com.renriRo.ranchManager.ui.sheep.purebred.PurebredEditorPage;
import com.renriRo.ranchManager.ui.sheep.purebred.PurebredManager;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * Edits one sheep on three pages: its information, its events and its purebred record (the page
 * of the purebred module its breed names, the default one when it names none). New starts a new
 * animal, Save validates and stores it (a new animal gets its id and an initial event at its birth
 * date), Delete removes it, moving the references other records make to it to the "Unknown"
 * animal. Adding, changing or deleting an event saves the animal. Each save or delete is one
 * undoable transaction. The animal shown is a copy; the stored one changes only on save.
 */
public class SheepAnimalEditor extends JPanel
{
	/** The events the user can add. */
	static final Class[] NEW_EVENTS = { CustomAnimalEvent.class, WeighAnimalEvent.class, ShearAnimalEvent.class, SaleEvent.class,
		TreatAnimalEvent.class, PregCheckAnimalEvent.class, AIAnimalEvent.class, EmbryoTransplantEvent.class, ShowAnimalEvent.class,
		ScoreAnimalEvent.class, AnimalDeathEvent.class };

	public SheepAnimalEditor()
	{
		super(new BorderLayout());
		JPanel info = new JPanel(new GridBagLayout());
		// The numbers are attribute column ids of the sheep type manager, which gives the labels.
		// Rows stack in call order, not in id order.
		addRow(info, 0, m_idValue);
		addRow(info, 1, m_nameValue);
		addRow(info, 9, m_genderValue);
		addRow(info, 14, m_hornsValue);
		addRow(info, 13, m_breedValue);
		addRow(info, 28, m_ownerValue);
		addRow(info, 15, m_birthDateValue);
		// Raised has no column id here, so its label comes from the resources.
		addRow(info, UIConstants.loadString("S_RAISED_LABEL"), m_raisedValue);
		addRow(info, 10, m_sireValue);
		addRow(info, 11, m_damValue);
		addRow(info, 12, m_surrogateValue);
		addRow(info, 47, m_birthTypeValue);
		addRow(info, 17, m_birthEaseValue);
		addRow(info, 20, m_weaningDateValue);
		addRow(info, 22, m_yearlingDateValue);
		// One text field per text attribute, in TEXT_ATTRIBUTES order. setEntity and saveFields
		// use the same index.
		for (int idx = 0; idx < SheepAnimal.TEXT_ATTRIBUTES.length; idx++)
		{
			m_textValues[idx] = new JTextField();
			addRow(info, SheepAnimal.TEXT_ATTRIBUTES[idx], m_textValues[idx]);
		}
		m_pages.addTab(UIConstants.loadString("S_INFO_TITLE"), new JScrollPane(info));

		// The choice lists NEW_EVENTS in array order. m_newEventAction maps the selected index
		// back into NEW_EVENTS, so the two must stay in step. Each event class needs a no-argument
		// constructor.
		for (int idx = 0; idx < NEW_EVENTS.length; idx++)
			m_newEventType.addItem(typeName((AnimalEvent)newInstance(NEW_EVENTS[idx].getName())));
		// Two rows, so that the choice and the three buttons show whole in the editor's width.
		JPanel eventButtons = new JPanel(new GridLayout(0, 2, 5, 5));
		eventButtons.add(m_newEventType);
		eventButtons.add(new JButton(m_newEventAction));
		eventButtons.add(new JButton(m_editEventAction));
		eventButtons.add(new JButton(m_deleteEventAction));
		JPanel events = new JPanel(new BorderLayout());
		events.add(new JScrollPane(m_eventTable), BorderLayout.CENTER);
		events.add(eventButtons, BorderLayout.SOUTH);
		m_pages.addTab(UIConstants.loadString("S_EVENTS_TITLE"), events);
		// A placeholder at index 2. setEntity replaces it with the purebred manager's page.
		m_pages.addTab(UIConstants.loadString("S_PUREBRED_TITLE"), new JPanel());

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(new JButton(m_newAction));
		buttons.add(new JButton(m_deleteAction));
		buttons.add(new JButton(m_saveAction));
		add(m_pages, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		// Showing a blank animal also installs the first purebred page. saveFields needs that page
		// to be non-null.
		setEntity(new SheepAnimal());
	}

	private static DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory");
	}

	private void addRow(JPanel panel, int columnId, JComponent field)
	{
		EntityTypeManager manager = category().getEntityTypeManager();
		addRow(panel, manager.getAttributeName(columnId), field);
	}

	private void addRow(JPanel panel, String label, JComponent field)
	{
		GridBagConstraints gc = new GridBagConstraints();
		// Each row adds a label and a field, so half the component count is the next row index.
		gc.gridy = panel.getComponentCount() / 2;
		gc.insets = new Insets(2, 5, 2, 5);
		gc.anchor = GridBagConstraints.WEST;
		panel.add(new JLabel(label), gc);
		gc.gridx = 1;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		panel.add(field, gc);
	}

	/**
	 * A choice of the labels of the values 0 to count-1 (keys prefix+value), after an empty
	 * choice for -1.
	 */
	private static JComboBox createChoice(String keyPrefix, int count)
	{
		JComboBox box = new JComboBox();
		// The empty item stands for -1, so value v sits at index v+1. For example, value 0 is
		// index 1, and no choice reads back as -1.
		box.addItem("");
		for (int value = 0; value < count; value++)
			box.addItem(UIConstants.loadString(keyPrefix + value));
		return box;
	}

	private static Object newInstance(String className)
	{
		try
		{
			// Any reflective failure becomes an unchecked IllegalStateException carrying the class
			// name.
			return Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException exc)
		{
			throw new IllegalStateException(className, exc);
		}
	}

	SheepAnimal getEntity()
	{
		return m_entity;
	}

	/**
	 * Shows the animal, which must be a copy of the stored one (or a new animal).
	 */
	void setEntity(SheepAnimal animal)
	{
		m_entity = animal;
		// The id field shows the display name only when it differs from the name. Otherwise it is
		// empty.
		m_idValue.setText(animal.getDisplayName().equals(animal.getName()) ? "" : animal.getDisplayName());
		m_nameValue.setText(animal.getName());
		// The index is the stored value plus one, because of the empty first choice.
		m_genderValue.setSelectedIndex(animal.getGender() + 1);
		m_hornsValue.setSelectedIndex(animal.getHorns() + 1);
		m_birthTypeValue.setSelectedIndex(animal.getBirthType() + 1);
		m_birthEaseValue.setSelectedIndex(animal.getBirthEase() + 1);
		m_birthDateValue.setDate(animal.getBirthDate());
		m_weaningDateValue.setDate(animal.getWeaningDate());
		m_yearlingDateValue.setDate(animal.getYearlingDate());
		m_raisedValue.setSelected(animal.isRaised());
		JComboBox[] references = { m_breedValue, m_ownerValue, m_sireValue, m_damValue, m_surrogateValue };
		// These three arrays line up index by index: box, category and id to select. "-1" selects
		// nothing when the breed or owner is missing.
		String[] categories = { "SheepBreedCategory", "OwnerCategory", "SheepAnimalCategory", "SheepAnimalCategory", "SheepAnimalCategory" };
		Breed breed = animal.getBreed();
		String[] ids = { breed == null ? "-1" : breed.getUniqueId(), animal.getOwner() == null ? "-1" : animal.getOwner().getUniqueId(),
			animal.getSireId(), animal.getDamId(), animal.getSurrogateDamId() };
		for (int idx = 0; idx < references.length; idx++)
		{
			// Each box gets a new model from its category, so entities added since the last call
			// appear.
			references[idx].setModel(AnimalEventEditor.createEntityBox(categories[idx]).getModel());
			AnimalEventEditor.selectEntity(references[idx], ids[idx]);
		}
		for (int idx = 0; idx < SheepAnimal.TEXT_ATTRIBUTES.length; idx++)
			m_textValues[idx].setText(animal.getText(SheepAnimal.TEXT_ATTRIBUTES[idx]));
		m_eventModel.fireTableDataChanged();

		// No breed, or a breed naming no purebred manager, means the default manager.
		String managerName = breed == null || breed.getPurebredManagerClassName().equals("") ? DefaultPurebredManager.class.getName()
			: breed.getPurebredManagerClassName();
		// The page is rebuilt only when the manager class changes. Animals under the same manager
		// reuse the page.
		if (!managerName.equals(m_purebredManagerName))
		{
			m_purebredManagerName = managerName;
			m_purebredPage = ((PurebredManager)newInstance(managerName)).createEditorPage();
			m_pages.setComponentAt(2, m_purebredPage);
		}
		m_purebredPage.setEntity(animal);
	}

	/**
	 * Shows the stored state of the animal again, a new animal when it is gone; a new animal not
	 * yet saved stays as it is.
	 */
	void reload()
	{
		String id = m_entity.getUniqueId();
		// "-1" is the id of an animal not yet saved.
		if (id.equals("-1"))
			return;
		try
		{
			// A clone, so edits stay off the stored animal until save. Any runtime failure to load
			// falls back to a new animal.
			setEntity((SheepAnimal)category().loadEntity(id).cloneEntity());
		}
		catch (RuntimeException exc)
		{
			setEntity(new SheepAnimal());
		}
	}

	/**
	 * Writes the fields into the animal shown.
	 */
	private void saveFields()
	{
		String id = m_idValue.getText().trim();
		m_entity.setDisplayName(id);
		m_entity.setName(m_nameValue.getText().trim());
		m_entity.setGender(m_genderValue.getSelectedIndex() - 1);
		m_entity.setHorns(m_hornsValue.getSelectedIndex() - 1);
		m_entity.setBirthType(m_birthTypeValue.getSelectedIndex() - 1);
		m_entity.setBirthEase(m_birthEaseValue.getSelectedIndex() - 1);
		m_entity.setBirthDate(m_birthDateValue.getDate());
		m_entity.setWeaningDate(m_weaningDateValue.getDate());
		m_entity.setYearlingDate(m_yearlingDateValue.getDate());
		m_entity.setRaised(m_raisedValue.isSelected());
		m_entity.setBreed(AnimalEventEditor.getSelectedId(m_breedValue));
		m_entity.setOwner(AnimalEventEditor.getSelectedId(m_ownerValue));
		m_entity.setSire(AnimalEventEditor.getSelectedId(m_sireValue));
		m_entity.setDam(AnimalEventEditor.getSelectedId(m_damValue));
		m_entity.setSurrogateDam(AnimalEventEditor.getSelectedId(m_surrogateValue));
		for (int idx = 0; idx < SheepAnimal.TEXT_ATTRIBUTES.length; idx++)
			m_entity.setText(SheepAnimal.TEXT_ATTRIBUTES[idx], m_textValues[idx].getText());
		// The purebred page writes its own fields into the same animal, last.
		m_purebredPage.saveEntity();
	}

	/**
	 * Validates and stores the animal; shows the validation message and returns false when it is
	 * refused.
	 */
	boolean save()
	{
		// The form is written first, so validation sees what the user typed.
		saveFields();
		DataCategory category = category();
		try
		{
			category.getEntityTypeManager().validateEntity(m_entity);
			boolean isNew = m_entity.getUniqueId().equals("-1");
			if (isNew)
			{
				// Only a new animal gets an id and an initial event. The event's date is a copy of
				// the birth date, so changing one date object leaves the other alone.
				m_entity.setUniqueId(category.getNextSequenceNumber());
				InitialAnimalEvent initial = new InitialAnimalEvent();
				initial.setEventDate(m_entity.getBirthDate().cloneDate());
				m_entity.insertEvent(initial);
				category.addEntity(m_entity);
			}
			else
			{
				category.updateEntity(m_entity);
			}
			// One commit per save makes the add or update a single undo step, named by its
			// resource string.
			TransactionManager.commitTransaction(UIConstants.loadString(isNew ? "S_ADD_SHEEP" : "S_SAVE_SHEEP"));
			// Reload shows the stored copy, including a newly given id.
			reload();
			return true;
		}
		catch (EntityValidationException exc)
		{
			// Nothing is committed on refusal. The form keeps what the user typed.
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
			return false;
		}
	}

	/**
	 * Deletes the animal after asking. An animal others refer to (as parent) is force-deleted,
	 * which moves their references to the "Unknown" animal.
	 */
	void delete()
	{
		// An unsaved animal is just cleared, without asking.
		if (m_entity.getUniqueId().equals("-1"))
		{
			setEntity(new SheepAnimal());
			return;
		}
		if (RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_DELETE_SHEEP_QUESTION"), false) != JOptionPane.YES_OPTION)
			return;
		DataCategory category = category();
		try
		{
			// A nonzero count means other records refer to the animal. Their references are moved
			// first, so the delete can go through.
			if (category.loadEntity(m_entity.getUniqueId()).getCount() > 0)
				category.getEntityTypeManager().forceDelete(m_entity.getUniqueId());
			category.deleteEntity(m_entity);
			setEntity(new SheepAnimal());
		}
		catch (EntityValidationException exc)
		{
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
		}
		finally
		{
			// The commit runs whether or not the delete went through. The force delete and the
			// delete form one undo step.
			TransactionManager.commitTransaction(UIConstants.loadString("S_DELETE_SHEEP"));
		}
	}

	/**
	 * Edits the event in its editor in a dialog; true when the user pressed OK and the editor
	 * wrote its fields into the event.
	 */
	boolean editEvent(AnimalEvent event)
	{
		// Each event names its own editor class, which is made by reflection.
		AnimalEventEditor editor = (AnimalEventEditor)newInstance(event.getEditorClassName());
		editor.setEvent(event);
		// Only OK writes the editor into the event. Cancel or closing leaves the event as it was.
		if (JOptionPane.showConfirmDialog(this, editor, typeName(event), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return false;
		editor.saveEvent();
		return true;
	}

	/**
	 * The name of the event's type; a custom event not yet named by the user is the custom event.
	 */
	private static String typeName(AnimalEvent event)
	{
		return event.getEventType().equals("") ? UIConstants.loadString("S_EVENT_TYPE_CUSTOM") : event.getEventType();
	}

	private AnimalEvent getSelectedEvent()
	{
		int row = m_eventTable.getSelectedRow();
		// Table rows map one to one onto the event array, because the event table is not sorted.
		return row < 0 ? null : m_entity.getAnimalEventData()[row];
	}

	/**
	 * An editor button: its label from the resources; failures are logged and shown.
	 */
	abstract class EditorAction extends AbstractAction
	{
		EditorAction(String labelKey)
		{
			super(UIConstants.loadString(labelKey));
		}

		public void actionPerformed(ActionEvent event)
		{
			// Throwable is caught so that a failing button shows an error dialog instead of
			// reaching the event thread.
			try
			{
				perform();
			}
			catch (Throwable exc)
			{
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}

		abstract void perform();
	}

	Action m_newAction = new EditorAction("S_NEW_SHEEP")
	{
		void perform()
		{
			setEntity(new SheepAnimal());
			// Back to the info page, where a new animal is filled in.
			m_pages.setSelectedIndex(0);
		}
	};

	Action m_deleteAction = new EditorAction("S_DELETE_SHEEP")
	{
		void perform()
		{
			delete();
		}
	};

	Action m_saveAction = new EditorAction("S_SAVE_SHEEP")
	{
		void perform()
		{
			save();
		}
	};

	/** Adds an event of the type chosen, dated today, and saves the animal. */
	Action m_newEventAction = new EditorAction("S_NEW_EVENT")
	{
		void perform()
		{
			// The choice's index matches NEW_EVENTS because the constructor filled the choice in
			// array order.
			AnimalEvent event = (AnimalEvent)newInstance(NEW_EVENTS[m_newEventType.getSelectedIndex()].getName());
			event.setEventDate(new Date(true));
			if (editEvent(event))
			{
				m_entity.insertEvent(event);
				// save writes the whole form too, so pending edits on the info page are stored
				// with the event.
				save();
			}
		}
	};

	/** Edits a copy of the selected event and saves the animal with it. */
	Action m_editEventAction = new EditorAction("S_EDIT_EVENT")
	{
		void perform()
		{
			AnimalEvent event = getSelectedEvent();
			// A copy is edited, so Cancel leaves the animal's event untouched. On OK the copy
			// replaces it.
			AnimalEvent copy = event == null ? null : event.cloneAnimalEvent();
			if (copy != null && editEvent(copy))
			{
				// The original goes out before the copy goes in, so the animal never holds both.
				m_entity.deleteEvent(event);
				m_entity.insertEvent(copy);
				save();
			}
		}
	};

	Action m_deleteEventAction = new EditorAction("S_DELETE_EVENT")
	{
		void perform()
		{
			AnimalEvent event = getSelectedEvent();
			if (event != null)
			{
				m_entity.deleteEvent(event);
				// As with adding, save also stores any pending form edits.
				save();
			}
		}
	};

	/**
	 * The events of the animal shown: date, type, cost and description.
	 */
	class EventTableModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			// No rows before the first animal is set, since the table is built before setEntity
			// runs.
			return m_entity == null ? 0 : m_entity.getAnimalEventData().length;
		}

		public int getColumnCount()
		{
			return 4;
		}

		public String getColumnName(int column)
		{
			return UIConstants.loadString(new String[] { "S_EVENT_DATE_LABEL", "S_EVENT_TYPE_LABEL", "S_COST_LABEL", "S_DESCRIPTION_LABEL" }[column]);
		}

		public Object getValueAt(int row, int column)
		{
			AnimalEvent event = m_entity.getAnimalEventData()[row];
			switch (column)
			{
			case 0:
				// A year of 0 is shown as an empty date.
				return event.getEventDate().getYear() == 0 ? "" : com.renriRo.ranchManager.utils.RanchCalculator.getDateString(event.getEventDate());
			case 1:
				return event.getEventType();
			case 2:
				return event.getCost();
			default:
				return event.getDescription();
			}
		}
	}

	private SheepAnimal m_entity = null;
	JTabbedPane m_pages = new JTabbedPane();
	JTextField m_idValue = new JTextField(15);
	JTextField m_nameValue = new JTextField(15);
	JComboBox m_genderValue = createChoice("S_GENDER_", 3);
	JComboBox m_hornsValue = createChoice("S_HORNS_", 3);
	JComboBox m_birthTypeValue = createChoice("S_BIRTH_TYPE_", 4);
	JComboBox m_birthEaseValue = createChoice("S_BIRTH_EASE_", 4);
	JComboBox m_breedValue = new JComboBox();
	JComboBox m_ownerValue = new JComboBox();
	JComboBox m_sireValue = new JComboBox();
	JComboBox m_damValue = new JComboBox();
	JComboBox m_surrogateValue = new JComboBox();
	DateEntryField m_birthDateValue = new DateEntryField();
	DateEntryField m_weaningDateValue = new DateEntryField();
	DateEntryField m_yearlingDateValue = new DateEntryField();
	JCheckBox m_raisedValue = new JCheckBox();
	JTextField[] m_textValues = new JTextField[SheepAnimal.TEXT_ATTRIBUTES.length];
	JComboBox m_newEventType = new JComboBox();
	EventTableModel m_eventModel = new EventTableModel();
	JTable m_eventTable = new JTable(m_eventModel);
	PurebredEditorPage m_purebredPage = null;
	private String m_purebredManagerName = "";
}

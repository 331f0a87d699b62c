package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.data.location.Resident;
import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.location.editorExtensions.SireExposureTableCell;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.TitleBorderPanel;
import com.renriRo.ranchManager.utils.EntityItem;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * The animals that stayed in a fenced location: type icon, name, start and end of the stay,
 * gender and the sires each was exposed to there, with buttons to place an animal of any animal
 * category here from a date, to end the chosen stay and to remove it. The stays are kept in the
 * fenced location as they are edited; saving the location gives the new ones their place
 * (LocationEntityTypeManager.placeResidents).
 */
public class ResidentSummaryPage extends TitleBorderPanel
{
	/**
	 * Field initializers run before this body, so m_model and the three actions already exist when
	 * the table and the buttons are built.
	 */
	public ResidentSummaryPage()
	{
		super(UIConstants.loadString("S_RESIDENT_SUMMARY_TITLE"));
		setLayout(new BorderLayout());
		m_table = new JTable(m_model);
		// Every column's class is Resident, so this renderer draws every column except the sire
		// exposure column below.
		m_table.setDefaultRenderer(Resident.class, new ResidentSummaryTableCellRenderer());
		// Column 5 is S_SIRE_EXPOSURE_LABEL in COLUMNS; reordering COLUMNS means moving this index
		// with it.
		m_table.getColumnModel().getColumn(5).setCellRenderer(new TableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
			{
				Resident resident = (Resident)value;
				return new SireExposureTableCell(resident, resident.getSireExposure());
			}
		});
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		JToolBar tb = new JToolBar(JToolBar.HORIZONTAL);
		tb.setFloatable(false);
		tb.setOpaque(false);
		tb.add(new RolloverToolBarButton(m_newAction));
		tb.add(new RolloverToolBarButton(m_endAction));
		tb.add(new RolloverToolBarButton(m_deleteAction));
		add(tb, BorderLayout.SOUTH);
	}

	public void setFencedLocation(FencedLocation value)
	{
		m_fencedLocation = value;
		showResidents();
	}

	private void showResidents()
	{
		// The table rows index straight into this array, and selected() relies on that.
		m_residents = m_fencedLocation.getResidents();
		m_model.fireTableDataChanged();
	}

	/**
	 * The stays are kept in the fenced location as they are edited.
	 */
	public void saveFencedLocation()
	{
	}

	public void cleanUI()
	{
		m_listeners.removeAllElements();
		removeAll();
	}

	public void addEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.add(l);
	}

	public void removeEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.remove(l);
	}

	protected void fireEditorChangedEvent()
	{
		// The rows are reloaded before the listeners run, so they see the table as it now stands.
		showResidents();
		EditorChangeEvent ev = new EditorChangeEvent(this);
		for (int i = 0; i < m_listeners.size(); i++)
			((EditorChangeListener)m_listeners.elementAt(i)).editorChanged(ev);
	}

	/**
	 * The animals of every animal category, by name.
	 */
	static Vector animals()
	{
		// Items are added in sorted order, so the name chooser lists the animals sorted.
		SortedVector animals = new SortedVector();
		for (Enumeration categories = RanchManagerDataModel.getInstance().retrieveDataCategories(); categories.hasMoreElements(); )
		{
			DataCategory category = (DataCategory)categories.nextElement();
			for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); )
			{
				Object entity = category.loadEntity((String)ids.nextElement());
				// The first entity of a category that is not an AnimalType ends the scan of that
				// whole category, so its later entities are never listed.
				if (!(entity instanceof AnimalType))
					break;
				animals.addSortedElement(new AnimalItem(category.getCategoryId(), (AnimalType)entity));
			}
		}
		return animals;
	}

	/**
	 * The entity item of an animal, which also keeps the category it came from so the resident can
	 * name both.
	 */
	static class AnimalItem extends EntityItem
	{
		AnimalItem(String categoryId, AnimalType animal)
		{
			super(animal.getUniqueId(), animal.getUniqueDisplayName());
			m_categoryId = categoryId;
		}

		final String m_categoryId;
	}

	/**
	 * Asks for a date in a dialog, with the field labelled by the key and the components given
	 * above it; null when cancelled, or when the date is not valid, after saying so.
	 */
	private Date askDate(String labelKey, JComponent chooser)
	{
		// Two columns, label and field; zero rows lets the grid grow to one or two rows.
		JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
		if (chooser != null)
		{
			panel.add(new JLabel(UIConstants.loadString("S_NAME_LABEL")));
			panel.add(chooser);
		}
		DateEntryField dateField = new DateEntryField();
		dateField.setDate(new Date(true));
		panel.add(new JLabel(UIConstants.loadString(labelKey)));
		panel.add(dateField);
		if (JOptionPane.showConfirmDialog(this, panel, UIConstants.loadString("S_RESIDENT_SUMMARY_TITLE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return null;
		// A cancelled dialog returns null without a message, but an invalid date shows
		// E_DATE_INVALID first.
		if (!RanchCalculator.isDateValid(dateField.getDate()))
		{
			RanchManagerMessageDialog.displayMessage(this, UIConstants.loadString("E_DATE_INVALID"));
			return null;
		}
		return dateField.getDate();
	}

	/**
	 * The selected row, or null when none is selected. The table has no sorter, so a view row is
	 * the same as an index into m_residents.
	 */
	private Resident selected()
	{
		int row = m_table.getSelectedRow();
		return row < 0 ? null : m_residents[row];
	}

	/** Places the animal chosen by name here from the date given. */
	public FeedHistoryPage.PageAction m_newAction = new FeedHistoryPage.PageAction(UIMainConstants.loadImage("I_NEW"), "S_NEW_RESIDENT_TIP")
	{
		void perform()
		{
			JComboBox animalBox = new JComboBox(animals());
			Date start = askDate("S_START_DATE_LABEL", animalBox);
			// The item is read after the dialog closes; with no animals at all it is null and
			// nothing is added.
			AnimalItem animal = (AnimalItem)animalBox.getSelectedItem();
			if (start == null || animal == null)
				return;
			Resident resident = new Resident();
			resident.setAnimal(animal.entityId, animal.m_categoryId);
			resident.setStartDate(start);
			m_fencedLocation.addResident(resident);
			fireEditorChangedEvent();
		}
	};

	/** Ends the chosen stay on the date given. */
	public FeedHistoryPage.PageAction m_endAction = new FeedHistoryPage.PageAction(UIConstants.loadImage("I_EDIT"), "S_END_RESIDENT_TIP")
	{
		void perform()
		{
			Resident resident = selected();
			// The date dialog opens only when a stay is chosen.
			Date end = resident == null ? null : askDate("S_END_DATE_LABEL", null);
			if (end == null)
				return;
			resident.setEndDate(end);
			fireEditorChangedEvent();
		}
	};

	/** Removes the chosen stay. */
	public FeedHistoryPage.PageAction m_deleteAction = new FeedHistoryPage.PageAction(UIMainConstants.loadImage("I_DELETE"), "S_DELETE_RESIDENT_TIP")
	{
		void perform()
		{
			Resident resident = selected();
			if (resident == null)
				return;
			m_fencedLocation.removeResident(resident);
			fireEditorChangedEvent();
		}
	};

	/**
	 * Every column holds the resident; the renderers pick what to show.
	 */
	private AbstractTableModel m_model = new AbstractTableModel()
	{
		public int getRowCount()
		{
			// Before a fenced location is set this is the empty array, so the table shows zero
			// rows rather than failing.
			return m_residents.length;
		}

		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		public String getColumnName(int column)
		{
			return UIConstants.loadString(COLUMNS[column]);
		}

		public Class getColumnClass(int column)
		{
			return Resident.class;
		}

		public Object getValueAt(int row, int column)
		{
			return m_residents[row];
		}
	};

	private static final String[] COLUMNS = { "S_TYPE_LABEL", "S_NAME_LABEL", "S_START_DATE_LABEL", "S_END_DATE_LABEL", "S_GENDER_LABEL", "S_SIRE_EXPOSURE_LABEL" };
	public JTable m_table = null;
	private Resident[] m_residents = new Resident[0];
	private FencedLocation m_fencedLocation = null;
	private Vector /*EditorChangeListener*/ m_listeners = new Vector();
}

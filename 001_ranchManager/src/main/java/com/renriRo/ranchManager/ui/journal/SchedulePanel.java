package com.renriRo.ranchManager.ui.journal;

import com.renriRo.ranchManager.data.journal.EventEntity;
import com.renriRo.ranchManager.data.model.DailyEntry;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EventEntry;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.ScheduledEntry;
import com.renriRo.ranchManager.data.model.Time;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.model.TransientCalendarEvent;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.model.event.TransactionEvent;
import com.renriRo.ranchManager.data.model.event.TransactionListener;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.ToolBarExtension;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.reports.NoteSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeCellRenderer;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeModel;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.ui.widgets.MonthSelector;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.event.MonthSelectionEvent;
import com.renriRo.ranchManager.ui.widgets.event.MonthSelectionListener;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The schedule view: scheduled entries and daily activities, holidays and reminders in a tree
 * (RootScheduleNode, ScheduleDateNode, ScheduleEntryNode) beside the calendar of a month, which
 * shows the calendar events of every category that supplies them. Entries are added and edited
 * in a form; every change is one undo step, and the view is rebuilt after each transaction.
 */
public class SchedulePanel extends JPanel implements ToolBarExtension, TransactionListener, MonthSelectionListener
{
	public SchedulePanel()
	{
		super(new BorderLayout());

		Date today = new Date(true);
		m_year = today.getYear();
		m_month = today.getMonth();
		m_monthSelector = new MonthSelector(today.cloneDate());
		m_monthSelector.addMonthSelectionListener(this);

		m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_tree.addTreeSelectionListener(event -> entrySelected());

		JPanel weekDays = new JPanel(new GridLayout(1, 7));
		// The array is indexed by the Calendar day constants, SUNDAY (1) to SATURDAY (7). The
		// header therefore starts on Sunday, like the calendar cells.
		String[] names = new DateFormatSymbols().getShortWeekdays();
		for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++)
		{
			weekDays.add(new JLabel(names[day], SwingConstants.CENTER));
		}
		JPanel header = new JPanel(new BorderLayout());
		header.add(m_monthSelector, BorderLayout.NORTH);
		header.add(weekDays, BorderLayout.SOUTH);
		JPanel month = new JPanel(new BorderLayout());
		month.add(header, BorderLayout.NORTH);
		month.add(m_calendar, BorderLayout.CENTER);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_tree), month);
		split.setDividerLocation(250);
		add(split, BorderLayout.CENTER);

		// A null event type key makes a scheduled entry; the other keys make daily entries of that
		// type.
		m_actions.add(new NewEntryAction("S_NEW_SCHEDULED_ENTRY", null));
		m_actions.add(new NewEntryAction("S_NEW_ACTIVITY", "S_ACTIVITY_ENTRY"));
		m_actions.add(new NewEntryAction("S_NEW_HOLIDAY", "S_HOLIDAY_ENTRY"));
		m_actions.add(new NewEntryAction("S_NEW_REMINDER", "S_REMINDER_ENTRY"));
		m_actions.add(new EditEntryAction());
		m_actions.add(new DeleteEntryAction());

		// Nothing is selected at first.
		reload(null);
		// the renderer takes only IconTreeNodes, so it is set once the tree holds the entries
		m_tree.setCellRenderer(new IconNodeTreeCellRenderer());
		TransactionManager.addTransactionEventListener(this);
	}

	/**
	 * The actions of the schedule: new entries of each kind, edit and delete.
	 */
	public Vector getActions()
	{
		// A copy, so callers cannot add to or remove from the panel's own list.
		return new Vector(m_actions);
	}

	/**
	 * The schedule's own print actions, none; a new vector each call, since the caller adds the
	 * print month action to it.
	 */
	public Vector getPrintActions()
	{
		return new Vector(1);
	}

	/**
	 * The action that prints the month shown.
	 */
	public PrintAction getPrintAction()
	{
		return m_printAction;
	}

	/**
	 * Drops the listeners and the components.
	 */
	public void cleanUI()
	{
		// The listener is registered with the class, not an instance, so the panel is dropped
		// here. Otherwise it would go on reloading after it is gone.
		TransactionManager.removeTransactionEventListener(this);
		m_monthSelector.removeMonthSelectionListener(this);
		m_monthSelector.clear();
		removeAll();
	}

	public void transactionCommitted(TransactionEvent event)
	{
		// The selection is read before reload replaces the tree model, which clears it.
		reload(getSelectedEntity());
	}

	public void transactionRolledBack(TransactionEvent event)
	{
		reload(getSelectedEntity());
	}

	public void transactionFailed(TransactionEvent event)
	{
		reload(getSelectedEntity());
	}

	/**
	 * Shows the calendar of the month chosen in the month selector.
	 */
	public void monthSelectionChanged(MonthSelectionEvent event)
	{
		m_year = event.getDate().getYear();
		m_month = event.getDate().getMonth();
		buildCalendar();
	}

	/**
	 * Collects the calendar events of the month from every category that supplies them.
	 */
	static TransientEventHolder getMonthEvents(int year, int month)
	{
		TransientEventHolder holder = new TransientEventHolder();
		Enumeration categories = RanchManagerDataModel.getInstance().retrieveDataCategories();
		while (categories.hasMoreElements())
		{
			DataCategory category = (DataCategory)categories.nextElement();
			// Every entity of such a category is loaded on every call: once for the calendar and
			// again when printing.
			if (category.getEntityTypeManager().supportsCalendarEvents())
			{
				for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); )
				{
					category.loadEntity((String)ids.nextElement()).addCalendarEventsForMonth(holder, year, month);
				}
			}
		}
		return holder;
	}

	/**
	 * Rebuilds the tree, all expanded, with the given entity selected when it still exists, and
	 * the calendar.
	 */
	private void reload(EventEntity selected)
	{
		m_tree.setModel(new IconNodeTreeModel(new RootScheduleNode()));
		// getRowCount is read on each pass, so the rows that expanding adds are reached and
		// expanded too, and the whole tree opens.
		for (int row = 0; row < m_tree.getRowCount(); row++)
		{
			m_tree.expandRow(row);
		}
		IconTreeNode root = (IconTreeNode)m_tree.getModel().getRoot();
		IconTreeNode[] dates = root.getChildren();
		// Entries are matched by unique id, not by object, so the match holds after the tree is
		// rebuilt from the category.
		for (int d = 0; d < dates.length && selected != null; d++)
		{
			IconTreeNode[] entries = dates[d].getChildren();
			for (int e = 0; e < entries.length; e++)
			{
				if (((EventEntity)entries[e].getUserObject()).getUniqueId().equals(selected.getUniqueId()))
				{
					TreePath path = new TreePath(new Object[] { root, dates[d], entries[e] });
					m_tree.setSelectionPath(path);
					m_tree.scrollPathToVisible(path);
				}
			}
		}
		buildCalendar();
	}

	/**
	 * Fills the calendar with a cell per day of the month, under the week day names, holding an
	 * EventsDisplayPanel of the day's events.
	 */
	private void buildCalendar()
	{
		m_calendar.removeAll();
		// Calendar months run from 0, m_month from 1. March is m_month 3 and month 2 here.
		GregorianCalendar first = new GregorianCalendar(m_year, m_month - 1, 1);
		// One empty cell goes in for each week day before the first. A month starting on a
		// Wednesday (DAY_OF_WEEK 4) gets three, for Sunday to Tuesday.
		for (int blank = Calendar.SUNDAY; blank < first.get(Calendar.DAY_OF_WEEK); blank++)
		{
			m_calendar.add(new JPanel());
		}
		TransientEventHolder holder = getMonthEvents(m_year, m_month);
		// getActualMaximum gives the days of this month, 28 to 31.
		for (int day = 1; day <= first.getActualMaximum(Calendar.DAY_OF_MONTH); day++)
		{
			JPanel cell = new JPanel(new BorderLayout());
			cell.setBorder(BorderFactory.createLineBorder(Color.gray));
			cell.add(new JLabel(" " + day), BorderLayout.NORTH);
			TransientCalendarEvent[] events = holder.getEventsForDay(day);
			if (events.length > 0)
			{
				cell.add(new EventsDisplayPanel(events), BorderLayout.CENTER);
			}
			m_calendar.add(cell);
		}
		// The cells are replaced while the panel may be showing, so layout and painting are
		// redone.
		m_calendar.revalidate();
		m_calendar.repaint();
	}

	/**
	 * Shows the month of the selected date or entry.
	 */
	private void entrySelected()
	{
		TreePath path = m_tree.getSelectionPath();
		Object node = (path == null) ? null : path.getLastPathComponent();
		Date date = null;
		if (node instanceof ScheduleDateNode)
		{
			date = (Date)((ScheduleDateNode)node).getUserObject();
		}
		else if (node instanceof ScheduleEntryNode)
		{
			date = ((EventEntity)((ScheduleEntryNode)node).getUserObject()).getEventEntry().getDate();
		}
		// The calendar is rebuilt only when the selection lies in another month. No selection, or
		// the root, changes nothing.
		if (date != null && (date.getYear() != m_year || date.getMonth() != m_month))
		{
			m_year = date.getYear();
			m_month = date.getMonth();
			m_monthSelector.setDate(date.cloneDate());
			buildCalendar();
		}
	}

	private EventEntity getSelectedEntity()
	{
		TreePath path = m_tree.getSelectionPath();
		if (path != null && path.getLastPathComponent() instanceof ScheduleEntryNode)
		{
			return (EventEntity)((ScheduleEntryNode)path.getLastPathComponent()).getUserObject();
		}
		return null;
	}

	/**
	 * Shows the form for the entry until it is cancelled or its values pass the checks; the
	 * values are then put into the entry. Scheduled entries also have start and end times and
	 * a completed date.
	 * @return true when the entry was filled in
	 */
	boolean editEntry(EventEntry entry, String titleKey)
	{
		JPanel form = new JPanel(new RanchManagerGridBagLayout());
		DateEntryField dateField = new DateEntryField();
		dateField.setDate(entry.getDate());
		JTextField subjectField = new JTextField(entry.getSubject(), 25);
		JTextArea textArea = new JTextArea(entry.getText(), 5, 25);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		addRow(form, com.renriRo.ranchManager.ui.widgets.UIConstants.loadString("S_DATE_LABEL"), dateField);
		JSpinner startField = null;
		JSpinner endField = null;
		DateEntryField completedField = null;
		if (entry instanceof ScheduledEntry)
		{
			startField = createTimeField(((ScheduledEntry)entry).getStartTime());
			endField = createTimeField(((ScheduledEntry)entry).getEndTime());
			completedField = new DateEntryField();
			completedField.setDate(((ScheduledEntry)entry).getCompletedDate());
			addRow(form, UIConstants.loadString("S_START_TIME_LABEL"), startField);
			addRow(form, UIConstants.loadString("S_END_TIME_LABEL"), endField);
			addRow(form, UIConstants.loadString("S_COMPLETED_LABEL"), completedField);
		}
		addRow(form, com.renriRo.ranchManager.ui.widgets.UIConstants.loadString("S_SUBJECT_LABEL"), subjectField);
		addRow(form, com.renriRo.ranchManager.ui.widgets.UIConstants.loadString("S_NOTES"), new JScrollPane(textArea));
		// After a refused value the same form is shown again, keeping what was typed, until the
		// values pass or the user cancels. The values are written into the entry before the
		// checks, so a refused form leaves them there; the callers pass a new entry or a copy.
		while (JOptionPane.showConfirmDialog(RanchManagerApplication.getApplicationFrame(), form, UIConstants.loadString(titleKey),
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
		{
			entry.setDate(dateField.getDate());
			entry.setSubject(subjectField.getText());
			entry.setText(textArea.getText());
			String error = JournalPanel.checkEntry(entry);
			// The times and the completed date are taken only once the common checks pass.
			if (error == null && completedField != null)
			{
				Date completed = completedField.getDate();
				ScheduledEntry scheduled = (ScheduledEntry)entry;
				scheduled.setStartTime(getTime(startField));
				scheduled.setEndTime(getTime(endField));
				scheduled.setCompletedDate(completed);
				// A completed date with year 0 is not checked.
				if (completed.getYear() != 0 && !RanchCalculator.isDateValid(completed))
				{
					error = com.renriRo.ranchManager.ui.widgets.UIConstants.loadString("E_DATE_INVALID");
				}
			}
			if (error == null)
			{
				return true;
			}
			RanchManagerMessageDialog.displayMessage(error);
		}
		return false;
	}

	private static void addRow(JPanel form, String label, JComponent field)
	{
		GridBagConstraints gc = new GridBagConstraints();
		// Each row adds two components, a label and a field. After two rows the count is 4, so the
		// next row is 2.
		gc.gridy = form.getComponentCount() / 2;
		gc.insets = new Insets(2, 5, 2, 5);
		gc.anchor = GridBagConstraints.NORTHWEST;
		form.add(new JLabel(label), gc);
		gc.gridx = 1;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		form.add(field, gc);
	}

	/**
	 * A spinner for hours and minutes; an unset time (hour -1) shows as 00:00.
	 */
	private static JSpinner createTimeField(Time time)
	{
		Calendar calendar = Calendar.getInstance();
		// Cleared so that only the hour and minute are set; every other field keeps its cleared
		// value.
		calendar.clear();
		calendar.set(Calendar.HOUR_OF_DAY, Math.max(time.getHour(), 0));
		calendar.set(Calendar.MINUTE, time.getMinutes());
		// No bounds; the arrows step by a minute.
		JSpinner field = new JSpinner(new SpinnerDateModel(calendar.getTime(), null, null, Calendar.MINUTE));
		field.setEditor(new JSpinner.DateEditor(field, "HH:mm"));
		return field;
	}

	private static Time getTime(JSpinner field)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime((java.util.Date)field.getValue());
		// Read back in the same default time zone the spinner's value was built in, so the hour
		// and minute come out as entered.
		return new Time(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
	}

	/**
	 * Adds a scheduled entry or, with the key of its event type, a daily entry dated today.
	 */
	class NewEntryAction extends JournalPanel.PanelAction
	{
		NewEntryAction(String nameKey, String eventTypeKey)
		{
			super(nameKey, UIMainConstants.loadImage("I_NEW"));
			m_nameKey = nameKey;
			m_eventTypeKey = eventTypeKey;
		}

		void perform() throws Exception
		{
			EventEntry entry = new ScheduledEntry();
			if (m_eventTypeKey != null)
			{
				entry = new DailyEntry();
				((DailyEntry)entry).setEventType(UIConstants.loadString(m_eventTypeKey));
			}
			entry.setDate(new Date(true));
			if (editEntry(entry, m_nameKey))
			{
				EventEntity entity = new EventEntity();
				entity.setEventEntry(entry);
				// The id is taken and the entity added only after the form is accepted.
				entity.setUniqueId(JournalPanel.getCategory().getNextSequenceNumber());
				JournalPanel.getCategory().addEntity(entity);
				TransactionManager.commitTransaction(UIConstants.loadString(m_nameKey));
				// Reloaded after the commit so the new entry is selected and shown.
				reload(entity);
			}
		}

		private String m_nameKey;
		private String m_eventTypeKey;
	}

	/**
	 * Edits a copy of the selected entry in the form and stores it.
	 */
	class EditEntryAction extends JournalPanel.PanelAction
	{
		EditEntryAction()
		{
			super("S_EDIT_ENTRY", null);
		}

		void perform() throws Exception
		{
			EventEntity selected = getSelectedEntity();
			if (selected == null)
			{
				return;
			}
			// The form writes into the entry even when it is refused, so it gets a copy. The
			// stored entity changes only through updateEntity.
			EventEntity copy = (EventEntity)selected.cloneEntity();
			if (editEntry(copy.getEventEntry(), "S_EDIT_ENTRY"))
			{
				JournalPanel.getCategory().updateEntity(copy);
				TransactionManager.commitTransaction(UIConstants.loadString("S_EDIT_ENTRY"));
			}
		}
	}

	/**
	 * Deletes the selected entry.
	 */
	class DeleteEntryAction extends JournalPanel.PanelAction
	{
		DeleteEntryAction()
		{
			super("S_DELETE_ENTRY", UIMainConstants.loadImage("I_DELETE"));
		}

		void perform() throws Exception
		{
			EventEntity selected = getSelectedEntity();
			if (selected != null)
			{
				JournalPanel.getCategory().deleteEntity(selected);
				TransactionManager.commitTransaction(UIConstants.loadString("S_DELETE_ENTRY"));
			}
		}
	}

	/**
	 * Prints the calendar events of the month shown: a header with the month, then for each
	 * day in order each event's title and its subtexts.
	 */
	public class PrintAction extends JournalPanel.PanelAction
	{
		public PrintAction()
		{
			super("S_PRINT_MONTH", UIMainConstants.loadImage("I_PRINT"));
		}

		void perform()
		{
			new Report(getReportSegments()).print();
		}

		/**
		 * The header segment, then a NoteSegment for each event of each day; a note's text
		 * lists the subtexts one a line.
		 */
		Vector getReportSegments()
		{
			Vector segments = new Vector();
			segments.add(new HeaderSegment(com.renriRo.ranchManager.ui.widgets.UIConstants.getFullMonthFromNumber((short)m_month) + " " + m_year));
			TransientEventHolder holder = getMonthEvents(m_year, m_month);
			// Every day number up to 31 is asked for; only days with events add segments.
			for (int day = 1; day <= 31; day++)
			{
				TransientCalendarEvent[] events = holder.getEventsForDay(day);
				for (int idx = 0; idx < events.length; idx++)
				{
					JournalEntry note = new JournalEntry();
					note.setDate(events[idx].getEventDate().cloneDate());
					note.setSubject(events[idx].getEventTitleText());
					StringBuilder text = new StringBuilder();
					Vector subtexts = events[idx].getSubtextValues();
					for (int line = 0; line < subtexts.size(); line++)
					{
						// Example: subtexts "a" and "b" give "- a\n- b", with no newline before
						// the first.
						text.append(line == 0 ? "" : "\n").append("- ").append(subtexts.get(line));
					}
					note.setText(text.toString());
					segments.add(new NoteSegment(note));
				}
			}
			return segments;
		}
	}

	JTree m_tree = new JTree();
	/**
	 * Any number of rows of seven columns, so the cells wrap into weeks starting on Sunday.
	 */
	JPanel m_calendar = new JPanel(new GridLayout(0, 7));
	private MonthSelector m_monthSelector;
	private Vector m_actions = new Vector(6);
	private PrintAction m_printAction = new PrintAction();

	/**
	 * The month shown in the calendar and printed, 1 to 12, and its year.
	 */
	private int m_year;
	private int m_month;
}

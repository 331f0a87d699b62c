/*
 * Drives the journal category of the running program through its Swing panels and its data
 * classes. It checks notes in the journal tree, entries in the schedule tree and on the calendar,
 * the printout, undo and redo, saving and reopening, reading of version 1 data and XML.
 * ProgramStart.start runs once for the class, and all tests share one program and one data model,
 * so each test uses its own subjects and dates and most checks use contains. Steps run through
 * edt. Actions that open a modal dialog or message are posted with invokeLater and the window is
 * then found by polling, because a modal dialog blocks the call that shows it until it closes.
 */
package com.renriRo.ranchManager.ui.journal;

import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static com.renriRo.ranchManager.ui.main.ProgramStart.date;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;

import com.renriRo.ranchManager.data.fileSystem.RanchManagerFileSystem;
import com.renriRo.ranchManager.data.journal.EventEntity;
import com.renriRo.ranchManager.data.journal.EventEntityTypeManager;
import com.renriRo.ranchManager.data.journal.EventEntity_v1;
import com.renriRo.ranchManager.data.journal.calendarEvents.HolidayCalendarEvent;
import com.renriRo.ranchManager.data.model.DailyEntry;
import com.renriRo.ranchManager.data.model.DailyEntry_v1;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EventEntry;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.JournalEntry_v1;
import com.renriRo.ranchManager.data.model.RMFileStream;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.data.model.RanchManagerSecondDataModel;
import com.renriRo.ranchManager.data.model.ScheduledEntry;
import com.renriRo.ranchManager.data.model.ScheduledEntry_v1;
import com.renriRo.ranchManager.data.model.Time;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.model.TransientCalendarEvent;
import com.renriRo.ranchManager.data.model.TransientEventHolder;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.reports.NoteSegment;
import com.renriRo.ranchManager.ui.reports.ReportSegment;
import com.renriRo.ranchManager.ui.widgets.AddNoteDialog;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;
import com.renriRo.ranchManager.ui.widgets.event.MonthSelectionEvent;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs the journal category from the program's start, through its journal and schedule views. */
class JournalCategoryTest
{
	/**
	 * Directory returned by ProgramStart.start; the version 1, second project and XML tests create
	 * their files in it.
	 */
	static Path dir;

	@BeforeAll
	static void start() throws Exception
	{
		dir = ProgramStart.start();
	}

	@Test
	void twoNotesOnDifferentDatesAreInTheJournalTree() throws Exception
	{
		// Each note goes under the node for its own date, so the tree text holds two date entries,
		// each with one subject in brackets.
		addNote("Fence repaired", date(2024, 3, 5));
		addNote("Vet visit", date(2024, 4, 10));
		String tree = tree(panel().m_journalPanel.m_tree.getModel());
		assertTrue(tree.contains("05-Mar-2024[Fence repaired]"), tree);
		assertTrue(tree.contains("10-Apr-2024[Vet visit]"), tree);
		// The note is also looked for through a fresh RootJournalNode on the event thread, apart
		// from the panel's tree model.
		edt(() -> assertTrue(java.util.Arrays.stream(new RootJournalNode().getJournalEntries()).anyMatch(e -> e.getSubject().equals("Vet visit"))));
	}

	@Test
	void aNoteIsEditedInTheEditor() throws Exception
	{
		addNote("Hay delivered", date(2024, 5, 1));
		JournalPanel journal = panel().m_journalPanel;
		// The subject is changed and stored with the editor's Save in one event-thread task; entry
		// then finds the event by its new display name, and the tree shows it under the unchanged
		// date.
		edt(() -> {
			journal.m_subjectField.setText("Hay delivered: 40 bales");
			journal.m_saveAction.actionPerformed(null);
		});
		assertEquals("Hay delivered: 40 bales", entry("Hay delivered: 40 bales").getSubject());
		assertTrue(tree(journal.m_tree.getModel()).contains("01-May-2024[Hay delivered: 40 bales]"));
	}

	@Test
	void anEmptySubjectIsRefusedWithTheMessage() throws Exception
	{
		// The refusal text comes from the widgets' string table, and both the dialog and the
		// editor's Save must show exactly that message.
		String refusal = com.renriRo.ranchManager.ui.widgets.UIConstants.loadString("E_SUBJECT_REQUIRED");
		int count = category().getCount();
		JournalPanel journal = panel().m_journalPanel;
		// Posted with invokeLater because New opens the modal AddNoteDialog, which would hold an
		// edt call until it closed.
		SwingUtilities.invokeLater(() -> journal.m_newAction.actionPerformed(null));
		AddNoteDialog dialog = ProgramStart.waitForWindow(AddNoteDialog.class);
		// OK is found by its localized text; with the subject left empty its click brings up the
		// refusal, which answer reads and dismisses.
		JButton ok = (JButton)find(dialog, c -> c instanceof JButton && ((JButton)c).getText().equals(UIMainConstants.loadString("S_OK")));
		assertEquals(refusal, answer(ok::doClick, "OK"));
		// Cancel closes the dialog, and the count taken before must be unchanged, so the refused
		// note was never added.
		ProgramStart.click(dialog, UIMainConstants.loadString("S_CANCEL"));
		assertEquals(count, category().getCount());

		addNote("Gate fixed", date(2024, 6, 2));
		// A lone space also counts as empty for the editor's Save, and the stored subject stays
		// Gate fixed.
		edt(() -> journal.m_subjectField.setText(" "));
		assertEquals(refusal, answer(() -> journal.m_saveAction.actionPerformed(null), "OK"));
		assertEquals("Gate fixed", entry("Gate fixed").getSubject());
		edt(() -> journal.m_subjectField.setText("Gate fixed"));
	}

	@Test
	void scheduledEntryActivityHolidayAndReminderAreInTheTreeAndOnTheCalendar() throws Exception
	{
		SchedulePanel schedule = panel().m_schedulePanel;
		// Each of the four schedule actions opens a form whose first field of exact class
		// JTextField gets the action's own name as subject, and OK stores it; the empty edt task
		// lets the form's work run before the next form opens.
		for (String action : new String[] { "S_NEW_SCHEDULED_ENTRY", "S_NEW_ACTIVITY", "S_NEW_HOLIDAY", "S_NEW_REMINDER" })
		{
			JDialog form = open(() -> action(schedule, action).actionPerformed(null));
			edt(() -> ((JTextField)find(form, c -> c.getClass() == JTextField.class)).setText(UIConstants.loadString(action)));
			ProgramStart.click(form, "OK");
			edt(() -> {});
		}
		// The forms set only a subject, so all four entries are expected on the date that new
		// Date(true) gives, which the test uses as today.
		Date today = new Date(true);
		String tree = tree(schedule.m_tree.getModel());
		// tree sorts the subjects under each date, so the four names appear alphabetically inside
		// one bracket.
		assertTrue(tree.contains("[New Activity, New Holiday, New Reminder, New Scheduled Entry]"), tree);
		String calendar = "";
		// The first label of each CalendarEventPanel, in component order, names its event group;
		// the expected string fixes that order.
		for (CalendarEventPanel event : components(schedule.m_calendar, CalendarEventPanel.class))
			calendar += ((JLabel)event.getComponent(0)).getText() + ";";
		assertEquals("Scheduled Events;Activities;Holidays;Reminders;", calendar);
		// The month's holder must give four events on today's day, one per form.
		assertEquals(4, SchedulePanel.getMonthEvents(today.getYear(), today.getMonth()).getEventsForDay(today.getDay()).length);
		edt(() -> assertTrue(java.util.Arrays.stream(new RootScheduleNode().getScheduleEntries()).anyMatch(e -> e.getSubject().equals("New Scheduled Entry"))));
	}

	@Test
	void theMonthIsPrintedAsAHeaderAndANoteSegmentPerEvent() throws Exception
	{
		// Two daily entries on one day but of different event types, added straight to the
		// category.
		add(daily("Independence Day", date(2025, 7, 4), "S_HOLIDAY_ENTRY"));
		add(daily("Pay feed bill", date(2025, 7, 4), "S_REMINDER_ENTRY"));
		SchedulePanel schedule = panel().m_schedulePanel;
		// Selecting July 2025 makes the print action report that month: one header, then one note
		// segment per day and event type, so 3 segments here.
		edt(() -> schedule.monthSelectionChanged(new MonthSelectionEvent(this, date(2025, 7, 1))));
		Vector segments = new Vector();
		// The segments are copied inside the event-thread task into a Vector declared outside it,
		// which the lambda can capture because the variable is effectively final.
		edt(() -> segments.addAll(schedule.getPrintAction().getReportSegments()));
		assertEquals(3, segments.size());
		assertEquals("July 2025;", labels((HeaderSegment)segments.get(0)));
		assertEquals("2025-07-04 - Holidays;- Independence Day;", labels((NoteSegment)segments.get(1)));
		assertEquals("2025-07-04 - Reminders;- Pay feed bill;", labels((NoteSegment)segments.get(2)));
	}

	@Test
	void notesAndEntriesAreThereAfterSavingAndReopening() throws Exception
	{
		addNote("Calves weaned", date(2024, 9, 20));
		JournalPanel journal = panel().m_journalPanel;
		// The subject is changed without the editor's Save; the checks after reopening expect the
		// project save to carry the changed text.
		edt(() -> journal.m_subjectField.setText("Calves weaned: 12"));
		// Added directly to the category, with start 09:00 and end 10:30, so its end time can be
		// checked after the reload.
		ScheduledEntry farrier = new ScheduledEntry();
		farrier.setSubject("Farrier");
		farrier.setDate(date(2024, 9, 21));
		farrier.setStartTime(new Time(9, 0));
		farrier.setEndTime(new Time(10, 30));
		add(farrier);
		// openProject on the saved file name reloads it, so the checks below read the reloaded
		// model and panels.
		edt(() -> new SaveProjectAction().actionPerformed(null));
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));

		assertEquals("Calves weaned: 12", entry("Calves weaned: 12").getSubject());
		assertEquals("10:30", ((ScheduledEntry)entry("Farrier")).getEndTime().toString());
		assertTrue(tree(panel().m_journalPanel.m_tree.getModel()).contains("20-Sep-2024[Calves weaned: 12]"));
		assertTrue(tree(panel().m_schedulePanel.m_tree.getModel()).contains("21-Sep-2024[Farrier]"));
	}

	@Test
	void anAddedNoteIsUndoneAndRedone() throws Exception
	{
		addNote("Bull sold", date(2024, 8, 8));
		JournalPanel journal = panel().m_journalPanel;
		// undoTransaction returns true when a step was undone; undoing the note's addition also
		// leaves the editor's subject empty.
		edt(() -> assertTrue(TransactionManager.undoTransaction()));
		assertTrue(!tree(journal.m_tree.getModel()).contains("Bull sold"));
		assertEquals("", journal.m_subjectField.getText());
		edt(() -> assertTrue(TransactionManager.redoTransaction()));
		assertTrue(tree(journal.m_tree.getModel()).contains("08-Aug-2024[Bull sold]"));
	}

	@Test
	void version1EventsAreReadAndConverted() throws Exception
	{
		// Three version 1 entities: a journal note, a scheduled entry starting 08:15 and a daily
		// holiday, with ids 42 to 44 so each can be loaded by id.
		EventEntity_v1 note = new EventEntity_v1();
		note.setUniqueId(42);
		JournalEntry_v1 journalEntry = new JournalEntry_v1();
		journalEntry.setSubject("Old note");
		note.setEventEntry(journalEntry);
		EventEntity_v1 farrier = new EventEntity_v1();
		farrier.setUniqueId(43);
		ScheduledEntry_v1 scheduledEntry = new ScheduledEntry_v1();
		scheduledEntry.setSubject("Farrier");
		scheduledEntry.setStartTime(new Time(8, 15));
		farrier.setEventEntry(scheduledEntry);
		EventEntity_v1 holiday = new EventEntity_v1();
		holiday.setUniqueId(44);
		DailyEntry_v1 dailyEntry = new DailyEntry_v1();
		dailyEntry.setSubject("New Year");
		dailyEntry.setEventType("Holiday");
		holiday.setEventEntry(dailyEntry);
		File file = dir.resolve("v1.bin").toFile();
		// One read-write RandomAccessFile serves for writing and, after seek(0), for reading back
		// from the start.
		RMFileStream stream = new RMFileStream(new RandomAccessFile(file, "rw"));
		writeVersion1Category(stream, note, farrier, holiday);
		stream.seek(0);
		// A new DataCategory with the journal's id reads the stream and converts each entity to
		// the current types.
		DataCategory category = new DataCategory("JournalCategory", RanchManagerDataModel.getInstance());
		category.readObject(stream);

		assertEquals("Old note", ((JournalEntry)((EventEntity)category.loadEntity("42")).getEventEntry()).getSubject());
		EventEntity converted = (EventEntity)category.loadEntity("43");
		// The scheduled entry must come back typed as a scheduled event and keep its start time.
		assertEquals(EventEntity.SCHEDULED_EVENT_ENTRY_TYPE, converted.getEntryType());
		assertEquals("08:15", ((ScheduledEntry)converted.getEventEntry()).getStartTime().toString());
		assertEquals("Holiday", ((DailyEntry)((EventEntity)category.loadEntity("44")).getEventEntry()).getEventType());
		assertTrue(category.isVersionUpdated());
	}

	/** A project of the journal alone at version 1 is converted while loaded as the second project, and written back to its own file. */
	@Test
	void aSecondProjectConvertedWhileLoadedIsWrittenBackToItsOwnFile() throws Exception
	{
		EventEntity_v1 note = new EventEntity_v1();
		note.setUniqueId(45);
		JournalEntry_v1 journalEntry = new JournalEntry_v1();
		journalEntry.setSubject("Second note");
		note.setEventEntry(journalEntry);
		File file = dir.resolve("second.rhp").toFile();
		RandomAccessFile handle = new RandomAccessFile(file, "rw");
		RMFileStream stream = new RMFileStream(handle);
		// The file holds, in order, an int, the category id, the category, the presentation
		// details version and the details; the handle is closed before the load opens the file by
		// its path.
		stream.writeInt(1);
		stream.writeUTF("JournalCategory");
		writeVersion1Category(stream, note);
		stream.writeLong(RanchManagerDataModel.getPresentationDetailsVersion());
		new RanchManagerPresentationDetails().writeObject(stream);
		handle.close();
		// loadSecondProject is expected to convert the category and write it back to this same
		// file.
		RanchManagerFileSystem.getInstance().loadSecondProject(file.getPath());

		RanchManagerSecondDataModel second = RanchManagerSecondDataModel.getInstance();
		// A fresh read of the file must give only the journal category with the note, and
		// isVersionUpdated false shows that the stored data no longer needs conversion.
		second.readObject(new RMFileStream(new RandomAccessFile(file, "r")));
		assertEquals(List.of("JournalCategory"), Collections.list(second.getCategoryIDs()));
		assertEquals("Second note", ((EventEntity)second.retrieveDataCategory("JournalCategory").loadEntity("45")).getEventEntry().getSubject());
		assertFalse(second.isVersionUpdated());
	}

	/** A journal category as stored at version 1 of its entities and version 2 of its presentation details. */
	static void writeVersion1Category(RMFileStream stream, EventEntity_v1... entities) throws Exception
	{
		// Two class names, three longs, an int, the entity count and each entity's own writeObject
		// output are written; DataCategory.readObject must read them back in this order.
		stream.writeUTF(EventEntity.class.getName());
		stream.writeUTF(EventEntityTypeManager.class.getName());
		stream.writeLong(1);
		stream.writeLong(0);
		stream.writeLong(2);
		stream.writeInt(0);
		stream.writeInt(entities.length);
		for (EventEntity_v1 entity : entities)
			entity.writeObject(stream);
	}

	@Test
	void onlyScheduledAndDailyEntriesOfTheMonthGiveCalendarEvents() throws Exception
	{
		TransientEventHolder holder = new TransientEventHolder();
		JournalEntry note = new JournalEntry();
		note.setSubject("Note");
		note.setDate(date(2025, 2, 3));
		// Each entity adds to the holder only its calendar events for February 2025.
		entity(note).addCalendarEventsForMonth(holder, 2025, 2);
		entity(daily("Next month", date(2025, 3, 3), "S_HOLIDAY_ENTRY")).addCalendarEventsForMonth(holder, 2025, 2);
		entity(daily("Groundhog Day", date(2025, 2, 2), "S_HOLIDAY_ENTRY")).addCalendarEventsForMonth(holder, 2025, 2);
		// Day 2 holds only the Groundhog Day holiday; day 3 stays empty because the note on 3
		// February gives no calendar event and the other holiday falls on 3 March.
		TransientCalendarEvent[] events = holder.getEventsForDay(2);
		assertEquals(1, events.length);
		assertTrue(events[0] instanceof HolidayCalendarEvent);
		assertEquals(0, holder.getEventsForDay(3).length);
	}

	@Test
	void aScheduledEventKeepsItsIdEntryAndTimesInXML() throws Exception
	{
		ScheduledEntry entry = new ScheduledEntry();
		entry.setSubject("Shearing");
		entry.setDate(date(2025, 4, 12));
		entry.setStartTime(new Time(7, 45));
		EventEntity event = entity(entry);
		// A string unique id, which must come back unchanged from XML.
		event.setUniqueId("7:1");
		File file = dir.resolve("event.xml").toFile();
		RMXMLFile out = new RMXMLFile();
		out.initializeForWriting(file.getPath());
		event.writeXML(out);
		out.close();
		RMXMLFile in = new RMXMLFile();
		in.initializeForReading(file.getPath());
		// A blank EventEntity read from the file must get back the id, entry type, subject as
		// display name, start time and date.
		EventEntity read = new EventEntity();
		read.readXML(in);
		assertEquals("7:1", read.getUniqueId());
		assertEquals(EventEntity.SCHEDULED_EVENT_ENTRY_TYPE, read.getEntryType());
		assertEquals("Shearing", read.getDisplayName());
		assertEquals("07:45", ((ScheduledEntry)read.getEventEntry()).getStartTime().toString());
		assertEquals(date(2025, 4, 12), read.getEventEntry().getDate());
	}

	/** Adds a note through the journal's New Note action and AddNoteDialog. */
	static void addNote(String subject, Date date) throws Exception
	{
		JournalPanel journal = panel().m_journalPanel;
		// invokeLater leaves the test thread free while the modal dialog is open, and
		// waitForWindow then finds the dialog.
		SwingUtilities.invokeLater(() -> journal.m_newAction.actionPerformed(null));
		AddNoteDialog dialog = ProgramStart.waitForWindow(AddNoteDialog.class);
		// The date field and the subject field, of exact class SelectAllTextField, are filled in
		// one event-thread task before OK.
		edt(() -> {
			((DateEntryField)find(dialog, DateEntryField.class::isInstance)).setDate(date);
			((SelectAllTextField)find(dialog, c -> c.getClass() == SelectAllTextField.class)).setText(subject);
		});
		ProgramStart.click(dialog, UIMainConstants.loadString("S_OK"));
		// The empty task makes the dialog's OK work run before the caller reads the tree or the
		// editor.
		edt(() -> {});
	}

	/** Adds an event with the entry straight to the category, as one undo step. */
	static void add(EventEntry entry) throws Exception
	{
		EventEntity event = entity(entry);
		// The id is the category's next sequence number, set before addEntity.
		event.setUniqueId(category().getNextSequenceNumber());
		edt(() -> {
			try
			{
				category().addEntity(event);
			}
			catch (Exception exc)
			{
				// Wrapped because the Runnable given to edt cannot throw addEntity's checked
				// exception.
				throw new RuntimeException(exc);
			}
			// Committing in the same task makes the addition one transaction that undo can take
			// back.
			TransactionManager.commitTransaction("Add");
		});
	}

	static EventEntity entity(EventEntry entry)
	{
		EventEntity event = new EventEntity();
		event.setEventEntry(entry);
		return event;
	}

	static DailyEntry daily(String subject, Date date, String eventTypeKey)
	{
		DailyEntry entry = new DailyEntry();
		entry.setSubject(subject);
		entry.setDate(date);
		entry.setEventType(UIConstants.loadString(eventTypeKey));
		return entry;
	}

	/** The journal category's panel, shown by selecting its tab. */
	static EventPanel panel() throws Exception
	{
		edt(() -> {
			// The journal tab is selected before the frame is searched for the category's panel.
			JTabbedPane tabs = (JTabbedPane)find(RanchManagerApplication.getApplicationFrame(), JTabbedPane.class::isInstance);
			tabs.setSelectedIndex(tabs.indexOfTab(UIConstants.loadString("S_JOURNAL_TITLE")));
		});
		return (EventPanel)find(RanchManagerApplication.getApplicationFrame(), EventPanel.class::isInstance);
	}

	static DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("JournalCategory");
	}

	/** The entry of the stored event with the subject. */
	static EventEntry entry(String subject)
	{
		// Loads each stored entity and returns the entry of the first whose display name equals
		// the subject; with none the test fails.
		for (java.util.Enumeration ids = category().getEntityIds(); ids.hasMoreElements(); )
		{
			EventEntity event = (EventEntity)category().loadEntity((String)ids.nextElement());
			if (event.getDisplayName().equals(subject))
				return event.getEventEntry();
		}
		throw new AssertionError("no event " + subject);
	}

	/** The date nodes with their entries, such as "05-Mar-2024[Fence repaired, Vet visit]". */
	static String tree(TreeModel model)
	{
		// Date nodes keep the model's order while the subjects under each are sorted; Vector's
		// text form adds the brackets and commas.
		String text = "";
		for (IconTreeNode date : ((IconTreeNode)model.getRoot()).getChildren())
		{
			Vector entries = new Vector();
			for (IconTreeNode entry : date.getChildren())
				entries.add(entry.getDisplayString());
			java.util.Collections.sort(entries);
			text += date.getDisplayString() + entries + ";";
		}
		return text;
	}

	static Action action(SchedulePanel schedule, String nameKey)
	{
		// Actions are matched by their toString against the localized name.
		for (Object action : schedule.getActions())
			if (action.toString().equals(UIConstants.loadString(nameKey)))
				return (Action)action;
		throw new AssertionError("no action " + nameKey);
	}

	/** The texts of a segment's labels and text lines, each followed by ";". */
	static String labels(ReportSegment segment) throws Exception
	{
		String text = "";
		edt(() -> {
			// On the event thread the segment gets width 500, its length computed and initializeUI
			// called, in that order, before its components are read.
			segment.setSegmentWidth(500);
			segment.getComputedSegmentLength();
			segment.initializeUI();
		});
		for (Component component : segment.getComponents())
			if (component instanceof JLabel)
				text += ((JLabel)component).getText() + ";";
			else if (component instanceof JTextArea)
				text += ((JTextArea)component).getText() + ";";
		return text;
	}

	static <T> java.util.List<T> components(java.awt.Container container, Class<T> type)
	{
		// Depth-first search; a component of the type is added and its own children are not
		// searched.
		java.util.List<T> found = new java.util.ArrayList<T>();
		for (Component component : container.getComponents())
			if (type.isInstance(component))
				found.add(type.cast(component));
			else if (component instanceof java.awt.Container)
				found.addAll(components((java.awt.Container)component, type));
		return found;
	}

	/** Starts the action, which opens a modal dialog, and returns the dialog. */
	static JDialog open(Runnable action) throws Exception
	{
		// Posted so the modal dialog does not block the test thread; the dialog is then found by
		// waitForWindow.
		SwingUtilities.invokeLater(action);
		return ProgramStart.waitForWindow(JDialog.class);
	}

	/** Starts the action, which opens a message, clicks its button and returns the message. */
	static String answer(Runnable action, String button) throws Exception
	{
		SwingUtilities.invokeLater(action);
		// Polls up to 100 times, 100 ms apart, about ten seconds, for a showing dialog holding a
		// JOptionPane; returns its message as a String after clicking the button, and fails the
		// test when none appears.
		for (int tries = 0; tries < 100; tries++)
		{
			for (Window window : Window.getWindows())
			{
				if (window instanceof JDialog && window.isShowing() && ProgramStart.findOrNull((JDialog)window, JOptionPane.class::isInstance) != null)
				{
					String message = (String)((JOptionPane)find((JDialog)window, JOptionPane.class::isInstance)).getMessage();
					ProgramStart.click((JDialog)window, button);
					edt(() -> {});
					return message;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message showed");
	}
}

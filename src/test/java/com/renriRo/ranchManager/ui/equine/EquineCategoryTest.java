/*
 * Drives the equine category through the running program: the herd table's New, Edit and Delete
 * actions, the modal animal editor and the show, training and treatment editors. start() stores
 * one breed and one owner. addHorse() then fills the animal editor with them, clicks OK and reads
 * the horse back from the data model by display name. Modal windows are opened with invokeLater
 * and awaited from the test thread. Changes are checked against the model rather than the screen,
 * and also after an undo, a save and reopen, an XML round trip and a printed report. Horses from
 * every test stay in the shared model, so each test uses its own names.
 */
package com.renriRo.ranchManager.ui.equine;

import static com.renriRo.ranchManager.ui.main.ProgramStart.date;
import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renriRo.ranchManager.data.equine.AnimalCalvedEvent;
import com.renriRo.ranchManager.data.equine.AnimalEvent;
import com.renriRo.ranchManager.data.equine.EquineAnimal;
import com.renriRo.ranchManager.data.equine.InitialAnimalEvent;
import com.renriRo.ranchManager.data.equine.ShowAnimalEvent;
import com.renriRo.ranchManager.data.equine.TrainAnimalEvent;
import com.renriRo.ranchManager.data.equine.TreatAnimalEvent;
import com.renriRo.ranchManager.data.equineBreed.Breed;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.ui.reports.ReportPage;
import com.renriRo.ranchManager.utils.EntityItem;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the equine category from the program's start, through its herd table, animal editor and
 * event editors: each test adds its own horses, of the breed and owner added first.
 */
class EquineCategoryTest
{
	/**
	 * Working directory returned by ProgramStart.start(); the XML test writes its file there.
	 */
	static Path dir;
	/**
	 * Ids of the breed and owner added in start(); fill() and the treatment's cost owner choose
	 * them by id.
	 */
	static String breedId, ownerId;

	@BeforeAll
	static void start() throws Exception
	{
		dir = ProgramStart.start();
		Breed breed = new Breed();
		breed.setName("Arabian");
		// Ids come from each category's next sequence number, so they do not clash with stored
		// entities.
		breed.setUniqueId(category("EquineBreedCategory").getNextSequenceNumber());
		Owner owner = new Owner();
		owner.setName("Ann Smith");
		owner.setUniqueId(category("OwnerCategory").getNextSequenceNumber());
		// Adds the breed and owner on the event thread. The lambda cannot throw checked
		// exceptions, so a failure is rethrown as an AssertionError, which makes invokeAndWait
		// fail and stops setup.
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				category("EquineBreedCategory").addEntity(breed);
				category("OwnerCategory").addEntity(owner);
			}
			catch (Exception exc)
			{
				throw new AssertionError(exc);
			}
		});
		// Ids are read only after the add has finished on the event thread.
		breedId = breed.getUniqueId();
		ownerId = owner.getUniqueId();
	}

	@Test
	void aSireADamAndTheirFoalAreAddedAndTheFoalingIsRecordedOnTheDam() throws Exception
	{
		EquineAnimal sire = addHorse("Storm", 0, date(2010, 3, 1), null, null);
		EquineAnimal dam = addHorse("Belle", 1, date(2012, 5, 2), null, null);
		EquineAnimal foal = addHorse("Star", 2, date(2020, 4, 10), sire, dam);
		assertEquals(sire.getUniqueId(), foal.getSireId());
		// The foal's attribute texts for 2024 carry the breed and owner names stored in start().
		assertEquals("Arabian", foal.getAttributeText(13, 2024));
		assertEquals("Ann Smith", foal.getAttributeText(28, 2024));
		assertEquals("4", foal.getAttributeText(38, 2024));
		assertTrue(foal.getAnimalEventData()[0] instanceof InitialAnimalEvent);
		// Gets the dam's foaling events on the foal's birth date; exactly one must name the foal.
		Vector foalings = horse("Belle").getEvents(AnimalCalvedEvent.class, date(2020, 4, 10));
		assertEquals(1, foalings.size());
		assertEquals(foal.getUniqueId(), ((AnimalCalvedEvent)foalings.get(0)).getCalfId());
		assertEquals("2020-04-10", horse("Belle").getLastBirthingDate().toString());
		// The foal counts as a reference on each parent.
		assertEquals(1, horse("Storm").getCount());
		assertEquals(1, horse("Belle").getCount());
		List<Object> names = column(0);
		// Column 0 of the herd table holds the display names, which column() reads.
		assertTrue(names.containsAll(List.of("Storm", "Belle", "Star")), names.toString());
		assertEquals("Name", panel().m_tableModel.getColumnName(1));
		assertEquals(49, panel().m_tableModel.getColumnCount());
	}

	@Test
	void aShowATrainingSessionAndATreatmentAreRecordedWithTheirCosts() throws Exception
	{
		addHorse("Comet", 0, date(2015, 6, 1), null, null);
		AnimalEditor editor = edit("Comet");
		ShowEventEditor show = event(editor, "S_ADD_SHOW", ShowEventEditor.class);
		edt(() -> {
			show.m_dateField.setDate(date(2024, 7, 4));
			show.m_placeField.setText("2nd");
			show.m_prizeMoneyField.setText("$250");
			show.m_showClassField.setText("Halter");
			show.m_costField.setText("$40");
		});
		ok(show);
		TrainEventEditor training = event(editor, "S_ADD_TRAINING", TrainEventEditor.class);
		edt(() -> {
			training.m_dateField.setDate(date(2024, 7, 10));
			training.m_trainingActivityField.setText("Lunging");
			training.m_startTimeField.setText("9:15");
			training.m_endTimeField.setText("10:45");
		});
		ok(training);
		TreatEventEditor treatment = event(editor, "S_ADD_TREATMENT", TreatEventEditor.class);
		edt(() -> {
			treatment.m_dateField.setDate(date(2024, 8, 1));
			treatment.m_treatForField.setText("Colic");
			treatment.m_treatWithField.setText("Banamine");
			treatment.m_costField.setText("$120");
			choose(treatment.m_costOwnerBox, ownerId);
		});
		ok(treatment);
		// Four rows: the three events added here plus one the horse already had.
		assertEquals(4, editor.m_eventModel.getRowCount());
		ok(editor);

		EquineAnimal comet = horse("Comet");
		ShowAnimalEvent shown = (ShowAnimalEvent)only(comet, ShowAnimalEvent.class);
		assertEquals("$250", shown.getPrizeMoney());
		assertEquals("$40", shown.getCost());
		assertEquals("2024-07-04", shown.getEventDate().toString());
		TrainAnimalEvent trained = (TrainAnimalEvent)only(comet, TrainAnimalEvent.class);
		// "9:15" is stored and shown zero-padded as "09:15".
		assertEquals("09:15", trained.getStartTime().toString());
		assertEquals("10:45", trained.getEndTime().toString());
		TreatAnimalEvent treated = (TreatAnimalEvent)only(comet, TreatAnimalEvent.class);
		assertEquals("$120", treated.getCost());
		assertEquals("Ann Smith", treated.getCostOwner().getDisplayName());
		// Only the treatment was given a cost owner; the show's stays unset.
		assertNull(shown.getCostOwner());
	}

	@Test
	void aTrainingWithoutAStartTimeIsStoredWithItUnset() throws Exception
	{
		addHorse("Dusty", 0, date(2015, 6, 1), null, null);
		AnimalEditor editor = edit("Dusty");
		TrainEventEditor training = event(editor, "S_ADD_TRAINING", TrainEventEditor.class);
		edt(() -> {
			training.m_dateField.setDate(date(2024, 7, 10));
			training.m_endTimeField.setText("10:45");
			// The test expects saveFields to return null when only the end time is filled.
			assertNull(training.saveFields());
		});
		ok(training);
		ok(editor);
		TrainAnimalEvent trained = (TrainAnimalEvent)only(horse("Dusty"), TrainAnimalEvent.class);
		// An unset start time reads back with hour -1 rather than as null.
		assertEquals(-1, trained.getStartTime().getHour());
		assertEquals("10:45", trained.getEndTime().toString());
	}

	/** Of twin foals, the one whose foaling its mare no longer has is deleted, and the other's foaling stays. */
	@Test
	void aFoalWhoseFoalingIsGoneIsDeletedAndItsTwinsFoalingStays() throws Exception
	{
		EquineAnimal mare = addHorse("Mia", 1, date(2010, 2, 2), null, null);
		EquineAnimal first = addHorse("Ash", 0, date(2020, 4, 10), null, mare);
		EquineAnimal second = addHorse("Birch", 0, date(2020, 4, 10), null, mare);
		AnimalEditor editor = edit("Mia");
		edt(() -> {
			int row = 0;
			// Finds the row of the foaling event that names the first twin; the other twin's
			// foaling shares its date.
			while (!(editor.m_events.get(row) instanceof AnimalCalvedEvent) || !((AnimalCalvedEvent)editor.m_events.get(row)).getCalfId().equals(first.getUniqueId()))
				row++;
			editor.m_eventTable.setRowSelectionInterval(row, row);
			// Only the mare's event is removed here; the foal itself is deleted later from the
			// herd table.
			editor.deleteSelectedEvent();
		});
		ok(editor);
		select("Ash");
		answer(() -> panel().m_deleteAction.actionPerformed(null), "Yes");
		List<Object> foals = new ArrayList<Object>();
		for (Object foaling : horse("Mia").getEvents(AnimalCalvedEvent.class, date(2020, 4, 10)))
			foals.add(((AnimalCalvedEvent)foaling).getCalfId());
		// The mare keeps exactly the second twin's foaling on that date.
		assertEquals(List.of(second.getUniqueId()), foals);
	}

	@Test
	void aFoalGivenAnotherDamAndBirthDateLeavesTheOldDamWithoutItsFoaling() throws Exception
	{
		EquineAnimal first = addHorse("Nell", 1, date(2010, 1, 1), null, null);
		EquineAnimal second = addHorse("Opal", 1, date(2010, 2, 1), null, null);
		addHorse("Quill", 0, date(2020, 3, 3), null, first);
		AnimalEditor editor = edit("Quill");
		edt(() -> {
			choose(editor.m_damBox, second.getUniqueId());
			editor.m_birthDateField.setDate(date(2020, 5, 5));
		});
		ok(editor);
		// Moving the foal to a new dam and date leaves the old dam with no foaling on the new
		// date.
		assertEquals(0, horse("Nell").getEvents(AnimalCalvedEvent.class, date(2020, 5, 5)).size());
		// only() also asserts that the new dam has exactly one foaling event.
		assertEquals(date(2020, 5, 5), only(horse("Opal"), AnimalCalvedEvent.class).getEventDate());
	}

	@Test
	void aFoalBornBeforeItsDamIsRefusedWithItsMessage() throws Exception
	{
		EquineAnimal dam = addHorse("Daisy", 1, date(2016, 2, 2), null, null);
		int count = category("EquineAnimalCategory").getCount();
		// Opens a new-animal editor without going through addHorse, because the OK click must meet
		// an error pane.
		AnimalEditor editor = open(() -> panel().m_newAction.actionPerformed(null));
		edt(() -> fill(editor, "Early", 0, date(2015, 1, 1), null, dam));
		// Finds the editor's OK button by its localized text so that answer can click it on the
		// event queue.
		AbstractButton ok = (AbstractButton)find(editor, c -> c instanceof AbstractButton && UIMainConstants.loadString("S_OK").equals(((AbstractButton)c).getText()));
		// The error pane's button is the literal "OK", unlike the editor's localized OK.
		assertEquals(UIConstants.loadErrorString(112), answer(ok::doClick, "OK"));
		assertEquals("The horse cannot be born before its parent.", UIConstants.loadErrorString(112));
		assertEquals(count, category("EquineAnimalCategory").getCount());
		// The refused editor stays open with its entries and must be cancelled by hand.
		assertTrue(editor.isShowing());
		ProgramStart.click(editor, UIMainConstants.loadString("S_CANCEL"));
		assertNull(horseOrNull("Early"));
	}

	@Test
	void aSireStillNamedByItsFoalIsForceDeletedAndTheFoalNamesTheUnknownHorse() throws Exception
	{
		EquineAnimal sire = addHorse("Duke", 0, date(2011, 1, 5), null, null);
		EquineAnimal foal = addHorse("Pip", 0, date(2019, 5, 5), sire, null);
		select("Duke");
		// A single Yes deletes the sire even though Pip still names it.
		answer(() -> panel().m_deleteAction.actionPerformed(null), "Yes");
		assertNull(horseOrNull("Duke"));
		// After the delete, Pip's sire reference points at a horse named "Unknown", which now
		// carries its one reference.
		EquineAnimal unknown = horse("Unknown");
		assertEquals(unknown.getUniqueId(), horse("Pip").getSireId());
		assertEquals("Unknown", horse("Pip").getAttributeText(10, 2024));
		assertEquals(1, unknown.getCount());
		assertTrue(!column(0).contains("Duke"));
		// The delete, with the references it moved, is one step to undo.
		edt(() -> assertTrue(TransactionManager.undoTransaction()));
		assertEquals(horse("Duke").getUniqueId(), horse("Pip").getSireId());
		// Undo restores the sire under its old id and keeps the foal's id unchanged.
		assertEquals(foal.getUniqueId(), horse("Pip").getUniqueId());
	}

	@Test
	void horsesAndTheirEventsAreThereAfterSavingAndReopening() throws Exception
	{
		EquineAnimal dam = addHorse("Rosie", 1, date(2013, 3, 3), null, null);
		addHorse("Ruby", 1, date(2021, 6, 6), null, dam);
		AnimalEditor editor = edit("Ruby");
		ShowAnimalEvent show = new ShowAnimalEvent();
		show.setEventDate(date(2024, 9, 9));
		show.setPrizeMoney("$75");
		show.setCostOwner(ownerId);
		JournalEntry note = new JournalEntry();
		note.setSubject("Shod");
		edt(() -> {
			// The show event and the note are set on the editor's animal directly, while the typed
			// fields go through the editor's fields.
			editor.m_animal.insertEvent(show);
			editor.m_animal.setNotes(new JournalEntry[] { note });
			editor.field(18).setText("Bay");
			editor.field(42).setText("1500");
		});
		ok(editor);
		EquineAnimalPanel before = panel();
		new SaveProjectAction().actionPerformed(null);
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));

		EquineAnimal ruby = horse("Ruby");
		assertEquals("Bay", ruby.getText(18));
		// After reopening, the amount typed as "1500" comes back formatted as "$1,500.00". The
		// note's subject and the dam's name also come back through attribute texts.
		assertEquals("$1,500.00", ruby.getAttributeText(42, 2024));
		assertEquals("Shod", ruby.getAttributeText(19, 2024));
		assertEquals("Rosie", ruby.getAttributeText(11, 2024));
		ShowAnimalEvent read = (ShowAnimalEvent)only(ruby, ShowAnimalEvent.class);
		assertEquals("$75", read.getPrizeMoney());
		assertEquals("Ann Smith", read.getCostOwner().getDisplayName());
		// The dam's foaling and reference count survive the save and reopen.
		assertEquals(ruby.getUniqueId(), ((AnimalCalvedEvent)only(horse("Rosie"), AnimalCalvedEvent.class)).getCalfId());
		assertEquals(1, horse("Rosie").getCount());
		assertTrue(panel() != before);
		assertTrue(column(0).contains("Ruby"));
	}

	@Test
	void anEditIsUndone() throws Exception
	{
		addHorse("Flash", 2, date(2017, 8, 8), null, null);
		AnimalEditor editor = edit("Flash");
		edt(() -> editor.field(18).setText("Grey"));
		ok(editor);
		assertEquals("Grey", horse("Flash").getText(18));
		edt(() -> assertTrue(TransactionManager.undoTransaction()));
		// Undo returns the text field to empty.
		assertEquals("", horse("Flash").getText(18));
	}

	@Test
	void theHerdTablePrintsEveryColumnInBandsThatFitTheLandscapePage() throws Exception
	{
		addHorse("Pearl", 1, date(2014, 4, 4), null, null);
		EquineAnimalPanel panel = panel();
		// The first segment is the header; each one after it is a band of table columns.
		Vector segments = panel.getReportSegments();
		assertTrue(segments.get(0) instanceof HeaderSegment);
		int columns = 0;
		for (int idx = 1; idx < segments.size(); idx++)
			columns += ((HerdTableSegment)segments.get(idx)).getColumnCount();
		// The bands' column counts add up to the table's column count.
		assertEquals(panel.m_tableModel.getColumnCount(), columns);
		assertTrue(segments.size() > 2, "49 columns need more than one band");
		edt(() -> {
			// The report is built and searched on the event thread, then disposed so that its
			// window does not stay open.
			Report report = new Report(panel.getReportSegments(), Report.PRINT_LANDSCAPE);
			assertTrue(ProgramStart.findOrNull(report, ReportPage.class::isInstance) != null);
			for (String text : List.of("ID", "Pearl", "Mare", "Markings"))
				assertTrue(ProgramStart.findOrNull(report, c -> c instanceof JLabel && text.equals(((JLabel)c).getText())) != null, text);
			report.dispose();
		});
	}

	@Test
	void aHorseWithEventsAndNotesIsWrittenToAndReadFromXML() throws Exception
	{
		// Built without the user interface, so that only writeXML and readXML are checked.
		EquineAnimal horse = new EquineAnimal();
		horse.setUniqueId("9");
		horse.setName("Echo");
		horse.setBirthDate(date(2018, 1, 2));
		horse.setText(46, "GB-123");
		horse.setNumber(2, 15.2);
		TrainAnimalEvent training = new TrainAnimalEvent();
		training.setTrainingActivity("Jumping");
		training.setStartTime(new com.renriRo.ranchManager.data.model.Time(8, 0));
		horse.insertEvent(training);
		TreatAnimalEvent treatment = new TreatAnimalEvent();
		treatment.setTreatmentCost("$30");
		horse.insertEvent(treatment);
		JournalEntry note = new JournalEntry();
		note.setSubject("Bought");
		horse.setNotes(new JournalEntry[] { note });
		File file = dir.resolve("horse.xml").toFile();
		RMXMLFile out = new RMXMLFile();
		out.initializeForWriting(file.getPath());
		horse.writeXML(out);
		// The writer is closed before reading, so the file is complete.
		out.close();
		RMXMLFile in = new RMXMLFile();
		in.initializeForReading(file.getPath());
		EquineAnimal read = new EquineAnimal();
		read.readXML(in);
		assertEquals("9", read.getUniqueId());
		assertEquals("Echo", read.getDisplayName());
		assertEquals("2018-01-02", read.getBirthDate().toString());
		assertEquals("GB-123", read.getText(46));
		assertEquals(15.2, read.getNumber(2));
		AnimalEvent[] events = read.getAnimalEventData();
		// Events come back in the order they were inserted: the training first, then the
		// treatment.
		assertEquals(2, events.length);
		assertEquals("Jumping", ((TrainAnimalEvent)events[0]).getTrainingActivity());
		assertEquals("08:00", ((TrainAnimalEvent)events[0]).getStartTime().toString());
		// The cost set with setTreatmentCost reads back through getCost.
		assertEquals("$30", events[1].getCost());
		assertEquals("Bought", read.getNotes()[0].getSubject());
	}

	@Test
	void aMaresFoaledRowNamesHerFoal() throws Exception
	{
		EquineAnimal mare = addHorse("Luna", 1, date(2016, 5, 1), null, null);
		addHorse("Nova", 1, date(2022, 7, 5), null, mare);
		AnimalEditor editor = edit("Luna");
		List<Object> foaled = new ArrayList<Object>();
		for (int row = 0; row < editor.m_eventModel.getRowCount(); row++)
			if (UIConstants.loadString("S_EVENT_TYPE_CALVED").equals(editor.m_eventModel.getValueAt(row, 1)))
				foaled.add(editor.m_eventModel.getValueAt(row, 2));
		ProgramStart.click(editor, UIMainConstants.loadString("S_CANCEL"));
		assertEquals(List.of("Foal: Nova"), foaled);
	}

	/** Adds a horse of the breed and owner through the panel's New action and the animal editor. */
	static EquineAnimal addHorse(String name, int gender, Date birth, EquineAnimal sire, EquineAnimal dam) throws Exception
	{
		AnimalEditor editor = open(() -> panel().m_newAction.actionPerformed(null));
		edt(() -> fill(editor, name, gender, birth, sire, dam));
		ok(editor);
		return horse(name);
	}

	static void fill(AnimalEditor editor, String name, int gender, Date birth, EquineAnimal sire, EquineAnimal dam)
	{
		editor.m_nameField.setText(name);
		// The box index is the gender plus one, so gender 1 selects index 2.
		editor.m_genderBox.setSelectedIndex(gender + 1);
		choose(editor.m_breedBox, breedId);
		choose(editor.m_ownerBox, ownerId);
		editor.m_raisedBox.setSelected(true);
		editor.m_birthDateField.setDate(birth);
		// A null parent selects the item whose id is "-1".
		choose(editor.m_sireBox, sire == null ? "-1" : sire.getUniqueId());
		choose(editor.m_damBox, dam == null ? "-1" : dam.getUniqueId());
	}

	/** Clicks OK in the dialog and lets the code that opened it finish. */
	static void ok(Window dialog) throws Exception
	{
		ProgramStart.click(dialog, UIMainConstants.loadString("S_OK"));
		// Lets the work started by the OK click finish on the event thread before the caller reads
		// the model.
		edt(() -> {});
	}

	/** Selects the horse in the herd table and opens the editor on it. */
	static AnimalEditor edit(String name) throws Exception
	{
		select(name);
		return open(() -> panel().m_editAction.actionPerformed(null));
	}

	static void select(String name) throws Exception
	{
		// The row is found by name in column 0 of the herd table.
		int row = column(0).indexOf(name);
		edt(() -> panel().m_table.setRowSelectionInterval(row, row));
	}

	/** Starts the action, which opens the modal animal editor, and returns the editor. */
	static AnimalEditor open(Runnable action) throws Exception
	{
		// Queued because the modal editor blocks the call that opens it; this thread waits for the
		// window.
		SwingUtilities.invokeLater(action);
		return ProgramStart.waitForWindow(AnimalEditor.class);
	}

	/** Clicks the editor's button that adds an event, and returns the event's modal editor. */
	static <T extends EventEditor> T event(AnimalEditor editor, String labelKey, Class<T> editorClass) throws Exception
	{
		// The add-event button is found by its localized label and clicked later, because the
		// event editor it opens is modal.
		AbstractButton button = (AbstractButton)find(editor, c -> c instanceof AbstractButton && UIConstants.loadString(labelKey).equals(((AbstractButton)c).getText()));
		SwingUtilities.invokeLater(button::doClick);
		return ProgramStart.waitForWindow(editorClass);
	}

	/** Starts the action, which opens a modal option pane, and clicks its button; returns its message. */
	static String answer(Runnable action, String button) throws Exception
	{
		SwingUtilities.invokeLater(action);
		// Polls up to 100 times, 100 ms apart (about 10 seconds), for a showing dialog that holds
		// an option pane.
		for (int tries = 0; tries < 100; tries++)
		{
			for (Window window : Window.getWindows())
			{
				Component pane = window.isShowing() && window instanceof JDialog ? ProgramStart.findOrNull((JDialog)window, JOptionPane.class::isInstance) : null;
				if (pane != null)
				{
					ProgramStart.click((JDialog)window, button);
					// Lets the action finish after the click before the message is returned.
					edt(() -> {});
					// The message is cast, so it must be a String.
					return (String)((JOptionPane)pane).getMessage();
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message showed");
	}

	static void choose(JComboBox box, String id)
	{
		// Selects every item with the id, so if ids repeat the last match stays selected.
		for (int idx = 0; idx < box.getItemCount(); idx++)
			if (((EntityItem)box.getItemAt(idx)).entityId.equals(id))
				box.setSelectedIndex(idx);
	}

	/** The only event of the class the horse has. */
	static AnimalEvent only(EquineAnimal horse, Class eventClass)
	{
		List<AnimalEvent> found = new ArrayList<AnimalEvent>();
		for (AnimalEvent event : horse.getAnimalEventData())
			if (eventClass.isInstance(event))
				found.add(event);
		// Fails, naming the event class, unless exactly one event of that class exists.
		assertEquals(1, found.size(), eventClass.getSimpleName());
		return found.get(0);
	}

	/** The values of a herd table column, by row. */
	static List<Object> column(int column)
	{
		List<Object> values = new ArrayList<Object>();
		for (int row = 0; row < panel().m_tableModel.getRowCount(); row++)
			values.add(panel().m_tableModel.getValueAt(row, column));
		return values;
	}

	static EquineAnimalPanel panel()
	{
		// Looked up each time, so after a project is reopened the new panel is returned.
		return (EquineAnimalPanel)category("EquineAnimalCategory").getEntityTypeManager().getPresentationDetails().getComponent();
	}

	static DataCategory category(String id)
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory(id);
	}

	static EquineAnimal horseOrNull(String displayName)
	{
		// Loads each horse by id and returns the first whose display name matches, or null.
		for (Enumeration ids = category("EquineAnimalCategory").getEntityIds(); ids.hasMoreElements(); )
		{
			EquineAnimal horse = (EquineAnimal)category("EquineAnimalCategory").loadEntity((String)ids.nextElement());
			if (horse.getDisplayName().equals(displayName))
				return horse;
		}
		return null;
	}

	static EquineAnimal horse(String displayName)
	{
		EquineAnimal horse = horseOrNull(displayName);
		// Fails with the missing name as the message.
		assertTrue(horse != null, displayName);
		return horse;
	}
}

/*
 * Drives the camelid screens of the running program from the test thread: Swing steps are sent to
 * the event thread through edt, and actions that open modal dialogs are posted with invokeLater so
 * the test can wait for the dialog and press its button. One program start, two breeds and one
 * owner serve every test, so all tests share one data model and keep apart only by the letter each
 * gives its herd. herd builds four animals through save, which calls fill and then the editor's
 * save. Assertions read the model back through animal and events, or the panel's table and trees
 * through value and names.
 */
package com.renriRo.ranchManager.ui.camelid;

import static com.renriRo.ranchManager.ui.main.ProgramStart.date;
import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renriRo.ranchManager.data.camelid.AnimalDraftedEvent;
import com.renriRo.ranchManager.data.camelid.AnimalEvent;
import com.renriRo.ranchManager.data.camelid.AnimalLambedEvent;
import com.renriRo.ranchManager.data.camelid.CamelidAnimal;
import com.renriRo.ranchManager.data.camelid.CamelidAnimalTypeManager;
import com.renriRo.ranchManager.data.camelid.InitialAnimalEvent;
import com.renriRo.ranchManager.data.camelid.ScoreAnimalEvent;
import com.renriRo.ranchManager.data.camelidBreed.Breed;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the camelid category from the program's start, through its panel, editor, trees and score
 * action. Each test adds a herd of its own: a sire, a dam and a surrogate dam, and their offspring.
 */
class CamelidCategoryTest
{
	/**
	 * Runs once for the class; the breed and owner names added here are the strings fill later
	 * picks in the breed and owner boxes, so they must match.
	 */
	@BeforeAll
	static void start() throws Exception
	{
		ProgramStart.start();
		add("CamelidBreedCategory", new Breed(), "Suri");
		add("CamelidBreedCategory", new Breed(), "Huacaya");
		add("OwnerCategory", new Owner(), "Ann Smith");
	}

	@Test
	void twoBreedsAndFourAnimalsOverTwoGenerationsAreAdded() throws Exception
	{
		// The cria is saved as Huacaya while its dam is Suri, so the breed read back is the one
		// chosen for the cria, not the dam's.
		herd("A");
		CamelidAnimal cria = animal("A cria");
		assertEquals("A sire", cria.getSire().getDisplayName());
		assertEquals("Huacaya", cria.getBreed().getDisplayName());
		assertEquals("Suri", animal("A dam").getBreed().getDisplayName());
		// The first event of a newly saved animal is checked by exact class, so a subclass of
		// InitialAnimalEvent would not pass.
		assertEquals(InitialAnimalEvent.class, cria.getAnimalEventData()[0].getClass());
		// Saving the cria with a dam and a surrogate dam adds exactly one lambed event to the dam
		// and exactly one drafted event to the surrogate.
		assertEquals(1, events(animal("A dam"), AnimalLambedEvent.class).size());
		assertEquals(1, events(animal("A surrogate"), AnimalDraftedEvent.class).size());
		List<String> rows = new ArrayList<String>();
		// The table model also holds every camelid added by earlier tests, so only the inclusion
		// of this herd's four names is checked.
		for (Object row : panel().m_tableModel.getAllItems())
			rows.add(((CamelidAnimal)row).getDisplayName());
		assertTrue(rows.containsAll(List.of("A sire", "A dam", "A surrogate", "A cria")), rows.toString());
	}

	@Test
	void theHerdIsBrowsedAndItsPedigreeAndOffspringTreesOpened() throws Exception
	{
		herd("B");
		CamelidAnimalPanel panel = panel();
		List<String> browsed = names(panel.m_browseTree, null);
		assertTrue(browsed.containsAll(List.of("B sire", "B dam", "B surrogate", "B cria")), browsed.toString());
		// Sorting a copy case-insensitively and comparing it with the browsed list proves that the
		// browse tree's top level is already in that order.
		assertEquals(browsed.stream().sorted(String.CASE_INSENSITIVE_ORDER).toList(), browsed);
		// Under the cria's pedigree node come its sire and then its dam; the surrogate is not
		// listed there, although it does list the cria among its offspring.
		assertEquals(List.of("B sire", "B dam"), names(panel.m_pedigreeTree, "B cria"));
		assertEquals(List.of("B cria"), names(panel.m_offspringTree, "B dam"));
		assertEquals(List.of("B cria"), names(panel.m_offspringTree, "B surrogate"));
		// Tab 1 of the trees pane is selected, then the cria's node in the pedigree tree; that
		// selection loads the cria into the editor, as its ID field shows.
		edt(() -> panel.m_trees.setSelectedIndex(1));
		edt(() -> {
			Object root = panel.m_pedigreeTree.getModel().getRoot();
			for (IconTreeNode child : ((IconTreeNode)root).getChildren())
				if (child.toString().equals("B cria"))
					panel.m_pedigreeTree.setSelectionPath(new TreePath(new Object[] { root, child }));
		});
		assertEquals("B cria", panel.m_editor.m_idValue.getText());
	}

	@Test
	void twoSelectedAnimalsAreScored() throws Exception
	{
		herd("C");
		// Both selected rows are scored in one dialog, so each of the two gets exactly one score
		// event of 7, and the unselected cria gets none.
		score("C sire", "C dam");
		for (String name : List.of("C sire", "C dam"))
		{
			List<AnimalEvent> scores = events(animal(name), ScoreAnimalEvent.class);
			assertEquals(1, scores.size(), name);
			assertEquals("7", ((ScoreAnimalEvent)scores.get(0)).getScore());
		}
		assertEquals(0, events(animal("C cria"), ScoreAnimalEvent.class).size());
	}

	@Test
	void aChangedSurrogateDamTakesTheDraftedEventAndTheOffspring() throws Exception
	{
		herd("D");
		// Saved with the same gender index as the dams and born before the cria, so it can stand
		// as the new surrogate dam.
		save("D foster", 1, "Suri", date(2014, 3, 1), null, null, null);
		CamelidAnimalPanel panel = panel();
		// The editor's save runs in the same event-thread call as the change, and its true result
		// is asserted there, so a refused save fails the test at once.
		edt(() -> {
			panel.edit(animal("D cria"));
			choose(panel.m_editor.m_surrogateDamBox, "D foster");
			assertTrue(panel.m_editor.save());
		});
		String cria = animal("D cria").getUniqueId();
		// Changing only the surrogate moves the drafted event and the child link from the old
		// surrogate to the new one, while the birth dam keeps its lambed event.
		assertEquals(0, events(animal("D surrogate"), AnimalDraftedEvent.class).size());
		assertEquals(1, events(animal("D foster"), AnimalDraftedEvent.class).size());
		assertEquals(1, events(animal("D dam"), AnimalLambedEvent.class).size());
		assertEquals(List.of(), Arrays.asList(CamelidAnimalTypeManager.getChildrenFor(animal("D surrogate").getUniqueId())));
		assertEquals(List.of(cria), Arrays.asList(CamelidAnimalTypeManager.getChildrenFor(animal("D foster").getUniqueId())));
		assertEquals(List.of("D cria"), names(panel().m_offspringTree, "D foster"));
	}

	@Test
	void anAnimalWithoutABreedIsRefusedWithItsMessage() throws Exception
	{
		// The count taken before the attempt is compared afterwards, showing that the refused
		// animal was never added to the category.
		int count = category().getCount();
		// fill is used here rather than save, because the refused save opens a modal message that
		// answer must press; the empty breed name leaves the breed box on the item choose selects
		// first.
		fill("No breed", 0, "", date(2019, 1, 1), null, null, null);
		CamelidAnimalPanel panel = panel();
		String message = answer(() -> panel.m_editor.save(), "OK");
		assertEquals(UIConstants.loadErrorString(CamelidAnimalTypeManager.ERROR_BREED_REQUIRED), message);
		assertEquals(count, category().getCount());
	}

	@Test
	void theHerdIsThereAfterSavingAndReopening() throws Exception
	{
		// Scoring before the save puts a score event into the project, which is checked on the
		// reopened cria.
		herd("E");
		score("E cria", "E surrogate");
		CamelidAnimalPanel before = panel();
		// The save action runs on the test thread with a null event; openProject then reopens the
		// file named by getProjectFileName on the event thread.
		new SaveProjectAction().actionPerformed(null);
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));
		// Reopening builds a new panel, so every later lookup goes through panel() again instead
		// of the reference taken before.
		assertTrue(panel() != before);
		CamelidAnimal cria = animal("E cria");
		assertEquals("E dam", cria.getDam().getDisplayName());
		assertEquals("E surrogate", cria.getSurrogateDam().getDisplayName());
		assertEquals(1, events(cria, ScoreAnimalEvent.class).size());
		assertEquals(1, events(animal("E dam"), AnimalLambedEvent.class).size());
		assertEquals(List.of("E cria"), names(panel().m_offspringTree, "E sire"));
		// After reopening, only the sum of the sire's and the dam's counts is checked, not how it
		// splits between them.
		assertEquals(2, animal("E sire").getCount() + animal("E dam").getCount());
	}

	@Test
	void theScoringIsUndone() throws Exception
	{
		herd("F");
		score("F sire", "F cria");
		// A single undo is expected to take back the scores of both animals, while the cria's
		// initial event stays.
		edt(() -> assertTrue(TransactionManager.undoTransaction()));
		// An empty call on the event thread lets work queued by the undo run before the events are
		// read.
		edt(() -> {});
		assertEquals(0, events(animal("F sire"), ScoreAnimalEvent.class).size());
		assertEquals(0, events(animal("F cria"), ScoreAnimalEvent.class).size());
		assertEquals(1, events(animal("F cria"), InitialAnimalEvent.class).size());
	}

	@Test
	void anOffspringIsDeletedAndLeavesItsDamsWithoutItsEvents() throws Exception
	{
		herd("G");
		// The id is taken before the delete, because the cria can no longer be found by name
		// afterwards.
		String cria = animal("G cria").getUniqueId();
		CamelidAnimalPanel panel = panel();
		edt(() -> panel.edit(animal("G cria")));
		// The delete asks for confirmation in a modal pane, so it is started through answer and
		// confirmed with Yes.
		answer(() -> panel.m_editor.delete(), "Yes");
		assertFalse(Collections.list(category().getEntityIds()).contains(cria));
		assertEquals(0, events(animal("G dam"), AnimalLambedEvent.class).size());
		assertEquals(0, events(animal("G surrogate"), AnimalDraftedEvent.class).size());
		// Removing the only offspring brings the sire's count back to zero and empties the dam's
		// child list.
		assertEquals(0, animal("G sire").getCount());
		assertEquals(List.of(), Arrays.asList(CamelidAnimalTypeManager.getChildrenFor(animal("G dam").getUniqueId())));
	}

	@Test
	void aCriaGivenAnotherDamAndBirthDateLeavesTheOldDamWithoutItsEvent() throws Exception
	{
		herd("M");
		save("M foster", 1, "Suri", date(2014, 3, 1), null, null, null);
		CamelidAnimalPanel panel = panel();
		// The birth date, the dam and the surrogate change in one save; choose with null leaves
		// the surrogate box on its first item. The old dam and the old surrogate must lose their
		// events, and the new dam must gain one lambed event.
		edt(() -> {
			panel.edit(animal("M cria"));
			panel.m_editor.m_birthDateValue.setDate(date(2021, 2, 3));
			choose(panel.m_editor.m_damBox, "M foster");
			choose(panel.m_editor.m_surrogateDamBox, null);
			assertTrue(panel.m_editor.save());
		});
		assertEquals(0, events(animal("M dam"), AnimalLambedEvent.class).size());
		assertEquals(0, events(animal("M surrogate"), AnimalDraftedEvent.class).size());
		assertEquals(1, events(animal("M foster"), AnimalLambedEvent.class).size());
	}

	@Test
	void aDamWithOffspringIsDeletedAndTheOffspringGoesToTheUnknownDam() throws Exception
	{
		herd("K");
		CamelidAnimalPanel panel = panel();
		edt(() -> panel.edit(animal("K dam")));
		answer(() -> panel.m_editor.delete(), "Yes");
		CamelidAnimal cria = animal("K cria");
		// Deleting a dam that has offspring keeps the cria: its dam becomes the animal named
		// Unknown, and its sire link is left unchanged.
		assertEquals("Unknown", cria.getDam().getDisplayName());
		assertEquals("K sire", cria.getSire().getDisplayName());
		// The filter compares the calf with ==, so the check passes only if getCalf and animal()
		// return the same loaded object for the cria.
		assertEquals(1, events(cria.getDam(), AnimalLambedEvent.class).stream().filter(e -> ((AnimalLambedEvent)e).getCalf() == cria).count());
		edt(() -> {}); // the panel refreshes once the delete's events are handled
		assertFalse(names(panel.m_browseTree, null).contains("K dam"));
	}

	@Test
	void anAnimalKeepsItsParentsAndEventsInXML() throws Exception
	{
		herd("H");
		score("H cria", "H dam");
		// Both animals are written to one temporary file and read back in the order they were
		// written, cria first, into new objects that the category does not hold.
		File file = Files.createTempFile("camelid", ".xml").toFile();
		RMXMLFile out = new RMXMLFile();
		out.initializeForWriting(file.getPath());
		animal("H cria").writeXML(out);
		animal("H dam").writeXML(out);
		out.close();
		RMXMLFile in = new RMXMLFile();
		in.initializeForReading(file.getPath());
		CamelidAnimal cria = new CamelidAnimal();
		cria.readXML(in);
		CamelidAnimal dam = new CamelidAnimal();
		dam.readXML(in);
		assertEquals("H cria", cria.getDisplayName());
		assertEquals(animal("H cria").getUniqueId(), cria.getUniqueId());
		assertEquals("H surrogate", cria.getSurrogateDam().getDisplayName());
		assertEquals(date(2020, 7, 5), cria.getBirthDate());
		// The read cria's events must come back in their written order: its initial event, then
		// the score.
		assertEquals(List.of(InitialAnimalEvent.class, ScoreAnimalEvent.class), Arrays.stream(cria.getAnimalEventData()).map(Object::getClass).toList());
		assertEquals("7", ((ScoreAnimalEvent)cria.getAnimalEventData()[1]).getScore());
		// The dam's lambed event, read from the file, names its calf by the same unique id as the
		// read cria.
		assertEquals(cria.getUniqueId(), ((AnimalLambedEvent)events(dam, AnimalLambedEvent.class).get(0)).getCalf().getUniqueId());
	}

	@Test
	void theHerdTableShowsEachColumnOnceWithTheComputedValues() throws Exception
	{
		herd("L");
		CamelidAnimalPanel panel = panel();
		List<String> headers = new ArrayList<String>();
		for (int column = 0; column < panel.m_table.getColumnCount(); column++)
			headers.add(panel.m_table.getColumnName(column));
		// Headers are compared by text: the first two columns must be ID and Name, and Breeder
		// must appear only once across all columns.
		assertEquals(List.of("ID", "Name"), headers.subList(0, 2));
		assertEquals(1, Collections.frequency(headers, "Breeder"));
		assertEquals(JTable.AUTO_RESIZE_OFF, panel.m_table.getAutoResizeMode());
		// Expected values for the cria, born 5 July 2020. Age subtracts 2020 from the frame's
		// current year, not from today's. Dam's age is 4: the dam, born 3 May 2016, was four when
		// the cria was born. Days old and Months old count whole units from the birth to today.
		LocalDate born = LocalDate.of(2020, 7, 5), today = LocalDate.now();
		int year = RanchManagerApplication.getApplicationFrame().getCurrentYear();
		Map<String, String> cria = Map.of("Age", "" + (year - 2020), "Dam's age", "4", "Letter year", "H",
			"Days old", "" + ChronoUnit.DAYS.between(born, today), "Months old", "" + ChronoUnit.MONTHS.between(born, today));
		for (String header : cria.keySet())
			assertEquals(cria.get(header), value(panel, "L cria", headers.indexOf(header)), header);
		// The dam's last birthing date is the cria's birth date, shown as day-month-year text.
		assertEquals("05-Jul-2020", value(panel, "L dam", headers.indexOf("Last birthing date")));
	}

	@Test
	void anExactMonthStepCountsAndADateConvertedTwiceIsTheSameDay() throws Exception
	{
		// From the 1st of one month to the 1st of the next counts one month, but starting one day
		// later gives zero, so only a full month is counted.
		assertEquals(1, RanchCalculator.getMonthsBetween(date(2024, 1, 1), date(2024, 2, 1)));
		assertEquals(0, RanchCalculator.getMonthsBetween(date(2024, 1, 2), date(2024, 2, 1)));
		GregorianCalendar first = RanchCalculator.dateToCalendar(date(2022, 7, 5));
		// The pause lets the clock move between the two conversions, so equal calendars show that
		// the result takes no time from the clock.
		Thread.sleep(5);
		assertEquals(first, RanchCalculator.dateToCalendar(date(2022, 7, 5)));
	}

	/** The herd table's text in the column of the row whose ID is the animal's. */
	static Object value(CamelidAnimalPanel panel, String animal, int column)
	{
		// Rows are matched on column 0, the ID column, and the first match wins; if no row
		// matches, the test fails.
		for (int row = 0; row < panel.m_table.getRowCount(); row++)
			if (panel.m_table.getValueAt(row, 0).equals(animal))
				return panel.m_table.getValueAt(row, column);
		throw new AssertionError("no row " + animal);
	}

	/** Adds a sire, a dam and a surrogate dam, and their offspring, through the panel's editor. */
	static void herd(String prefix) throws Exception
	{
		// The sire gets gender index 0 and the three females index 1; the cria is saved last so
		// that its parent boxes can find the three animals just saved.
		save(prefix + " sire", 0, "Suri", date(2015, 4, 2), null, null, null);
		save(prefix + " dam", 1, "Suri", date(2016, 5, 3), null, null, null);
		save(prefix + " surrogate", 1, "Huacaya", date(2016, 6, 4), null, null, null);
		save(prefix + " cria", 1, "Huacaya", date(2020, 7, 5), prefix + " sire", prefix + " dam", prefix + " surrogate");
	}

	/** Opens a new animal in the editor through the New action, fills the fields and saves. */
	static void save(String id, int gender, String breed, Date birth, String sire, String dam, String surrogate) throws Exception
	{
		// fill and the save run in separate event-thread calls, and the empty call after the save
		// lets anything the save queued run before the next step reads the model.
		fill(id, gender, breed, birth, sire, dam, surrogate);
		CamelidAnimalPanel panel = panel();
		edt(() -> panel.m_editor.save());
		edt(() -> {});
	}

	static void fill(String id, int gender, String breed, Date birth, String sire, String dam, String surrogate) throws Exception
	{
		CamelidAnimalPanel panel = panel();
		edt(() -> {
			// The New action runs first, so the fields start from a new animal rather than the one
			// an earlier test left in the editor.
			panel.m_newAction.actionPerformed(null);
			CamelidAnimalEditor editor = panel.m_editor;
			editor.m_idValue.setText(id);
			editor.m_genderBox.setSelectedIndex(gender);
			// The horns box is always set to its first item.
			editor.m_hornsBox.setSelectedIndex(0);
			editor.m_birthDateValue.setDate(birth);
			choose(editor.m_breedBox, breed);
			choose(editor.m_ownerBox, "Ann Smith");
			choose(editor.m_sireBox, sire);
			choose(editor.m_damBox, dam);
			choose(editor.m_surrogateDamBox, surrogate);
		});
	}

	/** Selects the two animals in the herd table and scores them 7 through the score dialog. */
	static void score(String first, String second) throws Exception
	{
		CamelidAnimalPanel panel = panel();
		edt(() -> {
			panel.m_table.clearSelection();
			for (int row = 0; row < panel.m_table.getRowCount(); row++)
			{
				// Rows are found by the display name of the table model's object, and each match
				// is added to the selection, so the two rows need not be next to each other.
				String name = ((CamelidAnimal)panel.m_tableModel.getObjectAt(row)).getDisplayName();
				if (name.equals(first) || name.equals(second))
					panel.m_table.addRowSelectionInterval(row, row);
			}
		});
		// The score action opens a modal dialog, so it is posted with invokeLater while the test
		// thread waits for the dialog's window before filling it.
		SwingUtilities.invokeLater(() -> panel.m_scoreAction.actionPerformed(null));
		ScoreAnimalDialog dialog = ProgramStart.waitForWindow(ScoreAnimalDialog.class);
		edt(() -> {
			dialog.m_dateValue.setDate(date(2024, 8, 1));
			dialog.m_scoreValue.setText("7");
		});
		// OK is found by its loaded label; pressing it applies the date and the score of 7 to the
		// selected animals.
		ProgramStart.click(dialog, UIMainConstants.loadString("S_OK"));
		edt(() -> {});
	}

	static void choose(JComboBox box, String name)
	{
		// Index 0 is selected first, so a null name, or a name no item matches, leaves the first
		// item selected; if several items match, the last one is kept.
		box.setSelectedIndex(0);
		for (int index = 0; name != null && index < box.getItemCount(); index++)
			if (box.getItemAt(index).toString().equals(name))
				box.setSelectedIndex(index);
	}

	/** The names below the root of the tree, or below the node of the named animal there. */
	static List<String> names(JTree tree, String animal)
	{
		// Without an animal, the root's children are listed. With one, the first level is searched
		// by toString, and if nothing matches, the root's children are returned instead.
		IconTreeNode node = (IconTreeNode)tree.getModel().getRoot();
		if (animal != null)
			for (IconTreeNode child : node.getChildren())
				if (child.toString().equals(animal))
					node = child;
		List<String> names = new ArrayList<String>();
		for (IconTreeNode child : node.getChildren())
			names.add(child.getDisplayString());
		return names;
	}

	static List<AnimalEvent> events(CamelidAnimal animal, Class eventClass)
	{
		List<AnimalEvent> events = new ArrayList<AnimalEvent>();
		// Classes are compared exactly, so subclasses of eventClass are not collected.
		for (AnimalEvent event : animal.getAnimalEventData())
			if (event.getClass() == eventClass)
				events.add(event);
		return events;
	}

	/** Starts the action, which opens a modal option pane, and clicks its button; returns its message. */
	static String answer(Runnable action, String button) throws Exception
	{
		// invokeLater returns at once, so this thread can wait for the modal dialog the action
		// opens; the message is read before the click closes the dialog.
		SwingUtilities.invokeLater(action);
		JDialog dialog = ProgramStart.waitForWindow(JDialog.class);
		String message = (String)((JOptionPane)find(dialog, JOptionPane.class::isInstance)).getMessage();
		ProgramStart.click(dialog, button);
		edt(() -> {});
		return message;
	}

	/** Adds a named breed or owner to its category, as their own panels do. */
	static void add(String categoryId, ParentEntity entity, String name) throws Exception
	{
		// setName and setUniqueId are looked up on the entity's runtime class, since only
		// ParentEntity is known here; the id comes from the category's sequence before the add.
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId);
		entity.getClass().getMethod("setName", String.class).invoke(entity, name);
		entity.getClass().getMethod("setUniqueId", String.class).invoke(entity, category.getNextSequenceNumber());
		edt(() -> {
			// addEntity's checked exception is rethrown unchecked, because the lambda cannot throw
			// it; the add and its commit run together on the event thread.
			try { category.addEntity(entity); } catch (Exception exc) { throw new RuntimeException(exc); }
			TransactionManager.commitTransaction(name);
		});
	}

	/** The camelid panel, shown by selecting its tab. */
	static CamelidAnimalPanel panel() throws Exception
	{
		edt(() -> {
			// The first tabbed pane found in the frame is taken as the main tabs, and the camelid
			// tab is selected by its loaded title so that the panel is shown before it is looked
			// up.
			JTabbedPane tabs = (JTabbedPane)find(RanchManagerApplication.getApplicationFrame(), JTabbedPane.class::isInstance);
			tabs.setSelectedIndex(tabs.indexOfTab(UIConstants.loadString("S_CAMELID_TITLE")));
		});
		return (CamelidAnimalPanel)find(RanchManagerApplication.getApplicationFrame(), CamelidAnimalPanel.class::isInstance);
	}

	static DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory");
	}

	static CamelidAnimal animal(String name)
	{
		// Each id is loaded and compared by display name until the first match; a name that was
		// never added fails with an AssertionError.
		for (Enumeration ids = category().getEntityIds(); ids.hasMoreElements(); )
		{
			CamelidAnimal animal = (CamelidAnimal)category().loadEntity((String)ids.nextElement());
			if (animal.getDisplayName().equals(name))
				return animal;
		}
		throw new AssertionError("no camelid " + name);
	}
}

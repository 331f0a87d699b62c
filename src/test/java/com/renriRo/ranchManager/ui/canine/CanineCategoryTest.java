/*
 * Tests the dog category against a program started once, driving a single CanineAnimalEditor held
 * in a frame of its own rather than in the application's tabs. The editor's private Swing fields
 * are reached by reflection through field, and entities are picked in combo boxes by id through
 * select. add, edit and refused run their editor steps on the event thread through edt, then read
 * the stored dogs back by display name. All tests share one data model and one editor, so each
 * test uses dog names of its own and the editor is reset after every test.
 */
package com.renriRo.ranchManager.ui.canine;

import static com.renriRo.ranchManager.ui.main.ProgramStart.date;
import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renriRo.ranchManager.data.canine.AIAnimalEvent;
import com.renriRo.ranchManager.data.canine.AnimalCalvedEvent;
import com.renriRo.ranchManager.data.canine.AnimalEvent;
import com.renriRo.ranchManager.data.canine.AnimalIDRecord;
import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.canine.InitialAnimalEvent;
import com.renriRo.ranchManager.data.canineBreed.Breed;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerCategory;
import com.renriRo.ranchManager.data.install.RanchManagerInstaller;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.canine.editor.CanineAnimalEditor;
import com.renriRo.ranchManager.ui.canine.eventEditor.AnimalEventEditor;
import com.renriRo.ranchManager.ui.canine.purebred.DefaultPurebredEditorPage;
import com.renriRo.ranchManager.ui.canine.purebred.DefaultPurebredManager;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.AddNoteDialog;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;
import com.renriRo.ranchManager.utils.EntityItem;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Runs the dogs category from the program's start: its data model, type manager and the dog
 * editor, shown in a frame of its own.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CanineCategoryTest
{
	/**
	 * The one editor that every test fills and saves; field reads its private components from this
	 * instance.
	 */
	static CanineAnimalEditor editor;
	/**
	 * Unique ids of the owner and the two breeds added at start, used to select them in the
	 * editor's boxes.
	 */
	static String owner, beagle, collie;

	@BeforeAll
	static void start() throws Exception
	{
		ProgramStart.start();
		Owner kim = new Owner();
		kim.setName("Kim Lee");
		kim.setManaged(true);
		// The id comes from the owner category's next sequence number before the add; the owner
		// and both breeds are then committed together as one transaction named setup.
		kim.setUniqueId(category("OwnerCategory").getNextSequenceNumber());
		category("OwnerCategory").addEntity(kim);
		owner = kim.getUniqueId();
		// Beagle names DefaultPurebredManager as its purebred module and Collie names none, which
		// the breed test uses to show the purebred page appearing and disappearing.
		beagle = addBreed("Beagle", DefaultPurebredManager.class.getName());
		collie = addBreed("Collie", "");
		TransactionManager.commitTransaction("setup");
		// The editor is built and shown on the event thread, in a plain frame that is packed so
		// its components are laid out.
		edt(() -> {
			editor = new CanineAnimalEditor();
			JFrame frame = new JFrame();
			frame.getContentPane().add(editor);
			frame.pack();
			frame.setVisible(true);
		});
	}

	/** Drops what a test left in the editor. */
	@AfterEach
	void cleanEditor() throws Exception
	{
		edt(() -> editor.newEntity());
	}

	@Test
	void twoBreedsAreOfferedAndTheBreedsPurebredModuleGivesThePurebredPage() throws Exception
	{
		List<String> names = new ArrayList<String>();
		// The box is read directly from the test thread; only the selections that follow go
		// through edt.
		JComboBox breeds = field("m_breedValue");
		for (int idx = 0; idx < breeds.getItemCount(); idx++)
			names.add(breeds.getItemAt(idx).toString());
		assertTrue(names.containsAll(List.of("Beagle", "Collie")), names.toString());
		// Selecting Beagle gives a DefaultPurebredEditorPage; switching to Collie, whose purebred
		// class name is empty, leaves the page field null.
		edt(() -> select("m_breedValue", beagle));
		assertTrue(field("m_purebredPage") instanceof DefaultPurebredEditorPage);
		edt(() -> select("m_breedValue", collie));
		assertNull(field("m_purebredPage"));
	}

	@Test
	void aSireADamAndAPupAreAddedAndThePupsBirthIsRecordedOnTheDam() throws Exception
	{
		// The id "-1" is passed where a dog has no sire or dam, and select picks the item that
		// carries it.
		CanineAnimal rex = add("Rex", CanineAnimal.MALE, date(2018, 3, 1), "-1", "-1");
		CanineAnimal bess = add("Bess", CanineAnimal.FEMALE, date(2019, 5, 10), "-1", "-1");
		CanineAnimal pip = add("Pip", CanineAnimal.MALE, date(2023, 4, 2), rex.getUniqueId(), bess.getUniqueId());
		assertEquals("Rex", pip.getSire().getDisplayName());
		assertEquals("Bess", pip.getDam().getDisplayName());
		assertEquals("Kim Lee", pip.getOwner().getName());
		assertEquals("Beagle", pip.getBreed().getName());
		assertEquals(date(2023, 4, 2), pip.getBirthDate());
		assertTrue(pip.getAnimalEventData()[0] instanceof InitialAnimalEvent);
		// Saving Pip with Bess as dam puts one birth event for Pip on Bess, makes Pip's birth date
		// her last birthing date, and raises Rex's count to 1.
		assertEquals(List.of(pip.getUniqueId()), calves(dog("Bess")));
		assertEquals(date(2023, 4, 2), dog("Bess").getLastBirthingDate());
		assertEquals(1, dog("Rex").getCount());
	}

	@Test
	void changingThePupsDamMovesTheBirthEventAndLeavesItsLittermates() throws Exception
	{
		String ada = add("Ada", CanineAnimal.FEMALE, date(2019, 1, 1), "-1", "-1").getUniqueId();
		String bea = add("Bea", CanineAnimal.FEMALE, date(2019, 2, 1), "-1", "-1").getUniqueId();
		String cub = add("Cub", CanineAnimal.MALE, date(2022, 6, 1), "-1", ada).getUniqueId();
		String dew = add("Dew", CanineAnimal.FEMALE, date(2022, 6, 1), "-1", ada).getUniqueId();
		// Two pups of the same dam and date give her two birth events, in the order the pups were
		// added.
		assertEquals(List.of(cub, dew), calves(dog("Ada")));
		// Cub's birth event is deleted on Ada; moving Cub must leave Ada the event of its littermate.
		edit("Ada", () -> {
			((JList)field("m_eventsList")).setSelectedIndex(1);
			((Action)field("m_deleteEventAction")).actionPerformed(null);
		});
		assertEquals(List.of(dew), calves(dog("Ada")));
		// Moving Cub to Bea must not touch Ada's remaining event for Dew, and Bea's last birthing
		// date becomes Cub's birth date.
		edit("Cub", () -> select("m_damValue", bea));
		assertEquals(List.of(dew), calves(dog("Ada")));
		assertEquals(List.of(cub), calves(dog("Bea")));
		assertEquals(date(2022, 6, 1), dog("Bea").getLastBirthingDate());
	}

	@Test
	void aPupGivenAnotherDamAndBirthDateLeavesTheOldDamWithoutItsEvent() throws Exception
	{
		String eve = add("Eve", CanineAnimal.FEMALE, date(2019, 1, 1), "-1", "-1").getUniqueId();
		String fox = add("Fox", CanineAnimal.FEMALE, date(2019, 2, 1), "-1", "-1").getUniqueId();
		String gem = add("Gem", CanineAnimal.MALE, date(2022, 6, 1), "-1", eve).getUniqueId();
		// The dam and the birth date change in one save; Eve must lose Gem's event entirely.
		edit("Gem", () -> {
			select("m_damValue", fox);
			((DateEntryField)field("m_birthDateValue")).setDate(date(2022, 7, 1));
		});
		assertEquals(List.of(), calves(dog("Eve")));
		assertEquals(List.of(gem), calves(dog("Fox")));
	}

	@Test
	void aDeathIsRecorded() throws Exception
	{
		add("Dot", CanineAnimal.FEMALE, date(2015, 8, 8), "-1", "-1");
		// The status and its date are set together; dying in 2024 leaves the dog managed for 2024,
		// but isInHeard returns false for 2025.
		edit("Dot", () -> {
			((JComboBox)field("m_statusValue")).setSelectedIndex(CanineAnimal.STATUS_DEAD);
			((DateEntryField)field("m_statusDateValue")).setDate(date(2024, 6, 1));
		});
		CanineAnimal dot = dog("Dot");
		assertEquals(CanineAnimal.STATUS_DEAD, dot.getStatus());
		assertTrue(dot.hasDiedInYear(2024));
		assertTrue(dot.isManagedForYear(2024));
		assertFalse(dot.isInHeard(2025));
	}

	@Test
	void aMissingNameGenderOrBirthDateAndAPupOlderThanItsDamAreRefusedWithTheirMessages() throws Exception
	{
		// Fay is born 1 January 2020, so a pup born 1 January 2019 is older than its dam.
		String dam = add("Fay", CanineAnimal.FEMALE, date(2020, 1, 1), "-1", "-1").getUniqueId();
		int count = dogs().getCount();
		// Each refusal changes one thing from a valid dog: an empty name, gender -1 (which fill
		// turns into the box's first item), a new Date as birth date, or a birth before the dam's.
		// The count check afterwards shows that none of them was stored.
		assertEquals(UIConstants.loadErrorString(101), refused("", CanineAnimal.MALE, date(2021, 1, 1), dam));
		assertEquals(UIConstants.loadErrorString(102), refused("Gus", -1, date(2021, 1, 1), dam));
		assertEquals(UIConstants.loadErrorString(104), refused("Gus", CanineAnimal.MALE, new Date(), dam));
		assertEquals(UIConstants.loadErrorString(112), refused("Gus", CanineAnimal.MALE, date(2019, 1, 1), dam));
		assertEquals(count, dogs().getCount());
	}

	@Test
	void forceDeletingTheSirePointsThePupAtTheUnknownDog() throws Exception
	{
		String max = add("Max", CanineAnimal.MALE, date(2017, 1, 1), "-1", "-1").getUniqueId();
		String meg = add("Meg", CanineAnimal.FEMALE, date(2018, 1, 1), "-1", "-1").getUniqueId();
		add("Kit", CanineAnimal.MALE, date(2021, 1, 1), max, meg);
		// Max has a pup, so deleting him asks for confirmation in a modal pane, which is answered
		// Yes.
		edt(() -> editor.setEntity(dog("Max")));
		answer(() -> ((Action)field("m_deleteAction")).actionPerformed(null), "Yes");
		assertNull(dogOrNull("Max"));
		// The pup's sire becomes the dog named Unknown, which then has a count of 1 and an owner
		// also named Unknown; Meg keeps her birth event for Kit.
		assertEquals("Unknown", dog("Kit").getSire().getDisplayName());
		assertEquals(1, dog("Unknown").getCount());
		assertEquals("Unknown", dog("Unknown").getOwner().getName());
		assertEquals(List.of(dog("Kit").getUniqueId()), calves(dog("Meg")));
	}

	@Test
	void anEventAnIDRecordANoteAndTheRegistrationAreThereAfterSavingAndReopening() throws Exception
	{
		String sam = add("Sam", CanineAnimal.MALE, date(2016, 2, 2), "-1", "-1").getUniqueId();
		add("Sue", CanineAnimal.FEMALE, date(2017, 3, 3), "-1", "-1");
		edt(() -> editor.setEntity(dog("Sue")));
		// Each dialog is opened with invokeLater and waited for on the test thread, then filled on
		// the event thread and closed by its OK button.
		SwingUtilities.invokeLater(() -> ((Action)field("m_addEventAction")).actionPerformed(null));
		JDialog dialog = ProgramStart.waitForWindow(JDialog.class);
		edt(() -> {
			AnimalEventEditor eventEditor = (AnimalEventEditor)find(dialog, AnimalEventEditor.class::isInstance);
			((DateEntryField)find(eventEditor, DateEntryField.class::isInstance)).setDate(date(2024, 2, 1));
			// The first combo box in the event editor is taken as the sire box, and the item is
			// matched by Sam's id.
			JComboBox sires = (JComboBox)find(eventEditor, JComboBox.class::isInstance);
			for (int idx = 0; idx < sires.getItemCount(); idx++)
				if (((EntityItem)sires.getItemAt(idx)).entityId.equals(sam))
					sires.setSelectedIndex(idx);
		});
		ProgramStart.click(dialog, "OK");
		SwingUtilities.invokeLater(() -> ((Action)field("m_addIDRecordAction")).actionPerformed(null));
		JDialog idDialog = ProgramStart.waitForWindow(JDialog.class);
		// The class is compared exactly, so subclasses of JTextField are passed over.
		edt(() -> {
			((JComboBox)find(idDialog, JComboBox.class::isInstance)).setSelectedItem("Microchip");
			((JTextField)find(idDialog, c -> c.getClass() == JTextField.class)).setText("985-112");
		});
		ProgramStart.click(idDialog, "OK");
		SwingUtilities.invokeLater(() -> ((Action)field("m_addNoteAction")).actionPerformed(null));
		AddNoteDialog noteDialog = ProgramStart.waitForWindow(AddNoteDialog.class);
		edt(() -> ((SelectAllTextField)find(noteDialog, c -> c.getClass() == SelectAllTextField.class)).setText("Hip score"));
		ProgramStart.click(noteDialog, UIMainConstants.loadString("S_OK"));
		// The registration number goes into the first text field of the purebred page, which
		// exists because Sue is a beagle; the editor's save runs before the project is written and
		// reopened.
		edt(() -> {
			((JTextField)find((DefaultPurebredEditorPage)field("m_purebredPage"), JTextField.class::isInstance)).setText("AKC-77");
			((Action)field("m_saveAction")).actionPerformed(null);
		});
		new SaveProjectAction().actionPerformed(null);
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));

		// After reopening, the dogs are read from the reopened data model; the added event sits at
		// index 1, after the initial event.
		CanineAnimal sue = dog("Sue");
		AIAnimalEvent ai = (AIAnimalEvent)sue.getAnimalEventData()[1];
		assertEquals("Sam", ai.getSire().getDisplayName());
		assertEquals(date(2024, 2, 1), ai.getEventDate());
		assertEquals("Microchip 985-112", sue.getAnimalIDRecordData()[0].getIDType() + " " + sue.getAnimalIDRecordData()[0].getIDNumber());
		assertEquals("Hip score", sue.getNotes()[0].getSubject());
		assertEquals("AKC-77", sue.getPurebredData().getRegistrationNumber());
		assertEquals(date(2017, 3, 3), sue.getBirthDate());
		assertEquals("Kim Lee", sue.getOwner().getName());
		assertEquals(1, dog("Sam").getCount());
	}

	@Test
	void anEditIsUndoneAndRedone() throws Exception
	{
		add("Zed", CanineAnimal.MALE, date(2020, 5, 5), "-1", "-1");
		// The color change is one saved edit, so one undo clears it and one redo brings it back.
		edit("Zed", () -> ((JComboBox)field("m_colorValue")).setSelectedItem("Brindle"));
		edt(() -> assertTrue(TransactionManager.undoTransaction()));
		assertEquals("", dog("Zed").getColor());
		// reloadEntity refreshes the editor from the dog before its box is compared with the
		// model.
		edt(() -> editor.reloadEntity());
		assertEquals("", ((JComboBox)field("m_colorValue")).getSelectedItem());
		edt(() -> assertTrue(TransactionManager.redoTransaction()));
		edt(() -> editor.reloadEntity());
		assertEquals("Brindle", dog("Zed").getColor());
		assertEquals("Brindle", ((JComboBox)field("m_colorValue")).getSelectedItem());
	}

	@Test
	void aDogKeepsItsListsAndPurebredRecordInXML() throws Exception
	{
		// The dog is built in memory and never added to a category, so its calf is only the id 8.
		CanineAnimal dog = new CanineAnimal();
		dog.setUniqueId("7");
		dog.setDisplayName("Ivy");
		dog.setBirthDate(date(2021, 7, 7));
		AnimalCalvedEvent event = new AnimalCalvedEvent();
		event.setCalf("8");
		event.setEventDate(date(2023, 1, 1));
		dog.insertEvent(event);
		JournalEntry note = new JournalEntry();
		note.setSubject("Shots");
		dog.setNotes(new JournalEntry[] { note });
		dog.setAnimalIDRecordData(new AnimalIDRecord[] { new AnimalIDRecord("Tattoo", "T-1", date(2021, 9, 9)) });
		dog.getPurebredData().setRegistrationNumber("R-9");
		File file = Files.createTempFile("dog", ".xml").toFile();
		RMXMLFile out = new RMXMLFile();
		out.initializeForWriting(file.getPath());
		dog.writeXML(out);
		out.close();
		RMXMLFile in = new RMXMLFile();
		in.initializeForReading(file.getPath());
		CanineAnimal read = new CanineAnimal();
		read.readXML(in);
		assertEquals("7", read.getUniqueId());
		assertEquals("Ivy", read.getDisplayName());
		assertEquals(date(2021, 7, 7), read.getBirthDate());
		// The raw calf id is compared, not a loaded calf.
		assertEquals("8", ((AnimalCalvedEvent)read.getAnimalEventData()[0]).m_calfId);
		assertEquals("Shots", read.getNotes()[0].getSubject());
		assertEquals("T-1", read.getAnimalIDRecordData()[0].getIDNumber());
		assertEquals("R-9", read.getPurebredData().getRegistrationNumber());
	}

	/** Last: it starts the program again, in another working directory. */
	@Test
	@Order(Integer.MAX_VALUE)
	void theProgramStartsOnTheSampleConfigurationWithItsFourCategories() throws Exception
	{
		// The new working directory keeps the installer and the restarted program away from the
		// data the earlier tests wrote.
		RanchManagerApplication.WORKING_DIR = Files.createTempDirectory("sample").toString();
		// The sample installer writes into the data folder but does not make it.
		new File(RanchManagerApplication.WORKING_DIR, "data").mkdirs();
		// The installer runs before the application, so the application opens on the sample
		// configuration it has just written.
		RanchManagerInstaller.main(new String[0]);
		RanchManagerApplication.main(new String[0]);
		Vector categories = RanchManagerApplication.getConfigurationInfo().getRegistrationCategories();
		List<String> ids = new ArrayList<String>();
		for (Object category : categories)
			ids.add(((RanchManagerCategory)category).getCategoryId());
		// Exactly four registration categories, in this order, each with one tab, with the dog tab
		// first.
		assertEquals(List.of("CanineAnimalCategory", "OwnerCategory", "CanineBreedCategory", "JournalCategory"), ids);
		JTabbedPane tabs = (JTabbedPane)find(RanchManagerApplication.getApplicationFrame().getContentPane(), JTabbedPane.class::isInstance);
		assertEquals(4, tabs.getTabCount());
		assertEquals(UIConstants.loadString("S_CANINE_TITLE"), tabs.getTitleAt(0));
		// dogs() now reads the restarted program's data model, which holds no dogs.
		assertEquals(0, dogs().getCount());
	}

	/** Adds a beagle of Kim Lee through the editor. */
	static CanineAnimal add(String id, int gender, Date birth, String sireId, String damId) throws Exception
	{
		// The editor is reset, filled and saved in one event-thread call, with the sire selected
		// after fill; the dog is then found by the text typed as its ID, since dog matches display
		// names.
		edt(() -> {
			editor.newEntity();
			fill(id, gender, birth, damId);
			select("m_sireValue", sireId);
			((Action)field("m_saveAction")).actionPerformed(null);
		});
		return dog(id);
	}

	/**
	 * Beagle and Kim Lee are always chosen. The gender index is shifted by one, so gender -1
	 * selects the box's first item.
	 */
	static void fill(String id, int gender, Date birth, String damId)
	{
		((JTextField)field("m_idValue")).setText(id);
		((JComboBox)field("m_genderValue")).setSelectedIndex(gender + 1);
		((DateEntryField)field("m_birthDateValue")).setDate(birth);
		select("m_breedValue", beagle);
		select("m_ownerValue", owner);
		select("m_damValue", damId);
	}

	/** Opens the dog in the editor, changes it and saves it. */
	static void edit(String id, Runnable change) throws Exception
	{
		edt(() -> {
			// The dog is loaded by name, changed by the given step and saved, all in one
			// event-thread call.
			editor.setEntity(dog(id));
			change.run();
			((Action)field("m_saveAction")).actionPerformed(null);
		});
	}

	/** Fills a new dog and saves it; returns the message the refusal shows. */
	static String refused(String id, int gender, Date birth, String damId) throws Exception
	{
		edt(() -> {
			editor.newEntity();
			fill(id, gender, birth, damId);
		});
		// Only the save goes through answer, because it opens the modal refusal message; the fill
		// before it runs on the event thread as usual.
		return answer(() -> ((Action)field("m_saveAction")).actionPerformed(null), "OK");
	}

	/** Starts the action, which opens a modal option pane, and clicks its button; returns its message. */
	static String answer(Runnable action, String button) throws Exception
	{
		// invokeLater returns at once, so this thread can wait for the dialog; the message is read
		// before the click closes it, and the empty edt call lets the action finish.
		SwingUtilities.invokeLater(action);
		JDialog dialog = ProgramStart.waitForWindow(JDialog.class);
		String message = (String)((JOptionPane)find(dialog, JOptionPane.class::isInstance)).getMessage();
		ProgramStart.click(dialog, button);
		edt(() -> {});
		return message;
	}

	static void select(String comboName, String entityId)
	{
		JComboBox combo = field(comboName);
		// Items are matched by the entity id of their EntityItem; if none matches, the selection
		// stays as it was, and if several match, the last one wins.
		for (int idx = 0; idx < combo.getItemCount(); idx++)
			if (((EntityItem)combo.getItemAt(idx)).entityId.equals(entityId))
				combo.setSelectedIndex(idx);
	}

	/** A field of the editor (they are the editor package's own). */
	@SuppressWarnings("unchecked")
	static <T> T field(String name)
	{
		try
		{
			// getDeclaredField finds only fields declared in CanineAnimalEditor itself, and a
			// missing name fails the test with an AssertionError; the cast to T is unchecked, so a
			// wrong type shows up at the caller's cast.
			Field field = CanineAnimalEditor.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T)field.get(editor);
		}
		catch (ReflectiveOperationException exc)
		{
			throw new AssertionError(exc);
		}
	}

	/** The ids of the pups of the dam's birth events. */
	static List<String> calves(CanineAnimal dam)
	{
		List<String> calves = new ArrayList<String>();
		// instanceof also counts subclasses of AnimalCalvedEvent; the ids are listed in the order
		// of the dam's events.
		for (AnimalEvent event : dam.getAnimalEventData())
			if (event instanceof AnimalCalvedEvent)
				calves.add(((AnimalCalvedEvent)event).m_calfId);
		return calves;
	}

	static String addBreed(String name, String purebredManager) throws Exception
	{
		Breed breed = new Breed();
		breed.setName(name);
		breed.setPurebredManagerClassName(purebredManager);
		// Every breed gets a gestation period of 63 and a fresh id from the breed category's
		// sequence; it is added without a commit, and start commits it with the owner.
		breed.setGestationPeriod(63);
		breed.setUniqueId(category("CanineBreedCategory").getNextSequenceNumber());
		category("CanineBreedCategory").addEntity(breed);
		return breed.getUniqueId();
	}

	static DataCategory category(String id)
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory(id);
	}

	static DataCategory dogs()
	{
		return category("CanineAnimalCategory");
	}

	static CanineAnimal dogOrNull(String displayName)
	{
		// Every dog is loaded and compared until the first display name that matches; the result
		// is null when none does, so a deleted dog can be checked.
		for (Enumeration ids = dogs().getEntityIds(); ids.hasMoreElements(); )
		{
			CanineAnimal dog = (CanineAnimal)dogs().loadEntity((String)ids.nextElement());
			if (dog.getDisplayName().equals(displayName))
				return dog;
		}
		return null;
	}

	static CanineAnimal dog(String displayName)
	{
		CanineAnimal dog = dogOrNull(displayName);
		// The display name serves as the failure message, naming the dog that was not found.
		assertTrue(dog != null, displayName);
		return dog;
	}
}

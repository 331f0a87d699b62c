/*
 * Drives the sheep screens end to end through their real Swing components and checks the stored
 * animals, events and purebred records that result. One start call before all tests brings up the
 * program and adds a shared owner and breed. Every test then works in the same live data model, so
 * each builds its family under its own name prefix and finds animals by display name. Editor work
 * runs on the event thread through edt, while actions that open modal dialogs are queued with
 * invokeLater so the test thread can wait for the window, fill it and click its button. A few
 * tests skip the screens and exercise XML, format upgrade and handheld stream conversion directly.
 */
package com.renriRo.ranchManager.ui.sheep;

import static com.renriRo.ranchManager.ui.main.ProgramStart.date;
import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renriRo.ranchManager.data.conduit.RMConduitConfiguration;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalEventPDA;
import com.renriRo.ranchManager.data.conduit.sheep.AnimalLambedEventPDA;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.sheep.AIAnimalEvent;
import com.renriRo.ranchManager.data.sheep.AnimalDeathEvent;
import com.renriRo.ranchManager.data.sheep.AnimalDraftedEvent;
import com.renriRo.ranchManager.data.sheep.AnimalEvent;
import com.renriRo.ranchManager.data.sheep.AnimalLambedEvent;
import com.renriRo.ranchManager.data.sheep.CustomAnimalEvent;
import com.renriRo.ranchManager.data.sheep.InitialAnimalEvent;
import com.renriRo.ranchManager.data.sheep.SaleEvent;
import com.renriRo.ranchManager.data.sheep.ScoreAnimalEvent;
import com.renriRo.ranchManager.data.sheep.ShearAnimalEvent;
import com.renriRo.ranchManager.data.sheep.SheepAnimal;
import com.renriRo.ranchManager.data.sheep.WeighAnimalEvent;
import com.renriRo.ranchManager.data.sheep.purebred.DefaultPurebredData;
import com.renriRo.ranchManager.data.sheep.purebred.DefaultPurebredData_v2;
import com.renriRo.ranchManager.data.sheep.purebred.PurebredPercentage;
import com.renriRo.ranchManager.data.sheepBreed.Breed;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.ui.sheep.eventEditor.AnimalEventEditor;
import com.renriRo.ranchManager.ui.sheep.purebred.DefaultPurebredEditorPage;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.Component;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import waba.io.DataStream;

/**
 * Runs the sheep category from the program's start, through its panel, editor and event dialogs.
 * Each test adds a family of its own: a ram, two ewes and twin lambs of the first ewe, the second
 * lamb raised by the second ewe as surrogate dam.
 */
class SheepCategoryTest
{
	/**
	 * Shared by every test: fill gives each new animal this owner and this breed.
	 */
	static Owner owner;
	static Breed breed;

	/**
	 * The program must be started before the data model is read. The owner and breed take the next
	 * sequence numbers of their categories as unique ids before they are added.
	 */
	@BeforeAll
	static void start() throws Exception
	{
		ProgramStart.start();
		DataCategory owners = RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
		owner = new Owner();
		owner.setName("Flock Owner");
		owner.setUniqueId(owners.getNextSequenceNumber());
		owners.addEntity(owner);
		DataCategory breeds = RanchManagerDataModel.getInstance().retrieveDataCategory("SheepBreedCategory");
		breed = new Breed();
		breed.setName("Suffolk");
		breed.setUniqueId(breeds.getNextSequenceNumber());
		breeds.addEntity(breed);
	}

	@Test
	void aRamTwoEwesAndTwinLambsAreAddedAndTheLambingsLandOnTheDams() throws Exception
	{
		// All tests share one flock, so the prefix keeps this family apart. count uses "A " with a
		// space so that other names starting with A are not counted.
		family("A");
		assertEquals(5, count("A "));
		SheepAnimal lamb1 = animal("A lamb 1"), lamb2 = animal("A lamb 2");
		assertEquals(animal("A ram").getUniqueId(), lamb1.getSireId());
		// Both lambs name the ewe as dam, so she holds one lambing event per lamb, in the order
		// they were saved.
		assertEquals(List.of(lamb1.getUniqueId(), lamb2.getUniqueId()), calves(animal("A ewe"), AnimalLambedEvent.class));
		// Only lamb 2 names the surrogate, so she holds a single drafted event, for that lamb.
		assertEquals(List.of(lamb2.getUniqueId()), calves(animal("A surrogate"), AnimalDraftedEvent.class));
		assertTrue(lamb1.getAnimalEventData()[0] instanceof InitialAnimalEvent);
		// Lamb 1 was filled with birth type 1, which is combo index 2, and must read back as Twin.
		assertEquals("Twin", lamb1.getAttributeText(47, 2026));
		// The ram sired both lambs and must report a count of 2.
		assertEquals(2, animal("A ram").getCount());
	}

	@Test
	void aCustomEventAWeighingAShearingAndASaleGiveThePerformanceTotals() throws Exception
	{
		family("B");
		edit("B ewe");
		// Each addEvent fills one dialog and commits it before the next starts. Costs are typed as
		// text, here with a dollar sign, and must still count toward the expense total checked
		// below.
		addEvent(CustomAnimalEvent.class, editor -> {
			text(editor, "S_EVENT_TYPE_LABEL").setText("Vet visit");
			text(editor, "S_COST_LABEL").setText("$30");
			AnimalEventEditor.selectEntity((JComboBox)field(editor, "S_COST_OWNER_LABEL"), owner.getUniqueId());
		});
		addEvent(WeighAnimalEvent.class, editor -> {
			text(editor, "S_WEIGHT_LABEL").setText("180");
			text(editor, "S_COST_LABEL").setText("2.50");
		});
		addEvent(ShearAnimalEvent.class, editor -> {
			text(editor, "S_FLEECE_WEIGHT_LABEL").setText("9");
			text(editor, "S_COST_LABEL").setText("10");
		});
		addEvent(SaleEvent.class, editor -> {
			text(editor, "S_SALE_PRICE_LABEL").setText("250");
			text(editor, "S_SALE_WEIGHT_LABEL").setText("175");
		});
		SheepAnimal ewe = animal("B ewe");
		CustomAnimalEvent custom = (CustomAnimalEvent)event(ewe, CustomAnimalEvent.class);
		assertEquals("Vet visit", custom.getEventType());
		assertEquals(owner.getUniqueId(), custom.getCostOwner().getUniqueId());
		// The weight typed in the dialog must come back as the ewe's attribute text 31 for 2026.
		assertEquals("180", ewe.getAttributeText(31, 2026));
		SheepAnimalPanel panel = panel();
		edt(() -> panel.m_table.setRowSelectionInterval(row("B ewe"), row("B ewe")));
		// Expenses add the three costs, 30 + 2.50 + 10 = 42.50, and profit is 250 - 42.50 = 207.5,
		// shown as 208. The offspring are the two lambs, both still in the herd, and one of the
		// two counts as unassisted, giving 50%.
		assertEquals("B ewe: sales 250.00, expenses 42.50, profit 208, average sale 250; offspring 2 (2 in the herd), unassisted births 1 (50%)",
			panel.m_performanceLabel.getText());
	}

	@Test
	void aPurebredRecordKeepsItsTraitsAndPercentage() throws Exception
	{
		family("C");
		edit("C ram");
		// The editor is read from the panel after edit, so it holds the ram just opened.
		SheepAnimalEditor editor = panel().m_editor;
		edt(() -> {
			// find returns the first match of each kind, so this relies on the registration field,
			// the percentage combo and the trait table coming first in the page.
			DefaultPurebredEditorPage page = (DefaultPurebredEditorPage)editor.m_purebredPage;
			((JTextField)find(page, JTextField.class::isInstance)).setText("SU-1234");
			((JComboBox)find(page, JComboBox.class::isInstance)).setSelectedItem("Seven eighths");
			JTable traits = (JTable)find(page, JTable.class::isInstance);
			// Row 16 is written in column 0 and column 1, and getTraitValue(16, 1) reads it back
			// after the save.
			traits.setValueAt("Fleece", 16, 0);
			traits.setValueAt("Fine", 16, 1);
			editor.m_saveAction.actionPerformed(null);
		});
		DefaultPurebredData data = (DefaultPurebredData)animal("C ram").getPurebredData();
		assertEquals("SU-1234", data.getRegistrationNumber());
		assertEquals(PurebredPercentage.SEVEN_EIGHTS, data.getPercentage());
		assertEquals("Fine", data.getTraitValue(16, 1));
		// The registration number must also come back as the ram's attribute text 6.
		assertEquals("SU-1234", animal("C ram").getAttributeText(6, 2026));
	}

	@Test
	void twoSheepAreScoredAtOnce() throws Exception
	{
		family("D");
		SheepAnimalPanel panel = panel();
		edt(() -> {
			// setRowSelectionInterval replaces any selection and addRowSelectionInterval extends
			// it, so exactly the ram and the ewe are selected.
			panel.m_table.setRowSelectionInterval(row("D ram"), row("D ram"));
			panel.m_table.addRowSelectionInterval(row("D ewe"), row("D ewe"));
		});
		// The score action opens a modal dialog, so it is queued with invokeLater rather than run
		// through edt, which leaves this thread free to wait for the dialog.
		SwingUtilities.invokeLater(() -> panel.m_scoreAction.actionPerformed(null));
		ScoreAnimalDialog dialog = ProgramStart.waitForWindow(ScoreAnimalDialog.class);
		edt(() -> text(dialog.m_editor, "S_SCORE_LABEL").setText("3.5"));
		ProgramStart.click(dialog, "OK");
		// An empty edt task follows the click, so the checks run after the event thread has taken
		// up the OK.
		edt(() -> {});
		for (String name : List.of("D ram", "D ewe"))
			assertEquals("3.5", ((ScoreAnimalEvent)event(animal(name), ScoreAnimalEvent.class)).getValue(0));
		// The surrogate was not selected, so it must get no score event.
		assertNull(event(animal("D surrogate"), ScoreAnimalEvent.class));
	}

	@Test
	void aDeathLastYearTakesTheAnimalOutOfThisYearsHerd() throws Exception
	{
		family("E");
		edit("E surrogate");
		int year = RanchManagerApplication.getApplicationFrame().getCurrentYear();
		// The death is dated one year before the frame's current year. The animal was still alive
		// that year but should be absent from the current year's table and browse tree.
		addEvent(AnimalDeathEvent.class, editor -> ((DateEntryField)field(editor, "S_EVENT_DATE_LABEL")).setDate(date(year - 1, 6, 1)));
		assertTrue(animal("E surrogate").isAlive(year - 1));
		// row gives -1 when indexOf finds the animal nowhere in the panel's model.
		assertEquals(-1, row("E surrogate"));
		// With a null name, childNames lists the children of the browse tree's root.
		assertFalse(childNames(0, null).contains("E surrogate"));
	}

	@Test
	void theBrowsePedigreeAndOffspringTreesShowTheFamily() throws Exception
	{
		family("F");
		assertTrue(childNames(0, null).containsAll(List.of("F ewe", "F lamb 1", "F lamb 2", "F ram", "F surrogate")));
		// The pedigree tree lists lamb 1's sire before its dam.
		assertEquals(List.of("F ram", "F ewe"), childNames(1, "F lamb 1"));
		assertEquals(List.of("F lamb 1", "F lamb 2"), childNames(2, "F ewe"));
		// The surrogate's offspring node lists only the lamb it raised.
		assertEquals(List.of("F lamb 2"), childNames(2, "F surrogate"));
	}

	@Test
	void aLambOlderThanItsDamIsRefusedWithItsMessage() throws Exception
	{
		family("G");
		// The lamb's 2019 birth is before the ewe's 2020 birth. fill runs inside answer through
		// invokeLater because the refusal opens a modal message box, whose text is kept before OK
		// dismisses it.
		String message = answer(() -> fill("G old lamb", 1, date(2019, 4, 1), "G ram", "G ewe", null, 0, 0), "OK");
		assertEquals(UIConstants.loadErrorString(112), message);
		// The refused lamb must not be saved, so the family still counts five.
		assertEquals(5, count("G "));
	}

	@Test
	void aLambGivenAnotherDamAndBirthDateLeavesTheOldDamsWithoutItsEvents() throws Exception
	{
		family("N");
		// The foster has no parents, so it can be filled without a dialog, and it stands ready as
		// the new dam.
		edt(() -> fill("N foster", 0, date(2020, 3, 2), null, null, null, -1, -1));
		edit("N lamb 2");
		edt(() -> {
			SheepAnimalEditor editor = panel().m_editor;
			AnimalEventEditor.selectEntity(editor.m_damValue, animal("N foster").getUniqueId());
			// "-1" clears the surrogate; fill uses the same value for a missing parent.
			AnimalEventEditor.selectEntity(editor.m_surrogateValue, "-1");
			editor.m_birthDateValue.setDate(date(2024, 4, 4));
			editor.m_saveAction.actionPerformed(null);
		});
		String lamb = animal("N lamb 2").getUniqueId();
		// Moving lamb 2 to another dam must remove its lambing event from the old dam and its
		// drafted event from the old surrogate, while the foster gains the lambing.
		assertEquals(List.of(animal("N lamb 1").getUniqueId()), calves(animal("N ewe"), AnimalLambedEvent.class));
		assertEquals(List.of(), calves(animal("N surrogate"), AnimalDraftedEvent.class));
		assertEquals(List.of(lamb), calves(animal("N foster"), AnimalLambedEvent.class));
	}

	@Test
	void theFlockIsThereAfterSavingAndReopening() throws Exception
	{
		family("H");
		edit("H ewe");
		addEvent(WeighAnimalEvent.class, editor -> text(editor, "S_WEIGHT_LABEL").setText("150"));
		SheepAnimalPanel before = panel();
		// Saving writes the project file, and reopening that same file rebuilds the model and the
		// panel; the new panel instance shows that the rebuild happened.
		new SaveProjectAction().actionPerformed(null);
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));
		assertTrue(panel() != before);
		SheepAnimal ewe = animal("H ewe");
		// After the reload, the dam's two lambings, the weight, the sire link and the offspring
		// tree must all still be there.
		assertEquals(2, calves(ewe, AnimalLambedEvent.class).size());
		assertEquals("150", ewe.getAttributeText(31, 2026));
		assertEquals("H ram", animal("H lamb 2").getSire().getDisplayName());
		assertEquals(List.of("H lamb 1", "H lamb 2"), childNames(2, "H ewe"));
	}

	@Test
	void anEventIsUndoneAndRedone() throws Exception
	{
		family("I");
		edit("I ram");
		addEvent(WeighAnimalEvent.class, editor -> text(editor, "S_WEIGHT_LABEL").setText("210"));
		assertEquals("210", animal("I ram").getAttributeText(31, 2026));
		// Undo and redo run on the event thread and must each report success.
		edt(() -> assertTrue(TransactionManager.undoTransaction()));
		assertNull(event(animal("I ram"), WeighAnimalEvent.class));
		// After the undo, only one event row is left in the ram's event table.
		assertEquals(1, panel().m_editor.m_eventModel.getRowCount());
		edt(() -> assertTrue(TransactionManager.redoTransaction()));
		assertEquals("210", animal("I ram").getAttributeText(31, 2026));
	}

	@Test
	void aSheepWithItsEventsAndPurebredRecordIsReadBackFromXML() throws Exception
	{
		family("J");
		edit("J ewe");
		addEvent(CustomAnimalEvent.class, editor -> text(editor, "S_COST_LABEL").setText("$12"));
		// A clone is written, so the trait change below touches only the copy and not the animal
		// in the flock.
		SheepAnimal ewe = (SheepAnimal)animal("J ewe").cloneEntity();
		String[][] traits = ((DefaultPurebredData)ewe.getPurebredData()).getTraits();
		// The changed array is passed back with setTraits before the clone is written.
		traits[16][1] = "d";
		((DefaultPurebredData)ewe.getPurebredData()).setTraits(traits);
		// The same temporary file is written, closed and then read, so close must come before
		// reading.
		File file = File.createTempFile("sheep", ".xml");
		RMXMLFile out = new RMXMLFile();
		out.initializeForWriting(file.getPath());
		ewe.writeXML(out);
		out.close();
		RMXMLFile in = new RMXMLFile();
		in.initializeForReading(file.getPath());
		// A fresh SheepAnimal reads the XML, so every value checked below comes from the file.
		SheepAnimal read = new SheepAnimal();
		read.readXML(in);
		assertEquals(ewe.getUniqueId(), read.getUniqueId());
		assertEquals("J ewe", read.getDisplayName());
		assertEquals(calves(ewe, AnimalLambedEvent.class), calves(read, AnimalLambedEvent.class));
		assertEquals("$12", event(read, CustomAnimalEvent.class).getCost());
		assertEquals("d", ((DefaultPurebredData)read.getPurebredData()).getTraitValue(16, 1));
		// Equal event counts show that the round trip lost no event and added none.
		assertEquals(ewe.getAnimalEventData().length, read.getAnimalEventData().length);
	}

	@Test
	void theSlipsOfTheUpgradeAndTheSearchStringAreMended()
	{
		DefaultPurebredData_v2 old = new DefaultPurebredData_v2();
		// Converting from the older purebred format must carry row 8 across and leave row 16 as an
		// empty string.
		old.setTraitValue(8, 1, "Fine");
		DefaultPurebredData data = new DefaultPurebredData();
		data.convertFromPrevious(old);
		assertEquals("Fine", data.getTraitValue(8, 1));
		assertEquals("", data.getTraitValue(16, 1));
		CustomAnimalEvent custom = new CustomAnimalEvent();
		custom.setEventType("Vet visit");
		// The search string must begin with the type, a NUL separator and then the date key. The
		// string itself is the failure message.
		assertTrue(custom.createSearchString().startsWith("Type=Vet visit\0Date="), custom.createSearchString());
	}

	@Test
	void aLambingRecordedOnTheHandheldTakesTheDesktopIdOfItsLamb()
	{
		AnimalLambedEventPDA record = new AnimalLambedEventPDA();
		// The record carries a negative calf id. The DataStream here only writes, into the byte
		// buffer.
		record.m_calfId = -7;
		record.m_description = "On the hill";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		record.writeObjectPDA(new DataStream(null, bytes));
		// The conduit hash maps the handheld id "-7" to 42, so reading the stream must give the
		// calf as "42" rather than -7.
		RMConduitConfiguration.m_sheepHash.put("-7", Long.valueOf(42));
		// The stream is read from the written bytes with input only, so the record goes through a
		// full write and read.
		AnimalLambedEvent event = new AnimalLambedEvent(AnimalEventPDA.readStreamedEventData(new DataStream(new ByteArrayInputStream(bytes.toByteArray()), null)));
		assertEquals("42", event.getCalfId());
		assertEquals("On the hill", event.getDescription());
	}

	@Test
	void aEweWithTwinsLosesAnEventGainsANamedCustomOneAndShowsHerWholePerformanceLine() throws Exception
	{
		family("K");
		edit("K ewe");
		SheepAnimalPanel panel = panel();
		SheepAnimalEditor editor = panel.m_editor;
		edt(() -> {
			// The main tabs are switched to the sheep tab and the editor to its second page, so
			// the event table and the delete button are on screen for the layout check.
			JTabbedPane tabs = (JTabbedPane)find(RanchManagerApplication.getApplicationFrame(), JTabbedPane.class::isInstance);
			tabs.setSelectedIndex(tabs.indexOfTab(UIConstants.loadString("S_SHEEP_TITLE")));
			editor.m_pages.setSelectedIndex(1);
			editor.m_eventTable.setRowSelectionInterval(0, 0);
		});
		// The delete button must be wholly visible in the laid-out window before it is clicked.
		assertShowsWhole(find(editor, c -> c instanceof JButton && UIConstants.loadString("S_DELETE_EVENT").equals(((JButton)c).getText())));
		ProgramStart.click(editor, UIConstants.loadString("S_DELETE_EVENT"));
		// Deleting the first event row leaves two events on the ewe.
		assertEquals(2, animal("K ewe").getAnimalEventData().length);
		String custom = UIConstants.loadString("S_EVENT_TYPE_CUSTOM");
		// The custom event type is the first entry of the new event combo, and the dialog it opens
		// must carry the same string as its title.
		assertEquals(custom, editor.m_newEventType.getItemAt(0));
		edt(() -> editor.m_newEventType.setSelectedIndex(0));
		SwingUtilities.invokeLater(() -> editor.m_newEventAction.actionPerformed(null));
		JDialog dialog = ProgramStart.waitForWindow(JDialog.class);
		// The title is read before OK closes the dialog.
		String title = dialog.getTitle();
		ProgramStart.click(dialog, "OK");
		assertEquals(custom, title);
		assertTrue(event(animal("K ewe"), CustomAnimalEvent.class) != null);
		edt(() -> {
			panel.m_pages.setSelectedIndex(0);
			panel.m_table.setRowSelectionInterval(row("K ewe"), row("K ewe"));
		});
		// The label text is passed as the message, so a failure shows the whole line.
		assertTrue(panel.m_performanceLabel.getText().endsWith("unassisted births 1 (50%)"), panel.m_performanceLabel.getText());
		// The performance label must fit in the window at its preferred size.
		assertShowsWhole(panel.m_performanceLabel);
	}

	/** An insemination gives the ewe's due date by the breed's gestation period, 30 days either side. */
	@Test
	void anInseminationGivesTheDueDates() throws Exception
	{
		family("M");
		edit("M ewe");
		addEvent(AIAnimalEvent.class, editor -> ((DateEntryField)field(editor, "S_EVENT_DATE_LABEL")).setDate(date(2025, 9, 1)));
		Date due = RanchCalculator.addDays(breed.getGestationPeriod(), date(2025, 9, 1));
		SheepAnimal ewe = animal("M ewe");
		assertEquals(RanchCalculator.getDateString(due), ewe.getAttributeText(33, due.getYear()));
		assertEquals(RanchCalculator.getDateString(RanchCalculator.addDays(-30, due)), ewe.getAttributeText(34, due.getYear()));
		// A year later, the due date attribute is empty.
		assertEquals("", ewe.getAttributeText(33, due.getYear() + 1));
	}

	/** The component, laid out in the program's window, shows its preferred size. */
	static void assertShowsWhole(Component component) throws Exception
	{
		edt(() -> {
			// validate lays out the frame first, so the visible rectangle reflects the current
			// sizes.
			RanchManagerApplication.getApplicationFrame().validate();
			Rectangle shown = ((JComponent)component).getVisibleRect();
			// Passes only when the visible part is at least the preferred width and at least the
			// preferred height. The message shows both the rectangle and the component.
			assertTrue(shown.width >= component.getPreferredSize().width && shown.height >= component.getPreferredSize().height, shown + " " + component);
		});
	}

	/** Adds the family of the prefix through the editor. */
	static void family(String prefix) throws Exception
	{
		// Order matters: parents are saved before the lambs because fill finds sire, dam and
		// surrogate by name, and animal throws when no name matches. Lamb 1 gets birth ease 0 and
		// lamb 2 gets 1, and both get birth type 1.
		edt(() -> {
			fill(prefix + " ram", 1, date(2019, 3, 1), null, null, null, -1, -1);
			fill(prefix + " ewe", 0, date(2020, 3, 1), null, null, null, -1, -1);
			fill(prefix + " surrogate", 0, date(2020, 4, 1), null, null, null, -1, -1);
			fill(prefix + " lamb 1", 1, date(2024, 3, 10), prefix + " ram", prefix + " ewe", null, 0, 1);
			fill(prefix + " lamb 2", 0, date(2024, 3, 10), prefix + " ram", prefix + " ewe", prefix + " surrogate", 1, 1);
		});
	}

	/** Fills a new animal in the editor and saves it; on the event thread. */
	static void fill(String name, int gender, Date birth, String sire, String dam, String surrogate, int birthEase, int birthType)
	{
		// Each combo is set to its value plus one, so -1 selects index 0 and gender 0 selects
		// index 1.
		SheepAnimalEditor editor = panel().m_editor;
		// Each call begins with the new action, so the five fills in family give five animals.
		editor.m_newAction.actionPerformed(null);
		editor.m_nameValue.setText(name);
		editor.m_genderValue.setSelectedIndex(gender + 1);
		editor.m_hornsValue.setSelectedIndex(1);
		editor.m_birthDateValue.setDate(birth);
		editor.m_birthEaseValue.setSelectedIndex(birthEase + 1);
		editor.m_birthTypeValue.setSelectedIndex(birthType + 1);
		AnimalEventEditor.selectEntity(editor.m_breedValue, breed.getUniqueId());
		AnimalEventEditor.selectEntity(editor.m_ownerValue, owner.getUniqueId());
		// A missing parent is given as "-1". A named parent must already exist in the flock.
		AnimalEventEditor.selectEntity(editor.m_sireValue, sire == null ? "-1" : animal(sire).getUniqueId());
		AnimalEventEditor.selectEntity(editor.m_damValue, dam == null ? "-1" : animal(dam).getUniqueId());
		AnimalEventEditor.selectEntity(editor.m_surrogateValue, surrogate == null ? "-1" : animal(surrogate).getUniqueId());
		editor.m_saveAction.actionPerformed(null);
	}

	static void edit(String name) throws Exception
	{
		// Loads the named animal into the panel's editor on the event thread. addEvent and the
		// editor checks act on whatever this left open.
		edt(() -> panel().edit(animal(name)));
	}

	/** Adds an event of the type to the animal in the editor through the event dialog. */
	static void addEvent(Class type, Consumer<AnimalEventEditor> fill) throws Exception
	{
		SheepAnimalEditor editor = panel().m_editor;
		// The combo is set by the class's position in NEW_EVENTS, so the type must be listed
		// there; indexOf gives -1 otherwise.
		edt(() -> editor.m_newEventType.setSelectedIndex(Arrays.asList(SheepAnimalEditor.NEW_EVENTS).indexOf(type)));
		// The new event action opens a modal dialog, so it is queued with invokeLater and this
		// thread waits for the window.
		SwingUtilities.invokeLater(() -> editor.m_newEventAction.actionPerformed(null));
		JDialog dialog = ProgramStart.waitForWindow(JDialog.class);
		AnimalEventEditor eventEditor = (AnimalEventEditor)find(dialog, AnimalEventEditor.class::isInstance);
		// The caller's fill runs on the event thread, against the editor found inside the dialog.
		edt(() -> fill.accept(eventEditor));
		ProgramStart.click(dialog, "OK");
		edt(() -> {});
	}

	/** The field of the row the label of the key names. */
	static JComponent field(JComponent editor, String labelKey)
	{
		Component[] components = editor.getComponents();
		// Each label is followed by its field in the editor's component order. The loop stops one
		// short of the end to keep idx + 1 in range, and returns the next component when the
		// label's text matches the loaded string.
		for (int idx = 0; idx < components.length - 1; idx++)
		{
			if (components[idx] instanceof JLabel && ((JLabel)components[idx]).getText().equals(UIConstants.loadString(labelKey)))
				return (JComponent)components[idx + 1];
		}
		// When no label matches, the test fails with the key named.
		throw new AssertionError("no field " + labelKey);
	}

	static JTextField text(JComponent editor, String labelKey)
	{
		// Throws ClassCastException if the field next to the label is not a text field.
		return (JTextField)field(editor, labelKey);
	}

	/** Starts the action, which opens a modal option pane, and clicks its button; returns its message. */
	static String answer(Runnable action, String button) throws Exception
	{
		SwingUtilities.invokeLater(action);
		JDialog dialog = ProgramStart.waitForWindow(JDialog.class);
		// The option pane's message is read as a String before the button closes the dialog.
		String message = (String)((JOptionPane)find(dialog, JOptionPane.class::isInstance)).getMessage();
		ProgramStart.click(dialog, button);
		edt(() -> {});
		return message;
	}

	/** The names of the children of the named animal's node in the tree (0 browse, 1 pedigree, 2 offspring), or of the root. */
	static List<String> childNames(int tree, String name) throws Exception
	{
		// Only the root's direct children are searched. If no child matches, a null name included,
		// node stays the root; when names repeat, the last match wins.
		IconTreeNode root = (IconTreeNode)panel().m_trees[tree].getModel().getRoot();
		IconTreeNode node = root;
		for (IconTreeNode child : root.getChildren())
			if (child.toString().equals(name))
				node = child;
		// The name of each node comes from its toString.
		return Arrays.stream(node.getChildren()).map(Object::toString).toList();
	}

	static List<String> calves(SheepAnimal animal, Class type)
	{
		// Lambed events give their calf id directly and drafted events the id of their calf. A
		// type other than these two fails the cast to AnimalDraftedEvent.
		return Arrays.stream(animal.getAnimalEventData()).filter(type::isInstance)
			.map(event -> type == AnimalLambedEvent.class ? ((AnimalLambedEvent)event).getCalfId() : ((AnimalDraftedEvent)event).getCalf().getUniqueId()).toList();
	}

	static AnimalEvent event(SheepAnimal animal, Class type)
	{
		// Returns the first event of the type, or null when the animal has none.
		return Arrays.stream(animal.getAnimalEventData()).filter(type::isInstance).findFirst().orElse(null);
	}

	static int row(String name)
	{
		// The row is the animal's index in the panel model's item list, which the tests use as its
		// table row. It is -1 when the animal is absent.
		return panel().m_model.getAllItems().indexOf(animal(name));
	}

	static SheepAnimalPanel panel()
	{
		// The panel is fetched afresh on each call, so after a project is reopened this returns
		// the new one.
		return (SheepAnimalPanel)sheep().getEntityTypeManager().getPresentationDetails().getComponent();
	}

	static DataCategory sheep()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("SheepAnimalCategory");
	}

	static List<SheepAnimal> flock()
	{
		// Every id in the category is loaded on each call, so each animal or count lookup scans
		// the whole shared flock.
		return Collections.list(sheep().getEntityIds()).stream().map(id -> (SheepAnimal)sheep().loadEntity((String)id)).toList();
	}

	static long count(String prefix)
	{
		return flock().stream().filter(animal -> animal.getDisplayName().startsWith(prefix)).count();
	}

	static SheepAnimal animal(String name)
	{
		// Returns the first animal with exactly this name, and throws NoSuchElementException when
		// none has it. Names must therefore be unique across all tests.
		return flock().stream().filter(animal -> animal.getDisplayName().equals(name)).findFirst().orElseThrow();
	}
}

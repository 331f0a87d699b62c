/*
 * Drives the wildlife screens end to end through their Swing components, the way a user would. The
 * tests share one running program, data model and temporary project folder, and they run in a
 * fixed order because later tests rely on animals, measurements and events that earlier tests
 * created. Component lookups, clicks and dialog answers go through helpers in ProgramStart. The
 * static helpers here fill in the breed and animal editors, find an entry by the label placed
 * before it, and look up stored entities by their name. Each change to a component runs on the
 * event thread through edt.
 */
package com.renriRo.ranchManager.ui.wildlife;

import static com.renriRo.ranchManager.ui.main.ProgramStart.answer;
import static com.renriRo.ranchManager.ui.main.ProgramStart.date;
import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.data.wildlife.AnimalCalvedEvent;
import com.renriRo.ranchManager.data.wildlife.AnimalDeathEvent;
import com.renriRo.ranchManager.data.wildlife.AnimalEvent;
import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.data.wildlifeBreed.Breed;
import com.renriRo.ranchManager.elkModule.data.ElkMeasurementData;
import com.renriRo.ranchManager.elkModule.data.ElkWildlifeData;
import com.renriRo.ranchManager.elkModule.ui.ElkWildlifeEditorPage;
import com.renriRo.ranchManager.elkModule.ui.ElkWildlifeReportSegment;
import com.renriRo.ranchManager.elkModule.ui.MeasurementTableModel;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.reports.NoteSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionEvent;
import com.renriRo.ranchManager.whiteTailModule.data.WhiteTailMeasurementData;
import com.renriRo.ranchManager.whiteTailModule.data.WhiteTailWildlifeData;
import com.renriRo.ranchManager.whiteTailModule.ui.WhiteTailMeasurementDetailsPage;
import com.renriRo.ranchManager.whiteTailModule.ui.WhiteTailWildlifeEditorPage;
import com.renriRo.ranchManager.whiteTailModule.ui.WhiteTailWildlifeReportSegment;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Runs the wildlife category from the program's start: an elk and a white-tail breed added in the
 * breed panel, then a bull, a cow and their calf, antler measurements, a death and a report in the
 * wildlife panel, and the project saved and reopened.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WildlifeCategoryTest
{
	/**
	 * The folder that ProgramStart.start returns. The XML round trip writes its file there.
	 */
	static Path dir;

	@BeforeAll
	static void start() throws Exception
	{
		// The owner, both breeds and the three animals are created in this order for a reason:
		// fill selects the owner and breed by their text, so those entries must already exist
		// before any animal is saved.
		dir = ProgramStart.start();
		Owner owner = new Owner();
		owner.setName("Ann Smith");
		// The owner's id comes from the category's next sequence number. The transaction is
		// committed before the breed panel is used.
		owner.setUniqueId(category("OwnerCategory").getNextSequenceNumber());
		category("OwnerCategory").addEntity(owner);
		TransactionManager.commitTransaction("owner");
		addBreed("Rocky Elk", "Elk Wildlife Module");
		addBreed("Virginia Whitetail", "White Tail Wildlife Module");
		add("Bull 1", 0, "Rocky Elk", date(2018, 5, 20), null, null);
		add("Cow 1", 1, "Rocky Elk", date(2019, 6, 1), null, null);
		add("Calf 1", 0, "Rocky Elk", date(2024, 6, 10), "Bull 1", "Cow 1");
	}

	@Test
	@Order(1)
	void theBreedsNameTheirModulesAndTheHerdHasBullCowAndCalf() throws Exception
	{
		// Each breed saves the manager class of the module that was picked in its combo box.
		assertEquals("com.renriRo.ranchManager.elkModule.ui.ElkWildlifeManager", breed("Rocky Elk").getPurebredManagerClassName());
		assertEquals("com.renriRo.ranchManager.whiteTailModule.ui.WhiteTailWildlifeManager", breed("Virginia Whitetail").getPurebredManagerClassName());
		WildlifeAnimal calf = animal("Calf 1");
		assertEquals("Bull 1", calf.getSire().getDisplayName());
		assertEquals("Cow 1", calf.getDam().getDisplayName());
		assertEquals("Ann Smith", calf.getOwner().getDisplayName());
		// Bull 1, Cow 1 and Calf 1 fill the three rows. The calf was added last and sits in row 2,
		// with its breed in column 3.
		assertEquals(3, panel().m_herdModel.getRowCount());
		assertEquals("Calf 1", panel().m_herdModel.getValueAt(2, 0));
		assertEquals("Rocky Elk", panel().m_herdModel.getValueAt(2, 3));
	}

	@Test
	@Order(2)
	void theCalfsBirthRecordsACalvedEventOnTheCow() throws Exception
	{
		// Cow 1 holds exactly one event, because naming her as the dam while adding Calf 1 is the
		// only event-producing step so far.
		AnimalEvent[] events = animal("Cow 1").getAnimalEventData();
		assertEquals(1, events.length);
		AnimalCalvedEvent calved = (AnimalCalvedEvent)events[0];
		assertEquals(animal("Calf 1").getUniqueId(), calved.getCalfId());
		assertEquals(date(2024, 6, 10), calved.getEventDate());
		choose("Cow 1");
		// Column 2 of the event table shows the calf's ID after "Calf: ".
		assertEquals("Calf: Calf 1", panel().m_eventModel.getValueAt(0, 2));
	}

	/** Elk: main beams, brows and basal circumferences are typical; the rest of the hand sum is extra. */
	@Test
	@Order(3)
	void twoElkMeasurementsAreScoredAsByHand() throws Exception
	{
		choose("Bull 1");
		// Choosing an elk animal shows the elk module's editor as the panel's purebred page.
		ElkWildlifeEditorPage page = (ElkWildlifeEditorPage)panel().m_purebredPage;
		edt(() -> {
			field(page, "S_MAIN_BEAM_LABEL", 1).setText("50");
			field(page, "S_MAIN_BEAM_LABEL", 2).setText("48");
			field(page, "S_BROW_TINE_LABEL", 1).setText("15");
			field(page, "S_BROW_TINE_LABEL", 2).setText("14");
			field(page, "S_BASAL_CIRCUMFERENCE_LABEL", 1).setText("9");
			field(page, "S_BASAL_CIRCUMFERENCE_LABEL", 2).setText("8");
			((JTextField)after(page, elk("S_EXTRA_TYPICAL_TINE_LABEL") + " 1", 1)).setText("3");
			field(page, "S_INSIDE_WIDTH_LABEL", 1).setText("40");
		});
		// 50 + 48 + 15 + 14 + 9 + 8 = 144 typical, 3 extra, net 147; BC 147 / 2.54 + 40
		assertScores(page, "144", "3", "147", "97.874");
		// Saving the measurement resets the entries. The second sum of 103 is just 52 + 51, so the
		// first measurement's brow and basal values no longer count.
		ProgramStart.click(page, elk("S_SAVE_MEASUREMENT"));
		edt(() -> {
			((DateEntryField)after(page, elk("S_MEASURE_DATE_LABEL"), 1)).setDate(date(2025, 9, 1));
			field(page, "S_MAIN_BEAM_LABEL", 1).setText("52");
			field(page, "S_MAIN_BEAM_LABEL", 2).setText("51");
			((JTextField)after(page, elk("S_EXTRA_TYPICAL_TINE_LABEL") + " 1", 2)).setText("4");
			field(page, "S_INSIDE_WIDTH_LABEL", 1).setText("42");
			((JCheckBox)after(page, elk("S_VELVET_LABEL"), 1)).doClick();
		});
		// 103 typical, 4 extra, less 2 % of 107 in velvet: net 104.86; BC 104.86 / 2.54 + 42
		assertScores(page, "103", "4", "104.86", "83.283");
		// The panel-level save writes both measurements to the animal. They come back in the order
		// they were entered.
		edt(() -> panel().m_saveAction.actionPerformed(null));
		ElkMeasurementData[] data = ((ElkWildlifeData)animal("Bull 1").getPurebredData()).getMeasurementData();
		assertEquals(2, data.length);
		assertEquals("147", data[0].getNetTotalScore());
		assertEquals("104.86", data[1].getNetTotalScore());
	}

	@Test
	@Order(4)
	void aWhiteTailMeasurementIsScoredAsByHand() throws Exception
	{
		// A white-tail animal gets the white-tail editor page. On that page a new measurement is
		// entered on a separate details page, found below the editor.
		add("Buck 1", 0, "Virginia Whitetail", date(2021, 6, 1), null, null);
		choose("Buck 1");
		WhiteTailWildlifeEditorPage page = (WhiteTailWildlifeEditorPage)panel().m_purebredPage;
		ProgramStart.click(page, whiteTail("S_NEW_MEASUREMENT"));
		WhiteTailMeasurementDetailsPage details = (WhiteTailMeasurementDetailsPage)find(page, WhiteTailMeasurementDetailsPage.class::isInstance);
		edt(() -> {
			field(details, "S_MAIN_BEAM_LABEL", 1).setText("22");
			field(details, "S_MAIN_BEAM_LABEL", 2).setText("21.5");
			field(details, "S_BROW_TINE_LABEL", 1).setText("5");
			field(details, "S_BROW_TINE_LABEL", 2).setText("4.5");
			((JTextField)after(details, whiteTail("S_TYPICAL_TINE_LABEL") + " 2", 1)).setText("9");
			((JTextField)after(details, whiteTail("S_TYPICAL_TINE_LABEL") + " 2", 2)).setText("8.5");
			field(details, "S_BASAL_CIRCUMFERENCE_LABEL", 1).setText("4.5");
			field(details, "S_BASAL_CIRCUMFERENCE_LABEL", 2).setText("4.5");
			((JTextField)after(details, whiteTail("S_EXTRA_TYPICAL_TINE_LABEL") + " 1", 1)).setText("2");
			field(details, "S_INSIDE_WIDTH_LABEL", 1).setText("17");
			// The harvest method is a text entry that receives the module's archery string. That
			// same string is then read back as the harvest type.
			field(details, "S_HARVEST_METHOD_LABEL", 1).setText(whiteTail("S_ARCHERY"));
		});
		// 22 + 21.5 + 5 + 4.5 + 9 + 8.5 + 4.5 + 4.5 = 79.5 typical, 2 extra, net 81.5; BC 81.5 / 2.54 + 17
		assertScores(details, "79.5", "2", "81.5", "49.087");
		ProgramStart.click(details, whiteTail("S_SAVE_MEASUREMENT"));
		edt(() -> panel().m_saveAction.actionPerformed(null));
		WhiteTailMeasurementData[] data = ((WhiteTailWildlifeData)animal("Buck 1").getPurebredData()).getMeasurementData();
		assertEquals(1, data.length);
		assertEquals("81.5", data[0].getNetTotalScore());
		assertEquals(whiteTail("S_ARCHERY"), data[0].getHarvestType());
	}

	@Test
	@Order(5)
	void aDeathIsRecordedAndTheAnimalLeavesTheHerdOfLaterYears() throws Exception
	{
		// This bull was born in 2010, so it belongs to the herd of every year the test checks
		// until its death is recorded.
		add("Old Bull", 0, "Rocky Elk", date(2010, 4, 1), null, null);
		choose("Old Bull");
		WildlifeAnimalPanel panel = panel();
		// The event type has to be chosen before the add action runs. The type decides which event
		// dialog opens and which event class is stored.
		edt(() -> panel.m_eventTypeBox.setSelectedItem(UIConstants.loadString("S_EVENT_TYPE_DIED")));
		// The action opens a dialog that must be filled while it is open. So the call is queued
		// with invokeLater instead of waiting for it, and waitForWindow picks up the dialog.
		SwingUtilities.invokeLater(() -> panel.m_addEventAction.actionPerformed(null));
		JDialog dialog = ProgramStart.waitForWindow(JDialog.class);
		edt(() -> {
			((DateEntryField)find(dialog, DateEntryField.class::isInstance)).setDate(date(2025, 2, 3));
			((JTextField)find(dialog, c -> c.getClass() == JTextField.class)).setText("Winter kill");
		});
		// Checking the class on its own exact value skips subclasses of JTextField, such as any
		// inside the date entry, so only the plain description field is filled.
		ProgramStart.click(dialog, "OK");
		edt(() -> panel.m_saveAction.actionPerformed(null));
		AnimalEvent death = animal("Old Bull").getAnimalEventData()[0];
		assertEquals(AnimalDeathEvent.class, death.getClass());
		assertEquals(date(2025, 2, 3), death.getEventDate());
		assertEquals("Winter kill", death.getDescription());
		// The animal died in February 2025, so it is still listed for 2025 but not for 2026. Bull
		// 1 is still listed for 2026, which shows the year's list is not empty.
		assertTrue(herd(2025).contains("Old Bull"));
		assertTrue(!herd(2026).contains("Old Bull") && herd(2026).contains("Bull 1"));
	}

	@Test
	@Order(6)
	void theCowsReportHasHerDetailsHerCalvingAndTheElkSegment() throws Exception
	{
		// The cow's report is a header, two note segments and the elk module's segment, in that
		// order.
		Vector segments = panel().getReportSegments(animal("Cow 1"));
		Class[] kinds = { HeaderSegment.class, NoteSegment.class, NoteSegment.class, ElkWildlifeReportSegment.class };
		assertEquals(kinds.length, segments.size());
		for (int idx = 0; idx < kinds.length; idx++)
			assertEquals(kinds[idx], segments.get(idx).getClass());
		// A Report built from the segments must contain a note segment. It is disposed inside the
		// same block so that no window stays open.
		edt(() -> {
			Report report = new Report(panel().getReportSegments(animal("Cow 1")));
			assertTrue(find(report, NoteSegment.class::isInstance) != null);
			report.dispose();
		});
	}

	@Test
	@Order(7)
	void aCalfBornBeforeItsDamIsRefused() throws Exception
	{
		// The count is taken before the editor is used. An equal count afterwards shows the
		// refused calf was never stored.
		int count = category("WildlifeAnimalCategory").getCount();
		WildlifeAnimalPanel panel = panel();
		edt(() -> {
			panel.m_newAction.actionPerformed(null);
			// The birth date, 1 Jan 2019, falls before Cow 1's birth on 1 Jun 2019, which is the
			// case the save must refuse.
			fill(panel, "Early Calf", 1, "Rocky Elk", date(2019, 1, 1), null, "Cow 1");
		});
		// answer runs the save, answers the message with OK, and returns its text. That text must
		// be error string 112.
		assertEquals(UIConstants.loadErrorString(112), answer(() -> panel.m_saveAction.actionPerformed(null), "OK"));
		assertEquals(count, category("WildlifeAnimalCategory").getCount());
		// A fresh entity is loaded so that the refused calf's entries do not stay in the editor
		// for later tests.
		edt(() -> panel.setEntity(new WildlifeAnimal()));
	}

	/** Only the calf's own calved event leaves its dam, even when the dam no longer has it. */
	@Test
	@Order(8)
	void aTwinTakenOffItsDamLeavesTheOtherTwinsCalvedEvent() throws Exception
	{
		// Both twins name Cow 1 as dam, so Cow 1 now holds calved events for Calf 1, Twin A and
		// Twin B.
		add("Twin A", 0, "Rocky Elk", date(2025, 6, 1), null, "Cow 1");
		add("Twin B", 1, "Rocky Elk", date(2025, 6, 1), null, "Cow 1");
		choose("Cow 1");
		edt(() -> {
			WildlifeAnimalPanel panel = panel();
			for (int row = 0; row < panel.m_eventModel.getRowCount(); row++)
			{
				// The row of Twin A's event is selected by the text in its calf column. The delete
				// then removes only that row, and the save stores the change.
				if (panel.m_eventModel.getValueAt(row, 2).equals("Calf: Twin A"))
					panel.m_eventTable.setRowSelectionInterval(row, row);
			}
			panel.m_deleteEventAction.actionPerformed(null);
			panel.m_saveAction.actionPerformed(null);
		});
		choose("Twin A");
		edt(() -> {
			// Index 0 of the dam box replaces Cow 1 as Twin A's dam. Cow 1 has no event left for
			// Twin A, so saving must leave the other two events alone.
			panel().m_damBox.setSelectedIndex(0);
			panel().m_saveAction.actionPerformed(null);
		});
		Vector calves = new Vector();
		AnimalEvent[] events = animal("Cow 1").getAnimalEventData();
		for (int idx = 0; idx < events.length; idx++)
			calves.add(((AnimalCalvedEvent)events[idx]).getCalf().getDisplayName());
		// Each remaining event is cast to a calved event. The list must match in order: Calf 1
		// first, then Twin B.
		assertEquals(List.of("Calf 1", "Twin B"), calves);
	}

	@Test
	@Order(9)
	void anAnimalGoesWholeThroughTheXmlForm() throws Exception
	{
		String path = dir.resolve("bull.xml").toString();
		RMXMLFile file = new RMXMLFile();
		file.initializeForWriting(path);
		// Two animals are written into one file. They are read back in the same order they were
		// written, each into a fresh WildlifeAnimal.
		animal("Bull 1").writeXML(file);
		animal("Cow 1").writeXML(file);
		file.close();
		file = new RMXMLFile();
		file.initializeForReading(path);
		WildlifeAnimal bull = new WildlifeAnimal();
		bull.readXML(file);
		WildlifeAnimal cow = new WildlifeAnimal();
		cow.readXML(file);
		file.close();
		assertEquals("Bull 1", bull.getDisplayName());
		// Index 1 is the velvet measurement saved second. Its net score must survive the trip, and
		// so must the cow's link to the calf by id.
		assertEquals("104.86", ((ElkWildlifeData)bull.getPurebredData()).getMeasurementData()[1].getNetTotalScore());
		assertEquals(animal("Calf 1").getUniqueId(), ((AnimalCalvedEvent)cow.getAnimalEventData()[0]).getCalfId());
	}

	@Test
	@Order(10)
	void allIsThereAfterSavingAndReopening() throws Exception
	{
		new SaveProjectAction().actionPerformed(null);
		// The project is saved, then opened again from its own file name, so every later lookup
		// reads the reloaded data.
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));
		// The seven animals are Bull 1, Cow 1, Calf 1, Buck 1, Old Bull, Twin A and Twin B. Early
		// Calf was refused and is not counted.
		assertEquals(7, category("WildlifeAnimalCategory").getCount());
		assertEquals("com.renriRo.ranchManager.elkModule.ui.ElkWildlifeManager", animal("Bull 1").getBreed().getPurebredManagerClassName());
		assertEquals(2, ((ElkWildlifeData)animal("Bull 1").getPurebredData()).getMeasurementData().length);
		assertEquals("49.087", ((WhiteTailWildlifeData)animal("Buck 1").getPurebredData()).getMeasurementData()[0].getApproximateBCScore());
		assertEquals(animal("Calf 1").getUniqueId(), ((AnimalCalvedEvent)animal("Cow 1").getAnimalEventData()[0]).getCalfId());
		assertEquals("Winter kill", animal("Old Bull").getAnimalEventData()[0].getDescription());
		assertEquals("Cow 1", animal("Calf 1").getDam().getDisplayName());
		choose("Buck 1");
		// After reopening, the white-tail page's measurement table lists Buck 1's single
		// measurement.
		assertEquals(1, ((JTable)find(panel().m_purebredPage, JTable.class::isInstance)).getRowCount());
	}

	/** Each module's page of an animal's report: the animal, the module, its fields and every measurement's row. */
	@Test
	@Order(11)
	void theElkAndWhiteTailReportPagesHoldTheAnimalTheFieldsAndTheMeasurements() throws Exception
	{
		edt(() -> {
			// The printed helper builds and disposes a Report, so these calls run on the event
			// thread.
			List<String> bull = printed("Bull 1", ElkWildlifeReportSegment.class);
			assertTrue(bull.containsAll(List.of("Bull 1", elk("S_MODULE_TITLE"), elk("S_REGISTRATION_NUMBER_LABEL"), "0%", "No")), bull.toString());
			// The first elk measurement was saved with no date set and prints as "Unknown". Each
			// row joins its cells with "|", and an empty cell shows as nothing between two bars.
			assertTrue(bull.containsAll(List.of("Unknown|144|3||147", "01-Sep-2025|103|4||104.86")), bull.toString());
			List<String> buck = printed("Buck 1", WhiteTailWildlifeReportSegment.class);
			assertTrue(buck.containsAll(List.of("Buck 1", whiteTail("S_MODULE_TITLE"), "Unknown|79.5|2||81.5")), buck.toString());
			assertTrue(printed("Cow 1", ElkWildlifeReportSegment.class).contains("Cow 1"));
		});
	}

	/** A measurement changed, then another row clicked before saving, is saved in place of the one changed. */
	@Test
	@Order(12)
	void anEditedMeasurementIsSavedInPlaceOfTheOneLoaded() throws Exception
	{
		// A new bull starts with no measurements, so its table holds only the two entered here.
		add("Bull 2", 0, "Rocky Elk", date(2018, 5, 20), null, null);
		choose("Bull 2");
		ElkWildlifeEditorPage page = (ElkWildlifeEditorPage)panel().m_purebredPage;
		for (String beam : List.of("50", "60"))
		{
			edt(() -> {
				((DateEntryField)after(page, elk("S_MEASURE_DATE_LABEL"), 1)).setDate(date(2024, 9, Integer.parseInt(beam) / 10));
				field(page, "S_MAIN_BEAM_LABEL", 1).setText(beam);
			});
			ProgramStart.click(page, elk("S_SAVE_MEASUREMENT"));
		}
		JTable table = (JTable)find(page, JTable.class::isInstance);
		edt(() -> {
			for (String beam : List.of("50", "60"))
			{
				for (int row = 0; row < table.getRowCount(); row++)
					if (((ElkMeasurementData)((MeasurementTableModel)table.getModel()).getObjectAt(row)).getLeftMainBeamLength().equals(beam))
						table.setRowSelectionInterval(row, row);
				if (beam.equals("50"))
					field(page, "S_MAIN_BEAM_LABEL", 1).setText("55");
			}
		});
		ProgramStart.click(page, elk("S_SAVE_MEASUREMENT"));
		edt(() -> panel().m_saveAction.actionPerformed(null));
		List<String> beams = new ArrayList<String>();
		for (ElkMeasurementData data : ((ElkWildlifeData)animal("Bull 2").getPurebredData()).getMeasurementData())
			beams.add(data.getLeftMainBeamLength());
		// Sorting makes the check independent of the order in which the measurements are stored.
		assertEquals(List.of("55", "60"), beams.stream().sorted().toList());
	}

	@Test
	@Order(13)
	void aCalfGivenAnotherDamAndBirthDateLeavesTheOldDamWithoutItsEvent() throws Exception
	{
		add("Cow 3", 1, "Rocky Elk", date(2019, 6, 1), null, null);
		add("Cow 4", 1, "Rocky Elk", date(2019, 6, 2), null, null);
		// Calf 3 is added with Cow 3 as dam, which gives Cow 3 one calved event. It is then moved
		// to Cow 4 with a new birth date.
		add("Calf 3", 0, "Rocky Elk", date(2024, 6, 10), null, "Cow 3");
		choose("Calf 3");
		WildlifeAnimalPanel panel = panel();
		edt(() -> {
			panel.m_damBox.setSelectedItem("Cow 4");
			panel.m_birthDateField.setDate(date(2024, 7, 7));
			panel.m_saveAction.actionPerformed(null);
		});
		// After the save, the event has moved from Cow 3 to Cow 4: the old dam has none and the
		// new dam has one.
		assertEquals(0, animal("Cow 3").getAnimalEventData().length);
		assertEquals(1, animal("Cow 4").getAnimalEventData().length);
	}

	/**
	 * The texts of the animal's module segment laid out in its report: its labels, then each row of
	 * its table, whose headings and values are each whole.
	 */
	static List<String> printed(String id, Class segmentClass)
	{
		Report report = new Report(panel().getReportSegments(animal(id)));
		Container segment = (Container)find(report, segmentClass::isInstance);
		List<String> texts = new ArrayList<String>();
		// The predicate adds each label's text and then yields false. No component ever matches,
		// so the search goes through the whole segment and collects every label along the way.
		ProgramStart.findOrNull(segment, c -> c instanceof JLabel && texts.add(((JLabel)c).getText()) && false);
		JTable table = (JTable)find(segment, JTable.class::isInstance);
		// assertColumnsWhole checks that each heading and value of the table is shown in full.
		ProgramStart.assertColumnsWhole(table);
		for (int row = 0; row < table.getRowCount(); row++)
		{
			StringJoiner cells = new StringJoiner("|");
			for (int column = 0; column < table.getColumnCount(); column++)
				cells.add(((JLabel)table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText());
			texts.add(cells.toString());
		}
		report.dispose();
		return texts;
	}

	/** Adds a breed through the wildlife breed panel, with the purebred module of that name. */
	static void addBreed(String name, String module) throws Exception
	{
		// The breed panel is the component that the breed category's entity type manager presents.
		Container panel = category("WildlifeBreedCategory").getEntityTypeManager().getPresentationDetails().getComponent();
		press(panel, com.renriRo.ranchManager.ui.wildlifeBreed.UIConstants.loadString("S_NEW_BREED_TIP"));
		edt(() -> {
			((JTextComponent)find(panel, c -> c instanceof JTextField)).setText(name);
			JComboBox modules = (JComboBox)find(panel, JComboBox.class::isInstance);
			for (int idx = 0; idx < modules.getItemCount(); idx++)
			{
				if (modules.getItemAt(idx).toString().equals(module))
					modules.setSelectedIndex(idx);
			}
		});
		press(panel, com.renriRo.ranchManager.ui.wildlifeBreed.UIConstants.loadString("S_SAVE_BREED_TIP"));
	}

	static void press(Container container, String tip) throws Exception
	{
		// The button is found by its tooltip text. Entered, pressed and released are called on it
		// in the order a real click produces them.
		RolloverToolBarButton button = (RolloverToolBarButton)find(container, c -> c instanceof RolloverToolBarButton && tip.equals(((RolloverToolBarButton)c).getToolTipText()));
		edt(() -> {
			button.mouseEntered(null);
			button.mousePressed(null);
			button.mouseReleased(null);
		});
	}

	/** Adds an animal through the wildlife panel's editor. */
	static void add(String id, int gender, String breed, Date birth, String sire, String dam) throws Exception
	{
		WildlifeAnimalPanel panel = panel();
		edt(() -> {
			// The new action clears the editor before it is filled. The whole sequence of new,
			// fill and save runs in one event-thread task.
			panel.m_newAction.actionPerformed(null);
			fill(panel, id, gender, breed, birth, sire, dam);
			panel.m_saveAction.actionPerformed(null);
		});
	}

	static void fill(WildlifeAnimalPanel panel, String id, int gender, String breed, Date birth, String sire, String dam)
	{
		panel.m_idField.setText(id);
		panel.m_genderBox.setSelectedIndex(gender);
		// Index 1 of the horns box is used for every animal.
		panel.m_hornsBox.setSelectedIndex(1);
		panel.m_breedBox.setSelectedItem(breed);
		// The owner is chosen by name, and it is the one created in start.
		panel.m_ownerBox.setSelectedItem("Ann Smith");
		panel.m_birthDateField.setDate(birth);
		// A null sire or dam leaves that box as the new action set it.
		if (sire != null)
			panel.m_sireBox.setSelectedItem(sire);
		if (dam != null)
			panel.m_damBox.setSelectedItem(dam);
	}

	/** Chooses the animal in the herd table. */
	static void choose(String id) throws Exception
	{
		WildlifeAnimalPanel panel = panel();
		edt(() -> {
			// Every row whose first column equals the ID gets selected, so the last match wins. An
			// ID that is not found leaves the selection unchanged.
			for (int row = 0; row < panel.m_herdModel.getRowCount(); row++)
			{
				if (panel.m_herdModel.getValueAt(row, 0).equals(id))
					panel.m_herdTable.setRowSelectionInterval(row, row);
			}
		});
	}

	/** The IDs in the herd table for the year. */
	static Vector herd(int year) throws Exception
	{
		// The vector is filled inside the event-thread task and returned after edt comes back.
		Vector ids = new Vector();
		WildlifeAnimalPanel panel = panel();
		edt(() -> {
			// The herd table is switched to the given year and read. It is then switched back to
			// the frame's current year so that later tests see the usual herd.
			panel.yearSelectionChanged(new YearSelectionEvent(panel, "" + year));
			for (int row = 0; row < panel.m_herdModel.getRowCount(); row++)
				ids.add(panel.m_herdModel.getValueAt(row, 0));
			panel.yearSelectionChanged(new YearSelectionEvent(panel, "" + RanchManagerApplication.getApplicationFrame().getCurrentYear()));
		});
		return ids;
	}

	/** The component placed the offset after the label with the text, in the label's row. */
	static Component after(Container page, String labelText, int offset)
	{
		// The label is matched by its exact text. The offset counts from the label through the
		// components of the label's parent, so the result must sit in that same container.
		Component label = find(page, c -> c instanceof JLabel && ((JLabel)c).getText().equals(labelText));
		Container row = label.getParent();
		for (int idx = 0; idx < row.getComponentCount(); idx++)
		{
			if (row.getComponent(idx) == label)
				return row.getComponent(idx + offset);
		}
		return null;
	}

	/** The entry after the label of the module's key on the elk or white-tail page. */
	static JTextComponent field(Container page, String key, int offset)
	{
		// The key is resolved through the page's own module strings before the label is looked up.
		return (JTextComponent)after(page, text(page, key), offset);
	}

	static String text(Container page, String key)
	{
		// Any page that is not the elk editor, including the white-tail details page, uses the
		// white-tail strings.
		return page instanceof ElkWildlifeEditorPage ? elk(key) : whiteTail(key);
	}

	static void assertScores(Container page, String typical, String extra, String net, String bc) throws Exception
	{
		edt(() -> {
			// Each score is a label placed right after its caption, and its text is compared as
			// displayed, for example "97.874".
			assertEquals(typical, ((JLabel)after(page, text(page, "S_TYPICAL_TOTAL_LABEL"), 1)).getText());
			assertEquals(extra, ((JLabel)after(page, text(page, "S_EXTRA_TYPICAL_TOTAL_LABEL"), 1)).getText());
			assertEquals(net, ((JLabel)after(page, text(page, "S_NET_TOTAL_SCORE_LABEL"), 1)).getText());
			assertEquals(bc, ((JLabel)after(page, text(page, "S_APPROXIMATE_BC_SCORE_LABEL"), 1)).getText());
		});
	}

	static String elk(String key)
	{
		return com.renriRo.ranchManager.elkModule.ui.UIConstants.loadString(key);
	}

	static String whiteTail(String key)
	{
		return com.renriRo.ranchManager.whiteTailModule.ui.UIConstants.loadString(key);
	}

	static WildlifeAnimalPanel panel()
	{
		// The wildlife panel is the component that the animal category's entity type manager
		// presents.
		return (WildlifeAnimalPanel)category("WildlifeAnimalCategory").getEntityTypeManager().getPresentationDetails().getComponent();
	}

	static DataCategory category(String id)
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory(id);
	}

	static WildlifeAnimal animal(String id)
	{
		// A bare animal carrying only the display name serves as a probe to look up the id. The
		// stored entity with that id is then loaded.
		WildlifeAnimal animal = new WildlifeAnimal();
		animal.setDisplayName(id);
		return (WildlifeAnimal)category("WildlifeAnimalCategory").loadEntity(category("WildlifeAnimalCategory").lookupIDByEntity(animal));
	}

	static Breed breed(String name)
	{
		// Breeds are found the same way, with a probe that carries only the name.
		Breed breed = new Breed();
		breed.setName(name);
		return (Breed)category("WildlifeBreedCategory").loadEntity(category("WildlifeBreedCategory").lookupIDByEntity(breed));
	}
}

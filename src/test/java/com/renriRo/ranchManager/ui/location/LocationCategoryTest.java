/*
 * Builds, in its class setup and through the location panel and its editors, a location with a
 * pasture and a pen, a map, two feed applications and a note, and places two dogs and a horse.
 * Then it checks the data, the tree, tables, tooltips, printing, refusals, undo, file and XML
 * round trips. All tests share that one data model. The @Order tests run first, 1 to 6, since they
 * change the placements in turn: order 4 ends the male dog's stay, and order 5 deletes the horse
 * and then restores it. Tests without @Order run after them and see those results.
 */
package com.renriRo.ranchManager.ui.location;

import static com.renriRo.ranchManager.ui.main.ProgramStart.answer;
import static com.renriRo.ranchManager.ui.main.ProgramStart.date;
import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.equine.EquineAnimal;
import com.renriRo.ranchManager.data.location.FeedApplicationEvent;
import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.data.location.FencedLocationEvent;
import com.renriRo.ranchManager.data.location.Location;
import com.renriRo.ranchManager.data.location.LocationEntityTypeManager;
import com.renriRo.ranchManager.data.location.Map;
import com.renriRo.ranchManager.data.location.Resident;
import com.renriRo.ranchManager.data.location.ResidentID;
import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RMFileStream;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.location.editor.RHImage;
import com.renriRo.ranchManager.ui.location.editor.RHLine;
import com.renriRo.ranchManager.ui.location.editor.RHLocationLink;
import com.renriRo.ranchManager.ui.location.editor.RHRectangle;
import com.renriRo.ranchManager.ui.location.editor.eventEditor.FeedApplicationEventEditor;
import com.renriRo.ranchManager.ui.location.editor.fencedLocation.FeedHistoryPage;
import com.renriRo.ranchManager.ui.location.editor.fencedLocation.GeneralInfoPanel;
import com.renriRo.ranchManager.ui.location.editor.fencedLocation.ResidentSummaryPage;
import com.renriRo.ranchManager.ui.location.editor.main.NotesPanel;
import com.renriRo.ranchManager.ui.location.editor.maps.MapEditorPalette;
import com.renriRo.ranchManager.ui.location.editor.maps.MapEditorPanel;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.UndoAction;
import com.renriRo.ranchManager.ui.reports.ComponentScalingSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.ui.reports.ReportPage;
import com.renriRo.ranchManager.ui.widgets.AddNoteDialog;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.help.CSH;
import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Runs the location category from the program's start, through its panel and editors: a location
 * with a pasture and a pen, a map with a line, a rectangle and a link to the pen, two feed
 * applications on the pasture and a note.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LocationCategoryTest
{
	@BeforeAll
	static void start() throws Exception
	{
		ProgramStart.start();
		// the category is shown through its tab in the main window
		edt(() -> {
			// Picks the tabbed pane that has the location tab, not just any JTabbedPane in the
			// frame, and selects that tab.
			JTabbedPane tabs = (JTabbedPane)find(RanchManagerApplication.getApplicationFrame(), c -> c instanceof JTabbedPane && ((JTabbedPane)c).indexOfTab(UIConstants.loadString("S_LOCATION_TITLE")) >= 0);
			tabs.setSelectedIndex(tabs.indexOfTab(UIConstants.loadString("S_LOCATION_TITLE")));
		});
		LocationPanel panel = panel();
		// The panel must be showing before the setup works through it.
		assertTrue(panel.isShowing());
		edt(() -> {
			// New, name and Save make the location in one event-thread task; no dialog opens on
			// this path.
			panel.m_newAction.actionPerformed(null);
			panel.m_locationEditor.m_nameValue.setText("North Ranch");
			panel.m_saveAction.actionPerformed(null);
		});
		addFencedLocation("Big Pasture", "Pasture");
		addFencedLocation("Calf Pen", "Pen");
		// The map is drawn with the location itself selected, and the feeds are added with the
		// pasture selected.
		select("North Ranch", null);
		drawMap("Home");
		select("North Ranch", "Big Pasture");
		addFeed(date(2024, 2, 1), "Grain", "200", "Pounds", "0.25");
		addFeed(date(2024, 3, 1), "Hay", "10", "Bales (round)", "45");
		edt(() -> panel.m_saveAction.actionPerformed(null));
		select("North Ranch", null);
		// The note dialog is modal, so Add is posted with invokeLater and the dialog is waited
		// for.
		SwingUtilities.invokeLater(() -> ((NotesPanel)find(panel, NotesPanel.class::isInstance)).m_addAction.actionPerformed(null));
		AddNoteDialog dialog = ProgramStart.waitForWindow(AddNoteDialog.class);
		edt(() -> ((SelectAllTextField)find(dialog, c -> c.getClass() == SelectAllTextField.class)).setText("Fence repair"));
		ProgramStart.click(dialog, UIMainConstants.loadString("S_OK"));
		edt(() -> panel.m_saveAction.actionPerformed(null));
		DataCategory dogs = RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory");
		DataCategory horses = RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory");
		// Animals are added straight to their categories; the genders matter for the sire shown
		// for Bess.
		CanineAnimal bess = new CanineAnimal(), rex = new CanineAnimal();
		EquineAnimal dusty = new EquineAnimal();
		bess.setDisplayName("Bess");
		rex.setDisplayName("Rex");
		dusty.setName("Dusty");
		bess.setGender(CanineAnimal.FEMALE);
		rex.setGender(CanineAnimal.MALE);
		change(() -> {
			for (CanineAnimal dog : List.of(bess, rex))
			{
				dog.setBirthDate(date(2020, 1, 1));
				// Each dog takes its category's next sequence number as id before it is added, all
				// in one transaction with the horse.
				dog.setUniqueId(dogs.getNextSequenceNumber());
				dogs.addEntity(dog);
			}
			dusty.setBirthDate(date(2020, 1, 1));
			dusty.setUniqueId(horses.getNextSequenceNumber());
			horses.addEntity(dusty);
		});
		// All three go in the pen from 1 May 2024; placing Dusty in the pasture on 10 June then
		// ends the pen stay on that date, as the resident summary shows.
		for (String name : List.of("Bess", "Rex", "Dusty"))
			place("Calf Pen", name, date(2024, 5, 1));
		place("Big Pasture", "Dusty", date(2024, 6, 10));
	}

	/** Drops what a test left in the editor, so that the next change asks nothing. */
	@AfterEach
	void cleanEditor() throws Exception
	{
		edt(() -> {
			panel().setEntity(new Location(), null);
			panel().m_tree.clearSelection();
		});
	}

	@Test
	void aLocationHoldsAPastureAndAPen() throws Exception
	{
		FencedLocation[] fenced = location("North Ranch").getFencedLocations();
		// Fenced locations keep the order they were added in.
		assertEquals(2, fenced.length);
		assertEquals("Big Pasture", fenced[0].getName());
		assertEquals(0, fenced[0].getType());
		assertEquals("Calf Pen", fenced[1].getName());
		assertEquals(2, fenced[1].getType());
		LocationNode node = node("North Ranch");
		List<String> children = new ArrayList<String>();
		for (IconTreeNode child : node.getChildren())
			children.add(child.getDisplayString());
		// The location node lists its fenced locations, then the maps node, whose first child is
		// the Home map.
		assertEquals(List.of("Big Pasture", "Calf Pen", UIConstants.loadString("S_MAPS_LABEL")), children);
		assertEquals("Home", node.getChildren()[2].getChildren()[0].getDisplayString());
	}

	@Test
	void theMapHoldsALineARectangleAndALinkToThePen() throws Exception
	{
		Map[] maps = location("North Ranch").getMaps();
		assertEquals(1, maps.length);
		assertEquals("Home", maps[0].getName());
		Vector shapes = maps[0].getMap().getShapes();
		// Shapes keep drawing order: line, rectangle, then the link, which resolves to the pen.
		assertEquals(3, shapes.size());
		assertTrue(shapes.get(0) instanceof RHLine);
		assertTrue(shapes.get(1) instanceof RHRectangle);
		assertEquals("Calf Pen", ((RHLocationLink)shapes.get(2)).getLocationID().getFencedLocation().getName());
	}

	/** A dam and a sire dog and a horse placed in the pen from 1 May 2024, the horse moved to the pasture on 10 June. */
	@Test
	@Order(1)
	void placedAnimalsShowTheirCurrentLocationInTheHerdTables() throws Exception
	{
		// The dogs read the pen and the horse the pasture it was last moved to; for 2023, before
		// any placement, the horse's text is empty.
		assertEquals("North Ranch/Calf Pen", animal("CanineAnimalCategory", "Bess").getAttributeText(30, 2024));
		assertEquals("North Ranch/Calf Pen", animal("CanineAnimalCategory", "Rex").getAttributeText(30, 2024));
		assertEquals("North Ranch/Big Pasture", animal("EquineAnimalCategory", "Dusty").getAttributeText(30, 2024));
		assertEquals("", animal("EquineAnimalCategory", "Dusty").getAttributeText(30, 2023));
		assertEquals("Rex", animal("CanineAnimalCategory", "Bess").getAttributeText(36, 2024));
	}

	/** The horse's stay in the pen ended on 10 June and is linked to the next; the dam was exposed to the sire. */
	@Test
	@Order(2)
	void theResidentSummaryShowsTheStaysAndTheDamsSire() throws Exception
	{
		select("North Ranch", "Calf Pen");
		JTable table = ((ResidentSummaryPage)find(panel(), ResidentSummaryPage.class::isInstance)).m_table;
		// Rows follow placement order, and only Dusty's row has an end date, 10 June 2024.
		assertEquals(List.of("Bess", "Rex", "Dusty"), cells(table, 1));
		assertEquals(List.of("", "", RanchCalculator.getDateString(date(2024, 6, 10))), cells(table, 3));
		// Column 5 of Bess's row shows Rex, the male placed with her.
		assertEquals("Rex", ((JLabel)table.prepareRenderer(table.getCellRenderer(0, 5), 0, 5)).getText());
		Resident[] dusty = LocationEntityTypeManager.getResidentHistoryForAnimal(animal("EquineAnimalCategory", "Dusty").getUniqueId(), "EquineAnimalCategory");
		// The order of the history is not relied on; the pen stay is picked by its fenced
		// location's name.
		Resident pen = dusty[0].getCurrentLocation().getFencedLocation().getName().equals("Calf Pen") ? dusty[0] : dusty[1];
		Resident pasture = pen == dusty[0] ? dusty[1] : dusty[0];
		assertEquals("Big Pasture", pen.getNextLocation().getFencedLocation().getName());
		assertEquals("Calf Pen", pasture.getPreviousLocation().getFencedLocation().getName());
	}

	@Test
	@Order(3)
	void theLinkToolTipListsThePenResidentsOnTheFilterDate() throws Exception
	{
		select("North Ranch", null);
		LocationPanel panel = panel();
		MapEditorPanel mapEditor = (MapEditorPanel)find(panel, MapEditorPanel.class::isInstance);
		MapEditorPalette palette = (MapEditorPalette)find(panel, MapEditorPalette.class::isInstance);
		// The maps page is shown, its first map chosen and the filter date set to 6 May 2024, when
		// all three animals were in the pen.
		edt(() -> {
			panel.m_locationEditor.showMaps(null);
			((JTree)find(panel.m_locationEditor.m_mapsPage, JTree.class::isInstance)).setSelectionRow(0);
			((DateEntryField)find(mapEditor, DateEntryField.class::isInstance)).setDate(date(2024, 5, 6));
		});
		// The link was dropped at (100, 100), so a move at (105, 105) hits it and its tip lists
		// the pen's residents on the filter date; at (300, 300) nothing is hit and the tip is
		// null.
		String tip = palette.getToolTipText(new MouseEvent(palette, MouseEvent.MOUSE_MOVED, 0, 0, 105, 105, 0, false));
		assertTrue(tip.contains("Calf Pen - " + UIConstants.loadString("S_RESIDENTS_LABEL")), tip);
		assertTrue(tip.contains("(" + RanchCalculator.getDateString(date(2024, 5, 6)) + ")"), tip);
		assertTrue(tip.contains("Bess") && tip.contains("Rex") && tip.contains("Dusty"), tip);
		assertEquals(null, palette.getToolTipText(new MouseEvent(palette, MouseEvent.MOUSE_MOVED, 0, 0, 300, 300, 0, false)));
	}

	@Test
	@Order(4)
	void theSiresStayIsEnded() throws Exception
	{
		select("North Ranch", "Calf Pen");
		ResidentSummaryPage page = (ResidentSummaryPage)find(panel(), ResidentSummaryPage.class::isInstance);
		// Row 1 is Rex, by placement order; End opens a modal date dialog, hence invokeLater.
		edt(() -> page.m_table.setRowSelectionInterval(1, 1));
		SwingUtilities.invokeLater(() -> page.m_endAction.actionPerformed(null));
		JDialog dialog = ProgramStart.waitForWindow(JDialog.class);
		edt(() -> ((DateEntryField)find(dialog, DateEntryField.class::isInstance)).setDate(date(2024, 8, 1)));
		ProgramStart.click(dialog, "OK");
		edt(() -> panel().m_saveAction.actionPerformed(null));
		// With his stay ended on 1 August 2024, Rex reads no location, while Bess still reads the
		// pen.
		assertEquals("", animal("CanineAnimalCategory", "Rex").getAttributeText(30, 2024));
		assertEquals("North Ranch/Calf Pen", animal("CanineAnimalCategory", "Bess").getAttributeText(30, 2024));
	}

	/** Deleting the horse from its panel removes its stays; Undo brings them back. */
	@Test
	@Order(5)
	void aDeletedAnimalsStaysGoUntilUndone() throws Exception
	{
		// The id is taken before the delete so the history can be looked up once the animal is
		// gone.
		String dusty = animal("EquineAnimalCategory", "Dusty").getUniqueId();
		Container horses = RanchManagerDataModel.getInstance().retrieveDataCategory("EquineAnimalCategory").getEntityTypeManager().getPresentationDetails().getComponent();
		JTable herd = (JTable)find(horses, JTable.class::isInstance);
		edt(() -> herd.setRowSelectionInterval(0, 0));
		// The horse panel's delete action is a private field, so it is read by reflection; answer
		// confirms the prompt with Yes.
		Field delete = horses.getClass().getDeclaredField("m_deleteAction");
		delete.setAccessible(true);
		Action action = (Action)delete.get(horses);
		answer(() -> action.actionPerformed(null), "Yes");
		assertEquals(0, LocationEntityTypeManager.getResidentHistoryForAnimal(dusty, "EquineAnimalCategory").length);
		edt(() -> new UndoAction().actionPerformed(null));
		// Undo brings back both stays, pen and pasture.
		assertEquals(2, LocationEntityTypeManager.getResidentHistoryForAnimal(dusty, "EquineAnimalCategory").length);
	}

	/** Choosing a map's node in the tree opens that map. */
	@Test
	@Order(6)
	void aMapsNodeOpensTheMap() throws Exception
	{
		edt(() -> {
			LocationNode node = node("North Ranch");
			// The path runs from the root to the location, its maps node at child 2 and the first
			// map, so selecting it opens Home in the maps page.
			panel().m_tree.setSelectionPath(new TreePath(new Object[] { node.getParent(), node, node.getChildAt(2), node.getChildAt(2).getChildAt(0) }));
		});
		MapEditorPanel mapEditor = (MapEditorPanel)find(panel().m_locationEditor.m_mapsPage, MapEditorPanel.class::isInstance);
		assertEquals("Home", mapEditor.getMap().getName());
		assertEquals(3, mapEditor.getMap().getMap().getShapes().size());
	}

	/** A map's image read back from the project file, or from XML, is drawn. */
	@Test
	void aMapsImageReadBackIsDrawn() throws Exception
	{
		// A 20 by 10 PNG in a temp file is the source of the image shape placed at (5, 5).
		File file = File.createTempFile("pond", ".png");
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", file);
		Map map = new Map();
		map.getMap().addShape(new RHImage(file.getPath(), 5, 5));
		// The map goes through the binary stream and through XML into two new maps; the test
		// passes when both draw onto a 40 by 40 canvas without throwing.
		RMFileStream stream = new RMFileStream(new RandomAccessFile(file.getPath() + ".bin", "rw"));
		map.writeObject(stream);
		stream.seek(0);
		Map stored = new Map();
		stored.readObject(stream);
		RMXMLFile out = new RMXMLFile();
		out.initializeForWriting(file.getPath() + ".xml");
		map.writeXML(out);
		out.close();
		RMXMLFile in = new RMXMLFile();
		in.initializeForReading(file.getPath() + ".xml");
		Map synced = new Map();
		synced.readXML(in);
		Graphics canvas = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB).getGraphics();
		edt(() -> {
			stored.getMap().draw(panel(), canvas);
			synced.getMap().draw(panel(), canvas);
		});
	}

	/** The rows of a table taller than a page are scaled once to less than a page, however often they are laid out. */
	@Test
	void theRowsOfATallTableFitOnAPage() throws Exception
	{
		edt(() -> {
			// 120 rows, sized to the height of all of them, make a table far taller than a
			// portrait page.
			JTable table = new JTable(120, 3);
			table.setSize(300, table.getRowHeight() * 120);
			// Element 1 of the created segments is taken as the row segment.
			ComponentScalingSegment rows = (ComponentScalingSegment)ComponentScalingSegment.createTableSegments(table, Report.PRINT_PORTRAIT).get(1);
			rows.setSegmentWidth(468);
			int length = rows.getLineLength();
			// The same width set again must give the same length, so the scaling is not applied a
			// second time.
			rows.setSegmentWidth(468);
			assertEquals(length, rows.getLineLength());
			// The limit is the page height less the top and bottom margins and the header and
			// footer length.
			assertTrue(length < Report.PRINT_PORTRAIT.height - 2 * Report.TOP_BOTTOM_MARGIN - ReportPage.HEADER_FOOTER_LENGTH, "" + length);
		});
	}

	@Test
	void theFeedHistoryShowsTheCostSortedAndPrints() throws Exception
	{
		FencedLocationEvent[] events = location("North Ranch").getFencedLocations()[0].getEvents();
		assertEquals(2, events.length);
		// The hay is 10 bales at 45, so 450.0; the grain is 200 pounds at 0.25, so 50.
		assertEquals("450.0", events[1].getCost());
		select("North Ranch", "Big Pasture");
		FeedHistoryPage page = (FeedHistoryPage)find(panel(), FeedHistoryPage.class::isInstance);
		assertEquals(List.of("Hay", "Grain"), column(page, 1)); // latest first
		assertEquals(List.of("450.00", "50.00"), column(page, 5));
		assertEquals("45", text(page, 0, 4));
		assertEquals("Bales (round)", text(page, 0, 3));
		edt(() -> {
			// With sort direction 1 on the cost column, Grain at 50 comes before Hay at 450.
			page.m_model.setSortDirection(1);
			page.m_model.setSortingColumn(page.m_model.getColumnName(5));
		});
		assertEquals(List.of("Grain", "Hay"), column(page, 1));
		// F1 on a column header opens that column's help topic.
		Component header = page.m_table.getColumnModel().getColumn(5).getHeaderRenderer().getTableCellRendererComponent(page.m_table, "", false, false, -1, 5);
		RanchManagerApplication.getApplicationFrame().getHelpBroker().setCurrentID(CSH.getHelpIDString(header));
		edt(() -> {
			Report report = new Report(page.getReportSegments());
			// The page gives 3 report segments, and its table must print whole on the report page.
			assertEquals(3, page.getReportSegments().size());
			ProgramStart.assertTablePrintsWhole((ReportPage)find(report, ReportPage.class::isInstance));
			report.dispose();
		});
		// an edit goes through the event's editor
		edt(() -> page.m_table.setRowSelectionInterval(0, 0));
		// Row 0 is Grain after the re-sort; its quantity raised to 400 at 0.25 gives 100.00.
		SwingUtilities.invokeLater(() -> page.m_editAction.actionPerformed(null));
		FeedApplicationEventEditor editor = ProgramStart.waitForWindow(FeedApplicationEventEditor.class);
		assertEquals("0.25", editor.m_costPerUnitValue.getText());
		edt(() -> editor.m_quantityValue.setText("400"));
		ProgramStart.click(editor, UIMainConstants.loadString("S_OK"));
		edt(() -> {});
		assertEquals(List.of("450.00", "100.00"), column(page, 5));
	}

	@Test
	void theLocationNoteIsKept() throws Exception
	{
		assertEquals("Fence repair", location("North Ranch").getNotes()[0].getSubject());
		// the note buttons are told apart by their tooltips
		NotesPanel notes = (NotesPanel)find(panel(), NotesPanel.class::isInstance);
		assertEquals(UIConstants.loadString("S_ADD_NOTE_TIP"), notes.m_addAction.getValue(Action.SHORT_DESCRIPTION));
	}

	@Test
	void anUnnamedLocationOrFencedLocationIsRefusedWithItsMessage() throws Exception
	{
		// A blank name is refused with its message, and the location count stays the same.
		int count = locations().getCount();
		LocationPanel panel = panel();
		edt(() -> panel.m_newAction.actionPerformed(null));
		edt(() -> panel.m_locationEditor.m_nameValue.setText("  "));
		assertEquals(UIConstants.loadString("E_NAME_REQUIRED"), answer(() -> panel.m_saveAction.actionPerformed(null), "OK"));
		assertEquals(count, locations().getCount());
		// cleanEditor drops the refused new location before the location is selected again.
		cleanEditor();
		select("North Ranch", null);
		// A new fenced location saved without a name is refused, and the location keeps its two.
		edt(() -> panel.m_newFencedLocationAction.actionPerformed(null));
		assertEquals(UIConstants.loadString("E_FENCED_LOCATION_NAME_REQUIRED"), answer(() -> panel.m_saveAction.actionPerformed(null), "OK"));
		assertEquals(2, location("North Ranch").getFencedLocations().length);
	}

	@Test
	void allIsThereAfterSavingAndReopening() throws Exception
	{
		// The project is saved and openProject reloads it from the same file, so each check reads
		// reloaded data.
		new SaveProjectAction().actionPerformed(null);
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));
		Location location = location("North Ranch");
		assertEquals(2, location.getFencedLocations()[1].getType());
		assertEquals("Fence repair", location.getNotes()[0].getSubject());
		Vector shapes = location.getMaps()[0].getMap().getShapes();
		assertEquals("Calf Pen", ((RHLocationLink)shapes.get(2)).getLocationID().getFencedLocation().getName());
		FeedApplicationEvent hay = (FeedApplicationEvent)location.getFencedLocations()[0].getEvents()[1];
		assertEquals("Hay", hay.getFeedType());
		assertEquals("Bales (round)", hay.getFeedUnits());
		assertEquals("45", hay.getCostPerUnit());
		assertEquals(date(2024, 3, 1), hay.getEventDate());
		assertEquals("North Ranch/Calf Pen", animal("CanineAnimalCategory", "Bess").getAttributeText(30, 2024));
		assertEquals(2, LocationEntityTypeManager.getResidentHistoryForAnimal(animal("EquineAnimalCategory", "Dusty").getUniqueId(), "EquineAnimalCategory").length);
	}

	/**
	 * The stays of an animal are found in every location and removed when the animal is deleted.
	 * The animal id is one no owner has, so counting the references finds nothing to count.
	 */
	@Test
	void theStaysOfAnAnimalAreFoundAndRemoved() throws Exception
	{
		// A clone is changed and then stored through updateEntity as one transaction.
		Location location = (Location)location("North Ranch").cloneEntity();
		for (int idx = 0; idx < 2; idx++)
		{
			FencedLocation fenced = location.getFencedLocations()[idx];
			Resident stay = new Resident();
			// A stay for animal 9999 of OwnerCategory goes in each fenced location, starting 1 and
			// 2 January 2024.
			stay.setAnimal("9999", "OwnerCategory");
			stay.setStartDate(date(2024, 1, 1 + idx));
			ResidentID at = new ResidentID();
			at.setFencedLocation(location.getUniqueId(), fenced.getUniqueId());
			stay.setCurrentLocation(at);
			fenced.addResident(stay);
		}
		change(() -> locations().updateEntity(location));
		Resident[] stays = LocationEntityTypeManager.getResidentHistoryForAnimal("9999", "OwnerCategory");
		assertEquals(2, stays.length);
		// The lookup matches the category as well as the id, so the same id in another category
		// finds no stays.
		assertEquals(0, LocationEntityTypeManager.getResidentHistoryForAnimal("9999", "JournalCategory").length);
		// with the dogs and the horse placed there
		assertEquals(4, location("North Ranch").getFencedLocations()[1].getResidentsForDates(date(2024, 5, 1), date(2024, 5, 1)).length);
		// Removing both stays leaves none for the id and leaves the location's fenced locations as
		// they were.
		change(() -> LocationEntityTypeManager.removeResidents(stays));
		assertEquals(0, LocationEntityTypeManager.getResidentHistoryForAnimal("9999", "OwnerCategory").length);
		assertEquals(2, location("North Ranch").getFencedLocations().length);
	}

	/**
	 * A task that may throw checked exceptions, which Runnable does not allow.
	 */
	interface Change { void run() throws Exception; }

	/** Runs the data change on the event thread as one transaction. */
	static void change(Change change) throws Exception
	{
		// The change and its commit run in one event-thread task; any exception fails the test.
		edt(() -> {
			try
			{
				change.run();
				TransactionManager.commitTransaction("Residents");
			}
			catch (Exception exc)
			{
				throw new AssertionError(exc);
			}
		});
	}

	/** A new fenced location of the location shown, named and typed through its general info. */
	static void addFencedLocation(String name, String type) throws Exception
	{
		LocationPanel panel = panel();
		// The new fenced location is named and typed in its general info and saved, with no
		// dialog.
		edt(() -> {
			panel.m_newFencedLocationAction.actionPerformed(null);
			GeneralInfoPanel info = (GeneralInfoPanel)find(panel.m_fencedLocationPage, GeneralInfoPanel.class::isInstance);
			info.m_nameValue.setText(name);
			info.m_typeValue.setText(type);
			panel.m_saveAction.actionPerformed(null);
		});
	}

	/** Draws a line, a rectangle and a link to the pen with the palette, names the map and saves. */
	static void drawMap(String name) throws Exception
	{
		LocationPanel panel = panel();
		MapEditorPalette palette = (MapEditorPalette)find(panel, MapEditorPalette.class::isInstance);
		// Each tool is chosen and then pressed and released: a line from (10, 10) to (80, 10), a
		// rectangle from (20, 30) to (60, 70), then a link pressed at (100, 100).
		edt(() -> {
			palette.getLineAction().actionPerformed(null);
			mouse(palette, MouseEvent.MOUSE_PRESSED, 10, 10);
			mouse(palette, MouseEvent.MOUSE_RELEASED, 80, 10);
			palette.getRectangleAction().actionPerformed(null);
			mouse(palette, MouseEvent.MOUSE_PRESSED, 20, 30);
			mouse(palette, MouseEvent.MOUSE_RELEASED, 60, 70);
			palette.getLinkAction().actionPerformed(null);
			mouse(palette, MouseEvent.MOUSE_PRESSED, 100, 100);
		});
		// The link's release opens a modal dialog for its target, so it is posted and the dialog
		// waited for; the pen is chosen in its combo box.
		SwingUtilities.invokeLater(() -> mouse(palette, MouseEvent.MOUSE_RELEASED, 100, 100));
		JDialog dialog = ProgramStart.waitForWindow(JDialog.class);
		edt(() -> {
			JComboBox box = (JComboBox)find(dialog, JComboBox.class::isInstance);
			for (int idx = 0; idx < box.getItemCount(); idx++)
				if (box.getItemAt(idx).toString().equals("Calf Pen"))
					box.setSelectedIndex(idx);
		});
		ProgramStart.click(dialog, "OK");
		// The map is named in the editor's field of exact class SelectAllTextField and saved with
		// the location.
		edt(() -> {
			MapEditorPanel mapEditor = (MapEditorPanel)find(panel, MapEditorPanel.class::isInstance);
			((SelectAllTextField)find(mapEditor, c -> c.getClass() == SelectAllTextField.class)).setText(name);
			panel.m_saveAction.actionPerformed(null);
		});
	}

	static AnimalType animal(String categoryId, String name)
	{
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId);
		// Returns the first animal of the category whose display name matches, or fails the test.
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); )
		{
			AnimalType animal = (AnimalType)category.loadEntity((String)ids.nextElement());
			if (animal.getDisplayName().equals(name))
				return animal;
		}
		throw new AssertionError("no " + name);
	}

	/** Places the animal in the fenced location from the date, through its resident summary page, and saves. */
	static void place(String fencedName, String animalName, Date start) throws Exception
	{
		select("North Ranch", fencedName);
		ResidentSummaryPage page = (ResidentSummaryPage)find(panel(), ResidentSummaryPage.class::isInstance);
		// New opens a modal dialog, so it is posted; the animal is chosen by its text in the combo
		// box, which stays as it was if none matches, and the start date is set before OK.
		SwingUtilities.invokeLater(() -> page.m_newAction.actionPerformed(null));
		JDialog dialog = ProgramStart.waitForWindow(JDialog.class);
		edt(() -> {
			JComboBox box = (JComboBox)find(dialog, JComboBox.class::isInstance);
			for (int idx = 0; idx < box.getItemCount(); idx++)
				if (box.getItemAt(idx).toString().equals(animalName))
					box.setSelectedIndex(idx);
			((DateEntryField)find(dialog, DateEntryField.class::isInstance)).setDate(start);
		});
		ProgramStart.click(dialog, "OK");
		edt(() -> panel().m_saveAction.actionPerformed(null));
	}

	static List<String> cells(JTable table, int column)
	{
		List<String> texts = new ArrayList<String>();
		for (int row = 0; row < table.getRowCount(); row++)
			texts.add(((JLabel)table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText());
		return texts;
	}

	/** Adds a feed application through the feed history and the feed application editor. */
	static void addFeed(Date date, String feedType, String quantity, String units, String costPerUnit) throws Exception
	{
		FeedHistoryPage page = (FeedHistoryPage)find(panel(), FeedHistoryPage.class::isInstance);
		// The editor is modal; its fields are set in one task, then OK and an empty task let the
		// save run.
		SwingUtilities.invokeLater(() -> page.m_newAction.actionPerformed(null));
		FeedApplicationEventEditor editor = ProgramStart.waitForWindow(FeedApplicationEventEditor.class);
		edt(() -> {
			editor.m_dateValue.setDate(date);
			editor.m_feedTypeValue.setText(feedType);
			editor.m_quantityValue.setText(quantity);
			editor.m_unitsValue.setText(units);
			editor.m_costPerUnitValue.setText(costPerUnit);
		});
		ProgramStart.click(editor, UIMainConstants.loadString("S_OK"));
		edt(() -> {});
	}

	static List<String> column(FeedHistoryPage page, int column)
	{
		List<String> texts = new ArrayList<String>();
		for (int row = 0; row < page.m_model.getRowCount(); row++)
			texts.add(text(page, row, column));
		return texts;
	}

	static String text(FeedHistoryPage page, int row, int column)
	{
		Component cell = page.m_table.prepareRenderer(page.m_table.getCellRenderer(row, column), row, column);
		return ((javax.swing.JLabel)cell).getText();
	}

	/** Selects the location's node, or its fenced location's. */
	static void select(String locationName, String fencedName) throws Exception
	{
		edt(() -> {
			LocationNode node = node(locationName);
			// The path starts at the root; a fenced child is added only when its name matches, so
			// with null or no match the location itself is selected.
			TreePath path = new TreePath(new Object[] { node.getParent(), node });
			for (int idx = 0; fencedName != null && idx < node.getChildCount(); idx++)
				if (node.getChildAt(idx).toString().equals(fencedName))
					path = path.pathByAddingChild(node.getChildAt(idx));
			panel().m_tree.setSelectionPath(path);
		});
	}

	static void mouse(Component canvas, int id, int x, int y)
	{
		// One click with the first button and no modifiers, sent straight to the component.
		canvas.dispatchEvent(new MouseEvent(canvas, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	static LocationNode node(String name)
	{
		LocationNode root = (LocationNode)panel().m_tree.getModel().getRoot();
		for (Object node : root.getChildren())
			if (node.toString().equals(name))
				return (LocationNode)node;
		throw new AssertionError("no location " + name);
	}

	static LocationPanel panel()
	{
		// Reached through the category's type manager, without going through the tab.
		return (LocationPanel)locations().getEntityTypeManager().getPresentationDetails().getComponent();
	}

	static DataCategory locations()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("LocationCategory");
	}

	static Location location(String name)
	{
		for (Enumeration ids = locations().getEntityIds(); ids.hasMoreElements(); )
		{
			Location location = (Location)locations().loadEntity((String)ids.nextElement());
			if (location.getName().equals(name))
				return location;
		}
		throw new AssertionError("no location " + name);
	}
}

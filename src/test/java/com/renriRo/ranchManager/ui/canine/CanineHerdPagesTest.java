/*
 * Drives the dogs category through the running program's windows. A single @BeforeAll start
 * installs and opens a project, then adds one managed owner, two breeds and five dogs whose birth
 * years, parents and a 2023 sale give each year page a known list. All tests share that data model
 * and several add dogs of their own, so checks either filter to the five known names or look only
 * at dogs no other test creates. Helpers reach views through the main window's dog tab and run
 * Swing work on the event thread through edt, which waits for it. Modal forms are opened with
 * invokeLater so that waitForWindow can pick them up. Dogs are looked up afresh by display name.
 */
package com.renriRo.ranchManager.ui.canine;

import static com.renriRo.ranchManager.ui.main.ProgramStart.click;
import static com.renriRo.ranchManager.ui.main.ProgramStart.date;
import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;
import static com.renriRo.ranchManager.ui.main.ProgramStart.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.canine.CanineAnimalPresentationDetails;
import com.renriRo.ranchManager.data.canine.InitialAnimalEvent;
import com.renriRo.ranchManager.data.canineBreed.Breed;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.FormatValue;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TableColumnInfo;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.canine.breedingPlanner.BreedingPlannerPage;
import com.renriRo.ranchManager.ui.canine.editor.CanineAnimalEditor;
import com.renriRo.ranchManager.ui.guides.LabelFormatDefinitionGuideBook;
import com.renriRo.ranchManager.ui.guides.ManageListDataGuideBook;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.ui.main.ViewIdentifier;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.ui.reports.ReportPage;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.YearSelector;
import com.renriRo.ranchManager.utils.EntityItem;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The dogs category's views from the program's start: the herd pages by year, sorting, sales,
 * search and batch update, the breeding planner, entering a litter, the list and label format
 * guides and printing.
 */
class CanineHerdPagesTest
{
	/** The five dogs of 2023 and 2024, by name. */
	static final List<String> FIVE = List.of("Rex", "Bess", "Pip", "Lulu", "Max");
	/**
	 * Unique ids of the owner and the two breeds, set once by start and used by add and by the
	 * tests.
	 */
	static String owner, beagle, collie;

	@BeforeAll
	static void start() throws Exception
	{
		ProgramStart.start();
		Owner kim = new Owner();
		kim.setName("Kim Lee");
		kim.setManaged(true);
		// The id comes from the category's next sequence number before addEntity, the same order
		// that add and addBreed follow.
		kim.setUniqueId(category("OwnerCategory").getNextSequenceNumber());
		category("OwnerCategory").addEntity(kim);
		owner = kim.getUniqueId();
		beagle = addBreed("Beagle");
		collie = addBreed("Collie");
		// add takes the sire id before the dam id, so Pip and Lulu get Rex as sire and Bess as
		// dam; "-1" is what the setup passes for Rex, Bess and Max.
		String rex = add("Rex", CanineAnimal.MALE, date(2019, 3, 1), beagle, "-1", "-1").getUniqueId();
		String bess = add("Bess", CanineAnimal.FEMALE, date(2020, 5, 5), beagle, "-1", "-1").getUniqueId();
		add("Pip", CanineAnimal.MALE, date(2023, 4, 4), beagle, rex, bess);
		add("Lulu", CanineAnimal.FEMALE, date(2024, 6, 6), beagle, rex, bess);
		CanineAnimal max = add("Max", CanineAnimal.MALE, date(2015, 1, 10), collie, "-1", "-1");
		// The sale is set on a clone that updateEntity then stores. The sale's status date falls
		// in 2023, which puts Max on the 2023 sales page and off the 2024 one.
		max = (CanineAnimal)max.cloneEntity();
		max.setStatus(CanineAnimal.STATUS_SOLD);
		max.setStatusDate(date(2023, 6, 1));
		max.setSalePrice("900");
		dogs().updateEntity(max);
		// Each add and addBreed commits on its own; this commit covers Max's change.
		TransactionManager.commitTransaction("setup");
	}

	@Test
	void eachPageListsTheDogsOfTheYearChosen() throws Exception
	{
		// Worked through the setup for 2023: Bess (born 2020) is the one dam. Rex and Max are
		// sires, with Max still counted in the year he was sold. Pip, born 2023, is that year's
		// crop. Max is on both the sales and the unmanaged pages.
		setYear(2023);
		assertEquals(List.of("Bess"), listed(CanineAnimalPanel.VIEW_HERD_DAMS));
		assertEquals(List.of("Max", "Rex"), listed(CanineAnimalPanel.VIEW_HERD_SIRES));
		assertEquals(List.of("Pip"), listed(CanineAnimalPanel.VIEW_CALF_CROP));
		assertEquals(List.of("Max"), listed(CanineAnimalPanel.VIEW_SALES));
		assertEquals(List.of("Max"), listed(CanineAnimalPanel.VIEW_UNMANAGED));
		// In 2024 Pip has moved from the crop to the sires and Lulu is the new crop. The sales
		// page is empty because Max's sale date is in 2023. Max stays unmanaged.
		setYear(2024);
		assertEquals(List.of("Bess"), listed(CanineAnimalPanel.VIEW_HERD_DAMS));
		assertEquals(List.of("Pip", "Rex"), listed(CanineAnimalPanel.VIEW_HERD_SIRES));
		assertEquals(List.of("Lulu"), listed(CanineAnimalPanel.VIEW_CALF_CROP));
		assertEquals(List.of(), listed(CanineAnimalPanel.VIEW_SALES));
		assertEquals(List.of("Max"), listed(CanineAnimalPanel.VIEW_UNMANAGED));
		// Reads the name straight from the table's first row and first column rather than from
		// getAnimals.
		assertEquals("Bess", page(CanineAnimalPanel.VIEW_HERD_DAMS).m_table.getValueAt(0, 0));
	}

	@Test
	void aClickOnTheBirthDateHeadSortsTheSiresByDayOneWayThenTheOther() throws Exception
	{
		setYear(2023);
		show(CanineAnimalPanel.VIEW_HERD_SIRES);
		JTable table = page(CanineAnimalPanel.VIEW_HERD_SIRES).m_table;
		// The column is found by its header text, so the index follows the localized label rather
		// than a fixed position.
		int column = table.getColumnModel().getColumnIndex(UIConstants.loadString("S_BIRTH_DATE_LABEL"));
		// The first click orders births earliest first (Max born 2015 before Rex born 2019); the
		// second click reverses it.
		clickHead(table, column);
		assertEquals(List.of("Max", "Rex"), column(table, 0));
		clickHead(table, column);
		assertEquals(List.of("Rex", "Max"), column(table, 0));
	}

	@Test
	void aDogMarkedForSaleInTheEditorIsOnTheSalesPage() throws Exception
	{
		add("Zoe", CanineAnimal.FEMALE, date(2018, 8, 8), beagle, "-1", "-1");
		setYear(2024);
		show(CanineAnimalPanel.VIEW_HERD_DAMS);
		CanineAnimalTablePage dams = page(CanineAnimalPanel.VIEW_HERD_DAMS);
		// Selecting the row and running the edit action both happen in one event-thread task, so
		// the action sees the selection. The row is found by Zoe's name because the table's order
		// is not fixed.
		edt(() -> {
			int row = column(dams.m_table, 0).indexOf("Zoe");
			dams.m_table.setRowSelectionInterval(row, row);
			dams.m_editAction.actionPerformed(null);
		});
		// The edit action shows the editor as a view of the same panel, so it is fetched by its
		// view id.
		CanineAnimalEditor editor = (CanineAnimalEditor)panel().getView(view(CanineAnimalPanel.VIEW_CANINE_EDITOR));
		assertEquals("Zoe", editor.getEntity().getDisplayName());
		click(editor, UIConstants.loadString("S_FOR_SALE_LABEL"));
		// Saving returns true here; the sales page is then shown the way the editor's return path
		// shows it.
		edt(() -> assertTrue(editor.saveOrCancel(true)));
		show(CanineAnimalPanel.VIEW_SALES);
		// Zoe is the only 2024 sale: Max's sale is dated 2023 and no other test marks a dog for
		// sale.
		assertEquals(List.of("Zoe"), names(page(CanineAnimalPanel.VIEW_SALES).getAnimals()));
	}

	@Test
	void thePugsFoundByBreedAreAllSetToPedigreeOnly() throws Exception
	{
		// Two pugs of their own give the search a result that no other dog can match.
		String pug = addBreed("Pug");
		add("Pia", CanineAnimal.FEMALE, date(2021, 2, 2), pug, "-1", "-1");
		add("Pom", CanineAnimal.MALE, date(2022, 2, 2), pug, "-1", "-1");
		setYear(2024);
		show(CanineAnimalPanel.VIEW_SEARCH);
		CanineAnimalTablePage search = page(CanineAnimalPanel.VIEW_SEARCH);
		edt(() -> {
			// Picks the search attribute whose column id is 13, then types the lowercase text
			// "pug". The exact-class test skips JTextField subclasses elsewhere on the page.
			JComboBox attributes = (JComboBox)find(search, JComboBox.class::isInstance);
			for (int idx = 0; idx < attributes.getItemCount(); idx++)
				if (((TableColumnInfo)attributes.getItemAt(idx)).getColumnID() == 13)
					attributes.setSelectedIndex(idx);
			((JTextField)find(search, c -> c.getClass() == JTextField.class)).setText("pug");
		});
		click(search, UIConstants.loadString("S_SEARCH_LABEL"));
		// Both pugs, and nothing else, are expected from that search; names sorts them, so the
		// order is alphabetical.
		assertEquals(List.of("Pia", "Pom"), names(search.getAnimals()));
		// The status choice is the one combo box with four items; its index is set to the
		// reference status value.
		edt(() -> ((JComboBox)find(search, c -> c instanceof JComboBox && ((JComboBox)c).getItemCount() == 4)).setSelectedIndex(CanineAnimal.STATUS_REFERENCE));
		click(search, UIConstants.loadString("S_BATCH_UPDATE_STATUS"));
		// Each dog is reloaded by name, so the statuses are read from the data model after the
		// batch update. Bess checks that dogs outside the result were left alone.
		assertEquals(CanineAnimal.STATUS_REFERENCE, dog("Pia").getStatus());
		assertEquals(CanineAnimal.STATUS_REFERENCE, dog("Pom").getStatus());
		assertEquals(CanineAnimal.STATUS_ACTIVE, dog("Bess").getStatus());
		show(CanineAnimalPanel.VIEW_UNMANAGED);
		// containsAll is used because this page also lists Max and possibly other dogs.
		assertTrue(names(page(CanineAnimalPanel.VIEW_UNMANAGED).getAnimals()).containsAll(List.of("Pia", "Pom")));
	}

	@Test
	void luluPairedWithHerBrotherOrHerSireGivesAQuarterAndWithAnOutsiderNothing() throws Exception
	{
		show(CanineAnimalPanel.VIEW_BREEDING_PLANNER);
		BreedingPlannerPage planner = (BreedingPlannerPage)panel().getView(view(CanineAnimalPanel.VIEW_BREEDING_PLANNER));
		edt(() -> {
			// The first combo box in the planner chooses the dog to plan for; planning runs in the
			// same event-thread task, right after the selection.
			select((JComboBox)find(planner, JComboBox.class::isInstance), dog("Lulu").getUniqueId());
			planner.plan();
		});
		// Row by row, each candidate's name maps to its second column, a space, then its third
		// column.
		JTable candidates = (JTable)find(planner, JTable.class::isInstance);
		Map<String, String> plan = new HashMap<String, String>();
		for (int row = 0; row < candidates.getRowCount(); row++)
			plan.put((String)candidates.getValueAt(row, 0), candidates.getValueAt(row, 1) + " " + candidates.getValueAt(row, 2));
		// Pip, Lulu's brother, and Rex, her sire, each give 25% with the names shown. Max, who
		// shares no parent with her, gives "0% " with an empty third column.
		assertEquals("25% Bess (3)", plan.get("Pip"));
		assertEquals("25% Rex (2)", plan.get("Rex"));
		assertEquals("0% ", plan.get("Max"));
	}

	@Test
	void aLitterOfThreeIsEnteredAsThreeNewPupsOfTheDamAndSire() throws Exception
	{
		JDialog form = openLitterForm("Bess", "Rex", "3");
		click(form, "OK");
		// An empty task on the event thread waits until the work left queued by the click has run.
		edt(() -> {});
		for (int pup = 1; pup <= 3; pup++)
		{
			// The three pups are expected under the names "Bess 2025-1" to "Bess 2025-3". Each
			// takes its parents, birth date and litter size from the form, the Beagle breed of its
			// parents, and an initial event first in its event data.
			CanineAnimal dog = dog("Bess 2025-" + pup);
			assertEquals("Bess", dog.getDam().getDisplayName());
			assertEquals("Rex", dog.getSire().getDisplayName());
			assertEquals(date(2025, 3, 3), dog.getBirthDate());
			assertEquals("3", dog.getLitterSize());
			assertEquals("Beagle", dog.getBreed().getName());
			assertTrue(dog.getAnimalEventData()[0] instanceof InitialAnimalEvent);
		}
		setYear(2025);
		show(CanineAnimalPanel.VIEW_CALF_CROP);
		// Only these three dogs are born in 2025, because no other test adds a dog born that year.
		assertEquals(List.of("Bess 2025-1", "Bess 2025-2", "Bess 2025-3"), names(page(CanineAnimalPanel.VIEW_CALF_CROP).getAnimals()));
	}

	@Test
	void aLitterWithoutACountIsRefusedAndNoPupIsAdded() throws Exception
	{
		// The dog count is taken before the form opens, to show afterwards that a refused litter
		// adds nothing.
		int count = dogs().getCount();
		JDialog form = openLitterForm("Bess", "Rex", "");
		click(form, "OK");
		// The litter form is still showing behind the message, so waitForWindow could return the
		// form; waitForOther skips it.
		JDialog message = waitForOther(form);
		assertEquals(UIConstants.loadString("S_LITTER_COUNT_REQUIRED"), ((JOptionPane)find(message, JOptionPane.class::isInstance)).getMessage());
		click(message, "OK");
		// Once the message is closed, the only showing dialog is the litter form again, which is
		// then cancelled.
		JDialog again = waitForWindow(JDialog.class);
		click(again, "Cancel");
		edt(() -> {});
		assertEquals(count, dogs().getCount());
	}

	@Test
	void anAddedColourAndAPedigreeLabelOfIdAndNameAreKeptAfterReopening() throws Exception
	{
		CanineAnimalPanel panel = panel();
		// The list guide is modal, so its action is queued with invokeLater and the test waits for
		// its window instead of blocking on it.
		SwingUtilities.invokeLater(() -> panel.new ManageListsAction().actionPerformed(null));
		ManageListDataGuideBook lists = waitForWindow(ManageListDataGuideBook.class);
		edt(() -> {
			// Picks the list shown as "Colours", then types the new entry into the guide's first
			// text field.
			JComboBox choice = (JComboBox)find(lists, JComboBox.class::isInstance);
			for (int idx = 0; idx < choice.getItemCount(); idx++)
				if (choice.getItemAt(idx).toString().equals("Colours"))
					choice.setSelectedIndex(idx);
			((JTextField)find(lists, JTextField.class::isInstance)).setText("Merle");
		});
		click(lists, "Add");
		click(lists, "Finish");
		edt(() -> {});

		SwingUtilities.invokeLater(() -> panel.new CustomizePedigreeLabelAction().actionPerformed(null));
		LabelFormatDefinitionGuideBook labels = waitForWindow(LabelFormatDefinitionGuideBook.class);
		edt(() -> {
			// The attribute list is the JList whose first element is a TableColumnInfo; the entry
			// with column id 1 is selected. The separator goes into the editable plain text field.
			JList attributes = (JList)find(labels, c -> c instanceof JList && ((JList)c).getModel().getElementAt(0) instanceof TableColumnInfo);
			for (int idx = 0; idx < attributes.getModel().getSize(); idx++)
				if (((TableColumnInfo)attributes.getModel().getElementAt(idx)).getColumnID() == 1)
					attributes.setSelectedIndex(idx);
			((JTextField)find(labels, c -> c.getClass() == JTextField.class && ((JTextField)c).isEditable())).setText(" - ");
		});
		// The text is added first and then the field, so both land in the format in that order.
		// The expected samples end with " - " followed by the chosen field.
		click(labels, "Add text");
		click(labels, "Add field");
		click(labels, "Finish");
		edt(() -> {});

		// The project is saved and then reopened on the event thread, so the presentation details
		// read next come from the saved file.
		new SaveProjectAction().actionPerformed(null);
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));
		CanineAnimalPresentationDetails details = (CanineAnimalPresentationDetails)dogs().getEntityTypeManager().getPresentationDetails();
		assertTrue(details.getListData(CanineAnimalPresentationDetails.LIST_COLORS).contains("Merle"));
		List<String> samples = new ArrayList<String>();
		for (FormatValue value : details.getPedigreeLabelFormat().getValues())
			samples.add(value.getSampleValue());
		assertEquals(List.of("<ID>", " - ", "<Name>"), samples);
	}

	@Test
	void theDamsPagePrintsItsTitleYearAndWholeTable() throws Exception
	{
		setYear(2024);
		show(CanineAnimalPanel.VIEW_HERD_DAMS);
		// The dams page is expected to give three report segments for one page.
		Vector segments = page(CanineAnimalPanel.VIEW_HERD_DAMS).getReportSegments();
		assertEquals(3, segments.size());
		edt(() -> {
			Report report = new Report(segments, Report.PRINT_LANDSCAPE);
			assertTrue(ProgramStart.findOrNull(report, ReportPage.class::isInstance) != null);
			// The title is the page's short tip text followed by a space and the year chosen.
			String title = UIConstants.loadString("S_HERD_DAMS_SHORT_TIP") + " 2024";
			assertTrue(ProgramStart.findOrNull(report, c -> c instanceof JLabel && title.equals(((JLabel)c).getText())) != null, title);
			// Checks that the last scaled component on the page prints the table inside its place,
			// and that every column is wide enough.
			ProgramStart.assertTablePrintsWhole((ReportPage)ProgramStart.find(report, ReportPage.class::isInstance));
			// The report is disposed in the same task, so no report window stays open for later
			// tests.
			report.dispose();
		});
	}

	/** Opens the litter form and fills it in, the date 3 March 2025. */
	static JDialog openLitterForm(String dam, String sire, String count) throws Exception
	{
		// The litter action opens a modal form, so it is queued with invokeLater and the form is
		// then fetched with waitForWindow.
		SwingUtilities.invokeLater(() -> new MultiAnimalEntryAction().actionPerformed(null));
		JDialog form = waitForWindow(JDialog.class);
		edt(() -> {
			// find searches depth first, so the first combo box found picks the dam. The sire
			// combo is the first combo box that is not that one.
			JComboBox dams = (JComboBox)find(form, JComboBox.class::isInstance);
			select(dams, dog(dam).getUniqueId());
			select((JComboBox)find(form, c -> c instanceof JComboBox && c != dams), dog(sire).getUniqueId());
			((DateEntryField)find(form, DateEntryField.class::isInstance)).setDate(date(2025, 3, 3));
			((JTextField)find(form, c -> c.getClass() == JTextField.class)).setText(count);
		});
		return form;
	}

	/** Waits for a showing dialog other than the one given. */
	static JDialog waitForOther(JDialog other) throws InterruptedException
	{
		// Each try scans every window and sleeps 100 ms after a miss, so the search gives up after
		// about ten seconds.
		for (int tries = 0; tries < 100; tries++, Thread.sleep(100))
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window != other && window.isShowing())
					return (JDialog)window;
		throw new AssertionError("no other dialog showed");
	}

	/** Paints the header, so its renderers know the model, and releases the mouse on the column's head. */
	static void clickHead(JTable table, int column) throws Exception
	{
		// The header is sized to its preferred size and painted into a throwaway image before the
		// click. Math.max keeps the image at least one pixel wide and high even if the header has
		// no size. The release goes two pixels inside the column's head.
		edt(() -> {
			JTableHeader header = table.getTableHeader();
			header.setSize(header.getPreferredSize());
			header.paint(new BufferedImage(Math.max(1, header.getWidth()), Math.max(1, header.getHeight()), BufferedImage.TYPE_INT_RGB).getGraphics());
			Rectangle head = header.getHeaderRect(column);
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, head.x + 2, head.y + 2, 1, false, MouseEvent.BUTTON1));
		});
	}

	static List<String> column(JTable table, int column)
	{
		// Every value in the column is cast to String, so the column must hold strings.
		List<String> values = new ArrayList<String>();
		for (int row = 0; row < table.getRowCount(); row++)
			values.add((String)table.getValueAt(row, column));
		return values;
	}

	/** The category panel, as the main window shows it. */
	static CanineAnimalPanel panel() throws Exception
	{
		// The tabbed pane is the first one in the main frame; selecting the dog tab by its title
		// makes its panel the selected component that is returned.
		JTabbedPane tabs = (JTabbedPane)find(RanchManagerApplication.getApplicationFrame(), JTabbedPane.class::isInstance);
		edt(() -> tabs.setSelectedIndex(tabs.indexOfTab(UIConstants.loadString("S_CANINE_TITLE"))));
		return (CanineAnimalPanel)tabs.getSelectedComponent();
	}

	static ViewIdentifier view(String id)
	{
		// Every view used here belongs to the dogs category, so only the view id varies.
		ViewIdentifier view = new ViewIdentifier();
		view.m_categoryId = "CanineAnimalCategory";
		view.m_viewId = id;
		return view;
	}

	static CanineAnimalTablePage page(String id) throws Exception
	{
		return (CanineAnimalTablePage)panel().getView(view(id));
	}

	/** Shows the view as its view action does (as the editor's return path). */
	static void show(String id) throws Exception
	{
		// Going through panel() first also selects the dog tab before the view is shown.
		CanineAnimalPanel panel = panel();
		edt(() -> panel.showView(view(id)));
	}

	/** Shows the view and gives the names of the five dogs it lists. */
	static List<String> listed(String id) throws Exception
	{
		show(id);
		List<String> names = names(page(id).getAnimals());
		// retainAll keeps only the five setup dogs, so dogs added by other tests don't change the
		// lists; the order stays alphabetical.
		names.retainAll(FIVE);
		return names;
	}

	static List<String> names(Vector animals)
	{
		List<String> names = new ArrayList<String>();
		for (Object animal : animals)
			names.add(((CanineAnimal)animal).getDisplayName());
		// A null comparator sorts by natural order, so the lists compare regardless of how the
		// page orders its rows.
		names.sort(null);
		return names;
	}

	/** Types the year into the main window's year selector and enters it. */
	static void setYear(int year) throws Exception
	{
		YearSelector selector = (YearSelector)find(RanchManagerApplication.getApplicationFrame(), YearSelector.class::isInstance);
		// panel() is called for its effect of selecting the dog tab before the year is entered.
		panel();
		edt(() -> {
			JTextField field = (JTextField)find(selector, JTextField.class::isInstance);
			field.setText("" + year);
			// postActionEvent fires the field's action, as pressing Enter would. The frame's
			// current year is then checked against the year typed.
			field.postActionEvent();
		});
		assertEquals(year, RanchManagerApplication.getApplicationFrame().getCurrentYear());
	}

	static void select(JComboBox choice, String entityId)
	{
		// Every item is checked and each match selects its index, so with duplicate ids the last
		// one wins. With no match, the selection is left unchanged.
		for (int idx = 0; idx < choice.getItemCount(); idx++)
			if (((EntityItem)choice.getItemAt(idx)).entityId.equals(entityId))
				choice.setSelectedIndex(idx);
	}

	/** Adds a dog of Kim Lee raised on the ranch, as the editor saves a new dog. */
	static CanineAnimal add(String id, int gender, Date birth, String breed, String sireId, String damId) throws Exception
	{
		// The dog is marked as raised and owned by the managed owner.
		CanineAnimal dog = new CanineAnimal();
		dog.setDisplayName(id);
		dog.setGender(gender);
		dog.setBirthDate(birth);
		dog.setRaised(true);
		dog.setBreed(breed);
		dog.setOwner(owner);
		dog.setSire(sireId);
		dog.setDam(damId);
		// The dog is validated before it is given an id and its initial event.
		dogs().getEntityTypeManager().validateEntity(dog);
		dog.setUniqueId(dogs().getNextSequenceNumber());
		InitialAnimalEvent initial = new InitialAnimalEvent();
		// The initial event is dated the dog's birth date.
		initial.setEventDate(birth.cloneDate());
		dog.insertEvent(initial);
		dogs().addEntity(dog);
		// Each dog gets its own committed transaction, named after it.
		TransactionManager.commitTransaction("add " + id);
		// The dog is returned by reloading it by name from the category, not as the object built
		// above.
		return dog(id);
	}

	static String addBreed(String name) throws Exception
	{
		Breed breed = new Breed();
		breed.setName(name);
		breed.setGestationPeriod(63);
		// As with owners and dogs, the id is taken from the category's sequence before addEntity;
		// the id string is returned for setBreed.
		breed.setUniqueId(category("CanineBreedCategory").getNextSequenceNumber());
		category("CanineBreedCategory").addEntity(breed);
		TransactionManager.commitTransaction("breed " + name);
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

	static CanineAnimal dog(String displayName)
	{
		// Loads each dog in turn and returns the first whose display name matches. A name that
		// matches no dog fails the test.
		for (Enumeration ids = dogs().getEntityIds(); ids.hasMoreElements(); )
		{
			CanineAnimal dog = (CanineAnimal)dogs().loadEntity((String)ids.nextElement());
			if (dog.getDisplayName().equals(displayName))
				return dog;
		}
		throw new AssertionError("no dog " + displayName);
	}
}

/*
 * Drives the breed categories through the running program's user interface and checks the data
 * model underneath. Each test first adds breeds through add(), which presses the editor's tool bar
 * buttons on the event thread. Dialogs are answered through answer(), which starts the action
 * later and clicks each pane's buttons as they open. The program and data model are started once,
 * in start(), and are shared by all tests. Tests therefore compare counts taken before they act
 * rather than fixed totals, and cleanEditor() resets the canine editor between them.
 */
package com.renriRo.ranchManager.ui.canineBreed;

import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renriRo.ranchManager.data.canineBreed.Breed;
import com.renriRo.ranchManager.data.fileSystem.PurebredModule;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.data.model.RMFileStream;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;

import java.awt.Container;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the breed categories from the program's start: the canine breed panel fully, and that the
 * breed panel of every other species adds and keeps a breed.
 */
class BreedCategoryTest
{
	/**
	 * Category id of the canine breeds; panel(), canine() and the count checks all look it up
	 * through the data model.
	 */
	static final String CANINE = "CanineBreedCategory";

	@BeforeAll
	static void start() throws Exception
	{
		ProgramStart.start();
		// changingThePurebredModuleAsksToConvert relies on this order: selecting combo index 1
		// gives the test manager's class and index 2 the module whose class cannot be loaded.
		RanchManagerApplication.getConfigurationInfo().setPurebredModules(new PurebredModule[] {
			new PurebredModule("Test Module", TestPurebredManager.class.getName()),
			new PurebredModule("Missing Module", "com.example.NoSuchManager") });
	}

	/** Drops what a test left in the editor, so that the next New asks nothing. */
	@AfterEach
	void cleanEditor() throws Exception
	{
		edt(() -> panel().m_editor.setEntity(new Breed()));
	}

	@Test
	void twoBreedsAreAddedThroughTheTabAndListedByName() throws Exception
	{
		// Takes the first tabbed pane under the frame's content pane and finds the canine tab by
		// its localized title.
		JTabbedPane tabs = (JTabbedPane)find(RanchManagerApplication.getApplicationFrame().getContentPane(), JTabbedPane.class::isInstance);
		int tab = tabs.indexOfTab(UIConstants.loadString("S_CANINE_BREED_TITLE"));
		edt(() -> tabs.setSelectedIndex(tab));
		// The tab must hold the same instance that the category's presentation details return, not
		// just a panel of the same class.
		assertTrue(tabs.getComponentAt(tab) == panel());
		// The count is taken first because breeds added by other tests stay in the shared model.
		int count = breeds(CANINE).getCount();
		add(panel(), "Whippet");
		add(panel(), "beagle");
		assertEquals(count + 2, breeds(CANINE).getCount());
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < panel().m_listModel.size(); i++)
			names.add(((Breed)panel().m_listModel.elementAt(i)).getName());
		assertTrue(names.containsAll(List.of("Whippet", "beagle")), names.toString());
		// The list must already be in case-insensitive order: a case-sensitive sort would put
		// "Whippet" before "beagle" ('W' sorts before 'b'), but here "beagle" must come first.
		assertEquals(names.stream().sorted(String.CASE_INSENSITIVE_ORDER).toList(), names);
	}

	@Test
	void aBreedIsEditedUndoneAndLeftWithoutSaving() throws Exception
	{
		add(panel(), "Collie");
		add(panel(), "Corgi");
		BreedPanel panel = panel();
		// Selecting, renaming and saving run in one event-thread task, so no other event falls
		// between them.
		edt(() -> {
			choose(panel, "Collie");
			name(panel).setText("Rough Collie");
			press(panel, "S_SAVE_BREED_TIP");
		});
		assertEquals("Rough Collie", canine("Rough Collie").getName());
		// A rename replaces the stored name rather than adding a second breed.
		assertNull(breed(CANINE, "Collie"));
		// Undo restores both the stored name and the text shown in the editor.
		edt(() -> assertTrue(TransactionManager.undoTransaction()));
		assertTrue(breed(CANINE, "Collie") != null);
		assertEquals("Collie", name(panel).getText());
		// Choosing another breed asks to save the pending edit; No drops it.
		edt(() -> name(panel).setText("Smooth Collie"));
		// answer returns the pane's message, which proves that the save question was asked before
		// the selection moved to Corgi.
		assertEquals(UIConstants.loadString("S_SAVE_BREED"), answer(() -> choose(panel, "Corgi"), "No"));
		assertEquals("Corgi", name(panel).getText());
		assertTrue(breed(CANINE, "Collie") != null);
		assertNull(breed(CANINE, "Smooth Collie"));
	}

	@Test
	void deletingAsksFirstAndABreedAnimalsAreOfStays() throws Exception
	{
		add(panel(), "Boxer");
		assertEquals(UIConstants.loadString("S_DELETE_BREED_QUESTION"), answer(() -> press(panel(), "S_DELETE_BREED_TIP"), "No"));
		assertTrue(canine("Boxer") != null);
		// Gives the breed one reference, which makes the next delete fail. Two panes follow: Yes
		// answers the delete question and OK closes the error.
		canine("Boxer").incrementCount();
		assertEquals(UIConstants.loadString("E_REFERENCE_COUNT_NOT_ZERO"), answer(() -> press(panel(), "S_DELETE_BREED_TIP"), "Yes", "OK"));
		// Brings the count back to zero so that the final delete goes through and needs only Yes.
		canine("Boxer").decrementCount();
		answer(() -> press(panel(), "S_DELETE_BREED_TIP"), "Yes");
		assertNull(breed(CANINE, "Boxer"));
		// After the delete, the editor is left with an empty name.
		assertEquals("", name(panel()).getText());
	}

	@Test
	void aBreedWithNoNameOrATakenNameIsRefusedWithItsMessage() throws Exception
	{
		add(panel(), "Pug");
		int count = breeds(CANINE).getCount();
		edt(() -> {
			press(panel(), "S_NEW_BREED_TIP");
			// A name of only spaces must count as no name, so the save is refused with the
			// name-required message.
			name(panel()).setText("  ");
		});
		assertEquals(UIConstants.loadString("E_NAME_REQUIRED"), answer(() -> press(panel(), "S_SAVE_BREED_TIP"), "OK"));
		edt(() -> name(panel()).setText("Pug"));
		assertEquals(UIConstants.loadString("E_NAME_ALREADY_EXISTS"), answer(() -> press(panel(), "S_SAVE_BREED_TIP"), "OK"));
		// Neither refused save added a breed.
		assertEquals(count, breeds(CANINE).getCount());
	}

	@Test
	void changingThePurebredModuleAsksToConvert() throws Exception
	{
		add(panel(), "Akita");
		BreedPanel panel = panel();
		JComboBox modules = (JComboBox)find(panel, JComboBox.class::isInstance);
		edt(() -> modules.setSelectedIndex(1));
		assertEquals(UIConstants.loadString("S_CHANGE_PUREBRED_MODULE_QUESTION"), answer(() -> press(panel, "S_SAVE_BREED_TIP"), "No"));
		// Answering No leaves the breed with no manager class name.
		assertEquals("", canine("Akita").getPurebredManagerClassName());
		edt(() -> modules.setSelectedIndex(1));
		answer(() -> press(panel, "S_SAVE_BREED_TIP"), "Yes");
		assertEquals(TestPurebredManager.class.getName(), canine("Akita").getPurebredManagerClassName());
		// A module whose manager is not in the build is refused and the breed keeps its module.
		edt(() -> modules.setSelectedIndex(2));
		// The second pane is an error whose button carries the main module's localized OK text,
		// not the literal "OK".
		answer(() -> press(panel, "S_SAVE_BREED_TIP"), "Yes", UIMainConstants.loadString("S_OK"));
		assertEquals(TestPurebredManager.class.getName(), canine("Akita").getPurebredManagerClassName());
	}

	/** Breeds stored with versions of 0, from before versions were kept, are read as version 1, the current one. */
	@Test
	void breedsStoredAtVersion0AreReadAsVersion1() throws Exception
	{
		com.renriRo.ranchManager.data.wildlifeBreed.Breed elk = new com.renriRo.ranchManager.data.wildlifeBreed.Breed();
		elk.setUniqueId("7");
		elk.setName("Old Elk");
		// Builds a stream by hand in the layout that DataCategory.readObject reads. The assertion
		// at the end shows the category accepts it.
		RMFileStream stream = new RMFileStream(new RandomAccessFile(File.createTempFile("breeds", ".bin"), "rw"));
		stream.writeUTF(elk.getClass().getName());
		stream.writeUTF(com.renriRo.ranchManager.data.wildlifeBreed.BreedEntityTypeManager.class.getName());
		stream.writeLong(0);
		stream.writeLong(0);
		stream.writeLong(0);
		new com.renriRo.ranchManager.data.wildlifeBreed.BreedPresentationDetails().writeObject(stream);
		stream.writeInt(1);
		elk.writeObject(stream);
		// Rewinds to the start so that the category reads what was just written.
		stream.seek(0);
		// A separate category object, so the model's wildlife breeds are not touched.
		DataCategory category = new DataCategory("WildlifeBreedCategory", RanchManagerDataModel.getInstance());
		category.readObject(stream);
		assertEquals("Old Elk", category.loadEntity("7").getDisplayName());
	}

	@Test
	void breedsOfEverySpeciesAreThereAfterSavingAndReopening() throws Exception
	{
		add(panel(), "Saluki");
		// Sets the notes and gestation period in the canine editor, then saves, so that they can
		// be checked after reopening.
		edt(() -> {
			((JTextArea)find(panel(), JTextArea.class::isInstance)).setText("Sight hound");
			((JSpinner)find(panel(), JSpinner.class::isInstance)).setValue(Integer.valueOf(61));
			press(panel(), "S_SAVE_BREED_TIP");
		});
		String[] others = { "CamelidBreedCategory", "SheepBreedCategory", "EquineBreedCategory", "WildlifeBreedCategory" };
		for (String category : others)
			add(component(category), "Kept " + category);
		// Kept so that the test can show the panel was rebuilt when the project reopened.
		CategoryPanel before = panel();
		// Saves to the current project file; the action receives a null event.
		new SaveProjectAction().actionPerformed(null);
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));
		assertTrue(panel() != before);
		Breed saluki = canine("Saluki");
		assertEquals("Sight hound", saluki.getNotes());
		assertEquals(61, saluki.getGestationPeriod());
		for (String category : others)
		{
			assertTrue(breed(category, "Kept " + category) != null, category);
			JList list = (JList)find(component(category), JList.class::isInstance);
			// Each species' list must be refilled after reopening, holding as many rows as its
			// category has breeds.
			assertEquals(breeds(category).getCount(), list.getModel().getSize(), category);
		}
	}

	/** Adds a breed through the panel's New and Save buttons. */
	static void add(CategoryPanel panel, String name) throws Exception
	{
		// New, name and Save run in one event-thread task, in that order.
		edt(() -> {
			press(panel, "S_NEW_BREED_TIP");
			name(panel).setText(name);
			press(panel, "S_SAVE_BREED_TIP");
		});
	}

	/** Selects the breed with the name in the panel's list. */
	static void choose(BreedPanel panel, String name)
	{
		// Every matching row is selected in turn, so if names repeat, the last match stays
		// selected.
		for (int i = 0; i < panel.m_listModel.size(); i++)
			if (((Breed)panel.m_listModel.elementAt(i)).getName().equals(name))
				panel.m_list.setSelectedIndex(i);
	}

	/** Clicks the editor's tool bar button with the tip of the key (the same text in every species). */
	static void press(Container panel, String tipKey)
	{
		// Buttons are told apart only by tool tip text, which is loaded from the canine
		// UIConstants even for other species' panels.
		RolloverToolBarButton button = (RolloverToolBarButton)find(panel, c -> c instanceof RolloverToolBarButton
			&& UIConstants.loadString(tipKey).equals(((RolloverToolBarButton)c).getToolTipText()));
		// Drives the button through its mouse handler methods with null events, entering before
		// releasing, rather than clicking it.
		button.mouseEntered(null);
		button.mouseReleased(null);
	}

	static SelectAllTextField name(Container panel)
	{
		// The first select-all text field found in the panel is taken as the name field.
		return (SelectAllTextField)find(panel, SelectAllTextField.class::isInstance);
	}

	/** Starts the action, which opens modal option panes, clicks their buttons in turn; returns the last message. */
	static String answer(Runnable action, String... buttons) throws Exception
	{
		// The action goes to the event queue because the modal panes it opens would block a direct
		// call; this thread then waits for each pane in turn.
		SwingUtilities.invokeLater(action);
		String message = null;
		for (String button : buttons)
		{
			JDialog dialog = ProgramStart.waitForWindow(JDialog.class);
			// String.valueOf copes with a message that is not a String.
			String shown = String.valueOf(((JOptionPane)find(dialog, JOptionPane.class::isInstance)).getMessage());
			message = shown;
			ProgramStart.click(dialog, button);
			// An empty event-thread task lets the effects of the click run before the next pane is
			// awaited or the caller checks results.
			edt(() -> {});
		}
		// Returns null when no buttons are given.
		return message;
	}

	static CategoryPanel component(String categoryId)
	{
		// The panel comes from the category's entity type manager, so after a project is reopened
		// it is the new instance.
		return breeds(categoryId).getEntityTypeManager().getPresentationDetails().getComponent();
	}

	static BreedPanel panel()
	{
		return (BreedPanel)component(CANINE);
	}

	static DataCategory breeds(String categoryId)
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId);
	}

	/** The stored breed of the category with the name, or null. */
	static ParentEntity breed(String categoryId, String name)
	{
		// Loads each entity by id and returns the first whose display name matches; the category
		// is looked up again on each step.
		for (Enumeration ids = breeds(categoryId).getEntityIds(); ids.hasMoreElements(); )
		{
			ParentEntity breed = breeds(categoryId).loadEntity((String)ids.nextElement());
			if (breed.getDisplayName().equals(name))
				return breed;
		}
		return null;
	}

	static Breed canine(String name)
	{
		return (Breed)breed(CANINE, name);
	}

	/** A purebred manager that is in the build. */
	public static class TestPurebredManager
	{
	}
}

/*
 * Runs the whole program from ProgramStart in a fresh working directory, then checks the window,
 * saving, backups, archives, undo and redo, and the trial licence check. Every test shares the one
 * started project and adds owners through add, which commits each owner as its own transaction.
 * Counts are therefore taken relative to the count at the start of each test rather than as fixed
 * totals.
 */
package com.renriRo.ranchManager.ui.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;

import com.renriRo.ranchManager.data.fileSystem.RanchManagerCategory;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerConfigurationInfo;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerFileSystem;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.guides.TrialCheckGuideBook;
import com.renriRo.ranchManager.ui.guides.UIConstants;
import com.renriRo.ranchManager.ui.main.howDoI.HowDoIPanel;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs the program from its start, as the README does, in a working directory of its own. */
class RanchManagerApplicationTest
{
	/**
	 * The temporary working directory from ProgramStart.start, used to build the expected file
	 * paths.
	 */
	static Path dir;

	@BeforeAll
	static void start() throws Exception
	{
		dir = ProgramStart.start();
	}

	@Test
	void startOpensTheWindowOnANewProjectWithMenusToolBarAndHelp()
	{
		RanchManagerFrame frame = RanchManagerApplication.getApplicationFrame();
		assertTrue(frame.isVisible());
		// The new project is expected in the data folder of the working directory.
		assertEquals(dir + "/data/RanchManager.rhp", RanchManagerApplication.getProjectFileName());
		assertTrue(new File(RanchManagerApplication.getProjectFileName()).exists());
		// The frame is expected to have three menus and one tab per registered category.
		assertEquals(3, frame.getJMenuBar().getMenuCount());
		Vector categories = RanchManagerApplication.getConfigurationInfo().getRegistrationCategories();
		assertEquals(categories.size(), frame.m_categoryTabs.getTabCount());
		// The first tab holds the component of the first category's presentation details.
		assertEquals(RanchManagerDataModel.getInstance().retrieveDataCategory(((RanchManagerCategory)categories.get(0)).getCategoryId())
			.getEntityTypeManager().getPresentationDetails().getComponent(), frame.m_categoryTabs.getComponentAt(0));
		// The toolbar is expected to begin with the save, undo and redo buttons in that order.
		assertTrue(((AbstractButton)frame.m_toolBar.getComponent(0)).getAction() instanceof SaveProjectAction);
		assertTrue(((AbstractButton)frame.m_toolBar.getComponent(1)).getAction() instanceof UndoAction);
		assertTrue(((AbstractButton)frame.m_toolBar.getComponent(2)).getAction() instanceof RedoAction);
		assertTrue(find(frame, HowDoIPanel.class::isInstance).isShowing());
	}

	@Test
	void projectIsSavedReopenedBackedUpRestoredAndArchived() throws Exception
	{
		String project = RanchManagerApplication.getProjectFileName();
		// The expected count is one more than now, for the owner Bess added next.
		int count = owners().getCount() + 1;
		add("Bess");
		new SaveProjectAction().actionPerformed(null);
		// Saving also writes a file with the .rhb extension next to the project.
		assertTrue(new File(project.replace(".rhp", ".rhb")).exists());
		RanchManagerApplication.openProject(project);
		assertEquals(count, owners().getCount());
		// Reopening keeps the owner, and the frame's width matches the window width stored in the
		// presentation details.
		assertEquals(RanchManagerApplication.getApplicationFrame().getWidth(),
			RanchManagerApplication.getApplicationFrame().getPresentationDetails().getWindowWidth());

		// The backup is taken before Daisy is added. Both restoring it and opening it directly are
		// expected to give the count without Daisy.
		String backup = dir + "/backup.rhp";
		RanchManagerFileSystem.getInstance().backupProject(backup);
		add("Daisy");
		new SaveProjectAction().actionPerformed(null);
		RanchManagerApplication.getApplicationFrame().restoreBackup();
		assertEquals(count, owners().getCount());
		RanchManagerApplication.openProject(backup);
		assertEquals(count, owners().getCount());
		// The main project is reopened so the archive steps work on it.
		RanchManagerApplication.openProject(project);

		assertTrue(RanchManagerFileSystem.getInstance().archiveProjectFiles());
		assertTrue(new File(dir + "/data/archive/RanchManager-ar.rhp").exists());
		assertTrue(RanchManagerFileSystem.getInstance().archiveProjectFilesWithDateStamp());
		// Exactly one date-stamped archive is expected, named with six digits after the project
		// name.
		assertEquals(1, new File(dir + "/data/archive").list((folder, name) -> name.matches("RanchManager\\d{6}\\.rhp")).length);
	}

	@Test
	void addedEntityIsUndoneAndRedone() throws Exception
	{
		int count = owners().getCount();
		add("Clover");
		assertTrue(TransactionManager.undoTransaction());
		assertEquals(count, owners().getCount());
		assertTrue(TransactionManager.redoTransaction());
		// Undo removes the added owner and redo brings it back, so the count goes from count+1 to
		// count and back.
		assertEquals(count + 1, owners().getCount());
	}

	@Test
	void twoUndoneChangesAreRedoneAndANewChangeLeavesNothingToRedo() throws Exception
	{
		int count = owners().getCount();
		add("Ivy");
		add("Jade");
		assertTrue(TransactionManager.undoTransaction());
		assertTrue(TransactionManager.undoTransaction());
		assertTrue(TransactionManager.redoTransaction());
		assertTrue(TransactionManager.redoTransaction());
		assertEquals(count + 2, owners().getCount());
		// Jade is undone and Kit added, after which nothing is named for redo. redoTransaction
		// still returns true, and the count stays at count+2 for Ivy and Kit.
		assertTrue(TransactionManager.undoTransaction());
		add("Kit");
		assertNull(TransactionManager.getNextRedoTransactionName());
		assertTrue(TransactionManager.redoTransaction());
		assertEquals(count + 2, owners().getCount());
	}

	@Test
	void trialStopsAtTheTrialGuideAndRefusesAMadeUpCode() throws Exception
	{
		RanchManagerConfigurationInfo configuration = new RanchManagerConfigurationInfo();
		configuration.getRegistrationInfo().setTrial(true);
		// The licence check blocks while its modal guide is open, so it runs on a thread of its
		// own through a FutureTask.
		FutureTask<Boolean> check = new FutureTask<Boolean>(() -> RanchManagerApplication.passLicenceChecks(configuration));
		new Thread(check).start();
		Window guide = ProgramStart.waitForWindow(TrialCheckGuideBook.class);
		// The trial code is typed on the event thread before Finish is clicked.
		SwingUtilities.invokeAndWait(() -> ((JTextField)find(guide, JTextField.class::isInstance)).setText("ABCD-1234-EFGH"));
		ProgramStart.click(guide, UIConstants.loadString(UIConstants.S_FINISH_LABEL));
		String refusal = UIMainConstants.loadString("S_INVALID_TRIAL_CODE");
		assertTrue(guide.isShowing());
		// The guide stays open and shows the refusal text for the made-up code.
		find(guide, component -> component instanceof JLabel && refusal.equals(((JLabel)component).getText()));
		ProgramStart.click(guide, UIConstants.loadString(UIConstants.S_CANCEL_LABEL));
		// After Cancel, the check is expected to return false within ten seconds.
		assertFalse(check.get(10, TimeUnit.SECONDS));
	}

	static void add(String name) throws Exception
	{
		DataCategory category = owners();
		Owner owner = new Owner();
		owner.setName(name);
		// As in the dog tests, the owner's id comes from the category's next sequence number
		// before it is added.
		owner.setUniqueId(category.getNextSequenceNumber());
		category.addEntity(owner);
		TransactionManager.commitTransaction("Add " + name);
	}

	static DataCategory owners()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
	}
}

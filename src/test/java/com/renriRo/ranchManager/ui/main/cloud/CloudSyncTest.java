/*
 * Tests Receive Changes from Cloud end to end against a cloud service that the test starts itself.
 * start() points the program at the service's URL through a system property, installs into a
 * temporary directory and stores a sync licence. It then launches the application and seeds the
 * master project with an owner and a sync stamp for DEVICE. All tests share this one running
 * program and project, so the tests that change the trial flag or the open project put them back
 * before they end. post() uploads data the way a device does, openGuide() clicks the menu entry,
 * and step() runs model work on the event thread.
 */
package com.renriRo.ranchManager.ui.main.cloud;

import static com.renriRo.ranchManager.ui.main.ProgramStart.click;
import static com.renriRo.ranchManager.ui.main.ProgramStart.date;
import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;
import static com.renriRo.ranchManager.ui.main.ProgramStart.findOrNull;
import static com.renriRo.ranchManager.ui.main.ProgramStart.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renriRo.ranchManager.cloudStandIn.CloudStandIn;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerConfigurationInfo;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerFileSystem;
import com.renriRo.ranchManager.data.journal.EventEntity;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.data.synchronization.PostFileSegmentThread;
import com.renriRo.ranchManager.data.synchronization.RMSynchManager;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.install.ProductInstaller;
import com.renriRo.ranchManager.ui.guides.GuideBook;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs Receive Changes from Cloud from the program's start against the cloud stand-in, on a
 * configuration with a sync licence number and a master project shared with the device "iPad-2".
 */
class CloudSyncTest
{
	/**
	 * Written into the configuration before the program starts; the cloud also files posted
	 * changes under it, which is the first key holds() checks.
	 */
	static final String LICENSE = "SL-1001";
	/**
	 * The device that the master project records with a sync stamp of 0, and whose posted changes
	 * the master loads.
	 */
	static final String DEVICE = "iPad-2";
	static CloudStandIn cloud;
	static Path dir;
	/**
	 * Id of the owner created in start(), reloaded by the merge test to compare its phone before
	 * and after the merge.
	 */
	static String ownerId;

	@BeforeAll
	static void start() throws Exception
	{
		// Started before anything else, because its URL is needed for the property that is set
		// next.
		cloud = new CloudStandIn(0);
		// Set before the installer and main run, so the program's cloud requests go to this
		// service.
		System.setProperty("ranchManager.cloudUrl", cloud.getUrl());
		dir = Files.createTempDirectory("ranch");
		// Set before installing, so the installer and the configuration loaded just below both use
		// the temporary directory.
		RanchManagerApplication.WORKING_DIR = dir.toString();
		ProductInstaller.main(new String[0]);
		// The licence is stored on disk before main runs; with an empty licence number the action
		// is disabled, as the first test shows.
		RanchManagerConfigurationInfo configuration = RanchManagerFileSystem.loadConfigurationInfo(dir.toString());
		configuration.setSynchLicenseNo(LICENSE);
		RanchManagerFileSystem.storeConfigurationInfo(configuration);
		RanchManagerApplication.main(new String[0]);
		// The seed data is made on the event thread and saved, so the master project on disk
		// already holds the owner, has change tracking on, and knows DEVICE with stamp 0.
		step(() -> {
			Owner owner = new Owner();
			owner.setName("Hill Ranch");
			owner.setUniqueId(owners().getNextSequenceNumber());
			owners().addEntity(owner);
			ownerId = owner.getUniqueId();
			details().setTrackingChanges(true);
			details().setDeviceSyncStamp(DEVICE, 0);
			save();
		});
	}

	@AfterAll
	static void stop()
	{
		cloud.stop();
	}

	@Test
	void aTrialOrUnlicensedConfigurationIsRefusedWithItsMessage() throws Exception
	{
		RanchManagerConfigurationInfo configuration = RanchManagerApplication.getConfigurationInfo();
		// The running program has a licence number, so its menu entry starts enabled.
		assertTrue(menuItem().isEnabled());
		configuration.setSynchLicenseNo("");
		// Each new action reads the configuration as it is now, so clearing the licence number is
		// enough to disable it.
		assertFalse(new ReceiveChangesFromCloudAction().isEnabled());
		configuration.setSynchLicenseNo(LICENSE);
		configuration.getRegistrationInfo().setTrial(true);
		// The finally block clears the trial flag even if an assertion fails, because later tests
		// use the same configuration.
		try
		{
			assertFalse(new ReceiveChangesFromCloudAction().isEnabled());
			// A trial configuration stops at the trial guide when the program starts, so the running
			// one is made a trial: the menu entry, made enabled before, opens a guide that refuses.
			GuideBook guide = openGuide();
			// The refusal appears only after Next, as a label in the guide.
			click(guide, com.renriRo.ranchManager.ui.guides.UIConstants.loadString("S_NEXT_LABEL"));
			assertMessage(guide, UIConstants.loadString("E_CLOUD_NOT_AVAILABE_FOR_TRIAL"));
			click(guide, com.renriRo.ranchManager.ui.guides.UIConstants.loadString("S_CANCEL_LABEL"));
			// An empty step on the event thread returns only after the events queued before it, so
			// the cancelled guide has closed before the flag is reset.
			edt(() -> {});
		}
		finally
		{
			configuration.getRegistrationInfo().setTrial(false);
		}
	}

	@Test
	void aDeviceLicenceTheCloudRefusesIsNotLoaded() throws Exception
	{
		// Something must be posted under DEVICE for the master's guide to try to load it.
		post(DEVICE, "changes of the device");
		GuideBook guide = openGuide();
		// The open project is the master, so the menu opens the guide that receives from devices.
		assertTrue(guide instanceof ReceiveChangesFromDeviceGuideBook);
		click(guide, com.renriRo.ranchManager.ui.guides.UIConstants.loadString("S_NEXT_LABEL"));
		// The cloud refuses the device's licence, and the message starts with the device id, as in
		// "iPad-2: " followed by the text.
		assertMessage(guide, DEVICE + ": " + UIConstants.loadString("E_LICENSE_EXPIRED"));
		click(guide, com.renriRo.ranchManager.ui.guides.UIConstants.loadString("S_CANCEL_LABEL"));
		edt(() -> {});
		// A refused load leaves the posted changes on the cloud.
		assertTrue(cloud.holds(LICENSE, "TRANSMIT_CHANGES_TO_MASTER", DEVICE));

		// A device copy asks the cloud for its own licence before it receives the master's changes.
		String master = RanchManagerApplication.getProjectFileName();
		String copy = dir.resolve("data/DeviceCopy.rhp").toString();
		String deviceId = RanchManagerApplication.getConfigurationInfo().getDeviceId();
		// Backs up the master as a copy, opens it, marks it as a non-master copy that belongs to
		// this configuration's device id, saves it and reopens it, so the model reads these flags
		// from the file.
		edt(() -> {
			RanchManagerFileSystem.getInstance().backupProject(copy);
			RanchManagerApplication.openProject(copy);
			details().setMaseterCopy(false);
			details().setChildDeviceId(deviceId);
			save();
			RanchManagerApplication.openProject(copy);
		});
		guide = openGuide();
		// On a non-master copy the same menu entry opens the guide that receives from the master.
		assertTrue(guide instanceof ReceiveChangesFromMasterGuideBook);
		// This guide reports without a Next click, writing its result into a text area; the empty
		// step lets that finish before the text is read.
		edt(() -> {});
		JTextArea result = (JTextArea)find(guide, JTextArea.class::isInstance);
		assertEquals(deviceId + ": " + UIConstants.loadString("E_LICENSE_EXPIRED"), result.getText());
		click(guide, com.renriRo.ranchManager.ui.guides.UIConstants.loadString("S_CANCEL_LABEL"));
		edt(() -> {});
		// Reopens the master so that later tests work on it again.
		edt(() -> RanchManagerApplication.openProject(master));
		assertTrue(RanchManagerDataModel.getInstance().getIsMaster());
	}

	@Test
	void aDevicesOwnerEditAndNewNoteAreMergedIntoTheMasterAndShown() throws Exception
	{
		// The program works as the device: it edits the owner, adds a note and posts its changes.
		EventEntity note = new EventEntity();
		File changes = dir.resolve("data/changes.xml").toFile();
		step(() -> {
			// In device mode, new ids carry the device prefix checked below, for example "iPad-2 -
			// " followed by the sequence number.
			RanchManagerDataModel.getInstance().setIsMaster(false);
			RanchManagerDataModel.getInstance().setDeviceId(DEVICE);
			// The edit is made on a clone, which is then handed to updateEntity.
			Owner owner = (Owner)owners().loadEntity(ownerId).cloneEntity();
			owner.setPhone("555-0142");
			owners().updateEntity(owner);
			JournalEntry entry = new JournalEntry();
			entry.setSubject("Calves tagged");
			entry.setDate(date(2024, 5, 2));
			note.setEventEntry(entry);
			note.setUniqueId(journal().getNextSequenceNumber());
			journal().addEntity(note);
			RMXMLFile file = new RMXMLFile();
			file.initializeForWriting(changes.getPath());
			// Writes every change made since the project's sync index into the XML file that is
			// posted next.
			assertTrue(RanchManagerDataModel.getInstance().writeChangesXML(file, details().getSynchIndex(), ""));
			file.close();
		});
		assertTrue(note.getUniqueId().startsWith(DEVICE + " - "));
		post(DEVICE, Files.readString(changes.toPath(), StandardCharsets.ISO_8859_1));

		// The master, as saved, merges them, is saved and reloaded.
		RMSynchManager synchManager = new RMSynchManager();
		step(() -> {
			// Reloading the saved master drops the unsaved device edits; the empty phone proves
			// the merge starts from the master's own data.
			synchManager.reloadProject();
			assertEquals("", ((Owner)owners().loadEntity(ownerId)).getPhone());
			// Fetches DEVICE's posted changes from the cloud and merges them into the open
			// project.
			assertTrue(synchManager.loadChangesFromDevice(DEVICE));
			save();
			// Saving and then reloading proves the merged owner and note were written to the
			// project file.
			synchManager.reloadProject();
		});
		assertEquals("555-0142", ((Owner)owners().loadEntity(ownerId)).getPhone());
		assertEquals("Calves tagged", journal().loadEntity(note.getUniqueId()).getDisplayName());
		StringBuilder trees = new StringBuilder();
		// Selects the journal tab and runs the sub-view action whose name is the journal's short
		// tip, then gathers the text of every tree in that tab.
		edt(() -> {
			JTabbedPane tabs = (JTabbedPane)find(RanchManagerApplication.getApplicationFrame(), JTabbedPane.class::isInstance);
			tabs.setSelectedIndex(tabs.indexOfTab(com.renriRo.ranchManager.ui.journal.UIConstants.loadString("S_JOURNAL_TITLE")));
			for (Object view : journal().getEntityTypeManager().getPresentationDetails().getSubNavActions())
				if (com.renriRo.ranchManager.ui.journal.UIConstants.loadString("S_JOURNAL_SHORT_TIP").equals(((Action)view).getValue(Action.NAME)))
					((Action)view).actionPerformed(null);
			trees(tabs.getSelectedComponent(), trees);
		});
		// The semicolons on both sides make the check match a whole node text, not part of a
		// longer one.
		assertTrue(trees.indexOf(";Calves tagged;") >= 0, trees.toString());
	}

	@Test
	void deletingTheProjectFromTheCloudRemovesThePostedFile() throws Exception
	{
		// Uses a device other than DEVICE so that its post does not touch the other tests' data.
		post("iPhone-3", "changes of the device");
		assertTrue(cloud.holds(LICENSE, "TRANSMIT_CHANGES_TO_MASTER", "iPhone-3"));
		new RMSynchManager().deleteProjectFromCloud("TRANSMIT_CHANGES_TO_MASTER", "iPhone-3");
		assertFalse(cloud.holds(LICENSE, "TRANSMIT_CHANGES_TO_MASTER", "iPhone-3"));
	}

	/** Posts the data as the device's changes for the master, as a device does. */
	static void post(String deviceId, String data)
	{
		// Sends all of the data as one segment to the cloud's PostFileSegment address, under the
		// given device id.
		PostFileSegmentThread segment = new PostFileSegmentThread(LICENSE, "RanchManager.rhp", 0, 0, 0,
			"TRANSMIT_CHANGES_TO_MASTER", deviceId, new StringBuffer(data), cloud.getUrl() + "/PostFileSegment");
		// Both manager tables are empty, because this segment runs alone.
		segment.setThreadManagers(new Hashtable<String, PostFileSegmentThread>(), new Hashtable<String, PostFileSegmentThread>());
		// run() is called directly rather than start(), so the post has finished on this thread
		// when the call returns.
		segment.run();
		assertTrue(segment.wasSuccessful(), segment.getError());
	}

	/** Chooses File, Receive Changes from Cloud and returns the guide it opens. */
	static GuideBook openGuide() throws Exception
	{
		JMenuItem item = menuItem();
		// The click is queued rather than run and waited for, so a guide that blocks the click
		// does not block the test; waitForWindow then returns the guide once it shows.
		SwingUtilities.invokeLater(item::doClick);
		return waitForWindow(GuideBook.class);
	}

	static JMenuItem menuItem()
	{
		String label = UIConstants.loadString("S_RECEIVE_CHANGES_FROM_CLOUD_ACTION");
		// Looks through the first menu of the menu bar for an item whose text equals the action's
		// label.
		return (JMenuItem)find(RanchManagerApplication.getApplicationFrame().getJMenuBar().getMenu(0).getPopupMenu(),
			c -> c instanceof JMenuItem && label.equals(((JMenuItem)c).getText()));
	}

	static void assertMessage(GuideBook guide, String message)
	{
		// Passes only if some label in the guide has exactly this text.
		assertTrue(findOrNull(guide, c -> c instanceof JLabel && message.equals(((JLabel)c).getText())) != null, "no message " + message);
	}

	/** The nodes of the trees in the component, each as its display text. */
	static void trees(Component component, StringBuilder text)
	{
		// Walks the component tree depth first, and for each JTree it meets, appends that tree's
		// nodes instead of its child components.
		if (component instanceof JTree)
			tree((IconTreeNode)((JTree)component).getModel().getRoot(), text);
		else if (component instanceof Container)
			for (Component child : ((Container)component).getComponents())
				trees(child, text);
	}

	static void tree(IconTreeNode node, StringBuilder text)
	{
		// Appends nodes in pre-order, each followed by ';'; for a root "R" with one child "C" the
		// text is "R;C;".
		text.append(node.getDisplayString()).append(';');
		for (IconTreeNode child : node.getChildren())
			tree(child, text);
	}

	interface Step { void run() throws Exception; }

	/** Runs the step on the event thread, as the program's own actions run. */
	static void step(Step step) throws Exception
	{
		edt(() -> {
			// Checked exceptions are wrapped, because the block given to edt cannot throw them;
			// the failure still reaches the test.
			try { step.run(); } catch (Exception exc) { throw new RuntimeException(exc); }
		});
	}

	static void save()
	{
		// Writes the open project back to its own file name.
		RanchManagerFileSystem.getInstance().saveProject(RanchManagerApplication.getProjectFileName());
	}

	static RanchManagerPresentationDetails details()
	{
		return (RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails();
	}

	static DataCategory owners()
	{
		// Looks the category up again each time, because reopening a project replaces the model's
		// categories.
		return RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
	}

	static DataCategory journal()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("JournalCategory");
	}
}

/*
 * Checks for updates through the Help menu against an UpdateServer serving a folder of pages on
 * port 80. Each test starts its own server and the @AfterEach stops it, so the tests never share a
 * server. open clicks the menu item on the event thread, waits for the modal guide and moves on to
 * its summary page, which the tests read. The server's registration list shows whether the check
 * posted one.
 */
package com.renriRo.ranchManager.ui.guides;

import static com.renriRo.ranchManager.ui.main.ProgramStart.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.updateServer.UpdateServer;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Checks for updates from the Help menu against the update server stand-in, reached through the
 * hosts file that the test run names.
 */
class UpdatesGuideTest
{
	/**
	 * Set by each test before the guide opens and stopped after it.
	 */
	static UpdateServer server;

	@BeforeAll
	static void start() throws Exception
	{
		ProgramStart.start();
	}

	@AfterEach
	void stopServer()
	{
		server.stop();
	}

	@Test
	void theRegistrationIsPostedAndTheLatestBuildNeedsNoUpdate() throws Exception
	{
		// The unchanged stub pages are served here, so the expected result is that no update is
		// available.
		server = new UpdateServer(Paths.get("stubs/updates"), 80);
		UpdatesGuideBook guide = open();
		assertEquals(UIConstants.loadString("S_UPDATE_NO_UPDATE_AVAILABELE"), summary(guide).m_description.getText());
		// Exactly one registration is posted, and it carries the installed build id.
		assertEquals(1, server.getRegistrations().size());
		assertTrue(server.getRegistrations().get(0).contains("BUILD_ID=20170805-A"));
		ProgramStart.click(guide, UIConstants.loadString(UIConstants.S_CANCEL_LABEL));
	}

	@Test
	void aNewerBuildOfAConfiguredModuleShowsItsPageAndATrialPostsNoRegistration() throws Exception
	{
		// The stub pages are copied to a fresh temporary folder so they can be edited without
		// changing the shared stubs.
		Path folder = Files.createTempDirectory("updates");
		for (Path file : Files.newDirectoryStream(Paths.get("stubs/updates")))
		{
			Files.copy(file, folder.resolve(file.getFileName()));
		}
		// Both the EQUINE and LIVESTOCK build ids are raised, with an Equine page describing the
		// newer build.
		Files.writeString(folder.resolve("BuildIDs.htm"), Files.readString(folder.resolve("BuildIDs.htm")).replace("EQUINE &gt; 20170805-A", "EQUINE &gt; 20190101-B")
			.replace("LIVESTOCK &gt; 20170805-A", "LIVESTOCK &gt; 20190101-B"));
		Files.writeString(folder.resolve("Equine.htm"), "<html><body><p>Build 20190101-B: faster foaling reports.</p></body></html>");
		server = new UpdateServer(folder, 80);
		// With the trial flag set, the check is expected to post no registration.
		RanchManagerApplication.getConfigurationInfo().getRegistrationInfo().setTrial(true);
		UpdatesGuideBook guide = open();
		// With several animal modules configured, the livestock build id decides; each module has its tab.
		JTabbedPane tabs = (JTabbedPane)find(summary(guide), JTabbedPane.class::isInstance);
		int equine = tabs.indexOfTab(UIConstants.loadString("S_UPDATES_EQUINE_LABEL"));
		String page = ((JEditorPane)find((java.awt.Container)tabs.getComponentAt(equine), JEditorPane.class::isInstance)).getText();
		assertTrue(page.contains("faster foaling reports"));
		assertEquals(0, server.getRegistrations().size());
		ProgramStart.click(guide, UIConstants.loadString(UIConstants.S_CANCEL_LABEL));
	}

	/** Chooses Check for Updates in the Help menu and goes on to the summary page. */
	static UpdatesGuideBook open() throws Exception
	{
		// The third menu, at index 2, is taken as Help.
		JMenu help = RanchManagerApplication.getApplicationFrame().getJMenuBar().getMenu(2);
		for (Component item : help.getMenuComponents())
		{
			if (item instanceof JMenuItem && ((JMenuItem)item).getText().equals(UIConstants.loadString("S_CHECK_FOR_UPDATES_LABEL")))
				SwingUtilities.invokeLater(((JMenuItem)item)::doClick);
		}
		UpdatesGuideBook guide = ProgramStart.waitForWindow(UpdatesGuideBook.class);
		// Clicking Next moves the guide to the summary page that summary() then finds.
		ProgramStart.click(guide, UIConstants.loadString(UIConstants.S_NEXT_LABEL));
		return guide;
	}

	static UpdatesSummaryGuidePage summary(UpdatesGuideBook guide)
	{
		return (UpdatesSummaryGuidePage)find(guide, UpdatesSummaryGuidePage.class::isInstance);
	}
}

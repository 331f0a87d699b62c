/*
 * Builds and runs the main window around the data model singleton and the file system, which hold
 * the loaded project. showProject fills the tab pane with empty placeholder panels, and
 * categorySelected, run on every tab change, puts the selected category's real component in place.
 * It also rebuilds the Options menu, status bar, help key and tool bar from that category's
 * presentation details. The m_showingProject flag makes categorySelected ignore the change events
 * fired while tabs are rebuilt. File actions check for unsaved edits before they replace or close
 * the project, and closing the window goes through shutdown.
 */
package com.renriRo.ranchManager.ui.main;

import com.renriRo.ranchManager.data.fileSystem.RanchManagerCategory;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerFileSystem;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.ui.guides.GuideBook;
import com.renriRo.ranchManager.ui.guides.UpdatesFinalGuidePage;
import com.renriRo.ranchManager.ui.guides.UpdatesGuideBook;
import com.renriRo.ranchManager.ui.guides.UpdatesOverviewGuidePage;
import com.renriRo.ranchManager.ui.guides.UpdatesSummaryGuidePage;
import com.renriRo.ranchManager.ui.main.cloud.ReceiveChangesFromCloudAction;
import com.renriRo.ranchManager.ui.main.howDoI.HowDoIPanel;
import com.renriRo.ranchManager.ui.rfid.RFIDConfigurationAction;
import com.renriRo.ranchManager.ui.widgets.DirectorySelector;
import com.renriRo.ranchManager.ui.widgets.FileSelector;
import com.renriRo.ranchManager.ui.widgets.ProgressIndicatorPanel;
import com.renriRo.ranchManager.ui.widgets.YearSelector;
import com.renriRo.ranchManager.ui.widgets.event.YearSelectionListener;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

/**
 * The main window: one tab per registered category showing its panel, the tool bar (Save, Undo,
 * Redo, then the selected panel's own), the status bar beside the progress indicator, the File,
 * Options and Help menus, the year selector and the "How do I" side panel.
 */
public class RanchManagerFrame extends JFrame
{
	/**
	 * Builds only the frame, menus and layout; no tabs exist until
	 * RanchManagerApplication.openProject loads a project and calls showProject.
	 */
	public RanchManagerFrame()
	{
		// Closing the window only runs shutdown, which returns without exiting when the user
		// cancels a save question, so the window then stays open.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) { shutdown(); }
		});
		// A missing or broken help set is only logged; m_helpBroker stays null, and
		// categorySelected checks for that before setting the help key.
		try
		{
			HelpSet helpSet = new HelpSet(null, HelpSet.findHelpSet(RanchManagerApplication.class.getClassLoader(), "RanchManager.hs"));
			m_helpBroker = helpSet.createHelpBroker();
		}
		catch (Throwable exc)
		{
			LogService.error(this, exc, "Failed to load the help set.");
		}
		// removeAll and addTab in showProject also fire this listener, which is why
		// categorySelected checks m_showingProject first.
		m_categoryTabs.addChangeListener(event -> categorySelected());
		m_howDoIPanel = new HowDoIPanel();
		// The south strip puts the progress indicator on the left and lets the selected category's
		// status bar fill the rest.
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(m_progressIndicator, BorderLayout.WEST);
		southPanel.add(m_statusBarHolder, BorderLayout.CENTER);
		m_toolBar.setFloatable(false);
		getContentPane().add(m_toolBar, BorderLayout.NORTH);
		getContentPane().add(m_categoryTabs, BorderLayout.CENTER);
		getContentPane().add(m_howDoIPanel, BorderLayout.EAST);
		getContentPane().add(southPanel, BorderLayout.SOUTH);

		// MenuAction entries show any exception in the error dialog. Save is the same action
		// object as the tool bar's Save button, so both share its enabled state.
		JMenu fileMenu = new JMenu(UIMainConstants.loadString("S_FILE_MENU"));
		fileMenu.add(new MenuAction("S_OPEN_PROJECT") { void perform() { openProject(); } });
		fileMenu.add(m_saveAction);
		fileMenu.add(new MenuAction("S_BACKUP_PROJECT") { void perform() { backupProject(); } });
		fileMenu.add(new MenuAction("S_RESTORE_BACKUP") { void perform() { restoreBackup(); } });
		fileMenu.add(new MenuAction("S_ARCHIVE_PROJECTS") { void perform() { archive(false); } });
		fileMenu.add(new MenuAction("S_ARCHIVE_PROJECTS_DATED") { void perform() { archive(true); } });
		fileMenu.add(new ReceiveChangesFromCloudAction());
		fileMenu.addSeparator();
		fileMenu.add(new MenuAction("S_EXIT") { void perform() { shutdown(); } });
		JMenu helpMenu = new JMenu(UIMainConstants.loadString("S_HELP_MENU"));
		helpMenu.add(new MenuAction("S_HOW_DO_I") { void perform() { showHowDoIPanel(); } });
		helpMenu.add(new MenuAction("S_HELP_CONTENTS") { void perform() { m_helpBroker.setDisplayed(true); } });
		// A plain AbstractAction rather than a MenuAction, so an exception here gets no error
		// dialog from MenuAction. Its label comes from the guides package's strings.
		helpMenu.add(new AbstractAction(com.renriRo.ranchManager.ui.guides.UIConstants.loadString("S_CHECK_FOR_UPDATES_LABEL"))
		{
			public void actionPerformed(ActionEvent event)
			{
				GuideBook book = new UpdatesGuideBook(RanchManagerFrame.this);
				book.addPage(new UpdatesOverviewGuidePage(book));
				book.addPage(new UpdatesSummaryGuidePage(book));
				book.addPage(new UpdatesFinalGuidePage(book));
				book.show();
			}
		});
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		// Left empty here; categorySelected fills it for each selected category.
		menuBar.add(m_optionsMenu);
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);
	}

	/**
	 * Shows the loaded project: a tab for each configured category, in the configuration's order.
	 * A category's panel is made the first time its tab is selected.
	 */
	public void showProject()
	{
		m_showingProject = true;
		// Panels already made are told to cleanUI before being dropped; placeholder JPanels are
		// skipped.
		for (int idx = 0; idx < m_categoryTabs.getTabCount(); idx++)
		{
			if (m_categoryTabs.getComponentAt(idx) instanceof CategoryPanel)
			{
				((CategoryPanel)m_categoryTabs.getComponentAt(idx)).cleanUI();
			}
		}
		m_categoryTabs.removeAll();
		// m_categoryIds runs parallel to the tabs: index i of both names the same category, which
		// getSelectedDetails relies on.
		m_categoryIds.removeAllElements();
		Vector categories = RanchManagerApplication.getConfigurationInfo().getRegistrationCategories();
		for (int idx = 0; idx < categories.size(); idx++)
		{
			String categoryId = ((RanchManagerCategory)categories.elementAt(idx)).getCategoryId();
			DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId);
			PresentationDetails details = category.getEntityTypeManager().getPresentationDetails();
			m_categoryIds.addElement(categoryId);
			// An empty JPanel stands in until the tab is first selected, so categories never
			// opened are never built.
			m_categoryTabs.addTab(details.getTitle(), details.getIcon(), new JPanel());
		}
		setTitle(UIMainConstants.loadString("S_APPLICATION_TITLE") + " - " + new File(RanchManagerApplication.getProjectFileName()).getName());
		// The window size is stored in the project's presentation details, so each project reopens
		// at its own size.
		setSize(getPresentationDetails().getWindowWidth(), getPresentationDetails().getWindowHeight());
		m_showingProject = false;
		// JTabbedPane selects the first tab added, so this call, made after the flag is cleared,
		// builds the first category's panel. With no categories the index is -1.
		categorySelected();
	}

	protected void categorySelected()
	{
		int index = m_categoryTabs.getSelectedIndex();
		if (m_showingProject)
		{
			return;
		}
		// No tabs, for example with no categories configured: the tool bar gets only Save, Undo,
		// Redo and the year selector, and the menus are left as they were.
		if (index < 0)
		{
			resetToolBar();
			return;
		}
		PresentationDetails details = getSelectedDetails();
		// Only a placeholder is swapped out; once a CategoryPanel is in the tab, later selections
		// keep it and its state.
		if (!(m_categoryTabs.getComponentAt(index) instanceof CategoryPanel))
		{
			m_categoryTabs.setComponentAt(index, details.getComponent());
		}
		// Each category brings its own option actions, and RFID configuration is always added
		// last.
		m_optionsMenu.removeAll();
		Vector options = details.getOptionActions();
		for (int idx = 0; options != null && idx < options.size(); idx++)
		{
			m_optionsMenu.add((Action)options.elementAt(idx));
		}
		m_optionsMenu.add(m_rfidConfigurationAction);
		// Emptied first, so a category without a status bar shows none instead of the previous
		// category's.
		m_statusBarHolder.removeAll();
		if (details.getStatusBar() != null)
		{
			m_statusBarHolder.add(details.getStatusBar(), BorderLayout.CENTER);
		}
		m_statusBarHolder.revalidate();
		m_statusBarHolder.repaint();
		if (m_helpBroker != null && details.getHelpID() != null)
		{
			// Points the root pane's help key at the selected category's help topic.
			m_helpBroker.enableHelpKey(getRootPane(), details.getHelpID(), null);
		}
		// Runs after the component is in place, so resetToolBar's CategoryPanel check passes and
		// the panel's tool bar items appear.
		resetToolBar();
	}

	protected PresentationDetails getSelectedDetails()
	{
		// Needs a selected tab; callers check for index -1 first.
		String categoryId = (String)m_categoryIds.elementAt(m_categoryTabs.getSelectedIndex());
		return RanchManagerDataModel.getInstance().retrieveDataCategory(categoryId).getEntityTypeManager().getPresentationDetails();
	}

	/** Rebuilds the tool bar: Save, Undo and Redo, then the selected panel's own items. */
	public void resetToolBar()
	{
		m_toolBar.removeAll();
		// New buttons on each rebuild, but the actions are shared, so enabling Save, Undo or Redo
		// still shows on the buttons.
		m_toolBar.add(new JButton(m_saveAction));
		m_toolBar.add(new JButton(m_undoAction));
		m_toolBar.add(new JButton(m_redoAction));
		m_toolBar.addSeparator();
		// A panel may ask for this while it is being made; its tool bar is added once it is shown.
		int index = m_categoryTabs.getSelectedIndex();
		// For example, with tab 2 still showing its placeholder, items is null and the bar holds
		// Save, Undo, Redo, the separator, the glue and the year selector.
		Vector items = index < 0 || !(m_categoryTabs.getComponentAt(index) instanceof CategoryPanel) ? null : getSelectedDetails().getToolBar();
		for (int idx = 0; items != null && idx < items.size(); idx++)
		{
			m_toolBar.add((Component)items.elementAt(idx));
		}
		// The glue pushes the year selector to the far end of the bar.
		m_toolBar.add(javax.swing.Box.createHorizontalGlue());
		m_toolBar.add(m_yearSelector);
		m_toolBar.revalidate();
		m_toolBar.repaint();
		validate();
	}

	protected void openProject()
	{
		Vector filter = new Vector();
		filter.addElement("rhp");
		FileSelector selector = new FileSelector(RanchManagerApplication.WORKING_DIR + "/data", filter);
		// The file dialog comes first, so cancelling it asks nothing. Pending panel edits come
		// next, then unsaved model changes. A cancel at any step stops the chain and the current
		// project stays loaded.
		if (ask(selector, "S_OPEN_PROJECT") && modelSaveOrCancel() && saveChangesOrCancel())
		{
			RanchManagerApplication.openProject(selector.getFilePath());
		}
	}

	protected void backupProject()
	{
		DirectorySelector selector = new DirectorySelector(RanchManagerApplication.WORKING_DIR);
		// Passes forceSave true, while open and shutdown pass false.
		if (ask(selector, "S_BACKUP_PROJECT") && saveOrCancel(true))
		{
			// The backup keeps the project's file name in the chosen directory: for
			// data/RanchManager.rhp and directory D:/backup the target is
			// D:/backup/RanchManager.rhp.
			String target = selector.getDirectoryPath() + File.separator + new File(RanchManagerApplication.getProjectFileName()).getName();
			RanchManagerFileSystem.getInstance().backupProject(target);
			RanchManagerMessageDialog.displayMessage(UIMainConstants.loadString("S_BACKUP_DONE", target));
		}
	}

	protected void restoreBackup()
	{
		// Loads the backup of the current project file, asking nothing first, and rebuilds every
		// tab from the reloaded model.
		RanchManagerFileSystem.getInstance().loadProjectBackup(RanchManagerApplication.getProjectFileName());
		showProject();
	}

	protected void archive(boolean withDateStamp)
	{
		boolean archived = withDateStamp ? RanchManagerFileSystem.getInstance().archiveProjectFilesWithDateStamp()
			: RanchManagerFileSystem.getInstance().archiveProjectFiles();
		// Both archive variants report only success or failure.
		RanchManagerMessageDialog.displayMessage(UIMainConstants.loadString(archived ? "S_ARCHIVE_DONE" : "S_ARCHIVE_FAILED"));
	}

	protected boolean ask(JComponent content, String titleKey)
	{
		// A fixed 350 by 400 size for the file and directory selectors.
		content.setPreferredSize(new java.awt.Dimension(350, 400));
		return JOptionPane.showConfirmDialog(this, content, UIMainConstants.loadString(titleKey),
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
	}

	/** Asks to save unsaved changes; false when the user cancelled. */
	protected boolean saveChangesOrCancel()
	{
		if (!RanchManagerDataModel.getInstance().isSaveRequired())
		{
			return true;
		}
		int answer = RanchManagerQuestionDialog.displayMessage(UIMainConstants.loadString("S_SAVE_CHANGES_QUESTION"));
		if (answer == JOptionPane.YES_OPTION)
		{
			// Saves through the same action as the Save button, with a null event.
			m_saveAction.actionPerformed(null);
		}
		// No continues without saving. Cancel, or closing the question, which
		// RanchManagerQuestionDialog turns into Cancel, returns false.
		return answer != JOptionPane.CANCEL_OPTION;
	}

	/** Saves or drops the edits pending in every category's panel; false when cancelled. */
	public boolean saveOrCancel(boolean forceSave)
	{
		return RanchManagerDataModel.getInstance().saveOrCancel(forceSave);
	}

	public boolean modelSaveOrCancel()
	{
		return saveOrCancel(false);
	}

	/** Leaves the program once pending edits and changes are saved or dropped. */
	public void shutdown()
	{
		try
		{
			// A cancel in either question returns here and the program keeps running.
			if (!modelSaveOrCancel() || !saveChangesOrCancel())
			{
				return;
			}
			RanchManagerFileSystem.storeConfigurationInfo(RanchManagerApplication.getConfigurationInfo());
			RanchManagerFileSystem.getInstance().closeProject();
		}
		catch (Throwable exc)
		{
			// Failures while storing the configuration or closing the project are only logged; the
			// exit below still happens.
			LogService.error(this, exc, "Error during shutdown.");
		}
		System.exit(0);
	}

	public RanchManagerPresentationDetails getPresentationDetails()
	{
		return (RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails();
	}

	public ProgressIndicatorPanel getProgressIndicator()
	{
		return m_progressIndicator;
	}

	public void enableWaitCursor()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void disableWaitCursor()
	{
		setCursor(Cursor.getDefaultCursor());
	}

	public void enablePointCursor()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public void disablePointCursor()
	{
		setCursor(Cursor.getDefaultCursor());
	}

	public int getCurrentYear()
	{
		return m_yearSelector.getYear();
	}

	public void addYearSelectionListener(YearSelectionListener listener)
	{
		m_yearSelector.addYearSelectionListener(listener);
	}

	public void removeYearSelectionListener(YearSelectionListener listener)
	{
		m_yearSelector.removeYearSelectionListener(listener);
	}

	public HelpBroker getHelpBroker()
	{
		return m_helpBroker;
	}

	/** The printer's default page, portrait for reports. */
	public PageFormat getPageFormat()
	{
		return PrinterJob.getPrinterJob().defaultPage();
	}

	/** Landscape, for wide tables. */
	public PageFormat getTablePageFormat()
	{
		// PrinterJob.defaultPage returns a new PageFormat on each call, so setting landscape here
		// leaves getPageFormat's callers in portrait.
		PageFormat format = getPageFormat();
		format.setOrientation(PageFormat.LANDSCAPE);
		return format;
	}

	public boolean useHighResPrinting()
	{
		return getPresentationDetails().getHighResPrinting();
	}

	public boolean useLargeFonts()
	{
		return getPresentationDetails().getUseLargePrintFonts();
	}

	public void hideHowDoIPanel()
	{
		m_howDoIPanel.setVisible(false);
		validate();
	}

	public void showHowDoIPanel()
	{
		m_howDoIPanel.setVisible(true);
		validate();
	}

	public static Font getTextAreaFont()
	{
		// A new font on each call, so callers may derive from it freely.
		return new Font("Dialog", Font.PLAIN, 12);
	}

	/** A menu entry whose label comes from the resources; errors are shown, not thrown. */
	abstract class MenuAction extends AbstractAction
	{
		MenuAction(String labelKey) { super(UIMainConstants.loadString(labelKey)); }

		abstract void perform();

		public void actionPerformed(ActionEvent event)
		{
			try
			{
				perform();
			}
			catch (Throwable exc)
			{
				// Resets the cursor, so an action that set the wait cursor before failing does not
				// leave it on.
				disableWaitCursor();
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}
	}

	/**
	 * Tabs run down the left side of the window.
	 */
	protected JTabbedPane m_categoryTabs = new JTabbedPane(JTabbedPane.LEFT);
	protected Vector m_categoryIds = new Vector();
	/**
	 * True only while showProject rebuilds the tabs.
	 */
	protected boolean m_showingProject = false;
	protected JToolBar m_toolBar = new JToolBar();
	protected JMenu m_optionsMenu = new JMenu(UIMainConstants.loadString("S_OPTIONS_MENU"));
	protected JPanel m_statusBarHolder = new JPanel(new BorderLayout());
	protected ProgressIndicatorPanel m_progressIndicator = new ProgressIndicatorPanel();
	protected YearSelector m_yearSelector = new YearSelector(true, true);
	protected SaveProjectAction m_saveAction = new SaveProjectAction();
	protected UndoAction m_undoAction = new UndoAction();
	protected RedoAction m_redoAction = new RedoAction();
	protected RFIDConfigurationAction m_rfidConfigurationAction = new RFIDConfigurationAction();
	protected HowDoIPanel m_howDoIPanel;
	/**
	 * Stays null when the help set fails to load.
	 */
	protected HelpBroker m_helpBroker = null;
}

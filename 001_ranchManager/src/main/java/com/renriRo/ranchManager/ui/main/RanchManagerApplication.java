package com.renriRo.ranchManager.ui.main;

import com.renriRo.ranchManager.data.fileSystem.RanchManagerConfigurationInfo;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerFileSystem;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerRegistrationInfo;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.ui.guides.GuideBook;
import com.renriRo.ranchManager.ui.guides.RegistrationGuidePage;
import com.renriRo.ranchManager.ui.guides.SecurityCheckGuideBook;
import com.renriRo.ranchManager.ui.guides.SecurityCheckGuidePage;
import com.renriRo.ranchManager.ui.guides.TrialCheckGuideBook;
import com.renriRo.ranchManager.ui.guides.TrialCheckGuidePage;
import com.renriRo.ranchManager.ui.lookAndFeel.RanchManagerLookAndFeel;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Color;
import java.io.File;

import javax.swing.JProgressBar;
import javax.swing.UIManager;

/**
 * Starts the program: look and feel, configuration, the licence guides, the project and the main
 * window. Everything the rest of the program asks of the running application is static here.
 */
public class RanchManagerApplication
{
	/** The directory the program runs in; its data folder holds the configuration and projects. */
	public static String WORKING_DIR = System.getProperty("user.dir");

	/** Label colours of required fields, and of fields of which one of a group is required. */
	public static final Color C_REQUIRED_FIELD = new Color(0, 0, 160);
	public static final Color C_CONDITIONAL_REQUIRED_FIELD = new Color(0, 112, 0);

	/** Name of the project begun when the configuration names none. */
	public static final String NEW_PROJECT_NAME = "RanchManager.rhp";

	public static void main(String[] args)
	{
		try
		{
			// Set before any window is made, so the licence guides and the frame all use this look
			// and feel.
			UIManager.setLookAndFeel(new RanchManagerLookAndFeel());
			m_configurationInfo = RanchManagerFileSystem.loadConfigurationInfo(WORKING_DIR);
			// A cancelled guide ends the program with status 0, as a normal exit, before any
			// window is built.
			if (!passLicenceChecks(m_configurationInfo))
			{
				System.exit(0);
			}
			m_frame = new RanchManagerFrame();
			String project = m_configurationInfo.getPreviouslyLoadedProject();
			// The remembered project is used only while its file still exists. "none" or a missing
			// file falls back to the default project in the data folder, which openProject creates
			// when it is absent.
			if (project == null || project.equals("none") || !new File(project).exists())
			{
				project = WORKING_DIR + "/data/" + NEW_PROJECT_NAME;
			}
			openProject(project);
			m_frame.setVisible(true);
		}
		catch (Throwable exc)
		{
			// Any failure during start-up is logged and shown. The frame may still be null here,
			// so the dialog offers only OK.
			RanchManagerErrorDialog.displayError(LogService.error(RanchManagerApplication.class, exc, "Failed to start."));
			System.exit(1);
		}
	}

	/**
	 * A trial must be activated with a trial code, and a registered copy due a product-disk check
	 * must pass it; the window opens only when the guide completes.
	 */
	static boolean passLicenceChecks(RanchManagerConfigurationInfo configurationInfo)
	{
		RanchManagerRegistrationInfo registrationInfo = configurationInfo.getRegistrationInfo();
		if (registrationInfo.isTrial())
		{
			GuideBook book = new TrialCheckGuideBook(null);
			book.addPage(new TrialCheckGuidePage(book));
			book.show();
			// The trial path returns here, so a trial copy never also runs the disk check.
			return !book.isCancelled();
		}
		if (registrationInfo.getCdVerification())
		{
			GuideBook book = new SecurityCheckGuideBook(null);
			RegistrationGuidePage registrationPage = new RegistrationGuidePage(book, registrationInfo.getRegistrationCode());
			book.addPage(registrationPage);
			book.addPage(new SecurityCheckGuidePage(book, registrationInfo.getRegistrationCode()));
			book.show();
			if (book.isCancelled())
			{
				return false;
			}
			// The names are read only after the guide completed. The configuration is stored at
			// once, so the names and the new stamp are kept even if a later start-up step fails.
			registrationInfo.setOwnerName(registrationPage.getName());
			registrationInfo.setBusinessName(registrationPage.getBusinessName());
			registrationInfo.setLastVerificationStamp(System.currentTimeMillis());
			RanchManagerFileSystem.storeConfigurationInfo(configurationInfo);
		}
		return true;
	}

	/**
	 * Loads the project, or begins it when the file does not exist yet: an empty model is saved
	 * and loaded back, and loading registers the configured categories. The window then shows
	 * the project, and the configuration remembers it.
	 */
	public static void openProject(String fileName)
	{
		File file = new File(fileName);
		if (!file.exists())
		{
			// getAbsoluteFile gives a bare file name a parent folder, so mkdirs has a directory to
			// create.
			file.getAbsoluteFile().getParentFile().mkdirs();
			RanchManagerDataModel dataModel = RanchManagerDataModel.getInstance();
			// The shared model is cleared so the new file holds no data from a project loaded
			// earlier.
			dataModel.reset();
			dataModel.setPresentationDetails(dataModel.createPresentationDetails());
			RanchManagerFileSystem.getInstance().saveProject(fileName);
		}
		RanchManagerFileSystem.getInstance().loadProject(fileName);
		// Set before showProject, which reads the file name for the window title.
		m_projectFileName = fileName;
		m_configurationInfo.setPreviouslyLoadedProject(fileName);
		RanchManagerFileSystem.storeConfigurationInfo(m_configurationInfo);
		m_frame.showProject();
	}

	public static RanchManagerFrame getApplicationFrame()
	{
		return m_frame;
	}

	public static RanchManagerConfigurationInfo getConfigurationInfo()
	{
		return m_configurationInfo;
	}

	/** For the handheld conduit, which loads projects without the window. */
	public static void setConfigurationInfo(RanchManagerConfigurationInfo configurationInfo)
	{
		m_configurationInfo = configurationInfo;
	}

	public static String getProjectFileName()
	{
		return m_projectFileName;
	}

	public static JProgressBar getProgressBar()
	{
		// Callable only once main has built the frame.
		return m_frame.getProgressIndicator().getProgressBar();
	}

	public static void setStatusText(String text)
	{
		m_frame.getProgressIndicator().setText(text);
	}

	public static boolean isWindows()
	{
		// os.name is compared in lower case, so any Windows version matches.
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}

	/**
	 * A project shared through the cloud may be changed only on the master copy, or on the device
	 * the copy was made for.
	 */
	public static boolean isProjectReadOnly()
	{
		RanchManagerPresentationDetails presentationDetails = (RanchManagerPresentationDetails)RanchManagerDataModel.getInstance().getPresentationDetails();
		// Without presentation details the project counts as writable. A master copy returns true
		// before the child device id is read.
		return presentationDetails != null && !presentationDetails.isMaseterCopy()
			&& !presentationDetails.getChildDeviceId().equals(m_configurationInfo.getDeviceId());
	}

	/**
	 * Trial codes are issued by the vendor, and none is held here: no code is accepted.
	 */
	public static boolean validateTrialCode(String trialCode)
	{
		return false;
	}

	/**
	 * Returns the registration code read from the product disk, or null when no product disk is
	 * found; none can be read here.
	 */
	public static String validateDiskAuthenticity()
	{
		return null;
	}

	/** What the disk check looked at, for the log. */
	public static String getValidationInfo()
	{
		return "no product disk found; os=" + System.getProperty("os.name");
	}

	private static RanchManagerConfigurationInfo m_configurationInfo = null;
	private static RanchManagerFrame m_frame = null;
	private static String m_projectFileName = null;
}

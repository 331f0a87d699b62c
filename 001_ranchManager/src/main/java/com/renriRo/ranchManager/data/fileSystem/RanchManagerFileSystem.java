/*
 * Reads and writes the ranch application's binary files: the configuration file, the pocket
 * configuration, the main and second project files, their .rhb backups, and copies in the
 * data/archive folder. The three configuration readers share one pattern: a leading long gives the
 * stored format version, and older versions are read with a class named after that version and
 * then converted step by step up to the current class. Project saving first renames the current
 * file to its .rhb name, so the last good copy can be put back when writing fails. The single
 * instance keeps the current project file open in m_projectFile from loadProject or saveProject
 * until the next load, save or closeProject.
 */
package com.renriRo.ranchManager.data.fileSystem;

import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RMFileStream;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.data.model.RanchManagerSecondDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.utils.LogService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.JProgressBar;

public class RanchManagerFileSystem {

	/**
	 * Private so callers go through getInstance; the static configuration methods need no instance
	 * at all.
	 */
	private RanchManagerFileSystem() {

	}

	/**
	 * Creates the instance on first call; the second null check inside the lock stops a thread
	 * that waited on the lock from creating another one.
	 */
	public static RanchManagerFileSystem getInstance() {
		if (m_instance == null) {
			synchronized (RanchManagerFileSystem.class) {
				if (m_instance == null) {
					m_instance = new RanchManagerFileSystem();
				}
			}

		}
		return m_instance;
	}

	/**
	 * Returns the stored configuration, falling back to restoreConfigurationInfo when no file
	 * exists under either name or when reading fails. Because both paths catch Throwable, the
	 * caller gets an object, not an exception.
	 */
	public static RanchManagerConfigurationInfo loadConfigurationInfo(String installDir) {
		RandomAccessFile configFile = null;
		RanchManagerConfigurationInfo configurationInfo = new RanchManagerConfigurationInfo();
		try {
			// check for old file name
			File configFileHandle = new File(installDir + "/data/RanchManagerConfiguration.dat");
			// A file under the older name is renamed to the current name and then read as usual;
			// the rename result is not checked, so if the file cannot be opened afterwards the
			// catch below falls back to the backup.
			if (!configFileHandle.exists()) {
				File oldFileHandle = new File(installDir + "/data/RanchHandConfiguration.dat");
				if (!oldFileHandle.exists()) {
					return restoreConfigurationInfo(installDir);
				}
				oldFileHandle.renameTo(configFileHandle);
			} else {
				System.out.println("Config file really = " + configFileHandle.getCanonicalPath());
			}

			// The file starts with the long format version written by storeConfigurationInfo,
			// followed by the object's own fields.
			configFile = new RandomAccessFile(configFileHandle, "r");
			configFile.seek(0);
			long currentVersion = configFile.readLong();
			// Worked example: a file at version 3 with current version 5 is read by the class
			// named as the current class plus _v3. The loop then builds _v4 from it and finally
			// the current class from _v4, each convertFromPrevious taking the previous step's
			// object. A version equal to or above the current one is read directly with the
			// current class.
			if (currentVersion < RanchManagerDataModel.getConfigurationInfoVersion()) {
				String oldVersionName = configurationInfo.getClass().getName() + "_v" + currentVersion;
				// Class.forName needs every intermediate version class to exist with a no-argument
				// constructor; a missing class lands in the catch and triggers the backup restore.
				ConfigurationInfo convertedEntity = (ConfigurationInfo) Class.forName(oldVersionName).newInstance();
				convertedEntity.readObject(new RMFileStream(configFile));
				ConfigurationInfo newEntity = null;
				for (long workingVersion = currentVersion; workingVersion < RanchManagerDataModel.getConfigurationInfoVersion(); workingVersion++) {
					String newVersionName = null;
					if (workingVersion + 1 == RanchManagerDataModel.getConfigurationInfoVersion()) {
						newVersionName = configurationInfo.getClass().getName();
					} else {
						newVersionName = configurationInfo.getClass().getName() + "_v" + (workingVersion + 1);
					}
					newEntity = (ConfigurationInfo) Class.forName(newVersionName).newInstance();
					newEntity.convertFromPrevious(convertedEntity);
					convertedEntity = newEntity;
				}
				// newEntity holds the last loop result, which the naming rule above makes an
				// instance of the current class.
				configurationInfo = (RanchManagerConfigurationInfo) newEntity;
			} else {
				configurationInfo.readObject(new RMFileStream(configFile));
			}
			configFile.close();
		} catch (Throwable exc) {
			LogService.error(RanchManagerFileSystem.class, exc, "Error in loadConfigurationInfo.");
			// Closing is best effort; a failure here is ignored so the fallback to the backup
			// still runs.
			try {
				if (configFile != null) {
					configFile.close();
				}
			} catch (Throwable exc2) {
			}
			return restoreConfigurationInfo(installDir);
		}
		return configurationInfo;
	}

	/**
	 * Reads the .rcb backup left by storeConfigurationInfo with the same version migration as
	 * loadConfigurationInfo, and on success writes it back as the main .dat file. On any failure
	 * it logs and returns a new default configuration, or one holding whatever a failed readObject
	 * had already filled in.
	 */
	public static RanchManagerConfigurationInfo restoreConfigurationInfo(String installDir) {
		RandomAccessFile configFile = null;
		RanchManagerConfigurationInfo configurationInfo = new RanchManagerConfigurationInfo();
		try {
			File configFileHandle = new File(installDir + "/data/RanchManagerConfiguration.rcb");
			configFile = new RandomAccessFile(configFileHandle, "r");
			configFile.seek(0);
			long currentVersion = configFile.readLong();
			if (currentVersion < RanchManagerDataModel.getConfigurationInfoVersion()) {
				String oldVersionName = configurationInfo.getClass().getName() + "_v" + currentVersion;
				ConfigurationInfo convertedEntity = (ConfigurationInfo) Class.forName(oldVersionName).newInstance();
				convertedEntity.readObject(new RMFileStream(configFile));
				ConfigurationInfo newEntity = null;
				for (long workingVersion = currentVersion; workingVersion < RanchManagerDataModel.getConfigurationInfoVersion(); workingVersion++) {
					String newVersionName = null;
					if (workingVersion + 1 == RanchManagerDataModel.getConfigurationInfoVersion()) {
						newVersionName = configurationInfo.getClass().getName();
					} else {
						newVersionName = configurationInfo.getClass().getName() + "_v" + (workingVersion + 1);
					}
					newEntity = (ConfigurationInfo) Class.forName(newVersionName).newInstance();
					newEntity.convertFromPrevious(convertedEntity);
					convertedEntity = newEntity;
				}
				configurationInfo = (RanchManagerConfigurationInfo) newEntity;
			} else {
				configurationInfo.readObject(new RMFileStream(configFile));
			}
			configFile.close();
			// Storing writes to the working directory rather than installDir and rotates any
			// existing .dat to .rcb first; the backup is closed just above so that rotation can
			// replace it.
			storeConfigurationInfo(configurationInfo);
		} catch (Throwable exc) {
			LogService.error(RanchManagerFileSystem.class, exc, "Error in restoreConfigurationInfo.");
			try {
				if (configFile != null) {
					configFile.close();
				}
			} catch (Throwable exc2) {
			}
		}
		return configurationInfo;
	}

	/**
	 * Writes the version long and then the object. An existing .dat is first moved to .rcb,
	 * replacing any older .rcb, so one previous copy stays available for restoreConfigurationInfo.
	 * Failures are logged and not reported to the caller.
	 */
	public static void storeConfigurationInfo(RanchManagerConfigurationInfo configurationInfo) {
		RandomAccessFile configFile = null;
		try {
			File configFileHandle = new File(RanchManagerApplication.WORKING_DIR + "/data/RanchManagerConfiguration.dat");
			System.out.println("Writing Config File to: " + configFileHandle.getCanonicalPath());
			if (configFileHandle.exists()) {
				File backupFileHandle = new File(RanchManagerApplication.WORKING_DIR + "/data/RanchManagerConfiguration.rcb");
				if (backupFileHandle.exists()) {
					backupFileHandle.delete();
				}
				configFileHandle.renameTo(backupFileHandle);
				configFileHandle = new File(RanchManagerApplication.WORKING_DIR + "/data/RanchManagerConfiguration.dat");
			}

			// Mode rw creates the file again after the rotation moved it away; writing starts at
			// offset 0.
			configFile = new RandomAccessFile(configFileHandle, "rw");
			configFile.seek(0);
			configFile.writeLong(RanchManagerDataModel.getConfigurationInfoVersion());
			configurationInfo.writeObject(new RMFileStream(configFile));
			configFile.close();
		} catch (Throwable exc) {
			LogService.error(RanchManagerFileSystem.class, exc, "Error in storeConfigurationInfo.");
			try {
				if (configFile != null) {
					configFile.close();
				}
			} catch (Throwable exc2) {
			}
		}
	}

	/**
	 * Writes the pocket configuration under installDir/PocketEdition. Any existing file is deleted
	 * first so no bytes of a longer earlier file remain after the new data; unlike the main
	 * configuration, no backup copy is kept.
	 */
	public static void storePocketConfiguration(String installDir, RanchManagerPocketConfiguration configurationInfo) {
		RandomAccessFile configFile = null;
		try {
			File configFileHandle = new File(installDir + "/PocketEdition/RMPocketConfiguration.dat");
			if (configFileHandle.exists()) {
				configFileHandle.delete();
			}

			configFile = new RandomAccessFile(configFileHandle, "rw");
			configFile.seek(0);
			configFile.writeLong(RanchManagerDataModel.getPocketConfigurationInfoVersion());
			configurationInfo.writeObject(new RMFileStream(configFile));
			configFile.close();
		} catch (Throwable exc) {
			LogService.error(RanchManagerFileSystem.class, exc, "Error in storePocketConfiguration.");
			try {
				if (configFile != null) {
					configFile.close();
				}
			} catch (Throwable exc2) {
			}
		}

	}

	/**
	 * Returns null only when the pocket file does not exist. A read or migration failure is logged
	 * and a new default or partly read configuration is returned instead. Versions are migrated
	 * with the same _v naming scheme as the main configuration, but against the pocket version
	 * number.
	 */
	public static RanchManagerPocketConfiguration loadPocketConfiguration(String installDir) {
		RanchManagerPocketConfiguration configurationInfo = new RanchManagerPocketConfiguration();
		RandomAccessFile configFile = null;
		try {
			File configFileHandle = new File(installDir + "/PocketEdition/RMPocketConfiguration.dat");
			if (!configFileHandle.exists()) {
				return null;
			}

			configFile = new RandomAccessFile(configFileHandle, "r");
			configFile.seek(0);
			long currentVersion = configFile.readLong();
			if (currentVersion < RanchManagerDataModel.getPocketConfigurationInfoVersion()) {
				String oldVersionName = configurationInfo.getClass().getName() + "_v" + currentVersion;
				ConfigurationInfo convertedEntity = (ConfigurationInfo) Class.forName(oldVersionName).newInstance();
				convertedEntity.readObject(new RMFileStream(configFile));
				ConfigurationInfo newEntity = null;
				for (long workingVersion = currentVersion; workingVersion < RanchManagerDataModel.getPocketConfigurationInfoVersion(); workingVersion++) {
					String newVersionName = null;
					if (workingVersion + 1 == RanchManagerDataModel.getPocketConfigurationInfoVersion()) {
						newVersionName = configurationInfo.getClass().getName();
					} else {
						newVersionName = configurationInfo.getClass().getName() + "_v" + (workingVersion + 1);
					}
					newEntity = (ConfigurationInfo) Class.forName(newVersionName).newInstance();
					newEntity.convertFromPrevious(convertedEntity);
					convertedEntity = newEntity;
				}
				configurationInfo = (RanchManagerPocketConfiguration) newEntity;
			} else {
				configurationInfo.readObject(new RMFileStream(configFile));
			}
			configFile.close();
		} catch (Throwable exc) {
			LogService.error(RanchManagerFileSystem.class, exc, "Error in loadConfigurationInfo.");
			try {
				if (configFile != null) {
					configFile.close();
				}
			} catch (Throwable exc2) {
			}
		}
		return configurationInfo;
	}

	/**
	 * Reads the project into the shared RanchManagerDataModel and keeps the file open in
	 * m_projectFile. ChangeHistory ignores changes for the whole load and is switched back in
	 * finally, so the reading and the category registration below are not recorded even when the
	 * load fails.
	 */
	public void loadProject(String fileName) {
		try {
			ChangeHistory.setIgnoreChanges(true);
			// On the first load m_projectFile is null, so close throws and the catch simply leaves
			// the field null.
			try {
				m_projectFile.close();
				m_projectFile = null;
			} catch (Throwable exc) {
				m_projectFile = null;
			}
			m_projectFile = new RandomAccessFile(fileName, "rw");
			m_projectFile.seek(0);
			RanchManagerDataModel dataModel = RanchManagerDataModel.getInstance();
			dataModel.readObject(new RMFileStream(m_projectFile));
			// Ids and change records are made as this device, and as the master on the master copy.
			dataModel.setIsMaster(((RanchManagerPresentationDetails)dataModel.getPresentationDetails()).isMaseterCopy());
			dataModel.setDeviceId(RanchManagerApplication.getConfigurationInfo().getDeviceId());
			
			// When the static INPLACE_UPDATES flag is set, the project is saved right away and the
			// flag cleared, so later loads in this run skip this branch; the message appears only
			// when change tracking is on. Otherwise a read that upgraded the format version is
			// saved so the file holds the current format.
			if(RanchManagerDataModel.INPLACE_UPDATES){
				// saveProject closes the handle opened above and leaves a new open handle on the
				// rewritten file in m_projectFile.
				saveProject(fileName);
				if(dataModel.getTrackingChanges()){
					RanchManagerMessageDialog.displayMessage("Duplicate record IDs were found in the data and have been corrected. If you have any iPhone or iPad devices participating in the RM Cloud, you should reshare your project with all your cloud devices, to avoid potential issues with your data.\n\nFurther, if the Build ID value on your iPhone software is before 20130314-A, please contact Northfield Ag Software for further Assistance. You can find the Build ID value below the Ranch Manager logo on the Main screen.");
				}
				RanchManagerDataModel.INPLACE_UPDATES = false;
			}else if (dataModel.isVersionUpdated()) {
				saveProject(fileName);
			}
	
			// Each category registered in the configuration that the project lacks is added with
			// its configured version, so projects made before a category existed still get one.
			RanchManagerConfigurationInfo configInfo = RanchManagerApplication.getConfigurationInfo();
			Vector categories = configInfo.getRegistrationCategories();
			DataCategory dataCategory = null;
			RanchManagerCategory category = null;
			int sizeValue = categories.size();
			for (int idx = 0; idx < sizeValue; idx++) {
				category = (RanchManagerCategory) categories.elementAt(idx);
				dataCategory = dataModel.retrieveDataCategory(category.getCategoryId());
				if (dataCategory == null) {
					dataCategory = new DataCategory(category.getCategoryId(), category.getEntityClassName(), category.getEntityTypeManagerClassName(), dataModel);
					dataCategory.setVersion(category.getVersion());
					dataModel.registerNewDataCategory(dataCategory);
				}
			}

            // Warn about the project being read only
            if (RanchManagerApplication.isProjectReadOnly()) {
				RanchManagerMessageDialog.displayMessage(UIMainConstants.loadString("S_PROJECT_IS_READ_ONLY"));
			}
            // Look to see if this project file is in the archive folder
            File projectFile = new File(fileName);
            // The archive folder is created if missing so listFiles returns an array. Opening a
            // project from that folder only triggers a warning here, while saveProject refuses to
            // write there.
            File archiveDirectory = new File(RanchManagerApplication.WORKING_DIR + "/data/archive");
			if (!archiveDirectory.exists()) {
				archiveDirectory.mkdir();
			}
			File[] archiveFiles = archiveDirectory.listFiles();
			for (int idx = 0; idx < archiveFiles.length; idx++) {
				if (archiveFiles[idx].getAbsoluteFile().equals(projectFile.getAbsoluteFile())) {
					RanchManagerMessageDialog.displayMessage(UIMainConstants.loadString("S_PROJECT_IS_ARCHIVE"));
				}
			}
		} catch (RanchManagerSystemException exc) {
			// System exceptions pass through unchanged after logging; any other failure is logged
			// and wrapped as code 1003 with the file name.
			LogService.error(this, exc, "Failed to load project (root cause)");
			throw exc;
		} catch (Throwable exc) {
			LogService.error(this, exc, "Failed to load project (root cause)");
			throw new RanchManagerSystemException(1003, "Error loading project: " + fileName, fileName);
		} finally {
			ChangeHistory.setIgnoreChanges(false);
		}
	}

	/**
	 * Loads another project into the separate RanchManagerSecondDataModel and registers missing
	 * categories the same way as loadProject. The file handle stays local and is not kept in
	 * m_projectFile, and ChangeHistory is not switched off here.
	 */
	public void loadSecondProject(String fileName) {
		try {
			RandomAccessFile secondProjectFile = new RandomAccessFile(fileName, "rw");
			secondProjectFile.seek(0);
			RanchManagerSecondDataModel dataModel = RanchManagerSecondDataModel.getInstance();
			dataModel.readObject(new RMFileStream(secondProjectFile));
			if (dataModel.isVersionUpdated()) {
				// The second model is written back over the file it was read from.
				dataModel.writeObject(new RMFileStream(secondProjectFile));
			}

			RanchManagerConfigurationInfo configInfo = RanchManagerApplication.getConfigurationInfo();
			Vector categories = configInfo.getRegistrationCategories();
			DataCategory dataCategory = null;
			RanchManagerCategory category = null;
			int sizeValue = categories.size();
			for (int idx = 0; idx < sizeValue; idx++) {
				category = (RanchManagerCategory) categories.elementAt(idx);
				dataCategory = dataModel.retrieveDataCategory(category.getCategoryId());
				if (dataCategory == null) {
					dataCategory = new DataCategory(category.getCategoryId(), category.getEntityClassName(), category.getEntityTypeManagerClassName(), dataModel);
					dataCategory.setVersion(category.getVersion());
					dataModel.registerNewDataCategory(dataCategory);
				}
			}
		} catch (RanchManagerSystemException exc) {
			LogService.error(this, exc, "Failed to load project (root cause)");
			throw exc;
		} catch (Throwable exc) {
			LogService.error(this, exc, "Failed to load project (root cause)");
			throw new RanchManagerSystemException(1003, "Error loading project: " + fileName, fileName);
		}
	}

	/**
	 * Replaces the project file with a byte-for-byte copy of its .rhb backup and then loads it
	 * through loadProject. This method turns the wait cursor off only in its failure paths.
	 */
	public void loadProjectBackup(String fileName) {
		try {
			try {
				m_projectFile.close();
				m_projectFile = null;
			} catch (Throwable exc) {
				m_projectFile = null;
			}
			File backupFileHandle = new File(getBackupFileName(fileName));
			File projectFileHandle = new File(fileName);
			// The backup is opened before the project file is deleted, so a missing backup throws
			// before the current project is touched.
			FileInputStream backup = new FileInputStream(backupFileHandle);
			if (projectFileHandle.exists()) {
				projectFileHandle.delete();
			}
			FileOutputStream project = new FileOutputStream(projectFileHandle, false);
			RanchManagerApplication.getApplicationFrame().enableWaitCursor();
			int byteRead;
			boolean doneReading = false;
			// Copies one byte per read call; read returns -1 at end of stream, which ends the
			// loop.
			while (!doneReading) {
				byteRead = backup.read();
				if (byteRead < 0) {
					doneReading = true;
				} else {
					project.write(byteRead);
				}
			}
			project.close();
			backup.close();
			loadProject(fileName);
		} catch (RanchManagerSystemException exc) {
			RanchManagerApplication.getApplicationFrame().disableWaitCursor();
			throw exc;
		} catch (Throwable exc) {
			RanchManagerApplication.getApplicationFrame().disableWaitCursor();
			LogService.error(this, exc, "Failed to load project (root cause)");
			throw new RanchManagerSystemException(1003, "Error loading project: " + fileName, fileName);
		}
	}

	/**
	 * Writes the in-memory model to fileName as a backup and then saves the current project as
	 * usual. The current project's .rhb file must exist; it is handed to the model as the old
	 * project file during the write, and without it a 1003 exception is thrown before anything is
	 * written.
	 */
	public void backupProject(String fileName) {
		String tempFileName = null;
		File tempFileHandle = null;
		RandomAccessFile oldProjectFile = null;
		RandomAccessFile backupFile = null;
		try {
			tempFileHandle = new File(getBackupFileName(RanchManagerApplication.getProjectFileName()));
			tempFileName = tempFileHandle.getPath();
			if (!tempFileHandle.exists()) {
				throw new RanchManagerSystemException(1003, "Cannot locate project file to perform the backup from.");
			}
			tempFileHandle = new File(tempFileName);

			File fileHandle = new File(fileName);
			oldProjectFile = null;
			if (tempFileHandle.exists()) {
				oldProjectFile = new RandomAccessFile(tempFileName, "r");
			}
			backupFile = new RandomAccessFile(fileName, "rw");
			backupFile.seek(0);
			RanchManagerDataModel dataModel = RanchManagerDataModel.getInstance();
			dataModel.setOldProjectFile(oldProjectFile);
			// The old project file is set only for the length of this write and cleared before it
			// is closed.
			dataModel.writeObject(new RMFileStream(backupFile));
			dataModel.setOldProjectFile(null);
			if (oldProjectFile != null) {
				oldProjectFile.close();
			}
			backupFile.close();
			backupFile = null;
			// Saving then rotates the project file to .rhb again and writes the same model state
			// to the project file.
			saveProject(RanchManagerApplication.getProjectFileName());
		} catch (RanchManagerSystemException exc) {
			// A system exception closes what this method opened and is rethrown unchanged.
			try {
				if (tempFileHandle != null) {
					if (oldProjectFile != null) {
						oldProjectFile.close();
					}
					if (backupFile != null) {
						backupFile.close();
					}
					LogService.error(this, "Failed to create a backup.");
				}
			} catch (Throwable ex) {
			}
			throw exc;
		} catch (Throwable exc) {
			// Any other failure closes the old project file and m_projectFile, then the backup
			// file in finally, and is wrapped as a 1003 exception.
			try {
				if (tempFileHandle != null) {
					if (oldProjectFile != null) {
						oldProjectFile.close();
					}
					if (m_projectFile != null) {
						m_projectFile.close();
					}
					m_projectFile.close();

					LogService.error(this, "Failed to create a backup.");
				}
			} catch (Throwable ex) {
			} finally {
				if (backupFile != null) {
					try {
						backupFile.close();
					} catch (Throwable ex) {
					}
				}
			}
			LogService.error(this, exc, "Failed to save backup project (root cause)");
			throw new RanchManagerSystemException(1003, "Error Creating Backup Project: " + fileName, fileName);
		}
	}

	/**
	 * Writes the shared model to fileName, keeping the previous file as its .rhb backup. Nothing
	 * is written when the project is read only or fileName lies in the archive folder; both cases
	 * only show a message and return. On success m_projectFile stays open on the new file.
	 */
	public void saveProject(String fileName) {

		// The read-only message lists this device's ID and whether the project is the master copy,
		// adding the synching device ID when it is not.
		if (RanchManagerApplication.isProjectReadOnly()) {
        	String message = UIMainConstants.loadString("S_CANNOT_SAVE_READ_ONLY") + "   Your Device ID: " + RanchManagerApplication.getConfigurationInfo().getDeviceId() + "\n\n";
        	message += "   Project Settings:\n";
        	if(((RanchManagerPresentationDetails)(RanchManagerDataModel.getInstance().getPresentationDetails())).isMaseterCopy()){
        		message += "      Master Copy: Yes\n";
        	}else{
        		message += "      Master Copy: No\n";
        		message += "      Synching Device: " +((RanchManagerPresentationDetails)(RanchManagerDataModel.getInstance().getPresentationDetails())).getChildDeviceId() +"\n";	
        	}
		    RanchManagerMessageDialog.displayMessage(message);
			return;
		}

        // Look to see if this project file is in the archive folder
        File projectFile = new File(fileName);
        File archiveDirectory = new File(RanchManagerApplication.WORKING_DIR + "/data/archive");
		// listFiles returns null when the folder does not exist, which the loop condition checks;
		// unlike loadProject, this method does not create the folder.
		File[] archiveFiles = archiveDirectory.listFiles();
		for (int idx = 0; archiveFiles != null && idx < archiveFiles.length && archiveDirectory.exists(); idx++) {
			if (archiveFiles[idx].getAbsoluteFile().equals(projectFile.getAbsoluteFile())) {
				RanchManagerMessageDialog.displayMessage(UIMainConstants.loadString("S_CANNOT_SAVE_TO_ARCHIVE_FOLDER"));
				return;
			}
		}

		String tempFileName = null;
		File tempFileHandle = null;
		RandomAccessFile oldProjectFile = null;
		try {
			if (m_projectFile != null) {
				try {
					m_projectFile.close();
					m_projectFile = null;
				} catch (Throwable exc) {
					m_projectFile = null;
				}
			}
			// Order matters: delete the old .rhb, rename the current file to .rhb, open it
			// read-only for the model, then create the new project file, so one good copy exists
			// at every step.
			tempFileHandle = new File(getBackupFileName(fileName));
			tempFileName = tempFileHandle.getPath();
			if (tempFileHandle.exists()) {
				tempFileHandle.delete();
			}
			tempFileHandle = new File(tempFileName);

			File fileHandle = new File(fileName);
			if (fileHandle.exists()) {
				fileHandle.renameTo(tempFileHandle);
			}
			oldProjectFile = null;
			if (tempFileHandle.exists()) {
				oldProjectFile = new RandomAccessFile(tempFileName, "r");
			}
			// Mode rw creates a new file here because the old one was renamed away; writing starts
			// at offset 0.
			m_projectFile = new RandomAccessFile(fileName, "rw");
			m_projectFile.seek(0);
			RanchManagerDataModel dataModel = RanchManagerDataModel.getInstance();
			dataModel.setOldProjectFile(oldProjectFile);
			RMFileStream file = new RMFileStream(m_projectFile);
			dataModel.writeObject(file);
			dataModel.setOldProjectFile(null);
			if (oldProjectFile != null) {
				oldProjectFile.close();
			}
			// Make the project file readable and writable by all users on non-Windows systems
			if (!RanchManagerApplication.isWindows()) {
				try {
					String[] command = new String[3];
					command[0] = "chmod";
					command[1] = "ugo+rw";
					command[2] = fileName;
					Runtime.getRuntime().exec(command);
				} catch (Throwable exc) {
					LogService.error(this, exc, "Failed to update the project file permissions on a Mac.");
				}
			}
		} catch (RanchManagerSystemException exc) {
			// Recovery closes both files, deletes the partly written project, renames the .rhb
			// backup back to fileName and reopens it, so m_projectFile again points at a file.
			// Recovery problems are logged, but the original exception is still thrown.
			try {
				if (tempFileHandle != null) {
					if (oldProjectFile != null) {
						oldProjectFile.close();
					}
					if (m_projectFile != null) {
						m_projectFile.close();
					}
					
					File corruptFile = new File(fileName);
					if (corruptFile.exists()) {
						corruptFile.delete();
					}
					boolean recoverResult = tempFileHandle.renameTo(corruptFile);
					if (!recoverResult) {
						LogService.error(this, "Failed to recover from a save project failure(" + corruptFile.getAbsolutePath() + ".");
					} else {
						LogService.error(this, "recovery completed successfully (" + corruptFile.getAbsolutePath() + ".");
					}
					m_projectFile = new RandomAccessFile(fileName, "rw");
					m_projectFile.seek(0);
				}
			} catch (Throwable ex) {
				LogService.error(this, ex, "Failed to recover from a save project failure.");
			}

			throw exc;
		} catch (Throwable exc) {
			exc.printStackTrace();
			// Same recovery as the system-exception path, after printing the stack trace; the
			// original failure is then wrapped as a 1003 exception.
			try {
				if (tempFileHandle != null) {
					if (oldProjectFile != null) {
						oldProjectFile.close();
					}
					if (m_projectFile != null) {
						m_projectFile.close();
					}
					
					File corruptFile = new File(fileName);
					if (corruptFile.exists()) {
						corruptFile.delete();
					}
					boolean recoverResult = tempFileHandle.renameTo(corruptFile);
					if (!recoverResult) {
						LogService.error(this, "Failed to recover from a save project failure(" + corruptFile.getAbsolutePath() + ".");
					} else {
						LogService.info(this, "recovery completed successfully (" + corruptFile.getAbsolutePath() + ".");
					}					
					m_projectFile = new RandomAccessFile(fileName, "rw");
					m_projectFile.seek(0);
				}
			} catch (Throwable ex) {
				LogService.error(this, ex, "Failed to recover from a save project failure.");
			}

			LogService.error(this, exc, "Failed to save project (root cause)");
			throw new RanchManagerSystemException(1003, "Error Saving project: " + fileName, fileName);
		}
	}

	/**
	 * Replaces everything from the first .rhp onward with .rhb, so herd.rhp gives herd.rhb; a name
	 * without .rhp makes indexOf return -1 and substring throw.
	 */
	protected String getBackupFileName(String fileName) {
		return fileName.substring(0, fileName.indexOf(".rhp")) + ".rhb";
	}

	/**
	 * Same rule with .core, so herd.rhp gives herd.core.
	 */
	protected String getCorruptFileName(String fileName) {
		return fileName.substring(0, fileName.indexOf(".rhp")) + ".core";
	}

	/**
	 * Closes the open project file but leaves the field set; a close failure becomes a 1003
	 * exception.
	 */
	public void closeProject() {
		try {
			if (m_projectFile != null) {
				m_projectFile.close();
			}
		} catch (Throwable exc) {
			throw new RanchManagerSystemException(1003, "Could not close project file.");
		}
	}

	/**
	 * Copies each .rhp file in the data folder into data/archive as name-ar.rhp, overwriting
	 * earlier copies, so herd.rhp becomes archive/herd-ar.rhp. A failed copy is logged and
	 * skipped, and the result is false if any copy failed. The progress bar counts every directory
	 * entry, not just project files.
	 */
	public final boolean archiveProjectFiles() {
		LogService.info(this, "Archiving project files...");
		boolean successfulArchive = true;
		File archiveDirectory = new File(RanchManagerApplication.WORKING_DIR + "/data/archive");
		if (!archiveDirectory.exists()) {
			archiveDirectory.mkdir();
		}
		File dataDirectory = new File(RanchManagerApplication.WORKING_DIR + "/data");
		// list returns bare names, so each copy rebuilds the full source path from WORKING_DIR.
		String[] files = dataDirectory.list();
		int index;
		FileInputStream project = null;
		FileOutputStream backup = null;
		int currentRead;
		JProgressBar progressModel = RanchManagerApplication.getProgressBar();
		RanchManagerApplication.setStatusText("Archiving Data!");
		progressModel.setValue(0);
		progressModel.setMinimum(0);
		progressModel.setMaximum(files.length);
		for (int idx = 0; idx < files.length; idx++) {
			index = files[idx].lastIndexOf(".rhp");
			// index > 0 skips names without .rhp and a name that is only .rhp; lastIndexOf uses
			// the last occurrence, so a.rhp.rhp keeps a.rhp as its base name.
			if (index > 0) {
				String fileName = "";
				fileName = files[idx].substring(0, index);
				fileName = RanchManagerApplication.WORKING_DIR + "/data/archive/" + fileName + "-ar.rhp";
				backup = null;
				project = null;

				try {
					backup = new FileOutputStream(fileName, false);
					project = new FileInputStream(RanchManagerApplication.WORKING_DIR + "/data/" + files[idx]);
					boolean doneReading = false;
					int readSize = 1000000;
					byte[] bytes = new byte[readSize];
					// Reads up to one million bytes per call and stops after the first read that
					// returns fewer, including -1 at end of stream; only positive counts are
					// written, and a new buffer is allocated after each read.
					while (!doneReading) {
						currentRead = project.read(bytes);
						if (currentRead < readSize) {
							doneReading = true;
						}
						if (currentRead > 0) {
							backup.write(bytes, 0, currentRead);
						}
						bytes = new byte[readSize];
					}
					project.close();

					backup.flush();
					backup.close();
					LogService.info(this, "   Successfully archived project: " + files[idx]);
				} catch (Throwable exc) {
					exc.printStackTrace();
					LogService.warning(this, "   Failed to archive project: " + files[idx]);
					try {
						project.close();
					} catch (Throwable ex) {
					}
					try {
						backup.close();
					} catch (Throwable ex) {
					}
					// One failed copy marks the whole run unsuccessful, but the loop carries on
					// with the remaining files.
					successfulArchive = false;
				}
			}
			// After the last entry the bar shows files.length - 1, and it is reset to 0 once the
			// loop ends.
			progressModel.setValue(idx);
		}
		LogService.info(this, "...done!");
		progressModel.setValue(0);
		RanchManagerApplication.setStatusText("");
		return successfulArchive;
	}

	/**
	 * Performs the same copy as archiveProjectFiles, but stamps each copy with a yyMMdd date
	 * instead of -ar, so herd.rhp becomes archive/herd plus six date digits plus .rhp. Copies from
	 * different days are kept side by side, while a second run on the same day overwrites that
	 * day's copies.
	 */
	public final boolean archiveProjectFilesWithDateStamp() {
		LogService.info(this, "Archiving project files...");
		boolean successfulArchive = true;
		File archiveDirectory = new File(RanchManagerApplication.WORKING_DIR + "/data/archive");
		if (!archiveDirectory.exists()) {
			archiveDirectory.mkdir();
		}
		File dataDirectory = new File(RanchManagerApplication.WORKING_DIR + "/data");
		String[] files = dataDirectory.list();
		int index;
		FileInputStream project = null;
		FileOutputStream backup = null;
		int currentRead;

		// Get the date
		Date today = new Date();
		today.initializeToToday();
		String dateValue = "";
		// The year keeps everything after its first two characters, so a four-digit year gives its
		// last two digits; month and day are zero-padded, so month 3 and day 7 give 0307.
		String year = today.getYear() + "";
		year = year.substring(2);
		String month = "";
		if (today.getMonth() < 10) {
			month = "0" + today.getMonth();
		} else {
			month = today.getMonth() + "";
		}
		String day = "";
		if (today.getDay() < 10) {
			day = "0" + today.getDay();
		} else {
			day = today.getDay() + "";
		}
		dateValue = year + month + day;
		JProgressBar progressModel = RanchManagerApplication.getProgressBar();
		RanchManagerApplication.setStatusText("Archiving Data!");
		progressModel.setValue(0);
		progressModel.setMinimum(0);
		progressModel.setMaximum(files.length);
		for (int idx = 0; idx < files.length; idx++) {
			index = files[idx].lastIndexOf(".rhp");
			if (index > 0) {
				String fileName = "";
				fileName = files[idx].substring(0, index);
				fileName = RanchManagerApplication.WORKING_DIR + "/data/archive/" + fileName + dateValue + ".rhp";
				backup = null;
				project = null;

				try {
					backup = new FileOutputStream(fileName, false);
					project = new FileInputStream(RanchManagerApplication.WORKING_DIR + "/data/" + files[idx]);
					boolean doneReading = false;
					int readSize = 1000000;
					byte[] bytes = new byte[readSize];
					while (!doneReading) {
						currentRead = project.read(bytes);
						if (currentRead < readSize) {
							doneReading = true;
						}
						if (currentRead > 0) {
							backup.write(bytes, 0, currentRead);
						}
						bytes = new byte[readSize];
					}
					project.close();

					backup.close();
					LogService.info(this, "   Successfully archived project: " + files[idx]);
				} catch (Throwable exc) {
					exc.printStackTrace();
					LogService.warning(this, "   Failed to archive project: " + files[idx]);
					try {
						project.close();
					} catch (Throwable ex) {
					}
					try {
						backup.close();
					} catch (Throwable ex) {
					}
					successfulArchive = false;
				}
			}
			progressModel.setValue(idx);
		}
		LogService.info(this, "...done!");
		progressModel.setValue(0);
		RanchManagerApplication.setStatusText("");
		return successfulArchive;
	}

	/**
	 * Set lazily by getInstance.
	 */
	private static RanchManagerFileSystem m_instance = null;
	/**
	 * Open handle on the current project; loadProject and saveProject replace it, and
	 * closeProject, saveProject and loadProjectBackup close it.
	 */
	private RandomAccessFile m_projectFile = null;

}

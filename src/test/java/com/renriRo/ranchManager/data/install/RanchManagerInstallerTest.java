/*
 * Runs the installer against a fresh temporary working directory, then reads the written
 * configuration back through the file system loader. It checks the registration categories in
 * order with their versions, the number of purebred modules and the registration details.
 */
package com.renriRo.ranchManager.data.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.renriRo.ranchManager.data.fileSystem.RanchManagerCategory;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerConfigurationInfo;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerFileSystem;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RanchManagerInstallerTest
{
	@Test
	void writesTheSampleConfigurationThatLoadsBack(@TempDir Path dir) throws Exception
	{
		// The static working directory is set to the temporary one before main runs, and it is not
		// restored afterwards.
		RanchManagerApplication.WORKING_DIR = dir.toString();
		Files.createDirectories(dir.resolve("data"));
		RanchManagerInstaller.main(new String[0]);
		RanchManagerConfigurationInfo configuration = RanchManagerFileSystem.loadConfigurationInfo(dir.toString());
		List<String> categories = new ArrayList<String>();
		// The categories come back untyped, so each one is cast to read its id and version, giving
		// text such as "OwnerCategory v3".
		for (Object category : configuration.getRegistrationCategories())
		{
			categories.add(((RanchManagerCategory)category).getCategoryId() + " v" + ((RanchManagerCategory)category).getVersion());
		}
		// The lists are compared in order, so a change to the order of the loaded categories fails
		// here as well as a change of version.
		assertEquals(Arrays.asList("CanineAnimalCategory v9", "OwnerCategory v3", "CanineBreedCategory v3", "JournalCategory v1"), categories);
		assertEquals(2, configuration.getPurebredModules().length);
		assertEquals("Sample Owner", configuration.getRegistrationInfo().getOwnerName());
		assertEquals("Example Ranch Software", configuration.getRegistrationInfo().getBusinessName());
		assertFalse(configuration.getRegistrationInfo().isTrial());
		assertFalse(configuration.getRegistrationInfo().getCdVerification());
	}
}

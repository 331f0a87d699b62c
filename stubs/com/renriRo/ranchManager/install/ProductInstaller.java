// Stand-in for the product installer, which wrote a customer's configuration and is not part of
// these sources. It writes data/RanchManagerConfiguration.dat under the working directory,
// registering every category of RanchManagerCategories whose entity and type-manager classes are
// in the build, each with that manager's version, and says which it left out. It registers no
// trial and asks for no product-disk check.
package com.renriRo.ranchManager.install;

import com.renriRo.ranchManager.data.fileSystem.PurebredModule;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerCategory;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerConfigurationInfo;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerFileSystem;
import com.renriRo.ranchManager.data.fileSystem.RanchManagerRegistrationInfo;
import com.renriRo.ranchManager.data.model.EntityTypeManager;
import com.renriRo.ranchManager.data.model.RanchManagerCategories;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

public class ProductInstaller
{
	private static final String DATA = "com.renriRo.ranchManager.data.";

	public static void main(String[] args) throws Exception
	{
		new File(RanchManagerApplication.WORKING_DIR, "data").mkdirs();
		Vector categories = new Vector();
		for (Field field : RanchManagerCategories.class.getFields())
		{
			String id = (String)field.get(null);
			String[] classes = classNamesFor(id);
			try
			{
				Class.forName(classes[0]);
				EntityTypeManager manager = (EntityTypeManager)Class.forName(classes[1]).getDeclaredConstructor().newInstance();
				RanchManagerCategory category = new RanchManagerCategory();
				category.setCategoryId(id);
				category.setEntityClassName(classes[0]);
				category.setEntityTypeManagerClassName(classes[1]);
				category.setVersion((int)manager.getVersion());
				categories.add(category);
				System.out.println("Registered " + id);
			}
			catch (ReflectiveOperationException | LinkageError exc)
			{
				System.out.println("Left out " + id + ": " + exc + " (not in the build)");
			}
		}
		RanchManagerRegistrationInfo registrationInfo = new RanchManagerRegistrationInfo();
		registrationInfo.setOwnerName("Sample Owner");
		registrationInfo.setBusinessName("Example Ranch Software");
		RanchManagerConfigurationInfo configurationInfo = new RanchManagerConfigurationInfo();
		configurationInfo.setRegistrationInfo(registrationInfo);
		configurationInfo.setRegistrationCategories(categories);
		configurationInfo.setPurebredModules(new PurebredModule[] {
			new PurebredModule("Elk Wildlife Module", "com.renriRo.ranchManager.elkModule.ui.ElkWildlifeManager"),
			new PurebredModule("White Tail Wildlife Module", "com.renriRo.ranchManager.whiteTailModule.ui.WhiteTailWildlifeManager") });
		RanchManagerFileSystem.storeConfigurationInfo(configurationInfo);
	}

	/** The entity and type-manager class names of a category, by the packages' naming. */
	static String[] classNamesFor(String categoryId)
	{
		String name = categoryId.substring(0, categoryId.length() - "Category".length());
		if (name.endsWith("Animal"))
		{
			String species = name.substring(0, name.length() - "Animal".length()).toLowerCase();
			return new String[] { DATA + species + "." + name, DATA + species + "." + name + "TypeManager" };
		}
		if (name.endsWith("Breed"))
		{
			String pkg = DATA + Character.toLowerCase(name.charAt(0)) + name.substring(1) + ".";
			return new String[] { pkg + "Breed", pkg + "BreedEntityTypeManager" };
		}
		if (name.equals("Owner"))
		{
			return new String[] { DATA + "owner.Owner", DATA + "owner.OwnerTypeManager" };
		}
		if (name.equals("Journal"))
		{
			return new String[] { DATA + "journal.EventEntity", DATA + "journal.EventEntityTypeManager" };
		}
		String pkg = DATA + name.toLowerCase() + ".";
		return new String[] { pkg + name, pkg + name + "EntityTypeManager" };
	}
}

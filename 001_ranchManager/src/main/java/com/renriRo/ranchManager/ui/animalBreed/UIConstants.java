package com.renriRo.ranchManager.ui.animalBreed;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * The strings and images of the breed categories of every species, from this package's
 * PresentationResources bundle; each species' ui.<species>Breed.UIConstants inherits them. S_ keys
 * are texts, E_ keys error messages and I_ keys image paths relative to this class.
 */
public class UIConstants
{
	/**
	 * @return the text of the key, or "?" when the bundle lacks it
	 */
	public static String loadString(String key)
	{
		try
		{
			// The bundle is loaded on the first call and kept for every later one.
			if(m_resources == null)
				m_resources = ResourceBundle.getBundle("com.renriRo.ranchManager.ui.animalBreed.PresentationResources");
			return m_resources.getString(key);
		}
		catch(Throwable exc)
		{
			// Any failure, including a missing key or bundle, gives "?", so a label lookup never
			// throws.
			return "?";
		}
	}

	/**
	 * @return the image the key names, or null when there is none
	 */
	public static ImageIcon loadImage(String key)
	{
		// A key the bundle lacks gives the path "?", which finds no resource here, so the result
		// is null.
		URL url = UIConstants.class.getResource(loadString(key));
		return (url == null) ? null : new ImageIcon(url);
	}

	/**
	 * @return the message of a breed validation error code (AnimalBreedTypeManager.ERROR_*)
	 */
	public static String loadErrorString(int errorCode)
	{
		switch(errorCode)
		{
			case 301 : return loadString("E_NAME_REQUIRED");
			case 302 : return loadString("E_REFERENCE_COUNT_NOT_ZERO");
			case 303 : return loadString("E_NAME_ALREADY_EXISTS");
			case 305 : return loadString("E_CANT_DELETE_ON_CHILD");
			default  : return "?";
		}
	}

	private static ResourceBundle m_resources = null;
}

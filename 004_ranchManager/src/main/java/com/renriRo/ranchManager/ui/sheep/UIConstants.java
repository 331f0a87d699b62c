package com.renriRo.ranchManager.ui.sheep;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Loads the sheep strings, error messages and images from the
 * com.renriRo.ranchManager.ui.sheep.PresentationResources bundle. Image values are resource paths
 * relative to this class.
 */
public class UIConstants
{
	/**
	 * Loads a string by its key; "?" when the bundle or the key is missing.
	 */
	public static String loadString(String key)
	{
		// The bundle is loaded on first use. loadResourceBundle checks again under its lock, so
		// only one caller assigns it.
		try
		{
			if (m_resources == null)
			{
				loadResourceBundle();
			}
			return m_resources.getString(key);
		}
		catch (Throwable exc)
		{
			return "?";
		}
	}

	/**
	 * The message of a validation error code of SheepAnimalTypeManager (key E_<code>).
	 */
	public static String loadErrorString(int reasonCode)
	{
		return loadString("E_" + reasonCode);
	}

	/**
	 * Loads the image the key names; null when it is missing.
	 */
	public static ImageIcon loadImage(String key)
	{
		// The bundle value is a path relative to this class. A missing key yields "?", which is
		// then looked up as a path like any other.
		URL url = UIConstants.class.getResource(loadString(key));
		return url == null ? null : new ImageIcon(url);
	}

	private static synchronized void loadResourceBundle()
	{
		if (m_resources == null)
		{
			m_resources = ResourceBundle.getBundle("com.renriRo.ranchManager.ui.sheep.PresentationResources");
		}
	}

	private static ResourceBundle m_resources = null;
}

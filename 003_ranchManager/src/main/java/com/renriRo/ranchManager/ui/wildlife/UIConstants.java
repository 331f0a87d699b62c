package com.renriRo.ranchManager.ui.wildlife;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Looks up the strings and images of the wildlife category in
 * com.renriRo.ranchManager.ui.wildlife.PresentationResources. S_ keys are strings, E_<code> keys
 * the messages of the type manager's error codes and I_ keys image file names relative to this
 * class.
 */
public class UIConstants
{
	/**
	 * The string for the key, or "?" when the key is missing.
	 */
	public static String loadString(String key)
	{
		try
		{
			// Loaded on first use; while the bundle cannot be found, every call looks for it again
			// and returns "?".
			if (m_resources == null)
			{
				loadResourceBundle();
			}
			return m_resources.getString(key);
		}
		catch (Throwable exc) {}
		return "?";
	}

	/**
	 * The message of a WildlifeAnimalTypeManager error code.
	 */
	public static String loadErrorString(int errorCode)
	{
		// Error code 7, for example, looks up the key E_7.
		return loadString("E_" + errorCode);
	}

	/**
	 * The image whose file the key names, or null when it cannot be found.
	 */
	public static ImageIcon loadImage(String key)
	{
		try
		{
			// The key's text is resolved relative to this class's package; a missing key or file,
			// or any failure, gives null.
			URL url = UIConstants.class.getResource(loadString(key));
			if (url != null)
			{
				return new ImageIcon(url);
			}
		}
		catch (Throwable exc) {}
		return null;
	}

	private static synchronized void loadResourceBundle()
	{
		if (m_resources == null)
		{
			m_resources = ResourceBundle.getBundle("com.renriRo.ranchManager.ui.wildlife.PresentationResources");
		}
	}

	private static ResourceBundle m_resources = null;
}

package com.renriRo.ranchManager.ui.journal;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Looks up the strings and images of the journal and schedule views in
 * com.renriRo.ranchManager.ui.journal.PresentationResources. S_ keys are strings, E_ keys error
 * messages and I_ keys image file names relative to this class.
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
			if (m_resources == null)
			{
				loadResourceBundle();
			}
			return m_resources.getString(key);
		}
		catch (Throwable exc) {}
		// Any failure, a missing bundle or key included, gives "?".
		return "?";
	}

	/**
	 * The image whose file the key names, or null when it cannot be found.
	 */
	public static ImageIcon loadImage(String key)
	{
		try
		{
			// The key's string is a file name relative to this class; a resource that is not found
			// gives null.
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
		// Checked again under the lock, so two callers that both saw null load the bundle only
		// once.
		if (m_resources == null)
		{
			m_resources = ResourceBundle.getBundle("com.renriRo.ranchManager.ui.journal.PresentationResources");
		}
	}

	private static ResourceBundle m_resources = null;
}

package com.renriRo.ranchManager.redDeerModule.ui;

import java.util.ResourceBundle;

/**
 * Looks up the strings of the module in com.renriRo.ranchManager.redDeerModule.ui.PresentationResources.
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
		return "?";
	}

	/**
	 * Synchronized and checked again, so threads that pass the unlocked check together load the
	 * bundle only once, and later calls skip the lock.
	 */
	private static synchronized void loadResourceBundle()
	{
		if (m_resources == null)
		{
			m_resources = ResourceBundle.getBundle("com.renriRo.ranchManager.redDeerModule.ui.PresentationResources");
		}
	}

	private static ResourceBundle m_resources = null;
}

package com.renriRo.ranchManager.ui.rfid;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Looks up the RFID wand strings and images in this package's PresentationResources bundle. An
 * unknown key gives "?" and no image.
 */
public class UIConstants
{
	public static String loadString(String key)
	{
		try
		{
			return ResourceBundle.getBundle("com.renriRo.ranchManager.ui.rfid.PresentationResources").getString(key);
		}
		catch (Throwable exc)
		{
			// Any failure, a missing bundle or a missing key, gives the same "?" instead of an
			// exception.
			return "?";
		}
	}

	public static ImageIcon loadImage(String key)
	{
		// The bundle value is a resource path relative to this class; when no resource is found
		// there, no image is made.
		URL url = UIConstants.class.getResource(loadString(key));
		return url == null ? null : new ImageIcon(url);
	}
}

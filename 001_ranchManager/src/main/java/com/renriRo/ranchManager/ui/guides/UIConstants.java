/*
 * Looks up strings and images for the guide pages from a single resource bundle that is loaded on
 * first use. loadString returns the bundle text for a key, or "?" when the bundle or the key
 * cannot be found. loadImage treats that text as a resource path relative to this class and wraps
 * the result in an ImageIcon. The S_ constants name bundle keys, each equal to its own name, for
 * passing to loadString.
 */
package com.renriRo.ranchManager.ui.guides;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class UIConstants
{
	public static String loadString(String resourceKey)
	{
		try
		{
			// The bundle loads on the first lookup. A missing key makes getString throw, and the
			// catch below turns that into "?".
			if(m_resources == null)
				loadResourceBundle();
			String resourceString = m_resources.getString(resourceKey);

			if(resourceString != null)
				return resourceString;

			return "?";
		}
		catch(Throwable exc)
		{
			return "?";
		}
	}

	public static ImageIcon loadImage(String resourceKey)
	{
		try
		{
			String imageName = loadString(resourceKey);
			// getResource resolves a relative name against this class's package. A name with no
			// matching resource gives null instead of an icon.
			URL url = UIConstants.class.getResource(imageName);
			if (url == null)
				return null;
			return new ImageIcon(url);
		}
		catch(Throwable exc)
		{
			return null;
		}
	}

	private static void loadResourceBundle()
	{
		// The second null check inside the lock stops two threads that both saw null in loadString
		// from each loading the bundle.
		synchronized(UIConstants.class)
		{
			if(m_resources == null)
            	m_resources = ResourceBundle.getBundle("com.renriRo.ranchManager.ui.guides.PresentationResources");
		}
	}

	private static ResourceBundle m_resources = null;

	// Labels
	//
	public static final String S_FINISH_LABEL					= "S_FINISH_LABEL"; //$NON-NLS-1$
	public static final String S_CANCEL_LABEL					= "S_CANCEL_LABEL"; //$NON-NLS-1$
	public static final String S_NEXT_LABEL					= "S_NEXT_LABEL"; //$NON-NLS-1$
	public static final String S_PREVIOUS_LABEL				= "S_PREVIOUS_LABEL"; //$NON-NLS-1$
	public static final String S_CHECK_FOR_UPDATES_LABEL		= "S_CHECK_FOR_UPDATES_LABEL"; //$NON-NLS-1$
	public static final String S_RM_UPDATES_TITLE				= "S_RM_UPDATES_TITLE"; //$NON-NLS-1$

	public static final String S_UPDATES_OVERVIEW_PAGE_TITLE   = "S_UPDATES_OVERVIEW_PAGE_TITLE"; //$NON-NLS-1$
	public static final String S_UPDATES_OVERVIEW_PAGE_TEXT    = "S_UPDATES_OVERVIEW_PAGE_TEXT"; //$NON-NLS-1$
	public static final String S_UPDATES_SUMMARY_PAGE_TITLE    = "S_UPDATES_SUMMARY_PAGE_TITLE"; //$NON-NLS-1$

	public static final String S_UPDATE_CHECK_FAILED_TEXT      = "S_UPDATE_CHECK_FAILED_TEXT"; //$NON-NLS-1$
	public static final String S_UPDATE_NEW_UPDATE_AVAILABLE   = "S_UPDATE_NEW_UPDATE_AVAILABLE"; //$NON-NLS-1$
	public static final String S_UPDATE_NEXT_INSTRUCTIONS      = "S_UPDATE_NEXT_INSTRUCTIONS"; //$NON-NLS-1$
	public static final String S_UPDATE_NO_UPDATE_AVAILABELE   = "S_UPDATE_NO_UPDATE_AVAILABELE"; //$NON-NLS-1$
	public static final String S_UPDATE_FINAL_INSTRUCTIONS    = "S_UPDATE_FINAL_INSTRUCTIONS"; //$NON-NLS-1$
	public static final String S_UPDATE_PLEASE_WAIT            = "S_UPDATE_PLEASE_WAIT"; //$NON-NLS-1$

	public static final String S_UPDATES_FINAL_PAGE_TITLE     = "S_UPDATES_FINAL_PAGE_TITLE"; //$NON-NLS-1$

	public static final String S_UPDATES_ALL_LABEL		      = "S_UPDATES_ALL_LABEL"; //$NON-NLS-1$
	public static final String S_UPDATES_CATTLE_LABEL	      = "S_UPDATES_CATTLE_LABEL"; //$NON-NLS-1$
	public static final String S_UPDATES_SHEEP_LABEL	      = "S_UPDATES_SHEEP_LABEL"; //$NON-NLS-1$
	public static final String S_UPDATES_GOAT_LABEL		      = "S_UPDATES_GOAT_LABEL"; //$NON-NLS-1$
	public static final String S_UPDATES_EQUINE_LABEL	      = "S_UPDATES_EQUINE_LABEL"; //$NON-NLS-1$
	public static final String S_UPDATES_WILDLIFE_LABEL	      = "S_UPDATES_WILDLIFE_LABEL"; //$NON-NLS-1$
	public static final String S_UPDATES_CANINE_LABEL	      = "S_UPDATES_CANINE_LABEL"; //$NON-NLS-1$
	public static final String S_UPDATES_CAMELID_LABEL	      = "S_UPDATES_CAMELID_LABEL"; //$NON-NLS-1$

}

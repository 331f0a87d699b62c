package com.renriRo.ranchManager.ui.canine;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Class for holding the Strings and images used by the dogs category.
 */
public class UIConstants {

    /**
     * Loads strings from the resources; "?" for a key that is not there.
     */
    public static String loadString(String key) {
        try {
            // The bundle loads on first use. loadResourceBundle checks again under its lock, so
            // concurrent first calls load it once.
            if (m_resources == null) {
                loadResourceBundle();
            }
            return m_resources.getString(key);
        } catch (Throwable exc) {
            // A missing key or bundle gives "?" rather than an exception, so callers never get
            // null.
            return "?";
        }
    }

    /**
     * Loads the image the resources name for the key, or null.
     */
    public static ImageIcon loadImage(String key) {
        try {
            // The key names a string holding the image's resource path, resolved relative to this
            // class.
            URL url = UIConstants.class.getResource(loadString(key));
            if (url == null) {
                return null;
            }
            return new ImageIcon(url);
        } catch (Throwable exc) {
            return null;
        }
    }

    /**
     * Loads the message for an error code of the canine type manager (101 to 120).
     */
    public static String loadErrorString(int errorCode) {
        // Code 105 reads the key "E_105".
        return loadString("E_" + errorCode);
    }

    private static synchronized void loadResourceBundle() {
        if (m_resources == null) {
            m_resources = ResourceBundle.getBundle("com.renriRo.ranchManager.ui.canine.PresentationResources");
        }
    }

    private static ResourceBundle m_resources = null;
}

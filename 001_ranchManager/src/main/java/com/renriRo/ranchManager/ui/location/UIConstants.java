package com.renriRo.ranchManager.ui.location;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Class for holding the Strings and images used by the location plugin.
 */
public class UIConstants 
{
    /**
     * Loads strings from the resources.  All strings are maintained in resources to support
     * foreign language.
     */
    public static String loadString(String string_) 
    {
        // Any failure, a missing bundle or key included, gives "?" instead of an exception.
        try {
            if(m_resources == null)
                loadResourceBundle();
            return m_resources.getString(string_);
        } catch(Throwable e) {
            return "?";
        }
    }
    
    /**
     * Loads images from the resources; the image's file name is the string of the key, relative
     * to this class.
     */
    public static ImageIcon loadImage(String string_) 
    {
        try {
            // The key's string is a file name relative to this class's package; a missing file
            // gives null.
            URL url_ = UIConstants.class.getResource(loadString(string_));
            if(url_ == null)
                return null;
            return new ImageIcon(url_);
        } catch(Throwable e) {
            return null;
        }
    }
    
    /**
     * Loads the error string given a LocationEntityTypeManager error code.
     */
    public static String loadErrorString(int errorCode_) 
    {
        // Only these two codes have messages; any other code gives "?".
        switch(errorCode_) {
            case 301 : return loadString("E_NAME_REQUIRED");
            case 303 : return loadString("E_NAME_ALREADY_EXISTS");
            default  : return "?";
        }
    }
    
    private static void loadResourceBundle() 
    {
        // The bundle is checked again under the class lock, so two threads arriving together load
        // it once.
        synchronized(UIConstants.class) {
            if(m_resources == null)
                m_resources = ResourceBundle.getBundle("com.renriRo.ranchManager.ui.location.PresentationResources");
        }
    }
    
    private static ResourceBundle m_resources = null;
}

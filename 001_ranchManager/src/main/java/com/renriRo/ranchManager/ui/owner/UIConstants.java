/*
 * UIConstants turns symbolic keys into localized text and image icons for the owner screens,
 * drawing both from one resource bundle that is loaded on first use. loadString is the base
 * lookup. loadImage, the brand-location, ear-location, color and error-code helpers all resolve
 * their keys through it. Lookups report failure with a placeholder ("?", an empty string or null)
 * instead of throwing, so callers such as RootOwnerTreeNode.getDisplayString and getIcon always
 * get a value back.
 */
package com.renriRo.ranchManager.ui.owner;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Class for holding the Strings and images used by the owner plugin.
 */
public class UIConstants 
{
	
    /**
     * Loads strings from the resources.  All strings are maintained in resources to support
     * foreign language.
     */
    public static String loadString(String string_) 
    {
        try {
            // The bundle is loaded lazily; this unsynchronized check skips the lock once loading
            // has happened, and loadResourceBundle checks again under the lock.
            if(m_resources == null)
                loadResourceBundle();
            // ResourceBundle.getString throws MissingResourceException for an unknown key and
            // NullPointerException for a null key, so those cases reach the catch below rather
            // than the null test.
            String value_ = m_resources.getString(string_);
            if(value_ == null) 
                return "?";
            return value_;
        } catch(Throwable e) {
            // Any failure, including a bundle that cannot be found, produces "?" so the screen
            // shows a visible marker instead of failing.
            return "?";
        }
    }
    
    /**
     * Loads images from the resources.  All images are maintained in resources to support
     * foreign language.
     */
    public static ImageIcon loadImage(String string_) 
    {
        try {
            // The key names a bundle entry whose value is a resource path. An unknown key comes
            // back as "?", which is then looked up as a path and normally yields no URL.
            String imageName_ = loadString(string_);
            // Class.getResource resolves a path without a leading slash relative to this class's
            // package, and a leading slash makes it relative to the classpath root.
            URL url_ = UIConstants.class.getResource(imageName_);
            // A missing image gives a null icon, so callers must accept null.
            if(url_ == null)
                return null;
            return new ImageIcon(url_);
        } catch(Throwable e) {
            return null;
        }
    }
    
    /**
     * Loads the string related to a brand location.
     */
    public static String loadBrandLocationString(int brandLocation_) 
    {
        // Brand locations are indexes 0 to 5: left shoulder, center and hip, then right shoulder,
        // center and hip. Any other index gives "?".
        switch(brandLocation_) {
            case 0  : return UIConstants.loadString(S_LEFT_SHOULDER);
            case 1  : return UIConstants.loadString(S_LEFT_CENTER);
            case 2  : return UIConstants.loadString(S_LEFT_HIP);
            case 3  : return UIConstants.loadString(S_RIGHT_SHOULDER);
            case 4  : return UIConstants.loadString(S_RIGHT_CENTER);
            case 5  : return UIConstants.loadString(S_RIGHT_HIP);
            default : return "?";
        }
    }
    
    /**
     * Loads the string related to an identification location (e.g. left ear).
     */
    public static String loadIdentificationLocationString(int location_) 
    {
        // Only 0 (right ear) and 1 (left ear) are known. Other values give an empty string rather
        // than the "?" the other helpers use.
        switch(location_) {
            case 0  : return UIConstants.loadString(S_RIGHT_EAR);
            case 1  : return UIConstants.loadString(S_LEFT_EAR);
            default : return "";
        }
    }
    
    /**
     * Loads the string related to the passed in color (an RGB value).
     */
    public static String loadColorString(int color_) 
    {
        // The color int must match one of these values exactly. There is no nearest-color
        // matching, so any other value, for example 0, gives "?".
        switch(color_) {
            case -1        : return UIConstants.loadString(S_WHITE);
            case -16777216 : return UIConstants.loadString(S_BLACK);
            case -256      : return UIConstants.loadString(S_YELLOW);
            case -16735744 : return UIConstants.loadString(S_GREEN);
            case -6160384  : return UIConstants.loadString(S_RED);
            case -16776961 : return UIConstants.loadString(S_BLUE);
            case -1871064  : return UIConstants.loadString(S_ORANGE);
            case -30327    : return UIConstants.loadString(S_PINK);
            case -6793472  : return UIConstants.loadString(S_BROWN);
            case -8650612  : return UIConstants.loadString(S_PURPLE);
            default        : return "?";
        }
    }
    
    /**
     * Loads the error string given an error code.
     * @param errorCode_
     */
    public static String loadErrorString(int errorCode_) 
    {
        // Only codes 201, 202, 203 and 205 have messages. Code 204 and every other code give "?".
        switch(errorCode_) {
            case 201 : return loadString(UIConstants.E_NAME_REQUIRED);
            case 202 : return loadString(UIConstants.E_REFERENCE_COUNT_NOT_ZERO);
            case 203 : return loadString(UIConstants.E_NAME_ALREADY_EXISTS);
            case 205 : return loadString(UIConstants.E_CANT_DELETE_ON_CHILD);
            default  : return "?";
        }
    }
    
    private static void loadResourceBundle() 
    {
        // Locking on the class object together with the repeated null test means the bundle is
        // fetched only once, even when two threads call loadString at the same moment.
        synchronized(UIConstants.class) {
            if(m_resources == null)
                m_resources = ResourceBundle.getBundle("com.renriRo.ranchManager.ui.owner.PresentationResources");
        }
    }
    
    /**
     * Stays null until the first loadString call assigns it in loadResourceBundle.
     */
    private static ResourceBundle m_resources = null;
    
    /* String Constants */
    
    public static final String S_OWNER_TITLE="S_OWNER_TITLE";
    /**
     * Each constant's value equals its own name and is used directly as the key in the bundle.
     */
    public static final String S_OWNER_INFO_TITLE="S_OWNER_INFO_TITLE";
    public static final String S_OWNER_NOTES_TITLE="S_OWNER_NOTES_TITLE";
    public static final String S_OWNER_BRAND_TITLE="S_OWNER_BRAND_TITLE";
    public static final String S_OWNER_COLOR_TITLE="S_OWNER_COLOR_TITLE";
    public static final String S_NAME_LABEL="S_NAME_LABEL";
    public static final String S_BUSINESS_NAME_LABEL="S_BUSINESS_NAME_LABEL";
    public static final String S_ADDRESS_LABEL="S_ADDRESS_LABEL";
    public static final String S_PHONE_LABEL="S_PHONE_LABEL";
    public static final String S_FAX_LABEL="S_FAX_LABEL";
    public static final String S_EMAIL_LABEL="S_EMAIL_LABEL";
    public static final String S_COLOR_LABEL="S_COLOR_LABEL";
    public static final String S_WHITE="S_WHITE";
    public static final String S_BLACK="S_BLACK";
    public static final String S_YELLOW="S_YELLOW";
    public static final String S_GREEN="S_GREEN";
    public static final String S_RED="S_RED";
    public static final String S_PURPLE="S_PURPLE";
    public static final String S_BLUE="S_BLUE";
    public static final String S_BROWN="S_BROWN";
    public static final String S_ORANGE="S_ORANGE";
    public static final String S_PINK="S_PINK";
    public static final String S_BRAND_LOCATION_LABEL="S_BRAND_LOCATION_LABEL";
    public static final String S_LEFT_HIP="S_LEFT_HIP";
    public static final String S_LEFT_CENTER="S_LEFT_CENTER";
    public static final String S_LEFT_SHOULDER="S_LEFT_SHOULDER";
    public static final String S_RIGHT_HIP="S_RIGHT_HIP";
    public static final String S_RIGHT_CENTER="S_RIGHT_CENTER";
    public static final String S_RIGHT_SHOULDER="S_RIGHT_SHOULDER";
    public static final String S_BRAND_NAME_LABEL="S_BRAND_NAME_LABEL";
    public static final String S_OWNER_TREE_TITLE="S_OWNER_TREE_TITLE";
    public static final String S_SAVE_OWNER="S_SAVE_OWNER";
    public static final String S_ADD_OWNER="S_ADD_OWNER";
    public static final String S_SAVE_OWNER_TIP="S_SAVE_OWNER_TIP";
    public static final String S_DELETE_OWNER_TIP="S_DELETE_OWNER_TIP";
    public static final String S_NEW_OWNER_TIP="S_NEW_OWNER_TIP";
    public static final String S_MANAGED_LABEL="S_MANAGED_LABEL";
    public static final String S_RIGHT_EAR="S_RIGHT_EAR";
    public static final String S_LEFT_EAR="S_LEFT_EAR";
    public static final String S_IDENTIFICATION_LOCATION="S_IDENTIFICATION_LOCATION";
    public static final String S_PLASTIC_TAG_LOCATION="S_PLASTIC_TAG_LOCATION";
    public static final String S_METAL_TAG_LOCATION="S_METAL_TAG_LOCATION";
    public static final String S_TATTOO_LOCATION="S_TATTOO_LOCATION";
    public static final String S_UPC_LOCATION="S_UPC_LOCATION";
    public static final String S_STATUS_LOADING_OWNER_UI="S_STATUS_LOADING_OWNER_UI";
    public static final String S_DELETE_OWNER_QUESTION="S_DELETE_OWNER_QUESTION";
    public static final String S_LOCAL_PREMISE_ID_LABEL="S_LOCAL_PREMISE_ID_LABEL";
    public static final String S_FEDERAL_PREMISE_ID_LABEL="S_FEDERAL_PREMISE_ID_LABEL";
    public static final String S_WEBSITE_LABEL="S_WEBSITE_LABEL";
    
    /* Error code string constants */
    public static final String E_NAME_REQUIRED="E_NAME_REQUIRED";
    /**
     * These keys are reached by number through loadErrorString: 202 maps to this key, 201 to
     * E_NAME_REQUIRED, 203 to the next key and 205 to the last.
     */
    public static final String E_REFERENCE_COUNT_NOT_ZERO="E_REFERENCE_COUNT_NOT_ZERO";
    public static final String E_NAME_ALREADY_EXISTS="E_NAME_ALREADY_EXISTS";
    public static final String E_CANT_DELETE_ON_CHILD="E_CANT_DELETE_ON_CHILD";
    
    /* Image path string constants */
    public static final String I_OWNER="I_OWNER";
    /**
     * Image keys go through loadImage, which looks each one up in the bundle to get its resource
     * path before loading the image.
     */
    public static final String I_OWNER_SMALL="I_OWNER_SMALL";
    public static final String I_SELECT="I_SELECT";
    public static final String I_LINE="I_LINE";
    public static final String I_PENCIL="I_PENCIL";
    public static final String I_CLEAR="I_CLEAR";
    
}

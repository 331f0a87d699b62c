package com.renriRo.ranchManager.ui.main;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Loads the strings and images of the main window and the shared dialogs from the
 * com.renriRo.ranchManager.ui.main.PresentationResources bundle.
 */
public class UIMainConstants
{
    /**
     * Loads a string by a key from the resource bundle; "?" when the bundle or key is missing.
     */
    public static String loadString( String key )
    {
        try
        {
            // The bundle is loaded on first use. If it is missing, the lookup throws, "?" is
            // returned, and loading is tried again on the next call.
            if( m_resources == null ) loadResourceBundle();
            // A missing key throws MissingResourceException, which is caught and also gives "?".
            String resourceString = m_resources.getString( key );
            return ( resourceString != null ) ? resourceString : "?";
        } catch ( Throwable exc ) { return "?"; }
    }


    /**
     * Loads a string by a key and replaces its first "?" with the substitution.
     */
    public static String loadString( String key, String substitution )
    {
        try
        {
            StringBuffer message = new StringBuffer( loadString( key ) );
            // A missing key returns "?" as it is, without the substitution.
            if ( message.toString().equals( "?" ) ) return message.toString();

            // No "?" in the text makes index -1, replace throws, and the raw text is returned.
            int index = message.toString().indexOf( "?" );
            // Only the first "?" is replaced. For example, "Saved to ?" with "D:\b" gives "Saved
            // to D:\b".
            message.replace( index, index + 1, substitution );
            return message.toString();
        }
        catch ( Throwable ex ) { return loadString( key ); }
    }


    /**
     * Loads an ImageIcon by a key; the bundle value is a path relative to this class. Returns null
     * when the key or the image is missing.
     */
    public static ImageIcon loadImage( String key )
    {
        try
        {
            // A missing key gives "?", which matches no resource, so the url is null and null is
            // returned.
            URL url = UIMainConstants.class.getResource( loadString( key ) );
            return ( url == null ) ? null : new ImageIcon( url );
        } catch ( Throwable exc ) { return null; }
    }


    /**
     * Loads the bundle once; the second test under the lock keeps two threads from both loading it.
     */
    private static void loadResourceBundle()
    {
        synchronized ( UIMainConstants.class )
        {
            if( m_resources == null ) {
                m_resources = ResourceBundle.getBundle( "com.renriRo.ranchManager.ui.main.PresentationResources" ); }
        }
    }

    private static ResourceBundle m_resources = null;
}

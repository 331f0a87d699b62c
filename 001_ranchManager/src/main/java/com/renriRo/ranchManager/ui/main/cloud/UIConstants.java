package com.renriRo.ranchManager.ui.main.cloud;

import java.util.ResourceBundle;

/**
 * Loads the strings of the cloud synchronization action and guides from the
 * com.renriRo.ranchManager.ui.main.cloud.PresentationResources bundle.
 */
public class UIConstants
{
    /**
     * Loads a string by a key from the resource bundle; "?" when the bundle or key is missing.
     */
    public static String loadString( String key )
    {
        try
        {
            if( m_resources == null ) loadResourceBundle();
            String resourceString = m_resources.getString( key );
            // ResourceBundle.getString throws for a missing key rather than returning null, so a
            // missing key reaches "?" through the catch.
            return ( resourceString != null ) ? resourceString : "?";
        } catch ( Throwable exc ) { return "?"; }
    }


    /**
     * Loads the bundle once; the second test under the lock keeps two threads from both loading it.
     */
    private static void loadResourceBundle()
    {
        synchronized ( UIConstants.class )
        {
            if( m_resources == null ) {
                m_resources = ResourceBundle.getBundle( "com.renriRo.ranchManager.ui.main.cloud.PresentationResources" ); }
        }
    }

    private static ResourceBundle m_resources = null;
}

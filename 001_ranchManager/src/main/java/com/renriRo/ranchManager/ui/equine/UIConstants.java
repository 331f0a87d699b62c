package com.renriRo.ranchManager.ui.equine;

import com.renriRo.ranchManager.utils.LogService;

import java.awt.Font;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Loads the equine strings, images and fonts from the com.renriRo.ranchManager.ui.equine.PresentationResources
 * bundle.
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
            // getString throws when the bundle or key is missing or the value is not a String; the
            // catch turns each into "?".
            String resourceString = m_resources.getString( key );
            return ( resourceString != null ) ? resourceString : "?";
        } catch ( Throwable exc ) { return "?"; }
    }


    /**
     * Loads an image by a key whose bundle value is its path relative to this class; null when
     * it is not found.
     */
    public static ImageIcon loadImage( String key )
    {
        // A relative path resolves from this class's package, one starting with "/" from the class
        // path root.
        URL url = UIConstants.class.getResource( loadString( key ) );
        return ( url == null ) ? null : new ImageIcon( url );
    }


    /**
     * The message of an EquineAnimalTypeManager error code (101 to 120), keyed E_<code>.
     */
    public static String loadErrorString( int errorCode )
    {
        // Error code 105 reads the key E_105.
        return loadString( "E_" + errorCode );
    }


    /**
     * Loads a Font by a key; the bundle value is the path of a TrueType file. When it cannot be
     * read a 24 point serif font is returned instead.
     */
    public static Font loadFont( String key )
    {
        String fontName = loadString( key );
        // The value is a file path, relative to the working directory, not a class path resource.
        try ( InputStream is = new FileInputStream( fontName ) )
        {
            // createFont gives a font of 1 point; callers need deriveFont for a usable size.
            return Font.createFont( Font.TRUETYPE_FONT, is );
        } catch ( Throwable ex ) {
            LogService.error( UIConstants.class, ex, fontName + " not loaded. Using serif font." );
            return new Font( "serif", Font.PLAIN, 24 ); }
    }


    private static void loadResourceBundle()
    {
        synchronized ( UIConstants.class )
        {
            // Checked again under the lock so that threads waiting on it together load the bundle
            // only once.
            if( m_resources == null ) {
                m_resources = ResourceBundle.getBundle( "com.renriRo.ranchManager.ui.equine.PresentationResources" ); }
        }
    }

    private static ResourceBundle m_resources = null;
}

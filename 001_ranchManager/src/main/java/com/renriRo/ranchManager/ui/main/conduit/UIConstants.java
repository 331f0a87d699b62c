/*
 * Looks up user-interface strings, images and fonts from a resource bundle that is loaded lazily
 * on first use and shared by all static methods. The plain loadString is the base: the
 * substituting overloads and loadImage all call it, and a "?" result marks a failed lookup. On any
 * failure these methods give a fallback ("?", null or a serif font) rather than throwing. The
 * constants at the end are the bundle keys.
 */
package com.renriRo.ranchManager.ui.main.conduit;

import com.renriRo.ranchManager.utils.LogService;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class UIConstants
{
    /**
     * Loads a string by a key from the resource bundle.
     */
    public static String loadString( String key )
    {
        try
        {
            // The bundle is created on first need. If no bundle is found, getBundle throws and the
            // catch below turns that into "?".
            if( m_resources == null ) loadResourceBundle();
            // ResourceBundle.getString throws for a missing key rather than returning null, so a
            // missing key also ends in the catch and yields "?".
            String resourceString = m_resources.getString( key );
            
            if( resourceString != null ) return resourceString;
            else {
                return "?";
            }
            
        } catch ( Throwable exc ) {
            return "?"; }
    }

    
    /**
     * Loads a string by a key from the resource bundle.
     */
    public static String loadString( String key, String substitution )
    {
        try
        {
            StringBuffer message = new StringBuffer( loadString( key ) );
            
            // Bundle text that is exactly "?" is treated as a failed lookup and returned without
            // substitution.
            if ( message.toString().equals( "?" ) ) return message.toString();
            
            // Only the leftmost "?" is replaced: bundle text "File ? not found" with "a.txt" gives
            // "File a.txt not found". With no "?", indexOf gives -1, replace throws, and the catch
            // returns the text unchanged.
            int index = message.toString().indexOf( "?" );
            message.replace( index, index + 1, substitution );
            
            return message.toString();
        }
        catch ( Throwable ex ) {
            return loadString( key ); }
    }
    
    
    public static String loadString( String key, String[] substitution )
    {
        try
        {
            StringBuffer message = new StringBuffer( loadString( key ) );
            
            if ( message.toString().equals( "?" ) ) return message.toString();
            
            // Each pass fills the leftmost remaining "?", so "? of ?" with {"3","7"} gives "3 of
            // ?" and then "3 of 7". Having more substitutions than markers, or a null array,
            // throws, and the catch returns the unsubstituted text.
            for ( int idx = 0; idx < substitution.length; idx++ )
            {
                int index = message.toString().indexOf( "?" );
                message.replace( index, index + 1, substitution[idx] );
            }
            
            return message.toString();
        }
        catch ( Throwable ex ) {
            return loadString( key ); }
    }
    
    
    /**
     * Loads an ImageIcon by a key from the resource bundle.
     */
    public static ImageIcon loadImage( String key )
    {
        try
        {
            String imageName = loadString( key );
            // The bundle value is a resource name resolved through this class, so a relative name
            // is looked up in this class's package.
            URL url = UIConstants.class.getResource( imageName );
            
            if( url == null )
            { return null; }
            else return ( new ImageIcon( url ) );
            
        } catch ( Throwable exc ) { return null; }
    }
    
    
    /**
     * Attempts to loads an ImageIcon by a filename.
     */
    public static ImageIcon loadImageFromFile( String fileName )
    {
        try
        {
            ImageIcon icon = new ImageIcon( fileName );            
            
            return icon;
            
        } catch ( Throwable exc ) { return null; }
    }
    

    /**
     * Loads a Font by a key from the resource bundle.
     */
    public static Font loadFont( String key )
    {
        // Here the bundle value is a file-system path, not a classpath resource, and it is read as
        // a TrueType font.
        String fontName = loadString( key );
        
        Font font = null;
        
        try
        {
            InputStream is = null;
            
            is = new FileInputStream( new File( fontName ) );
            font = Font.createFont( Font.TRUETYPE_FONT, is );
            
        } catch ( Throwable ex ) {
            LogService.error( UIConstants.class, ex, fontName + " not loaded. " +
                                "Using serif font." );
            
            // Any failure to open or parse the file is logged and replaced with a plain 24-point
            // serif font, so callers never receive null.
            font = new Font( "serif", Font.PLAIN, 24 ); }
        
        return font;
    }
    
    
    /**
     * Returns the string for an error code; currently always "?".
     */
    public static String loadErrorString( int errorCode )
    {
        // Every error code maps to "?", the same text loadString gives for a missing key.
        return "?";
    }

    
    
    private static void loadResourceBundle()
    {
        // The null check is repeated under the class lock, so two threads that both saw null at
        // the first check still assign the bundle only once.
        synchronized ( UIConstants.class )
        {
            if( m_resources == null ) {
                m_resources = ResourceBundle.getBundle( "com.renriRo.ranchManager.ui.main.conduit.PresentationResources" ); }
        }
    }
    
    /**
     * Stays null until the first loadString call.
     */
    private static ResourceBundle m_resources = null;
    
    
//                                        Exported Keys

    static public final String S_EXPORT_TO_PDA_TITLE = "S_EXPORT_TO_PDA_TITLE";
        
        /**
         * The value of each key is identical to its name, so the name itself is what gets looked
         * up in the bundle.
         */
        static public final String S_DEVICE_SELECTION = "S_DEVICE_SELECTION";
            static public final String S_MY_DEVICE_IS_A = "S_MY_DEVICE_IS_A";
            static public final String S_PALM_OS_DEVICE = "S_PALM_OS_DEVICE";
            static public final String S_WINDOWS_MOBILE_DEVICE = "S_WINDOWS_MOBILE_DEVICE";
        
        static public final String S_PREPARE_DEVICE = "S_PREPARE_DEVICE";    
            static public final String S_PALM_PREPARE_INSTRUCTIONS = "S_PALM_PREPARE_INSTRUCTIONS";
            static public final String S_WINDOWS_PREPARE_INSTRUCTIONS = "S_WINDOWS_PREPARE_INSTRUCTIONS";
        
        static public final String S_EXPORTING_DATA = "S_EXPORTING_DATA";
            static public final String S_PALM_SYNC_INSTRUCTIONS = "S_PALM_SYNC_INSTRUCTIONS";
            static public final String S_WINDOWS_SYNC_INSTRUCTIONS = "S_WINDOWS_SYNC_INSTRUCTIONS";
        
        static public final String S_IMPORTING_DATA = "S_IMPORTING_DATA";

final static public String S_IMPORT_FROM_PDA_TITLE = "S_IMPORT_FROM_PDA_TITLE";

        
    
}

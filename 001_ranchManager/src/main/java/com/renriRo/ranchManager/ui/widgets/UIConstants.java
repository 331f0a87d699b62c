package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.utils.LogService;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Strings, images, fonts, month names and colours shared by the widgets, read from the bundle
 * com.renriRo.ranchManager.ui.widgets.PresentationResources.
 */
public class UIConstants
{
    /**
     * Loads a string by a key from the resource bundle; a missing bundle or key gives "?".
     */
    public static String loadString( String key )
    {
        // A missing bundle throws from loadResourceBundle and lands in the catch, leaving
        // m_resources null, so every later call tries the load again and returns "?".
        try
        {
            if( m_resources == null ) loadResourceBundle();
            // ResourceBundle.getString throws MissingResourceException for a missing key rather
            // than returning null, so a missing key also ends in the catch.
            String resourceString = m_resources.getString( key );
            
            if( resourceString != null ) return resourceString;
            else return "?";
            
        } catch ( Throwable exc ) { return "?"; }
    }
    
    
    /**
     * Loads an ImageIcon by a key; the bundle value is a resource path relative to this class.
     * Returns null when the key or the resource is missing.
     */
    public static ImageIcon loadImage( String key )
    {
        try
        {
            // A missing key gives "?", which is looked up as a resource path like any other value.
            URL url = UIConstants.class.getResource( loadString( key ) );
            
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
            // ImageIcon does not throw for a file it cannot read; it returns an icon whose image
            // failed to load, so null comes back only when construction itself throws.
            return new ImageIcon( fileName );
            
        } catch ( Throwable exc ) { return null; }
    }
    

    /**
     * Loads a Font by a key; the bundle value is the path of a TrueType file. Falls back to a
     * 24 point serif font.
     */
    public static Font loadFont( String key )
    {
        String fontName = loadString( key );
        
        Font font = null;
        
        try
        {
            InputStream is = new FileInputStream( new File( fontName ) );
            font = Font.createFont( Font.TRUETYPE_FONT, is );
            is.close();
            
        } catch ( Throwable ex ) {
            // Any failure ends here, including a missing key, whose path is then "?".
            LogService.error( UIConstants.class, ex, fontName + " not loaded. " +
                                "Using serif font." );
            font = new Font( "serif", Font.PLAIN, 24 ); }
        
        return font;
    }
    
    
    /**
     * Returns the short name of a month, 1 for January to 12 for December; "?" otherwise.
     */
    public static String getMonthFromNumber( short month )
    {
        return loadString( "S_MONTH_" + month );
    }
    
    
    /**
     * Returns the full name of a month, 1 for January to 12 for December; "?" otherwise.
     */
    public static String getFullMonthFromNumber( short month )
    {
        return loadString( "S_FULL_MONTH_" + month );
    }
    
    
    /**
     * Returns the number (1 to 12) of a month given by its full or short name, ignoring case;
     * 0 when the name is not a month.
     */
    public static int getMonthFromString( String month )
    {
        // Null is treated like a name that is not a month.
        if( month == null ) return 0;
        month = month.trim();
        
        // Each month costs two bundle lookups, so at most 24. For example, "  jan " is trimmed to
        // "jan" and gives 1 if S_MONTH_1 reads "Jan".
        for( short idx = 1; idx <= 12; idx++ )
        {
            if( month.equalsIgnoreCase( getFullMonthFromNumber( idx ) ) ||
                month.equalsIgnoreCase( getMonthFromNumber( idx ) ) )
            { return idx; }
        }
        return 0;
    }
    
    
    /** Background of selected text in entry fields. */
    public static Color getHighlightColor()
    {
        return C_HIGHLIGHT;
    }
    
    
    /** Background of table cells that cannot be edited. */
    public static Color getDisabledColor()
    {
        return C_DISABLED;
    }
    
    
    /** Background of selected table cells that cannot be edited. */
    public static Color getDisabledHighlightColor()
    {
        return C_DISABLED_HIGHLIGHT;
    }

    
    /**
     * Synchronized double check so the bundle is loaded only once.
     */
    private static void loadResourceBundle()
    {
        // The lock makes concurrent first calls load the bundle once; the inner null check skips
        // threads that waited while another loaded it.
        synchronized ( UIConstants.class )
        {
            if( m_resources == null ) {
                m_resources = ResourceBundle.getBundle( "com.renriRo.ranchManager.ui.widgets.PresentationResources" ); }
        }
    }
    
    private static ResourceBundle m_resources = null;
    
    private static final Color C_HIGHLIGHT = new Color( 0, 200, 255 );
    private static final Color C_DISABLED = new Color( 240, 240, 235 );
    private static final Color C_DISABLED_HIGHLIGHT = new Color( 190, 200, 215 );
}

package com.renriRo.ranchManager.ui.reports;

import com.renriRo.ranchManager.utils.LogService;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.RepaintManager;

/**
 * This class is used to implement a report book -- it contains the different
 * pages of the report
 */
public class ReportBook implements Printable
{
    /**
     * The constructor
     * @param pages  the pages for the report book
     */
    public ReportBook( Vector pages )
    {
        m_pages = pages;
    }

    /**
     * Print the specified page for the report
     */
    public int print( Graphics graphics, PageFormat pageFormat, int pageIndex )
    {
        // Any failure is logged and ends the print job as NO_SUCH_PAGE rather than propagating
        // into the print system.
        try
        {
            //
            // Is there a page for this index?
            //
            if( pageIndex >= m_pages.size() )
            {
                //
                // There is no page for this index
                //
                return Printable.NO_SUCH_PAGE;
            }
            //
            // Do the printing
            //
            Graphics2D g2d = (Graphics2D)graphics;

            // Drawing is shifted to the imageable area so page content is not clipped by printer
            // margins.
            g2d.translate( pageFormat.getImageableX(), pageFormat.getImageableY() );

            ReportPage page = (ReportPage)m_pages.get( pageIndex );

            // Double buffering is turned off while the page paints so it draws straight to the
            // printer graphics. An exception in paint skips re-enabling it.
            disableDoubleBuffering( page );
            page.paint( g2d );
            enableDoubleBuffering( page );
            return Printable.PAGE_EXISTS;
        }
        catch( Throwable exc )
        {
            //
            // Log the error
            //
            LogService.error( this, exc, "Error in print." );
            //
            // Don't forward error upstream. Simply cancel printing
            //
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * Routines used for disabling and enabling double buffering while printing
     */
    public static void disableDoubleBuffering( Component c )
    {
        RepaintManager currentManager = RepaintManager.currentManager( c );

        // This affects the shared RepaintManager for the component's context, not just this page.
        currentManager.setDoubleBufferingEnabled( false );
    }

    public static void enableDoubleBuffering( Component c )
    {
        RepaintManager currentManager = RepaintManager.currentManager( c );

        currentManager.setDoubleBufferingEnabled( true );
    }

    /// Our data
    private Vector m_pages = null;
}

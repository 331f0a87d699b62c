/*
 * Wraps a ReportPage as both a Swing component and a Printable, so one page can be shown on screen
 * and sent to a printer. Every paint and print entry point goes through renderPage. In high-res
 * mode renderPage prints the ReportPage straight onto the target graphics, shifted by the static
 * margins in Report. Otherwise it paints the page once into a cached bitmap and draws that. The
 * paint calls drop the bitmap afterwards, while printer callbacks keep reusing it.
 */
package com.renriRo.ranchManager.ui.reports;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

public class PrintablePage extends JComponent implements Printable {
    public PrintablePage(ReportPage page) {
        m_page = page;
    }

    public void print(Graphics g) {
        renderPage((Graphics2D) g);
    }

    public void printAll(Graphics g) {
        renderPage((Graphics2D) g);
    }

    public void paintAll(Graphics g) {
        renderPage((Graphics2D) g);
        // Clearing the cache makes the next render repaint the bitmap from the current state of
        // the ReportPage.
        m_image = null;
    }

    public void paint(Graphics g) {
        renderPage((Graphics2D) g);
        m_image = null;
    }

    /**
     * Returns PAGE_EXISTS whatever the index, because Report appends each instance to the Book as
     * its own page. Any failure while rendering is logged and reported as NO_SUCH_PAGE.
     */
    public int print(Graphics g, PageFormat pageFormat, int index)
            throws PrinterException {
        try {
            // Double buffering is turned off on the page's RepaintManager so Swing painting goes
            // straight to the printer graphics, then turned back on.
            disableDoubleBuffering(m_page);
            renderPage((Graphics2D) g);
            enableDoubleBuffering(m_page);
            return PAGE_EXISTS;
        } catch (Throwable exc) {
            LogService.error(this, exc, "Error in print.");
        }

        return NO_SUCH_PAGE;
    }

    public static void disableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);

        currentManager.setDoubleBufferingEnabled(false);
    }

    public static void enableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);

        currentManager.setDoubleBufferingEnabled(true);
    }

    /**
     * Synchronized because the thread started by Report.print and Swing painting can both render
     * this page and share m_image.
     */
    protected synchronized void renderPage(Graphics2D g2d) {
        LogService.debug(this,
                "Redering a PrintablePage with size (" + getSize().width +
                ", " + getSize().height + ")");
        LogService.debug(this,
                "Redering a ReportPage with size (" + m_page.getSize().width +
                ", " + m_page.getSize().height + ")");
        LogService.debug(this,
                "Redering a PrintablePage with preferredSize (" +
                getPreferredSize().width + ", " + getPreferredSize().height +
                ")");
        LogService.debug(this,
                "Redering a ReportPage with preferredSize (" +
                m_page.getPreferredSize().width + ", " +
                m_page.getPreferredSize().height + ")");

        // High-res mode hands vector output to the ReportPage, offset by whatever margins the most
        // recently built Report stored. The bitmap branch below draws at the current origin with
        // no margin shift.
        if (RanchManagerApplication.getApplicationFrame().useHighResPrinting()) {
            g2d.translate((double) Report.LEFT_RIGHT_MARGIN, (double) Report.TOP_BOTTOM_MARGIN);
            m_page.print(g2d);
        } else {
            // The bitmap is sized to the ReportPage's preferred size and kept between calls, so
            // only the first of several printer callbacks pays for painting it.
            if (m_image == null) {
                Dimension pageSize = m_page.getPreferredSize();
                m_image = new BufferedImage(pageSize.width, pageSize.height,
                        BufferedImage.TYPE_INT_RGB);

                ComponentRenderer renderer = new ComponentRenderer(m_page);
                Graphics2D imageGraphics = (Graphics2D) m_image.getGraphics();

                imageGraphics.setRenderingHint(RenderingHints.KEY_RENDERING,
                        RenderingHints.VALUE_RENDER_QUALITY);
                imageGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
                imageGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                renderer.paint(imageGraphics);
            }

            g2d.drawImage(m_image, new AffineTransform(), null);
        }
    }

    protected ReportPage m_page = null;
    protected BufferedImage m_image = null;
}

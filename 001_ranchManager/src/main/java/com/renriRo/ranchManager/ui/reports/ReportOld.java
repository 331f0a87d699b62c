package com.renriRo.ranchManager.ui.reports;

import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.print.Book;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * <p>Title: ReportOld</p>
 * <p>Description: Viewer for the Report UI</p>
 */
public class ReportOld extends JFrame {
    /**
     * Sizes are in points at 72 per inch: 612x792 is 8.5x11 inches, and landscape swaps the two.
     */
    public final static java.awt.Dimension PRINT_LANDSCAPE = new Dimension(792, 612);
    public final static java.awt.Dimension PRINT_PORTRAIT = new Dimension(612, 792);
    /**
     * 18 points is a quarter inch.
     */
    public final static int LEFT_RIGHT_MARGIN  = 18;  // 1/4 inch in margins.
    public final static int TOP_BOTTOM_MARGIN  = 18;
    /**
     * Creates the Report--This is really a flexible UI<br>
     * <p>The UI is generated from a list of segments the caller of the report
     * defines, just like a EXCEL document.     MVC[P] with the following points:
     *
     *     (1) Divide the UI into pages.
     *     (2) Divide the pages into segments, where a segment is a distinct chunk of contiguous
     *         data considered as a unit.
     *     (3) Do layout of segments, and resize to be contiguous, but keeping or resizing penndding between segments, as appropriated.
     *     (4) Allow a page to be broken into multiple pages if it's to big if necessary.
     *     (5) Allow the pages to be printed and display globally the same.
     *
     * </p>
     *
     * @param reportSegments Segments that make up the report.
     */
    public ReportOld(Vector reportSegments) {
        this(reportSegments, PRINT_PORTRAIT);
    }

    /**
     * Creates the report view by combining the various segments to from a page.
     * @param reportSegments Vector
     * @param mode Dimension PRINT_LANDSCAPE or PRINT_PORTRAIT.  Used when printing.
     */
    public ReportOld(Vector reportSegments, java.awt.Dimension mode) {
        m_mode = mode;
        this.getContentPane().setLayout(new RanchManagerGridBagLayout());
        // Keeps a copy of the segment list, since paging consumes the caller's vector.
        m_reportSegments = (Vector) reportSegments.clone();
        m_pages = new Vector(3,3);
        ReportPage currentPage = null;
        int pageNo = 1;
        while (reportSegments.size() > 0) {
            // The page takes the segments it lays out from the front of the vector.
            currentPage = new ReportPage(null, reportSegments, m_mode);
            currentPage.setPreferredSize(currentPage.getPageSize());
            currentPage.setMinimumSize(currentPage.getPageSize());
            currentPage.setMaximumSize(currentPage.getPageSize());
            currentPage.setPageNumber(pageNo);
            currentPage.initializeUI();
            m_pages.add(currentPage);
            pageNo++;
        }

        // Initialize the User Interface to display the pages
        java.awt.GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.weighty = 1;
        gc.fill =  java.awt.GridBagConstraints.BOTH;
        m_contentPane = new JTabbedPane();
        for (int i = 0; i < m_pages.size(); i++) {
            // Tab titles count from zero, so the first page is labelled "Page 0".
            m_contentPane.add((JComponent)m_pages.get(i), "Page " + i);
        }
        this.getContentPane().add(m_contentPane, gc);
        this.pack();
        // The frame is shown far off screen, so its pages get a real layout for printing without
        // appearing to the user.
        this.setLocation(-5000,-5000);
        this.show();
    }

    /**
     * Displays the specific page.
     * @param idx int
     */
    public void setPage(int idx) {
        m_contentPane.setSelectedIndex(idx);
        this.invalidate(); this.validate(); this.repaint();
    }

    /**
     * Prints the pages.
     */
    public void print() {
        java.awt.print.PrinterJob m_printJob = java.awt.print.PrinterJob.getPrinterJob();
        Book document = new Book();
        java.awt.print.PageFormat defaultPage = new java.awt.print.PageFormat();
        Paper defaultPaper = defaultPage.getPaper();
        // The imageable area is the whole letter sheet; margins come from the page layout, not
        // from the paper.
        defaultPaper.setImageableArea(0,0, 612,792);
        defaultPaper.setSize(612, 792);
        defaultPage.setPaper(defaultPaper);
        // This is a reference comparison, so only the PRINT_LANDSCAPE constant itself selects
        // landscape.
        if (m_mode == PRINT_LANDSCAPE)
            defaultPage.setOrientation(java.awt.print.PageFormat.LANDSCAPE);
        for (int idx = 0; idx < m_pages.size(); idx++) {
            document.append((Printable)m_pages.get(idx), defaultPage);
        }
        m_printJob.setPageable(document);
        try {
            if (m_printJob.printDialog()) {
                m_printJob.print();
            }
            // Done! close and remove
            ReportOld.this.getContentPane().removeAll();
            this.dispose();
        }
        catch (Throwable exc) {
            // Any failure, including errors, is logged and not rethrown.
            LogService.error(this, exc, "Error in print.");
        }

    }

    // Data
    private java.util.Vector m_reportSegments = null;
    private java.util.Vector m_pages = null; // This is a list of pages
    private JTabbedPane m_contentPane = null;
    private Dimension m_mode = PRINT_PORTRAIT;
}

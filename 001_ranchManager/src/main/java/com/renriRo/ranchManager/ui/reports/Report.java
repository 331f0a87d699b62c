/*
 * Lays a vector of report segments out into fixed-size ReportPage components, realizes them in a
 * frame placed off screen, and prints them as one Book. Each constructor takes paper and imageable
 * sizes from a PageFormat and stores the derived margins in static fields, which PrintablePage
 * reads when rendering. It then builds pages numbered from 1 until the segment vector is empty. If
 * a segment is taller than the printable height, building stops, a message is shown and print does
 * nothing. print runs the dialog and the job on a new thread, then disposes the frame.
 */
package com.renriRo.ranchManager.ui.reports;

import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerPresentationDetails;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class Report extends JFrame {
    public Report(Vector reportSegments) {
        // A freshly made Dimension is never identical to PRINT_LANDSCAPE, so this constructor
        // always ends up with the portrait PageFormat from the application frame.
        this(reportSegments, new Dimension(612, 792)); // Portrait page size.
    }

    public Report(Vector reportSegments, PageFormat pageFormat) {
        m_defaultPage = pageFormat;
        // The cast applies to the difference before the division, so the margin is half the
        // truncated difference: a paper width of 612 with 541.5 imageable gives 70 and then 35.
        // These fields are static, so they replace the margins of any earlier Report.
        LEFT_RIGHT_MARGIN = (int) (pageFormat.getWidth() - pageFormat.getImageableWidth()) / 2;
        TOP_BOTTOM_MARGIN = (int) (pageFormat.getHeight() - pageFormat.getImageableHeight()) / 2;

        m_mode = new Dimension((int) pageFormat.getWidth(), (int) pageFormat.getHeight());
        getContentPane().setLayout(new RanchManagerGridBagLayout());
        // The copy is taken before the loop below, which works on the caller's vector and not on
        // this copy.
        m_reportSegments = (Vector) reportSegments.clone();


        // Create all the pages now.
        m_pages = new Vector(3, 3);
        m_printablePage = new Vector(3, 3);

        int pageNo = 1;

        m_error = false;

        // The loop ends only when reportSegments is empty, and nothing in it removes entries.
        // Progress therefore relies on each ReportPage taking segments from the vector it is
        // given.
        while (reportSegments.size() > 0) {
            // Verify that the length is not longer than the page.
            if (((ReportSegment) reportSegments.elementAt(0)).getLineLength() > (int) pageFormat.getImageableHeight()) {
                m_error = true;
                break;
            }

            ReportPage currentPage = new ReportPage(this, reportSegments, m_mode);

            currentPage.setPreferredSize(currentPage.getPageSize());
            currentPage.setMinimumSize(currentPage.getPageSize());
            currentPage.setMaximumSize(currentPage.getPageSize());
            currentPage.setPageNumber(pageNo);
            currentPage.initializeUI();
            m_pages.add(currentPage);
            pageNo = pageNo + 1;
        }

        // On error the frame is left empty and never shown, and m_error makes print return at
        // once.
        if (m_error) {
            RanchManagerMessageDialog.displayMessage("The report could not be generated because it will not fit on the media settings. " + "Use the Page Setup option under the File menu to adjust the page to a suitable layout. \n\nPlease Note: Not all reports can be printed in the Landscape orientation. If you have selected a landscape orientation, please switch to portriat orientation and try again.");
            return;
        }

        // Create the Content Pane.
        GridBagConstraints gc = new GridBagConstraints();

        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.BOTH;

        m_contentPane = new JTabbedPane();

        // Add each page to the JTabbedPane under a set name, and add the
        // printable pages to the m_printablePages as well.
        for (int idx = 0; idx < m_pages.size(); idx++) {
            // Each PrintablePage copies the size limits of its ReportPage so that both render at
            // the same page size.
            PrintablePage page = new PrintablePage((ReportPage) m_pages.get(idx));

            page.setPreferredSize(((ReportPage) m_pages.get(idx)).getPreferredSize());

            page.setMaximumSize(((ReportPage) m_pages.get(idx)).getMaximumSize());

            page.setMinimumSize(((ReportPage) m_pages.get(idx)).getMinimumSize());

            m_printablePage.add(page);


            // In low-res mode each page gets two tabs, its bitmap PrintablePage and then its
            // scroll pane, so page i sits at tabs 2i and 2i+1. In high-res mode only the scroll
            // pane is added, at tab i. Tab titles count from 0, while page numbers count from 1.
            if (!RanchManagerApplication.getApplicationFrame().useHighResPrinting()) {
                LogService.debug(this, "Not using High Resolution printing for Page!");
                m_contentPane.add(page, "Page " + idx);
            }

            // Add a scroll pane for this page.
            JScrollPane pageHolder = new JScrollPane((ReportPage) m_pages.get(idx), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            m_contentPane.add(pageHolder, "Sub Page " + idx);
        }

        getContentPane().add(m_contentPane, gc);
        // Size the window from the page size (the paper less its margins), smaller than the page
        // so the scroll pane does not stretch it, and place it off screen.
        setSize(new Dimension(m_mode.width - 2 * LEFT_RIGHT_MARGIN - 50 - 9, m_mode.height - 2 * TOP_BOTTOM_MARGIN - 10));
        // With a 612 by 792 page and 36-point margins, the frame is 612 − 72 − 59 = 481 wide and
        // 792 − 72 − 10 = 710 high. Moving it left by the full page width puts all of it beyond
        // the left screen edge.
        setLocation(0 - m_mode.width, 0);
        //Show the frame.
        show();
    }
    
        /**
         * Only the PRINT_LANDSCAPE constant itself selects the table page format, because ==
         * compares identity; an equal new Dimension(792, 612) gets the portrait format.
         */
        public Report(Vector reportSegments, Dimension mode) {
        PageFormat pageFormat = null;
        if (mode == PRINT_LANDSCAPE) {
            pageFormat = RanchManagerApplication.getApplicationFrame().getTablePageFormat();
        } else  {
            pageFormat = RanchManagerApplication.getApplicationFrame().getPageFormat();
        }

        m_defaultPage = pageFormat;
        LEFT_RIGHT_MARGIN = (int) (pageFormat.getWidth() - pageFormat.getImageableWidth()) / 2;
        TOP_BOTTOM_MARGIN = (int) (pageFormat.getHeight() - pageFormat.getImageableHeight()) / 2;

        m_mode = new Dimension((int) pageFormat.getWidth(), (int) pageFormat.getHeight());
        getContentPane().setLayout(new RanchManagerGridBagLayout());
        m_reportSegments = (Vector) reportSegments.clone();


        // Create all the pages now.
        m_pages = new Vector(3, 3);
        m_printablePage = new Vector(3, 3);

        int pageNo = 1;

        m_error = false;

        while (reportSegments.size() > 0) {
            // Verify that the length is not longer than the page.
            if (((ReportSegment) reportSegments.elementAt(0)).getLineLength() > (int) pageFormat.getHeight() - TOP_BOTTOM_MARGIN * 2) {
                m_error = true;
                break;
            }

            ReportPage currentPage = new ReportPage(this, reportSegments, m_mode);

            currentPage.setPreferredSize(currentPage.getPageSize());
            currentPage.setMinimumSize(currentPage.getPageSize());
            currentPage.setMaximumSize(currentPage.getPageSize());
            currentPage.setPageNumber(pageNo);
            currentPage.initializeUI();
            m_pages.add(currentPage);
            pageNo = pageNo + 1;
        }

        if (m_error) {
            RanchManagerMessageDialog.displayMessage("The report could not be generated because it will not fit on the media settings. " + "Use the Page Setup option under the File menu to adjust the page to a suitable layout. \n\nPlease Note: Not all reports can be printed in the Landscape orientation. If you have selected a landscape orientation, please switch to portriat orientation and try again.");
            return;
        }

        // Create the Content Pane.
        GridBagConstraints gc = new GridBagConstraints();

        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.BOTH;

        m_contentPane = new JTabbedPane();

        // Add each page to the JTabbedPane under a set name, and add the
        // printable pages to the m_printablePages as well.
        for (int idx = 0; idx < m_pages.size(); idx++) {
            PrintablePage page = new PrintablePage((ReportPage) m_pages.get(idx));

            page.setPreferredSize(((ReportPage) m_pages.get(idx)).getPreferredSize());

            page.setMaximumSize(((ReportPage) m_pages.get(idx)).getMaximumSize());

            page.setMinimumSize(((ReportPage) m_pages.get(idx)).getMinimumSize());

            m_printablePage.add(page);


            if (!RanchManagerApplication.getApplicationFrame().useHighResPrinting()) {
                LogService.debug(this, "Not using High Resolution printing for Page!");
                m_contentPane.add(page, "Page " + idx);
            }

            // Add a scroll pane for this page.
            JScrollPane pageHolder = new JScrollPane((ReportPage) m_pages.get(idx), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            m_contentPane.add(pageHolder, "Sub Page " + idx);
        }

        getContentPane().add(m_contentPane, gc);
        // Size the window from the page size (the paper less its margins), smaller than the page
        // so the scroll pane does not stretch it, and place it off screen.
        setSize(new Dimension(m_mode.width - 2 * LEFT_RIGHT_MARGIN - 50 - 9, m_mode.height - 2 * TOP_BOTTOM_MARGIN - 10));
        setLocation(0 - m_mode.width, 0);
        //Show the frame.
        show();
    }

    /**
     * idx is a tab index, not a page number; the loop in the constructors fixes how pages map to
     * tabs.
     */
    public void setPage(int idx) {
        // Set the selected page.
        m_contentPane.setSelectedIndex(idx);
        // Next do the validation and painting.
        invalidate();
        validate();
        repaint();
    }

    /**
     * Returns without doing anything when page building failed, so no empty job reaches the
     * printer.
     */
    public void print() {
        if (m_error) {
            return;
        }

        // Build the print job; the dialog and printing run on a separate thread.
        final PrinterJob m_printJob = PrinterJob.getPrinterJob();
        Book document = new Book();

        for (int idx = 0; idx < m_printablePage.size(); idx++) {
            // Every page uses the same PageFormat that the margins were derived from, and page i
            // of the Book is the i-th PrintablePage.
            document.append((Printable) m_printablePage.get(idx), m_defaultPage);
        }

        m_printJob.setPageable(document);

        try {
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        RanchManagerPresentationDetails presDetails = (RanchManagerPresentationDetails) RanchManagerDataModel.getInstance().getPresentationDetails();

                        // Simple printing uses the attribute-set dialog and copies the chosen
                        // Copies value onto the job, using 1 when the set holds none. Otherwise
                        // the platform's native dialog and print call are used.
                        if (presDetails.getSimplePrinting()) {
                            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

                            if (m_printJob.printDialog(aset))
                            {
                                // Get the number of copies to print.
                                Copies copiesValue = new Copies(1);

                                Copies chosenCopies = (Copies) aset.get(copiesValue.getClass());
                                if (chosenCopies != null) {
                                    copiesValue = chosenCopies;
                                }
                                m_printJob.setCopies(copiesValue.getValue());

                                m_printJob.print(aset);
                            }
                        } else {
                            if (m_printJob.printDialog()) {
                                m_printJob.print();
                            }
                        }

                        // Clear everything out no need for it anymore.
                        getContentPane().removeAll();
                        // The frame is torn down after the dialog whether the user printed or
                        // cancelled. An exception skips this step and is only logged, with the
                        // Runnable as the log source.
                        dispose();
                    } catch (Throwable exc) {
                        LogService.error(this, exc, "Error in print.");
                    }
                }
            };

            Thread th = new Thread(runnable);

            th.start();
        } catch (Throwable exc) {
            // This catch only sees failures in creating or starting the thread; errors during
            // printing are caught inside run.
            LogService.error(this, exc, "Error in print.");
        }
    }

    /**
     * Landscape is the portrait size with width and height swapped. Constructors compare against
     * this exact object by identity.
     */
    public static final Dimension PRINT_LANDSCAPE = new Dimension(792, 612);
    public static final Dimension PRINT_PORTRAIT = new Dimension(612, 792);

    /**
     * These defaults are overwritten by every constructor and read by PrintablePage when rendering
     * in high-res mode, so the margins of the last Report built apply to all pages.
     */
    public static int LEFT_RIGHT_MARGIN = 36;
    public static int TOP_BOTTOM_MARGIN = 36;

    ////////////////////////////////////////////////////////////////////
    // Private Data Members                                           //
    ////////////////////////////////////////////////////////////////////
    private boolean m_error = false;
    private Vector m_reportSegments = null;
    private Vector m_pages = null;
    private Vector m_printablePage = null;
    private JTabbedPane m_contentPane = null;
    /**
     * Once a constructor runs, this holds the paper size in whole units from the PageFormat. Pages
     * and the frame size are built from it.
     */
    private Dimension m_mode = new Dimension(612, 792);
    private PageFormat m_defaultPage = null;
}

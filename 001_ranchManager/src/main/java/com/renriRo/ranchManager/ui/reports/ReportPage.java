package com.renriRo.ranchManager.ui.reports;

import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>Title: ReportPage</p>
 * <p>Description: A report page (it assumes it's a portrate report) even on a landscape, it will be rotated correctly, but vertial space must be taken by and entire page</p>
 * <p>No, this thing really may span multiple sheet of PAPER!!!!</p>  A set of pages just means a set of consecutive paper sheets.
 */
public class ReportPage extends JPanel implements Printable {

    public static final int IGNORE_PAGE_NUMBER = -1;


    /**
     * Points reserved from the printable height for the page-number header and the footer label.
     */
    public static final int HEADER_FOOTER_LENGTH = 30;      // Amount take out for attached header and footer info
    public static final Font HEADER_FOOTER_FONT = new Font("Georga", Font.BOLD, 8);

    // Data
    private ReportSegment m_segment = null;
    private Dimension m_pageSize = new Dimension(612, 756);     //The page is really 612X792 with .25X.25 inch is  printable
    private Dimension m_printableArea = null;                   //Where printing --/Pagesize at best.

    private Vector m_pageSegments = new Vector(3,2); // There could be multiple segments that make up a page
    private Report m_report = null;
    private int m_pageNumber = IGNORE_PAGE_NUMBER;

    /**
     * Construct a page for the report-is filled by attaching components to a vector.
     * @param Vector reportSegments
     * @param Dimension pageSize.
     */
    public ReportPage(Report report,  Vector reportSegments, Dimension pageSize) {
        super(new RanchManagerGridBagLayout());
        ReportSegment segAfterHeader = null;
        // The page size is the sheet less both margins, so 612x792 gives 576x756; the printable
        // area also loses the header/footer band, giving 576x726.
        m_pageSize = new Dimension(pageSize.width  - (2* Report.LEFT_RIGHT_MARGIN), pageSize.height  - (2* Report.TOP_BOTTOM_MARGIN));
        m_printableArea = new Dimension(pageSize.width  - (2* Report.LEFT_RIGHT_MARGIN), pageSize.height  - (2* Report.TOP_BOTTOM_MARGIN) - HEADER_FOOTER_LENGTH);
        LogService.debug(this, "Initializing Page size to (" + m_pageSize.width + ", " + m_pageSize.height + ")");
        LogService.debug(this, "Initializing Page Area to (" + m_printableArea.width + ", " + m_printableArea.height + ")");
        m_report = report;
        // infinite loop condition.
        if (reportSegments.size() == 0)
            return;

        // 2.  Get first segment
        ReportSegment firstSegment = (ReportSegment) reportSegments.get(0);
        // This consumes segments from the front of reportSegments; segments placed on this page
        // are removed, and any unplaced remainder is pushed back to the front for the next page.
        firstSegment.setSegmentWidth(m_printableArea.width);
        int remainingLength = m_printableArea.height - firstSegment.getHeaderLength();
        int remainingLines = firstSegment.getNumberOfLines() - firstSegment.getStartingLine();
        // The first segment is only taken whole if it fits with strictly less room than remains;
        // otherwise it is split below.
        if ((remainingLines * firstSegment.getLineLength()) < remainingLength) {
            remainingLength -= (remainingLines * firstSegment.getLineLength());
            m_pageSegments.add(firstSegment);
            reportSegments.remove(firstSegment);
            int idx = 0;
            // idx stays at 0: every removal shifts the next segment into slot 0, and the decrement
            // and increment cancel.
            while ((remainingLength > 0) && (reportSegments.size() > 0)) {
                ReportSegment currentSegment = (ReportSegment) reportSegments.get(idx);
                currentSegment.setSegmentWidth(m_printableArea.width);
                // A segment that asks for a new page ends this page even when space remains,
                // unless it is the first segment.
                if (currentSegment.isPrintOnNewPage())
                    break;   // force a page change here
                // The header length is charged before checking whether the lines fit, so a header
                // that does not fit makes remainingLength negative and ends the loop.
                remainingLength -= currentSegment.getHeaderLength();
                remainingLines = currentSegment.getNumberOfLines() - currentSegment.getStartingLine();
                if ((remainingLines  * currentSegment.getLineLength()) <= remainingLength) {
                    remainingLength -= (remainingLines * currentSegment.getLineLength());
                    m_pageSegments.add(currentSegment);
                    reportSegments.remove(currentSegment);
                    idx--;
                    // After a header is placed, the segment following it is remembered, so the
                    // header can be moved to the next page if it ends up last here.
                    if (currentSegment instanceof HeaderSegment) {
                        if (reportSegments.size() > 0) {
                            segAfterHeader = (ReportSegment) reportSegments.get(idx+1);
                        }
                    }
                    else
                    segAfterHeader = null;
                    idx++;
                }
                else {  // Need to chop up a section here, to fit remaining lines
                    // Takes as many whole lines as fit: 100 points left with 12 point lines gives
                    // 8 lines, and the copy starts 8 lines further on.
                    int segmentLines = (int) Math.floor(remainingLength / (double)currentSegment.getLineLength());
                    // When not even one line fits, nothing is added and the whole segment stays in
                    // the list for the next page.
                    if (segmentLines > 0) {
                        ReportSegment brokenSegment = currentSegment.copySegment();
                        brokenSegment.setStartingLine(currentSegment.getStartingLine()  + segmentLines);
                        currentSegment.setNumberOfLinesToPrint(segmentLines);
                        m_pageSegments.add(currentSegment);
                        reportSegments.remove(currentSegment);
                        // The remainder goes to the front so the next page continues this segment
                        // first.
                        reportSegments.insertElementAt(brokenSegment, 0);
                        remainingLines -= (currentSegment.getLineLength() * segmentLines);
                    }
                    break; // Page is done, there is no more room.
                }
            }
        }
        else { // Need to chop up the first segment to fit the remaining space.
            // This is integer division, so partial lines are dropped, as in the floor above.
            int segmentLines = remainingLength / firstSegment.getLineLength();
            if (segmentLines > 0) {
                ReportSegment brokenSegment = firstSegment.copySegment();
                brokenSegment.setStartingLine(firstSegment.getStartingLine()  + segmentLines);
                firstSegment.setNumberOfLinesToPrint(segmentLines);
                m_pageSegments.add(firstSegment);
                reportSegments.remove(firstSegment);
                reportSegments.insertElementAt(brokenSegment, 0);
                remainingLines -= (firstSegment.getLineLength() * segmentLines);
            }
        }
        // Header needs to be associated with the next page.  So move it forward
        if ((segAfterHeader != null) && (m_pageSegments.get(m_pageSegments.size() - 1) instanceof HeaderSegment)) {
            int index = -1;
            for (int idx = 0; idx < reportSegments.size(); idx++) {
                if (reportSegments.get(idx) == segAfterHeader)
                    index = idx;
            }
            if (index != -1) {
                ReportSegment header = (ReportSegment)m_pageSegments.get(m_pageSegments.size() - 1);
                m_pageSegments.remove(header);
                reportSegments.insertElementAt(header, index);
            }
            return;
        }
    }

    /**
     * Generates the initial user interface for the page.  The page is a list of
     * segments that are all displayed vertically on the page.
     */
    public void initializeUI() {
         this.setOpaque(true);
        this.setBackground(Color.white);
        java.awt.GridBagConstraints myConstraints = new GridBagConstraints();
        myConstraints.gridx = 0;
        myConstraints.gridy = 0;
        myConstraints.weightx = 1;
        myConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        myConstraints.anchor = java.awt.GridBagConstraints.NORTH;

        // The page number is shown only when it was set to something other than
        // IGNORE_PAGE_NUMBER.
        if (m_pageNumber  != IGNORE_PAGE_NUMBER) {
            JLabel headerLabel = new JLabel("- " + m_pageNumber  + " -", SwingConstants.RIGHT);
            headerLabel.setFont(HEADER_FOOTER_FONT);
            this.add(headerLabel, myConstraints);
            myConstraints.gridy++;
        }

        for (int idx = 0; idx < m_pageSegments.size(); idx++) {
            ReportSegment currentSegment = (ReportSegment)m_pageSegments.get(idx);
            // Each segment is fixed at the printable width and its computed length, so the grid
            // layout cannot stretch or shrink it.
            Dimension segmentSize = new Dimension(m_printableArea.width,currentSegment.getComputedSegmentLength());
            currentSegment.setPreferredSize(segmentSize);
            currentSegment.setMinimumSize(segmentSize);
            currentSegment.setMaximumSize(segmentSize);
            currentSegment.initializeUI();
            this.add((java.awt.Component)currentSegment, myConstraints);
            m_segment = currentSegment;
            myConstraints.gridy++;

        }

        // The filler takes all spare vertical weight, pushing the footer to the bottom of the
        // page.
        JPanel filler = new JPanel();
        filler.setBackground(Color.white);
        filler.setOpaque(true);
        filler.setMinimumSize(new Dimension(0,0));
        filler.setPreferredSize(new Dimension(0,0));
        myConstraints.weighty = 1;
        myConstraints.fill = java.awt.GridBagConstraints.BOTH;
        this.add(filler, myConstraints);
        myConstraints.gridy++;
        myConstraints.weighty = 0;
        myConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        JLabel footerLabel = new JLabel(UIMainConstants.loadString("S_REPORT_FOOTER"), SwingConstants.CENTER);
        footerLabel.setFont(HEADER_FOOTER_FONT);
        add(footerLabel, myConstraints);
    }

    /**
     * The page number on a printed report
     * @return int
     */
    public int getPageNumber() {
        return m_pageNumber;
    }


    /**
     * Sets the page number to a report page.
     * @param value int
     */
    public void setPageNumber(int value) {
        m_pageNumber = value;
    }

    /**
     * The portion of the page used in the report
     * @return Dimension
     */
    public Dimension getPageSize() {
        return m_pageSize;
    }

    /**
     * Resets the page size that this page represents.
     * @param size Dimension
     */
    public void setPageSize(Dimension size) {
        // Changes the existing Dimension in place, so holders of getPageSize() see the new values.
        m_pageSize.width = size.width;
        m_pageSize.height = size.height;
    }

    /**
     * Paints the page with quality rendering and antialiasing.
     * @param g Graphics
     */
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                             RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
        super.paint(g2d);

    }

    /**
     * Paints the page and its children with quality rendering and antialiasing.
     * @param g Graphics
     */
    public void paintAll(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                             RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintAll(g2d);

    }


    public void print(Graphics g) {

        try {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                                 RenderingHints.VALUE_RENDER_QUALITY);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);
            super.print(g2d);

        }
        catch (Throwable exc) {
            LogService.error(this, exc, "Error in print.");
        }

    }
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        try {

            // Selects this page in the report before painting, so the shown component is the one
            // rendered.
            m_report.setPage(pageIndex);

            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                                 RenderingHints.VALUE_RENDER_QUALITY);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);
            super.print(g2d);
            return Printable.PAGE_EXISTS;

        }
        catch (Throwable exc) {
            LogService.error(this, exc, "Error in print.");
            // Any failure reports NO_SUCH_PAGE, which the print system treats as the end of the
            // document.
            return Printable.NO_SUCH_PAGE;
        }
    }
}

package com.renriRo.ranchManager.ui.reports;

import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * One column of a report, filled with as many segments as fit its printable height; segments it
 * takes are removed from the caller's vector.
 */
public class ColumnPage extends JPanel {

    /**
     * Constructor.
     * @param reportSegments
     * @param pageSize
     */
    public ColumnPage(Vector reportSegments, Dimension pageSize) {
        super(new RanchManagerGridBagLayout());

        ReportSegment segAfterHeader = null;
        
        m_pageSize = pageSize;
        // The printable height is the page height minus the header/footer length, which is always
        // 0 here, so the whole page height is usable.
        m_printableArea = new Dimension(m_pageSize.width, m_pageSize.height - m_headerFooterLength);

        // With no segments the column stays empty, but the printable area is already set so
        // initializeUI still works.
        if (reportSegments.size() == 0) {
            return;
        }

        // I'm going to build a collection of ReportSegments for each column.
        // They're iterated over, sorting out the Header/Footers and ColumnBreaks
        // so I know where to break them for columns.
        int remainingLength = m_printableArea.height;
        // The first segment is handled on its own because, unlike the later ones, a new-page flag
        // never stops it from starting the column.
        ReportSegment firstSegment = (ReportSegment)reportSegments.get(0);
        
        firstSegment.setSegmentWidth(m_printableArea.width);
        remainingLength = remainingLength - firstSegment.getHeaderLength();
        int remainingLines = firstSegment.getNumberOfLines() - firstSegment.getStartingLine();
        // This check uses strict less-than while later segments use less-than-or-equal, so a first
        // segment that exactly fills the space is split instead of taken whole.
        if (remainingLines * firstSegment.getLineLength() < remainingLength) {
            
            remainingLength = remainingLength - (remainingLines * firstSegment.getLineLength());
            m_pageSegments.add(firstSegment);
            // Removing the taken segment shifts the rest down, so the loop keeps reading index 0.
            reportSegments.remove(firstSegment);

            int idx = 0;
            while (remainingLength > 0 && reportSegments.size() > 0) {
                ReportSegment currentSegment = (ReportSegment)reportSegments.get(idx);
                
                currentSegment.setSegmentWidth(m_printableArea.width);
                
                if (currentSegment.isPrintOnNewPage())
                    break;
                
                // The header is charged before the fit test, so a segment that ends up not fitting
                // still leaves remainingLength reduced by its header.
                remainingLength = remainingLength - currentSegment.getHeaderLength();
                remainingLines = currentSegment.getNumberOfLines() - currentSegment.getStartingLine();
                // This segment will fit entirely on this page.
                if ((remainingLines * currentSegment.getLineLength()) <=  remainingLength) {
                    
                    remainingLength = remainingLength - (remainingLines * currentSegment.getLineLength());
                    m_pageSegments.add(currentSegment);
                    reportSegments.remove(currentSegment);
                    // The decrement and later increment cancel out, so idx is always 0 when
                    // segAfterHeader is read at idx + 1, which is the second remaining segment,
                    // not the first.
                    --idx;
                    if (currentSegment instanceof HeaderSegment) {
                        if (reportSegments.size() > 0)
                            segAfterHeader = (ReportSegment)reportSegments.get(idx + 1);
                    }
                    else
                        segAfterHeader = null;
                    ++idx;
                    continue;
                }
                
                // I've run out of room on this column and I can't help but break in the middle.
                // I need to figure out how many lines of the segment fit in there, then I either need to
                // tell the segment to cut it off or I need to do a copy and add the rest to the list right
                // after this one.  The latter might actually be easier.
                int segmentLines = (int)Math.floor(((double)remainingLength / (double)currentSegment.getLineLength()));
                // Corner case!  I don't have enough room for even 1 line.  I've gotta deal with breaking before this.
                if (segmentLines <= 0)
                    break;
                // The copy resumes at the first line that did not fit. For example, 100 units left
                // and a line length of 14 gives 7 lines here, and the copy starts 7 lines further
                // on.
                ReportSegment brokenSegment = currentSegment.copySegment();
                brokenSegment.setStartingLine(currentSegment.getStartingLine() + segmentLines);
                currentSegment.setNumberOfLinesToPrint(segmentLines);
                
                m_pageSegments.add(currentSegment);
                reportSegments.remove(currentSegment);
                // The remainder goes to the front of the vector so the next column starts with it.
                reportSegments.insertElementAt(brokenSegment, 0);
                
                remainingLines -= (currentSegment.getLineLength() * segmentLines);
                break;
            }
        }
        // I cannot fit all of the first segment in this column. I need to cut it off and break.
        else {
            // Integer division leaves out the partial line. If not even one line fits, nothing is
            // added, and the caller's vector is left as it was.
            int segmentLines = remainingLength / firstSegment.getLineLength();
            if (segmentLines > 0) {
                ReportSegment brokenSegment = firstSegment.copySegment();
                brokenSegment.setStartingLine(firstSegment.getStartingLine() + segmentLines);
                firstSegment.setNumberOfLinesToPrint(segmentLines);
                
                m_pageSegments.add(firstSegment);
                reportSegments.remove(firstSegment);
                reportSegments.insertElementAt(brokenSegment, 0);
                
                remainingLines -= (firstSegment.getLineLength() * segmentLines);
            }
        }
        
        // A header must not end the column on its own; move it back in front of the segment that follows it.
        if (segAfterHeader != null && m_pageSegments.get(m_pageSegments.size() - 1) instanceof HeaderSegment) {
            // The last match wins, but because segments are compared by reference, a segment
            // appears at most once.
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
        }
    }
    
    /**
     * Lays out the segments of this column one below the other, followed by a filler.
     */
    public void initializeUI() {
        setOpaque(true);
        setBackground(Color.white);
        
        GridBagConstraints gc = new GridBagConstraints();
        
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(0, 0, 0, 0);
        
        // Each segment is fixed to the column width and its computed length, so the grid bag
        // cannot stretch it vertically.
        for (int idx = 0; idx < m_pageSegments.size(); idx++) {
            ReportSegment currentSegment = (ReportSegment)m_pageSegments.get(idx);
            Dimension segmentSize = new Dimension(m_printableArea.width, currentSegment.getComputedSegmentLength());
            
            currentSegment.setPreferredSize(segmentSize);
            currentSegment.setMinimumSize(segmentSize);
            currentSegment.setMaximumSize(segmentSize);
            currentSegment.initializeUI();
            
            add(currentSegment, gc);
            
            m_segment = currentSegment;
            
            gc.gridy++;
            gc.insets = new Insets(0, 0, 0, 0);
        }
        
        // The filler takes all the leftover vertical weight, which keeps the segments packed at
        // the top.
        JPanel filler = new JPanel();
        filler.setBackground(Color.white);
        filler.setOpaque(true);
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        add(filler, gc);
        gc.gridy++;
    }

    /**
     * @return Returns the pageNumber.
     */
    public int getPageNumber() {
        return m_pageNumber;
    }

    /**
     * @param value The pageNumber to set.
     */
    public void setPageNumber(int value) {
        m_pageNumber = value;
    }
    
    /**
     * @return Returns the pageSize.
     */
    public Dimension getPageSize() {
        return m_pageSize;
    }

    /**
     * @param size The pageSize to set.
     */
    public void setPageSize(Dimension size) {
        // The existing Dimension is changed in place, so anyone holding the object from
        // getPageSize sees the new size.
        m_pageSize.width = size.width;
        m_pageSize.height = size.height;
    }
    
    /**
     * @see javax.swing.JComponent#paint(java.awt.Graphics)
     */
    public void paint(Graphics graphics) {
        Graphics2D g2d = (Graphics2D)graphics;
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paint(g2d);
    }

    /**
     * @see javax.swing.JComponent#paintAll(java.awt.Graphics)
     */
    public void paintAll(Graphics graphics) {
        Graphics2D g2d = (Graphics2D)graphics;
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintAll(g2d);
    }

    /**
     * @see javax.swing.JComponent#print(java.awt.Graphics)
     */
    public void print(Graphics graphics) {
        // Any failure while printing is logged rather than thrown, so one bad column does not end
        // the print job.
        try {
            Graphics2D g2d = (Graphics2D)graphics;
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            super.print(g2d);
        } catch (Throwable exc) {
            LogService.error(this, exc, "Error in print.");
        }        
    }
    
    /**
     * Sentinel page number for columns that are not numbered.
     */
    public static final int IGNORE_PAGE_NUMBER = -1;
    
    /** Pointer to the segment component so I can get at its header/footer info. */
    private ReportSegment m_segment = null;

    /** Size of the overall page that I'm on. */
    private Dimension m_pageSize = new Dimension(175, 522);

    /** Size of the printable area of the page. */
    private Dimension m_printableArea = null;

    /** Collection of segments that will go in this column. */
    private Vector m_pageSegments = new Vector(3, 2);

    /** Page number of this column.  This is used on ColumnPage for reports that have multiple columns. */
    private int m_pageNumber = IGNORE_PAGE_NUMBER;
    
    /** Total length of header/footer that we should subtract from the print area. */
    private int m_headerFooterLength = 0;
}

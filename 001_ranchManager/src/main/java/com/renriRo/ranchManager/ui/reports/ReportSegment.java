package com.renriRo.ranchManager.ui.reports;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * <p>Title: ReportSegment</p>
 * <p>Description: The primary unit from which a graphical report is built.</p> Basically any block represents a contiguous set of labels and tabular data that one makes sence to all on one page.  A page can be broken up in sections, but a section cannot be split in such a way that reading is broken up.
 */
public abstract class ReportSegment extends JPanel {

    /**
     * Returns the length of the segment's header.
     * @return int
     */
    public abstract int getHeaderLength();


    /**
     * Return the number of lines in the segment.
     * @return int
     */
    public abstract int getNumberOfLines();


    /**
     * Return the length of a single line.
     * @return int
     */
    public abstract int getLineLength();

    /**
     * True when this segment must start on a fresh page rather than follow the previous one.
     */
    public abstract boolean isPrintOnNewPage();

    /**
     * Initializes the UI screen
     */
    public abstract void initializeUI();

    /**
     * The segment in a report might be adjusted for optimial segments, but
     * the segment itself can define it's dimension, once a set of segements
     * one a page are fitted.
     */
    public abstract void setSegmentWidth(int segmentWidth);

    /**
     * Construct a report segment.
     */
    public ReportSegment() {
      super();
      this.setOpaque(true);
      this.setBackground(Color.white);
    }

    /**
     * Resets the number of lines to print
     * @param lines int
     */
    public void setNumberOfLinesToPrint(int lines) {
      // Set when a page splits a segment; -1 means print everything from the starting line on.
      m_numberOfLinesToPrint = lines;
    }


    /**
     * Returns the number of lines the segment is going to print.
     * @return int
     */
    public int getNumberofLinesToPrint() {
      return m_numberOfLinesToPrint;
    }


    /**
     * A segment is started at this line number on the report. (Forced page breaks.)
     * @param line int
     */
    public void setStartingLine(int line) {
      // After a split, the copy continues from the first line not yet printed.
      m_startingLine = line;
    }


    /**
     * Returns the starting line number on the report
     * @return int
     */
    public int getStartingLine() {
      return m_startingLine;
    }

    /**
     * This returns the length of the segment given the number of lines to print.
     * @return int
     */
    public int getComputedSegmentLength() {
      // On first call with no explicit count, the count is fixed to the lines remaining after the
      // starting line; it is not recomputed later.
      int linesToPrint  = m_numberOfLinesToPrint;
      if (m_numberOfLinesToPrint == -1) {
        linesToPrint  = getNumberOfLines() - m_startingLine;
        m_numberOfLinesToPrint = linesToPrint;
      }
      // With a 20 point header, 10 lines, starting line 4 and 12 point lines: 6 lines, so 20 + 72
      // = 92.
      return getHeaderLength() + (linesToPrint  * getLineLength());
    }

    /**
     * Make an exact copy of a ReportSegement
     * @return ReportSegment
     */
    public abstract ReportSegment copySegment();

    // Data
    protected int m_numberOfLinesToPrint = -1;
    /**
     * Line offset into the segment's data; 0 means from the start.
     */
    protected int m_startingLine = 0;
}

package com.renriRo.ranchManager.ui.reports;

import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Segment that places four ColumnPages side by side at a fixed 720 by 504. Because it is one
 * 504-high line and always starts a new page, it fills a whole page.
 */
public class FourColumnReportSegment extends ReportSegment {

    /**
     * Constructor
     * @param columns
     */
    public FourColumnReportSegment(ColumnPage[] columns) {
        setLayout(new RanchManagerGridBagLayout());
        m_columns = columns;
    }

    /**
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#setSegmentWidth(int)
     */
    public void setSegmentWidth(int value) {
        // This does nothing on purpose.
    }
    
    /**
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#initializeUI()
     */
    public void initializeUI() {
        GridBagConstraints gc = new GridBagConstraints();
        
        gc.gridx = 0;
        gc.gridy = 0;
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        gc.gridwidth = 1;
        gc.insets = new Insets(0, 0, 0, 18);
        
        // Exactly four slots are read, so the array must have at least four entries; a null entry
        // becomes a blank 175 by 504 filler.
        for (int idx = 0; idx < 4; idx++) {
            // The 18-unit right gap goes between columns only, not after the last one.
            if (idx == 3)
                    gc.insets = new Insets(0, 0, 0, 0);
            if (m_columns[idx] != null)
                add(m_columns[idx], gc);
            else {
                JPanel filler = new JPanel();
                filler.setOpaque(true);
                filler.setBackground(Color.white);
                filler.setPreferredSize(new Dimension(175, 504));
                filler.setMinimumSize(new Dimension(175, 504));
                filler.setMaximumSize(new Dimension(175, 504));
                add(filler, gc);
            }
            gc.gridx++;
        }
    }
    
    /**
     * @see javax.swing.JComponent#setPreferredSize(java.awt.Dimension)
     */
    public void setPreferredSize(Dimension size) {
        // The size argument is ignored so the column-breaking layout cannot resize this segment.
        super.setPreferredSize(new Dimension(720, 504));
    }
    
    /**
     * @see javax.swing.JComponent#setMaximumSize(java.awt.Dimension)
     */
    public void setMaximumSize(Dimension size) {
        super.setMaximumSize(new Dimension(720, 504));
    }
    
    /**
     * @see javax.swing.JComponent#setMinimumSize(java.awt.Dimension)
     */
    public void setMinimumSize(Dimension size) {
        super.setMinimumSize(new Dimension(720, 504));
    }

    /**
     * This method tells whether the segment starts a new page.  Used for ColumnBreaking.
     * @return boolean
     */
    public boolean isPrintOnNewPage() {
        return true;
    }
    
    /**
     * This method returns the number of lines in the segment.  Used for ColumnBreaking.
     * @return int
     */
    public int getNumberOfLines() {
        return 1;
    }
    
    /**
     * This method returns the length of the header.  Used for ColumnBreaking.
     * @return int
     */
    public int getHeaderLength() {
        return 0;
    }

    /**
     * This method returns the height of each line.
     * @return
     */
    public int getLineLength() {
        return 504;
    }

    /**
     * This method returns a copy of the segment.  Used for ColumnBreaking.
     * @return ReportSegment
     */
    public ReportSegment copySegment() {
        // The copy shares the same column array and does not copy it.
        FourColumnReportSegment newCopy = new FourColumnReportSegment(m_columns);
        return newCopy;
    }
    
    private static final Color HEADER_COLOR = new Color(192,255,192); // Light green.

    private ColumnPage[] m_columns = null;
}

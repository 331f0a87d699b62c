package com.renriRo.ranchManager.ui.reports;

import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.ReportSeparator;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * One-line title segment, 30 units high, that can force a new page.
 */
public class HeaderSegment extends ReportSegment {

    /**
     * Constructor
     * @param headerText
     */
    public HeaderSegment(String headerText) {
        m_headerText = headerText;
    }

    /**
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#copySegment()
     */
    public ReportSegment copySegment() {
        // The copy drops the printOnNewPage flag, so it falls back to false.
        return new HeaderSegment(m_headerText);
    }
    
    /**
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#getHeaderLength()
     */
    public int getHeaderLength() {
        return 0;
    }
    
    /**
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#getLineLength()
     */
    public int getLineLength() {
        return 30;
    }
    
    /**
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#getNumberOfLines()
     */
    public int getNumberOfLines() {
        return 1;
    }
    
    /**
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#initializeUI()
     */
    public void initializeUI() {
        setLayout(new RanchManagerGridBagLayout());
        setOpaque(false);
        setBackground(Color.white);
        
        GridBagConstraints gc = new GridBagConstraints();
        
        gc.gridx = 0;
        gc.gridy = 0;
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        // The 10-unit top inset separates the header from the content above it.
        gc.insets  = new Insets(10, 0, 0, 0);
        gc.anchor  = GridBagConstraints.WEST;
        JLabel headerLabel = new JLabel(m_headerText, SwingConstants.LEFT);
        headerLabel.setFont(HEADER_FONT);
        add(headerLabel, gc);

        gc.gridy++;
        gc.insets  = new Insets(0, 0, 0, 0);
        add(new ReportSeparator(SwingConstants.HORIZONTAL), gc);
    }
    
    /**
     * This method tells whether the segment starts a new page.  Used for ColumnBreaking.
     * @return boolean
     */
    public boolean isPrintOnNewPage() {
        return m_printOnNewPage;
    }

    /**
     * @param value The printOnNewPage to set.
     */
    public void setPrintOnNewPage(boolean value) {
        m_printOnNewPage = value;
    }
    
    /**
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#setSegmentWidth(int)
     */
    public void setSegmentWidth(int width) {
        // DO NOTHING by design!
    }


    /** Flag as to whether this segment should always be on it's own page. */
    protected boolean m_printOnNewPage = false;

    /** Fonts to use. */
    public static final Font HEADER_FONT = new Font("Garmond", Font.BOLD, 14);

    /** Text for the header. */
    protected String m_headerText = null;
}

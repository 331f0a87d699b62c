package com.renriRo.ranchManager.ui.reports;

import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.UIConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Journal entry segment: a title line followed by the entry text wrapped to the column width.
 */
public class NoteSegment extends ReportSegment {

    /**
     * Constructor
     * @param entry
     */
    public NoteSegment(JournalEntry entry) {
        m_entry = entry;
    }

    /**
     * Set the width of the segment and split the entry text into lines that fit it.
     * @param value
     */
    public void setSegmentWidth(int value) {
        // This must be called before getNumberOfLines, since m_labels is null until the text has
        // been wrapped.
        m_segmentWidth = value;
        // Wrapping uses the width minus LEFT_MARGIN (18), which matches the 18 left inset given to
        // each line in initializeUI.
        m_labels = PrintUtils.parseLines(m_entry.getText(), TEXT_FONT, m_segmentWidth - 18);
    }

    /**
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#copySegment()
     */
    public ReportSegment copySegment() {
        // The copy has no wrapped lines until setSegmentWidth is called on it, which ColumnPage
        // does before it measures the copy.
        return new NoteSegment(m_entry);
    }
    
    /**
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#getHeaderLength()
     */
    public int getHeaderLength() {
        return 21;
    }
    
    /**
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#getLineLength()
     */
    public int getLineLength() {
        return 14;
    }
    
    /**
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#getNumberOfLines()
     */
    public int getNumberOfLines() {
        return m_labels.size();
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
        gc.insets  = new Insets(5, 0, 3, 0);
        // A segment that starts partway through its entry repeats the title with "(Continued)..."
        // added.
        String titleText = 
            (getStartingLine() == 0) 
                ? m_entry.getDate().toString() + " - " + m_entry.getSubject() 
                : m_entry.getDate().toString() + " - " + m_entry.getSubject() + " (Continued)...";
        JLabel titleLabel = new JLabel(titleText, UIConstants.loadImage("I_JOURNAL_SMALL"), SwingConstants.LEFT);
        add(titleLabel, gc);
        gc.insets  = new Insets(0, 18, 1, 0);
        
        // Only the slice from the starting line to the number of lines to print is added, so that
        // count must not run past the end of m_labels.
        for (int row = 0; row < m_numberOfLinesToPrint; row++) {
            gc.gridy++;
            add((JTextArea)m_labels.get(getStartingLine() + row), gc);
        }
    }
    
    /**
     * This method tells whether the segment starts a new page.  Used for ColumnBreaking.
     * @return boolean
     */
    public boolean isPrintOnNewPage() {
        return false;
    }
    
    /** JournalEntry that contains the data. */
    protected JournalEntry m_entry = null;

    /** Fonts to use. */
    public static final Font HEADER_FONT = new Font("Georgia", Font.BOLD, 11);
    
    /** Fonts to use. */
    public static final Font TEXT_FONT = new Font("Garmond", Font.BOLD, 8);
    
    /** Labels to use. */
    protected Vector m_labels = null;
    
    /** Size of the column. */
    protected int m_segmentWidth = 1;
    
    /** Amount of space used as an edge margin. */
    public static final int LEFT_MARGIN = 18;
}

package com.renriRo.ranchManager.whiteTailModule.ui;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.whiteTailModule.data.WhiteTailMeasurementData;
import com.renriRo.ranchManager.whiteTailModule.data.WhiteTailWildlifeData;
import com.renriRo.ranchManager.ui.reports.ReportSegment;
import com.renriRo.ranchManager.ui.wildlife.purebred.PurebredReportPage;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;

/**
 * Class used to print a report segment.
 */
public class WhiteTailWildlifeReportSegment extends ReportSegment {
    
    /** Header color. */
    private static final Color HEADER_COLOR = new Color(192,255,192);
    
    /**
     * Constructor.
     */
    public WhiteTailWildlifeReportSegment(WildlifeAnimal animal) {
       // The animal is stored as passed; copySegment uses it to build a segment for the same
       // animal.
       this.setLayout(new RanchManagerGridBagLayout());
       m_animal = animal;
    }

    /**
     * Initialize UI: a band in the header color with the animal's name and the module's title,
     * the white-tail data's purebred fields, then the measurements as the module's summary page
     * shows them.
     */
    @Override
    public void initializeUI() {
        m_timesBoldItalics16 = new Font("Times", Font.BOLD | Font.ITALIC, 16);
        m_timesBold16 = new Font("Times", Font.BOLD, 16);
        m_timesBoldItalics14 = new Font("Times", Font.BOLD | Font.ITALIC, 14);
        m_timesBold10 = new Font("Times", Font.BOLD, 10);
        m_times10 = new Font("Times", Font.PLAIN, 10);
        // Data of another purebred type is read through the default form, as the editor page does.
        WhiteTailWildlifeData data = new WhiteTailWildlifeData();
        if (m_animal.getPurebredData() instanceof WhiteTailWildlifeData) {
            data = (WhiteTailWildlifeData) m_animal.getPurebredData();
        } else {
            data.convertFromDefault(m_animal.getPurebredData().convertToDefault());
        }
        JTable table = new JTable();
        table.setModel(new MeasurementTableModel(table, data.getMeasurementData()));
        table.setDefaultRenderer(WhiteTailMeasurementData.class, new MeasurementTableCellPrintRenderer());
        PurebredReportPage.layOut(this, HEADER_COLOR, new Font[] { m_timesBoldItalics16, m_timesBold16, m_timesBoldItalics14, m_timesBold10, m_times10 },
            m_animal.getDisplayName(), UIConstants::loadString, data, data.getDistinguishedDam(), table);
    }

    /**
     * See parent for description.
     * @return true.
     * @see com.renriRo.ranchManager.ui.reports.ReportSegment#isPrintOnNewPage()
     */
    @Override
    public boolean isPrintOnNewPage() {
        // This segment always starts on a fresh page.
        return true;
    }

    /**
     * Returns 1 as number of lines.
     * @return int
     */
    @Override
    public int getNumberOfLines() {
        // The segment counts as one line, so it is never split across pages by line.
        return 1;
    }
    
    /**
     * Sets the segment width. Does nothing.
     */
    @Override
    public void setSegmentWidth(int width) {
    }

	/**
	 * The length of the header.  This method returns 0.
	 * 
	 * @return int
	 */
	@Override
	public int getHeaderLength() {
		// The header is zero length, so the line is not preceded by a repeated header.
		return 0;
	}

	/**
	 * The length of a line in this segment.
	 * 
	 * @return int line length
	 */
	@Override
	public int getLineLength() {
		// This fixed value is reported as the line length regardless of any width passed to
		// setSegmentWidth.
		return 611;
	}    
    
    /**
     * Creates a copy of the segment for the same animal with the same
     * number of lines to print and starting line.
     * 
     * @return ReportSegment
     */
    @Override
    public ReportSegment copySegment() {
       WhiteTailWildlifeReportSegment newCopy = new WhiteTailWildlifeReportSegment(m_animal);
       
       // Only the pagination state is copied, so the copy prints the same range of lines as this
       // segment.
       newCopy.m_numberOfLinesToPrint = m_numberOfLinesToPrint;
       newCopy.m_startingLine = m_startingLine;
       
       return newCopy;
    }
    
    /**
     * Bold italic times, font size of 16.
     */
    private Font m_timesBoldItalics16 = null;
    
    /**
     * Bold times, font size of 16.
     */
    private Font m_timesBold16 = null;
    
    /**
     * Bold italic times, font size of 14.
     */
    private Font m_timesBoldItalics14 = null;
    
    /**
     * Bold times, font size of 10.
     */
    private Font m_timesBold10 = null;
    
    /**
     * Times, font size of 10.
     */
    private Font m_times10 = null;  
    
    /**
     * The animal entity.
     */
    private WildlifeAnimal m_animal = null;
}

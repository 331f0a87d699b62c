/*
 * Prints one animal's elk record as a single report segment. The constructor only stores the
 * animal and sets the layout. initializeUI must run before the segment shows anything, because it
 * builds the fonts and reads the elk data. It then hands PurebredReportPage.layOut a measurement
 * table that the print renderer draws. The segment claims one line of fixed length and always
 * starts on a new page.
 */
package com.renriRo.ranchManager.elkModule.ui;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.elkModule.data.ElkMeasurementData;
import com.renriRo.ranchManager.elkModule.data.ElkWildlifeData;
import com.renriRo.ranchManager.ui.reports.ReportSegment;
import com.renriRo.ranchManager.ui.wildlife.purebred.PurebredReportPage;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;

public class ElkWildlifeReportSegment extends ReportSegment {

  public ElkWildlifeReportSegment(WildlifeAnimal animal) {
    setLayout(new RanchManagerGridBagLayout());
    m_animal = animal;
  }

  
  public void setSegmentWidth(int width) {
  }

  
  public int getHeaderLength() {
    return 0;
  }

  
  public int getLineLength() {
    return 611;
  }

  
  /**
   * A band in the header color with the animal's name and the module's title, the elk data's
   * purebred fields, then the antler measurements as the module's table shows them.
   */
  public void initializeUI() {
    m_timesBoldItalics16 = new Font("Times", Font.BOLD | Font.ITALIC, 16);
    m_timesBold16 = new Font("Times", Font.BOLD, 16);
    m_timesBoldItalics14 = new Font("Times", Font.BOLD | Font.ITALIC, 14);
    m_timesBold10 = new Font("Times", Font.BOLD, 10);
    m_times10 = new Font("Times", Font.PLAIN, 10);
    // Data of another purebred type is read through the default form, as the editor page does.
    ElkWildlifeData data = new ElkWildlifeData();
    // Elk data is used as it is. Other data is converted into the local object only, and that
    // object is not stored back on the animal.
    if (m_animal.getPurebredData() instanceof ElkWildlifeData)
      data = (ElkWildlifeData)m_animal.getPurebredData();
    else
      data.convertFromDefault(m_animal.getPurebredData().convertToDefault());
    JTable table = new JTable();
    table.setModel(new MeasurementTableModel(table, data.getMeasurementData()));
    // The model gives ElkMeasurementData as the class of every column, so this one renderer draws
    // every cell.
    table.setDefaultRenderer(ElkMeasurementData.class, new MeasurementTableCellPrintRenderer());
    PurebredReportPage.layOut(this, HEADER_COLOR, new Font[] { m_timesBoldItalics16, m_timesBold16, m_timesBoldItalics14, m_timesBold10, m_times10 },
      m_animal.getDisplayName(), UIConstants::loadString, data, data.getDistinguishedDam(), table);
  }

  
  public boolean isPrintOnNewPage() {
    return true;
  }

  
  public int getNumberOfLines() {
    return 1;
  }

  
  /**
   * The copy shares the animal and keeps the printing range. Its fonts stay null, and it has no
   * components until initializeUI runs on it.
   */
  public ReportSegment copySegment() {
    ElkWildlifeReportSegment newCopy = new ElkWildlifeReportSegment(m_animal);
    newCopy.m_numberOfLinesToPrint = m_numberOfLinesToPrint;
    newCopy.m_startingLine = m_startingLine;
    return newCopy;
  }
  
    
  private final static Color HEADER_COLOR = new Color(192, 255, 192);
  
  private Font m_timesBoldItalics16 = null;
  private Font m_timesBold16 = null;
  private Font m_timesBoldItalics14 = null;
  private Font m_timesBold10 = null;
  private Font m_times10 = null;
  private WildlifeAnimal m_animal = null;
}

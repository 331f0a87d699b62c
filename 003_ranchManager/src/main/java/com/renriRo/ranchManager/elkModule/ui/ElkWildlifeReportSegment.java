package com.renriRo.ranchManager.elkModule.ui;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.ui.reports.ReportSegment;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.Color;
import java.awt.Font;

/**
 * Single-line report segment for an elk animal; it always starts on a new page and has no header.
 */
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
    // Fixed line length, independent of any width passed to setSegmentWidth, which stores nothing.
    return 611;
  }

  
  public void initializeUI() {
    
  }

  
  public boolean isPrintOnNewPage() {
    return true;
  }

  
  public int getNumberOfLines() {
    return 1;
  }

  
  /**
   * The copy shares the same animal and carries over the print window fields, so a split segment
   * resumes at the same line.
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

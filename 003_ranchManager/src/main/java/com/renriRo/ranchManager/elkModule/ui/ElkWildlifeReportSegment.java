package com.renriRo.ranchManager.elkModule.ui;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.elkModule.data.ElkMeasurementData;
import com.renriRo.ranchManager.elkModule.data.ElkWildlifeData;
import com.renriRo.ranchManager.ui.reports.ReportSegment;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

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
    setOpaque(true);
    setBackground(Color.white);
    // Data of another purebred type is read through the default form, as the editor page does.
    ElkWildlifeData data = new ElkWildlifeData();
    if (m_animal.getPurebredData() instanceof ElkWildlifeData)
      data = (ElkWildlifeData)m_animal.getPurebredData();
    else
      data.convertFromDefault(m_animal.getPurebredData().convertToDefault());

    JPanel band = new JPanel(new BorderLayout());
    band.setBackground(HEADER_COLOR);
    band.add(label(m_animal.getDisplayName(), m_timesBoldItalics16), BorderLayout.WEST);
    band.add(label(UIConstants.loadString("S_MODULE_TITLE"), m_timesBold16), BorderLayout.EAST);
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridy = 0;
    gc.gridwidth = 2;
    gc.weightx = 1.0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    add(band, gc);
    String[][] fields = {
      { "S_REGISTRATION_NUMBER_LABEL", data.getRegistrationNumber() },
      { "S_PERCENTAGE_LABEL", data.getPercentage() + "%" },
      { "S_DISTINGUISHED_DAM_LABEL", com.renriRo.ranchManager.ui.widgets.UIConstants.loadString(data.getDistinguishedDam() ? "S_YES" : "S_NO") } };
    gc.gridwidth = 1;
    gc.insets = new Insets(2, 4, 0, 4);
    for (int idx = 0; idx < fields.length; idx++) {
      gc.gridy++;
      gc.weightx = 0.0;
      add(label(UIConstants.loadString(fields[idx][0]), m_timesBold10), gc);
      gc.weightx = 1.0;
      add(label(fields[idx][1], m_times10), gc);
    }
    gc.gridy++;
    gc.gridwidth = 2;
    gc.insets = new Insets(12, 0, 4, 0);
    add(label(UIConstants.loadString("S_MEASUREMENT_SUMMARY_TITLE"), m_timesBoldItalics14), gc);
    JTable table = new JTable();
    table.setModel(new MeasurementTableModel(table, data.getMeasurementData()));
    table.setDefaultRenderer(ElkMeasurementData.class, new MeasurementTableCellPrintRenderer());
    table.getTableHeader().setFont(m_times10);
    gc.gridy++;
    gc.insets = new Insets(0, 0, 0, 0);
    add(table.getTableHeader(), gc);
    gc.gridy++;
    add(table, gc);
    // The filler takes the rest of the page, keeping the rest at the top.
    JPanel filler = new JPanel();
    filler.setBackground(Color.white);
    gc.gridy++;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    add(filler, gc);
  }

  private static JLabel label(String text, Font font) {
    JLabel label = new JLabel(text);
    label.setFont(font);
    return label;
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

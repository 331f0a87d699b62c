/*
 * Draws one cell of the printed measurement table. The value is the whole ElkMeasurementData for
 * the row, and the column index picks which field goes into a new centered label. Selected cells
 * take the table's selection colors, and all others get a white, opaque background.
 */
package com.renriRo.ranchManager.elkModule.ui;

import com.renriRo.ranchManager.elkModule.data.ElkMeasurementData;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MeasurementTableCellPrintRenderer implements TableCellRenderer {

  /** 
   * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
   */
  public Component getTableCellRendererComponent(
              JTable table, Object value,
              boolean isSelected,
              boolean hasFocus, int row, int column) {
    ElkMeasurementData data = (ElkMeasurementData)value;
    JComponent component = null;
    // Column 0 shows the date as RanchCalculator formats it. Columns 1 to 4 show the typical
    // total, the extra typical total, the total points and the net score.
    switch (column) {
      case 0 :
        component = new JLabel(RanchCalculator.getDateString(data.getMeasurementDate()), JLabel.CENTER);
        break;
      case 1 :
        component = new JLabel(data.getTypicalTotal(), JLabel.CENTER);
        break;
      case 2 :
        component = new JLabel(data.getExtraTypicalTotal(), JLabel.CENTER);
        break;
      case 3 :
        component = new JLabel(data.getTotalPoints(), JLabel.CENTER);
        break;
      case 4 :
        component = new JLabel(data.getNetTotalScore(), JLabel.CENTER);
        break;
    }
    // A column outside 0 to 4 leaves no label, and null is returned.
    if (component != null) {
      if (isSelected) {
        component.setOpaque(true);
        component.setBackground(table.getSelectionBackground());
        component.setForeground(table.getSelectionForeground());
      }
      else {
        component.setOpaque(true);
        component.setBackground(Color.white);
      }
    }
    return component;
  }
}

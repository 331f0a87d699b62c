/*
 * Draws one cell of the on-screen measurement table the same way the print renderer does. The
 * row's ElkMeasurementData comes in whole, the column picks the field, and each call builds a new
 * centered label.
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

public class MeasurementTableCellRenderer implements TableCellRenderer {

  /** 
   * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
   */
  public Component getTableCellRendererComponent(
              JTable table, Object value,
              boolean isSelected,
              boolean hasFocus, int row, int column) {
    ElkMeasurementData data = (ElkMeasurementData)value;
    JComponent component = null;
    // Columns 0 to 4 hold the date, typical total, extra typical total, total points and net
    // score, matching MeasurementTableModel's column names; any other column gets no label and
    // null is returned.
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
    // Focus is not shown. Only selection changes the colors, and unselected cells get a white
    // background.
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

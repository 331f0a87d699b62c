/*
 * Builds a new centered label for every cell of the measurement table. It reads the cell value as
 * a red deer measurement record and chooses the field by column index: the date, then typical
 * total, extra typical total, points and net score. Selection state decides the colors.
 */
package com.renriRo.ranchManager.redDeerModule.ui;

import com.renriRo.ranchManager.redDeerModule.data.RedDeerMeasurementData;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MeasurementTableCellRenderer implements TableCellRenderer {

	/**
	 * Creates default measurement table cell renderer.
	 */
	public MeasurementTableCellRenderer() {
	}
	
    public Component getTableCellRendererComponent(JTable table, Object defObject, boolean isSelected, boolean isFocus, int row, int column) {
		// The cast fails unless the cell value is a measurement record. The measurement table
		// model returns the record itself for each column.
		RedDeerMeasurementData data = (RedDeerMeasurementData)defObject;
		
		JComponent defaultRenderer = null;	// default renderer is null
		
		//Perform custom processing for the different columns.
		switch (column) {
			case 0:
				defaultRenderer = new JLabel(RanchCalculator.getDateString(data.getMeasurementDate()), JLabel.CENTER);
				break;
			case 1:
				defaultRenderer = new JLabel(data.getTypicalTotal(), JLabel.CENTER);
				break;
			case 2:
				defaultRenderer = new JLabel(data.getExtraTypicalTotal(), JLabel.CENTER);
				break;
			case 3:
				defaultRenderer = new JLabel(data.getTotalPoints(), JLabel.CENTER);
				break;
			case 4:
				defaultRenderer = new JLabel(data.getNetTotalScore(), JLabel.CENTER);
				break;
		}
		//Set the colors of the cell.
		if (defaultRenderer != null) {
			// A JLabel is not opaque by default, so each branch calls setOpaque(true) first.
			// Without it the background color would not paint.
			if (isSelected) {
				defaultRenderer.setOpaque(true);
				defaultRenderer.setBackground(table.getSelectionBackground());
				defaultRenderer.setForeground(table.getSelectionForeground());
			} else {
				defaultRenderer.setOpaque(true);
				defaultRenderer.setBackground(Color.white);
			}
		}
			
		// A column outside 0 to 4 leaves the label unbuilt, and null comes back.
		return defaultRenderer;
	}

}

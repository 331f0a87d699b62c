/*
 * Renders each measurement cell on screen as a new centered JLabel holding the date or one of the
 * four score totals for that column, coloured from the table's selection settings or plain white.
 */
package com.renriRo.ranchManager.whiteTailModule.ui;

import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.whiteTailModule.data.WhiteTailMeasurementData;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This class is used to render the cells of the measurement table.
 */

public class MeasurementTableCellRenderer implements TableCellRenderer
	{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
		// Any value that is not a WhiteTailMeasurementData fails this cast with a
		// ClassCastException.
		WhiteTailMeasurementData wData = (WhiteTailMeasurementData) value;

		JComponent component = null;

		// Indexes outside 0 to 4 match no case, leaving component null, and that null is returned.
		switch (column)
			{
			case 0:
				component = new JLabel(RanchCalculator.getDateString(wData.getMeasurementDate()),JLabel.CENTER);
			break;
			case 1:
				component = new JLabel(wData.getTypicalTotal(),JLabel.CENTER);
			break;
			case 2:
				component = new JLabel(wData.getExtraTypicalTotal(),JLabel.CENTER);
			break;
			case 3:
				component = new JLabel(wData.getTotalPoints(),JLabel.CENTER);
			break;
			case 4:
				component = new JLabel(wData.getNetTotalScore(),JLabel.CENTER);
			break;
			}

		if (component!=null)
			{
			if (isSelected)
				{
				// Opacity is needed in both branches so the chosen background is actually painted.
				component.setOpaque(true);
				component.setBackground(table.getSelectionBackground());
				component.setForeground(table.getSelectionForeground());
				}
			else
				{
				component.setOpaque(true);
				component.setBackground(Color.white);
				}
			}
		return component;
		}
	}

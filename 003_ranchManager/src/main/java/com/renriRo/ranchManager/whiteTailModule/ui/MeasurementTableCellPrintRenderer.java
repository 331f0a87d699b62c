/*
 * Builds a fresh, centered JLabel for each measurement cell, choosing its text by column index,
 * then paints it with the table's selection colours when selected or a white background otherwise.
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
 * This class is used to render the cells of the measurement table when
 * printing.
 */

public class MeasurementTableCellPrintRenderer implements TableCellRenderer
	{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
		WhiteTailMeasurementData mData = (WhiteTailMeasurementData) value;

		JComponent component = null;

		// Column 0 shows the formatted date and columns 1 to 4 show the typical, extra typical,
		// points and net score totals; any other index returns null.
		switch (column)
			{
			case 0:
				component = new JLabel(RanchCalculator.getDateString(mData.getMeasurementDate()),JLabel.CENTER);
			break;
			case 1:
				component = new JLabel(mData.getTypicalTotal(),JLabel.CENTER);
			break;
			case 2:
				component = new JLabel(mData.getExtraTypicalTotal(),JLabel.CENTER);
			break;
			case 3:
				component = new JLabel(mData.getTotalPoints(),JLabel.CENTER);
			break;
			case 4:
				component = new JLabel(mData.getNetTotalScore(),JLabel.CENTER);
			break;
			}

		if (component!=null)
			{
			if (isSelected)
				{
				component.setOpaque(true);
				component.setBackground(table.getSelectionBackground());
				component.setForeground(table.getSelectionForeground());
				}
			else
				{
				// A JLabel is transparent by default, so without setOpaque the white background
				// would not be drawn.
				component.setOpaque(true);
				component.setBackground(Color.white);
				}
			}
		return component;
		}
	}

package com.renriRo.ranchManager.ui.wildlife.purebred;

import com.renriRo.ranchManager.data.wildlife.purebred.PurebredData;
import com.renriRo.ranchManager.ui.reports.ComponentScalingSegment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.function.UnaryOperator;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Lays out a purebred module's page of an animal's report, for the modules' report segments: a
 * band in the header color with the animal's name and the module's title, the purebred data's
 * fields, then the module's measurement table under its title.
 */
public class PurebredReportPage
{
	/**
	 * @param segment the segment, with a grid bag layout
	 * @param fonts the name's and the title's in the band, the table title's, the field labels'
	 *   and the values' (the table headings' too)
	 * @param strings the module's strings by key
	 */
	public static void layOut(JComponent segment, Color headerColor, Font[] fonts, String animalName, UnaryOperator<String> strings,
		PurebredData data, boolean distinguishedDam, JTable table)
	{
		segment.setOpaque(true);
		segment.setBackground(Color.white);
		JPanel band = new JPanel(new BorderLayout());
		band.setBackground(headerColor);
		band.add(label(animalName, fonts[0]), BorderLayout.WEST);
		band.add(label(strings.apply("S_MODULE_TITLE"), fonts[1]), BorderLayout.EAST);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridy = 0;
		gc.gridwidth = 2;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		segment.add(band, gc);
		String[][] fields = {
			{ "S_REGISTRATION_NUMBER_LABEL", data.getRegistrationNumber() },
			{ "S_PERCENTAGE_LABEL", data.getPercentage() + "%" },
			{ "S_DISTINGUISHED_DAM_LABEL", com.renriRo.ranchManager.ui.widgets.UIConstants.loadString(distinguishedDam ? "S_YES" : "S_NO") } };
		gc.gridwidth = 1;
		gc.insets = new Insets(2, 4, 0, 4);
		for (int idx = 0; idx < fields.length; idx++)
		{
			gc.gridy++;
			gc.weightx = 0.0;
			segment.add(label(strings.apply(fields[idx][0]), fonts[3]), gc);
			gc.weightx = 1.0;
			segment.add(label(fields[idx][1], fonts[4]), gc);
		}
		gc.gridy++;
		gc.gridwidth = 2;
		gc.insets = new Insets(12, 0, 4, 0);
		segment.add(label(strings.apply("S_MEASUREMENT_SUMMARY_TITLE"), fonts[2]), gc);
		table.getTableHeader().setFont(fonts[4]);
		// The printed copy's columns keep the widths of their headings and values, with no rows too.
		table = ComponentScalingSegment.createPrintedTable(table);
		gc.gridy++;
		gc.insets = new Insets(0, 0, 0, 0);
		segment.add(table.getTableHeader(), gc);
		gc.gridy++;
		segment.add(table, gc);
		// The filler takes the rest of the page, keeping the rest at the top.
		JPanel filler = new JPanel();
		filler.setBackground(Color.white);
		gc.gridy++;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.BOTH;
		segment.add(filler, gc);
	}

	private static JLabel label(String text, Font font)
	{
		JLabel label = new JLabel(text);
		label.setFont(font);
		return label;
	}
}

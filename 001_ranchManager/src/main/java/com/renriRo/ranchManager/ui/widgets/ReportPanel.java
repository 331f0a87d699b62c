package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * The report panel is an opaque JPanel with a white background.<p>
 */
public class ReportPanel extends JPanel {
	/**
	 * Report Panel constructor.
	 */
	public ReportPanel() {
		setBackground(Color.white);
		// JPanel opacity depends on the look and feel. Setting it here makes the white background
		// always paint.
		setOpaque(true);
	}
}

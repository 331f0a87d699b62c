package com.renriRo.ranchManager.ui.widgets;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A tool bar entry: a button with a small caption centred underneath it.
 */
public class TextLabelButton extends JPanel
{
	public TextLabelButton(String label, JComponent button)
	{
		setLayout(new RanchManagerGridBagLayout());
		// Transparent so the tool bar's own background shows around the button.
		setOpaque(false);

		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		// The button row takes the extra height, so the caption stays under it at its own height.
		gc.weighty = 1.0;
		// 2 pixels on each side keep neighbouring buttons apart.
		gc.insets = new Insets(0, 2, 0, 2);
		add(button, gc);

		JLabel caption = new JLabel(label, SwingConstants.CENTER);
		// The caption is a plain 10 point version of the label's font.
		caption.setFont(caption.getFont().deriveFont(Font.PLAIN, 10f));
		gc.gridy = 1;
		gc.weighty = 0.0;
		add(caption, gc);
	}

	/** A tool bar stretches its entries up to their maximum size: keep this one at its own size. */
	public java.awt.Dimension getMaximumSize()
	{
		return getPreferredSize();
	}
}

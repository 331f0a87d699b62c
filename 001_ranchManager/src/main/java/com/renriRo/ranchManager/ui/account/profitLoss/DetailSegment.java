/*
 * Builds one printable report line for a single account entry: the transaction date, a centered
 * "target - memo" label and a right-aligned US-dollar amount. The constructor prepares the middle
 * label and records the entry, and initializeUI lays out all three columns. getLineLength measures
 * from the label built in the constructor, so it gives a height even before initializeUI has run.
 * copySegment rebuilds a fresh segment from the same entry, font and insets.
 */
package com.renriRo.ranchManager.ui.account.profitLoss;

import com.renriRo.ranchManager.data.account.AccountEntry;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.reports.ReportSegment;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class DetailSegment extends ReportSegment {

	public DetailSegment(AccountEntry detail, Font font, Insets insets ) {
		m_titleText = detail.getAccount().getDisplayName();
		
		m_font = font;
		
		Owner transTarget = detail.getTransTarget();
		// A missing target prints as "Unknown" instead of failing on null.
		String transTargetName = transTarget != null ? transTarget.getDisplayName() : "Unknown";
		String labelString = transTargetName + " - " + detail.getMemo();
		// Long labels are cut to 50 characters plus "...", so a 62-character label prints as 53
		// characters.
		if (labelString.length() > 50) {
			labelString = labelString.substring(0, 50) + "...";
		}
		m_detailLabel = new JLabel(labelString, JLabel.CENTER);
		m_detailLabel.setFont(m_font);

		m_insets = insets;

    	m_amount = detail.getAmount();
    	
    	m_detail = detail;
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.reports.ReportSegment#copySegment()
	 */
	public ReportSegment copySegment() {
		return new DetailSegment(m_detail, m_font, m_insets); 
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.reports.ReportSegment#getHeaderLength()
	 */
	public int getHeaderLength() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.reports.ReportSegment#getLineLength()
	 */
	public int getLineLength() {
		// One line's height is the label's preferred height plus the top and bottom insets; a
		// 13-pixel label with insets of 1 top and bottom gives 15.
		return m_detailLabel.getPreferredSize().height + m_insets.bottom + m_insets.top;
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.reports.ReportSegment#getNumberOfLines()
	 */
	public int getNumberOfLines() {
		return 1;
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.reports.ReportSegment#initializeUI()
	 */
	public void initializeUI() {
		setLayout(new RanchManagerGridBagLayout());
		setOpaque(false);
		setBackground(Color.white);
		
		// Create the GridBag constraints object
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.BOTH;

		AccountEntry entry = m_detail;
		gc.insets = m_insets;
		JLabel dateLabel = new JLabel(RanchCalculator.getDateString(entry.getTransDate()), JLabel.LEFT);
		dateLabel.setFont(m_font);
		add(dateLabel, gc);		

		gc.gridx++;
		gc.insets = gc.insets;
		gc.insets.left = 0;
		gc.insets.right = 0;
		// Only the detail column takes weightx 1, so any spare width goes to it while the date and
		// amount columns keep their preferred widths.
		gc.weightx = 1;
		add(m_detailLabel, gc);		

		// Amount
		gc.gridx++;
		gc.weightx = 0;

		NumberFormat formatter = DecimalFormat.getCurrencyInstance(Locale.US);
		JLabel amountLabel = new JLabel(formatter.format(entry.getAmount()), JLabel.RIGHT);
		amountLabel.setFont(m_font);
		// The amount column is pinned to NUMBER_WIDTH pixels, so amounts on successive lines end
		// at the same right edge.
		amountLabel.setPreferredSize(new Dimension(NUMBER_WIDTH, amountLabel.getPreferredSize().height));
		keepPrintedWidth(amountLabel);
		add(amountLabel, gc);
	}

	/**
	 * The label places its text flush right by the screen's whole-pixel glyph widths, but the text
	 * prints at the font's fractional widths, up to half a pixel wider a character; a border on
	 * the right keeps that room inside the label, so the printed text is not cut at its edge.
	 */
	static void keepPrintedWidth(JLabel label) {
		String text = label.getText();
		double printedWidth = label.getFont().getStringBounds(text, new FontRenderContext(null, true, true)).getWidth();
		// Whole-pixel gap between the printed and screen widths. A printed width of 52.3 rounds up
		// to 53, and with a screen width of 51 the border gets 2 pixels; a negative result is
		// clamped to 0 below.
		int room = (int)Math.ceil(printedWidth) - label.getFontMetrics(label.getFont()).stringWidth(text);
		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, Math.max(0, room)));
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.reports.ReportSegment#isPrintOnNewPage()
	 */
	public boolean isPrintOnNewPage() {
		return m_printOnNewPage;
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.reports.ReportSegment#setPrintOnNewPage(boolean)
	 */
	public void setPrintOnNewPage(boolean value) {
		m_printOnNewPage = value; 
	}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.reports.ReportSegment#setSegmentWidth(int)
	 */
	public void setSegmentWidth(int width) {
	}

	protected boolean m_printOnNewPage = false;
	protected String m_titleText = null;
	protected Font m_font = null;
	protected JLabel m_detailLabel = null;
	protected Insets m_insets = null;
	protected double m_amount = 0;
	protected AccountEntry m_detail = null;
	/**
	 * Fixed pixel width of the amount column, shared by every detail line.
	 */
	public static final int NUMBER_WIDTH = 120;
}

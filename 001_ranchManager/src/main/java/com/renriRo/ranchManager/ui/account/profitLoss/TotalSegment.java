/*
 * A printable report segment for one total row. It shows a left-aligned title and a US-currency
 * amount in a fixed-width highlighted label. One or two separator lines can sit above the amount
 * column. getLineLength reports the height this row needs, separators included, and initializeUI
 * builds the matching components.
 */
package com.renriRo.ranchManager.ui.account.profitLoss;

import com.renriRo.ranchManager.ui.reports.ReportSegment;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.ReportSeparator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JLabel;

public class TotalSegment extends ReportSegment
{
	public static final int NUMBER_WIDTH = 120;
	/**
	 * The doubleSeparator flag only has an effect when separator is true; both getLineLength and
	 * initializeUI check it only inside the separator branch.
	 */
	public TotalSegment(String title, double amount, Color highlight, boolean separator, boolean doubleSeparator, Font font, Insets insets)
	{
		this(title, amount, highlight, separator, font, insets);
		m_hasDoubleSeparator = doubleSeparator;
	}

	public TotalSegment(String title, double amount, Color highlight, boolean separator, Font font, Insets insets)
	{
		m_titleText = title;
		m_font = font;
		m_titleLabel = new JLabel(m_titleText, JLabel.LEFT);
		m_titleLabel.setFont(m_font);
		m_insets = insets;
		m_amount = amount;
		m_highlightColor = highlight;
		m_hasSeparator = separator;
		// m_separator is only used to measure height in getLineLength; initializeUI adds fresh
		// separators of its own.
		m_separator = new ReportSeparator(0);
	}

	public ReportSegment copySegment()
	{
		// The double-separator flag is passed along, so a copy keeps both separator lines.
		return new TotalSegment(m_titleText, m_amount, m_highlightColor, m_hasSeparator, m_hasDoubleSeparator, m_font, m_insets);
	}

	public int getHeaderLength()
	{
		return 0;
	}

	/**
	 * Height is the label height plus the top and bottom insets, plus the separator height and 2
	 * for each separator. For example, a 14-pixel label, insets of 1 and 5, and a 1-pixel
	 * separator give 20 with no separator, 23 with one and 26 with two.
	 */
	public int getLineLength()
	{
		int length = 0;
		if ( m_hasSeparator ) 
		{
			if ( m_hasDoubleSeparator )
			{
				length = m_titleLabel.getPreferredSize().height+m_insets.bottom+m_insets.top+(2*(m_separator.getPreferredSize().height+2));
			}
			else
			{
				length = m_titleLabel.getPreferredSize().height+m_insets.bottom+m_insets.top+(m_separator.getPreferredSize().height+2);
			}
		}
		else
		{
			length = m_titleLabel.getPreferredSize().height+m_insets.bottom+m_insets.top;
		}
		return length;
	}

	public int getNumberOfLines()
	{
		return 1;
	}

	public void initializeUI()
	{
		setLayout(new RanchManagerGridBagLayout());
		setOpaque(false);
		setBackground(Color.white);
		GridBagConstraints gc = new GridBagConstraints();

		// Separators go in column 1 only, so the line sits above the amount and not the title.
		gc.gridx = 1;
		gc.gridwidth = 1;
		gc.gridy = 0;
		gc.weightx = 0.0;
		// The constraints get a copy of m_insets, so the edits below leave m_insets and any copy
		// made with copySegment unchanged.
		gc.insets = (Insets)m_insets.clone();
		gc.fill = GridBagConstraints.BOTH;
		if ( m_hasSeparator )
		{
			// The separator row uses a bottom inset of 1 and a left inset of 0.
			gc.insets.bottom = 1;
			gc.insets.left = 0;
			add(new ReportSeparator(0), gc);
			// After this, the title and amount rows use m_insets with top inset 1.
			gc.insets = (Insets)m_insets.clone();
			gc.insets.top = 1;
			if ( m_hasDoubleSeparator )
			{
				++gc.gridy;
				add(new ReportSeparator(0), gc);
			}
		}
		
		gc.gridx = 0;
		gc.gridwidth = 1;
		// The title row comes after any separator rows: row 0 with none, row 1 with one, and row 2
		// with two.
		++gc.gridy;
		gc.weightx = 1.0;

		add(m_titleLabel, gc);

		gc.gridx = 1;
		gc.gridwidth = 1;
		gc.weightx = 0.0;
		gc.insets.left = 0;
		NumberFormat formatter = DecimalFormat.getCurrencyInstance(Locale.US);
		JLabel totalLabel = new JLabel(formatter.format(m_amount), JLabel.RIGHT);
		totalLabel.setFont(m_font);
		// The amount width of 120 equals SummaryPanel.NUMBER_WIDTH, so amounts line up in the
		// on-screen panel and the printed report.
		totalLabel.setPreferredSize(new Dimension(NUMBER_WIDTH,totalLabel.getPreferredSize().height));
		DetailSegment.keepPrintedWidth(totalLabel);
		totalLabel.setOpaque(true);
		totalLabel.setBackground(m_highlightColor);
		add(totalLabel, gc);
	}

	public boolean isPrintOnNewPage()
	{
		return m_printOnNewPage;
	}

	public void setPrintOnNewPage(boolean printOnNewPage)
	{
		m_printOnNewPage = printOnNewPage;
	}

	/**
	 * The width is ignored; column sizes come from the layout and the fixed amount width.
	 */
	public void setSegmentWidth(int width)
	{
	}

	protected boolean m_printOnNewPage = false;

	protected String 		m_titleText = null;
	protected Font	m_font = null;
	protected JLabel m_titleLabel = null;
	protected Insets m_insets = null;
	protected double	m_amount = 0.0;
	protected Color  m_highlightColor = Color.white;
	protected boolean m_hasSeparator = false;
	protected ReportSeparator m_separator;
	protected boolean m_hasDoubleSeparator = false;
}

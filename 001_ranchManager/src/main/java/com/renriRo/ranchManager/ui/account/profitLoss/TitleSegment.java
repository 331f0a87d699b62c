/*
 * A printable report segment holding a single title label in a given font and justification. It
 * reports no header and one line whose height is the label's preferred height. Nothing is laid out
 * until initializeUI adds the label with the stored insets.
 */
package com.renriRo.ranchManager.ui.account.profitLoss;

import com.renriRo.ranchManager.ui.reports.ReportSegment;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

public class TitleSegment extends ReportSegment
{
	public TitleSegment(String title, int justification, Font titleFont, Insets insets)
	{
		m_titleText = title;
		m_font = titleFont;
		m_titleLabel = new JLabel(m_titleText, justification);
		m_titleLabel.setFont(m_font);
		m_insets = insets;
		m_justification = justification;
	}
	
	/**
	 * The copy gets a new JLabel but shares the same Font and Insets objects.
	 */
	public ReportSegment copySegment()
	{
		return new TitleSegment(m_titleText, m_justification, m_font, m_insets);
	}
	
	public int getHeaderLength()
	{
		return 0;
	}
	
	/**
	 * Only the label's preferred height counts; the insets are not included.
	 */
	public int getLineLength()
	{
		return m_titleLabel.getPreferredSize().height;
	}
	
	public int getNumberOfLines()
	{
		return 1;
	}
	
	/**
	 * The label fills the segment's width (weightx 1) and is anchored at the top, using m_insets.
	 */
	public void initializeUI()
	{
		setLayout(new RanchManagerGridBagLayout());
		setOpaque(false);
		setBackground(Color.white);

		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 0.0;
		gc.insets = m_insets;
		gc.anchor = GridBagConstraints.NORTH;
		add(m_titleLabel, gc);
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
	 * The width is ignored; the label's width comes from the layout.
	 */
	public void setSegmentWidth(int width)
	{
	}

	protected boolean		m_printOnNewPage = false;
	
    protected String 		m_titleText = null;
    protected Font	m_font = null;
    protected JLabel m_titleLabel = null;
    protected Insets m_insets = null;
    protected int		m_justification = -1;
}

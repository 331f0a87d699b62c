package com.renriRo.ranchManager.ui.equine;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.reports.ReportSegment;

import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.table.TableModel;

/**
 * A band of the herd table for printing: the column names, then one line a row, for the columns
 * from the first given that fit across a landscape page, each as wide as its widest text.
 */
public class HerdTableSegment extends ReportSegment
{
	/**
	 * @param printOnNewPage true for every band but the first, so that each starts a page
	 */
	public HerdTableSegment(TableModel model, int firstColumn, boolean printOnNewPage)
	{
		m_model = model;
		m_firstColumn = firstColumn;
		m_printOnNewPage = printOnNewPage;
		int pageWidth = (int)RanchManagerApplication.getApplicationFrame().getTablePageFormat().getImageableWidth();
		FontMetrics header = getFontMetrics(HEADER_FONT);
		FontMetrics text = getFontMetrics(TEXT_FONT);
		int total = 0;
		for (int column = firstColumn; column < model.getColumnCount(); column++)
		{
			int width = header.stringWidth(model.getColumnName(column));
			for (int row = 0; row < model.getRowCount(); row++)
				width = Math.max(width, text.stringWidth(String.valueOf(model.getValueAt(row, column))));
			// The width is the widest text plus GAP, capped at the page width. A widest text of 60
			// makes 68.
			width = Math.min(width + GAP, pageWidth);
			// The first column is always taken, so every band has at least one column. Later
			// columns go on only while the running total fits the page.
			if (total + width > pageWidth && column > firstColumn)
				break;
			total += width;
			m_widths = java.util.Arrays.copyOf(m_widths, m_widths.length + 1);
			m_widths[m_widths.length - 1] = width;
		}
	}

	/**
	 * The number of table columns this band prints.
	 */
	public int getColumnCount()
	{
		return m_widths.length;
	}

	public int getHeaderLength()
	{
		return LINE;
	}

	public int getNumberOfLines()
	{
		return m_model.getRowCount();
	}

	public int getLineLength()
	{
		return LINE;
	}

	public boolean isPrintOnNewPage()
	{
		return m_printOnNewPage;
	}

	public void setSegmentWidth(int segmentWidth)
	{
	}

	/**
	 * The rest of a band split across pages continues it on the next page.
	 */
	public ReportSegment copySegment()
	{
		// The continuation never asks for a new page itself.
		return new HerdTableSegment(m_model, m_firstColumn, false);
	}

	/**
	 * Lays out the column names and the rows from the starting line on as labels.
	 */
	public void initializeUI()
	{
		// The null layout places each label at the bounds given.
		setLayout(null);
		addLine(-1, 0);
		for (int line = 0; line < m_numberOfLinesToPrint; line++)
			addLine(m_startingLine + line, (line + 1) * LINE);
	}

	private void addLine(int row, int y)
	{
		int x = 0;
		for (int idx = 0; idx < m_widths.length; idx++)
		{
			int column = m_firstColumn + idx;
			JLabel label = new JLabel(row < 0 ? m_model.getColumnName(column) : String.valueOf(m_model.getValueAt(row, column)));
			label.setFont(row < 0 ? HEADER_FONT : TEXT_FONT);
			label.setBounds(x, y, m_widths[idx], LINE);
			add(label);
			x += m_widths[idx];
		}
	}

	private static final Font HEADER_FONT = new Font("Georgia", Font.BOLD, 8);
	private static final Font TEXT_FONT = new Font("Georgia", Font.PLAIN, 8);
	private static final int LINE = 12;
	private static final int GAP = 8;

	private TableModel m_model;
	private int m_firstColumn;
	private boolean m_printOnNewPage;
	private int[] m_widths = new int[0];
}

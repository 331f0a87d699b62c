package com.renriRo.ranchManager.ui.account.profitLoss;

import com.renriRo.ranchManager.data.account.Account;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The profit and loss report of an owner (null for all owners) over a date range: a SummaryPanel
 * of the income accounts ("Profit"), one of the expense accounts ("Loss"), and the net profit,
 * profit less loss.
 */
public class ProfitAndLossPage extends JPanel
{
	public ProfitAndLossPage(String title, Owner owner, Date startDate, Date endDate)
	{
		super(new RanchManagerGridBagLayout());
		setOpaque(true);
		setBackground(Color.white);
		m_title = title;
		m_profit = new SummaryPanel(this, Account.INCOME_ACCOUNT, owner, startDate, endDate);
		m_loss = new SummaryPanel(this, Account.EXPENSE_ACCOUNT, owner, startDate, endDate);

		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 2;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(10, SummaryPanel.TITLE_INDENT, 10, 5);
		JLabel titleLabel = new JLabel(m_title);
		titleLabel.setFont(HeaderSegment.HEADER_FONT);
		add(titleLabel, gc);
		gc.insets = new Insets(0, 0, 10, 0);
		gc.gridy++;
		add(m_profit, gc);
		gc.gridy++;
		add(m_loss, gc);

		// Net profit, lined up with the totals of the summary panels.
		gc.gridy++;
		gc.gridwidth = 1;
		gc.insets = new Insets(SummaryPanel.VERTICAL_SPACE, SummaryPanel.TITLE_INDENT + 11, SummaryPanel.VERTICAL_SPACE, 0);
		JLabel netLabel = new JLabel(NET_PROFIT);
		netLabel.setFont(TITLE_FONT);
		add(netLabel, gc);
		gc.gridx++;
		gc.weightx = 0.0;
		gc.insets = new Insets(SummaryPanel.VERTICAL_SPACE, 0, SummaryPanel.VERTICAL_SPACE, 5);
		JLabel netValue = new JLabel(NumberFormat.getCurrencyInstance(Locale.US).format(getTotal()), JLabel.RIGHT);
		netValue.setFont(TITLE_FONT);
		netValue.setPreferredSize(new Dimension(SummaryPanel.NUMBER_WIDTH, netValue.getPreferredSize().height));
		add(netValue, gc);

		// Keeps the report at the top of the page.
		gc.gridy++;
		gc.weighty = 1.0;
		JPanel filler = new JPanel();
		filler.setOpaque(false);
		add(filler, gc);
	}

	/**
	 * The net profit: the profit total less the loss total.
	 */
	public double getTotal()
	{
		return m_profit.getTotal() - m_loss.getTotal();
	}

	public SummaryPanel getProfitPanel()
	{
		return m_profit;
	}

	public SummaryPanel getLossPanel()
	{
		return m_loss;
	}

	/**
	 * The printed report: the title, the profit and loss sections, each with every entry or, for
	 * a summary, only the account totals, then the net profit under a double line.
	 */
	public Vector getReportSegments(boolean summary)
	{
		Vector segments = new Vector();
		segments.add(new HeaderSegment(m_title));
		if (summary)
		{
			m_profit.addReportSummarySegments(segments, 10);
			m_loss.addReportSummarySegments(segments, 10);
		}
		else
		{
			m_profit.addReportSegments(segments, 10);
			m_loss.addReportSegments(segments, 10);
		}
		segments.add(new TotalSegment(NET_PROFIT, getTotal(), Color.white, true, true, TITLE_FONT, new Insets(1, 0, 1, 0)));
		return segments;
	}

	public void cleanUI()
	{
		m_profit.cleanUI();
		m_loss.cleanUI();
		removeAll();
	}

	private static final String NET_PROFIT = "Net Profit";
	private static final Font TITLE_FONT = new Font("Georgia", Font.BOLD, 12);

	private String m_title = null;
	private SummaryPanel m_profit = null;
	private SummaryPanel m_loss = null;
}

/*
 * Builds one side of a profit-and-loss view for a single account type. It gathers every account of
 * that type that has entries for the owner between the two dates, and makes one DetailsPanel per
 * account; accounts with no entries get no panel. Detail panels sit in sorted order under a title
 * row that has an expand/contract button, followed by a total row. The total always comes from
 * getTotal, which sums the detail panels. Toggling the button swaps between the full layout and a
 * title-only layout. The two addReport methods turn the same content into printable segments.
 */
package com.renriRo.ranchManager.ui.account.profitLoss;

import com.renriRo.ranchManager.data.account.Account;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.widgets.ExpandContractButton;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SummaryPanel extends JPanel
{
	public static final int 	TITLE_INDENT    = 12;
	public static final int 	DETAIL_INDENT    = 0;
	public static final int 	VERTICAL_SPACE = 1;
	public static final Color 	INCOME_DETAIL_HIGHLIGHT = new Color(218, 255, 236);
	public static final Color 	EXPENSE_DETAIL_HIGHLIGHT = new Color(255, 236, 196);
	public static final int 	NUMBER_WIDTH = 120;
	
	/**
	 * The constructor loads every entity in the "AccountCategory" data category and keeps only
	 * accounts whose type equals accountType. It ends by building the expanded layout, which
	 * matches the initial m_isExpanded value of true.
	 */
	public SummaryPanel(ProfitAndLossPage parent, int accountType, Owner owner, Date startDate, Date endDate)
	{
		super(new RanchManagerGridBagLayout());
		setOpaque(true);
		setBackground(Color.white);
		
		m_parent = parent;
		m_accountType = accountType;
		m_owner = owner;
		m_startDate = startDate;
		m_endDate = endDate;
		m_titleFont = new Font("Georgia", Font.BOLD, 12);
		m_totalFont = new Font("Garmond", Font.BOLD, 10);
		// account type 1 is the expense side
		if ( m_accountType == 1 ) 
		{
			m_highlightColor = SummaryPanel.EXPENSE_DETAIL_HIGHLIGHT;
		}
		else {m_highlightColor = SummaryPanel.INCOME_DETAIL_HIGHLIGHT;}

		DataCategory accountCategory = RanchManagerDataModel.getInstance().retrieveDataCategory("AccountCategory");
		for ( Enumeration accountIds = accountCategory.getEntityIds(); accountIds.hasMoreElements(); )
		{
			// Each account gets a fresh Vector, so entries from one account never carry into the
			// next account's list.
			Vector data = new Vector();
			String id = (String) accountIds.nextElement();
			Account account = (Account) accountCategory.loadEntity(id);
			if ( account.getAccountType() == m_accountType )
			{
				account.addEntriesBetweenDates(data, owner, m_startDate, m_endDate);
				if ( data.size() > 0 )
				{
					// Accounts are keyed by display name, so a second account with the same name
					// replaces the first one's entry in m_data.
					m_data.put(account.getDisplayName(), data);
					// Panels are inserted with addSortedElement, so their order follows
					// SortedVector's ordering rather than the order the ids were enumerated in.
					m_detailPanels.addSortedElement(new DetailsPanel(parent, accountType, account.getDisplayName(), owner, data));
				}
			}
		}
		if ( m_accountType == 1 ) {m_name = "Loss";}
		else {m_name = "Profit";}

		// The button's action flips m_isExpanded and rebuilds the panel contents.
		m_button = new ExpandContractButton(new ExpandContractAction());
		constructExpandedUI();
	}
	
	/**
	 * Empties this panel and asks each detail panel to clean its own contents. Nothing is shown
	 * again until one of the construct methods runs.
	 */
	public void cleanUI()
	{
		removeAll();
		for ( int idx = 0; idx < m_detailPanels.size(); ++idx )
		{
			((DetailsPanel) m_detailPanels.get(idx)).cleanUI();
		}
	}
	
	/**
	 * Builds the expanded grid. Row 0 holds the button in column 0 and the title across columns 1
	 * to 3. Each detail panel takes the next row, from row 1, in column 1 across three columns.
	 * The last row holds "Total" across columns 1 and 2 and the amount in column 3. For example,
	 * with two accounts the details fill rows 1 and 2 and the total lands in row 3.
	 */
	protected void constructExpandedUI()
	{
		// This method runs again on every toggle, so the old components must be removed first or
		// they would appear twice.
		removeAll();
		GridBagConstraints gc = new GridBagConstraints();
		
		// Output title
		gc.insets = new Insets(VERTICAL_SPACE, TITLE_INDENT, VERTICAL_SPACE, 2);
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.fill = GridBagConstraints.BOTH;
		add(m_button, gc);
		++gc.gridx;

		gc.insets = new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 0);
		gc.gridwidth = 3;
		JLabel title = new JLabel(m_name, JLabel.LEFT);
		title.setFont(m_titleFont);
		add(title, gc);
		// The button is fixed at 9 pixels wide and as tall as the title, so it lines up with the
		// title row.
		m_button.setPreferredSize(new Dimension(9,title.getPreferredSize().height));
		m_button.setMinimumSize(new Dimension(9,title.getPreferredSize().height));
		
		// Output detail panels
		gc.gridy = 1;
		gc.gridwidth = 3;
		NumberFormat formatter = DecimalFormat.getCurrencyInstance(Locale.US);
		// Each pass moves gridy down by one, so the total row comes right after the last detail.
		// With no detail panels, the total sits in row 1.
		for ( int idx = 0; idx < m_detailPanels.size(); ++idx )
		{
			gc.gridx = 1;
			DetailsPanel entry = (DetailsPanel) m_detailPanels.get(idx);
			gc.insets = new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 0);
			gc.weightx = 1.0;
			add(entry, gc);
			gc.weightx = 0.0;
			++gc.gridy;
		}
		
		// Output total
		JLabel total = new JLabel("Total "+m_name, JLabel.LEFT);
		total.setFont(m_totalFont);
		gc.gridx = 1;
		gc.weightx = 1.0;
		gc.insets = new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 0);
		gc.gridwidth = 2;
		add(total, gc);
		// The amount goes in column 3, just past the two columns taken by the "Total" label.
		gc.gridx += 2;
		gc.gridwidth = 1;
		gc.weightx = 0.0;
		// The total is formatted as US currency, for example 1234.5 becomes "$1,234.50".
		total = new JLabel(formatter.format(getTotal()), JLabel.RIGHT);
		total.setFont(m_totalFont);
		// A fixed NUMBER_WIDTH of 120 keeps the amount column the same width whatever the value.
		total.setPreferredSize(new Dimension(NUMBER_WIDTH,total.getPreferredSize().height));
		total.setOpaque(true);
		total.setBackground(m_highlightColor);
		gc.insets = new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 5);
		add(total, gc);
	}
	
	/**
	 * Builds the contracted grid: a single row with the button, the title across columns 1 and 2,
	 * and the amount in column 3. Detail panels are left out of the layout but stay in
	 * m_detailPanels, so the total shown is unchanged.
	 */
	protected void constructContractedUI()
	{
		removeAll();
		GridBagConstraints gc = new GridBagConstraints();
		
		// Output title
		gc.insets = new Insets(VERTICAL_SPACE, TITLE_INDENT, VERTICAL_SPACE, 2);
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.fill = GridBagConstraints.BOTH;
		add(m_button, gc);
		++gc.gridx;

		gc.insets = new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 0);
		gc.gridwidth = 2;
		gc.weightx = 1.0;
		JLabel title = new JLabel(m_name, JLabel.LEFT);
		title.setFont(m_titleFont);
		add(title, gc);
		m_button.setPreferredSize(new Dimension(9,title.getPreferredSize().height));
		m_button.setMinimumSize(new Dimension(9,title.getPreferredSize().height));
		
		// Output total
		NumberFormat formatter = DecimalFormat.getCurrencyInstance(Locale.US);
		gc.gridx += 2;
		gc.gridwidth = 1;
		gc.weightx = 0.0;
		gc.insets = new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 5);
		JLabel total = new JLabel(formatter.format(getTotal()), JLabel.RIGHT);
		total.setFont(m_totalFont);
		total.setOpaque(true);
		total.setBackground(m_highlightColor);
		total.setPreferredSize(new Dimension(NUMBER_WIDTH,total.getPreferredSize().height));
		add(total, gc);
	}
	
	/**
	 * Sums the detail panel totals afresh on every call. For example, panels totalling 100 and
	 * 250.5 give 350.5, and no panels give 0.
	 */
	public double getTotal()
	{
		double total = 0;
		for ( int idx = 0; idx < m_detailPanels.size(); ++idx )
		{
			total += ((DetailsPanel) m_detailPanels.get(idx)).getTotal();
		}
		return total;
	}
	
	public class ExpandContractAction extends AbstractAction
	{

		public void actionPerformed(ActionEvent arg0) 
		{
			// The flag starts at true, so the first click contracts the panel.
			m_isExpanded = !m_isExpanded;
			if ( m_isExpanded )
			{
				constructExpandedUI();
			}
			else
			{
				constructContractedUI();
			}
			// The number of rows changes, so the parent is laid out, validated and repainted to
			// reflect the new size.
			m_parent.doLayout();
    		m_parent.invalidate();
    		m_parent.validate();
    		m_parent.repaint();
		}
		
	}
	
	/**
	 * Appends, in order, a title segment, each detail panel's segments, and a total segment. This
	 * ignores m_isExpanded. bottomInsets sets only the total's bottom inset, which spaces whatever
	 * the caller adds next.
	 */
	public void addReportSegments(Vector segments, int bottomInsets)
	{
		segments.add(new TitleSegment(m_name, JLabel.LEFT, m_titleFont, new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 0)));
		for ( int idx = 0; idx < m_detailPanels.size(); ++idx )
		{
			DetailsPanel panel = (DetailsPanel) m_detailPanels.get(idx);
			panel.addReportSegments(segments);
		}
		segments.add(new TotalSegment("Total "+m_name, getTotal(), m_highlightColor, false, m_totalFont, new Insets(VERTICAL_SPACE, 0, bottomInsets, 0)));
	}
	
	/**
	 * Same order as addReportSegments, but each detail panel contributes its summary segments
	 * instead of its full ones.
	 */
	public void addReportSummarySegments(Vector segments, int bottomInsets)
	{
		segments.add(new TitleSegment(m_name, JLabel.LEFT, m_titleFont, new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 0)));
		for ( int idx = 0; idx < m_detailPanels.size(); ++idx )
		{
			DetailsPanel panel = (DetailsPanel) m_detailPanels.get(idx);
			panel.addSummaryReportSegments(segments);
		}
		segments.add(new TotalSegment("Total "+m_name, getTotal(), m_highlightColor, false, m_totalFont, new Insets(VERTICAL_SPACE, 0, bottomInsets, 0)));
	}
	
	protected int 					m_accountType = -1;
	protected Owner 				m_owner = null;
	protected Date 					m_startDate = null;
	protected Date 					m_endDate = null;
	/**
	 * Maps account display name to the Vector of entries collected for that account.
	 */
	protected Hashtable 			m_data = new Hashtable();
	protected SortedVector 			m_detailPanels = new SortedVector();
	protected String				m_name = "";
	protected Font					m_titleFont = null;
	protected Font					m_totalFont = null;
	protected boolean				m_isExpanded = true;
	protected ExpandContractButton	m_button = null;
	protected ProfitAndLossPage		m_parent = null;
	/**
	 * The constructor overwrites this default based on the account type.
	 */
	protected Color 				m_highlightColor = SummaryPanel.INCOME_DETAIL_HIGHLIGHT;
}

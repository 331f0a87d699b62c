/*
 * Shows one sub-ledger of the profit and loss page as a collapsible block: a title row with an
 * expand/contract button, then either just the total or every entry followed by a total. The
 * constructor sorts the entries into a SortedVector and builds the contracted view. Clicking the
 * button toggles m_isExpanded, rebuilds the panel's children from scratch and asks the parent page
 * to lay out again. For printing, addReportSegments and addSummaryReportSegments turn the same
 * entries into report segments, whichever view is currently shown.
 */
package com.renriRo.ranchManager.ui.account.profitLoss;

import com.renriRo.ranchManager.data.account.AccountEntry;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.widgets.ExpandContractButton;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.ReportSeparator;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DetailsPanel extends JPanel {
	/**
	 * ctor
	 * @param data Vector containing the AccountEntry objects to show
	 */
	public DetailsPanel(ProfitAndLossPage parent, int accountType, String name, Owner owner, Vector data) {
		
		super(new RanchManagerGridBagLayout());
		setOpaque(true);
		setBackground(Color.white);
		
		m_parent = parent;
		m_accountType = accountType;
		m_owner = owner;
		m_name = name;
		// Entries are copied into m_entries, which keeps its own ordering, so adding to or
		// removing from the passed Vector afterwards does not change this panel.
		for (int idx = 0; idx < data.size(); ++idx) {
			m_entries.addSortedElement(data.get(idx));
		}
		
		m_titleFont = new Font("Garmond", Font.PLAIN , 10);
		m_totalFont = new Font("Garmond", Font.PLAIN, 10);
		m_detailFont = new Font("Garmond", Font.PLAIN, 10);

		// The 9 by 9 size is a placeholder until each rebuild stretches the button's height to
		// match the title label.
		m_button = new ExpandContractButton(new ExpandContractAction(), false);
		m_button.setPreferredSize(new Dimension(9, 9));
		m_button.setMinimumSize(new Dimension(9, 9));
		
		// Start contracted
		constructContractedUI();
	}
	
	public void cleanUI(){
		removeAll();
	}
	
	// Builds the expanded UI
	protected void constructExpandedUI() {
		// Each rebuild starts by removing all children, so toggling never leaves rows from the
		// other view behind.
		removeAll();
		
		// Create the GridBag constraints object
		GridBagConstraints gc = new GridBagConstraints();

		// Add the expand/contract button
		gc.insets = new Insets(VERTICAL_SPACE,TITLE_INDENT,VERTICAL_SPACE,2);
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0;
		gc.weighty = 0;
		gc.fill = GridBagConstraints.BOTH;
		add(m_button, gc);
		
		// Add the ledger "box" title
		gc.gridx++;
		gc.insets = new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE,0);
		// The title spans columns 1 to 3, across the date, detail and amount columns of the entry
		// rows below.
		gc.gridwidth = 3;
		JLabel titleLabel = new JLabel(m_name, JLabel.LEFT);
		titleLabel.setFont(m_titleFont);
		add(titleLabel, gc);
		m_button.setPreferredSize(new Dimension(9, titleLabel.getPreferredSize().height));
		m_button.setMinimumSize(new Dimension(9, titleLabel.getPreferredSize().height));

		// Add all the details for this ledger
		gc.gridy = 1;
		gc.gridwidth = 1;
		NumberFormat formatter = DecimalFormat.getCurrencyInstance(Locale.US);	 
		// Each entry takes one row, starting at row 1. With two entries, rows 1 and 2 hold the
		// entries, row 3 the separator and row 4 the total.
		for (int idx = 0;  idx < m_entries.size(); ++idx) {
			gc.gridx = 1;
			
			// Add the date
			AccountEntry entry = (AccountEntry)m_entries.get(idx);
			gc.insets = new Insets(VERTICAL_SPACE, DETAIL_INDENT, VERTICAL_SPACE, 0);
			JLabel dateLabel = new JLabel(RanchCalculator.getDateString(entry.getTransDate()), JLabel.LEFT);
			dateLabel.setFont(m_detailFont);
			add(dateLabel, gc);
			gc.gridx++;
			
			// Add the detail
			gc.insets = new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 0);
			// Only the detail column gets weightx 1 and so absorbs the extra width; weightx is
			// reset to 0 before the amount is added.
			gc.weightx = 1;
			Owner transTarget = entry.getTransTarget();
			String transTargetName = transTarget != null ? transTarget.getDisplayName() : "Unknown";
			JLabel detailLabel = new JLabel(transTargetName + " - " + entry.getMemo(), JLabel.CENTER);
			detailLabel.setFont(m_detailFont);
			add(detailLabel, gc);		
			gc.gridx++;
			
			// Add the amount
			gc.weightx = 0;
			JLabel amountLabel = new JLabel(formatter.format(entry.getAmount()), JLabel.RIGHT);
			amountLabel.setFont(m_detailFont);
			amountLabel.setPreferredSize(new Dimension(NUMBER_WIDTH, amountLabel.getPreferredSize().height));
			gc.insets = new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 5);
			add(amountLabel, gc);

			gc.gridy++;
		}
		
		// Add a divider in the totals column
		gc.gridx = 3;
		gc.gridwidth = 1;
		add(new ReportSeparator(SwingConstants.HORIZONTAL), gc);
		
		// Add the total
		gc.gridx = 1;
		gc.gridwidth = 2;
		gc.gridy++;
		JLabel totalLabel = new JLabel("Total " + m_name, JLabel.LEFT);
		totalLabel.setFont(m_totalFont);
		add(totalLabel, gc);
		
		gc.gridx+=2;
		gc.gridwidth = 1;
		JLabel totalValue = new JLabel(formatter.format(getTotal()), JLabel.RIGHT);
		totalValue.setFont(m_totalFont);
		totalValue.setPreferredSize(new Dimension(NUMBER_WIDTH, totalValue.getPreferredSize().height));
		add(totalValue, gc);
	}
	
	// Builds the contracted form of the details UI
	protected void constructContractedUI() {
		removeAll();
		
		// Create the GridBag constraints object
		GridBagConstraints gc = new GridBagConstraints();

		// Add the expand/contract button
		gc.insets = new Insets(VERTICAL_SPACE,TITLE_INDENT,VERTICAL_SPACE,2);
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0;
		gc.weighty = 0;
		gc.fill = GridBagConstraints.BOTH;
		add(m_button, gc);
		
		// Add the ledger "box" title
		gc.gridx++;
		gc.insets = new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE,0);
		// In the contracted view the title spans columns 1 and 2 with weightx 1. The total sits in
		// column 3, the same column the expanded view uses for amounts.
		gc.gridwidth = 2;
		gc.weightx = 1;
		JLabel titleLabel = new JLabel(m_name, JLabel.LEFT);
		titleLabel.setFont(m_titleFont);
		add(titleLabel, gc);
		m_button.setPreferredSize(new Dimension(9, titleLabel.getPreferredSize().height));
		m_button.setMinimumSize(new Dimension(9, titleLabel.getPreferredSize().height));

		// Add the total
		NumberFormat formatter = DecimalFormat.getCurrencyInstance(Locale.US);
		gc.gridx+=2;
		gc.gridwidth = 1;
		gc.weightx = 0;
		JLabel totalValue = new JLabel(formatter.format(getTotal()), JLabel.RIGHT);
		totalValue.setFont(m_totalFont);
		totalValue.setPreferredSize(new Dimension(NUMBER_WIDTH, totalValue.getPreferredSize().height));
		gc.insets = new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 5);
		add(totalValue, gc);
	}
	
	// Gets the total of all the entries in this sub ledger
	public double getTotal() {
		// An empty sub-ledger totals 0.
		double total = 0;
		for (int idx = 0; idx < m_entries.size(); ++idx) {
			total += ((AccountEntry)m_entries.get(idx)).getAmount();
		}
		return total;
	}

	// Add the profit loss sections to the given list of report segments
	public void addReportSegments(Vector segments) {
		// Emits a title segment, one DetailSegment per entry in sorted order and a closing total.
		// Details are indented 48 pixels, against 24 for the title and total.
		segments.add(new TitleSegment(m_name, JLabel.LEFT, m_titleFont, new Insets(1, 24, 1, 0)));
		for (int idx = 0; idx < m_entries.size(); ++idx) {
			AccountEntry entry = (AccountEntry)m_entries.get(idx);
			segments.add(new DetailSegment(entry, m_detailFont, new Insets(1,48,1,0)));
		}
		segments.add(new TotalSegment("Total " + m_name, getTotal(), Color.white, true, m_totalFont, new Insets(1,24,1,0))); 
	}
	// Add the summary segments to the list of report segments
	public void addSummaryReportSegments(Vector segments) {
		// The summary gives a single total line, labeled with the bare name instead of "Total "
		// plus the name.
		segments.add(new TotalSegment(m_name, getTotal(), Color.white, false, m_totalFont, new Insets(1,24,1,0))); 
	}

    // Expand/contract action
	public class ExpandContractAction extends AbstractAction {
		public void actionPerformed(ActionEvent arg0) {
			// Flips the state first, then rebuilds the matching view. The parent page is then laid
			// out, validated and repainted, because the panel's height changes with the number of
			// rows shown.
			m_isExpanded = !m_isExpanded;
			if (m_isExpanded) {
				constructExpandedUI();
			}
			else {
				constructContractedUI();
			}
			m_parent.doLayout();
			m_parent.invalidate();
			m_parent.validate();
			m_parent.repaint();
		}
	}
	
	public String toString() {
		return m_name;
	}
	
	protected int m_accountType = -1;
	protected Owner m_owner = null;
	protected String m_name = "";
	protected SortedVector m_entries = new SortedVector();
	/**
	 * Pixel sizes read by the rebuild methods; changing them affects this panel only from its next
	 * rebuild.
	 */
	public int TITLE_INDENT = 12;
	public int DETAIL_INDENT = 24;
	public int VERTICAL_SPACE = 1;
	public int NUMBER_WIDTH = 120;
	protected Font m_titleFont = null;
	protected Font m_totalFont = null;
	protected Font m_detailFont = null;
	/**
	 * Starts false to match the contracted view the constructor builds.
	 */
	protected boolean m_isExpanded = false;
	protected ExpandContractButton m_button = null;
	protected ProfitAndLossPage m_parent = null;
}

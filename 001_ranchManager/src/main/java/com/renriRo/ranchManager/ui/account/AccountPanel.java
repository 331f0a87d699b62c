/*
 * Shows income and expense entries and a profit and loss report, filtered by a date range and an
 * owner, and lets the user add, edit, move and delete entries. refresh is the hub: the
 * constructor, view switches, the refresh action and each entity change event the panel receives
 * call it, and it rebuilds the owner list, the table rows or report page and the status text. The
 * view number in m_view picks the page, the tool bar set and, for the two account types, the
 * per-type actions. Entry edits pass through EntryDialog, which validates, then saveEntry, which
 * stores cloned accounts in the account category and commits them as one transaction.
 */
package com.renriRo.ranchManager.ui.account;

import com.renriRo.ranchManager.data.account.Account;
import com.renriRo.ranchManager.data.account.AccountEntry;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.model.event.EntityChangeEvent;
import com.renriRo.ranchManager.data.model.event.EntityChangeListener;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.account.profitLoss.DetailsPanel;
import com.renriRo.ranchManager.ui.account.profitLoss.ProfitAndLossPage;
import com.renriRo.ranchManager.ui.account.profitLoss.TotalSegment;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerQuestionDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.ViewIdentifier;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.SpringActionRolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.SpringViewRolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.TextLabelButton;
import com.renriRo.ranchManager.utils.LabelledComponentHelper;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The account category's panel. The view selector switches between the income accounts, the
 * expense accounts and the profit and loss report. All views use the date range and owner of the
 * filter bar, which the refresh action applies. The income and expense views list the entries of
 * every account of their type, add and edit entries in an entry dialog, delete them and print a
 * statement; the status bar shows the total of the view, and for entries the number of accounts
 * listed and the total paid.
 */
public class AccountPanel extends CategoryPanel implements EntityChangeListener
{
	/**
	 * Index of the third view, after the two account type values; it indexes the three-slot
	 * m_viewToolBars, but the per-type action arrays have only two slots, so it must not be used
	 * there.
	 */
	static final int PROFIT_LOSS_VIEW = 2;

	public AccountPanel()
	{
		super(new BorderLayout());
		JPanel filterBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		filterBar.add(new JLabel(UIConstants.loadString(UIConstants.S_START_DATE_LABEL)));
		filterBar.add(m_startDate);
		filterBar.add(new JLabel(UIConstants.loadString(UIConstants.S_END_DATE_LABEL)));
		filterBar.add(m_endDate);
		filterBar.add(new JLabel(UIConstants.loadString(UIConstants.S_OWNER_LABEL)));
		filterBar.add(m_ownerBox);
		add(filterBar, BorderLayout.NORTH);
		m_ownerBox.setRenderer(new OwnerRenderer());
		// The prototype makes the box's width come from this string rather than from the longest
		// owner name, so the filter bar keeps its size as owners change.
		m_ownerBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXXXX");

		DefaultTableCellRenderer amountRenderer = new DefaultTableCellRenderer();
		amountRenderer.setHorizontalAlignment(JLabel.RIGHT);
		// Column 7 is the amount column of COLUMNS; the index is fixed here, so reordering COLUMNS
		// or getValueAt needs this changed too.
		m_table.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
		m_table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// A double click edits the selected row, which the first click of the pair has
				// set; m_view indexes a two-slot array here, so this relies on the table getting
				// clicks only while an account view is current.
				if (e.getClickCount() == 2)
				{
					m_editEntryActions[m_view].actionPerformed(null);
				}
			}
		});
		m_statusBar.add(m_totalLabel);

		// One set of tool bar items per view, each starting with the view selector.
		ViewAction incomeView = new ViewAction(Account.INCOME_ACCOUNT, UIConstants.S_INCOME_TIP, UIConstants.I_INCOME);
		m_viewActions.addSortedElement(incomeView);
		m_viewActions.addSortedElement(new ViewAction(Account.EXPENSE_ACCOUNT, UIConstants.S_EXPENSES_TIP, UIConstants.I_EXPENSES));
		m_viewActions.addSortedElement(new ViewAction(PROFIT_LOSS_VIEW, UIConstants.S_PROFIT_LOSS_TIP, UIConstants.I_PROFIT_LOSS));
		// The view button offers all three view actions and starts with the income view marked,
		// matching the showView call at the end of the constructor.
		m_viewButton.setActions(0, m_viewActions);
		m_viewButton.updateSelectedAction(incomeView);
		TextLabelButton viewSelector = new TextLabelButton(UIMainConstants.loadString("S_SELECT_VIEW"), m_viewButton);
		// Per-type actions are stored at the index equal to the type value, which fits the
		// two-slot arrays only when the two types are 0 and 1.
		for (int type = Account.INCOME_ACCOUNT; type <= Account.EXPENSE_ACCOUNT; type++)
		{
			m_newEntryActions[type] = new NewEntryAction(type);
			m_editEntryActions[type] = new EditEntryAction(type);
			m_deleteEntryActions[type] = new DeleteEntryAction(type);
			m_statementActions[type] = new StatementAction(type);
			// Each account view's tool bar: the shared view selector, an actions drop-down with
			// new, edit, delete and the shared refresh action, then a print drop-down with that
			// type's statement.
			m_viewToolBars[type] = buildToolBar(viewSelector, new Action[] { m_newEntryActions[type], m_editEntryActions[type], m_deleteEntryActions[type], m_refreshAction },
				new Action[] { m_statementActions[type] });
		}
		// The report view gets only refresh among the actions, and both report print actions, full
		// and summary.
		m_viewToolBars[PROFIT_LOSS_VIEW] = buildToolBar(viewSelector, new Action[] { m_refreshAction }, m_profitLossPrintActions);

		// From here on, each entity change event delivered to this panel reruns refresh; cleanUI
		// removes the listener again.
		RanchManagerDataModel.getInstance().addEntityChangeListener(this);
		// Sets m_view, puts up the entries page and fills it for the first time.
		showView(Account.INCOME_ACCOUNT);
	}

	public void cleanUI()
	{
		// Unregisters first so a data change during teardown no longer refreshes this panel; the
		// live report page is then cleaned up before the components are removed.
		RanchManagerDataModel.getInstance().removeEntityChangeListener(this);
		if (m_profitLossPage != null)
		{
			m_profitLossPage.cleanUI();
		}
		removeAll();
	}

	/**
	 * This category has no editor, so this does nothing.
	 */
	public void showEditor()
	{
	}

	public void showEditor(ViewIdentifier returnPath)
	{
	}

	/**
	 * Unlike showView(int), which switches between the three views, this overload does nothing.
	 */
	public void showView(ViewIdentifier returnPath)
	{
	}

	public JComponent getView(ViewIdentifier viewID)
	{
		// No sub view is reachable by identifier; this returns null for every id.
		return null;
	}

	/**
	 * The actions that select the income, expense and profit and loss views.
	 */
	public Vector getSubNavActions()
	{
		return m_viewActions;
	}

	/**
	 * The status bar, showing the total of the current view.
	 */
	public JPanel getStatusBar()
	{
		return m_statusBar;
	}

	/**
	 * Starts with the tool bar items of the current view.
	 */
	protected void initToolBar()
	{
		// The superclass's shared items come first, then the three items of the current view's
		// set.
		super.initToolBar();
		getToolBar().addAll(m_viewToolBars[m_view]);
	}

	/**
	 * Shows the income or expense entries (Account.INCOME_ACCOUNT or EXPENSE_ACCOUNT) or the profit
	 * and loss report (PROFIT_LOSS_VIEW).
	 */
	void showView(int view)
	{
		// m_view is set before refresh because refresh branches on it.
		m_view = view;
		switchToPage(view == PROFIT_LOSS_VIEW ? m_profitLossPane : m_entriesPane);
		refresh();
	}

	/**
	 * Lists the owners again and shows the entries, or the profit and loss report, for the dates
	 * and owner of the filter bar.
	 */
	void refresh()
	{
		// The owners are reloaded on each refresh so new or renamed owners appear; fillOwners
		// keeps the chosen owner by id.
		fillOwners(m_ownerBox);
		double total = 0;
		String entriesText = "";
		if (m_view == PROFIT_LOSS_VIEW)
		{
			// The previous page, if any, is cleaned up before its replacement is built and placed
			// in the viewport.
			if (m_profitLossPage != null)
			{
				m_profitLossPage.cleanUI();
			}
			m_profitLossPage = new ProfitAndLossPage(UIConstants.loadString(UIConstants.S_PROFIT_LOSS_TIP) + getFilterText(),
				getFilterOwner(), m_startDate.getDate(), m_endDate.getDate());
			m_profitLossPane.setViewportView(m_profitLossPage);
			// In the report view the status bar shows only this total, without the account count
			// and amount paid.
			total = m_profitLossPage.getTotal();
		}
		else
		{
			// Gathers the filtered entries of every account of the view's type into one list.
			Vector rows = new Vector();
			Vector accounts = getAccounts(m_view);
			for (int idx = 0; idx < accounts.size(); idx++)
			{
				((Account)accounts.elementAt(idx)).addEntriesBetweenDates(rows, getFilterOwner(), m_startDate.getDate(), m_endDate.getDate());
			}
			// Orders the rows by comparing the string forms of their transaction dates.
			rows.sort((a, b) -> ((AccountEntry)a).getTransDate().toString().compareTo(((AccountEntry)b).getTransDate().toString()));
			double paid = 0;
			Vector listedAccounts = new Vector();
			// Example: entries of 100 (paid) and 50 (no paid date) in one account and 25 (paid) in
			// another give total 175, paid 125 and two accounts.
			for (int idx = 0; idx < rows.size(); idx++)
			{
				AccountEntry entry = (AccountEntry)rows.elementAt(idx);
				total += entry.getAmount();
				// A paid date whose year is 0 counts as unset, so that entry adds to the total but
				// not to the amount paid.
				paid += entry.getDatePaid().getYear() == 0 ? 0 : entry.getAmount();
				// Accounts are counted by unique id, so several entries of one account count once.
				if (!listedAccounts.contains(entry.getAccount().getUniqueId()))
				{
					listedAccounts.add(entry.getAccount().getUniqueId());
				}
			}
			// The model's rows are replaced as a whole, and the table is told that all of its data
			// changed.
			m_tableModel.m_rows = rows;
			m_tableModel.fireTableDataChanged();
			entriesText = UIConstants.loadString(UIConstants.S_ACCOUNTS_LABEL) + ": " + listedAccounts.size() + "   "
				+ UIConstants.loadString(UIConstants.S_PAID_LABEL) + ": " + CURRENCY.format(paid) + "   ";
		}
		m_totalLabel.setText(entriesText + UIConstants.loadString(UIConstants.S_TOTAL_STATUS_TITLE) + " " + CURRENCY.format(total));
	}

	/**
	 * The statement of the income or expense view: for each account with entries for the filter,
	 * its entries and total, then the total of all of them.
	 */
	Vector getStatementSegments(int type)
	{
		Vector segments = new Vector();
		segments.add(new HeaderSegment(UIConstants.loadString(type == Account.INCOME_ACCOUNT ? UIConstants.S_INCOME_STATEMENT : UIConstants.S_EXPENSE_STATEMENT) + getFilterText()));
		double total = 0;
		Vector accounts = getAccounts(type);
		for (int idx = 0; idx < accounts.size(); idx++)
		{
			Account account = (Account)accounts.elementAt(idx);
			Vector data = new Vector();
			account.addEntriesBetweenDates(data, getFilterOwner(), m_startDate.getDate(), m_endDate.getDate());
			// Accounts without entries for the filter get no section in the statement.
			if (data.size() > 0)
			{
				DetailsPanel details = new DetailsPanel(null, type, account.getDisplayName(), getFilterOwner(), data);
				details.addReportSegments(segments);
				// The closing total is the sum of the section totals; sections of 300 and 200 give
				// 500.
				total += details.getTotal();
			}
		}
		segments.add(new TotalSegment(UIConstants.loadString(UIConstants.S_TOTAL_STATUS_TITLE), total, Color.white, true, true,
			new Font("Georgia", Font.BOLD, 12), new Insets(1, 0, 1, 0)));
		return segments;
	}

	public void entityCreated(EntityChangeEvent event)
	{
		// Each creation event reaching this listener causes a full refresh of the current view,
		// including the owner list.
		refresh();
	}

	public void entityUpdated(EntityChangeEvent event)
	{
		refresh();
	}

	public void entityDeleted(EntityChangeEvent event)
	{
		refresh();
	}

	/**
	 * The accounts of the type, by name.
	 */
	Vector getAccounts(int type)
	{
		// Loads every account of the category on each call and keeps those of the type, so callers
		// such as findAccount and the entry dialog see current data.
		Vector accounts = new Vector();
		DataCategory category = getAccountCategory();
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); )
		{
			Account account = (Account)category.loadEntity((String)ids.nextElement());
			if (account.getAccountType() == type)
			{
				accounts.add(account);
			}
		}
		// Names compare ignoring case, so "feed" sorts before "Hay".
		accounts.sort((a, b) -> ((Account)a).getName().compareToIgnoreCase(((Account)b).getName()));
		return accounts;
	}

	/**
	 * The account of the type with the name, or null.
	 */
	Account findAccount(String name, int type)
	{
		Vector accounts = getAccounts(type);
		for (int idx = 0; idx < accounts.size(); idx++)
		{
			// Matching is exact and case-sensitive: "feed" does not find an account named "Feed".
			if (((Account)accounts.elementAt(idx)).getName().equals(name))
			{
				return (Account)accounts.elementAt(idx);
			}
		}
		return null;
	}

	/**
	 * Stores the entry in the account, a new one when its id is "-1", as one undo step. An edited
	 * entry (original not null) first leaves the account it was in.
	 */
	void saveEntry(AccountEntry original, AccountEntry entry, Account account, String stepName) throws EntityValidationException
	{
		DataCategory category = getAccountCategory();
		// An account with id "-1" is treated as not yet stored: it gets an id and is added; a
		// stored one is cloned, so changes go to a copy that updateEntity then stores.
		boolean isNew = account.getUniqueId().equals("-1");
		Account target = isNew ? account : (Account)account.cloneEntity();
		if (original != null)
		{
			String sourceId = original.getAccount().getUniqueId();
			// If the entry stays in the same account, removal and re-adding happen on the one
			// clone and a single update is made; otherwise the old account is loaded, cloned,
			// loses the entry and is updated on its own. Moving an entry from Feed to Vet thus
			// updates both accounts, and the commit below groups them.
			Account source = sourceId.equals(target.getUniqueId()) ? target : (Account)category.loadEntity(sourceId).cloneEntity();
			source.getEntries().remove(original);
			if (source != target)
			{
				category.updateEntity(source);
			}
		}
		target.addEntry(entry);
		if (isNew)
		{
			// The new account takes the next sequence number as its id before it is added.
			target.setUniqueId(category.getNextSequenceNumber());
			category.addEntity(target);
		}
		else
		{
			category.updateEntity(target);
		}
		// The step name labels the undo step; EntryDialog passes its title.
		TransactionManager.commitTransaction(stepName);
	}

	private Vector buildToolBar(TextLabelButton viewSelector, Action[] actions, Action[] printActions)
	{
		// Returns three items: the shared view selector, an actions drop-down and a print
		// drop-down.
		Vector toolBar = new Vector(3);
		toolBar.add(viewSelector);
		toolBar.add(new TextLabelButton(UIMainConstants.loadString("S_ACTIONS"),
			new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_ACTIONS"), new Vector(Arrays.asList(actions)))));
		toolBar.add(new TextLabelButton(UIMainConstants.loadString("S_PRINT"),
			new SpringActionRolloverToolBarButton(UIMainConstants.loadImage("I_PRINT"), new Vector(Arrays.asList(printActions)))));
		return toolBar;
	}

	private Owner getFilterOwner()
	{
		// The blank first item is a String, so it yields null.
		return m_ownerBox.getSelectedItem() instanceof Owner ? (Owner)m_ownerBox.getSelectedItem() : null;
	}

	/**
	 * The date range and owner of the filter, for titles: " 01-Jan-2024 - 31-Mar-2024, Smith".
	 */
	private String getFilterText()
	{
		Date start = m_startDate.getDate();
		Date end = m_endDate.getDate();
		String text = "";
		// A year of 0 marks an unset date. With only an end date set the text is " - " followed by
		// that date; with neither set it is "", so a title gains only the owner part, if any.
		if (start.getYear() != 0 || end.getYear() != 0)
		{
			text = " " + (start.getYear() == 0 ? "" : RanchCalculator.getDateString(start)) + " - "
				+ (end.getYear() == 0 ? "" : RanchCalculator.getDateString(end));
		}
		return getFilterOwner() == null ? text : text + ", " + getFilterOwner().getDisplayName();
	}

	private static DataCategory getAccountCategory()
	{
		// The account category is looked up by name on every call rather than held in a field.
		return RanchManagerDataModel.getInstance().retrieveDataCategory("AccountCategory");
	}

	/**
	 * Puts an empty item and the owners, by name, in the box, keeping the selected owner.
	 */
	private static void fillOwners(JComboBox box)
	{
		// The choice is remembered by id because the box is emptied and refilled with freshly
		// loaded Owner objects; with no owner chosen, "-1" is used.
		String selectedId = box.getSelectedItem() instanceof Owner ? ((Owner)box.getSelectedItem()).getUniqueId() : "-1";
		box.removeAllItems();
		// The blank item at index 0 stands for no owner, which is why selectOwner starts at 1.
		box.addItem("");
		Vector owners = new Vector();
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); )
		{
			owners.add(category.loadEntity((String)ids.nextElement()));
		}
		owners.sort((a, b) -> ((Owner)a).getDisplayName().compareToIgnoreCase(((Owner)b).getDisplayName()));
		for (int idx = 0; idx < owners.size(); idx++)
		{
			box.addItem(owners.elementAt(idx));
		}
		selectOwner(box, selectedId);
	}

	private static void selectOwner(JComboBox box, String ownerId)
	{
		// Index 0 holds the blank String, which would fail the Owner cast, so the search starts at
		// 1; when no owner matches, the selection the refill left stays.
		for (int idx = 1; idx < box.getItemCount(); idx++)
		{
			if (((Owner)box.getItemAt(idx)).getUniqueId().equals(ownerId))
			{
				box.setSelectedIndex(idx);
			}
		}
	}

	/**
	 * The display name of the owner with the id, or "" when there is none.
	 */
	private static String getOwnerName(String ownerId)
	{
		try
		{
			// Any lookup failure gives a blank name instead of an exception in the table cell.
			return RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory").getEntityDisplayName(ownerId);
		}
		catch (RanchManagerSystemException exc)
		{
			return "";
		}
	}

	/**
	 * Shows owners by their display names, and the empty item as a blank line.
	 */
	private static class OwnerRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
		{
			// The blank item is drawn as a single space because a label with empty text would give
			// a collapsed, very short list row.
			return super.getListCellRendererComponent(list, value instanceof Owner ? ((Owner)value).getDisplayName() : "".equals(value) ? " " : value, index, isSelected, hasFocus);
		}
	}

	/**
	 * The entries shown, one a row.
	 */
	class EntryTableModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			// m_rows is replaced by refresh; until then it is the empty Vector made with the
			// model.
			return m_rows.size();
		}

		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		public String getColumnName(int column)
		{
			return UIConstants.loadString(COLUMNS[column]);
		}

		/**
		 * Columns follow the order of COLUMNS; column 5 shows the target owner (paid to or
		 * received from), and any index past 8 shows the paid date.
		 */
		public Object getValueAt(int row, int column)
		{
			AccountEntry entry = (AccountEntry)m_rows.elementAt(row);
			switch (column)
			{
			case 0:
				return RanchCalculator.getDateString(entry.getTransDate());
			case 1:
				return entry.getAccount().getDisplayName();
			case 2:
				return entry.getPaymentType();
			case 3:
				return entry.getCheckNum();
			case 4:
				return getOwnerName(entry.getTransOwnerId());
			case 5:
				return getOwnerName(entry.getTransTargetId());
			case 6:
				return entry.getMemo();
			case 7:
				return CURRENCY.format(entry.getAmount());
			case 8:
				return entry.getInvoiceNum();
			default:
				// An unset paid date, year 0, shows as an empty cell.
				return entry.getDatePaid().getYear() == 0 ? "" : RanchCalculator.getDateString(entry.getDatePaid());
			}
		}

		Vector m_rows = new Vector();
	}

	/**
	 * Selects one of the views.
	 */
	class ViewAction extends AbstractAction
	{
		ViewAction(int view, String nameKey, String iconKey)
		{
			super(UIConstants.loadString(nameKey), UIConstants.loadImage(iconKey));
			m_targetView = view;
		}

		public String toString()
		{
			// Returns the localized name, so the action reads as that name wherever it is turned
			// into a string.
			return (String)getValue(Action.NAME);
		}

		public void actionPerformed(ActionEvent e)
		{
			// Order matters: showView sets m_view and refreshes before the tool bar switches to
			// the chosen view's items, and only then is the view button marked.
			showView(m_targetView);
			setToolBarButtons(m_viewToolBars[m_targetView]);
			m_viewButton.updateSelectedAction(this);
		}

		private int m_targetView;
	}

	/**
	 * Opens the entry dialog for a new income or expense entry.
	 */
	class NewEntryAction extends AbstractAction
	{
		NewEntryAction(int type)
		{
			super(UIConstants.loadString(type == Account.INCOME_ACCOUNT ? UIConstants.S_NEW_INCOME_TIP : UIConstants.S_NEW_EXPENSE_TIP),
				UIConstants.loadImage(type == Account.INCOME_ACCOUNT ? UIConstants.I_NEW_INCOME : UIConstants.I_NEW_EXPENSE));
			m_type = type;
		}

		public void actionPerformed(ActionEvent e)
		{
			// The dialog is modal, so this call returns only after it closes.
			new EntryDialog(null, m_type).setVisible(true);
		}

		private int m_type;
	}

	/**
	 * Opens the entry dialog for the selected entry; does nothing when no entry is selected.
	 */
	class EditEntryAction extends AbstractAction
	{
		EditEntryAction(int type)
		{
			super(UIConstants.loadString(type == Account.INCOME_ACCOUNT ? UIConstants.S_EDIT_INCOME_TIP : UIConstants.S_EDIT_EXPENSE_TIP),
				UIConstants.loadImage(type == Account.INCOME_ACCOUNT ? UIConstants.I_EDIT_INCOME : UIConstants.I_EDIT_EXPENSE));
			m_type = type;
		}

		public void actionPerformed(ActionEvent e)
		{
			// The table has no row sorter, so the selected view row indexes m_rows directly.
			if (m_table.getSelectedRow() >= 0)
			{
				new EntryDialog((AccountEntry)m_tableModel.m_rows.elementAt(m_table.getSelectedRow()), m_type).setVisible(true);
			}
		}

		private int m_type;
	}

	/**
	 * Deletes the selected entry from its account, once the user agrees, as one undo step; does
	 * nothing when no entry is selected.
	 */
	class DeleteEntryAction extends AbstractAction
	{
		DeleteEntryAction(int type)
		{
			super(UIConstants.loadString(type == Account.INCOME_ACCOUNT ? UIConstants.S_DELETE_INCOME_TIP : UIConstants.S_DELETE_EXPENSE_TIP),
				UIConstants.loadImage(type == Account.INCOME_ACCOUNT ? UIConstants.I_DELETE_INCOME : UIConstants.I_DELETE_EXPENSE));
		}

		public void actionPerformed(ActionEvent e)
		{
			// The question is the action's own name with "?" appended; any answer but yes leaves
			// the data untouched.
			if (m_table.getSelectedRow() < 0
				|| RanchManagerQuestionDialog.displayMessage(getValue(Action.NAME) + "?") != JOptionPane.YES_OPTION)
				return;
			AccountEntry entry = (AccountEntry)m_tableModel.m_rows.elementAt(m_table.getSelectedRow());
			DataCategory category = getAccountCategory();
			// Loads the stored account and clones it, so the entry is removed from a copy that
			// updateEntity then stores.
			Account account = (Account)category.loadEntity(entry.getAccount().getUniqueId()).cloneEntity();
			account.getEntries().remove(entry);
			try
			{
				category.updateEntity(account);
			}
			catch (EntityValidationException exc)
			{
				// A validation failure is reported by its reason code.
				RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
			}
			// The action name becomes the name of the undo step.
			TransactionManager.commitTransaction((String)getValue(Action.NAME));
		}
	}

	class RefreshAction extends AbstractAction
	{
		RefreshAction()
		{
			super(UIConstants.loadString(UIConstants.S_REFRESH_TIP), UIConstants.loadImage(UIConstants.I_REFRESH));
		}

		public void actionPerformed(ActionEvent e)
		{
			refresh();
		}
	}

	/**
	 * Prints the income or expense statement.
	 */
	class StatementAction extends AbstractAction
	{
		StatementAction(int type)
		{
			super(UIConstants.loadString(type == Account.INCOME_ACCOUNT ? UIConstants.S_INCOME_STATEMENT : UIConstants.S_EXPENSE_STATEMENT),
				UIMainConstants.loadImage("I_PRINT"));
			m_type = type;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Segments are built when printing, from the filter as it is then, even if the screen
			// has not been refreshed since the filter changed.
			new Report(getStatementSegments(m_type)).print();
		}

		private int m_type;
	}

	/**
	 * Prints the profit and loss report with every entry, or only the account totals.
	 */
	class ProfitLossPrintAction extends AbstractAction
	{
		ProfitLossPrintAction(boolean summary)
		{
			// false prints every entry under the report title; true prints only the account
			// totals.
			super(UIConstants.loadString(summary ? UIConstants.S_PRINT_SUMMARY : UIConstants.S_PROFIT_LOSS_TIP), UIMainConstants.loadImage("I_PRINT"));
			m_summary = summary;
		}

		public void actionPerformed(ActionEvent e)
		{
			// m_profitLossPage is set by refresh in the report view; these actions sit only on
			// that view's tool bar, which ViewAction puts up after showView has refreshed.
			new Report(m_profitLossPage.getReportSegments(m_summary)).print();
		}

		private boolean m_summary;
	}

	/**
	 * Adds or edits an entry of an income or expense account. The account is picked by name; a
	 * name no account of the type has makes a new account.
	 */
	class EntryDialog extends JDialog
	{
		EntryDialog(AccountEntry original, int type)
		{
			// A modal dialog owned by the application frame; its title differs for new and edited
			// entries and is later used as the undo step name.
			super(RanchManagerApplication.getApplicationFrame(),
				UIConstants.loadString(original == null ? UIConstants.S_NEW_ENTRY_TITLE : UIConstants.S_EDIT_ENTRY_TITLE), true);
			m_original = original;
			m_type = type;
			Vector accounts = getAccounts(type);
			for (int idx = 0; idx < accounts.size(); idx++)
			{
				// The list holds the names of accounts of the dialog's type; the box is editable
				// so a name can also be typed, and save reads the typed text.
				m_accountBox.addItem(((Account)accounts.elementAt(idx)).getName());
			}
			m_accountBox.setEditable(true);
			// Each owner box gets the blank item plus every owner, so a new entry starts with no
			// owner and no target, which check rejects.
			fillOwners(m_ownerBox);
			fillOwners(m_targetBox);
			m_ownerBox.setRenderer(new OwnerRenderer());
			m_targetBox.setRenderer(new OwnerRenderer());
			m_ownerBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXX");
			m_targetBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXX");
			for (int idx = 0; idx < PAYMENT_TYPES.length; idx++)
			{
				// The payment type is stored as the localized text chosen here, and an edited
				// entry is selected again by that text.
				m_paymentTypeBox.addItem(UIConstants.loadString(PAYMENT_TYPES[idx]));
			}
			if (original == null)
			{
				// A new entry starts with a blank account name.
				m_accountBox.setSelectedItem("");
				m_dateField.setDate(new Date(true));
			}
			else
			{
				m_accountBox.setSelectedItem(original.getAccount().getName());
				m_dateField.setDate(original.getTransDate());
				selectOwner(m_ownerBox, original.getTransOwnerId());
				selectOwner(m_targetBox, original.getTransTargetId());
				m_paymentTypeBox.setSelectedItem(original.getPaymentType());
				m_checkNumField.setText(original.getCheckNum());
				// The amount is shown by joining the double to a string, for example 12.5 becomes
				// "12.5".
				m_amountField.setText("" + original.getAmount());
				m_invoiceNumField.setText(original.getInvoiceNum());
				m_datePaidField.setDate(original.getDatePaid());
				m_memoArea.setText(original.getMemo());
			}

			JPanel fields = new JPanel(new RanchManagerGridBagLayout());
			Vector pairs = new Vector();
			pairs.add(new LabelledComponentHelper(new JLabel(UIConstants.loadString(UIConstants.S_ACCOUNT_LABEL)), m_accountBox));
			pairs.add(new LabelledComponentHelper(new JLabel(UIConstants.loadString(UIConstants.S_ENTRY_DATE_LABEL)), m_dateField));
			pairs.add(new LabelledComponentHelper(new JLabel(UIConstants.loadString(UIConstants.S_OWNER_LABEL)), m_ownerBox));
			pairs.add(new LabelledComponentHelper(new JLabel(UIConstants.loadString(type == Account.INCOME_ACCOUNT
				? UIConstants.S_ENTRY_INCOME_FROM_LABEL : UIConstants.S_ENTRY_EXPENSE_FROM_LABEL)), m_targetBox));
			pairs.add(new LabelledComponentHelper(new JLabel(UIConstants.loadString(UIConstants.S_PAYMENT_TYPE_LABEL)), m_paymentTypeBox));
			pairs.add(new LabelledComponentHelper(new JLabel(UIConstants.loadString(UIConstants.S_CHECK_NUMBER_LABEL)), m_checkNumField));
			pairs.add(new LabelledComponentHelper(new JLabel(UIConstants.loadString(UIConstants.S_AMOUNT_LABEL)), m_amountField));
			pairs.add(new LabelledComponentHelper(new JLabel(UIConstants.loadString(UIConstants.S_INVOICE_NUM_LABEL)), m_invoiceNumField));
			pairs.add(new LabelledComponentHelper(new JLabel(UIConstants.loadString(UIConstants.S_DATE_PAID_LABEL)), m_datePaidField));
			LabelledComponentHelper.layoutComponent(fields, pairs, 0, 0);
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridy = 5;
			gc.gridwidth = 4;
			gc.fill = GridBagConstraints.BOTH;
			gc.insets = new Insets(2, 2, 2, 2);
			JScrollPane memo = new JScrollPane(m_memoArea);
			memo.setBorder(BorderFactory.createTitledBorder(UIConstants.loadString(UIConstants.S_MEMO_TITLE)));
			fields.add(memo, gc);

			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			JButton ok = new JButton(UIMainConstants.loadString("S_OK"));
			ok.addActionListener(e -> save());
			buttons.add(ok);
			JButton cancel = new JButton(UIMainConstants.loadString("S_CANCEL"));
			// Cancel closes without storing anything.
			cancel.addActionListener(e -> dispose());
			buttons.add(cancel);
			getContentPane().add(fields, BorderLayout.CENTER);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			// Enter in the dialog presses OK, so save runs.
			getRootPane().setDefaultButton(ok);
			pack();
			setLocationRelativeTo(getOwner());
		}

		/**
		 * Stores the entry and closes, or shows what is missing or wrong and stays open.
		 */
		void save()
		{
			// The editor text is read, not the selected item, so a typed name counts even before
			// the box commits it; surrounding spaces are trimmed before the exact-name lookup.
			Account account = findAccount(m_accountBox.getEditor().getItem().toString().trim(), m_type);
			// Validation runs first, so the Owner casts and parseDouble below cannot fail on the
			// dialog's own fields.
			String message = check(account);
			if (message != null)
			{
				RanchManagerMessageDialog.displayMessage(this, message);
				return;
			}
			if (account == null)
			{
				// A name that matches no account of the type was turned into m_newAccount by
				// check.
				account = m_newAccount;
			}
			// Edits go to a clone, so the original stays intact for saveEntry to find and remove
			// from its account.
			AccountEntry entry = m_original == null ? new AccountEntry() : m_original.cloneAccountEntry();
			entry.setTransDate(m_dateField.getDate());
			entry.setTransOwner(((Owner)m_ownerBox.getSelectedItem()).getUniqueId());
			entry.setTransTarget(((Owner)m_targetBox.getSelectedItem()).getUniqueId());
			entry.setPaymentType(m_paymentTypeBox.getSelectedItem().toString());
			entry.setCheckNum(m_checkNumField.getText().trim());
			entry.setAmount(Double.parseDouble(m_amountField.getText().trim()));
			entry.setInvoiceNum(m_invoiceNumField.getText().trim());
			entry.setDatePaid(m_datePaidField.getDate());
			entry.setMemo(m_memoArea.getText());
			try
			{
				saveEntry(m_original, entry, account, getTitle());
				dispose();
			}
			catch (Throwable exc)
			{
				// Any failure, including a validation rejection, is logged and shown, and the
				// dialog stays open for another try.
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}

		/**
		 * The message for the first field that is missing or wrong, or null. A name no account of
		 * the type has is checked as a new account, kept in m_newAccount.
		 */
		private String check(Account account)
		{
			if (account == null)
			{
				String name = m_accountBox.getEditor().getItem().toString().trim();
				if (name.equals(""))
				{
					return UIConstants.loadString(UIConstants.E_ACCOUNT_REQUIRED);
				}
				// With the types 0 and 1, 1 - m_type is the other type: a new income name that
				// already names an expense account is refused, and the other way round, so this
				// dialog will not reuse a name across the two types.
				if (findAccount(name, 1 - m_type) != null)
				{
					return UIConstants.loadString(m_type == Account.INCOME_ACCOUNT ? UIConstants.S_EXPENSE_ACCOUNT_EXISTS : UIConstants.S_INCOME_ACCOUNT_EXISTS);
				}
				// m_newAccount is rebuilt on each check, so the latest OK press decides the new
				// account's name.
				m_newAccount = new Account();
				m_newAccount.setName(name);
				m_newAccount.setAccountType(m_type);
				try
				{
					// The new account is checked against the category's rules before any entry
					// field; its reason code picks the message.
					getAccountCategory().getEntityTypeManager().validateEntity(m_newAccount);
				}
				catch (EntityValidationException exc)
				{
					return UIConstants.loadErrorString(exc.getReasonCode());
				}
			}
			Date date = m_dateField.getDate();
			// A year of 0 means no date was entered; a date that is set but impossible is caught
			// next.
			if (date.getYear() == 0)
			{
				return UIConstants.loadString(UIConstants.E_ENTRY_DATE_REQUIRED);
			}
			if (!RanchCalculator.isDateValid(date))
			{
				return UIConstants.loadString(UIConstants.E_ENTRY_DATE_INVALID);
			}
			// The blank item is a String, so leaving the owner or the target blank fails here.
			if (!(m_ownerBox.getSelectedItem() instanceof Owner))
			{
				return UIConstants.loadString(UIConstants.E_TRANS_OWNER_REQUIRED);
			}
			if (!(m_targetBox.getSelectedItem() instanceof Owner))
			{
				return UIConstants.loadString(m_type == Account.INCOME_ACCOUNT ? UIConstants.E_RECEIVED_FROM_REQUIRED : UIConstants.E_PAID_TO_REQUIRED);
			}
			if (m_amountField.getText().trim().equals(""))
			{
				return UIConstants.loadString(UIConstants.E_AMOUNT_REQUIRED);
			}
			try
			{
				// This is the same parse save uses: "12.50" and "-5" pass, while "12,50" or "$12"
				// gives the invalid-amount message.
				Double.parseDouble(m_amountField.getText().trim());
			}
			catch (NumberFormatException exc)
			{
				return UIConstants.loadString(UIConstants.E_AMOUNT_INVALID);
			}
			return null;
		}

		private AccountEntry m_original;
		private int m_type;
		/**
		 * Set by check only when the typed name matches no account of the type.
		 */
		private Account m_newAccount = null;
		JComboBox m_accountBox = new JComboBox();
		DateEntryField m_dateField = new DateEntryField();
		JComboBox m_ownerBox = new JComboBox();
		JComboBox m_targetBox = new JComboBox();
		JComboBox m_paymentTypeBox = new JComboBox();
		JTextField m_checkNumField = new JTextField(10);
		JTextField m_amountField = new JTextField(10);
		JTextField m_invoiceNumField = new JTextField(10);
		DateEntryField m_datePaidField = new DateEntryField();
		JTextArea m_memoArea = new JTextArea(3, 30);
	}

	/**
	 * Amounts are shown in US currency style, for example 1234.5 as $1,234.50.
	 */
	private static final NumberFormat CURRENCY = NumberFormat.getCurrencyInstance(Locale.US);

	/**
	 * Header keys in column order; getValueAt and the amount renderer's index 7 depend on this
	 * order.
	 */
	private static final String[] COLUMNS = { UIConstants.S_DATE_LABEL, UIConstants.S_ACCOUNT_LABEL, UIConstants.S_PAYMENT_TYPE_LABEL,
		UIConstants.S_CHECK_NUMBER_LABEL, UIConstants.S_OWNER_LABEL, UIConstants.S_NAME_LABEL, UIConstants.S_MEMO_LABEL,
		UIConstants.S_AMOUNT_LABEL, UIConstants.S_INVOICE_NUM_LABEL, UIConstants.S_DATE_PAID_LABEL };

	/**
	 * Keys of the payment types offered in the dialog, loaded as localized text.
	 */
	private static final String[] PAYMENT_TYPES = { UIConstants.S_CHECK, UIConstants.S_CASH, UIConstants.S_CREDIT_CARD,
		UIConstants.S_DEBIT_CARD, UIConstants.S_CHECK_CARD, UIConstants.S_WIRE_TRANSFER, UIConstants.S_PAYPAL, UIConstants.S_OTHER };

	DateEntryField m_startDate = new DateEntryField();
	DateEntryField m_endDate = new DateEntryField();
	JComboBox m_ownerBox = new JComboBox();
	EntryTableModel m_tableModel = new EntryTableModel();
	JTable m_table = new JTable(m_tableModel);
	ProfitAndLossPage m_profitLossPage = null;
	JLabel m_totalLabel = new JLabel();
	/** The current view: Account.INCOME_ACCOUNT, Account.EXPENSE_ACCOUNT or PROFIT_LOSS_VIEW. */
	int m_view = Account.INCOME_ACCOUNT;
	/**
	 * Per-type action arrays indexed by account type; their two slots match the two types.
	 */
	Action[] m_newEntryActions = new Action[2];
	Action[] m_editEntryActions = new Action[2];
	Action[] m_deleteEntryActions = new Action[2];
	Action[] m_statementActions = new Action[2];
	Action m_refreshAction = new RefreshAction();
	/**
	 * The full report print comes first, then the summary.
	 */
	Action[] m_profitLossPrintActions = { new ProfitLossPrintAction(false), new ProfitLossPrintAction(true) };

	private JScrollPane m_entriesPane = new JScrollPane(m_table);
	private JScrollPane m_profitLossPane = new JScrollPane();
	private JPanel m_statusBar = new JPanel(new BorderLayout());
	/**
	 * The three view actions, returned as the sub navigation actions and offered by m_viewButton.
	 */
	private SortedVector m_viewActions = new SortedVector();
	private SpringViewRolloverToolBarButton m_viewButton = new SpringViewRolloverToolBarButton();
	/**
	 * Tool bar item sets indexed by view: the two account types and PROFIT_LOSS_VIEW.
	 */
	private Vector[] m_viewToolBars = new Vector[3];
}

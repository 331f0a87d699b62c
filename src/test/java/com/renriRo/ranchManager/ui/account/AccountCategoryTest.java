/*
 * Drives the accounts through the same panel actions and dialogs a user would, on the one project
 * that ProgramStart.start opens. It checks the stored entries, the filtered table, the statement
 * and profit-and-loss pages, undo, save and reopen, and the reading of a version 1 stream. The
 * static fields hold the project directory and the owners that every test shares, so the model
 * persists from one test to the next. Swing work runs inside edt(...). Actions that open a dialog
 * are instead posted with invokeLater, so the test thread stays free to wait for the window and
 * click its buttons.
 */
package com.renriRo.ranchManager.ui.account;

import static com.renriRo.ranchManager.ui.main.ProgramStart.edt;
import static com.renriRo.ranchManager.ui.main.ProgramStart.date;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.renriRo.ranchManager.ui.main.ProgramStart.find;

import com.renriRo.ranchManager.data.account.Account;
import com.renriRo.ranchManager.data.account.AccountEntityTypeManager;
import com.renriRo.ranchManager.data.account.AccountEntry;
import com.renriRo.ranchManager.data.account.AccountEntry_v1;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RMFileStream;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.account.profitLoss.DetailSegment;
import com.renriRo.ranchManager.ui.account.profitLoss.ProfitAndLossPage;
import com.renriRo.ranchManager.ui.account.profitLoss.TitleSegment;
import com.renriRo.ranchManager.ui.account.profitLoss.TotalSegment;
import com.renriRo.ranchManager.ui.main.ProgramStart;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.SaveProjectAction;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.reports.HeaderSegment;
import com.renriRo.ranchManager.ui.reports.Report;
import com.renriRo.ranchManager.ui.reports.ReportPage;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.font.FontRenderContext;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the account category from the program's start, through its panel and entry dialog: an income
 * account with entries of January and February and an expense account with one of January, for
 * two owners.
 */
class AccountCategoryTest
{
	/**
	 * The project directory returned by ProgramStart.start; the version 1 test writes its scratch
	 * file here.
	 */
	static Path dir;
	/**
	 * Counts are read from these objects, so reloadOwners replaces them once a reopened project
	 * has made new ones.
	 */
	static Owner ann, bob, barn, store;

	@BeforeAll
	static void start() throws Exception
	{
		dir = ProgramStart.start();
		ann = owner("Ann Smith");
		bob = owner("Bob Jones");
		barn = owner("Sale Barn");
		store = owner("Feed Store");
		// Amounts go in as text, as typed. Income comes to 1200 + 800.50 = 2000.50 and expense to
		// 300, the figures the later totals check.
		addEntry(Account.INCOME_ACCOUNT, "Cattle Sales", date(2024, 1, 15), ann, barn, "1200", "Ten steers");
		addEntry(Account.INCOME_ACCOUNT, "Cattle Sales", date(2024, 2, 10), bob, barn, "800.50", "Heifers");
		addEntry(Account.EXPENSE_ACCOUNT, "Feed", date(2024, 1, 20), ann, store, "300", "Hay");
	}

	@Test
	void anIncomeAndAnExpenseAccountHoldTheThreeEntries()
	{
		Account sales = account("Cattle Sales");
		Account feed = account("Feed");
		assertEquals(Account.INCOME_ACCOUNT, sales.getAccountType());
		assertEquals(Account.EXPENSE_ACCOUNT, feed.getAccountType());
		assertEquals(2, sales.getEntries().size());
		// At this point Feed holds only the hay entry, so it is index 0.
		AccountEntry hay = (AccountEntry)feed.getEntries().get(0);
		assertEquals("2024-01-20", hay.getTransDate().toString());
		// fill always picks the cash payment type and invoice "INV-9", so those are what the entry
		// keeps.
		assertEquals(UIConstants.loadString(UIConstants.S_CASH), hay.getPaymentType());
		assertEquals(ann.getUniqueId(), hay.getTransOwnerId());
		assertEquals(store.getUniqueId(), hay.getTransTargetId());
		assertEquals("Hay", hay.getMemo());
		assertEquals(300.0, hay.getAmount());
		assertEquals("INV-9", hay.getInvoiceNum());
		// Each entry counts once on its owner and once on its counter-party.
		assertEquals(2, ann.getCount());
		// Ann owns the January sale and the hay, so 2; Bob owns only the February sale, so 1; the
		// sale barn is the target of both sales, so 2.
		assertEquals(1, bob.getCount());
		assertEquals(2, barn.getCount());
	}

	@Test
	void theDateRangeAndTheOwnerFilterTheEntriesAndTheTotal() throws Exception
	{
		// The range 15 January to 10 February holds both sale dates, so there are two rows and
		// 1200 + 800.50 gives the $2,000.50 total.
		AccountPanel panel = show(UIConstants.S_INCOME_TIP, date(2024, 1, 15), date(2024, 2, 10), null);
		assertEquals(2, panel.m_tableModel.getRowCount());
		assertEquals("Accounts: 1   Paid: $0.00   Total: $2,000.50", panel.m_totalLabel.getText());
		// show returns the same panel each time, so its result is not needed here. A start of 16
		// January with no end drops the January sale and leaves only the Heifers row; column 6
		// holds the memo.
		show(UIConstants.S_INCOME_TIP, date(2024, 1, 16), null, null);
		assertEquals("Heifers", panel.m_tableModel.getValueAt(0, 6));
		assertEquals(1, panel.m_tableModel.getRowCount());
		// On the expense view, the owner filter Ann leaves the hay entry; column 1 holds the
		// account name.
		show(UIConstants.S_EXPENSES_TIP, null, null, ann);
		assertEquals("Feed", panel.m_tableModel.getValueAt(0, 1));
		assertEquals("Accounts: 1   Paid: $0.00   Total: $300.00", panel.m_totalLabel.getText());
		// Bob owns only the February sale, shown in column 7 as the formatted amount $800.50.
		show(UIConstants.S_INCOME_TIP, null, null, bob);
		assertEquals(1, panel.m_tableModel.getRowCount());
		assertEquals("$800.50", panel.m_tableModel.getValueAt(0, 7));
	}

	@Test
	void theStatementPrintsEachAccountWithItsEntriesAndTheTotal() throws Exception
	{
		AccountPanel panel = show(UIConstants.S_INCOME_TIP, null, null, null);
		// Expected order: the report header, the account title, one detail per entry, the account
		// total and the grand total.
		Vector segments = panel.getStatementSegments(Account.INCOME_ACCOUNT);
		Class[] kinds = { HeaderSegment.class, TitleSegment.class, DetailSegment.class, DetailSegment.class, TotalSegment.class, TotalSegment.class };
		assertEquals(kinds.length, segments.size());
		for (int idx = 0; idx < kinds.length; idx++)
		{
			assertEquals(kinds[idx], segments.get(idx).getClass());
		}
		TotalSegment accountTotal = (TotalSegment)segments.get(4);
		TotalSegment total = (TotalSegment)segments.get(5);
		// The total segments build their labels only in initializeUI, which runs on the event
		// thread before the labels are searched.
		edt(() -> {
			accountTotal.initializeUI();
			total.initializeUI();
		});
		JLabel title = label(accountTotal, "Total Cattle Sales");
		// The title keeps its indent under the separator line.
		assertEquals(24, ((GridBagLayout)accountTotal.getLayout()).getConstraints(title).insets.left);
		label(total, "$2,000.50");
		// The report lays its page out at the page size, the size it prints.
		edt(() -> {
			Report report = new Report(panel.getStatementSegments(Account.INCOME_ACCOUNT));
			ReportPage page = (ReportPage)find(report, ReportPage.class::isInstance);
			assertEquals(page.getPreferredSize(), page.getSize());
			report.dispose();
		});
	}

	@Test
	void profitAndLossForARangeMatchTheEntries() throws Exception
	{
		// 1 January to 29 February 2024 (a leap year) covers all three entries: profit 2000.50,
		// loss 300, and net 2000.50 − 300 = 1700.50.
		ProfitAndLossPage page = show(UIConstants.S_PROFIT_LOSS_TIP, date(2024, 1, 1), date(2024, 2, 29), null).m_profitLossPage;
		assertEquals(2000.50, page.getProfitPanel().getTotal());
		assertEquals(300.0, page.getLossPanel().getTotal());
		assertEquals(1700.50, page.getTotal());
		// February alone holds only the 800.50 heifer sale and no expense, so the net equals the
		// profit.
		page = show(UIConstants.S_PROFIT_LOSS_TIP, date(2024, 2, 1), date(2024, 2, 29), null).m_profitLossPage;
		assertEquals(800.50, page.getProfitPanel().getTotal());
		assertEquals(0.0, page.getLossPanel().getTotal());
		assertEquals(800.50, page.getTotal());
		// Summary: the title, then each side's title, account totals and total, then the net profit.
		assertEquals(1 + 3 + 2 + 1, page.getReportSegments(true).size());
	}

	@Test
	void profitAndLossPrintsEveryAmountWhole() throws Exception
	{
		ProfitAndLossPage page = show(UIConstants.S_PROFIT_LOSS_TIP, date(2024, 1, 1), date(2024, 2, 29), null).m_profitLossPage;
		edt(() -> {
			Report report = new Report(page.getReportSegments(false));
			List<JLabel> amounts = new ArrayList<JLabel>();
			// findOrNull is used here as a walker: the predicate adds each label whose text starts
			// with "$" and then returns false, so the search never stops and visits every
			// component.
			ProgramStart.findOrNull(report, c -> c instanceof JLabel && ((JLabel)c).getText().startsWith("$") && amounts.add((JLabel)c) && false);
			// three entries, two account totals, profit, loss and net profit
			assertEquals(8, amounts.size());
			for (JLabel amount : amounts)
			{
				// placed flush right by its width on screen, the text prints at its fractional width
				double printedWidth = amount.getFont().getStringBounds(amount.getText(), new FontRenderContext(null, true, true)).getWidth();
				// start is the left edge of the flush-right text, measured in whole screen pixels;
				// adding the fractional print width must still end inside the label.
				int start = amount.getWidth() - amount.getInsets().right - amount.getFontMetrics(amount.getFont()).stringWidth(amount.getText());
				assertTrue(start + printedWidth <= amount.getWidth(), amount.getText() + " is cut");
			}
			report.dispose();
		});
	}

	@Test
	void anEntryWithNoAccountIsRefusedWithItsMessage() throws Exception
	{
		// The account count is taken first, so the test can show that the refused and then
		// cancelled dialog added nothing.
		int count = accounts().getCount();
		AccountPanel.EntryDialog dialog = open(Account.INCOME_ACCOUNT);
		// An account name of only spaces is treated as no account.
		edt(() -> fill(dialog, "  ", date(2024, 3, 1), ann, barn, "10", ""));
		assertEquals(UIConstants.loadString(UIConstants.E_ACCOUNT_REQUIRED), answer(dialog));
		ProgramStart.click(dialog, UIMainConstants.loadString("S_CANCEL"));
		assertEquals(count, accounts().getCount());
	}

	@Test
	void anExpenseAccountCannotTakeTheNameOfAnIncomeAccount() throws Exception
	{
		AccountPanel.EntryDialog dialog = open(Account.EXPENSE_ACCOUNT);
		edt(() -> fill(dialog, "Cattle Sales", date(2024, 3, 1), ann, store, "10", ""));
		assertEquals(UIConstants.loadString(UIConstants.S_INCOME_ACCOUNT_EXISTS), answer(dialog));
		// The dialog stays open after a refusal, so the same dialog is corrected: the new name
		// "Vet" passes the name check, and the amount "ten" is refused next.
		edt(() -> dialog.m_amountField.setText("ten"));
		edt(() -> dialog.m_accountBox.getEditor().setItem("Vet"));
		assertEquals(UIConstants.loadString(UIConstants.E_AMOUNT_INVALID), answer(dialog));
		ProgramStart.click(dialog, UIMainConstants.loadString("S_CANCEL"));
		// Cancelling after the refusals leaves no "Vet" account behind.
		assertNull(accountOrNull("Vet"));
	}

	@Test
	void anEntryEditedIntoANewAccountMovesThereAndTheEditIsUndone() throws Exception
	{
		// A start of 1 February leaves only the heifer sale, at row 0.
		AccountPanel panel = show(UIConstants.S_INCOME_TIP, date(2024, 2, 1), null, null);
		edt(() -> panel.m_table.setRowSelectionInterval(0, 0));
		// Posted with invokeLater, not run through edt, so the test thread can wait for the edit
		// dialog the action opens.
		SwingUtilities.invokeLater(() -> panel.m_editEntryActions[Account.INCOME_ACCOUNT].actionPerformed(null));
		AccountPanel.EntryDialog dialog = ProgramStart.waitForWindow(AccountPanel.EntryDialog.class);
		// The field shows the stored amount as 800.5, not in the table's $800.50 form.
		assertEquals("800.5", dialog.m_amountField.getText());
		// Typing a name that no account has yet moves the entry into a new account of that name.
		edt(() -> dialog.m_accountBox.getEditor().setItem("Heifer Sales"));
		ProgramStart.click(dialog, UIMainConstants.loadString("S_OK"));
		assertEquals(1, account("Cattle Sales").getEntries().size());
		assertEquals("Heifers", ((AccountEntry)account("Heifer Sales").getEntries().get(0)).getMemo());
		// Moving the entry leaves Bob's count at 1.
		assertEquals(1, bob.getCount());
		// One undo reverts the move and also removes the account the edit created.
		edt(() -> assertTrue(TransactionManager.undoTransaction()));
		assertEquals(2, account("Cattle Sales").getEntries().size());
		assertNull(accountOrNull("Heifer Sales"));
	}

	@Test
	void accountsAreAllThereAfterSavingAndReopening() throws Exception
	{
		// The project is saved and then reopened from the same file, so the checks below read what
		// was stored.
		new SaveProjectAction().actionPerformed(null);
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));
		assertEquals(2, account("Cattle Sales").getEntries().size());
		AccountEntry hay = (AccountEntry)account("Feed").getEntries().get(0);
		assertEquals(300.0, hay.getAmount());
		assertEquals("Feed", hay.getAccount().getName());
		// The count is read from the reloaded owner, which shows it survives the reopen.
		assertEquals(2, ((Owner)owners().loadEntity(ann.getUniqueId())).getCount());
		// Later tests compare against these owners, so they are replaced by the reopened objects.
		reloadOwners();
	}

	/** After reopening, the owners are new objects. */
	static void reloadOwners()
	{
		// Each owner is looked up again by its unique id in the current owner category.
		ann = (Owner)owners().loadEntity(ann.getUniqueId());
		bob = (Owner)owners().loadEntity(bob.getUniqueId());
		barn = (Owner)owners().loadEntity(barn.getUniqueId());
		store = (Owner)owners().loadEntity(store.getUniqueId());
	}

	@Test
	void entriesAreDeletedOnceAskedAndTheTotalsFollowUntilUndone() throws Exception
	{
		// New owners and 2025 dates keep these entries out of the 2024 checks; the filters below
		// start on 1 January 2025.
		Owner carl = owner("Carl Hill");
		Owner mill = owner("Wool Mill");
		addEntry(Account.INCOME_ACCOUNT, "Wool", date(2025, 4, 1), carl, mill, "100", "Fleeces");
		addEntry(Account.INCOME_ACCOUNT, "Wool", date(2025, 4, 2), carl, mill, "40", "Locks");
		addEntry(Account.EXPENSE_ACCOUNT, "Shearing", date(2025, 4, 3), carl, mill, "30", "Crew");
		addEntry(Account.EXPENSE_ACCOUNT, "Shearing", date(2025, 4, 4), carl, mill, "5", "Tips");
		AccountPanel panel = show(UIConstants.S_INCOME_TIP, date(2025, 1, 1), null, null);
		// Row 1 is the Locks entry of 40, as the $100.00 left after the delete shows.
		edt(() -> panel.m_table.setRowSelectionInterval(1, 1));
		Runnable deleteIncome = () -> panel.m_deleteEntryActions[Account.INCOME_ACCOUNT].actionPerformed(null);
		// ProgramStart.answer returns the confirmation text, the delete tip followed by "?";
		// answering Cancel keeps both Wool entries.
		assertEquals(UIConstants.loadString(UIConstants.S_DELETE_INCOME_TIP) + "?", ProgramStart.answer(deleteIncome, "Cancel"));
		assertEquals(2, account("Wool").getEntries().size());
		ProgramStart.answer(deleteIncome, "Yes");
		assertEquals(1, panel.m_tableModel.getRowCount());
		assertEquals("Accounts: 1   Paid: $0.00   Total: $100.00", panel.m_totalLabel.getText());
		show(UIConstants.S_EXPENSES_TIP, date(2025, 1, 1), null, null);
		// Row 0 of the 2025 expenses is Crew; deleting it leaves Tips at row 0.
		edt(() -> panel.m_table.setRowSelectionInterval(0, 0));
		ProgramStart.answer(() -> panel.m_deleteEntryActions[Account.EXPENSE_ACCOUNT].actionPerformed(null), "Yes");
		assertEquals("Tips", panel.m_tableModel.getValueAt(0, 6));
		// Carl owned four entries and two were deleted, so 2.
		assertEquals(2, carl.getCount());
		ProfitAndLossPage page = show(UIConstants.S_PROFIT_LOSS_TIP, date(2025, 1, 1), null, null).m_profitLossPage;
		// Only Fleeces (100) and Tips (5) remain in range.
		assertEquals(100.0, page.getProfitPanel().getTotal());
		assertEquals(5.0, page.getLossPanel().getTotal());
		// One undo restores only the last deletion, Crew; Wool keeps one entry, as the reopened
		// project confirms.
		edt(() -> assertTrue(TransactionManager.undoTransaction()));
		assertEquals(2, account("Shearing").getEntries().size());
		new SaveProjectAction().actionPerformed(null);
		edt(() -> RanchManagerApplication.openProject(RanchManagerApplication.getProjectFileName()));
		assertEquals(1, account("Wool").getEntries().size());
		assertEquals(2, account("Shearing").getEntries().size());
		reloadOwners();
	}

	@Test
	void anAddedEntryIsUndone() throws Exception
	{
		// The sale barn is unrelated here: Bob owns the entry and the feed store is its target, so
		// the store's count goes from 1 (the hay) to 2, and undo returns it to 1.
		addEntry(Account.EXPENSE_ACCOUNT, "Feed", date(2024, 3, 5), bob, store, "45", "Salt");
		assertEquals(2, account("Feed").getEntries().size());
		assertEquals(2, store.getCount());
		edt(() -> assertTrue(TransactionManager.undoTransaction()));
		assertEquals(1, account("Feed").getEntries().size());
		assertEquals(1, store.getCount());
	}

	@Test
	void aVersion1AccountIsReadAndConverted() throws Exception
	{
		// Writes a stored account category by hand, in the order that readObject reads it. The one
		// account is loaded below as "42", and its single entry is written by AccountEntry_v1.
		File file = dir.resolve("v1.bin").toFile();
		RMFileStream stream = new RMFileStream(new RandomAccessFile(file, "rw"));
		stream.writeUTF(Account.class.getName());
		stream.writeUTF(AccountEntityTypeManager.class.getName());
		stream.writeLong(1);
		stream.writeLong(0);
		stream.writeLong(2);
		stream.writeInt(0);
		stream.writeInt(1);
		stream.writeLong(42);
		stream.writeInt(0);
		stream.writeUTF("Wool");
		stream.writeInt(Account.INCOME_ACCOUNT);
		stream.writeInt(1);
		AccountEntry_v1 old = new AccountEntry_v1();
		old.setTransDate(date(1999, 5, 1));
		old.setTransOwner(7);
		old.setTransTarget(8);
		old.setAmount(55);
		old.setMemo("Fleeces");
		old.writeObject(stream);
		// The same stream is rewound and read back from its start.
		stream.seek(0);
		DataCategory category = new DataCategory("AccountCategory", RanchManagerDataModel.getInstance());
		category.readObject(stream);

		Account wool = (Account)category.loadEntity("42");
		assertEquals("Wool", wool.getName());
		AccountEntry entry = (AccountEntry)wool.getEntries().get(0);
		assertEquals("1999-05-01", entry.getTransDate().toString());
		// The old numeric owner and target come back as the string ids "7" and "8", and the amount
		// as 55.0; the category then reports itself as version-updated.
		assertEquals("7", entry.getTransOwnerId());
		assertEquals("8", entry.getTransTargetId());
		assertEquals(55.0, entry.getAmount());
		assertEquals("Fleeces", entry.getMemo());
		assertTrue(category.isVersionUpdated());
	}

	/** Adds an entry through the new entry action and the entry dialog. */
	static void addEntry(int type, String account, Date date, Owner owner, Owner target, String amount, String memo) throws Exception
	{
		// Open the dialog, fill it on the event thread, then confirm with OK.
		AccountPanel.EntryDialog dialog = open(type);
		edt(() -> fill(dialog, account, date, owner, target, amount, memo));
		ProgramStart.click(dialog, UIMainConstants.loadString("S_OK"));
	}

	static AccountPanel.EntryDialog open(int type) throws Exception
	{
		// The action runs through invokeLater, and waitForWindow returns the entry dialog it
		// opens.
		SwingUtilities.invokeLater(() -> panel().m_newEntryActions[type].actionPerformed(null));
		return ProgramStart.waitForWindow(AccountPanel.EntryDialog.class);
	}

	static void fill(AccountPanel.EntryDialog dialog, String account, Date date, Owner owner, Owner target, String amount, String memo)
	{
		// Set through the editor so that a name with no account yet can be typed, as the move test
		// does.
		dialog.m_accountBox.getEditor().setItem(account);
		dialog.m_dateField.setDate(date);
		choose(dialog.m_ownerBox, owner);
		choose(dialog.m_targetBox, target);
		dialog.m_paymentTypeBox.setSelectedItem(UIConstants.loadString(UIConstants.S_CASH));
		dialog.m_amountField.setText(amount);
		dialog.m_invoiceNumField.setText("INV-9");
		dialog.m_memoArea.setText(memo);
	}

	/** Clicks OK in the entry dialog, which refuses with a message; returns it and closes it. */
	static String answer(JDialog entryDialog) throws Exception
	{
		// The OK button is found by its label text and clicked through invokeLater, so the test
		// thread can poll for the message dialog.
		AbstractButton ok = (AbstractButton)find(entryDialog, c -> c instanceof AbstractButton && UIMainConstants.loadString("S_OK").equals(((AbstractButton)c).getText()));
		SwingUtilities.invokeLater(ok::doClick);
		// Polls up to 100 times, 100 ms apart (about ten seconds), for a showing dialog holding a
		// JOptionPane. On a hit it clicks that dialog's OK and returns the message; otherwise it
		// fails with an AssertionError.
		for (int tries = 0; tries < 100; tries++)
		{
			for (Window window : Window.getWindows())
			{
				Component pane = window.isShowing() && window instanceof JDialog ? ProgramStart.findOrNull((JDialog)window, JOptionPane.class::isInstance) : null;
				if (pane != null)
				{
					ProgramStart.click((JDialog)window, "OK");
					return (String)((JOptionPane)pane).getMessage();
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message showed");
	}

	/** Sets the filter and selects the view named by the key. */
	static AccountPanel show(String viewKey, Date start, Date end, Owner owner) throws Exception
	{
		AccountPanel panel = panel();
		// Dates and owner are set first, in one event-thread task, then the view action whose text
		// matches the key's string is run.
		edt(() -> {
			panel.m_startDate.setDate(start);
			panel.m_endDate.setDate(end);
			choose(panel.m_ownerBox, owner);
			for (Object view : panel.getSubNavActions())
			{
				if (view.toString().equals(UIConstants.loadString(viewKey)))
				{
					((Action)view).actionPerformed(null);
				}
			}
		});
		return panel;
	}

	/** Selects the owner by id, or the empty item for null. */
	static void choose(JComboBox box, Owner owner)
	{
		// Index 0 is the empty item; with a null owner the loop does not run. Items are compared
		// by unique id, not by object, so an owner held by the test still matches the box's item
		// for the same id.
		box.setSelectedIndex(0);
		for (int idx = 1; owner != null && idx < box.getItemCount(); idx++)
		{
			if (((Owner)box.getItemAt(idx)).getUniqueId().equals(owner.getUniqueId()))
			{
				box.setSelectedIndex(idx);
			}
		}
	}

	static JLabel label(Component segment, String text)
	{
		return (JLabel)find((java.awt.Container)segment, c -> c instanceof JLabel && text.equals(((JLabel)c).getText()));
	}

	static Owner owner(String name) throws Exception
	{
		// The owner is built on the test thread and added on the event thread with the category's
		// next sequence number, then committed as "Add <name>". Checked exceptions are wrapped, so
		// they leave the task unchecked.
		Owner owner = new Owner();
		owner.setName(name);
		edt(() -> {
			try
			{
				owner.setUniqueId(owners().getNextSequenceNumber());
				owners().addEntity(owner);
				TransactionManager.commitTransaction("Add " + name);
			}
			catch (Exception exc)
			{
				throw new RuntimeException(exc);
			}
		});
		return owner;
	}

	static AccountPanel panel()
	{
		// The panel is the presentation component of the account category's entity type manager.
		return (AccountPanel)accounts().getEntityTypeManager().getPresentationDetails().getComponent();
	}

	static DataCategory accounts()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("AccountCategory");
	}

	static DataCategory owners()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("OwnerCategory");
	}

	static Account accountOrNull(String name)
	{
		// Loads each account in turn and returns the first whose name matches, or null when none
		// does.
		for (Enumeration ids = accounts().getEntityIds(); ids.hasMoreElements(); )
		{
			Account account = (Account)accounts().loadEntity((String)ids.nextElement());
			if (account.getName().equals(name))
				return account;
		}
		return null;
	}

	static Account account(String name)
	{
		Account account = accountOrNull(name);
		// The failure message is the missing account's name.
		assertTrue(account != null, name);
		return account;
	}
}

/*
 * Maps symbolic keys to localized strings and image icons for the account screens. Each key
 * constant holds its own name, and that name is looked up in the PresentationResources bundle. The
 * bundle is loaded on first use and kept in a static field for later lookups. loadImage builds on
 * loadString by treating the looked-up text as a class-relative resource path. loadErrorString
 * turns a few numeric error codes into message keys, and no lookup throws: failures come back as
 * "?" for text and null for images.
 */
package com.renriRo.ranchManager.ui.account;

import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class UIConstants {
	
	// These are the keys to look up various strings in the resource bundle.  S_ prefixes are
	// static strings, E_ prefixes are error messages and I_ prefixes are image file names.
	
	// Panel stuff
	public static final String S_ACCOUNT_TITLE = "S_ACCOUNT_TITLE";
	public static final String S_REFRESH_TIP = "S_REFRESH_TIP";
	public static final String S_INCOME_TIP = "S_INCOME_TIP";
	public static final String S_EXPENSES_TIP = "S_EXPENSES_TIP";
	public static final String S_START_DATE_LABEL = "S_START_DATE_LABEL";
	public static final String S_END_DATE_LABEL = "S_END_DATE_LABEL";
	public static final String S_OWNER_LABEL = "S_OWNER_LABEL";
	public static final String S_TOTAL_STATUS_TITLE = "S_TOTAL_STATUS_TITLE";
	public static final String S_ACCOUNT_LABEL = "S_ACCOUNT_LABEL";
	public static final String S_DATE_LABEL = "S_DATE_LABEL";
	public static final String S_NAME_LABEL = "S_NAME_LABEL";
	public static final String S_MEMO_LABEL = "S_MEMO_LABEL";
	public static final String S_PAYMENT_TYPE_LABEL = "S_PAYMENT_TYPE_LABEL";
	public static final String S_CHECK_NUMBER_LABEL = "S_CHECK_NUMBER_LABEL";
	public static final String S_AMOUNT_LABEL = "S_AMOUNT_LABEL";
	public static final String S_ACCOUNTS_LABEL = "S_ACCOUNTS_LABEL";
	public static final String S_NEW_ENTRY_TITLE = "S_NEW_ENTRY_TITLE";
	public static final String S_EDIT_ENTRY_TITLE = "S_EDIT_ENTRY_TITLE";
	public static final String S_MEMO_TITLE = "S_MEMO_TITLE";
	public static final String S_ENTRY_DATE_LABEL = "S_ENTRY_DATE_LABEL";
	public static final String S_ENTRY_INCOME_FROM_LABEL = "S_ENTRY_INCOME_FROM_LABEL";
	public static final String S_ENTRY_EXPENSE_FROM_LABEL = "S_ENTRY_EXPENSE_FROM_LABEL";
	public static final String S_OWNER_CATEGORY = "S_OWNER_CATEGORY";
	public static final String S_ACCOUNT_CATEGORY = "S_ACCOUNT_CATEGORY";
	public static final String S_CHECK = "S_CHECK";
	public static final String S_CASH = "S_CASH";
	public static final String S_CREDIT_CARD = "S_CREDIT_CARD";
	public static final String S_WIRE_TRANSFER = "S_WIRE_TRANSFER";
	public static final String S_OTHER = "S_OTHER";
	
	public static final String S_NEW_INCOME_TIP = "S_NEW_INCOME_TIP";
	public static final String S_DELETE_INCOME_TIP = "S_DELETE_INCOME_TIP";
	public static final String S_EDIT_INCOME_TIP = "S_EDIT_INCOME_TIP";

	public static final String S_NEW_EXPENSE_TIP = "S_NEW_EXPENSE_TIP";
	public static final String S_DELETE_EXPENSE_TIP = "S_DELETE_EXPENSE_TIP";
	public static final String S_EDIT_EXPENSE_TIP = "S_EDIT_EXPENSE_TIP";

	public static final String S_INCOME_STATEMENT = "S_INCOME_STATEMENT";
	public static final String S_EXPENSE_STATEMENT = "S_EXPENSE_STATEMENT";

    public static final String S_PAID_LABEL = "S_PAID_LABEL";
	public static final String S_INVOICE_NUM_LABEL = "S_INVOICE_NUM_LABEL";
	public static final String S_DATE_PAID_LABEL = "S_DATE_PAID_LABEL";

	public static final String S_EXPENSE_ACCOUNT_EXISTS = "S_EXPENSE_ACCOUNT_EXISTS";
	public static final String S_INCOME_ACCOUNT_EXISTS = "S_INCOME_ACCOUNT_EXISTS";

	public static final String S_PROFIT_LOSS_TIP = "S_PROFIT_LOSS_TIP";

	public static final String S_DEBIT_CARD = "S_DEBIT_CARD";
	public static final String S_CHECK_CARD = "S_CHECK_CARD";
	public static final String S_PAYPAL = "S_PAYPAL";

	public static final String S_PRINT_SUMMARY = "S_PRINT_SUMMARY";

	// Error messages
	public static final String E_NAME_REQUIRED = "E_NAME_REQUIRED";
	public static final String E_REFERENCE_COUNT_NOT_ZERO = "E_REFERENCE_COUNT_NOT_ZERO";
	public static final String E_ENTRY_DATE_REQUIRED = "E_ENTRY_DATE_REQUIRED";
	public static final String E_ENTRY_DATE_INVALID = "E_ENTRY_DATE_INVALID";
	public static final String E_TRANS_OWNER_REQUIRED = "E_TRANS_OWNER_REQUIRED";
	public static final String E_AMOUNT_REQUIRED = "E_AMOUNT_REQUIRED";
	public static final String E_AMOUNT_INVALID = "E_AMOUNT_INVALID";
	public static final String E_ACCOUNT_REQUIRED = "E_ACCOUNT_REQUIRED";
	public static final String E_PAID_TO_REQUIRED = "E_PAID_TO_REQUIRED";
	public static final String E_RECEIVED_FROM_REQUIRED = "E_RECEIVED_FROM_REQUIRED";
	public static final String E_CANT_DELETE_ON_CHILD = "E_CANT_DELETE_ON_CHILD";
	
	// Images.  These map to filenames, not to the image data  themselves.
	public static final String I_ACCOUNT = "I_ACCOUNT";
	public static final String I_EXPENSES = "I_EXPENSES";
	public static final String I_INCOME = "I_INCOME";
	public static final String I_REFRESH = "I_REFRESH";
	public static final String I_NEW_INCOME = "I_NEW_INCOME";
	public static final String I_DELETE_INCOME = "I_DELETE_INCOME";
	public static final String I_EDIT_INCOME = "I_EDIT_INCOME";
	public static final String I_NEW_EXPENSE = "I_NEW_EXPENSE";
	public static final String I_DELETE_EXPENSE = "I_DELETE_EXPENSE";
	public static final String I_EDIT_EXPENSE = "I_EDIT_EXPENSE";
	public static final String I_PROFIT_LOSS = "I_PROFIT_LOSS";

	// -----------------------------------------------
	//           Helper Functions
	// -----------------------------------------------
	public static String loadString(String key) {
		// Returns the bundle text for the key, or "?" when the bundle cannot be loaded, the key is
		// missing (ResourceBundle.getString throws MissingResourceException) or any other error
		// occurs, because the catch below swallows every Throwable. For example,
		// loadString(S_CASH) gives whatever PresentationResources maps S_CASH to, while an unknown
		// key gives "?".
		try {
			// This null check is a fast path taken without locking; loadResourceBundle repeats the
			// check under a lock.
			if (m_resources == null) {
				loadResourceBundle();
			}
			String resourceString = m_resources.getString(key);
			if (resourceString != null) {
				return resourceString;
			}
		}
		catch (Throwable exc) {}
		return "?";
	}

	/**
	 * Resolves the key to a file name through loadString, then finds that name with
	 * Class.getResource, so a name without a leading slash is taken relative to this class's
	 * package. Returns null when no such resource exists or loading fails, so callers must allow
	 * for a missing icon.
	 */
	public static ImageIcon loadImage(String key) {
		try {
			String imageName = loadString(key);
			URL url = UIConstants.class.getResource(imageName);
			if (url == null) return null;
			return new ImageIcon(url);
		}
		catch (Throwable exc) {}
		return null;
	}

	/**
	 * Loads the bundle once. The second null check runs while holding the class lock, so a thread
	 * that waited on the lock while another thread loaded the bundle reuses that bundle instead of
	 * loading it again.
	 */
	private static void loadResourceBundle() {
		synchronized (UIConstants.class) {
			if (m_resources == null) {
				m_resources = ResourceBundle.getBundle("com.renriRo.ranchManager.ui.account.PresentationResources");
			}
		}
	}

	/**
	 * Maps a numeric error code to its message text. 701, 702 and 704 are mapped; every other code
	 * returns "?".
	 */
	public static String loadErrorString(int errorCode) {
		// Codes are matched exactly; for instance 703, which falls between the mapped codes, drops
		// through to the final "?".
		switch (errorCode) {
		case 701:
			return loadString(UIConstants.E_NAME_REQUIRED);
		case 702:
			return loadString(UIConstants.E_REFERENCE_COUNT_NOT_ZERO);
		case 704:
			return loadString(UIConstants.E_CANT_DELETE_ON_CHILD);
		}
		return "?";
	}


	/**
	 * Filled lazily by loadResourceBundle on the first loadString call and shared by every later
	 * lookup; null until then.
	 */
	private static ResourceBundle m_resources = null;
}

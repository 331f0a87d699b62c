package com.renriRo.ranchManager.ui.guides;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A modal wizard that leads the user through its pages with Previous, Next, Finish and Cancel.
 * A page is left forwards only when it is complete. Finish needs the current page complete and
 * every other page that must be (or was) visited completed, and closes the guide when done()
 * agrees.
 */
public abstract class GuideBook extends JDialog {

	public GuideBook(Frame owner, String title) {
		super(owner, title, true);
		// Closing from the title bar goes through the window listener below, which disposes as
		// Cancel does, so isCancelled stays true.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		m_previousButton = new JButton(UIConstants.loadString(UIConstants.S_PREVIOUS_LABEL));
		m_nextButton = new JButton(UIConstants.loadString(UIConstants.S_NEXT_LABEL));
		m_finishButton = new JButton(UIConstants.loadString(UIConstants.S_FINISH_LABEL));
		m_cancelButton = new JButton(UIConstants.loadString(UIConstants.S_CANCEL_LABEL));
		// Going back needs no check, so an incomplete page may be left backwards; Finish later
		// returns to it while it counts as visited.
		m_previousButton.addActionListener(event -> showPage(m_currentPage - 1));
		m_nextButton.addActionListener(event -> next());
		m_finishButton.addActionListener(event -> finish());
		m_cancelButton.addActionListener(event -> dispose());

		m_messageLabel.setForeground(Color.red);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(m_previousButton);
		buttonPanel.add(m_nextButton);
		buttonPanel.add(m_finishButton);
		buttonPanel.add(m_cancelButton);
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.gray));
		southPanel.add(m_messageLabel, BorderLayout.CENTER);
		southPanel.add(buttonPanel, BorderLayout.EAST);
		getContentPane().add(m_pagePanel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				dispose();
			}
		});
	}

	/**
	 * Selects the first page before the dialog shows, so that a button pressed as soon as it is on
	 * screen finds it. The dialog is made displayable first, so that the focus the page asks for
	 * is given when it shows.
	 */
	@Deprecated
	public void show() {
		if (m_currentPage < 0 && m_pages.size() > 0) {
			addNotify();
			showPage(0);
		}
		super.show();
	}

	/**
	 * Checks whatever the guide as a whole needs before it closes; false keeps it open.
	 */
	public abstract boolean done();

	/**
	 * Appends a page to the guide.
	 */
	public void addPage(GuidePage page) {
		m_pages.add(page);
		// The card is named by the page's index, which showPage uses to find it. Pages go in
		// before the guide shows, since show() selects page 0 only when there is one.
		m_pagePanel.add(page, String.valueOf(m_pages.size() - 1));
	}

	/**
	 * True unless the guide was closed with Finish.
	 */
	public boolean isCancelled() {
		return m_cancelled;
	}

	/**
	 * Shows a message under the pages; "" clears it.
	 */
	public void setMessageText(String message) {
		m_messageLabel.setText(message);
	}

	public void disableFinishButton() {
		m_finishButton.setEnabled(false);
	}

	public void enableWaitCursor() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void disableWaitCursor() {
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Shows the page at the index. The buttons are set first, so the page may still change them
	 * in pageSelected().
	 */
	protected void showPage(int index) {
		m_currentPage = index;
		setMessageText("");
		((CardLayout) m_pagePanel.getLayout()).show(m_pagePanel, String.valueOf(index));
		m_previousButton.setEnabled(index > 0);
		// Next is off on the last page, so next() never moves past the end.
		m_nextButton.setEnabled(index < m_pages.size() - 1);
		// The current page is left out because Finish checks it when pressed.
		m_finishButton.setEnabled(firstUnfinishedPage(index) < 0);
		// A page shown again must be completed again before Finish counts it.
		m_completedPages.remove(currentPage());
		currentPage().pageSelected();
	}

	/**
	 * Returns the index of the first page other than exceptIndex that must be visited, or was
	 * visited, and has not been completed since it was last shown; -1 when there is none.
	 */
	protected int firstUnfinishedPage(int exceptIndex) {
		for (int idx = 0; idx < m_pages.size(); idx++) {
			GuidePage page = (GuidePage) m_pages.get(idx);
			if (idx != exceptIndex && !m_completedPages.contains(page) && (page.pageMustBeVisited() || page.wasPageVisited()))
				return idx;
		}
		return -1;
	}

	protected GuidePage currentPage() {
		// Fails while no page has been shown, as m_currentPage is still -1.
		return (GuidePage) m_pages.get(m_currentPage);
	}

	/**
	 * Asks the current page whether it is complete and shows its message when it is not.
	 */
	protected boolean currentPageComplete() {
		MessageHolder messageHolder = new MessageHolder();
		if (currentPage().isComplete(messageHolder)) {
			m_completedPages.add(currentPage());
			return true;
		}
		setMessageText(messageHolder.getMessage());
		return false;
	}

	protected void next() {
		if (currentPageComplete())
			showPage(m_currentPage + 1);
	}

	protected void finish() {
		if (!currentPageComplete())
			return;
		// Instead of closing, Finish takes the user to the first page still needing completion.
		int pageToVisit = firstUnfinishedPage(m_currentPage);
		if (pageToVisit >= 0) {
			showPage(pageToVisit);
			return;
		}
		if (done()) {
			m_cancelled = false;
			dispose();
		}
	}

	protected JButton m_previousButton = null;
	protected JButton m_nextButton = null;
	protected JButton m_finishButton = null;
	protected JButton m_cancelButton = null;
	protected JLabel m_messageLabel = new JLabel(" ");
	protected JPanel m_pagePanel = new JPanel(new CardLayout());
	protected Vector m_pages = new Vector(3, 2);
	protected HashSet m_completedPages = new HashSet();
	protected int m_currentPage = -1;
	protected boolean m_cancelled = true;
}

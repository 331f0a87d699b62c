/*
 * Builds the last page of the update guide. Selecting it fills a wrapped description with the
 * final instructions. Completing it opens the vendor's updates web page in the system browser and
 * then shuts the application frame down. isComplete always returns true, so the guide book can
 * finish even when launching the browser fails. Such a failure shows an error dialog and prints
 * the stack trace instead of shutting down.
 */
package com.renriRo.ranchManager.ui.guides;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerFrame;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class UpdatesFinalGuidePage extends GuidePage {

	public UpdatesFinalGuidePage(GuideBook guideBook) {
		super(guideBook, UIConstants.loadString("S_UPDATES_FINAL_PAGE_TITLE"), "");

		JPanel contentPanel = getContentPanel();

		contentPanel.setLayout(new RanchManagerGridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();

		JTextArea description = new JTextArea();
		description.setForeground(Color.blue);
		description.setLineWrap(true);
		description.setFont(RanchManagerFrame.getTextAreaFont());
		description.setWrapStyleWord(true);
		description.setBorder(null);
		description.setOpaque(false);
		description.setEditable(false);

		m_description = description;

		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1;
		gc.weighty = 1;
		gc.insets = new Insets(2, 2, 2, 2);
		// The later BOTH fill is the one in effect, letting the text area grow in both directions
		// with the weights of 1.
		gc.fill = GridBagConstraints.BOTH;
		contentPanel.add(description, gc);
	}

	@Override
	public boolean isComplete(MessageHolder messageHolder) {

		try {
			// Windows opens the page through rundll32's URL protocol handler. Every other platform
			// is sent the open command.
			if (RanchManagerApplication.isWindows()) {
				Runtime.getRuntime().exec(new String[] { "rundll32", "url.dll,FileProtocolHandler",
						"http://www.vendor.example/support/ProductUpdates.php" });
			} else {
				Runtime.getRuntime().exec(new String[] { "open",
						"http://www.vendor.example/support/ProductUpdatesMacintosh.php" });
			}
			// Shutdown runs only after exec has returned without throwing.
			RanchManagerApplication.getApplicationFrame().shutdown();

		} catch (Throwable exc) {
			RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			exc.printStackTrace();
		}

		return true;
	}

	@Override
	public void pageSelected() {
		m_description.setText(UIConstants.loadString("S_UPDATE_FINAL_INSTRUCTIONS")); //$NON-NLS-1$
		m_pageVisited = true;
	}

	@Override
	public boolean pageMustBeVisited() {
		return true;
	}

	@Override
	public boolean wasPageVisited() {
		return m_pageVisited;
	}

	protected boolean m_pageVisited = false;
	protected JTextArea m_description = null;
}

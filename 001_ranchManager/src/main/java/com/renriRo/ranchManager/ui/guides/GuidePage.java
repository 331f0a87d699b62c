package com.renriRo.ranchManager.ui.guides;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * One page of a guide book: a heading with the title and description, an image panel on the left
 * and a content panel that the subclass fills. The subclass decides when the page is complete.
 */
public abstract class GuidePage extends JPanel {

	public GuidePage(GuideBook guideBook, String title, String description) {
		super(new BorderLayout());
		// Kept for subclasses, which reach the book's message, buttons and cursor through it.
		m_guideBook = guideBook;

		JPanel headingPanel = new JPanel(new BorderLayout(0, 4));
		headingPanel.setBackground(Color.white);
		headingPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray), BorderFactory.createEmptyBorder(8, 10, 8, 10)));
		JLabel titleLabel = new JLabel(title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 14f));
		headingPanel.add(titleLabel, BorderLayout.NORTH);
		// A null or empty description leaves the heading with the title alone.
		if (description != null && description.length() > 0) {
			JTextArea descriptionArea = new JTextArea(description);
			descriptionArea.setLineWrap(true);
			descriptionArea.setWrapStyleWord(true);
			descriptionArea.setEditable(false);
			descriptionArea.setOpaque(false);
			headingPanel.add(descriptionArea, BorderLayout.CENTER);
		}

		m_imagePanel = new JPanel();
		m_contentPanel = new JPanel();
		m_contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		add(headingPanel, BorderLayout.NORTH);
		add(m_imagePanel, BorderLayout.WEST);
		add(m_contentPanel, BorderLayout.CENTER);
	}

	/**
	 * The panel that holds the page's own components.
	 */
	public JPanel getContentPanel() {
		return m_contentPanel;
	}

	/**
	 * The panel on the left of the content, for a picture or a longer explanation.
	 */
	public JPanel getImagePanel() {
		return m_imagePanel;
	}

	/**
	 * Returns true when the user may leave the page forwards; otherwise sets the reason in the
	 * holder and returns false.
	 */
	public abstract boolean isComplete(MessageHolder messageHolder);

	/**
	 * Called each time the page is shown.
	 */
	public abstract void pageSelected();

	/**
	 * True when the guide cannot be finished without showing this page.
	 */
	public abstract boolean pageMustBeVisited();

	/**
	 * GuideBook treats a page for which this is true like one that must be visited: it has to be
	 * completed before Finish.
	 */
	public abstract boolean wasPageVisited();

	protected GuideBook m_guideBook = null;
	protected JPanel m_contentPanel = null;
	protected JPanel m_imagePanel = null;
}

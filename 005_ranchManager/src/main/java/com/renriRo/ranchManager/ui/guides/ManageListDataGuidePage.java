package com.renriRo.ranchManager.ui.guides;

import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Edits the values of each list of a category: choose the list, add a value typed in, remove the
 * selected one. The lists given are only changed when the guide is finished.
 */
public class ManageListDataGuidePage extends GuidePage {
	/**
	 * @param data the lists by key (a key is shown by its name in the guides' resources), each a
	 * SortedVector of strings
	 */
	public ManageListDataGuidePage(GuideBook guideBook, Hashtable data) {
		super(guideBook, UIConstants.loadString("S_MANAGE_LIST_DATA_PAGE_TITLE"), UIConstants.loadString("S_MANAGE_LIST_DATA_PAGE_DESCRIPTION"));
		m_data = data;
		// Each list is copied into its own model, so edits leave the given vectors alone. The
		// choice order follows the Hashtable's enumeration, which has no set order.
		for (Enumeration keys = data.keys(); keys.hasMoreElements(); ) {
			String key = (String)keys.nextElement();
			DefaultListModel values = new DefaultListModel();
			for (Object value : (SortedVector)data.get(key))
				values.addElement(value);
			m_models.put(key, values);
			m_listChoice.addItem(new ListKey(key));
		}
		// Choosing another list swaps the model shown. Each list's edits stay in its own model.
		m_listChoice.addActionListener(event -> showList());
		JButton add = new JButton(UIConstants.loadString("S_ADD_LABEL"));
		add.addActionListener(event -> {
			String value = m_valueField.getText().trim();
			// Skips blank input and values already in the list; the match is exact and
			// case-sensitive. New values go at the end and are only sorted in isComplete. The
			// field is cleared either way.
			if (!value.equals("") && !model().contains(value))
				model().addElement(value);
			m_valueField.setText("");
		});
		JButton remove = new JButton(UIConstants.loadString("S_REMOVE_LABEL"));
		remove.addActionListener(event -> {
			if (m_values.getSelectedIndex() >= 0)
				model().remove(m_values.getSelectedIndex());
		});
		JPanel entry = new JPanel(new BorderLayout());
		entry.add(m_valueField, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(add);
		buttons.add(remove);
		entry.add(buttons, BorderLayout.EAST);
		m_contentPanel.setLayout(new BorderLayout());
		m_contentPanel.add(m_listChoice, BorderLayout.NORTH);
		m_contentPanel.add(new JScrollPane(m_values), BorderLayout.CENTER);
		m_contentPanel.add(entry, BorderLayout.SOUTH);
		// With no lists the choice stays empty and so does the list shown.
		showList();
	}

	/**
	 * The lists by key: as given until the guide is finished, the edited lists after.
	 */
	public Hashtable getData() {
		return m_data;
	}

	/** Takes the edited lists. */
	public boolean isComplete(MessageHolder messageHolder) {
		// Puts a new sorted vector for each key into the given table. The vectors it held before
		// are replaced, not changed.
		for (Enumeration keys = m_models.keys(); keys.hasMoreElements(); ) {
			String key = (String)keys.nextElement();
			SortedVector values = new SortedVector();
			for (Object value : ((DefaultListModel)m_models.get(key)).toArray())
				values.addSortedElement(value);
			m_data.put(key, values);
		}
		return true;
	}

	public void pageSelected() {
		m_visited = true;
	}

	public boolean pageMustBeVisited() {
		return true;
	}

	public boolean wasPageVisited() {
		return m_visited;
	}

	private DefaultListModel model() {
		// Needs a chosen list; showList checks for one before calling this.
		return (DefaultListModel)m_models.get(((ListKey)m_listChoice.getSelectedItem()).m_key);
	}

	private void showList() {
		if (m_listChoice.getSelectedItem() != null)
			m_values.setModel(model());
	}

	/** A list's key, shown by its name. */
	private static class ListKey {
		ListKey(String key) {
			m_key = key;
		}

		public String toString() {
			String name = UIConstants.loadString(m_key);
			// A name of "?" falls back to the key itself.
			return name.equals("?") ? m_key : name;
		}

		String m_key;
	}

	private Hashtable m_data;
	private Hashtable m_models = new Hashtable();
	private JComboBox m_listChoice = new JComboBox();
	private JList m_values = new JList();
	private JTextField m_valueField = new JTextField();
	private boolean m_visited = false;
}

package com.renriRo.ranchManager.ui.widgets;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field that, once enough characters are typed, pops up the entries of its
 * AutoCompleteTextFieldModel that start with the text (ignoring case). Up and down move through
 * the list; Enter, a click or leaving the field completes the text to the chosen entry and fires
 * an action event with the command "editCompleted". Unless new entries are allowed, text that
 * matches no entry is put back to the last completed value.
 */
public class AutoCompleteTextField extends SelectAllTextField implements DocumentListener, KeyListener
{
	public AutoCompleteTextField(int columns, AutoCompleteTextFieldModel model)
	{
		// No new entries and the list pops up after one typed character.
		this(columns, model, "", false, 1);
	}

	public AutoCompleteTextField(int columns, AutoCompleteTextFieldModel model, String value)
	{
		this(columns, model, value, false, 1);
	}

	public AutoCompleteTextField(int columns, AutoCompleteTextFieldModel model, String value,
		boolean allowNewEntries)
	{
		this(columns, model, value, allowNewEntries, 1);
	}

	/**
	 * @param columns         the width of the field in columns.
	 * @param model           the entries offered.
	 * @param value           the initial text.
	 * @param allowNewEntries true to keep text that matches no entry.
	 * @param numChars        how many characters must be typed before the list pops up.
	 */
	public AutoCompleteTextField(int columns, AutoCompleteTextFieldModel model, String value,
		boolean allowNewEntries, int numChars)
	{
		super(columns);
		m_model = model;
		m_allowNewEntries = allowNewEntries;
		m_numChars = numChars;
		// The document listener is only added below, so this initial text never pops the list up.
		setText(value);
		setActionCommand("editCompleted");

		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Not focusable, so clicking the list does not take the focus from the field and fire
		// focusLost.
		m_list.setFocusable(false);
		m_list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int index = m_list.locationToIndex(e.getPoint());
				// -1 when the list is empty.
				if (index >= 0)
				{
					setText(m_list.getModel().getElementAt(index).toString());
					// This completes the text again, so listeners see it equal to a model entry.
					postActionEvent();
				}
			}
		});
		JScrollPane scrollPane = new JScrollPane(m_list);
		scrollPane.setBorder(null);
		m_popup.add(scrollPane);
		// The popup must not take the focus, so typing goes on in the field.
		m_popup.setFocusable(false);

		getDocument().addDocumentListener(this);
		addKeyListener(this);
	}

	/**
	 * Sets the text without popping up the list; the text becomes the value to fall back to.
	 */
	public void setText(String text)
	{
		// super.setText fires document events; the flag stops them from popping the list up.
		m_settingText = true;
		super.setText(text);
		m_settingText = false;
		// Read back after setting, so the fallback is exactly the text the field holds.
		m_lastValue = getText();
		m_popup.setVisible(false);
	}

	/**
	 * Returns the model entry for the current text: the one equal to it, else the first one it
	 * starts, or null when there is none.
	 */
	public Object getCurrentlySelectedRow()
	{
		// Whitespace alone counts as empty and matches nothing.
		String text = getText().trim();
		if (text.length() == 0 || m_model == null)
		{
			return null;
		}
		Vector matches = getMatches(text);
		for (int idx = 0; idx < matches.size(); idx++)
		{
			// An exact match wins over an earlier prefix match: with entries "Ann" and "Anna",
			// "anna" gives "Anna" and "An" gives "Ann".
			if (matches.elementAt(idx).toString().equalsIgnoreCase(text))
			{
				return matches.elementAt(idx);
			}
		}
		return matches.isEmpty() ? null : matches.elementAt(0);
	}

	/**
	 * Completes the text before the action listeners hear "editCompleted".
	 */
	public void postActionEvent()
	{
		// Completion comes first so listeners read the final text.
		complete();
		super.postActionEvent();
	}

	/**
	 * Detaches the field's listeners and hides the list.
	 */
	public void clear()
	{
		m_popup.setVisible(false);
		getDocument().removeDocumentListener(this);
		removeKeyListener(this);
		super.clear();
	}

	/**
	 * Leaving the field completes the edit; a temporary loss, such as to another window, does not.
	 */
	public void focusLost(FocusEvent e)
	{
		if (!e.isTemporary())
		{
			postActionEvent();
		}
	}

	public void insertUpdate(DocumentEvent e)
	{
		textEdited();
	}

	public void removeUpdate(DocumentEvent e)
	{
		textEdited();
	}

	public void changedUpdate(DocumentEvent e)
	{
	}

	/**
	 * Up and down move through the popped up list, Enter takes the chosen entry (the field then
	 * fires its action event) and Escape closes the list.
	 */
	public void keyPressed(KeyEvent e)
	{
		int key = e.getKeyCode();
		if (key == KeyEvent.VK_DOWN || key == KeyEvent.VK_UP)
		{
			if (!m_popup.isVisible())
			{
				// The first up or down only opens the list; it does not move the choice.
				showMatches();
				return;
			}
			// Up on the first row gives -1 and down on the last gives the size, so the choice
			// stays at the ends.
			int index = m_list.getSelectedIndex() + (key == KeyEvent.VK_DOWN ? 1 : -1);
			if (index >= 0 && index < m_list.getModel().getSize())
			{
				m_list.setSelectedIndex(index);
				m_list.ensureIndexIsVisible(index);
			}
			// Consumed so the field's own key bindings do not act on the key.
			e.consume();
		}
		else if (key == KeyEvent.VK_ENTER && m_popup.isVisible() && m_list.getSelectedValue() != null)
		{
			// Enter is not consumed, so the field's action still runs and completes the edit.
			setText(m_list.getSelectedValue().toString());
		}
		else if (key == KeyEvent.VK_ESCAPE && m_popup.isVisible())
		{
			m_popup.setVisible(false);
			e.consume();
		}
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
	}

	/**
	 * Puts the text to the matching entry's, or back to the last value when new entries are not
	 * allowed and nothing matches.
	 */
	private void complete()
	{
		// Hidden first, since the fallback branch may not call setText.
		m_popup.setVisible(false);
		Object row = getCurrentlySelectedRow();
		if (row != null)
		{
			setText(row.toString());
		}
		else if (!m_allowNewEntries)
		{
			setText(m_lastValue);
		}
		else
		{
			// Allowed new text becomes the value to fall back to.
			m_lastValue = getText();
		}
	}

	private void textEdited()
	{
		if (!m_settingText)
		{
			showMatches();
		}
	}

	/**
	 * Pops up the entries starting with the text, first one chosen, or hides the list when the
	 * text is too short or nothing matches.
	 */
	private void showMatches()
	{
		String text = getText();
		// The text is not trimmed here. With numChars 2, "M" hides the list and "Ma" shows it.
		Vector matches = (text.length() < m_numChars || m_model == null) ? new Vector() : getMatches(text);
		// A popup can only be shown under a component that is on screen.
		if (matches.isEmpty() || !isShowing())
		{
			m_popup.setVisible(false);
			return;
		}
		m_list.setListData(matches);
		m_list.setSelectedIndex(0);
		// At most 8 rows show; the rest scroll.
		m_list.setVisibleRowCount(Math.min(matches.size(), 8));
		Dimension size = m_list.getPreferredScrollableViewportSize();
		// As wide as the field at least: a 120 pixel list under a 150 pixel field gets 150, a 200
		// pixel list gets 220.
		m_popup.setPopupSize(Math.max(getWidth(), size.width + 20), size.height + 4);
		// An open popup is resized in place instead of shown again.
		if (m_popup.isVisible())
		{
			m_popup.pack();
		}
		else
		{
			m_popup.show(this, 0, getHeight());
		}
	}

	/**
	 * The model is sorted, so the entries starting with the text follow each other from the first
	 * one the model finds.
	 */
	private Vector getMatches(String text)
	{
		Vector matches = new Vector();
		String prefix = text.toLowerCase();
		int count = m_model.getData().size();
		// A negative start index means no match and the loop does not run. Matching ignores case,
		// so the model order must agree with it.
		for (int idx = m_model.getIndexOfMatchingEntry(text); idx >= 0 && idx < count; idx++)
		{
			Object entry = m_model.elementAt(idx);
			if (!entry.toString().toLowerCase().startsWith(prefix))
			{
				break;
			}
			matches.add(entry);
		}
		return matches;
	}

	private AutoCompleteTextFieldModel m_model = null;
	private boolean m_allowNewEntries = false;
	private int m_numChars = 1;
	private String m_lastValue = "";
	private boolean m_settingText = false;
	private JList m_list = new JList();
	private JPopupMenu m_popup = new JPopupMenu();
}

package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;

import javax.swing.text.Document;

/**
 * Customized JTextField, used as disabled input field (no
 * user entry) on data entry panels.
 */
public class DisabledEntryField extends SelectAllTextField {


	/**
	 * Constructor.
	 */
	public DisabledEntryField() {
		super();
		// Black text keeps the non-editable field readable instead of taking the disabled look.
		setForeground(Color.black);
		setOpaque(false);
		setEditable(false);
	}

	/**
	 * Constructor.
	 *
	 * @param	text			string to be placed in text field.
	 */
	public DisabledEntryField(String text) {
		super(text);
		setForeground(Color.black);
		setOpaque(false);
		setEditable(false);
	}

	/**
	 * Constructor.
	 *
	 * @param	columns			number of columns to be used in the text field.
	 */
	public DisabledEntryField(int columns) {
		super(columns);
		setForeground(Color.black);
		setOpaque(false);
		setEditable(false);
	}

	/**
	 * Constructor.
	 *
	 * @param	text			string to be placed in text field.
	 * @param	columns			number of columns to be used in the text field.
	 */
	public DisabledEntryField(String text, int columns) {
		super(text, columns);
		setForeground(Color.black);
		setOpaque(false);
		setEditable(false);
	}

	/**
	 * Constructor.
	 *
	 * @param	doc				document to be loaded in text field.
	 * @param	text			string to be placed in text field.
	 * @param	columns			number of columns to be used in the text field.
	 */
	public DisabledEntryField(Document doc, String text, int columns) {
		super(doc, text, columns);
		setForeground(Color.black);
		setOpaque(false);
		setEditable(false);
	}

	/**
	 * Determine whether this component can receive focus.
	 *
	 * @return					true if this component can receive
	 *							focus, false if not.
	 */
	public boolean isFocusTraversable() {
		// Returning false keeps keyboard traversal from stopping on a read-only field.
		return false;
	}


}

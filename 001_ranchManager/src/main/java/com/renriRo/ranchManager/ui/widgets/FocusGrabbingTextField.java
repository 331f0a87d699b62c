package com.renriRo.ranchManager.ui.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Focus Grabbing Text Field 
 */
public class FocusGrabbingTextField extends MaximumCharTextField implements PropertyChangeListener
{	
	/** 
	 * class Constructor 
	 */	
	public FocusGrabbingTextField() {
		super();
		// Registered after super(), so property changes fired while the superclass is built
		// trigger nothing.
		addPropertyChangeListener(this);
	}
	
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.MaximumCharTextField#clear()
	 */
	public void clear () {
		// Always detaches the listener, but calls the superclass clear() only for fields built
		// through the max-char constructors.
		removePropertyChangeListener(this);
		if (m_isMaxChar) {
			super.clear();
		}
	}
	/** 
	 * class Constructor 
	 */
	public FocusGrabbingTextField(String value) {
		super(value);
		addPropertyChangeListener(this);
	}
	
	/** 
	 * class Constructor 
	 */
	public FocusGrabbingTextField(int columns) {
		super(columns);
		addPropertyChangeListener(this);
	}
	
	/**
	 * Constructor for a maximum-character text field
	 * 
	 * @param maxChar
	 * @param numbers
	 */
	public FocusGrabbingTextField (int maxChar, boolean numbers) {
		super (maxChar, numbers);
		// Marks fields built through a max-char constructor.
		m_isMaxChar = true;
		addPropertyChangeListener(this);
	}
	
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.MaximumCharTextField#MaximumCharTextField(java.lang.String, int)
	 */
	public FocusGrabbingTextField (String value, int maxChar) {
		super (value, maxChar);
		m_isMaxChar = true;
		addPropertyChangeListener(this);
	}
	
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.MaximumCharTextField#MaximumCharTextField(int, int)
	 */
	public FocusGrabbingTextField (int maxChar, int columns) {
		super (maxChar, columns);
		m_isMaxChar = true;
		addPropertyChangeListener(this);
	}
	
	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange( PropertyChangeEvent evt) {
		// Taken out of its container, as a cell editor's field is after each edit, the field
		// grabs the focus again when it is next shown.
		if ("ancestor".equals(evt.getPropertyName()) && evt.getNewValue() == null) {
			m_hasGrabbedFocus = false;
		}
		else if (!m_hasGrabbedFocus) {
			requestFocus();
			m_hasGrabbedFocus = true;
		}
	}
	
	
	private boolean				m_hasGrabbedFocus	= false;
	private boolean				m_isMaxChar 		= false;
}

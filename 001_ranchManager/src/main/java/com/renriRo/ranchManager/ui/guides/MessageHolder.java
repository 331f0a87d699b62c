package com.renriRo.ranchManager.ui.guides;

/**
 * Carries the message a guide page gives back when it cannot be completed, for the guide book to
 * show the user.
 */
public class MessageHolder {

	public void setMessage(String message) {
		m_message = message;
	}

	public String getMessage() {
		return m_message;
	}

	/**
	 * Starts empty, so a page refusing without a message clears the shown one.
	 */
	protected String m_message = "";
}

package com.renriRo.ranchManager.data.conduit.model;

/**
 * EventEntryPDA represents the abstract base of a data entry date such as journal entry
 * or calendar event.
 */
public abstract class EventEntryPDA implements PDAIOCapable {

	/**
	 * Returns the value of subject.
	 *
	 *@return  subject.
	 */
	public String getSubject() {
		// Entries also count as dirty if the DatePDA returned here is changed in place, because
		// the date has its own dirty flag.
		return m_subject;
	}


	/**
	 * Sets the value of subject.
	 *
	 *@param subject  The desired value of subject.
	 */
	public void setSubject(String subject) {
		m_subject = subject;
		m_isDirty = true;
	}


	/**
	 * Returns the value of text.
	 *
	 *@return  text.
	 */
	public String getText() {
		return m_text;
	}


	/**
	 * Sets the value of text.
	 *
	 *@param text  The desired value of text.
	 */
	public void setText(String text) {
		m_text = text;
		m_isDirty = true;
	}


	/**
	 * Returns the value of date.
	 *
	 *@return  date.
	 */
	public DatePDA getDate() {
		return m_date;
	}


	/**
	 * Sets the value of date.
	 *
	 *@param date  The desired value of date.
	 */
	public void setDate(DatePDA date) {
		// The date is stored by reference, not copied, so later edits to the argument show up in
		// this entry.
		m_date = date;
		m_isDirty = true;
	}


	/**
	 * Returns the value of hidden.
	 *
	 *@return  hidden.
	 */
	public boolean isHidden() {
		return m_hidden;
	}


	/**
	 * Sets the value of hidden.
	 *
	 *@param value  The desired value of hidden.
	 */
	public void setHidden(boolean value) {
		m_hidden = value;
		m_isDirty = true;
	}


	/**
	 * Method name:	readObjectPDA<br>
	 * Description:	Read the subject, text, date and hidden flag from the input stream.<br>
	 *
	 * @param dataStream - Source data stream to evaluate.<br>
	 * @return - boolean indicating success of the read.<br>
	 * @see PDAIOCapable#readObjectPDA(waba.io.DataStream)
	 */
	public boolean readObjectPDA(waba.io.DataStream dataStream) {
		// The field order subject, text, date, hidden must match writeObjectPDA, and subclasses
		// depend on it.
		m_subject = dataStream.readString();
		m_text = dataStream.readString();
		// A new DatePDA is created so that a date object shared by an earlier caller is never
		// overwritten.
		m_date = new DatePDA();
		m_date.readObjectPDA(dataStream);
		m_hidden = dataStream.readBoolean();
		m_isDirty = false;
		return true;
	} // end readObjectPDA


	/**
	 * Method name:	writeObjectPDA<br>
	 * Description:	Write the subject, text, date and hidden flag to the output stream.<br>
	 *
	 * @param dataStream - destination data stream where persistent data stream is written to.<br>
	 * @return - boolean indicating success of the write.<br>
	 * @see PDAIOCapable#writeObjectPDA(waba.io.DataStream)
	 */
	public boolean writeObjectPDA(waba.io.DataStream dataStream) {
		dataStream.writeString(m_subject);
		dataStream.writeString(m_text);
		// A null date set through setDate fails here with a NullPointerException.
		m_date.writeObjectPDA(dataStream);
		dataStream.writeBoolean(m_hidden);
		m_isDirty = false;
		return true;
	} // end writeObjectPDA


	/**
	 * Has object changed since last readObjectPDA or writeObjectPDA
	 *
	 *@return  true if changed
	 */
	public boolean isDirty() {
		return m_isDirty || (m_date != null && m_date.isDirty());
	}


	/**
	 * Returns a deep copy of the object.
	 *
	 *@return  Clone of object.
	 */
	public abstract EventEntryPDA cloneEntry();


	/**
	 * Empty defaults keep writeString and the date write from seeing null on a new entry.
	 */
	protected String m_subject = "";
	protected String m_text = "";
	protected boolean m_hidden = false;
	protected DatePDA m_date = new DatePDA();
	protected boolean m_isDirty = false;

}

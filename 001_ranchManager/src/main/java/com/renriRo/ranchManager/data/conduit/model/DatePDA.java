package com.renriRo.ranchManager.data.conduit.model;

import com.renriRo.ranchManager.data.model.Date;

import java.io.Serializable;

/**
 * DatePDA represents the map of a date for PDA to store
 */
public class DatePDA implements Serializable, PDAIOCapable {

	/**
	 * Constructor.
	 */
	public DatePDA() {
	}


	/**
	 * Constructor.  Create a PDA Date from a Date
	 *
	 *@param initValue  initial value of date.
	 */
	public DatePDA(Date initValue) {
		// The casts keep only the low 8 bits, so a day or month outside -128..127 wraps; real day
		// and month values fit.
		m_day = (byte) initValue.getDay();
		m_month = (byte) initValue.getMonth();
		// The year is kept as a full int, matching the 4-byte writeInt in writeObjectPDA.
		m_year = initValue.getYear();
	}


	/**
	 * Returns the value of year.
	 *
	 *@return  year.
	 */
	public int getYear() {
		return m_year;
	}


	/**
	 * Sets the value of year.
	 *
	 *@param year  The desired value of year.
	 */
	public void setYear(int year) {
		// Every setter marks the object dirty, even when the new value equals the old one.
		m_isDirty = true;
		m_year = year;
	}


	/**
	 * Returns the value of month.
	 *
	 *@return  month.
	 */
	public byte getMonth() {
		return m_month;
	}


	/**
	 * Sets the value of month.
	 *
	 *@param month  The desired value of month.
	 */
	public void setMonth(byte month) {
		m_isDirty = true;
		m_month = month;
	}


	/**
	 * Returns the value of day.
	 *
	 *@return  day.
	 */
	public byte getDay() {
		return m_day;
	}


	/**
	 * Sets the value of day.
	 *
	 *@param day  The desired value of day.
	 */
	public void setDay(byte day) {
		m_isDirty = true;
		m_day = day;
	}


	/**
	 * Method name:	readObjectPDA<br>
	 * Description:	Read the year, month and day from the input stream.<br>
	 *
	 * @param dataStream - Source data stream to evaluate.<br>
	 * @return - boolean indicating success of the read.<br>
	 * @see PDAIOCapable#readObjectPDA(waba.io.DataStream)
	 */
	public boolean readObjectPDA(waba.io.DataStream dataStream) {
		// A freshly read value matches what is stored, so it starts clean.
		m_isDirty = false;
		// The read order must match writeObjectPDA exactly, int year, byte month and byte day, 6
		// bytes in all, or every later field in the stream shifts.
		m_year = dataStream.readInt();
		m_month = dataStream.readByte();
		m_day = dataStream.readByte();
		return true;
	} // end readObjectPDA


	/**
	 * Method name:	writeObjectPDA<br>
	 * Description:	Write the year, month and day to the output stream.<br>
	 *
	 * @param dataStream - destination data stream where persistent data stream is written to.<br>
	 * @return - boolean indicating success of the write.<br>
	 * @see PDAIOCapable#writeObjectPDA(waba.io.DataStream)
	 */
	public boolean writeObjectPDA(waba.io.DataStream dataStream) {
		// Writing counts as saving, so the dirty flag is cleared before the bytes go out.
		m_isDirty = false;
		dataStream.writeInt(m_year);
		dataStream.writeByte(m_month);
		dataStream.writeByte(m_day);
		return true;
	} // end writeObjectPDA


	/**
	 * Returns a deep copy of the object.
	 *
	 *@return  Clone of object.
	 */
	public DatePDA cloneDate() {
		DatePDA clone = new DatePDA();
		// Only the values are copied, so the clone starts clean whatever this object's dirty state
		// is.
		clone.m_year = m_year;
		clone.m_month = m_month;
		clone.m_day = m_day;
		return clone;
	}


	/**
	 * Has object changed since last readObjectPDA or writeObjectPDA
	 *
	 *@return  true if changed
	 */
	public boolean isDirty() {
		return m_isDirty;
	}


	/**
	 * Is date compared before this
	 *
	 *@param compareDate  DatePDA to compare with
	 *@return            if this date comes before compareDate
	 */
	public boolean isBefore(DatePDA compareDate) {
		// Compare year, then month, then day; a tie at each level falls through to the next.
		if (m_year > compareDate.m_year) {
			return false;
		}
		if (m_year < compareDate.m_year) {
			return true;
		}
		if (m_month > compareDate.m_month) {
			return false;
		}
		if (m_month < compareDate.m_month) {
			return true;
		}
		// Equal days are not "before", so this is a strict comparison.
		if (m_day >= compareDate.m_day) {
			return false;
		}
		return true;
	}


	/**
	 * Is date compared before or on this
	 *
	 *@param compareDate  DatePDA to compare with
	 *@return            if this date comes on or before compareDate
	 */
	public boolean isOnOrBefore(DatePDA compareDate) {
		if (m_year > compareDate.m_year) {
			return false;
		}
		if (m_year < compareDate.m_year) {
			return true;
		}
		if (m_month > compareDate.m_month) {
			return false;
		}
		if (m_month < compareDate.m_month) {
			return true;
		}
		// Equal days count here, unlike isBefore.
		if (m_day > compareDate.m_day) {
			return false;
		}
		return true;
	}


	/**
	 * Is date compared after this
	 *
	 *@param compareDate  DatePDA to compare with
	 *@return            if this date comes after compareDate
	 */
	public boolean isAfter(DatePDA compareDate) {
		if (m_year < compareDate.m_year) {
			return false;
		}
		if (m_year > compareDate.m_year) {
			return true;
		}
		if (m_month < compareDate.m_month) {
			return false;
		}
		if (m_month > compareDate.m_month) {
			return true;
		}
		if (m_day <= compareDate.m_day) {
			return false;
		}
		return true;
	}


	/**
	 * Is date compared on or after this
	 *
	 *@param compareDate  DatePDA to compare with
	 *@return            if this date comes on or after compareDate
	 */
	public boolean isOnOrAfter(DatePDA compareDate) {
		if (m_year < compareDate.m_year) {
			return false;
		}
		if (m_year > compareDate.m_year) {
			return true;
		}
		if (m_month < compareDate.m_month) {
			return false;
		}
		if (m_month > compareDate.m_month) {
			return true;
		}
		if (m_day < compareDate.m_day) {
			return false;
		}
		return true;
	}


	/**
	 * Does date match this.
	 *
	 *@param object  DatePDA to compare with
	 *@return            if this date equals object
	 * @see Object#equals(java.lang.Object)
	 */
	public boolean equals(Object object) {
		// A non-DatePDA argument throws ClassCastException and null throws NullPointerException,
		// rather than returning false.
		DatePDA compareDate = (DatePDA) object;
		if (m_year != compareDate.m_year) {
			return false;
		}
		if (m_month != compareDate.m_month) {
			return false;
		}
		if (m_day != compareDate.m_day) {
			return false;
		}
		return true;
	}


	/**
	 * Calculate a hash code.
	 *
	 *@return  hash code using only member variables of value
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		// Equal dates always give equal sums, as hashCode requires, but many dates collide, e.g.
		// 2000-01-02 and 2000-02-01 both give 2003.
		return m_year+m_month+m_day;
	}


	/**
	 * Convert the date to a string.
	 *
	 *@return  year followed by dash followed by month followed by dash followed by day
	 * @see Object#toString()
	 */
	public String toString() {
		// Each part is zero-padded to a fixed width: year 5, month 3, day 7 gives "0005-03-07".
		// Longer values are never cut.
		StringBuffer dateBuffer = new StringBuffer(9);
		String monthString = m_month+"";
		String yearString = m_year+"";
		String dayString = m_day+"";
		int idx = 0;

		for (idx=0;idx<4-yearString.length();idx++) {
			dateBuffer.append("0");
		}
		dateBuffer.append(yearString);
		dateBuffer.append("-");

		for (idx=0;idx<(2-monthString.length());idx++) {
			dateBuffer.append("0");
		}
		dateBuffer.append(monthString+"-");

		for (idx=0;idx<(2-dayString.length());idx++) {
			dateBuffer.append("0");
		}
		dateBuffer.append(dayString);

		return dateBuffer.toString();
	}


	/**
	 * Convert the data to a string in format consistent with easy sorting.
	 *
	 *@return  year followed by month followed by day
	 */
	public String getYYYYMMDD() {
		// Same padding as toString with no dashes, so 2024-3-7 gives "20240307" and fixed-width
		// strings sort in date order.
		StringBuffer dateBuffer = new StringBuffer(9);
		String monthString = m_month+"";
		String yearString = m_year+"";
		String dayString = m_day+"";
		int idx = 0;

		for (idx=0;idx<4-yearString.length();idx++) {
			dateBuffer.append("0");
		}
		dateBuffer.append(yearString);

		for (idx=0;idx<(2-monthString.length());idx++) {
			dateBuffer.append("0");
		}
		dateBuffer.append(monthString);

		for (idx=0;idx<(2-dayString.length());idx++) {
			dateBuffer.append("0");
		}
		dateBuffer.append(dayString);

		return dateBuffer.toString();
	}

	/**
	 * The defaults form the date 0000-01-01, not an all-zero date.
	 */
	private int m_year = 0;
	private byte m_month = 1;
	private byte m_day = 1;
	private boolean m_isDirty = false;

}

package com.renriRo.ranchManager.data.conduit.model;

import com.renriRo.ranchManager.data.model.Time;

import java.io.Serializable;

/**
 * TimePDA represents the map of a time for PDA to store
 */
public class TimePDA implements Serializable, PDAIOCapable {

	/**
	 *  Constructor for the TimePDA object
	 */
	public TimePDA() {
	}


	/**
	 *  Constructor for the TimePDA object to create a PDA time from a time.
	 *
	 *@param  initValue  Initial value of time.
	 */
	public TimePDA(Time initValue) {
		// Hour and minutes are cast to byte; the 0..23 and 0..59 ranges fit.
		m_hour = (byte) initValue.getHour();
		m_minutes = (byte) initValue.getMinutes();
	}


	/**
	 *  Constructor for the TimePDA object
	 *
	 *@param  hour     initial hour
	 *@param  minutes  initial minute
	 */
	public TimePDA(byte hour, byte minutes) {
		m_hour = hour;
		m_minutes = minutes;
	}


	/**
	 *  Gets the hour attribute of the TimePDA object
	 *
	 *@return    The hour value
	 */
	public byte getHour() {
		return m_hour;
	}


	/**
	 *  Gets the hourString attribute of the TimePDA object that is 2-digit.
	 *
	 *@return    "00"-"23" value
	 */
	public String getHourString() {
		// A negative hour, such as the default -1, is less than 10 and gives "0-1".
		if (m_hour < 10) {
			return "0" + m_hour;
		} else {
			return m_hour + "";
		}
	}


	/**
	 *  Gets the hourString attribute of the TimePDA object that is 2-digit.
	 *
	 *@return    "00"-"23" value
	 */
	public static String getHourString(int hour) {
		if (hour < 10) {
			return "0" + hour;
		} else {
			return hour + "";
		}
	}


	/**
	 *  Sets the hour attribute of the TimePDA object
	 *
	 *@param  value  The new hour value
	 */
	public void setHour(byte value) {
		m_isDirty = true;
		m_hour = value;
	}


	/**
	 *  Returns the value of minutes.
	 *
	 *@return    minutes.
	 */
	public int getMinutes() {
		return m_minutes;
	}


	/**
	 *  Returns the value of minutes as a 2-digit string.
	 *
	 *@return    minutes.
	 */
	public String getMinutesString() {
		if (m_minutes < 10) {
			return "0" + m_minutes;
		} else {
			return m_minutes + "";
		}
	}


	/**
	 *  Sets the value of minutes.
	 *
	 *@param  value  The desired value of minutes.
	 */
	public void setMinutes(byte value) {
		m_isDirty = true;
		m_minutes = value;
	}


	/**
	 * Read the object from the data stream.
	 *
	 *@param  dataStream  data stream to read from
	 *@return             read was success
	 */
	public boolean readObjectPDA(waba.io.DataStream dataStream) {
		// The read order, hour then minutes, must match writeObjectPDA: two bytes in all.
		m_isDirty = false;
		m_hour = dataStream.readByte();
		m_minutes = dataStream.readByte();

		return true;
	}


	/**
	 * Write the object to the data stream.
	 *
	 *@param  dataStream  data stream to write to
	 *@return             write was success
	 */
	public boolean writeObjectPDA(waba.io.DataStream dataStream) {
		m_isDirty = false;
		dataStream.writeByte(m_hour);
		dataStream.writeByte(m_minutes);

		return true;
	}


	/**
	 *  Returns a deep copy of the object.
	 *
	 *@return  Clone of object.
	 */
	public TimePDA cloneTimePDA() {
		TimePDA clone = new TimePDA();

		clone.m_hour = m_hour;
		clone.m_minutes = m_minutes;

		return clone;
	}


	/**
	 *  Has object changed since last readObjectPDA or writeObjectPDA
	 *
	 *@return  true if changed
	 */
	public boolean isDirty() {
		return m_isDirty;
	}


	/**
	 *  Does time match this.
	 *
	 *@param  object  subject time call to equal
	 *@return         if this time equals object
	 */
	public boolean equals(Object object) {
		// A non-TimePDA argument throws ClassCastException, and null throws NullPointerException.
		TimePDA compareTimePDA = (TimePDA) object;

		if (this.m_hour != compareTimePDA.m_hour) {
			return false;
		}
		if (this.m_minutes != compareTimePDA.m_minutes) {
			return false;
		}

		return true;
	}


	/**
	 *  Calculate a hash code from hour and minutes.
	 *
	 *@return    hash code of object
	 */
	public int hashCode() {
		// Collisions are frequent, e.g. 01:02 and 02:01 both give 3, but equal times always hash
		// alike.
		return this.m_hour + this.m_minutes;
	}


	/**
	 *  Convert the time to a string.
	 *
	 *@return    hour followed by colon followed by minutes (24 hour clock)
	 */
	public String toString() {
		StringBuffer timeBuffer = new StringBuffer(5);
		String hourString = this.m_hour + "";
		String minutesString = this.m_minutes + "";
		for (int idx = 0; idx < (2 - hourString.length()); idx++) {
			timeBuffer.append("0");
		}
		timeBuffer.append(hourString);
		timeBuffer.append(":");
		for (int idx = 0; idx < (2 - minutesString.length()); idx++) {
			timeBuffer.append("0");
		}
		timeBuffer.append(minutesString);

		return timeBuffer.toString();
	}


	/**
	 *  Convert the time to a string in descending order.
	 *
	 *@return    hour followed by colon followed by minutes (24 hour clock)
	 */
	public String reverseToString() {
		StringBuffer timeBuffer = new StringBuffer(5);
		// Counting down from 24 and 60 makes later times give smaller strings: 08:15 gives "16:45"
		// and 23:59 gives "01:01". Hour 0 gives "24" and minute 0 gives "60".
		String hourString = (24 - this.m_hour) + "";
		String minutesString = (60 - this.m_minutes) + "";
		for (int idx = 0; idx < (2 - hourString.length()); idx++) {
			timeBuffer.append("0");
		}
		timeBuffer.append(hourString);
		timeBuffer.append(":");
		for (int idx = 0; idx < (2 - minutesString.length()); idx++) {
			timeBuffer.append("0");
		}
		timeBuffer.append(minutesString);

		return timeBuffer.toString();
	}


	/**
	 *  Is this time on or after the time passed in.
	 *
	 *@param  time  The time to compare
	 *@return       Whether this time is on or after the time passed in.
	 */
	public boolean isAfter(TimePDA time) {
		// Despite its name, equal times return true, so this test means on or after.
		if (this.m_hour < time.m_hour) {
			return false;
		}
		if ((this.m_hour == time.m_hour) && (this.m_minutes < time.m_minutes)) {
			return false;
		}
		return true;
	}


	/**
	 *  Is this time on or before the time passed in.
	 *
	 *@param  time  the time to compare
	 *@return       Whether this time is on or before the time passed in.
	 */
	public boolean isBefore(TimePDA time) {
		// Equal times return true, so this test means on or before.
		if (this.m_hour > time.m_hour) {
			return false;
		}
		if ((this.m_hour == time.m_hour) && (this.m_minutes > time.m_minutes)) {
			return false;
		}
		return true;
	}


	/**
	 *  Calculate the duration between two times.
	 *
	 *@param  endTimePDA  the end time to the duration
	 *@return             the number of minutes
	 */
	public int calculateDuration(TimePDA endTimePDA) {
		// Times are converted to minutes since midnight: 9:30 is 570.
		int startMinutes = (this.m_hour * 60) + this.m_minutes;
		int endMinutes = (endTimePDA.getHour() * 60) + endTimePDA.getMinutes();
		// The result is the absolute difference, so the order of the two times does not matter and
		// no wrap past midnight is applied: 23:00 to 01:00 gives 1320, not 120.
		if (startMinutes < endMinutes) {
			return (endMinutes - startMinutes);
		}
		return (startMinutes - endMinutes);
	}


	/**
	 *  Calculate the duration between two times.
	 *
	 *@param  startTimePDA  the start time to the duration
	 *@param  endTimePDA    the end time to the duration
	 *@return               the number of minutes
	 */
	public static int calculateDuration(TimePDA startTimePDA, TimePDA endTimePDA) {
		int startMinutes = (startTimePDA.getHour() * 60) + startTimePDA.getMinutes();
		int endMinutes = (endTimePDA.getHour() * 60) + endTimePDA.getMinutes();
		if (startMinutes < endMinutes) {
			return (endMinutes - startMinutes);
		}
		return (startMinutes - endMinutes);
	}

	/**
	 * These fields are public, so direct writes skip the dirty flag. The default hour of -1 marks
	 * a time that has not been set.
	 */
	public byte m_hour = -1;
	public byte m_minutes = 0;

	private boolean m_isDirty = false;
}

package com.renriRo.ranchManager.data.conduit.canine;

import com.renriRo.ranchManager.data.conduit.model.DatePDA;
import com.renriRo.ranchManager.data.conduit.model.PDAIOCapable;

import waba.io.DataStream;

/**
 * A window in which a dam is due on the handheld: its start and end date (an end of year 0 is
 * open), the sire's id and name and, for an embryo transplant, the donor dam's id (-1 for none).
 */
public class DueDateRecordPDA implements PDAIOCapable {

	public DueDateRecordPDA() {
	}

	public DueDateRecordPDA cloneDueDateRecord() {
		DueDateRecordPDA retVal = new DueDateRecordPDA();
		// The dates are cloned so the copy's window can change on its own.
		retVal.m_startDate = m_startDate.cloneDate();
		retVal.m_endDate = m_endDate.cloneDate();
		retVal.m_sireId = m_sireId;
		retVal.m_damId = m_damId;
		retVal.m_sireName = m_sireName;
		return retVal;
	}

	/**
	 * The start date as YYYYMMDD, so that the records sort by it.
	 */
	public String toString() {
		return m_startDate.getYYYYMMDD();
	}

	public boolean writeObjectPDA(DataStream data) {
		m_startDate.writeObjectPDA(data);
		m_endDate.writeObjectPDA(data);
		// Ids are written as longs, with -1 for none.
		data.writeLong(m_sireId);
		data.writeLong(m_damId);
		data.writeString(m_sireName);
		return true;
	}

	public boolean readObjectPDA(DataStream data) {
		// The order must match writeObjectPDA: start, end, sire id, dam id, sire name.
		m_startDate = new DatePDA();
		m_startDate.readObjectPDA(data);
		m_endDate = new DatePDA();
		m_endDate.readObjectPDA(data);
		m_sireId = data.readLong();
		m_damId = data.readLong();
		m_sireName = data.readString();
		return true;
	}

	public DatePDA m_startDate = new DatePDA();
	public DatePDA m_endDate = new DatePDA();
	public long m_sireId = -1;
	public long m_damId = -1;
	public String m_sireName = "";
}

/*
 * Converts a PC ID record into its handheld form, copies it, and writes or reads it as two strings
 * followed by the date's own record.
 */
package com.renriRo.ranchManager.data.conduit.canine;

import com.renriRo.ranchManager.data.canine.AnimalIDRecord;
import com.renriRo.ranchManager.data.conduit.model.DatePDA;
import com.renriRo.ranchManager.data.conduit.model.PDAIOCapable;

import waba.io.DataStream;

/**
 * A dog's ID record on the handheld: the kind of id, its number and date, in that order.
 */
public class AnimalIDRecordPDA implements PDAIOCapable {

	public AnimalIDRecordPDA() {
	}

	public AnimalIDRecordPDA(AnimalIDRecord record) {
		m_idType = record.getIDType();
		m_idNumber = record.getIDNumber();
		// The date is wrapped in a new DatePDA, while both strings are taken as they are.
		m_date = new DatePDA(record.getDate());
	}

	public AnimalIDRecordPDA cloneAnimalIDRecord() {
		AnimalIDRecordPDA retVal = new AnimalIDRecordPDA();
		retVal.m_idType = m_idType;
		retVal.m_idNumber = m_idNumber;
		// The date is cloned so that the copy's date can change without affecting this one.
		retVal.m_date = m_date.cloneDate();
		return retVal;
	}

	public boolean writeObjectPDA(DataStream data) {
		data.writeString(m_idType);
		data.writeString(m_idNumber);
		m_date.writeObjectPDA(data);
		return true;
	}

	public boolean readObjectPDA(DataStream data) {
		m_idType = data.readString();
		m_idNumber = data.readString();
		// Reading into a new DatePDA leaves the old date object unchanged for any holder of it.
		m_date = new DatePDA();
		m_date.readObjectPDA(data);
		return true;
	}

	public String m_idType = "";
	public String m_idNumber = "";
	public DatePDA m_date = new DatePDA();
}

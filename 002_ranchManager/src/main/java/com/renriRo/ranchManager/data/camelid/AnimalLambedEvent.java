package com.renriRo.ranchManager.data.camelid;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.camelid.UIConstants;

import java.io.IOException;

/**
 * The dam gave birth: recorded on the dam, on the offspring's birth date.
 */
public class AnimalLambedEvent extends AnimalEvent {

	public AnimalLambedEvent() {
	}

	public String getEventType() {
		return UIConstants.loadString("S_EVENT_TYPE_CALVED");
	}

	public String getAdditionalPrintData() {
		CamelidAnimal calf = getCalf();
		return calf == null ? "" : UIConstants.loadString("S_CALF") + ": " + calf.getDisplayName();
	}

	/**
	 * The offspring's birth date when the offspring is known; the stored date follows it.
	 */
	public Date getEventDate() {
		// When the offspring cannot be loaded and the call throws, the stored date is used.
		try {
			CamelidAnimal calf = getCalf();
			if (calf != null) {
				// The stored date becomes the offspring's own Date object, so saving the event
				// saves the offspring's current birth date.
				super.setEventDate(calf.getBirthDate());
				return calf.getBirthDate();
			}
		} catch (Throwable exc) {
			// the stored date stands
		}
		return super.getEventDate();
	}

	/**
	 * The offspring, or null when not known.
	 */
	public CamelidAnimal getCalf() {
		// "-1" means no offspring is recorded; a null id would throw here.
		if (m_calfId.equals("-1")) {
			return null;
		}
		return (CamelidAnimal) RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory").loadEntity(m_calfId);
	}

	public void setCalf(String value) {
		m_calfId = value;
	}

	public boolean removeReferences(String categoryId, String oldId, String newId) {
		// Only the offspring id can change. The shared fields reference nothing.
		if (categoryId.equals("CamelidAnimalCategory") && m_calfId.equals(oldId)) {
			m_calfId = newId;
			return true;
		}
		return false;
	}

	public AnimalEvent cloneAnimalEvent() {
		AnimalLambedEvent event = new AnimalLambedEvent();
		// The offspring id, and the unique id set in copyData, stay the same in the copy.
		event.m_calfId = m_calfId;
		copyData(event);
		return event;
	}

	public void readObject(DataStream file) throws IOException {
		super.readObject(file);
		// Binary order: the shared fields, then the offspring id, as writeObject writes them.
		m_calfId = file.readUTF();
	}

	public void writeObject(DataStream file) throws IOException {
		super.writeObject(file);
		file.writeUTF(m_calfId);
	}

	protected void writeOwnXML(RMXMLFile file) throws IOException {
		file.writeAttribute("m_calfId", m_calfId);
	}

	protected void readOwnXML(String data) {
		m_calfId = RMXMLFile.getIDAttribute(data, "m_calfId");
	}

	/** The id of the offspring; it stays when the offspring is renamed. */
	String m_calfId = "-1";
}

/*
 * Records a score, kept as free text, on top of the fields the base animal event holds. The binary
 * form writes the score after the base data, so readObject must read in that same order. The XML
 * form stores it as the m_score attribute.
 */
package com.renriRo.ranchManager.data.camelid;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.camelid.UIConstants;

import java.io.IOException;

/**
 * The animal was scored; the score is kept as entered.
 */
public class ScoreAnimalEvent extends AnimalEvent {

	public ScoreAnimalEvent() {
	}

	public String getEventType() {
		return UIConstants.loadString("S_EVENT_TYPE_SCORED");
	}

	public String getAdditionalPrintData() {
		return UIConstants.loadString("S_SCORE_LABEL") + " " + getScore();
	}

	public String getScore() {
		return m_score;
	}

	public void setScore(String value) {
		m_score = value;
	}

	public AnimalEvent cloneAnimalEvent() {
		ScoreAnimalEvent event = new ScoreAnimalEvent();
		// The score is copied directly before copyData fills in the base event's fields on the
		// clone.
		event.m_score = m_score;
		copyData(event);
		return event;
	}

	public void readObject(DataStream file) throws IOException {
		super.readObject(file);
		m_score = file.readUTF();
	}

	public void writeObject(DataStream file) throws IOException {
		super.writeObject(file);
		file.writeUTF(m_score);
	}

	protected void writeOwnXML(RMXMLFile file) throws IOException {
		file.writeAttribute("m_score", m_score);
	}

	protected void readOwnXML(String data) {
		m_score = RMXMLFile.getStringAttribute(data, "m_score");
	}

	/**
	 * Starts empty, so a new event prints and writes an empty score.
	 */
	private String m_score = "";
}

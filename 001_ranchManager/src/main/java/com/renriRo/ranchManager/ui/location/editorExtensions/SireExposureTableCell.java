/*
 * Shows, as a centred label, the names of the sires a dam was exposed to. It also builds an HTML
 * tool tip with the dam's current location and, for each sire, the span over which the sire's and
 * dam's records overlap. The constructor and setSireExposure both store the dam and sire records
 * and build the comma-separated text. getToolTipText reads those stored fields each time Swing
 * asks for a tip.
 */
package com.renriRo.ranchManager.ui.location.editorExtensions;

import com.renriRo.ranchManager.data.location.Resident;
import com.renriRo.ranchManager.data.model.AnimalType;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * This reusable label displays all sires exposed to a dam.
 */
public class SireExposureTableCell extends JLabel {
	/** Constructor */
	public SireExposureTableCell(Resident damRecord, Resident[] sireExposure) {
		super("", JLabel.CENTER);
		StringBuffer displayString = new StringBuffer();
		// An entry whose animal is null adds no name. A separator goes before each non-null name
		// except the one at index 0.
		for (int i = 0; i < sireExposure.length; i++) {
			AnimalType sire = sireExposure[i].getAnimal(); 
			if (sire != null) {
				if (i != 0) {
					displayString.append(", ");
				}
				displayString.append(sire.getDisplayName());
			}
		}
		setText(displayString.toString());
		m_sireExposure = sireExposure;
		m_damRecord = damRecord;
	}
	
	/** Sets the sire exposure for the dam and updates the label */
	public void setSireExposure(Resident damRecord, Resident[] sireExposure) {
		// Builds the text the same way as the constructor, and also sets the foreground to black,
		// so the reused cell draws in black whatever color it had before.
		m_sireExposure = sireExposure;
		m_damRecord = damRecord;
		
		StringBuffer displayString = new StringBuffer();
		for (int i = 0; i < sireExposure.length; i++) {
			AnimalType sire = sireExposure[i].getAnimal(); 
			if (sire != null) {
				if (i != 0) {
					displayString.append(", ");
				}
				displayString.append(sire.getDisplayName());
			}
		}
		setText(displayString.toString());
		this.setForeground(Color.black);
	}
	
	/** 
	 * Creates the tool tip that lists each sire exposed to the dam together with
	 * the period of the exposure.
	 */
	public String getToolTipText() {
		// Returning null makes Swing show no tool tip for a dam with no recorded exposures.
		if (m_sireExposure == null || m_sireExposure.length == 0) {
			return null;
		}
		try {
			StringBuffer bodyHTML = new StringBuffer();
			bodyHTML.append("<html>");
			bodyHTML.append("<head>");
			bodyHTML.append("</head>");
			bodyHTML.append("<body>");
			bodyHTML.append("<div align=\"left\">");
			bodyHTML.append("<table width=\"350\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"border-collapse: collapse\" bordercolor=\"#111111\" >");
			bodyHTML.append("<tr>");
			bodyHTML.append("<td>");
			// The heading is the dam's current location name, then a slash, then its fenced
			// location.
			bodyHTML.append("<p align=\"Left\"><font face=\"Arial Rounded MT Bold\" size=\"3\"><b>")
					.append(m_damRecord.getCurrentLocation().getLocation().getDisplayName())
					.append("/")
					.append(m_damRecord.getCurrentLocation().getFencedLocation())
					.append("</b></font></td>");
			bodyHTML.append("</tr>");
			bodyHTML.append("<tr>");
			bodyHTML.append("<td>");
			for (int i = 0; i < m_sireExposure.length; i++) {
				Date beginTime = null;
				// The overlap begins at the later start. If the sire's start is after the dam's,
				// the sire's start is used. On equal dates or an earlier sire start, the dam's
				// start is used.
				if (m_sireExposure[i].getStartDate().isAfter(m_damRecord.getStartDate())) {
					beginTime = m_sireExposure[i].getStartDate();
				} else {
					beginTime = m_damRecord.getStartDate();
				}
				String endTime = "";
				// A year of 0 marks an open-ended record. If both are open the text is Present. If
				// one is open, the other's end is used. If both are closed, the earlier end wins:
				// a sire ending before the dam shows the sire's end.
				if (m_sireExposure[i].getEndDate().getYear() == 0 && m_damRecord.getEndDate().getYear() == 0) {
					endTime = "Present";
				} else if (m_sireExposure[i].getEndDate().getYear() == 0) {
					endTime = RanchCalculator.getDateString(m_damRecord.getEndDate());
				} else if (m_damRecord.getEndDate().getYear() == 0) {
					endTime = RanchCalculator.getDateString(m_sireExposure[i].getEndDate());
				} else if (m_sireExposure[i].getEndDate().isBefore(m_damRecord.getEndDate())) {
					endTime = RanchCalculator.getDateString(m_sireExposure[i].getEndDate());
				} else {
					endTime = RanchCalculator.getDateString(m_damRecord.getEndDate());
				}
				bodyHTML.append("<p>&nbsp;&nbsp;&nbsp;&nbsp;")
						.append("<font face=\"Arial Rounded MT Bold\" size=\"2\" color=\"#000000\"><b>")
						.append(" - " + m_sireExposure[i].getAnimal().getDisplayName() + ": ")
						.append(RanchCalculator.getDateString(beginTime))
						.append(" - ")
						.append(endTime).append("</b></font></p>");
			}
			bodyHTML.append("</td>");
			bodyHTML.append("</tr>");
			bodyHTML.append("</table>");
			bodyHTML.append("</body>");
			bodyHTML.append("</html>");
			return bodyHTML.toString();
		} catch (Throwable t) {
			LogService.error(this, t, "Failed to load sire exposure tool tip. (root cause)");
		}
		return null;
	}
	
	/** 0..* list of sires exposed to the dam */
	protected Resident[] m_sireExposure = null;
	/** The dam's record */
	protected Resident m_damRecord = null;
}

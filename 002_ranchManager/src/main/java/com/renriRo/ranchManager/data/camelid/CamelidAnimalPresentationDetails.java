/*
 * Supplies the camelid category's title, icon and panel to the main window, and persists only a
 * change history. The panel is built on first request, and asking for the toolbar or
 * sub-navigation actions goes through getComponent, so either call creates it. The binary stream
 * carries the change history, while the XML element is written empty and reading it starts a new
 * history. Synchronization always reports no pending changes and accepts incoming ones by skipping
 * their element.
 */
package com.renriRo.ranchManager.data.camelid;

import com.renriRo.ranchManager.data.model.ChangeHistory;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.PresentationDetails;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.camelid.CamelidAnimalPanel;
import com.renriRo.ranchManager.ui.camelid.UIConstants;
import com.renriRo.ranchManager.ui.main.CategoryPanel;

import java.io.IOException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Presentation details for the camelid category: the camelid panel, its title and icon, plus the
 * persisted change history.
 */
public class CamelidAnimalPresentationDetails implements PresentationDetails {

	public CamelidAnimalPresentationDetails() {
		m_changeHistory = new ChangeHistory();
	}

	/**
	 * Nothing is taken from the previous version; the history simply starts empty.
	 */
	public void convertFromPrevious(PresentationDetails previousVersion) {
		m_changeHistory = new ChangeHistory();
	}

	public boolean hasSynchChanges(long synchStamp, String targetDevice) {
		return false;
	}

	public Vector getOptionActions() {
		return null;
	}

	public boolean isDirty() {
		return false;
	}

	public String getTitle() {
		return UIConstants.loadString("S_CAMELID_TITLE");
	}

	/**
	 * The panel is created on first request and reused after that.
	 */
	public CategoryPanel getComponent() {
		if (m_panel == null) {
			m_panel = new CamelidAnimalPanel();
		}
		return m_panel;
	}

	public boolean isTab() {
		return false;
	}

	public Icon getIcon() {
		return UIConstants.loadImage("I_CAMELID_HERD");
	}

	/**
	 * The current history is replaced by a new one filled from the stream, so writeObject and
	 * readObject must keep the same layout.
	 */
	public void readObject(DataStream file) throws IOException {
		m_changeHistory = new ChangeHistory();
		m_changeHistory.readObject(file);
	}

	public void writeObject(DataStream file) throws IOException {
		m_changeHistory.writeObject(file);
	}

	/**
	 * With no panel yet there is nothing to save, so this reports success without creating the
	 * panel; otherwise the panel decides.
	 */
	public boolean saveOrCancel(boolean forceSave) {
		return m_panel == null || m_panel.saveOrCancel(forceSave);
	}

	public Vector getToolBar() {
		return getComponent().getToolBar();
	}

	public Vector getSubNavActions() {
		return getComponent().getSubNavActions();
	}

	public JPanel getStatusBar() {
		return null;
	}

	public String getHelpID() {
		return "top";
	}

	public void writeXML(RMXMLFile file) throws IOException {
		file.writeStartToken("CamelidAnimalPresentationDetails");
		file.writeEndToken("CamelidAnimalPresentationDetails");
	}

	/**
	 * The written element holds no data, so it is only skipped and the history starts empty.
	 */
	public void readXML(RMXMLFile file) throws IOException {
		file.readThrough("CamelidAnimalPresentationDetails");
		m_changeHistory = new ChangeHistory();
	}

	public void readXML(String data) {
	}

	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException {
		file.readThrough("CamelidAnimalPresentationDetails");
		return true;
	}

	/**
	 * Writes the same empty element whatever the stamp or target device, and always reports
	 * success.
	 */
	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException {
		writeXML(file);
		return true;
	}

	public ChangeHistory getChangeHistory() {
		return m_changeHistory;
	}

	private CamelidAnimalPanel m_panel = null;
	private ChangeHistory m_changeHistory = null;
}

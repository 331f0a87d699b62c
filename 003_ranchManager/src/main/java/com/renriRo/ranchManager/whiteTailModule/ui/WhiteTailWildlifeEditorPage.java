package com.renriRo.ranchManager.whiteTailModule.ui;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.wildlife.purebred.PurebredEditorPage;
import com.renriRo.ranchManager.whiteTailModule.data.WhiteTailMeasurementData;
import com.renriRo.ranchManager.whiteTailModule.data.WhiteTailWildlifeData;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.border.LineBorder;

/**
 * Wildlife editor page for white tail deer.
 */
public class WhiteTailWildlifeEditorPage extends PurebredEditorPage {

	/**
	 * Constructor.
	 */
	public WhiteTailWildlifeEditorPage() {
		// The border and grid bag layout are set before any child is added, so the tabbed pane is
		// placed with the constraints below.
		this.setBorder(new LineBorder(Color.lightGray, 1));
		this.setLayout(new RanchManagerGridBagLayout());

		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(2, 2, 2, 2);
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weighty = 1.0;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.BOTH;

		// Tab order matters: index 0 is the summary page and index 1 the details page, which
		// setEntity, switchToEditor and editMeasurementData select by number.
		m_tabbedPane = new JTabbedPane();
		this.add(m_tabbedPane, gc);

		m_summaryPage = new WhiteTailMeasurementSummaryPage(this);
		m_tabbedPane.addTab(UIConstants.loadString("S_MEASUREMENT_SUMMARY_TITLE"), m_summaryPage);

		m_detailsPage = new WhiteTailMeasurementDetailsPage(this);
		m_tabbedPane.addTab(UIConstants.loadString("S_MEASUREMENT_DETAILS_TITLE"), m_detailsPage);
	}

	/**
	 * See parent for description.
	 */
	@Override
	public void cleanUI() {
		// The child components are removed first; the two pages are then cleaned individually
		// because they are no longer reachable through this container.
		this.removeAll();

		m_summaryPage.cleanUI();
		m_detailsPage.cleanUI();
	}

	/**
	 * See parent for description. Does nothing.
	 */
	@Override
	public void setPercentageValue(int percentageValue) {
	}

	/**
	 * Sets the entity to use.
	 * 
	 * @param entity
	 */
	@Override
	public void setEntity(WildlifeAnimal entity) {
		m_entity = entity;
		// Data of another purebred type is converted through the default form into
		// WhiteTailWildlifeData. After this, saveMeasurement can cast to that type without
		// checking.
		if (!(m_entity.getPurebredData() instanceof WhiteTailWildlifeData)) {
			// convert data
			WhiteTailWildlifeData pbd = new WhiteTailWildlifeData();
			pbd.convertFromDefault(m_entity.getPurebredData().convertToDefault());
			m_entity.setPurebredData(pbd);
		}
		m_summaryPage.setEntity(m_entity);
		m_editedData = null;
		// Each new entity starts with an empty measurement on the details page and the summary tab
		// selected.
		m_detailsPage.setMeasurementData(new WhiteTailMeasurementData());
		m_tabbedPane.setSelectedIndex(0);
	}

	/**
	 * Saves any entity data by saving the current measurement.
	 */
	@Override
	public void saveEntity() {
		this.saveMeasurement();
	}

	/**
	 * Sets up the UI to starting a new measurement.
	 */
	public void createNewMeasurement() {
		this.clearSelection();
	}

	/**
	 * Lets the details page save or cancel its data.
	 */
	public boolean saveOrCancel() {
		return m_detailsPage.saveOrCancel();
	}

	/**
	 * Switches the UI to the editor screen.
	 */
	public void switchToEditor() {
		m_tabbedPane.setSelectedIndex(1);

		// The container is revalidated and repainted so the newly selected tab lays out and shows
		// at once.
		this.invalidate();
		this.validate();
		this.repaint();
	}

	/**
	 * Sets the passed in MeasurementData to be edited.
	 * 
	 * @param data
	 * @param switchTab
	 */
	public void editMeasurementData(WhiteTailMeasurementData data, boolean switchTab) {
		// Unsaved edits on the details page are kept and the passed data is ignored. The tab can
		// still switch, so the user sees the pending edits instead.
		if (!m_detailsPage.isDirty()) {
			m_editedData = data;
			m_detailsPage.setMeasurementData(data);
		}

		if (switchTab) {
			m_tabbedPane.setSelectedIndex(1);
		}

		this.invalidate();
		this.validate();
		this.repaint();
	}

	/**
	 * Clears the selected data from the measurement table.
	 */
	public void clearSelection() {
		m_summaryPage.clearSelection();
		m_editedData = null;
		m_detailsPage.setMeasurementData(new WhiteTailMeasurementData());
	}

	/**
	 * Saves the measurement data.
	 */
	public boolean saveMeasurement() {

		// if page was not dirty
		if (!m_detailsPage.isDirty()) {
			// Nothing has changed, so there is nothing to save and the caller may proceed.
			return true;
		}

		// The details page refused or failed to save, and the entity is left untouched.
		if (!m_detailsPage.saveMeasurement()) {
			return false;
		}

		WhiteTailMeasurementData newData = m_detailsPage.getMeasurementData();
		WhiteTailMeasurementData oldData = m_editedData;

		// A measurement loaded from the summary means this is an edit of that measurement; with
		// none loaded it is a new one.
		if (oldData != null) {
			// update new changes to be persisted
			((WhiteTailWildlifeData) m_entity.getPurebredData()).updateMeasurementData(oldData, newData);
		} else {
			((WhiteTailWildlifeData) m_entity.getPurebredData()).addMeasurement(newData);
		}

		// Calling setEntity again refreshes the summary and resets the details page to an empty
		// measurement on tab 0.
		this.setEntity(m_entity);

		return true;
	}

	/**
	 * Deletes the measurement.
	 */
	public void deleteMeasurement() {
		// The selected row is deleted first, then the selection is cleared so the details page
		// does not keep showing the removed measurement.
		m_summaryPage.deleteSelectedMeasurement();
		this.clearSelection();
	}

	/**
	 * See parent for description.
	 */
	@Override
	public void addEditorChangeListener(EditorChangeListener listener) {
		m_listeners.add(listener);
	}

	/**
	 * See parent for description.
	 */
	@Override
	public void removeEditorChangeListener(EditorChangeListener listener) {
		m_listeners.remove(listener);
	}

	/**
	 * Fires a change event to all listeners.
	 */
	protected void fireEditorChangedEvent() {
		EditorChangeEvent event = new EditorChangeEvent(this);
		// The listeners are read by index on each pass, so a listener removed during dispatch can
		// shift the list and cause another to be skipped.
		for (int idx = 0; idx < m_listeners.size(); ++idx) {
			((EditorChangeListener) m_listeners.elementAt(idx)).editorChanged(event);
		}
	}

	/**
	 * For now do nothing here.
	 */
	@Override
	public void reset() {
		// Do nothing
	}

	/**
	 * Data to edit.
	 */
	private WildlifeAnimal m_entity = null;

	/**
	 * List of listeners.
	 */
	private Vector m_listeners = new Vector(5, 3);

	/**
	 * Measurement details page.
	 */
	private WhiteTailMeasurementDetailsPage m_detailsPage = null;

	/**
	 * Measurement summary page.
	 */
	private WhiteTailMeasurementSummaryPage m_summaryPage = null;

	/**
	 * The measurement loaded into the details page for editing, null for a new one.
	 */
	private WhiteTailMeasurementData m_editedData = null;

	/**
	 * Tabbed pane.
	 */
	private JTabbedPane m_tabbedPane = null;
}

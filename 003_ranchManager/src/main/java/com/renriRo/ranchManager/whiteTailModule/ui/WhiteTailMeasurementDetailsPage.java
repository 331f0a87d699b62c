/*
 * Builds a scrollable form for one score sheet measurement and keeps a working measurement object
 * in step with it. Each edit to a field's text, or a click on the velvet box, runs changed(). It
 * marks the page dirty, writes every field back into the working object, refreshes the four score
 * labels from it and notifies the owning editor page. setMeasurementData fills the fields under
 * the m_loading guard, so loading never counts as an edit. The save button and saveOrCancel both
 * go through the editor page, while saveMeasurement here only stores the fields and clears the
 * dirty flag.
 */
package com.renriRo.ranchManager.whiteTailModule.ui;

import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextField;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.whiteTailModule.data.WhiteTailMeasurementData;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The entry of one white tail measurement: its date, harvest method, velvet, widths and points,
 * and the left and right lengths and circumferences of the score sheet, with the totals and
 * scores worked out as they are typed. It edits a copy of the measurement it is given.
 */
public class WhiteTailMeasurementDetailsPage extends JPanel implements DocumentListener
{
	/**
	 * The editor page receives the save button's clicks and a change notice after each edit.
	 */
	public WhiteTailMeasurementDetailsPage(WhiteTailWildlifeEditorPage editorPage)
	{
		super(new java.awt.BorderLayout());
		m_editorPage = editorPage;
		JPanel form = new JPanel(new RanchManagerGridBagLayout());
		addRow(form, UIConstants.loadString("S_MEASURE_DATE_LABEL"), m_dateField, null);
		addRow(form, UIConstants.loadString("S_HARVEST_METHOD_LABEL"), m_harvestField, null);
		addRow(form, UIConstants.loadString("S_VELVET_LABEL"), m_velvetBox, null);
		addRow(form, UIConstants.loadString("S_INSIDE_WIDTH_LABEL"), m_insideWidthField, null);
		addRow(form, UIConstants.loadString("S_MAX_WIDTH_LABEL"), m_maxWidthField, null);
		addRow(form, UIConstants.loadString("S_TOTAL_POINTS_LABEL"), m_pointsField, null);
		// A header row: an empty label, then the left and right headings over the two columns of
		// side fields.
		addRow(form, "", new JLabel(UIConstants.loadString("S_LEFT_LABEL")), new JLabel(UIConstants.loadString("S_RIGHT_LABEL")));
		// Each of the 18 rows gets a left field at index 0 and a right field at index 1.
		for (int row = 0; row < ROWS; row++)
		{
			m_sideFields[row][0] = new JTextField(6);
			m_sideFields[row][1] = new JTextField(6);
			addRow(form, rowLabel(row), m_sideFields[row][0], m_sideFields[row][1]);
		}
		addRow(form, UIConstants.loadString("S_TYPICAL_TOTAL_LABEL"), m_typicalLabel, null);
		addRow(form, UIConstants.loadString("S_EXTRA_TYPICAL_TOTAL_LABEL"), m_extraTypicalLabel, null);
		addRow(form, UIConstants.loadString("S_NET_TOTAL_SCORE_LABEL"), m_netLabel, null);
		addRow(form, UIConstants.loadString("S_APPROXIMATE_BC_SCORE_LABEL"), m_bcLabel, null);
		JButton saveButton = new JButton(UIConstants.loadString("S_SAVE_MEASUREMENT"));
		saveButton.addActionListener(event -> m_editorPage.saveMeasurement());
		addRow(form, "", saveButton, null);
		// The form has 30 rows: six single fields, the header, 18 side rows, four score labels and
		// the save button, so it sits in a scroll pane.
		add(new JScrollPane(form), java.awt.BorderLayout.CENTER);

		// The date field is made of several components; listening to each text component's
		// document catches typing in any part of the date.
		for (Component field : m_dateField.getComponents())
		{
			if (field instanceof JTextComponent)
				((JTextComponent) field).getDocument().addDocumentListener(this);
		}
		m_harvestField.getDocument().addDocumentListener(this);
		m_insideWidthField.getDocument().addDocumentListener(this);
		m_maxWidthField.getDocument().addDocumentListener(this);
		m_pointsField.getDocument().addDocumentListener(this);
		for (int row = 0; row < ROWS; row++)
		{
			m_sideFields[row][0].getDocument().addDocumentListener(this);
			m_sideFields[row][1].getDocument().addDocumentListener(this);
		}
		// A check box has no document, so its clicks reach changed() through an action listener.
		m_velvetBox.addActionListener(event -> changed());
	}

	/**
	 * Maps a side row to its label: row 0 main beam, row 1 brow tine, rows 2 to 8 typical tine
	 * numbered by the row itself, rows 9 to 12 basal circumference and C2 to C4 by row minus 9,
	 * rows 13 to 17 extra typical tine numbered from 1. For example, row 15 gives extra typical
	 * tine 3.
	 */
	private static String rowLabel(int row)
	{
		if (row == 0)
			return UIConstants.loadString("S_MAIN_BEAM_LABEL");
		if (row == 1)
			return UIConstants.loadString("S_BROW_TINE_LABEL");
		if (row < 9)
			return UIConstants.loadString("S_TYPICAL_TINE_LABEL") + " " + (row);
		if (row < 13)
			return UIConstants.loadString(new String[] { "S_BASAL_CIRCUMFERENCE_LABEL", "S_C2_LABEL", "S_C3_LABEL", "S_C4_LABEL" }[row - 9]);
		return UIConstants.loadString("S_EXTRA_TYPICAL_TINE_LABEL") + " " + (row - 12);
	}

	private static void addRow(JPanel form, String label, Component first, Component second)
	{
		GridBagConstraints gc = new GridBagConstraints();
		// The component count grows with every row, 2 or 3 per row, so each row gets a larger
		// gridy than the last; the gaps between values hold no components, and the default
		// relative gridx places the row's components left to right.
		gc.gridy = form.getComponentCount();
		gc.insets = new Insets(1, 2, 1, 2);
		gc.anchor = GridBagConstraints.WEST;
		form.add(new JLabel(label), gc);
		// Only the label keeps its natural width; the field, and the second one if given, fill
		// their cells' width.
		gc.fill = GridBagConstraints.HORIZONTAL;
		form.add(first, gc);
		if (second != null)
			form.add(second, gc);
	}

	public void cleanUI()
	{
		removeAll();
	}

	/**
	 * Shows a copy of the measurement; the page is clean afterwards.
	 */
	public void setMeasurementData(WhiteTailMeasurementData data)
	{
		// Edits go into the object from cloneMeasurementDate, not into the one passed in.
		m_data = data.cloneMeasurementDate();
		// Each setText below fires document events; without the guard, the first one would run
		// store(), which writes every field into m_data and overwrites values not yet shown with
		// old field text.
		m_loading = true;
		m_dateField.setDate(m_data.getMeasurementDate());
		m_harvestField.setText(m_data.getHarvestType());
		m_velvetBox.setSelected(m_data.isVelvet());
		m_insideWidthField.setText(m_data.getInsideWidth());
		m_maxWidthField.setText(m_data.getMaxWidth());
		m_pointsField.setText(m_data.getTotalPoints());
		put(0, m_data.getLeftMainBeamLength(), m_data.getRightMainBeamLength());
		put(1, m_data.getLeftBrowTineLength(), m_data.getRightBrowTineLength());
		// Rows 2 to 8 hold typical tine indexes 0 to 6; this mapping must match store() and
		// rowLabel.
		for (int idx = 0; idx < 7; idx++)
			put(2 + idx, m_data.getLeftRemainingTypicalTineLength(idx), m_data.getRightRemainingTypicalTineLength(idx));
		put(9, m_data.getLeftBasalCircumference(), m_data.getRightBasalCircumference());
		put(10, m_data.getLeftC2(), m_data.getRightC2());
		put(11, m_data.getLeftC3(), m_data.getRightC3());
		put(12, m_data.getLeftC4(), m_data.getRightC4());
		// Rows 13 to 17 hold extra typical tine indexes 0 to 4.
		for (int idx = 0; idx < 5; idx++)
			put(13 + idx, m_data.getLeftExtraTypicalTineLength(idx), m_data.getRightExtraTypicalTineLength(idx));
		m_loading = false;
		m_isDirty = false;
		// The labels are refreshed here, because changed() was suppressed during loading.
		showScores();
	}

	private void put(int row, String left, String right)
	{
		m_sideFields[row][0].setText(left);
		m_sideFields[row][1].setText(right);
	}

	private String text(int row, int side)
	{
		return m_sideFields[row][side].getText();
	}

	/**
	 * Puts the fields into the measurement being edited.
	 */
	private void store()
	{
		// Every field is written, not just the one that changed, so m_data always matches the
		// whole form.
		m_data.setMeasurementDate(m_dateField.getDate());
		m_data.setHarvestType(m_harvestField.getText());
		m_data.setVelvet(m_velvetBox.isSelected());
		m_data.setInsideWidth(m_insideWidthField.getText());
		m_data.setMaxWidth(m_maxWidthField.getText());
		m_data.setTotalPoints(m_pointsField.getText());
		m_data.setLeftMainBeamLength(text(0, 0));
		m_data.setRightMainBeamLength(text(0, 1));
		m_data.setLeftBrowTineLength(text(1, 0));
		m_data.setRightBrowTineLength(text(1, 1));
		for (int idx = 0; idx < 7; idx++)
		{
			m_data.setLeftRemainingTypicalTineLength(idx, text(2 + idx, 0));
			m_data.setRightRemainingTypicalTineLength(idx, text(2 + idx, 1));
		}
		m_data.setLeftBasalCircumference(text(9, 0));
		m_data.setRightBasalCircumference(text(9, 1));
		m_data.setLeftC2(text(10, 0));
		m_data.setRightC2(text(10, 1));
		m_data.setLeftC3(text(11, 0));
		m_data.setRightC3(text(11, 1));
		m_data.setLeftC4(text(12, 0));
		m_data.setRightC4(text(12, 1));
		for (int idx = 0; idx < 5; idx++)
		{
			m_data.setLeftExtraTypicalTineLength(idx, text(13 + idx, 0));
			m_data.setRightExtraTypicalTineLength(idx, text(13 + idx, 1));
		}
	}

	/**
	 * The totals come from m_data, so they reflect the last store().
	 */
	private void showScores()
	{
		m_typicalLabel.setText(m_data.getTypicalTotal());
		m_extraTypicalLabel.setText(m_data.getExtraTypicalTotal());
		m_netLabel.setText(m_data.getNetTotalScore());
		m_bcLabel.setText(m_data.getApproximateBCScore());
	}

	private void changed()
	{
		if (m_loading)
			return;
		m_isDirty = true;
		// store() runs before showScores() so the labels use the new values, and the editor page
		// hears of the change only after both.
		store();
		showScores();
		m_editorPage.fireEditorChangedEvent();
	}

	public void insertUpdate(DocumentEvent event)
	{
		// A replaced selection fires a removal and then an insertion, so changed() can run twice
		// for one edit.
		changed();
	}

	public void removeUpdate(DocumentEvent event)
	{
		changed();
	}

	public void changedUpdate(DocumentEvent event)
	{
		changed();
	}

	public boolean isDirty()
	{
		return m_isDirty;
	}

	/**
	 * Saves a measurement with pending edits; true unless the save failed.
	 */
	public boolean saveOrCancel()
	{
		// A clean page returns true without calling the editor page; a dirty one returns whatever
		// the editor page's save reports.
		return !m_isDirty || m_editorPage.saveMeasurement();
	}

	/**
	 * Takes the fields into the measurement; the page is clean afterwards.
	 */
	public boolean saveMeasurement()
	{
		// Always returns true after storing the fields again.
		store();
		m_isDirty = false;
		return true;
	}

	public WhiteTailMeasurementData getMeasurementData()
	{
		// The working object itself is returned, so later edits on the page change the object the
		// caller holds.
		return m_data;
	}

	/** Main beam, brow tine, 7 typical tines, basal circumference, C2 to C4, 5 extra typical tines. */
	private static final int ROWS = 18;

	private WhiteTailWildlifeEditorPage m_editorPage = null;
	/**
	 * An empty measurement, so store() and showScores() have an object to use before
	 * setMeasurementData is first called.
	 */
	private WhiteTailMeasurementData m_data = new WhiteTailMeasurementData();
	private boolean m_isDirty = false;
	private boolean m_loading = false;
	DateEntryField m_dateField = new DateEntryField();
	AutoCompleteTextField m_harvestField = new AutoCompleteTextField(12, new HarvestMethodTableModel());
	JCheckBox m_velvetBox = new JCheckBox();
	JTextField m_insideWidthField = new JTextField(6);
	JTextField m_maxWidthField = new JTextField(6);
	JTextField m_pointsField = new JTextField(6);
	/**
	 * Indexed as [row][side], with side 0 left and side 1 right, and the rows laid out as listed
	 * for ROWS.
	 */
	JTextField[][] m_sideFields = new JTextField[ROWS][2];
	JLabel m_typicalLabel = new JLabel();
	JLabel m_extraTypicalLabel = new JLabel();
	JLabel m_netLabel = new JLabel();
	JLabel m_bcLabel = new JLabel();
}

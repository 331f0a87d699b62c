/*
 * Keeps a list of antler measurements on one animal's elk data. The table shows the stored
 * measurements through MeasurementTableModel, and choosing a row copies that measurement into the
 * form. Each keystroke writes the form into the working copy m_data, redraws its totals and scores
 * and tells the editor listeners. Saving replaces the measurement loaded from the table, or adds a
 * new one, and then setEntity rebuilds the table and clears the form. m_loading silences the field
 * listeners while the form is being filled, and m_isDirty stops a table click from overwriting
 * unsaved entries.
 */
package com.renriRo.ranchManager.elkModule.ui;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.elkModule.data.ElkMeasurementData;
import com.renriRo.ranchManager.elkModule.data.ElkWildlifeData;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextField;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.wildlife.purebred.PurebredEditorPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Wildlife editor page for elk: the table of the animal's antler measurements above the entry of
 * one measurement, with the totals and scores worked out as it is typed. Choosing a row edits that
 * measurement; New starts one, Save Measurement stores it in the animal's elk data and Delete
 * removes the chosen one.
 */
public class ElkWildlifeEditorPage extends PurebredEditorPage implements DocumentListener
{
	public ElkWildlifeEditorPage()
	{
		setBorder(new LineBorder(Color.lightGray, 1));
		setLayout(new BorderLayout());

		m_table.setDefaultRenderer(ElkMeasurementData.class, new MeasurementTableCellRenderer());
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A row is loaded only once the selection has settled and the form holds no unsaved
		// changes. With pending edits the new row is highlighted but the form keeps the typed
		// values, and a later save still replaces the measurement that was loaded before.
		m_table.getSelectionModel().addListSelectionListener(event -> {
			if (!event.getValueIsAdjusting() && getSelectedData() != null && !m_isDirty)
			{
				// m_editedData keeps the object taken from the table model, because
				// saveMeasurement passes it to updateMeasurementData as the entry to replace. The
				// form itself works on a clone.
				m_editedData = getSelectedData();
				setMeasurementData(m_editedData);
			}
		});
		JPanel summary = new JPanel(new BorderLayout());
		summary.add(new JScrollPane(m_table), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		JButton newButton = new JButton(UIConstants.loadString("S_NEW_MEASUREMENT"));
		newButton.addActionListener(event -> createNewMeasurement());
		JButton deleteButton = new JButton(UIConstants.loadString("S_DELETE_MEASUREMENT"));
		deleteButton.addActionListener(event -> deleteMeasurement());
		JButton saveButton = new JButton(UIConstants.loadString("S_SAVE_MEASUREMENT"));
		saveButton.addActionListener(event -> saveMeasurement());
		buttons.add(newButton);
		buttons.add(deleteButton);
		buttons.add(saveButton);
		summary.add(buttons, BorderLayout.SOUTH);

		JPanel form = new JPanel(new RanchManagerGridBagLayout());
		addRow(form, UIConstants.loadString("S_MEASURE_DATE_LABEL"), m_dateField, null);
		addRow(form, UIConstants.loadString("S_HARVEST_METHOD_LABEL"), m_harvestField, null);
		addRow(form, UIConstants.loadString("S_VELVET_LABEL"), m_velvetBox, null);
		addRow(form, UIConstants.loadString("S_INSIDE_WIDTH_LABEL"), m_insideWidthField, null);
		addRow(form, UIConstants.loadString("S_MAX_WIDTH_LABEL"), m_maxWidthField, null);
		addRow(form, UIConstants.loadString("S_TOTAL_POINTS_LABEL"), m_pointsField, null);
		addRow(form, "", new JLabel(UIConstants.loadString("S_LEFT_LABEL")), new JLabel(UIConstants.loadString("S_RIGHT_LABEL")));
		// Row r of m_sideFields holds the left value in column 0 and the right value in column 1.
		// rowLabel, setMeasurementData and store all use the same row numbers.
		for (int row = 0; row < ROWS; row++)
		{
			m_sideFields[row][0] = new JTextField(6);
			m_sideFields[row][1] = new JTextField(6);
			addRow(form, rowLabel(row), m_sideFields[row][0], m_sideFields[row][1]);
			m_sideFields[row][0].getDocument().addDocumentListener(this);
			m_sideFields[row][1].getDocument().addDocumentListener(this);
		}
		addRow(form, UIConstants.loadString("S_TYPICAL_TOTAL_LABEL"), m_typicalLabel, null);
		addRow(form, UIConstants.loadString("S_EXTRA_TYPICAL_TOTAL_LABEL"), m_extraTypicalLabel, null);
		addRow(form, UIConstants.loadString("S_NET_TOTAL_SCORE_LABEL"), m_netLabel, null);
		addRow(form, UIConstants.loadString("S_APPROXIMATE_BC_SCORE_LABEL"), m_bcLabel, null);
		// DateEntryField is made of several components, so the page listens to the documents of
		// its text children; only direct children are searched. Typing a date then marks the form
		// dirty like any other field.
		for (Component field : m_dateField.getComponents())
		{
			if (field instanceof JTextComponent)
				((JTextComponent) field).getDocument().addDocumentListener(this);
		}
		m_harvestField.getDocument().addDocumentListener(this);
		m_insideWidthField.getDocument().addDocumentListener(this);
		m_maxWidthField.getDocument().addDocumentListener(this);
		m_pointsField.getDocument().addDocumentListener(this);
		// A check box fires action events rather than document events, so it calls changed
		// directly.
		m_velvetBox.addActionListener(event -> changed());

		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, summary, new JScrollPane(form));
		split.setDividerLocation(140);
		add(split, BorderLayout.CENTER);
	}

	/**
	 * Rows 0 to 4 get fixed labels. Rows 5 to 11 are the accessory caudal tines, numbered from 1
	 * (row 5 gives 1, row 11 gives 7). Rows 12 to 15 are the circumferences. Rows 16 to 20 are the
	 * extra typical tines, numbered 1 to 5. This covers all 21 ROWS.
	 */
	private static String rowLabel(int row)
	{
		if (row < 5)
			return UIConstants.loadString(new String[] { "S_MAIN_BEAM_LABEL", "S_BROW_TINE_LABEL", "S_BEZ_TINE_LABEL", "S_TREZ_TINE_LABEL", "S_CAUDAL_TINE_LABEL" }[row]);
		if (row < 12)
			return UIConstants.loadString("S_ACCESSORY_CAUDAL_TINE_LABEL") + " " + (row - 4);
		if (row < 16)
			return UIConstants.loadString(new String[] { "S_BASAL_CIRCUMFERENCE_LABEL", "S_C2_LABEL", "S_C3_LABEL", "S_C4_LABEL" }[row - 12]);
		return UIConstants.loadString("S_EXTRA_TYPICAL_TINE_LABEL") + " " + (row - 15);
	}

	/**
	 * The component count before adding becomes gridy, so every call gets a higher row number than
	 * any earlier call and rows keep the order of the calls even though the numbers skip. gridx is
	 * left at its default, so the label and fields of one call go left to right.
	 */
	private static void addRow(JPanel form, String label, Component first, Component second)
	{
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridy = form.getComponentCount();
		gc.insets = new Insets(1, 2, 1, 2);
		gc.anchor = GridBagConstraints.WEST;
		form.add(new JLabel(label), gc);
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
	 * Does nothing.
	 */
	public void setPercentageValue(int percentageValue)
	{
	}

	/**
	 * Shows the animal's measurements, converting purebred data of another kind to elk data
	 * through the default form, and starts a new measurement.
	 */
	public void setEntity(WildlifeAnimal entity)
	{
		m_entity = entity;
		// Purebred data from another module is replaced here by elk data built from its default
		// form. Showing the page therefore already changes the animal passed in, before any save.
		if (!(m_entity.getPurebredData() instanceof ElkWildlifeData))
		{
			ElkWildlifeData data = new ElkWildlifeData();
			data.convertFromDefault(m_entity.getPurebredData().convertToDefault());
			m_entity.setPurebredData(data);
		}
		// A new model is built over the animal's measurement list on every call. Saving and
		// deleting both end in setEntity, and that is how the table picks up their changes.
		m_model = new MeasurementTableModel(m_table, ((ElkWildlifeData) m_entity.getPurebredData()).getMeasurementData());
		m_table.setModel(m_model);
		// With m_editedData cleared and an empty measurement loaded, the next save adds a
		// measurement instead of replacing one.
		m_editedData = null;
		setMeasurementData(new ElkMeasurementData());
	}

	/**
	 * Saves the measurement being entered.
	 */
	public void saveEntity()
	{
		saveMeasurement();
	}

	/**
	 * Any unsaved entries are dropped without asking, because setMeasurementData overwrites the
	 * whole form.
	 */
	public void createNewMeasurement()
	{
		m_table.clearSelection();
		m_editedData = null;
		setMeasurementData(new ElkMeasurementData());
	}

	/**
	 * Stores the measurement being entered: in place of the one loaded for editing, or as a new one
	 * when none was loaded. Nothing happens when it has no changes.
	 */
	public boolean saveMeasurement()
	{
		// The result is true on every path, and saveEntity ignores it.
		if (!m_isDirty)
			return true;
		// Copies the form into m_data before the object is handed to the animal's elk data.
		store();
		ElkMeasurementData oldData = m_editedData;
		if (oldData != null)
			((ElkWildlifeData) m_entity.getPurebredData()).updateMeasurementData(oldData, m_data);
		else
			((ElkWildlifeData) m_entity.getPurebredData()).addMeasurement(m_data);
		// m_data is handed over as it is. setEntity then points m_data at a clone of a fresh
		// measurement, so later typing no longer touches the stored object.
		m_isDirty = false;
		setEntity(m_entity);
		return true;
	}

	public void deleteMeasurement()
	{
		// Delete works on the table selection, not on m_editedData, and any unsaved entries are
		// lost when setEntity reloads the form.
		ElkMeasurementData data = getSelectedData();
		if (data == null)
			return;
		((ElkWildlifeData) m_entity.getPurebredData()).removeMeasurementData(data);
		m_isDirty = false;
		setEntity(m_entity);
		// Removing a row changes the animal's data without any field edit, so listeners are told
		// here. A save needs no event of its own, because the typing before it already fired
		// changed.
		fireEditorChangedEvent();
	}

	/**
	 * The chosen measurement, or null when no row is chosen.
	 */
	ElkMeasurementData getSelectedData()
	{
		int row = m_table.getSelectedRow();
		// getSelectedRow gives -1 when no row is chosen, which maps to null.
		return row < 0 ? null : (ElkMeasurementData) m_model.getObjectAt(row);
	}

	/**
	 * Shows a copy of the measurement; the entry is clean afterwards.
	 */
	void setMeasurementData(ElkMeasurementData data)
	{
		// The form edits a clone, so typing leaves the table's object untouched until a save
		// replaces it.
		m_data = data.cloneMeasurementDate();
		// setText fires document events. While m_loading is set, changed ignores them, so loading
		// neither marks the form dirty nor fires editor events.
		m_loading = true;
		m_dateField.setDate(m_data.getMeasurementDate());
		m_harvestField.setText(m_data.getHarvestType());
		m_velvetBox.setSelected(m_data.isVelvet());
		m_insideWidthField.setText(m_data.getInsideWidth());
		m_maxWidthField.setText(m_data.getMaxWidth());
		m_pointsField.setText(m_data.getTotalPoints());
		put(0, m_data.getLeftMainBeamLength(), m_data.getRightMainBeamLength());
		put(1, m_data.getLeftBrowTineLength(), m_data.getRightBrowTineLength());
		put(2, m_data.getLeftBezTineLength(), m_data.getRightBezTineLength());
		put(3, m_data.getLeftTrezTineLength(), m_data.getRightTrezTineLength());
		put(4, m_data.getLeftCaudelTineLength(), m_data.getRightCaudelTineLength());
		// Index idx goes to row 5 + idx, so accessory tine 0 fills row 5 and tine 6 fills row 11.
		// The extra typical loop below maps index 0 to row 16 in the same way.
		for (int idx = 0; idx < 7; idx++)
			put(5 + idx, m_data.getLeftAccessoryCaudelTineLength(idx), m_data.getRightAccessoryCaudelTineLength(idx));
		put(12, m_data.getLeftBasalCircumference(), m_data.getRightBasalCircumference());
		put(13, m_data.getLeftC2(), m_data.getRightC2());
		put(14, m_data.getLeftC3(), m_data.getRightC3());
		put(15, m_data.getLeftC4(), m_data.getRightC4());
		for (int idx = 0; idx < 5; idx++)
			put(16 + idx, m_data.getLeftExtraTypicalTineLength(idx), m_data.getRightExtraTypicalTineLength(idx));
		m_loading = false;
		m_isDirty = false;
		// The score labels are filled from the freshly loaded clone, so they match the shown
		// values from the start.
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
	 * Uses the same row layout as setMeasurementData, so a field is read back from the row it was
	 * written to.
	 */
	private void store()
	{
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
		m_data.setLeftBezTineLength(text(2, 0));
		m_data.setRightBezTineLength(text(2, 1));
		m_data.setLeftTrezTineLength(text(3, 0));
		m_data.setRightTrezTineLength(text(3, 1));
		m_data.setLeftCaudelTineLength(text(4, 0));
		m_data.setRightCaudelTineLength(text(4, 1));
		for (int idx = 0; idx < 7; idx++)
		{
			m_data.setLeftAccessoryCaudelTineLength(idx, text(5 + idx, 0));
			m_data.setRightAccessoryCaudelTineLength(idx, text(5 + idx, 1));
		}
		m_data.setLeftBasalCircumference(text(12, 0));
		m_data.setRightBasalCircumference(text(12, 1));
		m_data.setLeftC2(text(13, 0));
		m_data.setRightC2(text(13, 1));
		m_data.setLeftC3(text(14, 0));
		m_data.setRightC3(text(14, 1));
		m_data.setLeftC4(text(15, 0));
		m_data.setRightC4(text(15, 1));
		for (int idx = 0; idx < 5; idx++)
		{
			m_data.setLeftExtraTypicalTineLength(idx, text(16 + idx, 0));
			m_data.setRightExtraTypicalTineLength(idx, text(16 + idx, 1));
		}
	}

	/**
	 * The getters work the totals out from the values already in m_data, so store must run before
	 * this whenever the form has changed.
	 */
	private void showScores()
	{
		m_typicalLabel.setText(m_data.getTypicalTotal());
		m_extraTypicalLabel.setText(m_data.getExtraTypicalTotal());
		m_netLabel.setText(m_data.getNetTotalScore());
		m_bcLabel.setText(m_data.getApproximateBCScore());
	}

	/**
	 * Typing "12" into a field runs this twice. Each run stores the whole form, redraws the scores
	 * and fires one editor event.
	 */
	private void changed()
	{
		if (m_loading)
			return;
		m_isDirty = true;
		store();
		showScores();
		fireEditorChangedEvent();
	}

	public void insertUpdate(DocumentEvent event)
	{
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

	public void addEditorChangeListener(EditorChangeListener listener)
	{
		m_listeners.add(listener);
	}

	public void removeEditorChangeListener(EditorChangeListener listener)
	{
		m_listeners.remove(listener);
	}

	/**
	 * WildlifeAnimalPanel registers here when it shows this page. Its editorChanged enables its
	 * save button, so an edit on this page makes the whole animal dirty.
	 */
	protected void fireEditorChangedEvent()
	{
		EditorChangeEvent event = new EditorChangeEvent(this);
		for (int idx = 0; idx < m_listeners.size(); ++idx)
			((EditorChangeListener) m_listeners.elementAt(idx)).editorChanged(event);
	}

	/**
	 * Does nothing.
	 */
	public void reset()
	{
	}

	/** Main beam, brow, bez, trez and caudal tines, 7 accessory caudal tines, basal circumference, C2 to C4, 5 extra typical tines. */
	private static final int ROWS = 21;

	private WildlifeAnimal m_entity = null;
	private Vector m_listeners = new Vector(5, 3);
	private MeasurementTableModel m_model = null;
	/**
	 * The working copy the form writes into; it is replaced by a new clone on every load.
	 */
	private ElkMeasurementData m_data = new ElkMeasurementData();
	/**
	 * The table's own measurement that the form was loaded from, or null when the form holds a new
	 * measurement.
	 */
	private ElkMeasurementData m_editedData = null;
	/**
	 * Set by any user edit and cleared by loading, saving or deleting. While set, a table click
	 * does not reload the form.
	 */
	private boolean m_isDirty = false;
	private boolean m_loading = false;
	JTable m_table = new JTable();
	DateEntryField m_dateField = new DateEntryField();
	AutoCompleteTextField m_harvestField = new AutoCompleteTextField(12, new HarvestMethodTableModel());
	JCheckBox m_velvetBox = new JCheckBox();
	JTextField m_insideWidthField = new JTextField(6);
	JTextField m_maxWidthField = new JTextField(6);
	JTextField m_pointsField = new JTextField(6);
	JTextField[][] m_sideFields = new JTextField[ROWS][2];
	JLabel m_typicalLabel = new JLabel();
	JLabel m_extraTypicalLabel = new JLabel();
	JLabel m_netLabel = new JLabel();
	JLabel m_bcLabel = new JLabel();
}

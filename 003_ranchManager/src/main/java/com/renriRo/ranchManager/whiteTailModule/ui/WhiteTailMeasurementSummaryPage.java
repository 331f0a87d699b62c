package com.renriRo.ranchManager.whiteTailModule.ui;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.whiteTailModule.data.WhiteTailMeasurementData;
import com.renriRo.ranchManager.whiteTailModule.data.WhiteTailWildlifeData;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The table of an animal's white tail measurements. Choosing a row shows the measurement on the
 * details page, a double click switches to it; New starts a measurement there and Delete removes
 * the chosen one.
 */
public class WhiteTailMeasurementSummaryPage extends JPanel
{
	public WhiteTailMeasurementSummaryPage(WhiteTailWildlifeEditorPage editorPage)
	{
		super(new BorderLayout());
		m_editorPage = editorPage;
		m_table.setDefaultRenderer(WhiteTailMeasurementData.class, new MeasurementTableCellRenderer());
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Adjusting events are skipped, so dragging across rows loads only the final row into the
		// editor. The false keeps this page shown.
		m_table.getSelectionModel().addListSelectionListener(event -> {
			if (!event.getValueIsAdjusting() && getSelectedData() != null)
				m_editorPage.editMeasurementData(getSelectedData(), false);
		});
		m_table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent event)
			{
				// The first click of a double click has already selected the row. The second click
				// opens that measurement with true, which switches to the editor.
				if (event.getClickCount() == 2 && getSelectedData() != null)
					m_editorPage.editMeasurementData(getSelectedData(), true);
			}
		});
		add(new JScrollPane(m_table), BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton newButton = new JButton(UIConstants.loadString("S_NEW_MEASUREMENT"));
		// The measurement is created before the switch, so the editor opens on the new measurement
		// and not on the last selected one.
		newButton.addActionListener(event -> {
			m_editorPage.createNewMeasurement();
			m_editorPage.switchToEditor();
		});
		JButton deleteButton = new JButton(UIConstants.loadString("S_DELETE_MEASUREMENT"));
		deleteButton.addActionListener(event -> m_editorPage.deleteMeasurement());
		buttons.add(newButton);
		buttons.add(deleteButton);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Removes every child component. The constructor is the only place they are added, so the page
	 * stays empty afterwards.
	 */
	public void cleanUI()
	{
		removeAll();
	}

	/**
	 * Lists the measurements of the animal, whose purebred data is white tail data.
	 */
	public void setEntity(WildlifeAnimal animal)
	{
		m_entity = animal;
		// The animal's purebred data must be WhiteTailWildlifeData, or the cast throws. A fresh
		// model is built on every call, so the table shows the list as it is now.
		m_model = new MeasurementTableModel(m_table, ((WhiteTailWildlifeData) animal.getPurebredData()).getMeasurementData());
		m_table.setModel(m_model);
	}

	public void clearSelection()
	{
		m_table.clearSelection();
	}

	/**
	 * The chosen measurement, or null when no row is chosen.
	 */
	public WhiteTailMeasurementData getSelectedData()
	{
		int row = m_table.getSelectedRow();
		// Before setEntity the table has its default empty model, so the row is -1 and m_model,
		// still null, is never reached.
		return row < 0 ? null : (WhiteTailMeasurementData) m_model.getObjectAt(row);
	}

	/**
	 * Removes the chosen measurement from the animal's data.
	 */
	public void deleteSelectedMeasurement()
	{
		WhiteTailMeasurementData data = getSelectedData();
		if (data == null)
			return;
		((WhiteTailWildlifeData) m_entity.getPurebredData()).removeMeasurementData(data);
		// Rebuilding the model drops the removed row from the table and also clears the selection.
		setEntity(m_entity);
		m_editorPage.fireEditorChangedEvent();
	}

	JTable m_table = new JTable();
	private MeasurementTableModel m_model = null;
	private WhiteTailWildlifeEditorPage m_editorPage = null;
	private WildlifeAnimal m_entity = null;
}

/*
 * Shows one animal's DefaultPurebredData as a grid of fields above a scrolling trait table, and
 * writes the edits back into the same record object. setEntity must run before saveEntity, because
 * saveEntity writes into the record that setEntity kept. The percentage choice is indexed by
 * position in PERCENTAGES, so its item order and that array must stay aligned.
 */
package com.renriRo.ranchManager.ui.sheep.purebred;

import com.renriRo.ranchManager.data.sheep.SheepAnimal;
import com.renriRo.ranchManager.data.sheep.purebred.DefaultPurebredData;
import com.renriRo.ranchManager.ui.sheep.UIConstants;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Edits a DefaultPurebredData record: registration number, percentage (a PurebredPercentage
 * code), blood typed, distinguished dam and the 17 rows of a trait and its value.
 */
public class DefaultPurebredEditorPage extends PurebredEditorPage
{
	/** The percentage codes in the order of the choice; there is no code 5. */
	static final int[] PERCENTAGES = { 0, 1, 2, 3, 4, 6, 7 };

	public DefaultPurebredEditorPage()
	{
		setLayout(new BorderLayout());
		// Item idx shows the string for code PERCENTAGES[idx]; for example, item 5 is labelled by
		// S_PERCENTAGE_6.
		for (int idx = 0; idx < PERCENTAGES.length; idx++)
			m_percentageValue.addItem(UIConstants.loadString("S_PERCENTAGE_" + PERCENTAGES[idx]));
		// A row count of zero lets the grid grow by rows of two columns. The checkboxes carry
		// their own labels, so they share one row.
		JPanel fields = new JPanel(new GridLayout(0, 2, 5, 2));
		fields.add(new JLabel(UIConstants.loadString("S_REGISTRATION_NUMBER_LABEL")));
		fields.add(m_registrationValue);
		fields.add(new JLabel(UIConstants.loadString("S_PERCENTAGE_LABEL")));
		fields.add(m_percentageValue);
		fields.add(m_bloodTypedValue);
		fields.add(m_distinguishedDamValue);
		add(fields, BorderLayout.NORTH);
		add(new JScrollPane(m_traitsTable), BorderLayout.CENTER);
	}

	public void setEntity(SheepAnimal animal)
	{
		m_data = (DefaultPurebredData)animal.getPurebredData();
		m_registrationValue.setText(m_data.getRegistrationNumber());
		for (int idx = 0; idx < PERCENTAGES.length; idx++)
		{
			// Maps the stored code to its item. A code not in the array, such as 5, leaves the
			// previous selection in place.
			if (PERCENTAGES[idx] == m_data.getPercentage())
				m_percentageValue.setSelectedIndex(idx);
		}
		m_bloodTypedValue.setSelected(m_data.isBloodTyped());
		m_distinguishedDamValue.setSelected(m_data.getDistinguishedDam());
		// Replaces both the rows and the column headers with the record's trait array.
		m_traitsModel.setDataVector(m_data.getTraits(), new Object[] { UIConstants.loadString("S_TRAIT_LABEL"), UIConstants.loadString("S_VALUE_LABEL") });
	}

	/**
	 * The traits are stored as a new array, read from the table.
	 */
	public void saveEntity()
	{
		// A cell still being typed is committed first; otherwise its text would be missing from
		// the model read below.
		if (m_traitsTable.isEditing())
			m_traitsTable.getCellEditor().stopCellEditing();
		m_data.setRegistrationNumber(m_registrationValue.getText());
		// Converts the selected index back to a code; for example, index 5 saves code 6.
		m_data.setPercentage(PERCENTAGES[m_percentageValue.getSelectedIndex()]);
		m_data.setBloodTyped(m_bloodTypedValue.isSelected());
		m_data.setDistinguishedDam(m_distinguishedDamValue.isSelected());
		// Every row of the table is copied, so the record gets exactly the rows shown.
		String[][] traits = new String[m_traitsModel.getRowCount()][2];
		for (int y = 0; y < traits.length; y++)
			for (int x = 0; x < 2; x++)
				traits[y][x] = (String)m_traitsModel.getValueAt(y, x);
		m_data.setTraits(traits);
	}

	private DefaultPurebredData m_data = null;
	JTextField m_registrationValue = new JTextField();
	JComboBox m_percentageValue = new JComboBox();
	JCheckBox m_bloodTypedValue = new JCheckBox(UIConstants.loadString("S_BLOOD_TYPED_LABEL"));
	JCheckBox m_distinguishedDamValue = new JCheckBox(UIConstants.loadString("S_DISTINGUISHED_DAM_LABEL"));
	DefaultTableModel m_traitsModel = new DefaultTableModel();
	JTable m_traitsTable = new JTable(m_traitsModel);
}

/*
 * Edits a fenced location's name and type, each in a row whose label is in the required-field
 * colour. setEntity fills in the name and looks up the type's row in the type table, which the
 * type field also uses. saveEntity refuses a blank name with a message and returns false.
 * Otherwise it writes the name and, when one is chosen, the type. Typing in the name and actions
 * on the type field both notify editor-change listeners.
 */
package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.location.editor.FencedLocationTypeTableModel;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.AutoCompleteTextField;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;
import com.renriRo.ranchManager.ui.widgets.TitleBorderPanel;
import com.renriRo.ranchManager.utils.EnumItem;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The name and type (pasture, corral, pen or farm land) of a fenced location; the name is
 * required.
 */
public class GeneralInfoPanel extends TitleBorderPanel implements DocumentListener, ActionListener
{
	public GeneralInfoPanel()
	{
		super(UIConstants.loadString("S_GENERAL_INFO_TITLE"));
		setLayout(new RanchManagerGridBagLayout());
		// addRow returns the label so the caller can colour it.
		addRow("S_NAME_LABEL", m_nameValue, 0).setForeground(RanchManagerApplication.C_REQUIRED_FIELD);
		addRow("S_LOCATION_TYPE_LABEL", m_typeValue, 1).setForeground(RanchManagerApplication.C_REQUIRED_FIELD);
		m_nameValue.getDocument().addDocumentListener(this);
		m_typeValue.addActionListener(this);
	}

	private JLabel addRow(String labelKey, JTextField field, int row)
	{
		JLabel label = new JLabel(UIConstants.loadString(labelKey), JLabel.LEFT);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridy = row;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(2, 5, 2, 2);
		add(label, gc);
		gc.gridx = 1;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		add(field, gc);
		return label;
	}

	public void setEntity(FencedLocation entity)
	{
		m_entity = entity;
		m_nameValue.setText(entity.getName());
		// The shown type text comes from the table row whose value matches, or from row 0 when
		// none does.
		m_typeValue.setText(m_types.getValueAt(rowOfType(entity.getType()), 0).toString());
	}

	private int rowOfType(int type)
	{
		// Rows are checked in order and the first match wins; a type found in no row gives 0.
		for (int row = 0; row < m_types.getRowCount(); row++)
		{
			if (((EnumItem)m_types.getValueAt(row, 0)).enumValue == type)
				return row;
		}
		return 0;
	}

	/**
	 * Refuses a blank name with its message.
	 */
	public boolean saveEntity()
	{
		// The check trims, but the name is stored as typed, so " North " passes and keeps its
		// spaces, while a name of only spaces fails.
		if (m_nameValue.getText().trim().equals(""))
		{
			RanchManagerMessageDialog.displayMessage(UIConstants.loadString("E_FENCED_LOCATION_NAME_REQUIRED"));
			return false;
		}
		m_entity.setName(m_nameValue.getText());
		// With no row chosen in the type field, the location keeps its old type.
		EnumItem type = (EnumItem)m_typeValue.getCurrentlySelectedRow();
		if (type != null)
			m_entity.setType(type.enumValue);
		return true;
	}

	public void reset()
	{
		m_nameValue.requestFocus();
	}

	public void addEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.add(l);
	}

	public void removeEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.remove(l);
	}

	protected void fireEditorChangedEvent()
	{
		EditorChangeEvent ev = new EditorChangeEvent(this);
		for (int i = 0; i < m_listeners.size(); i++)
			((EditorChangeListener)m_listeners.elementAt(i)).editorChanged(ev);
	}

	public void insertUpdate(DocumentEvent e)
	{
		fireEditorChangedEvent();
	}

	public void removeUpdate(DocumentEvent e)
	{
		fireEditorChangedEvent();
	}

	public void changedUpdate(DocumentEvent e)
	{
		fireEditorChangedEvent();
	}

	/**
	 * An action on the type field counts as an edit, just as typing in the name does.
	 */
	public void actionPerformed(ActionEvent e)
	{
		fireEditorChangedEvent();
	}

	/**
	 * Declared before m_typeValue because field initializers run in order and that field is built
	 * on this model; rowOfType reads the same model.
	 */
	private FencedLocationTypeTableModel m_types = new FencedLocationTypeTableModel();
	public SelectAllTextField m_nameValue = new SelectAllTextField(20);
	public AutoCompleteTextField m_typeValue = new AutoCompleteTextField(10, m_types);
	private FencedLocation m_entity = null;
	private Vector /*EditorChangeListener*/ m_listeners = new Vector();
}

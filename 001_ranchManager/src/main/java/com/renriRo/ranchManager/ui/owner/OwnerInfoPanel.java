/*
 * Edits the info part of an Owner. setEntity copies the owner's fields into text fields, and
 * saveEntity writes them back into the same Owner object. addRow lays the fields out in two label
 * and field column pairs and registers the panel as a document listener on each one. Any text
 * change, or a click on the managed check box, then fires an EditorChangeEvent to every registered
 * listener. The four identification location fields are autocomplete fields over
 * IdentificationLocationTableModel; they show a location name and save the chosen item's enum
 * value.
 */
package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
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

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits an owner's names, contact details, premise ids, managed flag and the ear locations of its
 * identification marks; any edit is told to the EditorChangeListeners.
 */
public class OwnerInfoPanel extends TitleBorderPanel implements DocumentListener, ActionListener
{
	public OwnerInfoPanel()
	{
		// The title comes from the owner UI strings.
		super(UIConstants.loadString(UIConstants.S_OWNER_INFO_TITLE));
		setLayout(new RanchManagerGridBagLayout());

		// Either name is enough, so both labels show the conditionally required color.
		addRow(UIConstants.S_NAME_LABEL, m_nameValue, 0, 0).setForeground(RanchManagerApplication.C_CONDITIONAL_REQUIRED_FIELD);
		addRow(UIConstants.S_BUSINESS_NAME_LABEL, m_businessNameValue, 0, 1).setForeground(RanchManagerApplication.C_CONDITIONAL_REQUIRED_FIELD);
		// The address takes two rows; the second row gets an empty label because its key is null.
		addRow(UIConstants.S_ADDRESS_LABEL, m_address1Value, 0, 2);
		addRow(null, m_address2Value, 0, 3);
		addRow(UIConstants.S_PHONE_LABEL, m_phoneValue, 0, 4);
		addRow(UIConstants.S_FAX_LABEL, m_faxValue, 0, 5);
		addRow(UIConstants.S_EMAIL_LABEL, m_emailValue, 0, 6);
		// Column 2 starts the second label and field pair, whose rows 0 to 6 mirror the left pair.
		addRow(UIConstants.S_WEBSITE_LABEL, m_websiteValue, 2, 0);
		addRow(UIConstants.S_LOCAL_PREMISE_ID_LABEL, m_localPremiseIdValue, 2, 1);
		addRow(UIConstants.S_FEDERAL_PREMISE_ID_LABEL, m_federalPremiseIdValue, 2, 2);
		addRow(UIConstants.S_PLASTIC_TAG_LOCATION, m_plasticTagValue, 2, 3);
		addRow(UIConstants.S_METAL_TAG_LOCATION, m_metalTagValue, 2, 4);
		addRow(UIConstants.S_TATTOO_LOCATION, m_tattooValue, 2, 5);
		addRow(UIConstants.S_UPC_LOCATION, m_upcValue, 2, 6);

		// The check box sits in row 7 under the left field column and has no separate label.
		m_managedValue = new JCheckBox(UIConstants.loadString(UIConstants.S_MANAGED_LABEL));
		m_managedValue.setOpaque(false);
		m_managedValue.addActionListener(this);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 7;
		gc.anchor = GridBagConstraints.WEST;
		add(m_managedValue, gc);
	}

	/**
	 * Adds a label (none when the key is null) and the field in the given column pair and row,
	 * and listens to the field's text; returns the label.
	 */
	private JLabel addRow(String labelKey, JTextField field, int column, int row)
	{
		// The shared constraints first place the label with no weight, then the field one column
		// to the right with weightx 1 and horizontal fill. Extra width therefore goes to the
		// fields of both column pairs.
		JLabel label = new JLabel(labelKey == null ? "" : UIConstants.loadString(labelKey), JLabel.LEFT);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = column;
		gc.gridy = row;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(2, 5, 2, 2);
		add(label, gc);
		gc.gridx = column + 1;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		add(field, gc);
		// Each field is kept in m_fields so cleanUI can remove this listener again.
		field.getDocument().addDocumentListener(this);
		m_fields.add(field);
		// The label is returned so the caller can recolor it, as the two name rows do.
		return label;
	}

	private static AutoCompleteTextField earField()
	{
		// New entries are allowed so that clearing the text clears the location.
		return new AutoCompleteTextField(8, new IdentificationLocationTableModel(), "", true);
	}

	/**
	 * Takes the location of the chosen ear, or -1 when the text names none.
	 */
	private static int earLocation(AutoCompleteTextField field)
	{
		Object row = field.getCurrentlySelectedRow();
		// No selected row, for example after the text is cleared, gives -1.
		return (row == null) ? -1 : ((EnumItem)row).enumValue;
	}

	public void setEntity(Owner entity)
	{
		m_entity = entity;
		// Each setText fires document events, so loading an owner also notifies the listeners as
		// if the fields had been edited.
		m_nameValue.setText(entity.getName());
		m_businessNameValue.setText(entity.getBusinessName());
		m_address1Value.setText(entity.getAddress1());
		m_address2Value.setText(entity.getAddress2());
		m_phoneValue.setText(entity.getPhone());
		m_faxValue.setText(entity.getFax());
		m_emailValue.setText(entity.getEmail());
		m_websiteValue.setText(entity.getWebsite());
		m_localPremiseIdValue.setText(entity.getLocalPremiseId());
		m_federalPremiseIdValue.setText(entity.getFederalPremiseId());
		// Stored location codes are turned back into display names for the autocomplete fields.
		m_plasticTagValue.setText(UIConstants.loadIdentificationLocationString(entity.getPlasticTagLocation()));
		m_metalTagValue.setText(UIConstants.loadIdentificationLocationString(entity.getMetalTagLocation()));
		m_tattooValue.setText(UIConstants.loadIdentificationLocationString(entity.getTattooLocation()));
		m_upcValue.setText(UIConstants.loadIdentificationLocationString(entity.getUPCLocation()));
		m_managedValue.setSelected(entity.isManaged());
	}

	public void saveEntity()
	{
		// Only the two names are trimmed; all other texts are saved exactly as typed.
		m_entity.setName(m_nameValue.getText().trim());
		m_entity.setBusinessName(m_businessNameValue.getText().trim());
		m_entity.setAddress1(m_address1Value.getText());
		m_entity.setAddress2(m_address2Value.getText());
		m_entity.setPhone(m_phoneValue.getText());
		m_entity.setFax(m_faxValue.getText());
		m_entity.setEmail(m_emailValue.getText());
		m_entity.setWebsite(m_websiteValue.getText());
		m_entity.setLocalPremiseId(m_localPremiseIdValue.getText());
		m_entity.setFederalPremiseId(m_federalPremiseIdValue.getText());
		// A field whose text matches no location saves -1 through earLocation.
		m_entity.setPlasticTagLocation(earLocation(m_plasticTagValue));
		m_entity.setMetalTagLocation(earLocation(m_metalTagValue));
		m_entity.setTattooLocation(earLocation(m_tattooValue));
		m_entity.setUPCLocation(earLocation(m_upcValue));
		m_entity.setManaged(m_managedValue.isSelected());
	}

	/**
	 * Puts the focus in the name field.
	 */
	public void reset()
	{
		// Only the focus moves here; the field contents are left as they are.
		m_nameValue.requestFocusInWindow();
	}

	public void cleanUI()
	{
		// The document listener is removed from every field that addRow registered.
		for (int i = 0; i < m_fields.size(); i++)
			((JTextField)m_fields.elementAt(i)).getDocument().removeDocumentListener(this);
		m_managedValue.removeActionListener(this);
		m_listeners.removeAllElements();
		removeAll();
	}

	public void addEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.add(l);
	}

	public void removeEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.remove(l);
	}

	public void insertUpdate(DocumentEvent e)
	{
		fireEditorChangedEvent();
	}

	public void removeUpdate(DocumentEvent e)
	{
		fireEditorChangedEvent();
	}

	/**
	 * Attribute changes leave the text unchanged, so no event fires.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

	public void actionPerformed(ActionEvent e)
	{
		fireEditorChangedEvent();
	}

	protected void fireEditorChangedEvent()
	{
		// The event names only this panel, not the field that changed.
		EditorChangeEvent ev = new EditorChangeEvent(this);
		for (int i = 0; i < m_listeners.size(); i++)
		{
			((EditorChangeListener)m_listeners.elementAt(i)).editorChanged(ev);
		}
	}

	SelectAllTextField m_nameValue = new SelectAllTextField(12);
	SelectAllTextField m_businessNameValue = new SelectAllTextField(12);
	private SelectAllTextField m_address1Value = new SelectAllTextField(12);
	private SelectAllTextField m_address2Value = new SelectAllTextField(12);
	private SelectAllTextField m_phoneValue = new SelectAllTextField(12);
	private SelectAllTextField m_faxValue = new SelectAllTextField(12);
	private SelectAllTextField m_emailValue = new SelectAllTextField(12);
	private SelectAllTextField m_websiteValue = new SelectAllTextField(12);
	private SelectAllTextField m_localPremiseIdValue = new SelectAllTextField(12);
	private SelectAllTextField m_federalPremiseIdValue = new SelectAllTextField(12);
	/**
	 * Each ear field gets its own IdentificationLocationTableModel from earField.
	 */
	AutoCompleteTextField m_plasticTagValue = earField();
	AutoCompleteTextField m_metalTagValue = earField();
	AutoCompleteTextField m_tattooValue = earField();
	AutoCompleteTextField m_upcValue = earField();
	/**
	 * Created in the constructor, after the field initializers above have run.
	 */
	private JCheckBox m_managedValue = null;

	private Vector /*JTextField*/ m_fields = new Vector();
	private Vector /*EditorChangeListener*/ m_listeners = new Vector();
	private Owner m_entity = null;
}

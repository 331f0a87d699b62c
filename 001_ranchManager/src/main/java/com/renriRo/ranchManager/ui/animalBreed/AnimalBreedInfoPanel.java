/*
 * Loads a breed into three fields with setEntity, writes them back into that same breed object
 * with saveEntity, and turns every text, combo and spinner event into an EditorChangeEvent for the
 * registered listeners. The breed is held by reference, so setEntity must come before saveEntity,
 * and saving changes whichever breed was handed in; AnimalBreedEditor hands in its clone. The
 * module combo holds ModuleItem pairs, so the shown name and the stored class name can differ.
 */
package com.renriRo.ranchManager.ui.animalBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreed;
import com.renriRo.ranchManager.data.fileSystem.PurebredModule;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;
import com.renriRo.ranchManager.ui.widgets.TitleBorderPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits a breed's name, its purebred module (one of the configuration's modules, or none) and its
 * gestation period; any edit is told to the EditorChangeListeners.
 */
public class AnimalBreedInfoPanel extends TitleBorderPanel implements DocumentListener, ActionListener, ChangeListener
{
	public AnimalBreedInfoPanel()
	{
		super(UIConstants.loadString("S_BREED_INFO_TITLE"));
		setLayout(new RanchManagerGridBagLayout());
		// The name label takes the required-field colour; addRow returns the label so the caller
		// can tint it.
		addRow("S_NAME_LABEL", m_nameValue, 0).setForeground(RanchManagerApplication.C_REQUIRED_FIELD);
		addRow("S_PUREBRED_MODULE_LABEL", m_moduleValue, 1);
		addRow("S_GESTATION_PERIOD_LABEL", m_gestationValue, 2);
		m_nameValue.getDocument().addDocumentListener(this);
		m_moduleValue.addActionListener(this);
		m_gestationValue.addChangeListener(this);
	}

	/**
	 * Puts the label in column 0 and the field in column 1 of the given row; only the field takes
	 * extra width.
	 */
	private JLabel addRow(String labelKey, JComponent field, int row)
	{
		JLabel label = new JLabel(UIConstants.loadString(labelKey), JLabel.LEFT);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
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

	/**
	 * Offers no module, the configured modules, and the breed's own module when the configuration
	 * no longer lists it.
	 */
	public void setEntity(AnimalBreed entity)
	{
		m_entity = entity;
		m_nameValue.setText(entity.getName());
		// With the listener detached, removeAllItems, addItem and setSelectedItem fire no change
		// events while the list is rebuilt.
		m_moduleValue.removeActionListener(this);
		m_moduleValue.removeAllItems();
		// The first item stands for no module and has an empty class name. It stays selected when
		// no configured module matches.
		m_moduleValue.addItem(new ModuleItem(UIConstants.loadString("S_NO_PUREBRED_MODULE"), ""));
		PurebredModule[] modules = RanchManagerApplication.getConfigurationInfo().getPurebredModules();
		ModuleItem selected = (ModuleItem)m_moduleValue.getItemAt(0);
		for (int i = 0; i < modules.length; i++)
		{
			ModuleItem item = new ModuleItem(modules[i].getDisplayName(), modules[i].getManagerClassName());
			m_moduleValue.addItem(item);
			// If two modules share a class name, the later one is selected.
			if (item.m_className.equals(entity.getPurebredManagerClassName()))
				selected = item;
		}
		// Example: a breed whose class name is not configured and not empty gets an extra item
		// labelled with that class name, so saving keeps its module.
		if (!selected.m_className.equals(entity.getPurebredManagerClassName()))
		{
			selected = new ModuleItem(entity.getPurebredManagerClassName(), entity.getPurebredManagerClassName());
			m_moduleValue.addItem(selected);
		}
		m_moduleValue.setSelectedItem(selected);
		m_moduleValue.addActionListener(this);
		// Unlike the combo, setText and setValue still notify their listeners. AnimalBreedEditor
		// clears its dirty flag after this call returns.
		m_gestationValue.setValue(Integer.valueOf(entity.getGestationPeriod()));
	}

	public void saveEntity()
	{
		// Only the name is trimmed. Every combo item is a ModuleItem, so the cast holds once
		// setEntity has selected one.
		m_entity.setName(m_nameValue.getText().trim());
		m_entity.setPurebredManagerClassName(((ModuleItem)m_moduleValue.getSelectedItem()).m_className);
		m_entity.setGestationPeriod(((Integer)m_gestationValue.getValue()).intValue());
	}

	/**
	 * Puts the focus in the name field.
	 */
	public void reset()
	{
		m_nameValue.requestFocusInWindow();
	}

	public void cleanUI()
	{
		// Detaches from all three fields and drops every listener, so a discarded panel reports no
		// more edits.
		m_nameValue.getDocument().removeDocumentListener(this);
		m_moduleValue.removeActionListener(this);
		m_gestationValue.removeChangeListener(this);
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
	 * Attribute changes do not alter the plain text, so they are not reported.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

	/**
	 * Fires only for the user's selections, as setEntity detaches this listener while it fills the
	 * list.
	 */
	public void actionPerformed(ActionEvent e)
	{
		fireEditorChangedEvent();
	}

	public void stateChanged(ChangeEvent e)
	{
		fireEditorChangedEvent();
	}

	/**
	 * Builds one event and hands it to each listener in the order they were added.
	 */
	protected void fireEditorChangedEvent()
	{
		EditorChangeEvent ev = new EditorChangeEvent(this);
		for (int i = 0; i < m_listeners.size(); i++)
		{
			((EditorChangeListener)m_listeners.elementAt(i)).editorChanged(ev);
		}
	}

	/**
	 * A purebred module in the list: its name shown, its manager class name kept.
	 */
	static class ModuleItem
	{
		ModuleItem(String name, String className)
		{
			m_name = name;
			m_className = className;
		}

		public String toString()
		{
			return m_name;
		}

		String m_name;
		/**
		 * Empty for the no-module item.
		 */
		String m_className;
	}

	SelectAllTextField m_nameValue = new SelectAllTextField(20);
	JComboBox m_moduleValue = new JComboBox();
	/**
	 * Starts at 0 and allows whole numbers from 0 to 999.
	 */
	JSpinner m_gestationValue = new JSpinner(new SpinnerNumberModel(0, 0, 999, 1));
	private Vector /*EditorChangeListener*/ m_listeners = new Vector();
	private AnimalBreed m_entity = null;
}

package com.renriRo.ranchManager.ui.wildlife.eventEditor;

import com.renriRo.ranchManager.data.wildlife.AnimalEvent;
import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.wildlife.UIConstants;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The editor of an animal event, named by the event's getEditorClassName: the event's date and
 * description, and the rows a subclass adds for its kind of event.
 */
public abstract class AnimalEventEditor extends JPanel
{
	public AnimalEventEditor()
	{
		setLayout(new RanchManagerGridBagLayout());
		addRow("S_EVENT_DATE_LABEL", m_dateField);
		addRow("S_DESCRIPTION_LABEL", m_descriptionField);
	}

	/**
	 * Shows the event, which belongs to the animal.
	 */
	public void setEvent(AnimalEvent event, WildlifeAnimal animal)
	{
		m_event = event;
		m_animal = animal;
		m_dateField.setDate(event.getEventDate());
		m_descriptionField.setText(event.getDescription());
	}

	/**
	 * Puts the fields into the event.
	 */
	public void saveEvent()
	{
		m_event.setEventDate(m_dateField.getDate());
		m_event.setDescription(m_descriptionField.getText());
	}

	protected void addRow(String labelKey, JComponent field)
	{
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridy = m_rows++;
		gc.insets = new Insets(2, 2, 2, 2);
		gc.anchor = GridBagConstraints.WEST;
		add(new JLabel(UIConstants.loadString(labelKey)), gc);
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1.0;
		add(field, gc);
	}

	DateEntryField m_dateField = new DateEntryField();
	JTextField m_descriptionField = new JTextField(20);
	protected AnimalEvent m_event = null;
	protected WildlifeAnimal m_animal = null;
	private int m_rows = 0;
}

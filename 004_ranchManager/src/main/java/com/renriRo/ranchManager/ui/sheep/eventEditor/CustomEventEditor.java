/*
 * Shows a CustomAnimalEvent's free-text type, cost and paying owner under the base date and
 * description rows, and copies them back into the event on saveEvent.
 */
package com.renriRo.ranchManager.ui.sheep.eventEditor;

import com.renriRo.ranchManager.data.sheep.AnimalEvent;
import com.renriRo.ranchManager.data.sheep.CustomAnimalEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Edits a user defined event: besides the date and description, its type, its cost and the owner
 * who pays it.
 */
public class CustomEventEditor extends AnimalEventEditor
{
	public CustomEventEditor()
	{
		// These rows are added after the base constructor's two rows, so type, cost and owner
		// appear in this order below date and description.
		addRow("S_EVENT_TYPE_LABEL", m_typeValue);
		addRow("S_COST_LABEL", m_costValue);
		addRow("S_COST_OWNER_LABEL", m_costOwnerValue);
	}

	public void setEvent(AnimalEvent event)
	{
		super.setEvent(event);
		CustomAnimalEvent custom = (CustomAnimalEvent)event;
		m_typeValue.setText(custom.getEventType());
		m_costValue.setText(custom.getCost());
		// A missing owner is passed as "-1", the id of the box's empty first choice, so that
		// choice is selected instead of an owner.
		selectEntity(m_costOwnerValue, custom.getCostOwner() == null ? "-1" : custom.getCostOwner().getUniqueId());
	}

	public void saveEvent()
	{
		super.saveEvent();
		CustomAnimalEvent custom = (CustomAnimalEvent)m_event;
		custom.setEventType(m_typeValue.getText());
		custom.setCost(m_costValue.getText());
		// When the empty choice is selected, the id saved is "-1".
		custom.setCostOwner(getSelectedId(m_costOwnerValue));
	}

	private JTextField m_typeValue = new JTextField();
	private JTextField m_costValue = new JTextField();
	private JComboBox m_costOwnerValue = createEntityBox("OwnerCategory");
}

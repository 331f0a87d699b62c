package com.renriRo.ranchManager.ui.sheep.eventEditor;

import com.renriRo.ranchManager.data.sheep.AnimalEvent;
import com.renriRo.ranchManager.data.sheep.CostAnimalEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Edits an event with a cost: besides the date and description, a field for each of the event's
 * values, its cost and the owner who pays it. The value fields are made for the first event
 * shown.
 */
public class CostEventEditor extends AnimalEventEditor
{
	public void setEvent(AnimalEvent event)
	{
		super.setEvent(event);
		CostAnimalEvent costEvent = (CostAnimalEvent)event;
		String[] names = costEvent.getValueNames();
		// The value fields are built once, from the first event's value names. Every later event
		// must have the same number of names. More names than fields indexes past the array, and
		// fewer leaves the extra fields as they were.
		if (m_values == null)
		{
			m_values = new JTextField[names.length];
			for (int idx = 0; idx < names.length; idx++)
			{
				m_values[idx] = new JTextField();
				addRow(CostAnimalEvent.getLabelKey(names[idx]), m_values[idx]);
			}
			// Cost and owner are added after the value rows, so they always come last.
			addRow("S_COST_LABEL", m_costValue);
			addRow("S_COST_OWNER_LABEL", m_costOwnerValue);
		}
		for (int idx = 0; idx < names.length; idx++)
			m_values[idx].setText(costEvent.getValue(idx));
		m_costValue.setText(costEvent.getCost());
		// An event with no owner maps to "-1", which selects the empty first choice.
		selectEntity(m_costOwnerValue, costEvent.getCostOwner() == null ? "-1" : costEvent.getCostOwner().getUniqueId());
	}

	public void saveEvent()
	{
		super.saveEvent();
		CostAnimalEvent costEvent = (CostAnimalEvent)m_event;
		// Every field built in setEvent is written back by index, in the same order as the value
		// names.
		for (int idx = 0; idx < m_values.length; idx++)
			costEvent.setValue(idx, m_values[idx].getText());
		costEvent.setCost(m_costValue.getText());
		costEvent.setCostOwner(getSelectedId(m_costOwnerValue));
	}

	protected JTextField[] m_values = null;
	protected JTextField m_costValue = new JTextField();
	protected JComboBox m_costOwnerValue = createEntityBox("OwnerCategory");
}

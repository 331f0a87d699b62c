/*
 * Records a weighing as a cost event with one extra value, m_weight, and also exposes the event
 * cost.
 */
package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.ui.sheep.UIConstants;

/**
 * The animal was weighed: its weight.
 */
public class WeighAnimalEvent
	extends CostAnimalEvent
{
	public WeighAnimalEvent()
	{
		super(new String[] { "m_weight" });
	}

	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_WEIGH"));
	}

	public String getEditorClassName()
	{
		return ("com.renriRo.ranchManager.ui.sheep.eventEditor.WeighEventEditor");
	}

	public AnimalEvent cloneAnimalEvent()
	{
		return (copyTo(new WeighAnimalEvent()));
	}

	public String getWeight()
	{
		// Reads slot 0, the position of m_weight in the one-name array handed to the superclass
		// constructor.
		return (m_values[0]);
	}

	public String getWeighCost()
	{
		return (m_cost);
	}
}

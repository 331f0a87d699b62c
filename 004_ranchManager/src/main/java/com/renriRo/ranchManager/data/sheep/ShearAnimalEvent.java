/*
 * Records a shearing as a cost event with one text value, the fleece weight.
 */
package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.ui.sheep.UIConstants;

/**
 * The animal was shorn: the weight of its fleece.
 */
public class ShearAnimalEvent
	extends CostAnimalEvent
{
	public ShearAnimalEvent()
	{
		// m_fleeceWeight gives the label key S_FLEECE_WEIGHT_LABEL through getLabelKey.
		super(new String[] { "m_fleeceWeight" });
	}

	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_SHEAR"));
	}

	public String getEditorClassName()
	{
		return ("com.renriRo.ranchManager.ui.sheep.eventEditor.ShearEventEditor");
	}

	public AnimalEvent cloneAnimalEvent()
	{
		// copyTo copies the values, cost, owner and base fields into the new event.
		return (copyTo(new ShearAnimalEvent()));
	}

	public String getShearCost()
	{
		return (m_cost);
	}
}

/*
 * Records a treatment as a cost event whose two extra values are named m_treatFor and m_treatWith.
 * It supplies the event type label, the editor class name and a copy of the same type.
 */
package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.ui.sheep.UIConstants;

/**
 * The animal was treated: what for and what with.
 */
public class TreatAnimalEvent
	extends CostAnimalEvent
{
	public TreatAnimalEvent()
	{
		super(new String[] { "m_treatFor", "m_treatWith" });
	}

	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_TREAT"));
	}

	public String getEditorClassName()
	{
		return ("com.renriRo.ranchManager.ui.sheep.eventEditor.TreatEventEditor");
	}

	public AnimalEvent cloneAnimalEvent()
	{
		return (copyTo(new TreatAnimalEvent()));
	}

	public String getTreatmentCost()
	{
		return (m_cost);
	}
}

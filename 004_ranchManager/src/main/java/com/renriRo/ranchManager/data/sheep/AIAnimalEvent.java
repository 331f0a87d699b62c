/*
 * Records an artificial insemination as a cost event with two text values.
 */
package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.ui.sheep.UIConstants;

/**
 * The ewe was artificially inseminated: the sire used and the technician.
 */
public class AIAnimalEvent
	extends CostAnimalEvent
{
	public AIAnimalEvent()
	{
		// Value 0 is m_sire and value 1 is m_technician; these names are also the XML attribute
		// names, and m_sire gives the label key S_SIRE_LABEL.
		super(new String[] { "m_sire", "m_technician" });
	}

	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_AI"));
	}

	public String getEditorClassName()
	{
		return ("com.renriRo.ranchManager.ui.sheep.eventEditor.AIEventEditor");
	}

	public AnimalEvent cloneAnimalEvent()
	{
		return (copyTo(new AIAnimalEvent()));
	}

	public String getAICost()
	{
		return (m_cost);
	}
}

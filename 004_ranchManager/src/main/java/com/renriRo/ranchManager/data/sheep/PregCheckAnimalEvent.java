/*
 * Records a pregnancy check as a cost event with one text value, the result, stored under
 * m_result.
 */
package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.ui.sheep.UIConstants;

/**
 * The ewe was checked for pregnancy: the result.
 */
public class PregCheckAnimalEvent
	extends CostAnimalEvent
{
	public PregCheckAnimalEvent()
	{
		super(new String[] { "m_result" });
	}

	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_PREG_CHECK"));
	}

	public String getEditorClassName()
	{
		return ("com.renriRo.ranchManager.ui.sheep.eventEditor.PregCheckEventEditor");
	}

	public AnimalEvent cloneAnimalEvent()
	{
		return (copyTo(new PregCheckAnimalEvent()));
	}

	/**
	 * Gives the shared m_cost under this event's own name.
	 */
	public String getTestCost()
	{
		return (m_cost);
	}
}

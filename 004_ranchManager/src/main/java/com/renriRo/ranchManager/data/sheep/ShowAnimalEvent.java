package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.ui.sheep.UIConstants;

/**
 * The animal was shown: the show type and class, its place among the total entries and the
 * prize money.
 */
public class ShowAnimalEvent
	extends CostAnimalEvent
{
	public ShowAnimalEvent()
	{
		// The cost is handled by CostAnimalEvent through m_cost and is not one of these names.
		super(new String[] { "m_showType", "m_showClass", "m_place", "m_totalEntries", "m_prizeMoney" });
	}

	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_SHOW"));
	}

	public String getEditorClassName()
	{
		return ("com.renriRo.ranchManager.ui.sheep.eventEditor.ShowEventEditor");
	}

	public AnimalEvent cloneAnimalEvent()
	{
		// Copying into a new ShowAnimalEvent keeps the clone's type, event type and editor.
		return (copyTo(new ShowAnimalEvent()));
	}

	public String getShowCost()
	{
		return (m_cost);
	}
}

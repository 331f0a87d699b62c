package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.ui.sheep.UIConstants;

/**
 * The animal was scored (body condition); ScoreAnimalAction gives the same score to a group of
 * animals.
 */
public class ScoreAnimalEvent
	extends CostAnimalEvent
{
	public ScoreAnimalEvent()
	{
		// The single value "m_score" uses the label S_SCORE_LABEL.
		super(new String[] { "m_score" });
	}

	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_SCORE"));
	}

	public String getEditorClassName()
	{
		return ("com.renriRo.ranchManager.ui.sheep.eventEditor.ScoreEventEditor");
	}

	public AnimalEvent cloneAnimalEvent()
	{
		return (copyTo(new ScoreAnimalEvent()));
	}

	/**
	 * The scoring cost is the shared cost field.
	 */
	public String getScoreCost()
	{
		return (m_cost);
	}
}

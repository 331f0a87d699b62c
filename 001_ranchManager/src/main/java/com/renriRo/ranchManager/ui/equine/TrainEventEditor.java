/*
 * Shows a training event's values in fields, a check box and a cost owner box, and writes them
 * back on save. Start and end times are typed as h:mm text, and an empty field stands for an unset
 * time. addFields shows a time with a negative hour as empty text, and parseOrUnset turns empty
 * text back into new Time(). saveFields parses both times before changing anything, and returns a
 * message instead of saving when either one is not a time of day.
 */
package com.renriRo.ranchManager.ui.equine;

import com.renriRo.ranchManager.data.equine.AnimalEvent;
import com.renriRo.ranchManager.data.equine.TrainAnimalEvent;
import com.renriRo.ranchManager.data.model.Time;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Edits a training session: type, activity, start and end time (hours and minutes, 24 hour
 * clock, as 14:30), reward used, whether the objective was achieved, cost and cost owner.
 */
public class TrainEventEditor extends EventEditor
{
	public TrainEventEditor(Window owner, AnimalEvent event)
	{
		super(owner, event);
	}

	protected void addFields(Vector pairs)
	{
		TrainAnimalEvent training = (TrainAnimalEvent)m_event;
		m_trainingTypeField = textField(training.getTrainingType());
		m_trainingActivityField = textField(training.getTrainingActivity());
		m_startTimeField = textField(training.getStartTime().getHour() < 0 ? "" : training.getStartTime().toString());
		m_endTimeField = textField(training.getEndTime().getHour() < 0 ? "" : training.getEndTime().toString());
		m_rewardUsedField = textField(training.getRewardUsed());
		m_objectiveBox = new JCheckBox();
		m_objectiveBox.setSelected(training.getObjectiveAcheived());
		m_costField = textField(training.getTrainingCost());
		m_costOwnerBox = costOwnerBox();
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_TRAINING_TYPE_LABEL"), m_trainingTypeField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_TRAINING_ACTIVITY_LABEL"), m_trainingActivityField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_START_TIME_LABEL"), m_startTimeField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_END_TIME_LABEL"), m_endTimeField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_REWARD_USED_LABEL"), m_rewardUsedField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_OBJECTIVE_ACHIEVED_LABEL"), m_objectiveBox));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_COST_LABEL"), m_costField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_COST_OWNER_LABEL"), m_costOwnerBox));
	}

	protected String saveFields()
	{
		// Both times are parsed before any setter runs, so a bad time leaves the whole event
		// unchanged. No check is made that the end follows the start.
		Time start = parseOrUnset(m_startTimeField.getText());
		Time end = parseOrUnset(m_endTimeField.getText());
		if (start == null || end == null)
			return UIConstants.loadString("S_TIME_INVALID");
		TrainAnimalEvent training = (TrainAnimalEvent)m_event;
		training.setTrainingType(m_trainingTypeField.getText().trim());
		training.setTrainingActivity(m_trainingActivityField.getText().trim());
		training.setStartTime(start);
		training.setEndTime(end);
		training.setRewardUsed(m_rewardUsedField.getText().trim());
		training.setObjectiveAcheived(m_objectiveBox.isSelected());
		training.setTrainingCost(m_costField.getText().trim());
		training.setCostOwner(AnimalEditor.selectedId(m_costOwnerBox));
		return null;
	}

	/**
	 * The time of "h:mm" text, or null when it is no time of day.
	 */
	static Time parse(String text)
	{
		// For "14:30" the parts are "14" and "30", which gives Time(14, 30). "9" has no second
		// part, so parts[1] throws and the catch returns null. "x:30" also returns null, through
		// NumberFormatException.
		String[] parts = text.trim().split(":");
		try
		{
			int hour = Integer.parseInt(parts[0]);
			int minutes = Integer.parseInt(parts[1]);
			// The part count is checked only after parsing, so "1:2:3" parses 1 and 2 but is
			// rejected here. "25:00" fails the hour range.
			return parts.length == 2 && hour >= 0 && hour < 24 && minutes >= 0 && minutes < 60 ? new Time(hour, minutes) : null;
		}
		catch (RuntimeException exc)
		{
			return null;
		}
	}

	/**
	 * An unset time for empty text, as the field shows one, else the time of the text.
	 */
	private static Time parseOrUnset(String text)
	{
		// Text made only of spaces also counts as empty.
		return text.trim().length() == 0 ? new Time() : parse(text);
	}

	JTextField m_trainingTypeField;
	JTextField m_trainingActivityField;
	JTextField m_startTimeField;
	JTextField m_endTimeField;
	JTextField m_rewardUsedField;
	JCheckBox m_objectiveBox;
	JTextField m_costField;
	JComboBox m_costOwnerBox;
}

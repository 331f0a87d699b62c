/*
 * Shows a show event's values in text fields and a cost owner box, then writes the edited values
 * back into the same event. addFields and saveFields both cast the event to ShowAnimalEvent.
 * saveFields reads the fields that addFields creates, so addFields must run first.
 */
package com.renriRo.ranchManager.ui.equine;

import com.renriRo.ranchManager.data.equine.AnimalEvent;
import com.renriRo.ranchManager.data.equine.ShowAnimalEvent;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Edits a show: place, entries, prize money, show type and class, cost and cost owner.
 */
public class ShowEventEditor extends EventEditor
{
	public ShowEventEditor(Window owner, AnimalEvent event)
	{
		super(owner, event);
	}

	protected void addFields(Vector pairs)
	{
		ShowAnimalEvent show = (ShowAnimalEvent)m_event;
		m_placeField = textField(show.getPlace());
		m_totalEntriesField = textField(show.getTotalEntries());
		m_prizeMoneyField = textField(show.getPrizeMoney());
		m_showTypeField = textField(show.getShowType());
		m_showClassField = textField(show.getShowClass());
		m_costField = textField(show.getShowCost());
		m_costOwnerBox = costOwnerBox();
		// Each pair joins a label string from UIConstants with its component, and is appended in
		// the order listed here.
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_PLACE_LABEL"), m_placeField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_TOTAL_ENTRIES_LABEL"), m_totalEntriesField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_PRIZE_MONEY_LABEL"), m_prizeMoneyField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_SHOW_TYPE_LABEL"), m_showTypeField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_SHOW_CLASS_LABEL"), m_showClassField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_COST_LABEL"), m_costField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_COST_OWNER_LABEL"), m_costOwnerBox));
	}

	protected String saveFields()
	{
		ShowAnimalEvent show = (ShowAnimalEvent)m_event;
		// Every text value is stored trimmed, with no number check on entries, prize money or
		// cost, so saveFields never refuses input.
		show.setPlace(m_placeField.getText().trim());
		show.setTotalEntries(m_totalEntriesField.getText().trim());
		show.setPrizeMoney(m_prizeMoneyField.getText().trim());
		show.setShowType(m_showTypeField.getText().trim());
		show.setShowClass(m_showClassField.getText().trim());
		show.setShowCost(m_costField.getText().trim());
		show.setCostOwner(AnimalEditor.selectedId(m_costOwnerBox));
		// Null reports that nothing was refused; the training editor returns a message string here
		// instead.
		return null;
	}

	JTextField m_placeField;
	JTextField m_totalEntriesField;
	JTextField m_prizeMoneyField;
	JTextField m_showTypeField;
	JTextField m_showClassField;
	JTextField m_costField;
	JComboBox m_costOwnerBox;
}

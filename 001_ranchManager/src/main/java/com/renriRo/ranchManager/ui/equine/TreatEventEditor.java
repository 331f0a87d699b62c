/*
 * Shows a treatment event's reason, remedy and cost in text fields with a cost owner box, and
 * copies them back on save. Both methods cast the event to TreatAnimalEvent. addFields must have
 * created the fields before saveFields reads them.
 */
package com.renriRo.ranchManager.ui.equine;

import com.renriRo.ranchManager.data.equine.AnimalEvent;
import com.renriRo.ranchManager.data.equine.TreatAnimalEvent;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Edits a treatment: what it was for and with, its cost and cost owner.
 */
public class TreatEventEditor extends EventEditor
{
	public TreatEventEditor(Window owner, AnimalEvent event)
	{
		super(owner, event);
	}

	protected void addFields(Vector pairs)
	{
		TreatAnimalEvent treatment = (TreatAnimalEvent)m_event;
		m_treatForField = textField(treatment.getTreatFor());
		m_treatWithField = textField(treatment.getTreatWith());
		m_costField = textField(treatment.getTreatmentCost());
		// The cost owner is saved as the id selected in this box.
		m_costOwnerBox = costOwnerBox();
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_TREAT_FOR_LABEL"), m_treatForField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_TREAT_WITH_LABEL"), m_treatWithField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_COST_LABEL"), m_costField));
		pairs.add(AnimalEditor.pair(UIConstants.loadString("S_COST_OWNER_LABEL"), m_costOwnerBox));
	}

	protected String saveFields()
	{
		TreatAnimalEvent treatment = (TreatAnimalEvent)m_event;
		// Values are stored trimmed and never refused, so saveFields always returns null, meaning
		// there is nothing to report.
		treatment.setTreatFor(m_treatForField.getText().trim());
		treatment.setTreatWith(m_treatWithField.getText().trim());
		treatment.setTreatmentCost(m_costField.getText().trim());
		treatment.setCostOwner(AnimalEditor.selectedId(m_costOwnerBox));
		return null;
	}

	JTextField m_treatForField;
	JTextField m_treatWithField;
	JTextField m_costField;
	JComboBox m_costOwnerBox;
}

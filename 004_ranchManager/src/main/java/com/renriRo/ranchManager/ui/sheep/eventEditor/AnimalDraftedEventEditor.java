package com.renriRo.ranchManager.ui.sheep.eventEditor;

import com.renriRo.ranchManager.data.sheep.AnimalDraftedEvent;
import com.renriRo.ranchManager.data.sheep.AnimalEvent;
import com.renriRo.ranchManager.data.sheep.SheepAnimal;

import javax.swing.JLabel;

/**
 * Edits a drafted event: its date and description, showing the lamb. The lamb is set when it is
 * added with the ewe as its surrogate dam.
 */
public class AnimalDraftedEventEditor extends AnimalEventEditor
{
	public AnimalDraftedEventEditor()
	{
		// This row comes after the date and description rows, because the superclass constructor
		// adds those first.
		addRow("S_CALF", m_calfValue);
	}

	public void setEvent(AnimalEvent event)
	{
		super.setEvent(event);
		// The event must be an AnimalDraftedEvent. A lamb not yet set shows as an empty label.
		SheepAnimal calf = ((AnimalDraftedEvent)event).getCalf();
		m_calfValue.setText(calf == null ? "" : calf.getDisplayName());
	}

	private JLabel m_calfValue = new JLabel();
}

/*
 * Adds a calf choice to the animal event editor and converts between the chosen name and the
 * event's calf id. setEvent fills the box with a blank entry and the display names of all other
 * wildlife animals, selecting the one whose id getCalfId returns. saveEvent turns the chosen name
 * back into an id, and subclasses change only where that id is kept.
 */
package com.renriRo.ranchManager.ui.wildlife.eventEditor;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.wildlife.AnimalCalvedEvent;
import com.renriRo.ranchManager.data.wildlife.AnimalEvent;
import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;

import java.util.Enumeration;

import javax.swing.JComboBox;

/**
 * The editor of a calved event: besides the date and description, the calf, chosen among the
 * other animals. A linked calf's birth date is the event's date.
 */
public class AnimalCalvedEventEditor extends AnimalEventEditor
{
	public AnimalCalvedEventEditor()
	{
		// Runs after the base constructor, so the calf row sits below the date and description
		// rows.
		addRow("S_CALF", m_calfBox);
	}

	public void setEvent(AnimalEvent event, WildlifeAnimal animal)
	{
		super.setEvent(event, animal);
		m_calfBox.removeAllItems();
		m_calfBox.addItem("");
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory");
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); )
		{
			WildlifeAnimal calf = (WildlifeAnimal) category.loadEntity((String) ids.nextElement());
			if (!calf.getUniqueId().equals(animal.getUniqueId()))
			{
				m_calfBox.addItem(calf.getDisplayName());
				// getCalfId reads m_event, which super.setEvent has just set; with no match the
				// blank entry, added first, stays selected.
				if (calf.getUniqueId().equals(getCalfId()))
					m_calfBox.setSelectedItem(calf.getDisplayName());
			}
		}
	}

	public void saveEvent()
	{
		super.saveEvent();
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("WildlifeAnimalCategory");
		// The id is looked up through a new animal that carries only the chosen display name.
		WildlifeAnimal calf = new WildlifeAnimal();
		calf.setDisplayName((String) m_calfBox.getSelectedItem());
		setCalfId(category.lookupIDByEntity(calf));
	}

	protected String getCalfId()
	{
		return ((AnimalCalvedEvent) m_event).getCalfId();
	}

	protected void setCalfId(String calfId)
	{
		((AnimalCalvedEvent) m_event).setCalf(calfId);
	}

	JComboBox m_calfBox = new JComboBox();
}

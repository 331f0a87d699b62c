package com.renriRo.ranchManager.ui.wildlife.eventEditor;

import com.renriRo.ranchManager.data.wildlife.AnimalDraftedEvent;
import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;

/**
 * The editor of a drafted event, recorded on a surrogate dam: the date, description and the calf
 * she took on.
 */
public class AnimalDraftedEventEditor extends AnimalCalvedEventEditor
{
	protected String getCalfId()
	{
		WildlifeAnimal calf = ((AnimalDraftedEvent) m_event).getCalf();
		return calf == null ? "-1" : calf.getUniqueId();
	}

	protected void setCalfId(String calfId)
	{
		((AnimalDraftedEvent) m_event).setCalf(calfId);
	}
}

package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.ui.sheep.UIConstants;

/**
 * An embryo was transplanted into the ewe: the donor dam and the sire of the embryo.
 */
public class EmbryoTransplantEvent
	extends CostAnimalEvent
{
	public EmbryoTransplantEvent()
	{
		// Order donor dam, sire. It fixes the binary layout and the XML attribute names
		// (S_DONOR_DAM_LABEL, S_SIRE_LABEL).
		super(new String[] { "m_donorDam", "m_sire" });
	}

	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_EMBRYO_TRANSPLANT"));
	}

	public String getEditorClassName()
	{
		return ("com.renriRo.ranchManager.ui.sheep.eventEditor.EmbryoTransplantEventEditor");
	}

	public AnimalEvent cloneAnimalEvent()
	{
		return (copyTo(new EmbryoTransplantEvent()));
	}

	/**
	 * The transplant cost is the shared cost field.
	 */
	public String getTransplantCost()
	{
		return (m_cost);
	}
}

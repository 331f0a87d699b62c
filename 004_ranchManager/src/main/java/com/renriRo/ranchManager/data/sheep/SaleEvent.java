package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.ui.sheep.UIConstants;

/**
 * The animal was sold: the price, its weight at the sale and the buyer. The cost is what the
 * sale cost (commission, trucking).
 */
public class SaleEvent
	extends CostAnimalEvent
{
	public SaleEvent()
	{
		// Indexes 0, 1 and 2 are read by getSalePrice and getSaleWeight, so this order must not
		// change.
		super(new String[] { "m_salePrice", "m_saleWeight", "m_buyer" });
	}

	public String getEventType()
	{
		return (UIConstants.loadString("S_EVENT_TYPE_SALE"));
	}

	public String getEditorClassName()
	{
		return ("com.renriRo.ranchManager.ui.sheep.eventEditor.SaleEventEditor");
	}

	public AnimalEvent cloneAnimalEvent()
	{
		return (copyTo(new SaleEvent()));
	}

	public String getSalePrice()
	{
		return (m_values[0]);
	}

	public String getSaleWeight()
	{
		return (m_values[1]);
	}

	/**
	 * Commission or trucking, not the price.
	 */
	public String getSaleCost()
	{
		return (m_cost);
	}
}

/*
 * Builds an entity table model over the data model's location category, titled with the localized
 * parcel string. The no-argument form passes false where the other form passes allowUnknown, and
 * both pass false for the last two flags.
 */
package com.renriRo.ranchManager.ui.location.editor;

import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.utils.EntityTableModel;

public class LocationTableModel extends EntityTableModel
{
	public LocationTableModel()
	{
		super(RanchManagerDataModel.getInstance().retrieveDataCategory("LocationCategory"),
			  UIConstants.loadString("S_PARCEL_TITLE"),
			  false,
			  false,
			  false);
	}	
	
	public LocationTableModel(boolean allowUnknown)
	{
		super(RanchManagerDataModel.getInstance().retrieveDataCategory("LocationCategory"),
			  UIConstants.loadString("S_PARCEL_TITLE"),
			  allowUnknown,
			  false, 
			  false);
	}
}

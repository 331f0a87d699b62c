package com.renriRo.ranchManager.ui.wildlife.purebred;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.data.wildlife.purebred.PurebredData;
import com.renriRo.ranchManager.ui.reports.ReportSegment;

/**
 * A purebred module of the wildlife category, chosen per breed by its class name: it supplies the
 * page that edits an animal's purebred data, the segments it adds to the animal's report and the
 * empty purebred data of a new animal.
 */
public interface PurebredManager
{
	public PurebredEditorPage createEditorPage();

	public ReportSegment[] createReportSegments(WildlifeAnimal animal);

	public PurebredData createPurebredData();
}

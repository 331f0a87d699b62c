package com.renriRo.ranchManager.whiteTailModule.ui;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.data.wildlife.purebred.PurebredData;
import com.renriRo.ranchManager.ui.reports.ReportSegment;
import com.renriRo.ranchManager.ui.wildlife.purebred.PurebredEditorPage;
import com.renriRo.ranchManager.ui.wildlife.purebred.PurebredManager;
import com.renriRo.ranchManager.whiteTailModule.data.WhiteTailWildlifeData;

/**
 * Manager class for white tail wildlife.
 */
public class WhiteTailWildlifeManager implements  PurebredManager {


	/**
	 * Creates an editor page for the manager.
	 * @see com.renriRo.ranchManager.ui.wildlife.purebred.PurebredManager#createEditorPage()
	 */
	@Override
	public PurebredEditorPage createEditorPage() {
		// A new page is built on every call; instances are not shared between callers.
		return new WhiteTailWildlifeEditorPage();
	}

	/**
	 * See parent for description.
	 * @see com.renriRo.ranchManager.ui.wildlife.purebred.PurebredManager#createReportSegments(com.renriRo.ranchManager.data.wildlife.WildlifeAnimal)
	 */
	@Override
	public ReportSegment[] createReportSegments(WildlifeAnimal animal) {
		// White tail animals produce exactly one report segment.
		ReportSegment[] segments = new ReportSegment[1];
		segments[0] = new WhiteTailWildlifeReportSegment(animal);
		return segments;
	}

	/**
	 * See parent for description.
	 * @see com.renriRo.ranchManager.ui.wildlife.purebred.PurebredManager#createPurebredData()
	 */
	@Override
	public PurebredData createPurebredData() {
		// This is the data type that WhiteTailWildlifeEditorPage.setEntity expects, so animals
		// created here need no conversion.
		return new WhiteTailWildlifeData();
	}

}

/*
 * Hands the purebred framework the elk module's parts: an editor page, a report made of one
 * segment for the given animal, and an empty ElkWildlifeData. Every call builds new objects, and
 * nothing is kept between calls.
 */
package com.renriRo.ranchManager.elkModule.ui;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.data.wildlife.purebred.PurebredData;
import com.renriRo.ranchManager.elkModule.data.ElkWildlifeData;
import com.renriRo.ranchManager.ui.reports.ReportSegment;
import com.renriRo.ranchManager.ui.wildlife.purebred.PurebredEditorPage;
import com.renriRo.ranchManager.ui.wildlife.purebred.PurebredManager;

public class ElkWildlifeManager implements PurebredManager {
  public PurebredEditorPage createEditorPage() {
    return new ElkWildlifeEditorPage();
  }
  
  public ReportSegment [] createReportSegments(WildlifeAnimal animal) {
    ReportSegment [] segs = new ReportSegment[1];
    segs[0] = new ElkWildlifeReportSegment(animal);
    return segs;
  }
  
  public PurebredData createPurebredData() {
    return  new ElkWildlifeData();
  }

}

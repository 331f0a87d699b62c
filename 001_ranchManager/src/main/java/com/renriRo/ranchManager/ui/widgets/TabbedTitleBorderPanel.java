/*
 * A white panel framed by a RanchManagerTopicTabBorder that shows the given title, optionally with
 * a mask and outline insets.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Insets;

public class TabbedTitleBorderPanel extends WhitePanel
{
  public TabbedTitleBorderPanel(String title)
  {
    setBorder(new RanchManagerTopicTabBorder(title));
  }
  
  public TabbedTitleBorderPanel(String title, BorderMask mask, Insets outline)
  {
    setBorder(new RanchManagerTopicTabBorder(title, mask, outline));
  }
}

package com.renriRo.ranchManager.ui.widgets;

/**
 * A WhitePanel whose border is a RanchManagerTopicBorder built from the title.
 */
public class TitleBorderPanel extends WhitePanel
{
  public TitleBorderPanel(String title)
  {
    // The title is used once, when the border is built.
    setBorder(new RanchManagerTopicBorder(title));
  }
}

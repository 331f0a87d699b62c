package com.renriRo.ranchManager.ui.widgets;

import java.awt.Insets;

/**
 * This class provides an easy way to get a panel with a border around it.
 */
public class BorderPanel extends WhitePanel {
  /**
   * Uses the default line border on a white panel.
   */
  public BorderPanel() {
    super();
    
    setBorder(new RanchManagerLineBorder());
  }
  
  /**
   * The mask and insets are passed straight to the line border.
   */
  public BorderPanel(BorderMask mask, Insets outline) {
    super();
    
    setBorder(new RanchManagerLineBorder(mask, outline));
  }
}

package com.renriRo.ranchManager.ui.lookAndFeel;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * The divider MetalSplitPaneUI puts between the two sides of a split pane.
 */
public class MetalSplitPaneDivider extends BasicSplitPaneDivider {

    /**
     * Adds nothing to BasicSplitPaneDivider; the given UI drives it.
     */
    public MetalSplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);
    }
}

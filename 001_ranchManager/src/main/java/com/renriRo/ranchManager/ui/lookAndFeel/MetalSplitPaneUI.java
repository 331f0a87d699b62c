package com.renriRo.ranchManager.ui.lookAndFeel;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * A metal L&F implementation of SplitPaneUI.  This implementation is
 * a ComponentUI implementation that manages a split between two components.
 * It uses a MetalSplitPaneDivider instance for the divider.
 */

public class MetalSplitPaneUI extends BasicSplitPaneUI {

    /** Creates a new MetalSplitPaneUI instance */
    public MetalSplitPaneUI() {
    }


    /**
     * Swing finds this static factory by reflection through the "SplitPaneUI" entry in the look
     * and feel defaults. The component argument is ignored, and each split pane gets its own new
     * delegate.
     */
    public static ComponentUI createUI(JComponent x) {
        return new MetalSplitPaneUI();
    }


    /**
     * Creates a default Metal implementation of BasicSplitPaneDivider
     * to use for dividing the two components.
     */
    @Override
    public BasicSplitPaneDivider createDefaultDivider() {
        // The divider is given this delegate so it can reach the split pane it divides.
        return new MetalSplitPaneDivider(this);
    }
}

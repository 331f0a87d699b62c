/*
 * Builds a fixed-size dialog for the report builder guide, titled from a loaded string resource,
 * and centers it on the screen. The size must be set before centering, because the position is
 * worked out from the current window size.
 */
package com.renriRo.ranchManager.ui.guides.reportBuilder;

import com.renriRo.ranchManager.ui.guides.GuideBook;
import com.renriRo.ranchManager.ui.guides.UIConstants;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

public class ReportBuilderGuideBook extends GuideBook
{

    /**
     * Creates the report builder guide book for the given owner frame.
     */
    public ReportBuilderGuideBook(Frame owner)
    {
        super(owner,  
              UIConstants.loadString("S_REPORT_BUILDER_GUIDE_TITLE"));

		setSize(750, 600);

        //  Center the window.
        //
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        
        Point windowLocation = new Point();
        // For a 1920x1080 screen and the 750x600 window, x is 960 - 375 = 585 and y is 540 - 300 =
        // 240.
        windowLocation.x = screenSize.width / 2 - getSize().width / 2;
        windowLocation.y = screenSize.height / 2 - getSize().height / 2;
        setLocation (windowLocation);
    }

    /**
     * Always reports true, without checking any page or state.
     */
    public boolean done()
    {
        return (true);
    }
}

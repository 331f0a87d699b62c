/*
 * Defines the single report builder guide page, which keeps the report template it was given and
 * hands it back on request. Its constructor passes the titles to the base page, stores the
 * template and then lays out the content panel. Each completion and visit check returns true, so
 * the page never blocks the guide.
 */
package com.renriRo.ranchManager.ui.guides.reportBuilder;

import com.renriRo.ranchManager.data.model.reportBuilder.ReportTemplate;
import com.renriRo.ranchManager.ui.guides.GuideBook;
import com.renriRo.ranchManager.ui.guides.GuidePage;
import com.renriRo.ranchManager.ui.guides.MessageHolder;
import com.renriRo.ranchManager.ui.guides.UIConstants;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.GridBagConstraints;

public class ReportBuilderGuidePage extends GuidePage
{
    /**
     * Creates the report builder page for the given guide book and template.
     */
    public ReportBuilderGuidePage(GuideBook   guideBook,
                                  ReportTemplate templateDef)
    {
        super(guideBook, 
              UIConstants.loadString("S_REPORT_BUILDER_GUIDE_PAGE_TITLE"), 
              UIConstants.loadString("S_REPORT_BUILDER_GUIDE_PAGE_DESCRIPTION"));

		// Stored before the layout step, so initializeLayout could already read the template.
		m_templateDef = templateDef;
        initializeLayout();
    }

    protected void initializeLayout()
    {
	    // Only the grid bag layout is set here; no widgets are added to the content panel.
	    m_contentPanel.setLayout (new RanchManagerGridBagLayout());

        GridBagConstraints  constraints;
        
        constraints = new GridBagConstraints();
    }


    /**
     * Returns true without writing anything into messageHolder.
     */
    public boolean isComplete(MessageHolder messageHolder)
    {
        return (true);
    }


    public void pageSelected()
    {
    }

    
    /**
     * Together with wasPageVisited, this makes the page required and also counts it as already
     * visited.
     */
    public boolean pageMustBeVisited()
    {
        return (true);
    }

    
    public boolean wasPageVisited()
    {
        return (true);
    }

    public ReportTemplate getReportTemplate()
    {
		return (m_templateDef);
    }

	/**
	 * Returned unchanged by getReportTemplate, so it is null if the constructor was given null.
	 */
	ReportTemplate m_templateDef = null;
}

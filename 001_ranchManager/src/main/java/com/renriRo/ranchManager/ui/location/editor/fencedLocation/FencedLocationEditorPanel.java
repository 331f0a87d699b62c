/*
 * Builds the fenced location editor as a tabbed pane of three pages, main, resident summary and
 * feed history, added in that order. The location set on the panel is stored and pushed to every
 * page, and cleanup and editor change listeners are forwarded to each page. Saving runs all three
 * pages but returns only the main page's result.
 */
package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.ToolBorder;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * the panel for fenced location editing
 */
public class FencedLocationEditorPanel extends JPanel
    {
    /**
     * constructor 
     */
    public FencedLocationEditorPanel(final FencedLocationPage parent, final String titleStr, final int pageType)
        {
        setLayout(new BorderLayout());
        
        // The tool border frames the whole tabbed pane.
        setBorder(new ToolBorder());
        
        m_tabbedPane = new JTabbedPane();
        
        // main
        m_mainPage = new FencedLocationEditorMainPage(titleStr, pageType);
        
        // res summary
        m_residentSummaryPage = new ResidentSummaryPage();
        
        // feed history
        m_feedHistoryPage = new FeedHistoryPage(parent);
        
        // The order of addTab calls sets the tab indexes: main is 0, resident summary 1 and feed
        // history 2.
        m_tabbedPane.addTab(UIConstants.loadString("S_MAIN_EDITOR_PAGE_TITLE"), m_mainPage);
        m_tabbedPane.addTab(UIConstants.loadString("S_RESIDENT_SUMMARY_TITLE"), m_residentSummaryPage);
        m_tabbedPane.addTab(UIConstants.loadString("S_FEED_HISTORY_TITLE"), m_feedHistoryPage);
        
        add(m_tabbedPane, BorderLayout.CENTER);
        }
    
    /**
     * clean the UI
     */
    public void cleanUI()
        {
        m_mainPage.cleanUI();
        m_residentSummaryPage.cleanUI();
        m_feedHistoryPage.cleanUI();
        
        // The pages clean themselves first, then this panel drops its children.
        removeAll();
        }
    
    /**
     * reset the location
     */
    public void reset()
        {
        // Switches back to tab 0, the main page, before resetting it.
        m_tabbedPane.setSelectedIndex(0);
        
        m_mainPage.reset();
        }
        
    /**
     * get the location
     */
    public FencedLocation getFencedLocation()
        {
        return m_fencedLocation;
        }
    
    /**
     * set the location
     */
    public void setFencedLocation(final FencedLocation value)
        {
        // The panel keeps its own reference, which is what getFencedLocation returns.
        m_fencedLocation = value;
        
        m_mainPage.setFencedLocation(m_fencedLocation);
        m_residentSummaryPage.setFencedLocation(m_fencedLocation);
        m_feedHistoryPage.setFencedLocation(m_fencedLocation);
        }
    
    /**
     * save the location
     */
    public boolean saveFencedLocation()
        {
        // Feed history and resident summary are saved first and their outcomes ignored. Only the
        // main page's result decides the return value.
        m_feedHistoryPage.saveFencedLocation();
        m_residentSummaryPage.saveFencedLocation();
        
        return m_mainPage.saveFencedLocation();
        }
        
    /**
     * add an editor change listener
     */
    public void addEditorChangeListener(final EditorChangeListener l)
        {
        // The same listener is registered on all three pages, so a change on any tab reaches it.
        m_mainPage.addEditorChangeListener(l);
        m_residentSummaryPage.addEditorChangeListener(l);
        m_feedHistoryPage.addEditorChangeListener(l);
        }

    /**
     * remove an editor change listener
     */
    public void removeEditorChangeListener(final EditorChangeListener l)
        {
        m_mainPage.removeEditorChangeListener(l);
        m_residentSummaryPage.removeEditorChangeListener(l);
        m_feedHistoryPage.removeEditorChangeListener(l);
        }
    
    // PRIVATE DATA
    private FencedLocationEditorMainPage m_mainPage = null;
    private ResidentSummaryPage m_residentSummaryPage = null;
    private FeedHistoryPage m_feedHistoryPage = null;
    
    private FencedLocation m_fencedLocation = null;
    
    private JTabbedPane m_tabbedPane = null;
    }

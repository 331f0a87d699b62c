/*
 * Builds the main tab of the fenced location editor from three stacked sub-panels, general info,
 * description and notes, and forwards entity, save and listener calls to all three.
 * setFencedLocation hands the same location to each panel. saveFencedLocation saves all three but
 * reports only the general info panel's result. While the page is visible, layout passes re-run
 * the general info reset.
 */
package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.TitleBorderPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.help.CSH;

/**
 * the main page for the location editor
 */
public class FencedLocationEditorMainPage extends TitleBorderPanel
    {
    /**
     * constructor
     */
    public FencedLocationEditorMainPage(final String titleStr, final int pageType)
        {
        super(titleStr);
        
        m_title = titleStr;
        m_type = pageType;
        
        setLayout(new RanchManagerGridBagLayout());
        
        // build sub panels
        m_generalInfoPanel = new GeneralInfoPanel();
        m_notesPanel = new NotesPanel();
        m_descriptionPanel = new DescriptionPanel();
        
        GridBagConstraints gc = new GridBagConstraints();
        // Full horizontal weight lets every sub-panel stretch to the page width.
        gc.weightx = 1.000;
        gc.insets = new Insets(2, 2, 2, 2);
        // The general info panel fills only horizontally and has no vertical weight, so any extra
        // height goes to the rows below it.
        gc.fill = GridBagConstraints.HORIZONTAL;                    
        
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridheight = 1;
        
        // add gen info panel
        add(m_generalInfoPanel, gc);
        
        // add description panel
        gc.gridy = 1;
        gc.gridx = 0;
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.BOTH;
        // Description and notes fill both ways with equal vertical weight, so they split any extra
        // height evenly.
        gc.weighty = 0.5;
        add(m_descriptionPanel, gc);
        
        // add notes panel
        gc.gridy = 2;
        // Notes reuses the description constraints, changing only its row.
        add(m_notesPanel, gc);
        
        // reset
        m_generalInfoPanel.reset();
        
        // enable context sensitive help
        RanchManagerApplication.getApplicationFrame().getHelpBroker().enableHelpKey(this, "location.editor.csh.panel.main", null);
        // The same help ID is registered with the application's help broker for the help key and
        // set directly on this panel.
        CSH.setHelpIDString(this, "location.editor.csh.panel.main");
        }
    
    /**
     * clean up this editor panel
     */
    public void cleanUI()
        {
        // Only the description panel has its own cleanup step, and then all children are removed
        // from this page.
        m_descriptionPanel.cleanUI();
        
        removeAll();
        }
    
    /**
     * do the layout
     */
    public void doLayout()
        {
        super.doLayout();
        
        // While the page is visible, each layout pass resets the general info panel, because
        // m_canReset starts true.
        if(isVisible())
            {
            if(m_canReset)
                {
                reset();
                }
            else
                m_canReset = false;
            }
        }
    
    /**
     * reset items
     */
    public void reset()
        {
        // Only the general info panel is reset; the description and notes panels keep their state.
        m_generalInfoPanel.reset();
        }
        
    /**
     * set the data
     */
    public void setFencedLocation(final FencedLocation entity)
        {
        RanchManagerApplication.getApplicationFrame().getCurrentYear();
        
        m_entity = entity;
        
        m_generalInfoPanel.setEntity(m_entity);
        m_notesPanel.setEntity(m_entity);
        m_descriptionPanel.setEntity(m_entity);
        }
    
    /**
     * save location
     */
    public boolean saveFencedLocation()
        {
        // The result is captured first, but notes and description are saved regardless of it.
        boolean rc = m_generalInfoPanel.saveEntity();
        m_notesPanel.saveEntity();
        m_descriptionPanel.saveEntity();
        
        return rc;
        }
        
    /**
     * get the location
     */
    public FencedLocation getFencedLocation()
        {
        return m_entity;
        }
    
    /**
     * add an editor change listener
     */
    public void addEditorChangeListener(final EditorChangeListener l)
        {
        // Registering on each sub-panel means an edit in any of them reaches the same listener.
        m_generalInfoPanel.addEditorChangeListener(l);
        m_notesPanel.addEditorChangeListener(l);
        m_descriptionPanel.addEditorChangeListener(l);
        }

    /**
     * remove an editor change listener
     */
    public void removeEditorChangeListener(final EditorChangeListener l)
        {
        m_generalInfoPanel.removeEditorChangeListener(l);
        m_notesPanel.removeEditorChangeListener(l);
        m_descriptionPanel.removeEditorChangeListener(l);
        }
        
    /**
     * editor change listener method 
     */
    public void editorChanged(final EditorChangeEvent evt) {}
    
    // PRIVATE DATA
    private GeneralInfoPanel m_generalInfoPanel = null;
    private NotesPanel m_notesPanel = null;
    private DescriptionPanel m_descriptionPanel = null;
    
    /**
     * Starts true, so layout passes call reset while the page is visible.
     */
    private boolean m_canReset = true;
    private FencedLocation m_entity = null;
    private int m_type = 0;
    private String m_title = "";
    }

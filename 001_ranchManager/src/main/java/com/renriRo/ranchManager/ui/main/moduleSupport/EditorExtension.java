package com.renriRo.ranchManager.ui.main.moduleSupport;

import com.renriRo.ranchManager.data.model.ParentEntity;
import com.renriRo.ranchManager.ui.main.FocusResetable;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.reports.ReportSegment;

import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Allows a module to have an extension on its
 * editor (such as in the case of AdvancedSetup).
 */
public abstract class EditorExtension extends JPanel
    implements FocusResetable
{
    /** Inheriting classes must have a null
    constructor */
    public EditorExtension()
    {
       // Hosts construct extensions through this no-argument constructor, so subclasses must keep
       // one.
       super();
        
    }
    
    
    /**
     * Lets subclasses set a layout at construction.
     */
    public EditorExtension( LayoutManager layoutManager )
    {
        super( layoutManager );
    }
    
    
    /**
     * Must return a name for the extension that can
     * be used on such things as tabs.
     */
    public abstract String getTitle();
    
    
    /**
     * Returns an icon that makes sense for the extension.
     */
    public abstract Icon getIcon();
    
    
    
    /**
     * Called before the extension is shown (but after
     * its actual construction has been completed.)
     */
    public abstract void setEntity( ParentEntity entity );
    
    
    
    /**
     * Hosts will ask the extension to persist changes.
     * If the changes cannot be saved, the extension should ask
     * the user to answer a yes/no question about continuing
     * without changes being persisted.
     * 
     * @returns true if the host should watever host actions
     * are marked to past persistance and false if the host
     * should cancel the current pending actions. Hosts will need
     * to take care not to loop endlessly here if they ignore the request.
     */
    public abstract boolean saveEntity();
    
    
    
    /**
     * Returns the report segments for the module
     * that will be included at the end of any reports
     * for reportable modules.
     */
    public abstract ReportSegment[] getReportSegments();
    
    
    
    /**
     * Hosts will ask extensions to commit entities
     * before the host commits an entity. Changes to
     * the entity should happen at this point, not
     * during a persistance load/save action -- that's
     * too late.
     */
    public abstract void commitEntity();
    
    
    
    /**
     * Adds or removes an editor change listener from
     * any editors in this extension.
     */
    public abstract void addEditorChangeListener( EditorChangeListener listener );
    
    /**
     * Must undo addEditorChangeListener for every editor in the extension, so no listener stays
     * attached after cleanUI.
     */
    public abstract void removeEditorChangeListener( EditorChangeListener listener );
    
    
    
    /**
     * Conditionally constructs the UI of the extension.
     * Called by the host if 2 or more modules declare
     * that they have the same extension. This prevents
     * the extension from being constructed prematurely.
     */
    public abstract void preRender();
    
    
    
    /**
     * Informs the extension that the host has
     * dimissed the component and the entensino
     * should release any active resources that it has.
     * The component may receive another setEntity
     * call, so it should be able to preRender
     * itself when setEntity() is invoked.
     */
    public abstract void cleanUI();
    
   
        
}

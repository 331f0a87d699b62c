package com.renriRo.ranchManager.ui.main.moduleSupport;

import com.renriRo.ranchManager.ui.main.FocusResetable;
import com.renriRo.ranchManager.ui.main.ToolBarExtension;

import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * These are the parts of modules that appear
 * in TreeCategories or at the top (such as in
 * the editor for AdvancedSetup).
 * 
 * They must know how to select, edit, and render
 * an object of a given module.
 */
public abstract class CategoryExtension extends JPanel
    implements FocusResetable, ToolBarExtension
{
    /** Inheriting classes must have a null
    constructor */
    public CategoryExtension()
    {
       // Hosts construct extensions through this no-argument constructor, so subclasses must keep
       // one.
       super();
        
    }
    
    
    /**
     * Lets subclasses set a layout at construction.
     */
    public CategoryExtension( LayoutManager layoutManager )
    {
        super( layoutManager );
    }

    
    
    /**
     * Returns the name of the module this extension is
     * for. Finder will need this to implement getByID.
     */
    public abstract String getTitle();
    
    
    /**
     * Returns the icon for this category.
     */
    public abstract Icon getIcon();
    
    
    
    /**
     * Calls getByID on the appropriate finder
     * and updates the model.
     */
    public abstract void updateModel();
    
    
    
    
    /**
     * Returns the status bar panel for the module.
     * Should cleanUI() when the status bar is
     * being dismissed.
     */
    public abstract JPanel getStatusBar();
    
    
    /**
     * Informs the extension that the host has
     * dismissed the component and the extension should
     * release all resources. cleanUI() does not 
     * persist changes. It is usually called by
     * module.cleanUI(). If initializeUI can be called
     * again later, resources should be lazy-loaded.
     */
    public abstract void cleanUI();
        
}

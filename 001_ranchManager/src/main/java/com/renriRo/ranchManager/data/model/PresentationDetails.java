package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.ui.main.CategoryPanel;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * What a category, or the whole model, shows in the main window: its title, icon, panel, tool bar,
 * status bar and actions. It is stored in the project file with its own version.
 */
public interface PresentationDetails extends RandomIOCapable, XMLSerializable
{
    /**
     * The current implementation casts the argument to its own previous version, so any other
     * version fails with a ClassCastException.
     */
    public void convertFromPrevious(PresentationDetails previousVersion);
    public boolean hasSynchChanges(long synchStamp, String targetDevice);
    public Vector getOptionActions();
    public Vector getToolBar();
    public Vector getSubNavActions();
    /**
     * The current implementation also counts its image folder list as a pending change.
     */
    public boolean isDirty();
    public String getTitle();
    public CategoryPanel getComponent();
    public boolean isTab();
    public Icon getIcon();
    /**
     * Saves or drops pending edits; false when the user cancelled.
     */
    public boolean saveOrCancel(boolean forceSave);
    public JPanel getStatusBar();
    public String getHelpID();
    public ChangeHistory getChangeHistory();
}

package com.renriRo.ranchManager.ui.main.event;

import java.util.EventListener;

/**
 * This listener is how Editors notify their
 * Modules that the entity should be persisted.
 */
public interface EditorPersistanceListener extends EventListener
{
    /**
     * Indicates that the editor's changes should
     * be saved to backing store.
     */
    public void editorSaved( EditorPersistanceEvent epe );
    
    /**
     * Indicates that editor changes should be
     * canceled.
     */
    public void editorCancelled( EditorPersistanceEvent epe );
    
    /**
     * Indicates that the editor's entity should
     * be deleted from the backing store.
     */
    public void editorDeleted( EditorPersistanceEvent epe );

    /**
     * Indicates that a new entity should be created.
     */
    public void editorNew( EditorPersistanceEvent epe );
    
}

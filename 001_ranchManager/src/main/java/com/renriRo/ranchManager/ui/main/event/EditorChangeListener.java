package com.renriRo.ranchManager.ui.main.event;

import java.util.EventListener;

/**
 * Indicates when input or something has changed
 * on an editor that requires persistance.
 */
public interface EditorChangeListener extends EventListener
{
    /**
     * Called on each change to editor content that needs persisting.
     */
    public void editorChanged( EditorChangeEvent ece );
}

package com.renriRo.ranchManager.ui.main.event;

import java.util.EventObject;

/**
 * This event indicates that something has changed
 * on an editor that requires persistance
 */
public class EditorChangeEvent extends EventObject
{
    /**
     * Raised when editor content changes and needs persisting; carries only the source.
     */
    public EditorChangeEvent( Object source )
    {
        super( source );        
    }
}

package com.renriRo.ranchManager.ui.main;

/**
 * A component that can return itself to its initial state, such as its first field having the
 * focus, each time it is shown again.
 */
public interface FocusResetable
{
    /**
     * Called each time the component is shown again, so it must leave the component as it was when
     * first shown.
     */
    public void reset();
}

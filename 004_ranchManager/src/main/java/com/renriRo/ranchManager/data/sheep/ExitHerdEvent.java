package com.renriRo.ranchManager.data.sheep;

/**
 * Marks an event after which the animal has left the herd, such as its death.
 */
public interface ExitHerdEvent
{
}

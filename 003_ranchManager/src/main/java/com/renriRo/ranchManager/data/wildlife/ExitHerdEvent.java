package com.renriRo.ranchManager.data.wildlife;

/**
 * Marks an event after which the animal is no longer in the herd, such as its death.
 */
public interface ExitHerdEvent
{
}

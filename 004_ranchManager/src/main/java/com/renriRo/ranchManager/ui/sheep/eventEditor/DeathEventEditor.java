package com.renriRo.ranchManager.ui.sheep.eventEditor;

/**
 * Edits a death: its date and description.
 */
public class DeathEventEditor extends AnimalEventEditor
{
}

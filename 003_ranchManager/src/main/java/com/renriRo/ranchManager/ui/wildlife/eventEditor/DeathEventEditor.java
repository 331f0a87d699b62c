package com.renriRo.ranchManager.ui.wildlife.eventEditor;

/**
 * The editor of an animal's death: its date and description.
 */
public class DeathEventEditor extends AnimalEventEditor
{
}

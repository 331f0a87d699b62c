package com.renriRo.ranchManager.ui.sheep.eventEditor;

/**
 * Edits a show, with its cost.
 */
public class ShowEventEditor extends CostEventEditor
{
}

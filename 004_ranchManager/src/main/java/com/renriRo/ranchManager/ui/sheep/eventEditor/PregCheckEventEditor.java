package com.renriRo.ranchManager.ui.sheep.eventEditor;

/**
 * Edits a pregnancy check, with its cost.
 */
public class PregCheckEventEditor extends CostEventEditor
{
}

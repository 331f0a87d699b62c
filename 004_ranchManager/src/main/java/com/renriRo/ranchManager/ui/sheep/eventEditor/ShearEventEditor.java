package com.renriRo.ranchManager.ui.sheep.eventEditor;

/**
 * Edits a shearing, with its cost.
 */
public class ShearEventEditor extends CostEventEditor
{
}

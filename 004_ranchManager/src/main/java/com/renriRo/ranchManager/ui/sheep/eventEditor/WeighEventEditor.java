package com.renriRo.ranchManager.ui.sheep.eventEditor;

/**
 * Edits a weighing, with its cost.
 */
public class WeighEventEditor extends CostEventEditor
{
}

package com.renriRo.ranchManager.ui.sheep.eventEditor;

/**
 * Edits a treatment, with its cost.
 */
public class TreatEventEditor extends CostEventEditor
{
}

package com.renriRo.ranchManager.ui.sheep.eventEditor;

/**
 * Edits a artificial insemination, with its cost.
 */
public class AIEventEditor extends CostEventEditor
{
}

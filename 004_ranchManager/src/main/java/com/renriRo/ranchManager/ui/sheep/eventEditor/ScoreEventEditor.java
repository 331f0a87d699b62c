package com.renriRo.ranchManager.ui.sheep.eventEditor;

/**
 * Edits a scoring, with its cost.
 */
public class ScoreEventEditor extends CostEventEditor
{
}

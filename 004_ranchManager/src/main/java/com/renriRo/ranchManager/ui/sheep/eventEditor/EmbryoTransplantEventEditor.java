package com.renriRo.ranchManager.ui.sheep.eventEditor;

/**
 * Edits a embryo transplant, with its cost.
 */
public class EmbryoTransplantEventEditor extends CostEventEditor
{
}

package com.renriRo.ranchManager.ui.sheep.eventEditor;

/**
 * Edits a sale, with its cost.
 */
public class SaleEventEditor extends CostEventEditor
{
}

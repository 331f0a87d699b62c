package com.renriRo.ranchManager.ui.sheep;

import com.renriRo.ranchManager.ui.widgets.RanchManagerTableModel;

import javax.swing.JTable;

/**
 * A page of sheep in a table that actions such as ScoreAnimalAction work on: the actions take the
 * table's selected rows and have the page update its model afterwards.
 */
public interface SheepAnimalActionSupport
{
	public JTable getTable();

	public RanchManagerTableModel getTableModel();

	/**
	 * Called after an action has changed the selected animals, so the table shows them as stored.
	 */
	public void updateModel();
}

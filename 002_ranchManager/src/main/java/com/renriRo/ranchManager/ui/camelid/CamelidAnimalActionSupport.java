package com.renriRo.ranchManager.ui.camelid;

import com.renriRo.ranchManager.ui.widgets.RanchManagerTableModel;

import javax.swing.JTable;

/**
* Implemented by the camelid pages whose table of animals the camelid actions work on.
*/
public interface CamelidAnimalActionSupport {

	/**
	* The table whose selected rows the action takes.
	*/
	public JTable getTable();

	/**
	* The model holding the animal of each row.
	*/
	public RanchManagerTableModel getTableModel();

	/**
	* Shows the animals again after the action changed them.
	*/
	public void updateModel();
	}

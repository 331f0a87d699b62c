package com.renriRo.ranchManager.ui.sheep.purebred;

import com.renriRo.ranchManager.data.sheep.SheepAnimal;

import javax.swing.JPanel;

/**
 * The purebred page of the sheep editor: setEntity shows the animal's purebred record, saveEntity
 * writes the page's fields into it.
 */
public abstract class PurebredEditorPage extends JPanel
{
	/**
	 * Call this before saveEntity, which writes into the record set here.
	 */
	public abstract void setEntity(SheepAnimal animal);

	public abstract void saveEntity();
}

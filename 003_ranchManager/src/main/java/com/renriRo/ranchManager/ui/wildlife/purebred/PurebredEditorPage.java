package com.renriRo.ranchManager.ui.wildlife.purebred;

import com.renriRo.ranchManager.data.wildlife.WildlifeAnimal;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;

import javax.swing.JPanel;

/**
 * The page of a purebred module in the wildlife animal editor. It edits the purebred data of the
 * animal it is given in place and tells its listeners of each change.
 */
public abstract class PurebredEditorPage extends JPanel
{
	/**
	 * Drops listeners and components before the page is thrown away.
	 */
	public abstract void cleanUI();

	public abstract void setPercentageValue(int percentageValue);

	/**
	 * Shows the animal's purebred data, converting it to the module's own data when it is of
	 * another kind.
	 */
	public abstract void setEntity(WildlifeAnimal entity);

	/**
	 * Puts the pending edits of the page into the animal's purebred data.
	 */
	public abstract void saveEntity();

	public abstract void addEditorChangeListener(EditorChangeListener listener);

	public abstract void removeEditorChangeListener(EditorChangeListener listener);

	/**
	 * Returns the page to its starting state, as for a new animal.
	 */
	public abstract void reset();
}

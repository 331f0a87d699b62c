/*
 * Plugs the dog breed editor into the shared breed-list panel: the superclass calls these hooks,
 * each forwards to the BreedEditor built here, and newBreed supplies the Breed instances the list
 * creates.
 */
package com.renriRo.ranchManager.ui.canineBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreed;
import com.renriRo.ranchManager.data.canineBreed.Breed;
import com.renriRo.ranchManager.ui.animalBreed.AnimalBreedPanel;
import com.renriRo.ranchManager.ui.main.event.EditorPersistanceListener;

/**
 * The dog breed category panel: the breed list with this species' breed editor.
 */
public class BreedPanel extends AnimalBreedPanel<BreedEditor>
{
	public BreedPanel()
	{
		super("CanineBreedCategory", new BreedEditor());
	}

	protected AnimalBreed newBreed()
	{
		return new Breed();
	}

	protected AnimalBreed getEditorEntity()
	{
		return m_editor.getEntity();
	}

	protected void setEditorEntity(AnimalBreed breed)
	{
		// The cast requires breeds handed in to be of this category's Breed class, as newBreed
		// makes them; any other AnimalBreed throws ClassCastException.
		m_editor.setEntity((Breed)breed);
	}

	protected boolean isEditorDirty()
	{
		return m_editor.isDirty();
	}

	protected boolean editorSaveOrCancel(boolean forceSave)
	{
		return m_editor.saveOrCancel(forceSave);
	}

	protected void addEditorListener(EditorPersistanceListener listener)
	{
		m_editor.addEditorPersistanceListener(listener);
	}

	protected void removeEditorListener(EditorPersistanceListener listener)
	{
		m_editor.removeEditorPersistanceListener(listener);
	}

	protected void cleanEditorUI()
	{
		m_editor.cleanUI();
	}
}

package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.data.location.FencedLocation;

/**
 * The notes of a fenced location, edited as the notes of a location are.
 */
public class NotesPanel extends com.renriRo.ranchManager.ui.location.editor.main.NotesPanel
{
	/**
	 * Saving writes the notes back into this fenced location only, so this must be called before
	 * saveEntity.
	 */
	public void setEntity(FencedLocation entity)
	{
		m_fencedLocation = entity;
		setNotes(entity.getNotes());
	}

	public void saveEntity()
	{
		m_fencedLocation.setNotes(getNotes());
	}

	private FencedLocation m_fencedLocation = null;
}

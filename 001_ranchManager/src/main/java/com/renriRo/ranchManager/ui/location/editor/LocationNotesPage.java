/*
 * Wraps one notes panel as a page that fills its whole area. Setting the location entity, saving,
 * editor change listeners and reset calls are all passed straight through to that panel. The panel
 * is also reset on every layout pass while the page is visible.
 */
package com.renriRo.ranchManager.ui.location.editor;

import com.renriRo.ranchManager.data.location.Location;
import com.renriRo.ranchManager.ui.location.editor.main.NotesPanel;
import com.renriRo.ranchManager.ui.main.FocusResetable;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class LocationNotesPage extends JPanel implements FocusResetable 
{
	public LocationNotesPage()
	{
		super(new BorderLayout());
		m_notesPanel = new NotesPanel();
		add(m_notesPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Lets the panel release its own UI first, then removes it from this page; nothing here adds
	 * it back afterwards.
	 */
	public void cleanUI()
	{
		m_notesPanel.cleanUI();
		removeAll();
	}
	
    public void doLayout() 
    {	  
        super.doLayout();
        // Resetting only while visible means that laying out a hidden page leaves the panel's
        // state alone.
        if (isVisible())
        {
      		m_notesPanel.reset();
        }
    }		
    
	public void setEntity(Location value) 
	{
		m_entity = value;		
		m_notesPanel.setEntity(m_entity);
	}
	
	public void saveEntity()		
	{
		m_notesPanel.saveEntity();
	}
	
	public void addEditorChangeListener(EditorChangeListener listener) 
	{
		m_notesPanel.addEditorChangeListener(listener);		
	}		

	public void removeEditorChangeListener(EditorChangeListener listener) 
	{
		m_notesPanel.removeEditorChangeListener(listener);
	}		
	
	public void reset()
	{
		m_notesPanel.reset();
	}
	
	private NotesPanel m_notesPanel = null;
	private Location m_entity = null;
}

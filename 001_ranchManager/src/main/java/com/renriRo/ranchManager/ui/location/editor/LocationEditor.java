/*
 * Edits one location: a required name field above tabs for its maps and its notes. setEntity hands
 * the same location to the name field and to both pages. saveEntity writes the name back, then has
 * each page save into that location. Listeners added here are also passed to both pages, so one
 * listener hears of edits in the name, the maps or the notes.
 */
package com.renriRo.ranchManager.ui.location.editor;

import com.renriRo.ranchManager.data.location.Location;
import com.renriRo.ranchManager.data.location.Map;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.location.editor.maps.LocationMapsPage;
import com.renriRo.ranchManager.ui.main.FocusResetable;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The editor of a location: its name above a maps page and a notes page.
 */
public class LocationEditor extends JPanel implements FocusResetable, DocumentListener
{
	public LocationEditor()
	{
		super(new BorderLayout());
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel nameLabel = new JLabel(UIConstants.loadString("S_NAME_LABEL"));
		nameLabel.setForeground(RanchManagerApplication.C_REQUIRED_FIELD);
		namePanel.add(nameLabel);
		namePanel.add(m_nameValue);
		// Each edit of the name goes through changedUpdate, which tells every editor-change
		// listener.
		m_nameValue.getDocument().addDocumentListener(this);
		add(namePanel, BorderLayout.NORTH);

		// The maps page is built here rather than with the other fields because it takes this
		// editor as its argument.
		m_mapsPage = new LocationMapsPage(this);
		m_tabbedPane.addTab(UIConstants.loadString("S_MAPS_PAGE_TITLE"), m_mapsPage);
		m_tabbedPane.addTab(UIConstants.loadString("S_NOTES_TITLE"), m_notesPage);
		add(m_tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Shows the location, which is changed in place when saved.
	 */
	public void setEntity(Location entity)
	{
		// A null location fails at the name line, before either page is told of it.
		m_entity = entity;
		// Replacing the text can fire document events, so listeners already added may hear a
		// change while a location is loaded.
		m_nameValue.setText(entity.getName());
		m_mapsPage.setEntity(entity);
		m_notesPage.setEntity(entity);
	}

	/**
	 * Takes the name, the map being edited and the notes into the location.
	 */
	public void saveEntity()
	{
		// The name is trimmed, so " North " is stored as "North"; the maps page saves next, then
		// the notes page.
		m_entity.setName(m_nameValue.getText().trim());
		m_mapsPage.saveEntity();
		m_notesPage.saveEntity();
	}

	/**
	 * Shows the maps page, with the map open in it when one is given.
	 */
	public void showMaps(Map map)
	{
		// The tab is chosen first; with a null map only the tab changes.
		m_tabbedPane.setSelectedComponent(m_mapsPage);
		if (map != null)
			m_mapsPage.selectMap(map);
	}

	public void reset()
	{
		m_nameValue.requestFocus();
	}

	public void cleanUI()
	{
		// Stops name edits from reaching changedUpdate before the pages are cleaned and the
		// children are removed.
		m_nameValue.getDocument().removeDocumentListener(this);
		m_mapsPage.cleanUI();
		m_notesPage.cleanUI();
		removeAll();
	}

	public void addEditorChangeListener(EditorChangeListener l)
	{
		// The listener is kept here for name edits and passed to both pages for theirs;
		// removeEditorChangeListener undoes all three.
		m_listeners.add(l);
		m_mapsPage.addEditorChangeListener(l);
		m_notesPage.addEditorChangeListener(l);
	}

	public void removeEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.remove(l);
		m_mapsPage.removeEditorChangeListener(l);
		m_notesPage.removeEditorChangeListener(l);
	}

	public void insertUpdate(DocumentEvent e)
	{
		// Insertions and removals are reported the same way as attribute changes: one
		// EditorChangeEvent per listener each time.
		changedUpdate(e);
	}

	public void removeUpdate(DocumentEvent e)
	{
		changedUpdate(e);
	}

	public void changedUpdate(DocumentEvent e)
	{
		EditorChangeEvent ev = new EditorChangeEvent(this);
		for (int i = 0; i < m_listeners.size(); i++)
			((EditorChangeListener)m_listeners.elementAt(i)).editorChanged(ev);
	}

	public SelectAllTextField m_nameValue = new SelectAllTextField(25);
	public JTabbedPane m_tabbedPane = new JTabbedPane();
	public LocationMapsPage m_mapsPage = null;
	public LocationNotesPage m_notesPage = new LocationNotesPage();
	private Location m_entity = null;
	/**
	 * Listeners told of name edits; the pages hold their own registrations.
	 */
	private Vector /*EditorChangeListener*/ m_listeners = new Vector();
}

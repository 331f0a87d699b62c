/*
 * Edits one map through a required name field, a date filter that starts at today, and a MapEditor
 * for its drawing. Loading a Map fills both the name and the drawing from it. saveMap checks the
 * name, commits the drawing and writes both back into that same Map object, which getMap then
 * returns. Key releases in the name field and change events from the drawing become
 * EditorChangeEvents for the registered listeners, which LocationMapsPage uses to enable saving.
 */
package com.renriRo.ranchManager.ui.location.editor.maps;

import com.renriRo.ranchManager.data.location.Location;
import com.renriRo.ranchManager.data.location.Map;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.location.editor.event.MapChangeEvent;
import com.renriRo.ranchManager.ui.location.editor.event.MapChangeListener;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.SelectAllTextField;
import com.renriRo.ranchManager.ui.widgets.TitleBorderPanel;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.UIHelper;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.JLabel;

public class MapEditorPanel extends TitleBorderPanel implements MapChangeListener, KeyListener, ActionListener
{
	public MapEditorPanel()
	{
		super(UIConstants.loadString("S_MAP_TITLE"));

		setLayout(new RanchManagerGridBagLayout());

		m_mapEditor = new MapEditor();

		m_nameValue = new SelectAllTextField(20);
		m_nameValue.addKeyListener(this);

		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.insets = new Insets(5, 2, 5, 2);

		// the name label
		JLabel nameLabel = new JLabel(UIConstants.loadString("S_MAP_NAME_LABEL"), JLabel.LEFT);
		// The label is coloured and bolded as a required field, matching the check in saveMap.
		nameLabel.setForeground(RanchManagerApplication.C_REQUIRED_FIELD);
		UIHelper.updateFont(nameLabel, Font.BOLD, true);
		add(nameLabel, gc);

		// the name value
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridx = 1;
		add(m_nameValue, gc);

		// the filter date label
		gc.gridx = 2;
		gc.weightx = 0;
		gc.anchor = GridBagConstraints.EAST;
		JLabel filterLabel = new JLabel(UIConstants.loadString("S_RESIDENT_FILTER"), JLabel.LEFT);
		add(filterLabel, gc);

		// the filter date field
		gc.gridx = 3;
		// The date field is not kept in a field; it starts at today's date and is handed to the
		// palette through setDateFilterValue below.
		DateEntryField dateFilterValue = new DateEntryField();
		dateFilterValue.setDate(RanchCalculator.calendarToDate(new GregorianCalendar()));
		add(dateFilterValue, gc);

		// the map editor
		gc.gridx = 0;
		gc.gridy = 1;
		// Spans all four columns of the second row and takes all extra space in both directions.
		gc.gridwidth = 4;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.weightx = 1;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets(5, 2, 5, 2);
		add(m_mapEditor, gc);

		m_mapEditor.setDateFilterValue(dateFilterValue);
		// Drawing changes arrive in mapChanged and are passed on as editor change events.
		m_mapEditor.addMapChangeListener(this);
		m_listeners = new Vector();
		
		CSH.setHelpIDString(this, "location.editor.csh.panel.mapEditor");
	}

	public void cleanUI()
	{
		removeAll();
		m_nameValue.removeKeyListener(this);
		m_mapEditor.removeMapChangeListener(this);
		m_mapEditor.cleanUI();
		m_nameValue.clear();
		removeAll();
	}

	public void reset()
	{
		m_nameValue.requestFocus();
	}

	public void setMap(Map entity)
	{
		// Keeps the given Map itself, not a copy, so saveMap writes into the object the caller
		// passed.
		m_entity = entity;
		m_mapEditor.setMap(m_entity.getMap());
		m_nameValue.setText(m_entity.getName());
	}

	public boolean saveMap()
	{
		// A name of only spaces counts as blank; the map is left unchanged, and false tells the
		// caller to stop.
		if (m_nameValue.getText().trim().equals(""))
		{
			RanchManagerMessageDialog.displayMessage(UIConstants.loadString("E_MAP_NAME_REQUIRED"));
			return false;
		}

		// Commit first so the shape collection read back below includes edits still pending in the
		// palette.
		m_mapEditor.commitChanges();
		// The name is stored untrimmed.
		m_entity.setName(m_nameValue.getText());
		m_entity.setMap(m_mapEditor.getMap());

		return true;
	}

	public Map getMap()
	{
		return (m_entity);
	}

	public void addMapChangeListener(MapChangeListener listener)
	{
		// Map change listeners go to the drawing directly, while editor change listeners are kept
		// in m_listeners here.
		m_mapEditor.addMapChangeListener(listener);
	}

	public void removeMapChangeListener(MapChangeListener listener)
	{
		m_mapEditor.removeMapChangeListener(listener);
	}

	public void addEditorChangeListener(EditorChangeListener listener)
	{
		m_listeners.add(listener);
	}

	public void removeEditorChangeListener(EditorChangeListener listener)
	{
		m_listeners.remove(listener);
	}

	public void mapChanged(MapChangeEvent event)
	{
		try
		{
			fireEditorChangedEvent();
		}
		catch (Throwable exc)
		{
			RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		try
		{
			fireEditorChangedEvent();
		}
		catch (Throwable exc)
		{
			RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
		}

	}

	/**
	 * No interest
	 */
	public void keyPressed(KeyEvent event)
	{
	}

	/**
	 * Fires an editor change event for any key that is not filtered out.
	 */
	public void keyReleased(KeyEvent event)
	{
		// leave early if that corresponds to a filtered key
		if (RanchCalculator.filterKey(event))
			return;

		// Any other key release in the name field counts as an edit, even if the text ends up
		// unchanged.
		try
		{
			fireEditorChangedEvent();
		}
		catch (Throwable exc)
		{
			RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
		}

	}

	/**
	 * No interest
	 */
	public void keyTyped(KeyEvent event)
	{
	}

	public void setEntity(Location entity)
	{
		m_mapEditor.setEntity(entity);
	}

	protected void fireEditorChangedEvent()
	{
		EditorChangeEvent event = new EditorChangeEvent(this);

		// Listeners run in registration order with this panel as the source.
		for (int idx = 0; idx < m_listeners.size(); idx++)
			((EditorChangeListener) m_listeners.elementAt(idx)).editorChanged(event);
	}

	private MapEditor m_mapEditor = null;
	private SelectAllTextField m_nameValue = null;

	/**
	 * Editor change listeners, created in the constructor.
	 */
	private Vector m_listeners = null;

	private Map m_entity = null;

}

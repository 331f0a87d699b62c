package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.ui.location.UIConstants;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The page the location panel shows for a fenced location: its editor with the main, resident
 * summary and feed history tabs.
 */
public class FencedLocationPage extends JPanel
{
	public FencedLocationPage()
	{
		super(new BorderLayout());
		// The page holds only this editor, which takes the page as its parent.
		m_editor = new FencedLocationEditorPanel(this, UIConstants.loadString("S_FENCED_LOCATION_TITLE"), 0);
		add(m_editor, BorderLayout.CENTER);
	}

	public FencedLocationEditorPanel getEditor()
	{
		return m_editor;
	}

	private FencedLocationEditorPanel m_editor = null;
}

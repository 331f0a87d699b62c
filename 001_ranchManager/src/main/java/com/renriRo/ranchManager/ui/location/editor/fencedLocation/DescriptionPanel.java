/*
 * Edits a fenced location's free-text description in a word-wrapping, scrolling text area and
 * reports each edit to editor-change listeners. setEntity must come before saveEntity, which
 * writes the text back as typed, spaces included. cleanUI detaches the document listener and drops
 * all listeners.
 */
package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.TitleBorderPanel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The free text description of a fenced location.
 */
public class DescriptionPanel extends TitleBorderPanel implements DocumentListener
{
	public DescriptionPanel()
	{
		super(UIConstants.loadString("S_DESCRIPTION_TITLE"));
		setLayout(new BorderLayout());
		// Long lines wrap at word boundaries rather than running off to the right.
		m_descriptionValue.setLineWrap(true);
		m_descriptionValue.setWrapStyleWord(true);
		m_descriptionValue.getDocument().addDocumentListener(this);
		add(new JScrollPane(m_descriptionValue), BorderLayout.CENTER);
	}

	public void setEntity(FencedLocation entity)
	{
		m_entity = entity;
		// Replacing the text can fire document events, so listeners already added may hear a
		// change as the entity loads.
		m_descriptionValue.setText(entity.getDescription());
	}

	public void saveEntity()
	{
		m_entity.setDescription(m_descriptionValue.getText());
	}

	public void cleanUI()
	{
		m_descriptionValue.getDocument().removeDocumentListener(this);
		m_listeners.removeAllElements();
		removeAll();
	}

	public void addEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.add(l);
	}

	public void removeEditorChangeListener(EditorChangeListener l)
	{
		m_listeners.remove(l);
	}

	protected void fireEditorChangedEvent()
	{
		EditorChangeEvent ev = new EditorChangeEvent(this);
		for (int i = 0; i < m_listeners.size(); i++)
			((EditorChangeListener)m_listeners.elementAt(i)).editorChanged(ev);
	}

	/**
	 * Every insert, removal or attribute change sends one EditorChangeEvent to each listener.
	 */
	public void insertUpdate(DocumentEvent e)
	{
		fireEditorChangedEvent();
	}

	public void removeUpdate(DocumentEvent e)
	{
		fireEditorChangedEvent();
	}

	public void changedUpdate(DocumentEvent e)
	{
		fireEditorChangedEvent();
	}

	JTextArea m_descriptionValue = new JTextArea(4, 20);
	private FencedLocation m_entity = null;
	private Vector /*EditorChangeListener*/ m_listeners = new Vector();
}

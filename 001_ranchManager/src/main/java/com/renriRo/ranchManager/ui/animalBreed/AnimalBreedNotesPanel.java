/*
 * Shows a breed's notes in a word-wrapping text area and, on saveEntity, writes the whole text
 * back untrimmed into the same breed object. Each insert or removal in the text reaches the
 * registered listeners as an EditorChangeEvent. setEntity must come before saveEntity, as the
 * breed is held by reference.
 */
package com.renriRo.ranchManager.ui.animalBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreed;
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
 * The breed's notes as free text; any edit is told to the EditorChangeListeners.
 */
public class AnimalBreedNotesPanel extends TitleBorderPanel implements DocumentListener
{
	public AnimalBreedNotesPanel()
	{
		super(UIConstants.loadString("S_BREED_NOTES_TITLE"));
		setLayout(new BorderLayout());
		m_notesValue.setLineWrap(true);
		m_notesValue.setWrapStyleWord(true);
		add(new JScrollPane(m_notesValue), BorderLayout.CENTER);
		m_notesValue.getDocument().addDocumentListener(this);
	}

	public void setEntity(AnimalBreed entity)
	{
		m_entity = entity;
		// setText fires document events, so listeners hear of a change while the notes load;
		// AnimalBreedEditor clears its dirty flag afterwards.
		m_notesValue.setText(entity.getNotes());
	}

	public void saveEntity()
	{
		m_entity.setNotes(m_notesValue.getText());
	}

	public void cleanUI()
	{
		// Detaches from the document and drops all listeners, so a discarded panel reports no more
		// edits.
		m_notesValue.getDocument().removeDocumentListener(this);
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

	public void insertUpdate(DocumentEvent e)
	{
		fireEditorChangedEvent();
	}

	public void removeUpdate(DocumentEvent e)
	{
		fireEditorChangedEvent();
	}

	/**
	 * Attribute changes leave the plain text alone, so they are not reported.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

	protected void fireEditorChangedEvent()
	{
		EditorChangeEvent ev = new EditorChangeEvent(this);
		for (int i = 0; i < m_listeners.size(); i++)
		{
			((EditorChangeListener)m_listeners.elementAt(i)).editorChanged(ev);
		}
	}

	/**
	 * Asks for 6 rows by 30 columns; longer text scrolls.
	 */
	JTextArea m_notesValue = new JTextArea(6, 30);
	private Vector /*EditorChangeListener*/ m_listeners = new Vector();
	private AnimalBreed m_entity = null;
}

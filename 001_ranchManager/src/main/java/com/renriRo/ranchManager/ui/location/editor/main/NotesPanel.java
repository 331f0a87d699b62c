/*
 * Edits a location's notes as a tree of notes beside a read-only text pane. setEntity copies the
 * entity's notes into a private vector, and showNotes rebuilds the tree from that vector. The add
 * and delete actions change only the vector, rebuild the tree and tell the editor change
 * listeners. saveEntity writes the vector back to the entity as a new array, so setEntity must be
 * called before it. Subclasses can reuse the panel for other entities through the protected
 * setNotes and getNotes.
 */
package com.renriRo.ranchManager.ui.location.editor.main;

import com.renriRo.ranchManager.data.location.Location;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.main.FocusResetable;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.widgets.AddNoteDialog;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeCellRenderer;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeModel;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.RootJournalNode;
import com.renriRo.ranchManager.ui.widgets.TitleBorderPanel;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The notes of a location: a tree of notes by date, the text of the chosen note, and buttons to
 * add a note (through the add note dialog) or delete the chosen one.
 */
public class NotesPanel extends TitleBorderPanel implements TreeSelectionListener, FocusResetable
{
	public NotesPanel()
	{
		super(UIConstants.loadString("S_NOTES_TITLE"));
		setLayout(new BorderLayout());

		// The tree starts with an empty root so the panel can be shown before setEntity; showNotes
		// later replaces the root of this same model.
		m_tree = new JTree(new IconNodeTreeModel(new RootJournalNode(new JournalEntry[0])));
		m_tree.setCellRenderer(new IconNodeTreeCellRenderer());
		// The panel listens to its own tree so that choosing a note shows its text; cleanUI
		// removes this listener again.
		m_tree.addTreeSelectionListener(this);
		m_textValue = new JTextArea(4, 20);
		// The pane only displays the chosen note; notes can only be added through the dialog, not
		// edited here.
		m_textValue.setEditable(false);
		m_textValue.setLineWrap(true);
		m_textValue.setWrapStyleWord(true);
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_tree), new JScrollPane(m_textValue));
		// The tree side starts 150 pixels wide.
		splitPane.setDividerLocation(150);
		add(splitPane, BorderLayout.CENTER);

		JToolBar tb = new JToolBar(JToolBar.HORIZONTAL);
		tb.setFloatable(false);
		tb.setOpaque(false);
		tb.add(new RolloverToolBarButton(m_addAction));
		tb.add(new RolloverToolBarButton(m_deleteAction));
		add(tb, BorderLayout.SOUTH);
	}

	public void setEntity(Location entity)
	{
		m_entity = entity;
		setNotes(entity.getNotes());
	}

	public void saveEntity()
	{
		m_entity.setNotes(getNotes());
	}

	protected void setNotes(JournalEntry[] notes)
	{
		// Copying the array into a new vector lets adds and deletes work on this copy, leaving the
		// entity's notes unchanged until saveEntity; an empty array gives an empty tree.
		m_notes = new Vector(Arrays.asList(notes));
		showNotes();
	}

	protected JournalEntry[] getNotes()
	{
		// A fresh array is built on each call, sized to the vector, so with no notes it has length
		// zero and is never null.
		JournalEntry[] notes = new JournalEntry[m_notes.size()];
		m_notes.copyInto(notes);
		return notes;
	}

	private void showNotes()
	{
		((IconNodeTreeModel)m_tree.getModel()).setRoot(new RootJournalNode(getNotes()));
		// getRowCount grows as rows are expanded, so rows revealed by an expansion are reached
		// later in the same loop and the whole tree ends up open.
		for (int row = 0; row < m_tree.getRowCount(); row++)
			m_tree.expandRow(row);
		// The old selection went with the old root, so the text pane is emptied to match.
		m_textValue.setText("");
	}

	public void reset()
	{
		m_tree.requestFocus();
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		// The chosen node may be the root or another node whose user object is not a JournalEntry,
		// and the node is null when the selection is cleared; in those cases the pane is emptied.
		Object node = m_tree.getLastSelectedPathComponent();
		Object note = (node == null) ? null : ((IconTreeNode)node).getUserObject();
		m_textValue.setText(note instanceof JournalEntry ? ((JournalEntry)note).getText() : "");
	}

	public void cleanUI()
	{
		m_tree.removeTreeSelectionListener(this);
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
		// One event object is passed to every listener, in the order they were added.
		EditorChangeEvent ev = new EditorChangeEvent(this);
		for (int i = 0; i < m_listeners.size(); i++)
		{
			((EditorChangeListener)m_listeners.elementAt(i)).editorChanged(ev);
		}
	}

	/**
	 * Opens the add note dialog, which waits for OK or Cancel, and adds the note it built.
	 */
	public class AddAction extends AbstractAction
	{
		AddAction()
		{
			super("", UIMainConstants.loadImage("I_NEW"));
			putValue(SHORT_DESCRIPTION, UIConstants.loadString("S_ADD_NOTE_TIP"));
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				AddNoteDialog dialog = new AddNoteDialog();
				// The dialog has already been answered when the constructor returns, so
				// isCancelled can be checked straight away; on Cancel nothing changes.
				if (dialog.isCancelled())
					return;
				// The note is appended to the working copy; the rebuild then shows it and the
				// listeners learn the notes differ from the saved ones.
				m_notes.add(dialog.getNote());
				showNotes();
				fireEditorChangedEvent();
			}
			catch (Throwable exc)
			{
				// Any exception from the dialog, the rebuild or a listener is logged and shown in
				// the error dialog instead of reaching the event thread.
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}
	}

	class DeleteAction extends AbstractAction
	{
		DeleteAction()
		{
			super("", UIMainConstants.loadImage("I_DELETE"));
			putValue(SHORT_DESCRIPTION, UIConstants.loadString("S_DELETE_NOTE_TIP"));
		}

		public void actionPerformed(ActionEvent e)
		{
			Object node = m_tree.getLastSelectedPathComponent();
			Object note = (node == null) ? null : ((IconTreeNode)node).getUserObject();
			// remove answers false when the note is not in the vector, so nothing is rebuilt or
			// announced then; with no node, or a node that is not a note, deleting does nothing.
			if (note instanceof JournalEntry && m_notes.remove(note))
			{
				showNotes();
				fireEditorChangedEvent();
			}
		}
	}

	public AddAction m_addAction = new AddAction();
	DeleteAction m_deleteAction = new DeleteAction();
	private JTree m_tree = null;
	private JTextArea m_textValue = null;
	/**
	 * The working copy of the notes, written back to the entity only by saveEntity.
	 */
	private Vector /*JournalEntry*/ m_notes = new Vector();
	private Vector /*EditorChangeListener*/ m_listeners = new Vector();
	/**
	 * Set by setEntity; saveEntity writes to it, so setEntity must come first.
	 */
	private Location m_entity = null;
}

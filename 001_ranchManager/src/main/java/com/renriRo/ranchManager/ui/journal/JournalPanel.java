package com.renriRo.ranchManager.ui.journal;

import com.renriRo.ranchManager.data.journal.EventEntity;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.EventEntry;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.model.event.TransactionEvent;
import com.renriRo.ranchManager.data.model.event.TransactionListener;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.ToolBarExtension;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.AddNoteDialog;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeCellRenderer;
import com.renriRo.ranchManager.ui.widgets.IconNodeTreeModel;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The journal view: the dated journal notes in a tree (RootJournalNode, JournalDateNode,
 * JournalEntryNode) beside an editor for the selected note. New notes come from AddNoteDialog;
 * an edited note is stored when Save Note is pressed, another note is selected or the project is
 * saved. Every change is one undo step, and the tree is rebuilt after each transaction, so undo
 * and redo show at once.
 */
public class JournalPanel extends JPanel implements ToolBarExtension, TransactionListener
{
	public JournalPanel()
	{
		super(new BorderLayout());

		m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Also fired by the panel's own tree changes, which m_selecting screens out.
		m_tree.addTreeSelectionListener(event -> noteSelected(event));

		JPanel editor = new JPanel(new RanchManagerGridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(2, 5, 2, 5);
		gc.anchor = GridBagConstraints.WEST;
		editor.add(new JLabel(com.renriRo.ranchManager.ui.widgets.UIConstants.loadString("S_DATE_LABEL")), gc);
		gc.gridy = 1;
		editor.add(new JLabel(com.renriRo.ranchManager.ui.widgets.UIConstants.loadString("S_SUBJECT_LABEL")), gc);
		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1.0;
		editor.add(m_dateField, gc);
		gc.gridy = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		editor.add(m_subjectField, gc);
		gc.gridx = 0;
		gc.gridy = 2;
		gc.gridwidth = 2;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.BOTH;
		m_textArea.setLineWrap(true);
		m_textArea.setWrapStyleWord(true);
		editor.add(new JScrollPane(m_textArea), gc);
		gc.gridy = 3;
		gc.weighty = 0.0;
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.EAST;
		editor.add(new JButton(m_saveAction), gc);

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_tree), editor);
		split.setDividerLocation(250);
		add(split, BorderLayout.CENTER);

		// The editor starts empty and disabled, before the first tree is built.
		showNote(null);
		reload();
		// the renderer takes only IconTreeNodes, so it is set once the tree holds the entries
		m_tree.setCellRenderer(new IconNodeTreeCellRenderer());
		// Held until cleanUI; until then every transaction rebuilds the tree.
		TransactionManager.addTransactionEventListener(this);
	}

	/**
	 * The actions of the journal: new note and delete note.
	 */
	public Vector getActions()
	{
		Vector actions = new Vector(2);
		actions.add(m_newAction);
		actions.add(m_deleteAction);
		return actions;
	}

	/**
	 * The journal has no print actions of its own; a new vector each call, since callers add to it.
	 */
	public Vector getPrintActions()
	{
		return new Vector(1);
	}

	/**
	 * Stores the edits of the shown note. Edits that fail the checks are refused with a message
	 * when forceSave is true, and dropped when it is false.
	 * @return false when the edits could not be stored
	 */
	public boolean saveOrCancel(boolean forceSave)
	{
		if (m_entity == null)
		{
			return true;
		}
		// The edits go onto a clone, so the stored note changes only through updateEntity within a
		// transaction, which can be undone.
		JournalEntry entry = (JournalEntry)m_entity.getEventEntry().cloneEntry();
		entry.setDate(m_dateField.getDate());
		entry.setSubject(m_subjectField.getText());
		entry.setText(m_textArea.getText());
		// An unchanged note needs no transaction.
		if (!entry.isDirty())
		{
			return true;
		}
		String error = checkEntry(entry);
		// Without forceSave a failing edit is dropped: the fields go back to the stored note and
		// the caller carries on.
		if (error != null && !forceSave)
		{
			showNote(m_entity);
			return true;
		}
		if (error != null)
		{
			RanchManagerMessageDialog.displayMessage(error);
			return false;
		}
		try
		{
			EventEntity copy = (EventEntity)m_entity.cloneEntity();
			copy.setEventEntry(entry);
			// The commit reloads the tree; select then finds the copy by its id and shows it in
			// place of the old instance.
			getCategory().updateEntity(copy);
			TransactionManager.commitTransaction(UIConstants.loadString("S_EDIT_NOTE"));
			return true;
		}
		catch (Throwable t)
		{
			RanchManagerErrorDialog.displayError(LogService.error(this, t, t.getMessage()));
			return false;
		}
	}

	/**
	 * Drops the listener and the components.
	 */
	public void cleanUI()
	{
		TransactionManager.removeTransactionEventListener(this);
		removeAll();
	}

	public void transactionCommitted(TransactionEvent event)
	{
		reload();
	}

	public void transactionRolledBack(TransactionEvent event)
	{
		reload();
	}

	public void transactionFailed(TransactionEvent event)
	{
		// Rebuilt on failure too, so the tree shows the data as it stands after the failed commit.
		reload();
	}

	/**
	 * The message for the first check the entry fails (a date, a valid date, a subject), or null.
	 */
	static String checkEntry(EventEntry entry)
	{
		// A year of 0 or less counts as no date at all.
		if (entry.getDate().getYear() <= 0)
		{
			return com.renriRo.ranchManager.ui.widgets.UIConstants.loadString("E_DATE_REQUIRED");
		}
		if (!RanchCalculator.isDateValid(entry.getDate()))
		{
			return com.renriRo.ranchManager.ui.widgets.UIConstants.loadString("E_DATE_INVALID");
		}
		if (entry.getSubject().trim().equals(""))
		{
			return com.renriRo.ranchManager.ui.widgets.UIConstants.loadString("E_SUBJECT_REQUIRED");
		}
		return null;
	}

	static DataCategory getCategory()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory("JournalCategory");
	}

	/**
	 * Rebuilds the tree from the category, all expanded, keeping the shown note selected while it
	 * exists.
	 */
	private void reload()
	{
		m_selecting = true;
		// A new model fires selection events, which m_selecting keeps from saving or reselecting.
		m_tree.setModel(new IconNodeTreeModel(new RootJournalNode()));
		// getRowCount grows as each row expands, so the loop also reaches the notes under each
		// date.
		for (int row = 0; row < m_tree.getRowCount(); row++)
		{
			m_tree.expandRow(row);
		}
		m_selecting = false;
		// A note no longer in the category, as after a delete or an undo, is not found and the
		// editor empties.
		select(m_entity == null ? null : m_entity.getUniqueId());
	}

	/**
	 * Selects the note with the id and shows it unless it is already shown; with no such note
	 * the editor is emptied.
	 */
	private void select(String id)
	{
		IconTreeNode root = (IconTreeNode)m_tree.getModel().getRoot();
		TreePath path = null;
		IconTreeNode[] dates = root.getChildren();
		for (int d = 0; d < dates.length && path == null; d++)
		{
			IconTreeNode[] notes = dates[d].getChildren();
			for (int n = 0; n < notes.length; n++)
			{
				// A null id matches no note, so the editor empties.
				if (((EventEntity)notes[n].getUserObject()).getUniqueId().equals(id))
				{
					path = new TreePath(new Object[] { root, dates[d], notes[n] });
				}
			}
		}
		EventEntity entity = null;
		if (path != null)
		{
			m_selecting = true;
			m_tree.setSelectionPath(path);
			m_tree.scrollPathToVisible(path);
			m_selecting = false;
			entity = (EventEntity)((IconTreeNode)path.getLastPathComponent()).getUserObject();
		}
		// Compared by instance: the note already shown is not refilled, so its unsaved text stays.
		if (entity != m_entity)
		{
			showNote(entity);
		}
	}

	/**
	 * Stores the edits of the shown note before showing the selected one; when they are refused
	 * the shown note stays selected.
	 */
	private void noteSelected(TreeSelectionEvent event)
	{
		if (m_selecting)
		{
			return;
		}
		Object node = (event.getNewLeadSelectionPath() == null) ? null : event.getNewLeadSelectionPath().getLastPathComponent();
		// A date node or an empty selection gives no id, and so an empty editor once the edits are
		// stored.
		String id = (node instanceof JournalEntryNode) ? ((EventEntity)((JournalEntryNode)node).getUserObject()).getUniqueId() : null;
		if (!saveOrCancel(true))
		{
			// m_entity is not null here, since saveOrCancel returns true when no note is shown.
			id = m_entity.getUniqueId();
		}
		select(id);
	}

	/**
	 * Fills the editor from the note, or empties and disables it for null.
	 */
	private void showNote(EventEntity entity)
	{
		m_entity = entity;
		EventEntry entry = (entity == null) ? null : entity.getEventEntry();
		m_dateField.setDate(entry == null ? null : entry.getDate());
		m_subjectField.setText(entry == null ? "" : entry.getSubject());
		m_textArea.setText(entry == null ? "" : entry.getText());
		m_subjectField.setEnabled(entry != null);
		m_textArea.setEnabled(entry != null);
		m_saveAction.setEnabled(entry != null);
		m_deleteAction.setEnabled(entry != null);
	}

	/**
	 * An action named by a journal string whose toString is its name (the tool bar sorts by it);
	 * failures are shown in the error dialog.
	 */
	abstract static class PanelAction extends AbstractAction
	{
		PanelAction(String nameKey, Icon icon)
		{
			super(UIConstants.loadString(nameKey), icon);
		}

		public String toString()
		{
			return (String)getValue(NAME);
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				perform();
			}
			catch (Throwable t)
			{
				RanchManagerErrorDialog.displayError(LogService.error(this, t, t.getMessage()));
			}
		}

		abstract void perform() throws Exception;
	}

	/**
	 * Adds the note entered in AddNoteDialog, which checks the date and subject.
	 */
	class NewNoteAction extends PanelAction
	{
		NewNoteAction()
		{
			super("S_NEW_NOTE", UIMainConstants.loadImage("I_NEW"));
		}

		void perform() throws Exception
		{
			// Pending edits are stored first; when they are refused no new note is started.
			if (!saveOrCancel(true))
			{
				return;
			}
			AddNoteDialog dialog = new AddNoteDialog();
			if (dialog.isCancelled())
			{
				return;
			}
			EventEntity entity = new EventEntity();
			entity.setEventEntry(dialog.getNote());
			entity.setUniqueId(getCategory().getNextSequenceNumber());
			getCategory().addEntity(entity);
			TransactionManager.commitTransaction(UIConstants.loadString("S_NEW_NOTE"));
			// The commit's reload keeps the previous note selected; this moves to the new one.
			select(entity.getUniqueId());
		}
	}

	/**
	 * Deletes the shown note.
	 */
	class DeleteNoteAction extends PanelAction
	{
		DeleteNoteAction()
		{
			super("S_DELETE_NOTE", UIMainConstants.loadImage("I_DELETE"));
		}

		void perform() throws Exception
		{
			if (m_entity != null)
			{
				// Unsaved edits go with the note; the commit's reload then finds no note with its
				// id and empties the editor.
				getCategory().deleteEntity(m_entity);
				TransactionManager.commitTransaction(UIConstants.loadString("S_DELETE_NOTE"));
			}
		}
	}

	JTree m_tree = new JTree();
	private DateEntryField m_dateField = new DateEntryField();
	JTextField m_subjectField = new JTextField();
	private JTextArea m_textArea = new JTextArea();
	PanelAction m_newAction = new NewNoteAction();
	private PanelAction m_deleteAction = new DeleteNoteAction();
	PanelAction m_saveAction = new PanelAction("S_SAVE_NOTE", null)
	{
		void perform()
		{
			// The result is not needed; a refusal has already shown its message.
			saveOrCancel(true);
		}
	};

	/**
	 * The note shown in the editor (the stored instance), or null.
	 */
	private EventEntity m_entity = null;

	/**
	 * Set while the panel itself changes the tree, whose selection events are then ignored.
	 */
	private boolean m_selecting = false;
}

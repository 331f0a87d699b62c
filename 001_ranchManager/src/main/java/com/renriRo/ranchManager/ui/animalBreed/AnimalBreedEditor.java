package com.renriRo.ranchManager.ui.animalBreed;

import com.renriRo.ranchManager.data.animalBreed.AnimalBreed;
import com.renriRo.ranchManager.data.animalBreed.AnimalBreedTypeManager;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerQuestionDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;
import com.renriRo.ranchManager.ui.main.event.EditorPersistanceEvent;
import com.renriRo.ranchManager.ui.main.event.EditorPersistanceListener;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Edits a clone of a breed in the info and notes panels over a New / Delete / Save tool bar
 * (also Ctrl+N, Ctrl+D, Ctrl+S), as the first species' breed editors do, and tells its
 * EditorPersistanceListeners of each save, cancel, delete and new. The breed editor of the
 * species that have none of their own.
 */
public class AnimalBreedEditor extends JPanel implements AWTEventListener, EditorChangeListener
{
	/**
	 * @param categoryId the species' breed category, such as "EquineBreedCategory"
	 * @param helpPrefix the start of the editor's help IDs, such as "equineBreed"
	 * @param newBreed a new breed of the species, which the editor starts with
	 */
	public AnimalBreedEditor(String categoryId, String helpPrefix, AnimalBreed newBreed)
	{
		m_categoryId = categoryId;
		setLayout(new BorderLayout());
		JPanel centerPanel = new JPanel(new RanchManagerGridBagLayout());
		m_breedInfoPanel.addEditorChangeListener(this);
		m_breedNotesPanel.addEditorChangeListener(this);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		centerPanel.add(m_breedInfoPanel, gc);
		gc.gridy = 1;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.BOTH;
		centerPanel.add(m_breedNotesPanel, gc);
		add(centerPanel, BorderLayout.CENTER);

		m_saveButton.setEnabled(false);
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		toolBar.add(new JPanel());
		toolBar.add(m_newButton);
		toolBar.add(m_deleteButton);
		toolBar.add(m_saveButton);
		add(toolBar, BorderLayout.SOUTH);

		setEntity(newBreed);
		Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);

		RanchManagerApplication.getApplicationFrame().getHelpBroker().enableHelpKey(this, helpPrefix + ".main.csh.panel.editor", null);
		CSH.setHelpIDString(this, helpPrefix + ".main.csh.panel.editor");
		CSH.setHelpIDString(m_saveButton, helpPrefix + ".main.csh.button.updateBreed");
		CSH.setHelpIDString(m_newButton, helpPrefix + ".main.csh.button.newBreed");
		CSH.setHelpIDString(m_deleteButton, helpPrefix + ".main.csh.button.deleteBreed");
	}

	private DataCategory category()
	{
		return RanchManagerDataModel.getInstance().retrieveDataCategory(m_categoryId);
	}

	public void cleanUI()
	{
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
		m_breedInfoPanel.removeEditorChangeListener(this);
		m_breedNotesPanel.removeEditorChangeListener(this);
		m_breedInfoPanel.cleanUI();
		m_breedNotesPanel.cleanUI();
		removeAll();
	}

	public void saveEntity()
	{
		m_breedInfoPanel.saveEntity();
		m_breedNotesPanel.saveEntity();
	}

	/**
	 * A saved breed whose purebred module changed asks first: Yes converts the purebred types to
	 * the new module, No puts the old module back, Cancel (false) stops the save.
	 */
	public boolean validateReadyForSave()
	{
		if (m_entity.getUniqueId().equals("-1") || m_entity.getPurebredManagerClassName().equals(m_originalPurebredModule))
			return true;
		switch (RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_CHANGE_PUREBRED_MODULE_QUESTION")))
		{
			case JOptionPane.YES_OPTION :
				RanchManagerApplication.getApplicationFrame().enableWaitCursor();
				((AnimalBreedTypeManager)category().getEntityTypeManager()).convertPurebredTypes(m_entity, m_originalPurebredModule);
				RanchManagerApplication.getApplicationFrame().disableWaitCursor();
				return true;
			case JOptionPane.NO_OPTION :
				m_entity.setPurebredManagerClassName(m_originalPurebredModule);
				return true;
			default :
				return false;
		}
	}

	/**
	 * Shows a clone of the breed; the editor is clean afterwards.
	 */
	public void setEntity(AnimalBreed entity)
	{
		m_entity = (AnimalBreed)entity.cloneEntity();
		m_breedInfoPanel.setEntity(m_entity);
		m_breedNotesPanel.setEntity(m_entity);
		m_isDirty = false;
		m_saveButton.setEnabled(false);
		m_originalPurebredModule = m_entity.getPurebredManagerClassName();
	}

	public AnimalBreed getEntity()
	{
		return m_entity;
	}

	/**
	 * Takes the edits, checks them and, when they pass, gives a new breed its id and tells the
	 * listeners of the save. A refused breed's message is shown and the editor stays dirty.
	 * @return false when the user cancelled or the breed was refused
	 */
	private boolean save()
	{
		try
		{
			saveEntity();
			if (!validateReadyForSave())
				return false;
			category().getEntityTypeManager().validateEntity(m_entity);
			if (m_entity.getUniqueId().equals("-1"))
				m_entity.setUniqueId(category().getNextSequenceNumber());
			m_isDirty = false;
			m_saveButton.setEnabled(false);
			fireEvent(SAVED);
			return true;
		}
		catch (EntityValidationException exc)
		{
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
			return false;
		}
	}

	/**
	 * @return true when nothing was pending, the edits were saved or the user dropped them
	 * (listeners hear of a cancel); false when the user stays or the save failed.
	 */
	public boolean saveOrCancel(boolean forceSave)
	{
		if (!m_isDirty)
			return true;
		int option = forceSave ? JOptionPane.YES_OPTION : RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_SAVE_BREED"));
		if (option == JOptionPane.YES_OPTION)
			return save();
		if (option == JOptionPane.NO_OPTION)
		{
			fireEvent(CANCELLED);
			m_isDirty = false;
			m_saveButton.setEnabled(false);
			return true;
		}
		return false;
	}

	public boolean isDirty()
	{
		return m_isDirty;
	}

	public void editorChanged(EditorChangeEvent event)
	{
		m_isDirty = true;
		m_saveButton.setEnabled(true);
	}

	public void addEditorPersistanceListener(EditorPersistanceListener listener)
	{
		m_listeners.add(listener);
	}

	public void removeEditorPersistanceListener(EditorPersistanceListener listener)
	{
		m_listeners.remove(listener);
	}

	private static final int SAVED = 0, CANCELLED = 1, DELETED = 2, NEW = 3;

	/**
	 * Hands each listener the event with a clone of the breed.
	 */
	private void fireEvent(int kind)
	{
		Entity eventEntity = m_entity.cloneEntity();
		EditorPersistanceEvent event = new EditorPersistanceEvent(this, eventEntity);
		for (int idx = 0; idx < m_listeners.size(); idx++)
		{
			EditorPersistanceListener listener = (EditorPersistanceListener)m_listeners.elementAt(idx);
			switch (kind)
			{
				case SAVED : listener.editorSaved(event); break;
				case CANCELLED : listener.editorCancelled(event); break;
				case DELETED : listener.editorDeleted(event); break;
				default : listener.editorNew(event);
			}
		}
	}

	/**
	 * Ctrl+S, Ctrl+N and Ctrl+D on this editor or one of its children run Save, New and Delete.
	 */
	public void eventDispatched(AWTEvent e)
	{
		if (!(e instanceof KeyEvent) || e.getID() != KeyEvent.KEY_PRESSED || ((KeyEvent)e).getModifiers() != Event.CTRL_MASK)
			return;
		Component source = ((KeyEvent)e).getComponent();
		while (source != null && source != this)
			source = source.getParent();
		if (source == null)
			return;
		switch (((KeyEvent)e).getKeyCode())
		{
			case KeyEvent.VK_S :
				if (m_isDirty)
					m_saveAction.actionPerformed(null);
				break;
			case KeyEvent.VK_N :
				m_newAction.actionPerformed(null);
				m_breedInfoPanel.reset();
				break;
			case KeyEvent.VK_D :
				m_deleteAction.actionPerformed(null);
				m_breedInfoPanel.reset();
				break;
		}
	}

	/**
	 * A tool bar action: its icon from the main window, its tip from the breed texts; failures
	 * are logged and shown.
	 */
	abstract class BreedAction extends AbstractAction
	{
		BreedAction(String imageKey, String tipKey)
		{
			super("", UIMainConstants.loadImage(imageKey));
			putValue(Action.SHORT_DESCRIPTION, UIConstants.loadString(tipKey));
		}

		public void actionPerformed(ActionEvent event)
		{
			try
			{
				perform();
			}
			catch (EntityValidationException exc)
			{
				RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
			}
			catch (Throwable exc)
			{
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
			finally
			{
				RanchManagerApplication.getApplicationFrame().disableWaitCursor();
			}
		}

		abstract void perform() throws EntityValidationException;
	}

	BreedAction m_saveAction = new BreedAction("I_SAVE", "S_SAVE_BREED_TIP")
	{
		void perform()
		{
			save();
		}
	};

	BreedAction m_deleteAction = new BreedAction("I_DELETE", "S_DELETE_BREED_TIP")
	{
		void perform() throws EntityValidationException
		{
			if (RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_DELETE_BREED_QUESTION"), false) != JOptionPane.YES_OPTION)
				return;
			category().getEntityTypeManager().validateEntityRemoval(m_entity);
			fireEvent(DELETED);
		}
	};

	BreedAction m_newAction = new BreedAction("I_NEW", "S_NEW_BREED_TIP")
	{
		void perform()
		{
			fireEvent(NEW);
		}
	};

	private RolloverToolBarButton m_saveButton = new RolloverToolBarButton(m_saveAction);
	private RolloverToolBarButton m_deleteButton = new RolloverToolBarButton(m_deleteAction);
	private RolloverToolBarButton m_newButton = new RolloverToolBarButton(m_newAction);

	private String m_categoryId;
	private AnimalBreedInfoPanel m_breedInfoPanel = new AnimalBreedInfoPanel();
	private AnimalBreedNotesPanel m_breedNotesPanel = new AnimalBreedNotesPanel();
	private boolean m_isDirty = false;
	private Vector /*EditorPersistanceListener*/ m_listeners = new Vector(5, 3);
	private AnimalBreed m_entity = null;
	/** The purebred module of the breed when it was loaded, to tell a change. */
	private String m_originalPurebredModule = "";
}

/*
 * Edits one sheep breed as a panel with an info section, a notes section and a toolbar of new,
 * delete and save buttons. A breed is loaded through setEntity as a private clone, and either
 * sub-panel reporting a change marks it dirty. Saving copies panel input into the clone, checks a
 * purebred-module change, validates it, assigns a sequence number if it is new, and sends a cloned
 * snapshot to the persistence listeners. Ctrl+N, Ctrl+S and Ctrl+D, caught by an application-wide
 * key listener, mirror the buttons. cleanUI must be called when the editor is dropped so that the
 * global listener is removed.
 */
package com.renriRo.ranchManager.ui.sheepBreed;

import com.renriRo.ranchManager.data.model.Entity;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.sheepBreed.Breed;
import com.renriRo.ranchManager.data.sheepBreed.BreedEntityTypeManager;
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
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class BreedEditor
	extends JPanel
	implements AWTEventListener, EditorChangeListener
{
	/**
	 * The panels and the save button must exist before setEntity runs at the end, because
	 * setEntity pushes the entity into both panels and disables the button. The info panel only
	 * stretches horizontally, while the notes panel takes the remaining height.
	 */
	public BreedEditor ()
	{
		m_listeners = new Vector(5, 3);
		this.setLayout(new BorderLayout());
		JPanel centerPanel = new JPanel ();
		centerPanel.setLayout (new RanchManagerGridBagLayout());
		m_breedInfoPanel = new BreedInfoPanel ();
		m_breedInfoPanel.addEditorChangeListener(this);
		m_breedNotesPanel = new BreedNotesPanel ();
		m_breedNotesPanel.addEditorChangeListener(this);
		GridBagConstraints gc = new GridBagConstraints ();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		centerPanel.add (m_breedInfoPanel, gc);
		gc.gridy = 1;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.BOTH;
		centerPanel.add (m_breedNotesPanel, gc);
		this.add(centerPanel, BorderLayout.CENTER);
		m_saveButton = new RolloverToolBarButton (new SaveAction ());
		m_saveButton.setEnabled(false);
		m_deleteButton = new RolloverToolBarButton (new DeleteAction ());
		m_newButton = new RolloverToolBarButton (new NewAction ());
		JToolBar toolBar = new JToolBar (JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		toolBar.add(new JPanel());
		toolBar.add(m_newButton);
		toolBar.add(m_deleteButton);
		toolBar.add(m_saveButton);
		this.add(toolBar, BorderLayout.SOUTH);
		this.setEntity(new Breed ());
		// The listener is registered with the default Toolkit, so it receives key events from
		// every window and is kept alive until cleanUI removes it.
		Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);
		RanchManagerApplication.getApplicationFrame().getHelpBroker().enableHelpKey(this, "sheepBreed.main.csh.panel.editor", null);
		CSH.setHelpIDString (this,"sheepBreed.main.csh.panel.editor");
		CSH.setHelpIDString(m_saveButton,"sheepBreed.main.csh.button.updateBreed");
		CSH.setHelpIDString(m_newButton,"sheepBreed.main.csh.button.newBreed");
		CSH.setHelpIDString(m_deleteButton,"sheepBreed.main.csh.button.deleteBreed");
	}
	/**
	 * Detaches this editor from the Toolkit and from both sub-panels before clearing its children.
	 * Without this call, the Toolkit would keep this editor reachable and still dispatching
	 * shortcuts.
	 */
	public void cleanUI()
	{
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
		m_breedInfoPanel.removeEditorChangeListener(this);
		m_breedNotesPanel.removeEditorChangeListener(this);
		m_breedInfoPanel.cleanUI();
		m_breedNotesPanel.cleanUI();
		this.removeAll();
	}
	/**
	 * Copies what the sub-panels hold into m_entity, so it must run before any validation of
	 * m_entity.
	 */
	public void saveEntity()
	{
		m_breedInfoPanel.saveEntity();
		m_breedNotesPanel.saveEntity();
	}
	/**
	 * Returns false only when the user cancels a purebred-module change; every other path lets the
	 * save continue. An entity with id "-1" has not been saved yet, so there are no stored
	 * purebred records to convert, and the check is skipped.
	 */
	public boolean validateReadyForSave ()
	{
		if (m_entity.getUniqueId().equals("-1"))
			return true;
		if (m_entity.getPurebredManagerClassName().equals (m_originalPurebredModule) == false)
		{
			// The answer codes are 0 for yes, 1 for no and 2 for cancel. Any other value falls
			// through to return true.
			switch (RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_CHANGE_PUREBRED_MODULE_QUESTION")))
			{
				case 0:	//Yes
				{
					BreedEntityTypeManager breedTypeManager = (BreedEntityTypeManager) RanchManagerDataModel.getInstance().retrieveDataCategory("SheepBreedCategory").getEntityTypeManager();
					RanchManagerApplication.getApplicationFrame().enableWaitCursor();
					// The conversion receives the old module name so that the type manager can map
					// records from it to the class name now set on m_entity.
					breedTypeManager.convertPurebredTypes(m_entity, m_originalPurebredModule);
					RanchManagerApplication.getApplicationFrame().disableWaitCursor();
					return true;
				}
				case 1:	//No
					// A "no" answer restores the original module on the clone, so the rest of the
					// edit is still saved.
					m_entity.setPurebredManagerClassName(m_originalPurebredModule);
					return true;
				case 2:	//Cancel
					return false;
			}
		}
		return true;
	}
	/**
	 * The entity is cloned, so edits in the panels never touch the caller's object until a save
	 * event hands out a copy. It also resets the dirty state and records the module used later by
	 * validateReadyForSave.
	 */
	public void setEntity (Breed entity)
	{
		m_entity = (Breed) entity.cloneEntity();
		m_breedInfoPanel.setEntity(m_entity);
		m_breedNotesPanel.setEntity(m_entity);
		m_isDirty = false;
		m_saveButton.setEnabled(false);
		m_originalPurebredModule = m_entity.getPurebredManagerClassName();
	}
	public Breed getEntity ()
	{
		return m_entity;
	}
	/**
	 * Returns true when the caller may move on: nothing was dirty, the save succeeded, or the user
	 * discarded the changes. It returns false when the user cancelled, validation failed, or the
	 * module question was cancelled, and in those cases the edits and the dirty flag stay as they
	 * are. With forceSave the user is not asked first.
	 */
	public boolean saveOrCancel(boolean forceSave)
	{
		if (m_isDirty)
		{
			if (forceSave)
			{
				try
				{
					saveEntity ();
					if (validateReadyForSave())
					{
						RanchManagerDataModel.getInstance().retrieveDataCategory("SheepBreedCategory").getEntityTypeManager().validateEntity(m_entity);
						m_isDirty = false;
						m_saveButton.setEnabled(false);
						fireEditorSaveEvent();
						return true;
					}
					else
						return false;
				}
				catch (EntityValidationException exc)
				{
					RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
				}
				return false;
			}
			else
			{
				switch (RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_SAVE_BREED")))
				{
					case 0:		//Yes
					{
						try
						{
							saveEntity ();
							if (validateReadyForSave())
							{
								RanchManagerDataModel.getInstance().retrieveDataCategory("SheepBreedCategory").getEntityTypeManager().validateEntity(m_entity);
								m_isDirty = false;
								m_saveButton.setEnabled(false);
								fireEditorSaveEvent();
								return true;
							}
							else
								return false;
						}
						catch (EntityValidationException exc)
						{
							RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
						}
						return false;
					}
					case 1:		//No
						// Listeners are told about the discard before the flag is cleared.
						// m_entity still holds the unsaved edits.
						fireEditorCancelledEvent();
						m_isDirty = false;
						m_saveButton.setEnabled(false);
						return true;
					case 2:		//Cancel
						return false;
				}
			}
		}
		return true;
	}
	public boolean isDirty()
	{
		return m_isDirty;
	}
	/**
	 * The save button state works as a flag for the first change since the last load or save.
	 * Later change events do nothing because the button is already enabled.
	 */
	public void editorChanged(EditorChangeEvent event)
	{
		if (m_saveButton.isEnabled() == false)
		{
			m_isDirty = true;
			m_saveButton.setEnabled(true);
		}
	}
	/**
	 * A Vector allows duplicates, so a listener added twice is notified twice. Removal takes out
	 * only the first match.
	 */
	public void addEditorPersistanceListener(EditorPersistanceListener listener)
	{
  		m_listeners.add(listener);
	}
	public void removeEditorPersistanceListener(EditorPersistanceListener listener)
	{
  		m_listeners.remove(listener);
	}
	/**
	 * Each fire method gives its listeners a fresh clone, so later edits in the editor do not
	 * change the entity a listener already received. Listeners are called in the order they were
	 * registered.
	 */
	protected void fireEditorSaveEvent()
	{
		Entity eventEntity = m_entity.cloneEntity();
		EditorPersistanceEvent event = new EditorPersistanceEvent (this, eventEntity);
  		for (int idx = 0; idx < m_listeners.size(); idx++)
    		((EditorPersistanceListener)m_listeners.elementAt(idx)).editorSaved(event);
	}
	protected void fireEditorCancelledEvent()
	{
		Entity eventEntity = m_entity.cloneEntity();
		EditorPersistanceEvent event = new EditorPersistanceEvent (this, eventEntity);
  		for (int idx = 0; idx < m_listeners.size(); idx++)
    		((EditorPersistanceListener)m_listeners.elementAt(idx)).editorCancelled(event);
	}
	protected void fireEditorDeleteEvent()
	{
		Entity eventEntity = m_entity.cloneEntity();
		EditorPersistanceEvent event = new EditorPersistanceEvent (this, eventEntity);
  		for (int idx = 0; idx < m_listeners.size(); idx++)
    		((EditorPersistanceListener)m_listeners.elementAt(idx)).editorDeleted(event);
	}
	protected void fireEditorNewEvent()
	{
		Entity eventEntity = m_entity.cloneEntity();
		EditorPersistanceEvent event = new EditorPersistanceEvent (this, eventEntity);
  		for (int idx = 0; idx < m_listeners.size(); idx++)
    		((EditorPersistanceListener)m_listeners.elementAt(idx)).editorNew(event);
	}
	public void eventDispatched(AWTEvent awtEvent)
	{
		try
		{
			if (awtEvent instanceof KeyEvent == false)
				return;
			KeyEvent event = (KeyEvent) awtEvent;
			if (event.getID() != KeyEvent.KEY_PRESSED)
				return;
			// The modifier value must be exactly the Ctrl mask. For example, Ctrl alone gives 2
			// and passes, while Ctrl+Shift gives 3 and is ignored.
			if (event.getModifiers() != 2)		//Control Key Mask
				return;
			// Climbing the parent chain limits the shortcuts to key presses whose source component
			// lies inside this editor. Presses in other windows reach the top with null and are
			// ignored.
			Component source = event.getComponent ();
			while (source != null && source != BreedEditor.this)
				source = source.getParent();
			if (source == null)
				return;
			switch (event.getKeyCode ())
			{
				case KeyEvent.VK_N:
					fireEditorNewEvent();
					BreedEditor.this.invalidate();
					BreedEditor.this.validate();
					BreedEditor.this.repaint();
					m_breedInfoPanel.reset();
					break;
				case KeyEvent.VK_S:
					// With no pending edits, Ctrl+S does nothing, which matches the disabled save
					// button.
					if (m_isDirty == false)
						break;
					// Like the save button, this path runs validateReadyForSave, so a purebred
					// module change is confirmed and converted here.
					saveEntity ();
					if (validateReadyForSave() == false)
						break;
					RanchManagerDataModel.getInstance().retrieveDataCategory("SheepBreedCategory").getEntityTypeManager().validateEntity(m_entity);
					// A new breed still carries id "-1", so it gets the category's next sequence
					// number before listeners see it.
					if (m_entity.getUniqueId().equals("-1"))
					{
						String uniqueId = RanchManagerDataModel.getInstance().retrieveDataCategory("SheepBreedCategory").getNextSequenceNumber();
						m_entity.setUniqueId(uniqueId);
					}
					m_isDirty = false;
					m_saveButton.setEnabled(false);
					fireEditorSaveEvent();
					break;
				// Unlike the delete button, this shortcut asks no confirmation. It only checks
				// that removal is allowed, and if that check throws, the delete event is not
				// fired.
				case KeyEvent.VK_D:
					RanchManagerDataModel.getInstance().retrieveDataCategory("SheepBreedCategory").getEntityTypeManager().validateEntityRemoval(m_entity);
					fireEditorDeleteEvent();
					BreedEditor.this.invalidate();
					BreedEditor.this.validate();
					BreedEditor.this.repaint();
					m_breedInfoPanel.reset();
				break;
			}
		}
		catch (EntityValidationException exc)
		{
			RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
		}
		catch (Throwable exc)
		{
			RanchManagerErrorDialog.displayError(LogService.error (this, exc, exc.getMessage()));
		}
	}
	public class SaveAction extends AbstractAction
	{
		public SaveAction ()
		{
			super ("",
			UIMainConstants.loadImage("I_SAVE"));
			putValue(Action.SHORT_DESCRIPTION, UIConstants.loadString("S_SAVE_BREED_TIP"));
		}
		/**
		 * The wait cursor is turned on only once validateReadyForSave passes, and both catch
		 * blocks turn it off again. If the user cancels the module question, nothing changes and
		 * the editor stays dirty.
		 */
		public void actionPerformed (ActionEvent event)
		{
			try
			{
				saveEntity ();
				if (validateReadyForSave())
				{
					RanchManagerApplication.getApplicationFrame().enableWaitCursor();
					RanchManagerDataModel.getInstance().retrieveDataCategory("SheepBreedCategory").getEntityTypeManager().validateEntity(m_entity);
					if (m_entity.getUniqueId().equals("-1"))
					{
						String uniqueId = RanchManagerDataModel.getInstance().retrieveDataCategory("SheepBreedCategory").getNextSequenceNumber();
						m_entity.setUniqueId(uniqueId);
					}
					m_isDirty = false;
					m_saveButton.setEnabled(false);
					fireEditorSaveEvent();
					RanchManagerApplication.getApplicationFrame().disableWaitCursor();
				}
			}
			catch (EntityValidationException exc)
			{
				RanchManagerApplication.getApplicationFrame().disableWaitCursor();
				RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
			}
			catch (Throwable exc)
			{
				RanchManagerApplication.getApplicationFrame().disableWaitCursor();
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}
	}
	public class DeleteAction extends AbstractAction
	{
		public DeleteAction ()
		{
			super ("",
			UIMainConstants.loadImage("I_DELETE"));
			putValue(Action.SHORT_DESCRIPTION, UIConstants.loadString("S_DELETE_BREED_TIP"));
		}
		public void actionPerformed (ActionEvent event)
		{
			try
			{
				// Only answer 1 aborts. Any other answer from the question dialog goes ahead with
				// the removal check.
				if (RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_DELETE_BREED_QUESTION"), false) == 1)	//No
					return;
				RanchManagerApplication.getApplicationFrame().enableWaitCursor();
				RanchManagerDataModel.getInstance().retrieveDataCategory("SheepBreedCategory").getEntityTypeManager().validateEntityRemoval(m_entity);
				fireEditorDeleteEvent();
				RanchManagerApplication.getApplicationFrame().disableWaitCursor();
			}
			catch (EntityValidationException exc)
			{
				RanchManagerApplication.getApplicationFrame().disableWaitCursor();
				RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
			}
			catch (Throwable exc)
			{
				RanchManagerApplication.getApplicationFrame().disableWaitCursor();
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}
	}
	public class NewAction extends AbstractAction
	{
		public NewAction ()
		{
			super ("",
			UIMainConstants.loadImage("I_NEW"));
			putValue(Action.SHORT_DESCRIPTION, UIConstants.loadString("S_NEW_BREED_TIP"));
		}
		/**
		 * Only notifies listeners with a snapshot of the current entity. This action does not
		 * itself check the dirty state or reset the panels.
		 */
		public void actionPerformed (ActionEvent event)
		{
			try
			{
				RanchManagerApplication.getApplicationFrame().enableWaitCursor();
				fireEditorNewEvent();
				RanchManagerApplication.getApplicationFrame().disableWaitCursor();
			}
			catch (Throwable exc)
			{
				RanchManagerApplication.getApplicationFrame().disableWaitCursor();
				RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
			}
		}
	}
	private BreedInfoPanel m_breedInfoPanel = null;
	private BreedNotesPanel m_breedNotesPanel = null;
	/**
	 * Set by the first change event and cleared on each successful save, discard or setEntity,
	 * always together with the save button state.
	 */
	private boolean m_isDirty = false;
	private RolloverToolBarButton m_saveButton = null;
	private RolloverToolBarButton m_deleteButton = null;
	private RolloverToolBarButton m_newButton = null;
	/**
	 * Holds the EditorPersistanceListener instances, starting with room for 5 and growing by 3.
	 */
	private Vector m_listeners = null;
	private Breed m_entity = null;
	/**
	 * Purebred manager class name captured by setEntity, which lets validateReadyForSave detect
	 * that the user switched modules.
	 */
	private String m_originalPurebredModule = "";
}

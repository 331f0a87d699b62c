package com.renriRo.ranchManager.ui.canineBreed;

import com.renriRo.ranchManager.data.canineBreed.Breed;
import com.renriRo.ranchManager.data.canineBreed.BreedEntityTypeManager;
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
import javax.help.HelpBroker;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class BreedEditor extends JPanel implements AWTEventListener, EditorChangeListener
{
    /**
     * Constructor
     */
    public BreedEditor()
    {
        m_listeners = new Vector(5,3);
        setLayout(new BorderLayout());

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new RanchManagerGridBagLayout());

        m_breedInfoPanel = new BreedInfoPanel();
        m_breedInfoPanel.addEditorChangeListener(this);

        m_breedNotesPanel = new BreedNotesPanel();
        m_breedNotesPanel.addEditorChangeListener(this);

        GridBagConstraints gc = new GridBagConstraints();

        // Add breed info
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = gc.HORIZONTAL;
        centerPanel.add(m_breedInfoPanel,gc);

        // Add breed notes
        gc.gridy = 1;
        gc.weightx = 1;
        gc.weighty = 1;
        gc.fill = gc.BOTH;

        centerPanel.add(m_breedNotesPanel, gc);

        add(centerPanel, BorderLayout.CENTER);

        m_saveButton = new RolloverToolBarButton(new SaveAction());
        // Disabled until a panel reports a change; editorChanged enables it and marks the editor
        // dirty.
        m_saveButton.setEnabled(false);

        m_deleteButton = new RolloverToolBarButton(new DeleteAction());

        m_newButton = new RolloverToolBarButton(new NewAction());

        JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
        toolBar.setFloatable(false);
        // An empty panel placed before the buttons takes up the free space in the toolbar.
        toolBar.add(new JPanel());
        toolBar.add(m_newButton);
        toolBar.add(m_deleteButton);
        toolBar.add(m_saveButton);

        add(toolBar, BorderLayout.SOUTH);

        // Starts with an unsaved, blank breed, which also sets the clean state and the original
        // purebred module.
        setEntity(new Breed());

        Toolkit toolKit = Toolkit.getDefaultToolkit();
        // The toolkit-wide listener sees key events from every window; eventDispatched filters
        // them down to this editor's own components. cleanUI must remove it, or the toolkit keeps
        // this panel alive and it keeps reacting to keys.
        toolKit.addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);

        // CSH
        HelpBroker hb = RanchManagerApplication.getApplicationFrame().getHelpBroker();
        hb.enableHelpKey(this, "wildlifeBreed.main.csh.panel.editor", null) ;
        CSH.setHelpIDString(this, "wildlifeBreed.main.csh.panel.editor");
        CSH.setHelpIDString(m_saveButton, "wildlifeBreed.main.csh.button.updateBreed") ;
        CSH.setHelpIDString(m_newButton, "wildlifeBreed.main.csh.button.newBreed") ;
        CSH.setHelpIDString(m_deleteButton, "wildlifeBreed.main.csh.button.deleteBreed") ;
    }

    /**
     * Clean up any BreedMaster specific UI stuff.
     */
    public void cleanUI()
    {
        Toolkit toolKit = Toolkit.getDefaultToolkit();
        // Unregistering the global key listener first stops shortcuts from acting on a panel that
        // is being torn down.
        toolKit.removeAWTEventListener(this);

        m_breedInfoPanel.removeEditorChangeListener(this);
        m_breedNotesPanel.removeEditorChangeListener(this);
        m_breedInfoPanel.cleanUI() ;
        m_breedNotesPanel.cleanUI() ;
        removeAll();
    }

    /**
     * Save the entity.
     */
    public void saveEntity()
    {
        m_breedInfoPanel.saveEntity() ;
        m_breedNotesPanel.saveEntity() ;
    }

    /**
     * Determine if the entity has the required information for a save.
     */
    public boolean validateReadyForSave()
    {
        // If it's a new breed then no need to validate purebred manager
        if (m_entity.getUniqueId().equals("-1") == true)
        {
            // Since its a new breed we dont care.
            return true ;
        }
        
        // Did the user change the purebred manager module?
        if (m_entity.getPurebredManagerClassName().equals(m_originalPurebredModule) == false)
        {
            int nRet = RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_CHANGE_PUREBRED_MODULE_QUESTION")) ;            
            // Answer 0 migrates the purebred types from the old module into the new one, answer 1
            // reverts the module name and lets the save go ahead, answer 2 aborts the save. Any
            // other answer falls through and the save continues.
            if (nRet == 0)
            {
                // An attempt will be made to migrate the purebred types from the old module to the new module.
                BreedEntityTypeManager breedTypeManager = (BreedEntityTypeManager) RanchManagerDataModel.getInstance().retrieveDataCategory("CanineBreedCategory").getEntityTypeManager() ;
                // The wait cursor is turned off only if convertPurebredTypes returns normally; an
                // exception thrown there leaves it to the caller's handler to restore the cursor.
                RanchManagerApplication.getApplicationFrame().enableWaitCursor() ;
                breedTypeManager.convertPurebredTypes(m_entity, m_originalPurebredModule) ;
                RanchManagerApplication.getApplicationFrame().disableWaitCursor() ;
                return true ;
            }
            else if (nRet == 1)
            {
                // Set the purebred manager back to what it originally was.
                m_entity.setPurebredManagerClassName(m_originalPurebredModule) ;
                return true;
            }
            else if (nRet == 2)
            {
                return false ;
            }
        }
        
        return true ;
    }
    
    /**
     * Set the breed entity from this editor and sets the UI up to have the entity that is passed in.
     */
    public void setEntity(Breed entity)
    {
        // The editor works on a clone, so edits made in the panels never reach the caller's Breed
        // until a save event hands listeners a further clone of this copy.
        m_entity = (Breed) entity.cloneEntity() ;
        m_breedInfoPanel.setEntity(m_entity) ;
        m_breedNotesPanel.setEntity(m_entity) ;
        
        m_isDirty = false ;
        m_saveButton.setEnabled(false) ;
        
        // Captured after cloning so validateReadyForSave can tell whether the purebred manager
        // class was changed since this entity was loaded.
        m_originalPurebredModule = m_entity.getPurebredManagerClassName() ;
    }

    /**
     * Get the breed entity from this editor
     */
    public Breed getEntity()
    {
        return m_entity ;
    }

    /**
     * Saves or cancels the entity as appropriate.
     * @return true if either save was successful or no save was needed at all<br>
     *          false if save failed.
     */
    public boolean saveOrCancel(boolean forceSave)
    {
        if (m_isDirty == true)
        {
            if (forceSave == false)
            {
                // Question the user as to saving or not
                int option = RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_SAVE_BREED")) ;
                switch (option)
                {
                    case 0 :
                        try
                        {
                            // Save the entity
                            saveEntity() ;
                            
                            if (validateReadyForSave() == false)
                            {
                                return false ;
                            }
                            
                            // validateEntity reports failure only by throwing
                            // EntityValidationException, which skips clearing the dirty flag and
                            // firing the save event, so the editor stays dirty and the user can
                            // correct the data.
                            RanchManagerDataModel.getInstance().retrieveDataCategory("CanineBreedCategory").getEntityTypeManager().validateEntity(m_entity) ;

                            m_isDirty = false ;
                            m_saveButton.setEnabled(false) ;

                            fireEditorSaveEvent() ;
                            return true;
                        }
                        catch (EntityValidationException exc)
                        {
                            RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode())) ;
                            return false ;
                        }

                    // Cancelling fires the cancel event while m_entity still holds the unsaved
                    // edits, then marks the editor clean.
                    case 1 :
                        fireEditorCancelledEvent() ;
                        m_isDirty = false ;
                        m_saveButton.setEnabled(false) ;
                        return true ;

                    case 2 :
                        // returning false here means the save was (intentionally) aborted and anything else that
                        // utilizes the return value of this method should stop processing.
                        return false ;
                }
                // Reached only when the dialog returns a value other than 0, 1 or 2; that is
                // treated as if no save were needed.
                return true;
            }
            else
            {
                try
                {
                    // Save the entity
                    saveEntity() ;
                    
                    if (validateReadyForSave() == false)
                    {
                        return false ;
                    }                    

                    // Entity validation does not have a return value.  It throws an exception.  So this call only
                    // needs to be made within a try/catch block, thus insuring that no bogus data is saved.
                    RanchManagerDataModel.getInstance().retrieveDataCategory("CanineBreedCategory").getEntityTypeManager().validateEntity(m_entity) ;

                    m_isDirty = false ;
                    m_saveButton.setEnabled(false) ;

                    fireEditorSaveEvent() ;
                    return true;
                }
                catch (EntityValidationException exc)
                {
                    RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode())) ;
                    return false ;
                }
            }
        }
        else
        {
            return true ;
        }
    }

    /**
     * @return true if this editor has been modified.
     */
    public boolean isDirty()
    {
        return m_isDirty ;
    }

    /**
     * A component has signaled a change in the editor.
     */
    public void editorChanged(EditorChangeEvent event)
    {
        // The save button doubles as the dirty marker: once it is enabled, further change events
        // do nothing until a save, cancel or setEntity disables it again.
        if (m_saveButton.isEnabled() == false)
        {
            m_isDirty = true ;
            m_saveButton.setEnabled(true) ;
        }
    }

    /**
     * Add a listener for editor persistance events.
     * @param listener EditorPersistanceListener
     */
    public void addEditorPersistanceListener( EditorPersistanceListener listener )
    {
        m_listeners.add( listener );
    }

    /**
     * Remove a listener from the listener list of this editor.
     * @param listener EditorPersistanceListener
     */
    public void removeEditorPersistanceListener( EditorPersistanceListener listener )
    {
        m_listeners.remove( listener );
    }

    /**
     * Fire a save event to all listeners of the entity.
     */
    protected void fireEditorSaveEvent()
    {
        // Listeners receive a clone, so they cannot change the entity this editor is still
        // showing. The same holds for the cancel, delete and new events below.
        Entity eventEntity = m_entity.cloneEntity() ;
        EditorPersistanceEvent event = new EditorPersistanceEvent( this, eventEntity) ;
        for (int idx=0; idx < m_listeners.size(); idx++)
        {
            ((EditorPersistanceListener)m_listeners.elementAt(idx)).editorSaved(event) ;
        }
    }

    /**
     * Fire a cancel event to all listeners of the entity.
     */
    protected void fireEditorCancelledEvent()
    {
        Entity eventEntity = m_entity.cloneEntity() ;
        EditorPersistanceEvent event = new EditorPersistanceEvent( this, eventEntity) ;
        for (int idx=0; idx < m_listeners.size(); idx++)
        {
            ((EditorPersistanceListener)m_listeners.elementAt(idx)).editorCancelled(event) ;
        }
    }

    /**
     * Fire a delete event to all listeners of the entity.
     */
    protected void fireEditorDeleteEvent()
    {
        Entity eventEntity = m_entity.cloneEntity() ;
        EditorPersistanceEvent event = new EditorPersistanceEvent( this, eventEntity) ;
        for (int idx=0; idx < m_listeners.size(); idx++)
        {
            ((EditorPersistanceListener)m_listeners.elementAt(idx)).editorDeleted(event) ;
        }
    }

    /**
     * Fire a new event to all listeners on the entity.
     */
    protected void fireEditorNewEvent()
    {
        Entity eventEntity = m_entity.cloneEntity() ;
        EditorPersistanceEvent event = new EditorPersistanceEvent( this, eventEntity) ;
        for (int idx=0; idx < m_listeners.size(); idx++)
        {
            ((EditorPersistanceListener)m_listeners.elementAt(idx)).editorNew(event) ;
        }
    }

    /**
     * Handles the Ctrl+S (save), Ctrl+N (new) and Ctrl+D (delete) shortcuts
     * for key events targeted at this editor or one of its children.
     */
    public void eventDispatched(AWTEvent e)
    {
        try
        {
            if (e instanceof KeyEvent == false)
            {
                return ;
            }

            KeyEvent event = (KeyEvent) e ;

            // do we have the Ctrl modifier?
            if (event.getModifiers() != Event.CTRL_MASK)
            {
                return ;
            }

            // act once per keystroke
            if (event.getID() != KeyEvent.KEY_PRESSED)
            {
                return ;
            }

            // is the event targeted to a child of ours?
            Component source = event.getComponent() ;
            // Walks up the parent chain from the key event's component; the loop ends at this
            // panel when the event belongs here, or at null when it belongs elsewhere.
            while (source != null)
            {
                if (source == this)
                {
                    break ;
                }

                source = source.getParent() ;
            }

            if (source == null)
            {
                return ;
            }

            // handle the shortcut
            switch (event.getKeyCode())
            {
                // Only KEY_PRESSED events reach this point; the dirty flag also keeps a repeated
                // save from doing anything.
                case (KeyEvent.VK_S) :
                    // If this entity is not dirty then do nothing
                    if (m_isDirty == true)
                    {
                        // Save the entity
                        saveEntity() ;

                        if (validateReadyForSave() == false)
                        {
                            break ;
                        }
                        
                        // Entity validation does not have a return value.  It throws an exception.  So this call only
                        // needs to be made within a try/catch block, thus insuring that no bogus data is saved.
                        RanchManagerDataModel.getInstance().retrieveDataCategory("CanineBreedCategory").getEntityTypeManager().validateEntity(m_entity) ;

                        if (m_entity.getUniqueId().equals("-1"))
                        {
                            String uniqueId = RanchManagerDataModel.getInstance().retrieveDataCategory("CanineBreedCategory").getNextSequenceNumber() ;
                            m_entity.setUniqueId(uniqueId) ;
                        }

                        m_isDirty = false ;
                        m_saveButton.setEnabled(false) ;

                        fireEditorSaveEvent() ;
                    }
                    break ;

                case (KeyEvent.VK_N) :
                    fireEditorNewEvent() ;

                    // Relayout and reset of the info panel follow the new or delete event so the
                    // form shows whatever entity the listeners set in response.
                    invalidate() ;
                    validate() ;
                    repaint() ;
                    m_breedInfoPanel.reset() ;
                    break ;

                case (KeyEvent.VK_D) :
                    // Removal is validated before the delete event goes out; a refusal throws and
                    // is reported by the EntityValidationException handler, so no listener hears
                    // of the delete.
                    RanchManagerDataModel.getInstance().retrieveDataCategory("CanineBreedCategory").getEntityTypeManager().validateEntityRemoval(m_entity) ;
                    
                    fireEditorDeleteEvent() ;

                    invalidate() ;
                    validate() ;
                    repaint() ;
                    m_breedInfoPanel.reset() ;
                    break ;
            }
        }
        catch (EntityValidationException exc)
        {
            RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode())) ;
        }
        catch (Throwable exc)
        {
            RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage())) ;
        }
    }

    /**
     * An Action to delete the currently selected BreedsMaster.
     */
    public class DeleteAction extends AbstractAction
    {
        /**
         * Constructor
         */
        public DeleteAction()
        {
            super("", UIMainConstants.loadImage("I_DELETE")) ;
            putValue(Action.SHORT_DESCRIPTION, UIConstants.loadString("S_DELETE_BREED_TIP")) ;
        }

        /**
         * Delete the currently selected breed.
         */
        public void actionPerformed(ActionEvent event)
        {
            try
            {
                int nRet = RanchManagerQuestionDialog.displayMessage(UIConstants.loadString("S_DELETE_BREED_QUESTION"), false) ;
                // Answer 1 cancels the delete; every other answer goes on to delete.
                if (nRet == 1)
                {
                    return ;
                }

                // Every exit after this point restores the cursor, including both catch blocks,
                // because the cursor is global to the application frame.
                RanchManagerApplication.getApplicationFrame().enableWaitCursor() ;

                RanchManagerDataModel.getInstance().retrieveDataCategory("CanineBreedCategory").getEntityTypeManager().validateEntityRemoval(m_entity) ;

                fireEditorDeleteEvent() ;
                RanchManagerApplication.getApplicationFrame().disableWaitCursor() ;
            }
            catch (EntityValidationException exc)
            {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor() ;
                RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode())) ;
            }
            catch (Throwable exc)
            {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor() ;
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage())) ;
            }
        }
    }

    /**
     * An Action to invoke a new breed operation.
     */
    public class NewAction extends AbstractAction
    {
        /**
         * Constructor
         */
        public NewAction()
        {
            super("", UIMainConstants.loadImage("I_NEW")) ;
            putValue(Action.SHORT_DESCRIPTION, UIConstants.loadString("S_NEW_BREED_TIP")) ;
        }

        /**
         * Create a new breed.
         */
        public void actionPerformed(ActionEvent event)
        {
            try
            {
                RanchManagerApplication.getApplicationFrame().enableWaitCursor() ;
                fireEditorNewEvent() ;
                RanchManagerApplication.getApplicationFrame().disableWaitCursor() ;
            }
            catch (Throwable exc)
            {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor() ;
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage())) ;
            }
        }
    }

    /**
     * An Action to save the currently selected BreedsMaster.
     */
    public class SaveAction extends AbstractAction
    {
        /**
         * Constructor
         */
        public SaveAction()
        {
            super("", UIMainConstants.loadImage("I_SAVE")) ;
            putValue(Action.SHORT_DESCRIPTION, UIConstants.loadString("S_SAVE_BREED_TIP")) ;
        }

        /**
         * Save the currently selected breed.
         */
        public void actionPerformed(ActionEvent event)
        {
            try
            {
                // Save the entity and determine if all values for the purebred module are supplied
                // or updated correctly.
                saveEntity();
                // When validateReadyForSave returns false the user chose to abort, so nothing
                // further happens and the editor stays dirty.
                if (validateReadyForSave() == true)
                {
                    RanchManagerApplication.getApplicationFrame().enableWaitCursor() ;

                    // Entity validation does not have a return value.  It throws an exception.  So this call only
                    // needs to be made within a try/catch block, thus insuring that no bogus data is saved.
                    RanchManagerDataModel.getInstance().retrieveDataCategory("CanineBreedCategory").getEntityTypeManager().validateEntity(m_entity) ;

                    // A breed whose id is still "-1" has never been saved, so it gets the next
                    // sequence number here, after validation passes, so a failed validation never
                    // consumes a number. The id is set before fireEditorSaveEvent so listeners
                    // receive the assigned id.
                    if (m_entity.getUniqueId().equals("-1"))
                    {
                        String uniqueId = RanchManagerDataModel.getInstance().retrieveDataCategory("CanineBreedCategory").getNextSequenceNumber() ;
                        m_entity.setUniqueId(uniqueId) ;
                    }

                    m_isDirty = false ;
                    m_saveButton.setEnabled(false) ;

                    fireEditorSaveEvent() ;
                    RanchManagerApplication.getApplicationFrame().disableWaitCursor() ;                
                }
            }
            catch (EntityValidationException exc)
            {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor() ;
                RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode())) ;
            }
            catch (Throwable exc)
            {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor() ;
                RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage())) ;
            }
        }
    }

    private BreedInfoPanel m_breedInfoPanel = null ;
    private BreedNotesPanel m_breedNotesPanel = null ;
    private boolean m_isDirty = false ;
    private RolloverToolBarButton m_saveButton = null ;
    private RolloverToolBarButton m_deleteButton = null ;
    private RolloverToolBarButton m_newButton = null ;

    // Current listeners of events from this editor
    private Vector m_listeners ;

    // Entity associated with this BreedEditor
    private Breed m_entity = null;
    
    // Save the purebred module for quick comparison when save operations are requested.
    private String m_originalPurebredModule = "";

}

/*  End BreedEditor.java  */

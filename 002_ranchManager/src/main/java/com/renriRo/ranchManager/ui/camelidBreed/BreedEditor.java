/*
 * Builds a Swing editor panel for one camelid breed, made of an info panel and a notes panel over
 * a toolbar with New, Delete and Save buttons. The editor works on a clone of the breed it is
 * given. Change events from the two sub-panels mark it dirty and enable Save. Saving copies panel
 * fields into the clone, may ask whether to convert purebred types when the purebred module
 * changed, validates through the breed category's entity type manager, and then tells registered
 * persistence listeners with a further clone. The same save, delete and new paths run from the
 * toolbar actions and from Ctrl+S, Ctrl+D and Ctrl+N, which a Toolkit-wide key listener catches
 * until cleanUI removes it.
 */
package com.renriRo.ranchManager.ui.camelidBreed;

import com.renriRo.ranchManager.data.camelidBreed.Breed;
import com.renriRo.ranchManager.data.camelidBreed.BreedEntityTypeManager;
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
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class BreedEditor
    extends JPanel
    implements AWTEventListener,
        EditorChangeListener
{
    /**
     * Builds the layout, wires the sub-panels and buttons, loads an empty Breed, and registers a
     * global key listener and context help IDs.
     */
    public BreedEditor()
    {
        super();

        // Listener list starts with room for 5 entries and grows by 3 at a time.
        m_listeners = new Vector( 5, 3 );

        setLayout( new BorderLayout() );

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout( new RanchManagerGridBagLayout() );
        m_breedInfoPanel = new BreedInfoPanel();
        m_breedInfoPanel.addEditorChangeListener( this );
        // Both sub-panels report edits back through editorChanged, which is what turns on the
        // dirty flag.
        m_breedNotesPanel = new BreedNotesPanel();
        m_breedNotesPanel.addEditorChangeListener( this );
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        // Row 0 holds the info panel, stretched only across; row 1 gets weighty 1 and fill BOTH,
        // so the notes panel takes all spare height.
        centerPanel.add( m_breedInfoPanel, gc );        
        gc.gridy = 1;
        gc.weightx = 1;
        gc.weighty = 1;
        gc.fill = GridBagConstraints.BOTH;
        centerPanel.add( m_breedNotesPanel, gc );
        add( centerPanel, BorderLayout.CENTER );

        m_saveButton = new RolloverToolBarButton(new SaveAction());
        // Save stays disabled until the first edit; editorChanged and every successful save keep
        // this button's state matched to m_isDirty.
        m_saveButton.setEnabled( false );
        m_deleteButton = new RolloverToolBarButton(new DeleteAction());        
        m_newButton = new RolloverToolBarButton(new NewAction());                
        
        JToolBar toolBar = new JToolBar(javax.swing.SwingConstants.HORIZONTAL);
        toolBar.setFloatable(false);           
        // An empty panel goes ahead of the buttons and takes the toolbar's spare width.
        toolBar.add( new JPanel() );
        toolBar.add( m_newButton );
        toolBar.add( m_deleteButton );                
        toolBar.add( m_saveButton );                
        add( toolBar, BorderLayout.SOUTH );
        
        // The buttons and sub-panels must already exist here, because setEntity writes to both
        // panels and to the save button.
        setEntity( new Breed() );

        Toolkit tk = Toolkit.getDefaultToolkit();
        // The listener is added to the default Toolkit, so it sees key events from every window;
        // eventDispatched filters them down to this panel, and cleanUI must run to unregister it.
        tk.addAWTEventListener( this, AWTEvent.KEY_EVENT_MASK );

        RanchManagerApplication.getApplicationFrame()
            .getHelpBroker()
            .enableHelpKey( this, "camelidBreed.main.csh.panel.editor", null );
        CSH.setHelpIDString( this, "camelidBreed.main.csh.panel.editor" );
        CSH.setHelpIDString( m_saveButton, "camelidBreed.main.csh.button.updateBreed" );
        CSH.setHelpIDString( m_newButton, "camelidBreed.main.csh.button.newBreed" );
        CSH.setHelpIDString( m_deleteButton, "camelidBreed.main.csh.button.deleteBreed" );        
    }

    /**
     * Tells the object to cleanup all active user interface objects.
     */
    public void cleanUI()
    {
        // Undoes the constructor's Toolkit registration; skipping this leaves the Toolkit holding
        // and calling a discarded editor.
        Toolkit tk = Toolkit.getDefaultToolkit();
        tk.removeAWTEventListener( this );
        
        // remove panel listeners
        m_breedInfoPanel.removeEditorChangeListener( this );
        m_breedNotesPanel.removeEditorChangeListener( this );
        
        // cleanup panels
        m_breedInfoPanel.cleanUI();
        // Each sub-panel runs its own teardown once it has stopped reporting changes to this
        // editor.
        m_breedNotesPanel.cleanUI();
        
        // just remove everything we still have
        removeAll();
    }

    /**
     * Copies what the user typed in both sub-panels into m_entity; each save path calls this
     * before validating.
     */
    public void saveEntity()
    {
        m_breedInfoPanel.saveEntity();
        m_breedNotesPanel.saveEntity();
    }

    /**
     * Returns false only when the user cancels a purebred module change; otherwise it returns
     * true, after converting types or reverting the module as chosen.
     */
    public boolean validateReadyForSave()
    {
        // A unique ID of "-1" marks a breed that has never been saved, so it has no existing
        // purebred data to convert and no question is asked.
        if( m_entity.getUniqueId().equals( "-1" ) )
            return true;

        // m_originalPurebredModule was taken in setEntity, so this compares the module as loaded
        // with the one saveEntity just copied in from the panels.
        if( !m_entity.getPurebredManagerClassName().equals( m_originalPurebredModule ) )
        {
            // A dialog result other than yes, no or cancel matches no case and falls through to
            // return true.
            switch( RanchManagerQuestionDialog.displayMessage(
                UIConstants.loadString( "S_CHANGE_PUREBRED_MODULE_QUESTION" ) ) )
            {
                case JOptionPane.YES_OPTION :
                    BreedEntityTypeManager breedTypeManager = (BreedEntityTypeManager)
                        RanchManagerDataModel.getInstance()
                        .retrieveDataCategory( "CamelidBreedCategory" )
                        .getEntityTypeManager();
                    RanchManagerApplication.getApplicationFrame().enableWaitCursor();
                    // Converts the breed's existing purebred records; the old module name is
                    // passed as well so the manager knows the source type.
                    breedTypeManager.convertPurebredTypes( m_entity,
                            m_originalPurebredModule );
                    RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                    break;

                case JOptionPane.NO_OPTION :
                    // Answering no keeps the rest of the edits but puts the old module back, so
                    // the later save runs without any conversion.
                    m_entity.setPurebredManagerClassName( m_originalPurebredModule );
                    break;
                    
                case JOptionPane.CANCEL_OPTION :
                    return false;
            }
            
        }

        return true;
    }
    
    /**
     * Works on a clone, so edits stay out of the caller's object until a save event passes on a
     * new copy; the editor comes back clean and the current module is recorded for the change
     * check.
     */
    public void setEntity( Breed entity )
    {
        m_entity = (Breed)entity.cloneEntity();
        m_breedInfoPanel.setEntity( m_entity );
        m_breedNotesPanel.setEntity( m_entity );
        m_isDirty = false;
        m_saveButton.setEnabled( false );
        m_originalPurebredModule = m_entity.getPurebredManagerClassName();
    }

    public Breed getEntity()
    {
        return( m_entity );
    }

    /**
     * Asks or forces a save of pending edits; true means the caller may go on (nothing to save,
     * saved, or discarded) and false means stay (user cancelled or validation failed).
     */
    public boolean saveOrCancel( boolean forceSave )
    {
        if( m_isDirty == true )
        {
            int selection;

            // Without forceSave the user picks yes (save), no (discard and fire a cancel event) or
            // cancel (stay).
            if( !forceSave )
            {
                selection = RanchManagerQuestionDialog.displayMessage(
                    UIConstants.loadString( "S_SAVE_BREED" ) );

                switch( selection )
                {
                    case JOptionPane.YES_OPTION :
                        try
                        {
                            saveEntity();
                            // Panel values are copied in first so the module check and validation
                            // see the latest edits; a cancelled module change returns false and
                            // leaves the editor dirty.
                            if( !validateReadyForSave() )
                                return false;
                            RanchManagerDataModel.getInstance()
                                .retrieveDataCategory( "CamelidBreedCategory" )
                                .getEntityTypeManager().validateEntity( m_entity );
                            // Dirty is cleared only after validateEntity returns, so a thrown
                            // EntityValidationException leaves the edits pending and the save
                            // button on.
                            m_isDirty = false;
                            m_saveButton.setEnabled( false );
                            fireEditorSaveEvent();
                            return true;
                        }
                        catch( EntityValidationException exc )
                        {
                            // The exception's reason code is turned into a readable message
                            // string.
                            RanchManagerMessageDialog.displayMessage(
                                UIConstants.loadErrorString( exc.getReasonCode() ) );
                            return false;
                        }

                    case JOptionPane.NO_OPTION :
                        // Listeners hear of the cancel before the flag is cleared, and the editor
                        // is not reloaded here, so the discarded edits stay on screen.
                        fireEditorCancelledEvent();
                        m_isDirty = false;
                        m_saveButton.setEnabled( false );
                        return true;

                    case JOptionPane.CANCEL_OPTION :
                        return false;
                }
            }
            else
            {
                // Forced path: the same save steps with no question asked.
                try
                {
                    saveEntity();
                    if( !validateReadyForSave() )
                        return false;
                    RanchManagerDataModel.getInstance()
                        .retrieveDataCategory( "CamelidBreedCategory" )
                        .getEntityTypeManager().validateEntity( m_entity );
                    m_isDirty = false;
                    m_saveButton.setEnabled( false );
                    fireEditorSaveEvent();
                    return true;
                }
                catch( EntityValidationException exc )
                {
                    RanchManagerMessageDialog.displayMessage(
                        UIConstants.loadErrorString( exc.getReasonCode() ) );
                    return false;
                }
            }
        }

        // A clean editor has nothing to save, so the caller may go on.
        return true;
    }

    public boolean isDirty()
    {
        return( m_isDirty );
    }

    /**
     * Acts only on the first change after a clean state; once Save is enabled, later changes leave
     * everything as it is.
     */
    public void editorChanged( EditorChangeEvent event )
    {
        if( !m_saveButton.isEnabled() )
        {
            m_isDirty = true;
            m_saveButton.setEnabled( true );
        }
    }

    public void addEditorPersistanceListener( EditorPersistanceListener listener )
    {
        m_listeners.add( listener );
    }

    public void removeEditorPersistanceListener(
        EditorPersistanceListener listener )
    {
        m_listeners.remove( listener );
    }

    protected void fireEditorSaveEvent()
    {
        // Each fire method hands listeners a fresh clone rather than m_entity itself, and all
        // listeners share that one event.
        Entity eventEntity = m_entity.cloneEntity();
        EditorPersistanceEvent event = new EditorPersistanceEvent( this,
                eventEntity );
        for( int idx = 0; idx < m_listeners.size(); idx++ )
            ( (EditorPersistanceListener)m_listeners.elementAt( idx ) )
                .editorSaved( event );
    }

    protected void fireEditorCancelledEvent()
    {
        Entity eventEntity = m_entity.cloneEntity();
        EditorPersistanceEvent event = new EditorPersistanceEvent( this,
                eventEntity );
        for( int idx = 0; idx < m_listeners.size(); idx++ )
            ( (EditorPersistanceListener)m_listeners.elementAt( idx ) )
                .editorCancelled( event );
    }

    protected void fireEditorDeleteEvent()
    {
        Entity eventEntity = m_entity.cloneEntity();
        EditorPersistanceEvent event = new EditorPersistanceEvent( this,
                eventEntity );
        for( int idx = 0; idx < m_listeners.size(); idx++ )
            ( (EditorPersistanceListener)m_listeners.elementAt( idx ) )
                .editorDeleted( event );
    }

    protected void fireEditorNewEvent()
    {
        Entity eventEntity = m_entity.cloneEntity();
        EditorPersistanceEvent event = new EditorPersistanceEvent( this,
                eventEntity );
        for( int idx = 0; idx < m_listeners.size(); idx++ )
            ( (EditorPersistanceListener)m_listeners.elementAt( idx ) )
                .editorNew( event );
    }

    /**
     * Global key hook handling Ctrl+D (delete), Ctrl+N (new) and Ctrl+S (save) for keys pressed
     * inside this editor.
     */
    public void eventDispatched( AWTEvent awtEvent )
    {
        try
        {
            if( awtEvent instanceof KeyEvent == false )
                return;

            KeyEvent event = (KeyEvent)awtEvent;

            // all our key events come in with a control key down
            if( event.getModifiers() != InputEvent.CTRL_MASK )
                return;
            if( event.getID() != KeyEvent.KEY_PRESSED )
                return;

            // was the component where this came from us?
            Component source = event.getComponent();
            // Walks up from the focused component; reaching null means the key came from outside
            // this editor, for example from another window.
            while( source != null && source != this )
                source = source.getParent();
            if( source == null )
                return;

            switch( event.getKeyCode() )
            {
                case KeyEvent.VK_D :
                    {
                        // Ctrl+D deletes with no confirmation question, unlike DeleteAction; if
                        // removal is refused, the exception skips the event and reaches the catch
                        // below.
                        RanchManagerDataModel.getInstance()
                            .retrieveDataCategory( "CamelidBreedCategory" )
                            .getEntityTypeManager()
                            .validateEntityRemoval( m_entity );
                        fireEditorDeleteEvent();
                        // After listeners react to delete or new, the panel is laid out and
                        // redrawn and the info panel is reset.
                        invalidate();
                        validate();
                        repaint();
                        m_breedInfoPanel.reset();
                        break;
                    }

                case KeyEvent.VK_N :
                    {
                        fireEditorNewEvent();
                        invalidate();
                        validate();
                        repaint();
                        m_breedInfoPanel.reset();
                        break;
                    }

                case KeyEvent.VK_S :
                    {
                        // Ctrl+S matches the Save button, which is only enabled while dirty.
                        if( !m_isDirty )
                            break;

                        saveEntity();
                        if( !validateReadyForSave() )
                            break;

                        RanchManagerDataModel.getInstance()
                            .retrieveDataCategory( "CamelidBreedCategory" )
                            .getEntityTypeManager().validateEntity( m_entity );
                        // A never-saved breed gets the category's next sequence number as its ID
                        // only after validation passes, so a failed validation uses up no number.
                        if( m_entity.getUniqueId().equals( "-1" ) )
                        {
                            String uniqueId = RanchManagerDataModel
                                .getInstance()
                                .retrieveDataCategory(
                                    "CamelidBreedCategory" )
                                .getNextSequenceNumber();
                            m_entity.setUniqueId( uniqueId );
                        }
                        m_isDirty = false;
                        m_saveButton.setEnabled( false );
                        fireEditorSaveEvent();
                        break;
                    }
            }
        }
        catch( EntityValidationException exc )
        {
            // Validation failures show their reason code as a message; any other error below is
            // logged and shown in an error dialog.
            RanchManagerMessageDialog.displayMessage(
                UIConstants.loadErrorString( exc.getReasonCode() ) );
        }
        catch( Throwable exc )
        {
            RanchManagerErrorDialog.displayError( LogService.error( this, exc,
                    exc.getMessage() ) );
        }

    }

    /**
     * Save button action: copies panel values, checks the purebred module, validates, gives a new
     * breed an ID, clears dirty and fires the save event.
     */
    public class SaveAction
        extends AbstractAction
    {
        public SaveAction()
        {
            super( "", UIMainConstants.loadImage( "I_SAVE" ) );
            putValue( "ShortDescription", UIConstants
                .loadString( "S_SAVE_BREED_TIP" ) );
        }

        public void actionPerformed( ActionEvent event )
        {
            try
            {
                saveEntity();

                // If the user cancels the module change, nothing happens and the editor stays
                // dirty.
                if( validateReadyForSave() )
                {
                    RanchManagerApplication.getApplicationFrame().enableWaitCursor();

                    RanchManagerDataModel.getInstance()
                        .retrieveDataCategory( "CamelidBreedCategory" )
                        .getEntityTypeManager().validateEntity( m_entity );
                    if( m_entity.getUniqueId().equals( "-1" ) )
                    {
                        String uniqueId = RanchManagerDataModel
                            .getInstance()
                            .retrieveDataCategory(
                                "CamelidBreedCategory" )
                            .getNextSequenceNumber();
                        m_entity.setUniqueId( uniqueId );
                    }
                    m_isDirty = false;
                    m_saveButton.setEnabled( false );
                    fireEditorSaveEvent();

                    RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                }
            }
            catch( EntityValidationException exc )
            {
                // Each exit, normal or exceptional, turns the wait cursor off again.
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerMessageDialog.displayMessage(
                    UIConstants.loadErrorString( exc.getReasonCode() ) );
            }
            catch( Throwable exc )
            {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError( LogService.error( this,
                        exc, exc.getMessage() ) );
            }
        }
    }

    /**
     * Delete button action: asks first, then lets the entity type manager refuse removal before
     * listeners are told.
     */
    public class DeleteAction
        extends AbstractAction
    {
        public DeleteAction()
        {
            super( "", UIMainConstants.loadImage( "I_DELETE" ) );
            putValue( "ShortDescription", UIConstants
                .loadString( "S_DELETE_BREED_TIP" ) );
        }

        public void actionPerformed( ActionEvent event )
        {
            try
            {
                int answer = RanchManagerQuestionDialog.displayMessage(
                        UIConstants
                                .loadString( "S_DELETE_BREED_QUESTION" ),
                        false );
                // Only a no answer stops the delete; any other dialog result carries on.
                if( answer == JOptionPane.NO_OPTION )
                    return;

                RanchManagerApplication.getApplicationFrame().enableWaitCursor();

                RanchManagerDataModel.getInstance()
                    .retrieveDataCategory( "CamelidBreedCategory" )
                    .getEntityTypeManager()
                    .validateEntityRemoval( m_entity );
                fireEditorDeleteEvent();
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
            }
            catch( EntityValidationException exc )
            {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerMessageDialog.displayMessage(
                    UIConstants.loadErrorString( exc.getReasonCode() ) );
            }
            catch( Throwable exc )
            {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();
                RanchManagerErrorDialog.displayError( LogService.error( this,
                        exc, exc.getMessage() ) );
            }
        }
    }

    /**
     * New button action: only fires the new event carrying a clone of the current breed, and does
     * not check for unsaved edits itself.
     */
    public class NewAction
        extends AbstractAction
    {
        public NewAction()
        {
            super( "", UIMainConstants.loadImage( "I_NEW" ) );
            putValue("ShortDescription",  UIConstants.loadString( "S_NEW_BREED_TIP" ) );
        }

        public void actionPerformed( ActionEvent event )
        {
            try
            {
                RanchManagerApplication.getApplicationFrame().enableWaitCursor();

                fireEditorNewEvent();
                
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();                                                
            }
            catch( Throwable exc )
            {
                RanchManagerApplication.getApplicationFrame().disableWaitCursor();                
                RanchManagerErrorDialog.displayError( LogService.error( this,
                        exc, exc.getMessage() ) );                
            }
        }
    }
    
    private BreedInfoPanel m_breedInfoPanel = null;
    private BreedNotesPanel m_breedNotesPanel = null;

    /**
     * Kept equal to the save button's enabled state: set on first edit and cleared on save,
     * discard or setEntity.
     */
    private boolean m_isDirty = false;
    private RolloverToolBarButton m_saveButton = null;
    private RolloverToolBarButton m_deleteButton = null;
    private RolloverToolBarButton m_newButton = null;
    /**
     * Holds EditorPersistanceListener objects in the order they were added, which is also the
     * order they are notified.
     */
    private Vector m_listeners = null;

    /**
     * The editor's working clone; the sub-panels share this same object, and listeners only ever
     * get clones of it.
     */
    private Breed m_entity = null;

    /**
     * Purebred module name as it was when the current breed was loaded, used by
     * validateReadyForSave to spot a change.
     */
    private String m_originalPurebredModule = "";
}

package com.renriRo.ranchManager.ui.sheep;

import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.sheep.ScoreAnimalEvent;
import com.renriRo.ranchManager.data.sheep.SheepAnimal;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

/**
 * This action allows a group of animals to be scored as of a particular date.
 * The user is prompted for the score information and a scoring
 * event is added to all of the selected records with those values.
 */

public class ScoreAnimalAction extends AbstractAction {
    
    /**
     * Instantiate the score animal action.
     *
     * This associates the action with the source whose selected rows it
     * acts upon.
     */
    
    public ScoreAnimalAction (SheepAnimalActionSupport source) {
        // The button gets only the icon; the tooltip text is set as NAME, which toString also
        // returns.
        super("", UIConstants.loadImage("I_SCORE_ANIMAL"));
        putValue(NAME,UIConstants.loadString("S_SCORE_ANIMAL_SHORT_TIP"));
        m_source = source;
    }

    /**
     * The string representation of this object is just NAME.
     */
     
    public String toString () {
        return (getValue (NAME)).toString();
    }
    
    /**
     * Stamp all of the selected animals with the new information.
     */
     
    public void actionPerformed(ActionEvent e) {
        // Any failure, including a bad cast or a failed load, lands in the catch below, which
        // restores the cursor and shows the error.
        try {
            int [] selectedRows = m_source.getTable().getSelectedRows();
            SheepAnimal animal;
            Date earliestDate = null;
            // the dialog's earliest allowed date is the latest birth date among the selection
            for (int index=0;index<selectedRows.length;index++) {
                animal=(SheepAnimal)m_source.getTableModel().
                    getObjectAt(selectedRows[index]);
                // Each animal is reloaded from the category by id and cloned, so the dialog works
                // from stored data rather than the table's copy.
                animal = (SheepAnimal)RanchManagerDataModel.getInstance()
                .retrieveDataCategory("SheepAnimalCategory").
                loadEntity (animal.getUniqueId()).cloneEntity();
                // With no rows selected the date stays null and the dialog is opened with null.
                if (earliestDate == null) earliestDate = animal.getBirthDate();
                else if (animal.getBirthDate().isAfter (earliestDate)) {
                    earliestDate = animal.getBirthDate();
                }
            }
            
            ScoreAnimalDialog scoreDialog = new ScoreAnimalDialog (earliestDate);
            if (!scoreDialog.isCancelled()) {
                // The frame is repainted before the wait cursor so the closed dialog does not
                // leave a blank area during the update.
                RanchManagerApplication.getApplicationFrame().paintAll (RanchManagerApplication.getApplicationFrame().getGraphics());
                RanchManagerApplication.getApplicationFrame().setCursor
                (new Cursor(Cursor.WAIT_CURSOR));
                ScoreAnimalEvent scoreInfo = scoreDialog.getScoreInfo();
                Vector updatedAnimals = new Vector (selectedRows.length+1,2);
                for (int index=0;index<selectedRows.length;index++) {
                    animal=(SheepAnimal)m_source.getTableModel().
                        getObjectAt(selectedRows[index]);
                    // The animal is reloaded and cloned again so the event goes onto a fresh copy;
                    // the stored entity changes only through updateEntities.
                    animal = (SheepAnimal)RanchManagerDataModel.getInstance()
                        .retrieveDataCategory("SheepAnimalCategory").
                        loadEntity (animal.getUniqueId()).cloneEntity();
                    // Each animal gets its own clone of the event so no two records share one
                    // event object.
                    animal.insertEvent(scoreInfo.cloneAnimalEvent());
                    updatedAnimals.add (animal);
                }
                
                // All changed animals are written in one call, and the change event is fired only
                // after that, so listeners see every update at once.
                RanchManagerDataModel.getInstance()
                .retrieveDataCategory ("SheepAnimalCategory").
                updateEntities (updatedAnimals);
                
                RanchManagerDataModel.getInstance().
                    retrieveDataCategory("SheepAnimalCategory").
                    fireCategoryChangeEvent();
                m_source.updateModel();
                // The transaction is committed only after the model is refreshed, labelled with
                // the action's tip text.
                TransactionManager.commitTransaction
                    (UIConstants.loadString("S_SCORE_ANIMAL_SHORT_TIP"));
                RanchManagerApplication.getApplicationFrame().setCursor
                (new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }
        catch (Throwable t) {
            RanchManagerApplication.getApplicationFrame().setCursor
                (new Cursor(Cursor.DEFAULT_CURSOR));
            RanchManagerErrorDialog.displayError 
                (LogService.error(this,t,t.getMessage())); 
        }
    }
    
       
    /**
     * The source to which this action is attached;
     * it is set in the constructor.
     */
    
    SheepAnimalActionSupport m_source = null;
    
}

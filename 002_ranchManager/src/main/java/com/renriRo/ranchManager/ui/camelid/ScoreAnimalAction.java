package com.renriRo.ranchManager.ui.camelid;

import com.renriRo.ranchManager.data.camelid.CamelidAnimal;
import com.renriRo.ranchManager.data.camelid.ScoreAnimalEvent;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

/**
* Implementation of the action used to score an animal.
*/
public class ScoreAnimalAction extends AbstractAction {
	/**
	* Consturctor for the class. Needs the source of the
	* action to find the table to read selected items from (if
	* needed).  Gets passed into all actions of this type
	* in order to track what they can affect in UI.
	*
	* @param source -- action support for a single table in
	*                  the application.
	*/
	public ScoreAnimalAction(CamelidAnimalActionSupport source) {
		super("", UIConstants.loadImage("I_SCORE_ANIMAL"));
		this.putValue(NAME, UIConstants.loadString("S_SCORE_ANIMAL_SHORT_TIP"));
		m_source = source;
		}
	
	/**
	* Overridden toString method.  Returns the name of the action
	* that is also displayed when used between buttons and menu
	* items.  This additional identification helps when mapping
	* actions between the two worlds.
	*/
	public String toString() {
		return this.getValue(NAME).toString();
		}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		try {
			// Rows are view indexes from the table, and each is resolved through the table model
			// of the source.
			int rows[] = m_source.getTable().getSelectedRows();
			// The score date may not precede the latest birth date among the selected animals.
			Date minimumDate = null;
			for (int index = 0; index < rows.length; index++) {
				CamelidAnimal animal = (CamelidAnimal) m_source.getTableModel().getObjectAt(rows[index]);
				DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory");
				// The stored entity is reloaded by id and cloned, so the birth date comes from the
				// data category rather than from the row object.
				animal = (CamelidAnimal) category.loadEntity(animal.getUniqueId()).cloneEntity();
				if (minimumDate == null) {
					minimumDate = animal.getBirthDate();
					}
				else if (animal.getBirthDate().isAfter(minimumDate)) {
					minimumDate = animal.getBirthDate();
					}
				}
			ScoreAnimalDialog scoredialog = new ScoreAnimalDialog(minimumDate);
			if (!scoredialog.isCancelled()) {
				// The frame is repainted before the wait cursor is set, so the area under the
				// closed dialog is redrawn before the update work starts.
				RanchManagerApplication.getApplicationFrame().paintAll(RanchManagerApplication.getApplicationFrame().getGraphics());
				RanchManagerApplication.getApplicationFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				ScoreAnimalEvent score = scoredialog.getScoreInfo();
				Vector animals = new Vector(rows.length + 1, 2);
				for (int index = 0; index < rows.length; index++) {
					CamelidAnimal animal = (CamelidAnimal) m_source.getTableModel().getObjectAt(rows[index]);
					DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory");
					// Each animal gets a fresh clone of the stored entity plus its own copy of the
					// score event, so no event object is shared between animals.
					animal = (CamelidAnimal) category.loadEntity(animal.getUniqueId()).cloneEntity();
					animal.insertEvent(score.cloneAnimalEvent());
					animals.add(animal);
					}
				DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory");
				// All changed animals are written in one update call before the change event fires
				// and the transaction commits under the action's label.
				category.updateEntities(animals);
				category = RanchManagerDataModel.getInstance().retrieveDataCategory("CamelidAnimalCategory");
				category.fireCategoryChangeEvent();
				m_source.updateModel();
				TransactionManager.commitTransaction(UIConstants.loadString("S_SCORE_ANIMAL_SHORT_TIP"));
				RanchManagerApplication.getApplicationFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}	
		catch(Throwable exc) {
			// On any failure the cursor is restored here, since the reset after the commit is
			// skipped.
			RanchManagerApplication.getApplicationFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			RanchManagerErrorDialog.displayError(LogService.error(this,exc,exc.getMessage()));
			}
		}

	/** Object that supports this action. */
	CamelidAnimalActionSupport m_source = null;
	}

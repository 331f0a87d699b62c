/*
 * Builds a form with dam and sire choosers, a birth date that starts as new Date(true), and a
 * count field. It shows the form again until enterLitter accepts the entry or the user cancels.
 * enterLitter checks the count and the dam, then builds and validates every pup. Only after all
 * pups pass does it give each one an id and an initial event and add it. The transaction is
 * committed in a finally block, and any other throwable is logged and shown in the error dialog.
 */
package com.renriRo.ranchManager.ui.canine;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.canine.InitialAnimalEvent;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.ui.canine.editor.CanineAnimalEditor;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Enters a litter at once: the dam, the sire, the birth date and the number of pups give that
 * many new dogs, raised on the ranch, of the dam's breed and owner, named after the dam, the
 * year and their number. They are added as one transaction.
 */
public class MultiAnimalEntryAction extends AbstractAction {

    public MultiAnimalEntryAction() {
        super(UIConstants.loadString("S_MULTI_ANIMAL_ENTRY"));
    }

    public String toString() {
        return getValue(NAME).toString();
    }

    /**
     * Asks for the litter until it is entered or the user cancels.
     */
    public void actionPerformed(ActionEvent event) {
        try {
            // "-1" is the id used when nothing is chosen. enterLitter rejects it for the dam, but
            // the sire may stay "-1" and is stored on each pup as it is.
            JComboBox dams = CanineAnimalEditor.animalChoice(CanineAnimal.FEMALE, "-1");
            JComboBox sires = CanineAnimalEditor.animalChoice(CanineAnimal.MALE, "-1");
            DateEntryField birthDate = new DateEntryField();
            birthDate.setDate(new Date(true));
            JTextField count = new JTextField();
            JPanel form = new JPanel(new GridLayout(0, 2, 5, 2));
            form.add(new JLabel(UIConstants.loadString("S_DAM_LABEL")));
            form.add(dams);
            form.add(new JLabel(UIConstants.loadString("S_SIRE_LABEL")));
            form.add(sires);
            form.add(new JLabel(UIConstants.loadString("S_BIRTH_DATE_LABEL")));
            form.add(birthDate);
            form.add(new JLabel(UIConstants.loadString("S_LITTER_COUNT_LABEL")));
            form.add(count);
            // The same form object is shown again after a refused entry, so the values already
            // entered stay for correction. Cancel or closing the dialog ends the loop without
            // adding anything.
            while (JOptionPane.showConfirmDialog(RanchManagerApplication.getApplicationFrame(), form, UIConstants.loadString("S_MULTI_ANIMAL_ENTRY"),
                                                 JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
                if (enterLitter(CanineAnimalEditor.selectedId(dams), CanineAnimalEditor.selectedId(sires), birthDate.getDate(), count.getText())) {
                    return;
                }
            }
        } catch (Throwable exc) {
            RanchManagerErrorDialog.displayError(LogService.error(this, exc, exc.getMessage()));
        }
    }

    /**
     * Adds the pups when the type manager accepts them all; otherwise shows why not and adds
     * none.
     *
     * @return true when the pups were added
     */
    boolean enterLitter(String damId, String sireId, Date birthDate, String countText) {
        // A count below 1 is refused before the dam is even checked, so an empty or zero count
        // never reaches the data category.
        int count = RanchCalculator.getIntegerFromString(countText.trim());
        if (count < 1) {
            RanchManagerMessageDialog.displayMessage(UIConstants.loadString("S_LITTER_COUNT_REQUIRED"));
            return false;
        }
        if (damId.equals("-1")) {
            RanchManagerMessageDialog.displayMessage(UIConstants.loadString("S_LITTER_DAM_REQUIRED"));
            return false;
        }
        DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("CanineAnimalCategory");
        CanineAnimal dam = (CanineAnimal)category.loadEntity(damId);
        Vector pups = new Vector();
        try {
            // Pups are numbered from 1. For example, a dam named Bella and a count of 3 give names
            // ending in "-1", "-2" and "-3" after the birth year.
            for (int idx = 1; idx <= count; idx++) {
                CanineAnimal pup = new CanineAnimal();
                pup.setDisplayName(dam.getDisplayName() + " " + birthDate.getYear() + "-" + idx);
                pup.setGender(CanineAnimal.UNKNOWN_GENDER);
                // When the dam has no breed or owner, "-1" is stored. The dam's owner also becomes
                // each pup's breeder.
                pup.setBreed(dam.getBreed() == null ? "-1" : dam.getBreed().getUniqueId());
                pup.setOwner(dam.getOwner() == null ? "-1" : dam.getOwner().getUniqueId());
                pup.setBreeder(dam.getOwner() == null ? "-1" : dam.getOwner().getUniqueId());
                pup.setRaised(true);
                pup.setBirthDate(birthDate.cloneDate());
                pup.setSire(sireId);
                pup.setDam(damId);
                // Every pup records the full litter count as text, not its own position in the
                // litter.
                pup.setLitterSize("" + count);
                // Validation happens in this first loop, so a refused pup throws before any pup
                // has an id or has been added to the category.
                category.getEntityTypeManager().validateEntity(pup);
                pups.add(pup);
            }
            // Sequence numbers are drawn only here, after the whole litter passed validation, so a
            // refused litter draws no ids.
            for (int idx = 0; idx < pups.size(); idx++) {
                CanineAnimal pup = (CanineAnimal)pups.get(idx);
                pup.setUniqueId(category.getNextSequenceNumber());
                // Each pup gets an initial event dated on its own birth date.
                InitialAnimalEvent initial = new InitialAnimalEvent();
                initial.setEventDate(pup.getBirthDate().cloneDate());
                pup.insertEvent(initial);
                category.addEntity(pup);
            }
            return true;
        } catch (EntityValidationException exc) {
            RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
            return false;
        } finally {
            // Runs on success, after a refused litter and after any exception, so the transaction
            // is always closed under this action's name.
            TransactionManager.commitTransaction(UIConstants.loadString("S_MULTI_ANIMAL_ENTRY"));
        }
    }
}

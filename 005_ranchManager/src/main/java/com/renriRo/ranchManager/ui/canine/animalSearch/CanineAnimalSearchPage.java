package com.renriRo.ranchManager.ui.canine.animalSearch;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.EntityValidationException;
import com.renriRo.ranchManager.data.model.TableColumnInfo;
import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.ui.canine.CanineAnimalPanel;
import com.renriRo.ranchManager.ui.canine.CanineAnimalTablePage;
import com.renriRo.ranchManager.ui.canine.UIConstants;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Searching and batch updating: the dogs whose text in the chosen attribute of the type manager
 * holds the text entered (all dogs for no text), in the year the main window shows; the status
 * of all the dogs found can be set at once.
 */
public class CanineAnimalSearchPage extends CanineAnimalTablePage {

    public CanineAnimalSearchPage(CanineAnimalPanel parent) {
        super(parent, CanineAnimalPanel.VIEW_SEARCH, "S_ANIMAL_SEARCH_SHORT_TIP", new int[] { 0, 1, 9, 13, 15, 28 });
        // The choice holds the type manager's available attributes. shows casts the selected one
        // to TableColumnInfo.
        m_attributeChoice = new JComboBox(new Vector(category().getEntityTypeManager().getAvailableAttributes()));
        // The choice's index 0 to 3 is the status number that the update sets.
        for (int idx = 0; idx < 4; idx++) {
            m_statusChoice.addItem(UIConstants.loadString("S_STATUS_" + idx));
        }
        m_statusDate.setDate(new Date(true));
        JButton search = new JButton(m_searchAction);
        JButton update = new JButton(m_updateAction);
        // Two rows of four: the attribute, the text, a blank and search; then the status label,
        // the status, its date and update.
        JPanel criteria = new JPanel(new GridLayout(2, 4, 5, 2));
        criteria.add(m_attributeChoice);
        criteria.add(m_valueField);
        criteria.add(new JLabel());
        criteria.add(search);
        criteria.add(new JLabel(UIConstants.loadString("S_STATUS_LABEL")));
        criteria.add(m_statusChoice);
        criteria.add(m_statusDate);
        criteria.add(update);
        add(criteria, BorderLayout.NORTH);
    }

    /** The dogs whose text in the chosen attribute holds the text entered. */
    protected boolean shows(CanineAnimal animal, int year) {
        String text = animal.getAttributeText(((TableColumnInfo)m_attributeChoice.getSelectedItem()).getColumnID(), year);
        // The match ignores case and surrounding blanks; blank text matches every dog.
        return text.toLowerCase().contains(m_valueField.getText().trim().toLowerCase());
    }

    public Vector getActions() {
        Vector actions = super.getActions();
        actions.add(m_searchAction);
        actions.add(m_updateAction);
        return actions;
    }

    private PageAction m_searchAction = new PageAction("S_SEARCH_LABEL") {
        protected void perform() {
            setIsModelDirty(true);
            updateModel();
        }
    };

    /**
     * Sets the status chosen, on the date entered, on every dog found, as one transaction; a
     * dog the type manager refuses stops the update with its message.
     */
    private PageAction m_updateAction = new PageAction("S_BATCH_UPDATE_STATUS") {
        protected void perform() {
            DataCategory category = category();
            try {
                for (int idx = 0; idx < m_rows.size(); idx++) {
                    // Each row is cloned before it is changed, so a refused dog's row object keeps
                    // its old status. Dogs updated before a refused one stay updated, since the
                    // transaction is committed in finally.
                    CanineAnimal animal = (CanineAnimal)((CanineAnimal)m_rows.get(idx)).cloneEntity();
                    animal.setStatus(m_statusChoice.getSelectedIndex());
                    animal.setStatusDate(m_statusDate.getDate());
                    category.getEntityTypeManager().validateEntity(animal);
                    category.updateEntity(animal);
                }
            } catch (EntityValidationException exc) {
                RanchManagerMessageDialog.displayMessage(UIConstants.loadErrorString(exc.getReasonCode()));
            } finally {
                TransactionManager.commitTransaction(UIConstants.loadString("S_BATCH_UPDATE_STATUS"));
            }
            // The search runs again after the update, also after a refusal.
            setIsModelDirty(true);
            updateModel();
        }
    };

    private JComboBox m_attributeChoice;
    private JTextField m_valueField = new JTextField();
    private JComboBox m_statusChoice = new JComboBox();
    private DateEntryField m_statusDate = new DateEntryField();
}

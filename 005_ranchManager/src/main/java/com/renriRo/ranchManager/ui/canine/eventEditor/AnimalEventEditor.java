package com.renriRo.ranchManager.ui.canine.eventEditor;

import com.renriRo.ranchManager.data.canine.AIAnimalEvent;
import com.renriRo.ranchManager.data.canine.AnimalEvent;
import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.data.canine.EmbryoTransplantEvent;
import com.renriRo.ranchManager.ui.canine.UIConstants;
import com.renriRo.ranchManager.ui.canine.editor.CanineAnimalEditor;
import com.renriRo.ranchManager.ui.widgets.DateEntryField;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The editor the dogs' events name: the date and description of an event, and the sire of an
 * insemination or the sire and donor dam of an embryo transplant. The dog editor shows it in a
 * dialog and has it save the fields into the event when the user accepts.
 */
public class AnimalEventEditor extends JPanel {

    public AnimalEventEditor(AnimalEvent event) {
        // Zero rows lets the grid grow; with two columns each addRow call makes one row, label
        // then field, so rows appear in the order they are added.
        super(new GridLayout(0, 2, 5, 2));
        m_event = event;
        addRow("S_EVENT_DATE_LABEL", m_dateValue);
        m_dateValue.setDate(event.getEventDate());
        addRow("S_EVENT_DETAILS_LABEL", m_descriptionValue);
        m_descriptionValue.setText(event.getDescription());
        if (event instanceof AIAnimalEvent) {
            // Only insemination and embryo transplant events get a sire box, and only an embryo
            // transplant gets a dam box. Any other event leaves both boxes null and adds no row
            // for them.
            m_sireValue = CanineAnimalEditor.animalChoice(CanineAnimal.MALE, ((AIAnimalEvent)event).getSireId());
        } else if (event instanceof EmbryoTransplantEvent) {
            m_sireValue = CanineAnimalEditor.animalChoice(CanineAnimal.MALE, ((EmbryoTransplantEvent)event).getSireId());
            m_damValue = CanineAnimalEditor.animalChoice(CanineAnimal.FEMALE, ((EmbryoTransplantEvent)event).getDamId());
        }
        if (m_sireValue != null) {
            addRow("S_SIRE_LABEL", m_sireValue);
        }
        if (m_damValue != null) {
            addRow("S_DONOR_DAM_LABEL", m_damValue);
        }
    }

    private void addRow(String labelKey, JComponent field) {
        add(new JLabel(UIConstants.loadString(labelKey)));
        add(field);
    }

    /**
     * Puts the fields into the event.
     */
    public void saveEvent() {
        m_event.setEventDate(m_dateValue.getDate());
        m_event.setDescription(m_descriptionValue.getText().trim());
        // These checks mirror the constructor's, so selectedId only ever gets the boxes that were
        // made.
        if (m_event instanceof AIAnimalEvent) {
            ((AIAnimalEvent)m_event).setSire(CanineAnimalEditor.selectedId(m_sireValue));
        } else if (m_event instanceof EmbryoTransplantEvent) {
            ((EmbryoTransplantEvent)m_event).setSire(CanineAnimalEditor.selectedId(m_sireValue));
            ((EmbryoTransplantEvent)m_event).setDam(CanineAnimalEditor.selectedId(m_damValue));
        }
    }

    DateEntryField m_dateValue = new DateEntryField();
    JTextField m_descriptionValue = new JTextField(20);
    /**
     * Stays null for events without a sire.
     */
    JComboBox m_sireValue = null;
    JComboBox m_damValue = null;
    private AnimalEvent m_event = null;
}

/*
 * Edits the registration number of a dog's purebred record in one text field and reports each edit
 * to the registered editor-change listeners. setEntity fills the field with reports suppressed, so
 * loading a dog does not look like an edit. saveEntity writes the trimmed text back into the
 * record last given, and cleanUI detaches listeners and components when the page is discarded.
 */
package com.renriRo.ranchManager.ui.canine.purebred;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.ui.canine.UIConstants;
import com.renriRo.ranchManager.ui.main.event.EditorChangeEvent;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;

import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The page of the default purebred module: the dog's registration number.
 */
public class DefaultPurebredEditorPage extends PurebredEditorPage implements DocumentListener {

    public DefaultPurebredEditorPage() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        add(new JLabel(UIConstants.loadString("S_REGISTRATION_NUMBER_LABEL")));
        add(m_registrationNumberValue);
        // Every insert or remove in the field's document goes through changed(), which notifies
        // the listeners in the order they were added.
        m_registrationNumberValue.getDocument().addDocumentListener(this);
    }

    public void cleanUI() {
        m_registrationNumberValue.getDocument().removeDocumentListener(this);
        m_listeners.removeAllElements();
        removeAll();
    }

    /**
     * Shows the registration number of the dog's purebred record.
     */
    public void setEntity(CanineAnimal entity) {
        m_entity = entity;
        // setText replaces the document's contents and fires document events, and the flag makes
        // changed() ignore them.
        m_loading = true;
        m_registrationNumberValue.setText(entity.getPurebredData().getRegistrationNumber());
        m_loading = false;
    }

    /**
     * Needs setEntity to have run first, since it writes into m_entity's purebred record;
     * surrounding spaces are dropped, so " AB12 " is stored as "AB12".
     */
    public void saveEntity() {
        m_entity.getPurebredData().setRegistrationNumber(m_registrationNumberValue.getText().trim());
    }

    public void addEditorChangeListener(EditorChangeListener listener) {
        m_listeners.add(listener);
    }

    public void removeEditorChangeListener(EditorChangeListener listener) {
        m_listeners.remove(listener);
    }

    public void insertUpdate(DocumentEvent event) {
        changed();
    }

    public void removeUpdate(DocumentEvent event) {
        changed();
    }

    public void changedUpdate(DocumentEvent event) {
        changed();
    }

    private void changed() {
        if (m_loading) {
            return;
        }
        EditorChangeEvent event = new EditorChangeEvent(this);
        for (int idx = 0; idx < m_listeners.size(); idx++) {
            ((EditorChangeListener)m_listeners.get(idx)).editorChanged(event);
        }
    }

    JTextField m_registrationNumberValue = new JTextField(15);
    private CanineAnimal m_entity = null;
    private Vector m_listeners = new Vector();
    private boolean m_loading = false;
}

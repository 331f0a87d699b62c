package com.renriRo.ranchManager.ui.canine.purebred;

import com.renriRo.ranchManager.data.canine.CanineAnimal;
import com.renriRo.ranchManager.ui.main.event.EditorChangeListener;

import javax.swing.JPanel;

/**
 * The page of a purebred module in the dog editor. It edits the purebred record of the dog it is
 * given and tells its listeners of each change.
 */
public abstract class PurebredEditorPage extends JPanel {

    /**
     * Drops listeners and components before the page is thrown away.
     */
    public abstract void cleanUI();

    /**
     * Shows the dog's purebred record.
     */
    public abstract void setEntity(CanineAnimal entity);

    /**
     * Puts the pending edits of the page into the dog's purebred record.
     */
    public abstract void saveEntity();

    /**
     * Listeners hear of user edits. The default page sends no event while setEntity fills its
     * field.
     */
    public abstract void addEditorChangeListener(EditorChangeListener listener);

    public abstract void removeEditorChangeListener(EditorChangeListener listener);
}

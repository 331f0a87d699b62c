package com.renriRo.ranchManager.ui.journal;

import com.renriRo.ranchManager.data.journal.EventEntity;
import com.renriRo.ranchManager.data.model.DailyEntry;
import com.renriRo.ranchManager.data.model.EventEntry;
import com.renriRo.ranchManager.data.model.ScheduledEntry;
import com.renriRo.ranchManager.data.model.Time;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This class is used to represent a schedule entry in the schedule tree.
 */

public class ScheduleEntryNode implements IconTreeNode {
    /**
     * This is the constructor.
     * 
     * @param entity
     *            The reference to the entity wrapped by this node
     */

    public ScheduleEntryNode(EventEntity entity) {
        // Caches the entity's EventEntry, so the display methods do not fetch it again. The entity
        // must not be null.
        m_entity = entity;
        m_entry = entity.getEventEntry();
    }

    /**
     * Returns the user object.
     * 
     * @returns the wrapped entity.
     */

    public Object getUserObject() {
        return (m_entity);
    }

    /*
     * This is a short description of the object that will be displayed to the user. A category of data will return a
     * text string describing the category. A data entity will return a text string describing the entity
     * 
     * @returns String A short text string describing this object.
     */

    public String getDisplayString() {
        return (m_entry.getSubject());
    }

    /**
     * Returns an image for the object that is used for the tree or menu entry that describes the entity.
     * 
     * @return Icon The icon that can be used in the menu or tree.
     */
    public Icon getIcon() {
        if (m_entry instanceof DailyEntry) {
            // The event type is compared with localized strings, so the icon depends on the loaded
            // resource text matching the stored type.
            if (((DailyEntry)m_entry).getEventType().equals(UIConstants.loadString("S_ACTIVITY_ENTRY"))) {
                return (UIConstants.loadImage("I_ACTIVITY_EVENT"));
            } else if (((DailyEntry)m_entry).getEventType().equals(UIConstants.loadString("S_HOLIDAY_ENTRY"))) {
                return (UIConstants.loadImage("I_HOLIDAY_EVENT"));
            } else if (((DailyEntry)m_entry).getEventType().equals(UIConstants.loadString("S_REMINDER_ENTRY"))) {
                return (UIConstants.loadImage("I_REMINDER_EVENT"));
            } else {
                // A daily entry whose type matches none of the three known kinds gets no icon.
                return (null);
            }
        } else {
            return (UIConstants.loadImage("I_NOTE_SMALL"));
        }
    }

    /**
     * Entry nodes have no children, so an empty array is returned.
     * 
     * @returns an empty array of IconTreeNode.
     */

    public IconTreeNode[] getChildren() {
        return (new IconTreeNode[0]);
    }

    /**
     * Entry nodes have no children; always returns 0.
     * 
     * @param element
     *            the element to locate
     * @return 0.
     */

    public int getLocationFor(MutableTreeNode element) {
        // Entry nodes hold no children, so any position reports 0.
        return (0);
    }

    /**
     * Required function due to fulfilled interfaces - not implemented for current design.
     */

    public void insert(MutableTreeNode newEntry, int loc) {
    }

    /**
     * Required function due to fulfilled interfaces - not implemented for current design.
     */

    public void remove(int loc) {
    }

    /**
     * Required function due to fulfilled interfaces - not implemented for current design.
     */

    public void remove(MutableTreeNode anObject) {
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void setUserObject(Object anObject) {
        // Keeps m_entry in step with the new entity. A null argument throws here.
        m_entity = (EventEntity)anObject;
        m_entry = m_entity.getEventEntry();
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void removeFromParent() {
        // Unlike ScheduleDateNode, this guards against having no parent.
        if (m_parent != null) {
            m_parent.remove(this);
        }
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void setParent(MutableTreeNode newParent) {
        m_parent = newParent;
    }

    /**
     * Required function due to fulfilled interfaces - not implemented for current design.
     */

    public TreeNode getChildAt(int childIndex) {
        return (null);
    }

    /**
     * Required function due to fulfilled interfaces - entry nodes have no children.
     */

    public int getChildCount() {
        return (0);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public TreeNode getParent() {
        return (m_parent);
    }

    /**
     * Required function due to fulfilled interfaces - not implemented for current design.
     */

    public int getIndex(TreeNode aNode) {
        return (0);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public boolean getAllowsChildren() {
        return (false);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public boolean isLeaf() {
        return (true);
    }

    /**
     * Required function due to fulfilled interfaces - not implemented for current design.
     */

    public Enumeration children() {
        // Returns null rather than an empty enumeration, so callers must check before iterating.
        return (null);
    }

    /**
     * Returns a string built from the entry's times and, for daily entries, its subject.
     * 
     * @returns String The text.
     */

    public String toString() {
        // instanceof is false when m_entry is null, so a null entry reaches the else branch, where
        // the null check returns "".
        if (m_entry instanceof DailyEntry) {
            // Daily entries have no times of their own, so a midnight Time is built to fill the
            // time part of the text.
            Time midnight = new Time();
            midnight.setHour(0);
            midnight.setMinutes(0);
            if (m_entry != null) {
                return (midnight.toString() + midnight.reverseToString() + m_entry.getSubject() + m_entry.getSubject());
            } else {
                return ("");
            }
        } else {
            if (m_entry != null) {
                // Any entry that is not a DailyEntry is cast to ScheduledEntry, so entries of
                // another type would throw ClassCastException here.
                return (((ScheduledEntry)m_entry).getStartTime().toString() + ((ScheduledEntry)m_entry).getEndTime().reverseToString());
            } else {
                return ("");
            }
        }
    }

    // ************************************************************************
    // Private member definitions.
    // ************************************************************************

    private MutableTreeNode m_parent = null;

    private EventEntry m_entry = null;

    private EventEntity m_entity = null;
}

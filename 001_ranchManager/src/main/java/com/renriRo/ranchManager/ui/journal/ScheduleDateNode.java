package com.renriRo.ranchManager.ui.journal;

import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This class is used to represent a date in the schedule tree.
 */

public class ScheduleDateNode implements IconTreeNode {
    /**
     * This is the constructor.
     * 
     * @param date
     *            The date used for this node
     */

    public ScheduleDateNode(Date date) {
        // A null date is allowed. The display and string methods then return an empty string.
        m_date = date;
        m_children = new SortedVector();
    }

    /**
     * Returns the date of this node.
     * 
     * @returns the date.
     */

    public Object getUserObject() {
        return (m_date);
    }

    /*
     * This is a short description of the object that will be displayed to the user. A category of data will return a
     * text string describing the category. A data entity will return a text string describing the entity
     * 
     * @returns String A short text string describing this object.
     */

    public String getDisplayString() {
        if (m_date == null)
            return ("");

        String strRetVal = null;
        // Pads single-digit days with a zero, so day 7 becomes "07" followed by the month text and
        // the year.
        if (m_date.getDay() < 10) {
            strRetVal = "0" + m_date.getDay() + "-"
                    + com.renriRo.ranchManager.ui.widgets.UIConstants.getMonthFromNumber((short)m_date.getMonth()) + "-"
                    + m_date.getYear();
        } else {
            strRetVal = m_date.getDay() + "-"
                    + com.renriRo.ranchManager.ui.widgets.UIConstants.getMonthFromNumber((short)m_date.getMonth()) + "-"
                    + m_date.getYear();
        }
        return (strRetVal);
    }

    /*
     * Returns a string that can be used for display, built from the date.
     * 
     * @returns String The text.
     */

    public String toString() {
        if (m_date == null)
            return ("");
        return (m_date.toString());
    }

    /**
     * Returns an image for the object that is used for the tree or menu entry that describes the entity.
     * 
     * @return Icon The icon that can be used in the menu or tree.
     */
    public Icon getIcon() {
        return (UIConstants.loadImage("I_DATE_SMALL"));
    }

    /**
     * Used to return an array of objects belonging to this node.
     * 
     * @returns an array of Objects derived from IconTreeNode.
     */

    public IconTreeNode[] getChildren() {
        IconTreeNode[] retval = new IconTreeNode[m_children.size()];
        m_children.copyInto(retval);
        return (retval);
    }

    /**
     * Returns the index at which the specified element would be placed in sorted order.
     * 
     * @param element
     *            the element to locate
     * @return the sorted position of the element.
     */

    public int getLocationFor(MutableTreeNode element) {
        // Adds the element temporarily to find where it sorts, then removes it, so the child list
        // is unchanged. Calling it with a node that is already a child could remove the existing
        // entry.
        m_children.addSortedElement(element);
        int retval = m_children.indexOf(element);
        m_children.remove(element);
        return (retval);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void insert(MutableTreeNode newEntry, int loc) {
        // Inserts at the given index without sorting, so callers should pass a position from
        // getLocationFor to keep the order.
        m_children.insertElementAt(newEntry, loc);
        newEntry.setParent(this);
    }

    /**
     * Adds a child to the node.
     * 
     * @param child
     *            The node to add.
     */

    public void addChild(MutableTreeNode child) {
        // Inserts in sorted position, with no separate location lookup.
        m_children.addSortedElement(child);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void remove(int loc) {
        m_children.removeElementAt(loc);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void remove(MutableTreeNode anObject) {
        m_children.remove(anObject);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void setUserObject(Object anObject) {
        // Only a Date or null may be passed, otherwise the cast throws ClassCastException.
        m_date = (Date)anObject;
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void removeFromParent() {
        // Throws NullPointerException if setParent was never called.
        m_parent.remove(this);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void setParent(MutableTreeNode newParent) {
        m_parent = newParent;
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public TreeNode getChildAt(int childIndex) {
        return ((TreeNode)m_children.elementAt(childIndex));
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public int getChildCount() {
        return (m_children.size());
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public TreeNode getParent() {
        return (m_parent);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public int getIndex(TreeNode aNode) {
        return (m_children.indexOf(aNode));
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public boolean getAllowsChildren() {
        return (true);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public boolean isLeaf() {
        if (m_children.size() == 0)
            return (true);
        else
            return (false);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public Enumeration children() {
        return (m_children.elements());
    }

    // ************************************************************************
    // Private member definitions.
    // ************************************************************************

    private Date m_date = null;

    private MutableTreeNode m_parent = null;

    private SortedVector m_children = null;
}

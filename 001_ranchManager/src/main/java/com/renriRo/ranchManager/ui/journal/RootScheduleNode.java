package com.renriRo.ranchManager.ui.journal;

import com.renriRo.ranchManager.data.journal.EventEntity;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.model.ScheduledEntry;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JProgressBar;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This class represents the root tree structure for schedule entries.
 */

public class RootScheduleNode implements IconTreeNode {
    /**
     * This is the constructor.
     */

    public RootScheduleNode() {
        // Does the same work as the journal root but keeps entry types 1 and 2, grouping them by
        // date into ScheduleDateNode children.
        RanchManagerDataModel dataModel = RanchManagerDataModel.getInstance();
        // Schedule entries are read from the same journal category, so every entity is loaded and
        // filtered by type.
        DataCategory cat = dataModel.retrieveDataCategory("JournalCategory");
        Enumeration ids = cat.getEntityIds();
        int i = 1;
        RanchManagerApplication.setStatusText(UIConstants.loadString("S_LOAD_SCHEDULE_ENTRIES"));
        JProgressBar bar = RanchManagerApplication.getProgressBar();
        bar.setValue(0);
        bar.setMinimum(0);
        // The maximum counts every entity in the category, including the ones filtered out.
        bar.setMaximum(cat.getCount());

        Vector tmpEntries = new Vector(20, 20);
        while (ids.hasMoreElements()) {
            EventEntity entry = null;
            String id = (String)(ids.nextElement());
            entry = (EventEntity)(cat.loadEntity(id));
            // Entry types 1 and 2 are the scheduled kinds
            if (entry.getEntryType() == 1)
                tmpEntries.add(entry);
            else if (entry.getEntryType() == 2)
                tmpEntries.add(entry);

            // The bar advances only on every tenth entity, for example at 10 and 20, to limit
            // repaints.
            if (i % 10 == 0) {
                bar.setValue(i++);
            } else {
                i++;
            }
        }

        // Exactly sized array of the type 1 and type 2 entries.
        m_entries = new EventEntity[tmpEntries.size()];
        for (int d=0; d<tmpEntries.size(); d++) {
            m_entries[d] = (EventEntity)tmpEntries.elementAt(d);
        }

        m_children = new SortedVector(1);
        m_dates = new Hashtable();

        // Create the days initially
        for (int k=0; k<m_entries.length; k++) {
            // A later node for the same date replaces the earlier one, so there is one node per
            // distinct date.
            ScheduleDateNode dItem = new ScheduleDateNode(m_entries[k].getEventEntry().getDate());
            dItem.setParent(this);
            m_dates.put(m_entries[k].getEventEntry().getDate(), dItem);
        }

        //Intermediate place to add entries to the days
        for (int l=0; l<m_entries.length; l++) {
            // Every date was registered by the previous loop, so the lookup finds its node.
            ScheduleDateNode j = (ScheduleDateNode)m_dates.get(m_entries[l].getEventEntry().getDate());
            ScheduleEntryNode k = new ScheduleEntryNode(m_entries[l]);
            k.setParent(j);
            // addChild inserts in sorted order directly, so no separate getLocationFor call is
            // needed here.
            j.addChild(k);
        }

        // Insert the days into the tree
        Enumeration e = m_dates.elements();
        while (e.hasMoreElements()) {
            m_children.addSortedElement(e.nextElement());
        }
        // Resets the bar and clears the status text after loading.
        bar.setValue(0);
        RanchManagerApplication.setStatusText("");
    }

    /**
     * The root node has no user object.
     * 
     * @returns null.
     */

    public Object getUserObject() {
        return (null);
    }

    /*
     * This is a short description of the object that will be displayed to the user. A category of data will return a
     * text string describing the category. A data entity will return a text string describing the entity
     * 
     * @returns String A short text string describing this object.
     */

    public String getDisplayString() {
        return (UIConstants.loadString("S_SCHEDULE_ENTRIES_LABEL"));
    }

    /**
     * Returns an image for the object that is used for the tree or menu entry that describes the entity.
     * 
     * @return Icon The icon that can be used in the menu or tree.
     */
    public Icon getIcon() {
        return (UIConstants.loadImage("I_JOURNAL_SMALL"));
    }

    /**
     * This method is used to gather the children that belong to this object. Used to provide structure to the tree
     * display.
     * 
     * @return an array of objects derived from IconTreeNode.
     */

    public IconTreeNode[] getChildren() {
        IconTreeNode[] retval = new IconTreeNode[m_children.size()];
        m_children.copyInto(retval);
        return (retval);
    }

    /**
     * Collects the scheduled entries of all entry nodes below the date nodes.
     */

    public ScheduledEntry[] getScheduleEntries() {
        Vector tmp = new Vector(5, 3);
        for (int k=0; k<m_children.size(); k++) {
            ScheduleDateNode n = (ScheduleDateNode)m_children.elementAt(k);
            Enumeration e = n.children();
            while (e.hasMoreElements()) {
                ScheduleEntryNode j = (ScheduleEntryNode)e.nextElement();
                // Each entry node's user object is its EventEntity; only scheduled entries fit the
                // result, so daily entries are left out.
                if (((EventEntity)j.getUserObject()).getEventEntry() instanceof ScheduledEntry)
                    tmp.add(((EventEntity)j.getUserObject()).getEventEntry());
            }
        }

        ScheduledEntry[] newList = new ScheduledEntry[tmp.size()];
        tmp.copyInto(newList);
        return (newList);
    }

    /**
     * Returns the index at which the specified element would be placed in sorted order.
     * 
     * @param element
     *            the element to locate
     * @return the sorted position of the element.
     */

    public int getLocationFor(MutableTreeNode element) {
        // Computes the position by adding the element, reading its index and removing it, which
        // leaves m_children unchanged. The element must not already be present.
        m_children.addSortedElement(element);
        int retval = m_children.indexOf(element);
        m_children.remove(element);
        return (retval);
    }

    /**
     * Returns the node for a specific date
     * 
     * @param date
     *            The date to search for
     * @returns ScheduleDateNode The node if found, null otherwise
     */

    public ScheduleDateNode getNodeForDate(Date date) {
        ScheduleDateNode retval = (ScheduleDateNode)m_dates.get(date);
        return (retval);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void insert(MutableTreeNode anObject, int loc) {
        m_children.insertElementAt(anObject, loc);
        // Registers the inserted date node under its date, so getNodeForDate can find it. The node
        // must be a ScheduleDateNode.
        m_dates.put(((ScheduleDateNode)anObject).getUserObject(), anObject);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void remove(int loc) {
        // Removes from m_children and drops the node's m_dates mapping.
        ScheduleDateNode node = (ScheduleDateNode)m_children.elementAt(loc);
        m_children.removeElementAt(loc);
        m_dates.remove(node.getUserObject());
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void remove(MutableTreeNode anObject) {
        // Like remove(int), this also drops the m_dates mapping.
        if (m_children.remove(anObject))
            m_dates.remove(((ScheduleDateNode)anObject).getUserObject());
    }

    /**
     * Required function due to fulfilled interfaces - not implemented for current design.
     */

    public void setUserObject(Object anObject) {
    }

    /**
     * Required function due to fulfilled interfaces - not implemented for current design.
     */

    public void removeFromParent() {
    }

    /**
     * Required function due to fulfilled interfaces - not implemented for current design.
     */

    public void setParent(MutableTreeNode anObject) {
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
     * Required function due to fulfilled interfaces - the root node has no parent.
     */

    public TreeNode getParent() {
        return (null);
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

    private EventEntity[] m_entries = null; // schedule entries.

    private Hashtable m_dates = null; // Date nodes keyed by date

    private SortedVector m_children = null;
}

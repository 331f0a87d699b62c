package com.renriRo.ranchManager.ui.journal;

import com.renriRo.ranchManager.data.journal.EventEntity;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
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
 * This class represents the root tree structure for journal entries.
 */

public class RootJournalNode implements IconTreeNode {
    /**
     * This is the constructor.
     */

    public RootJournalNode() {
        // Loads every journal-category entity and keeps only type 0 entries, then builds one date
        // node per distinct date with its entries placed in sorted order. The date nodes end up in
        // m_children sorted, and m_dates maps each date to its node.
        RanchManagerDataModel dataModel = RanchManagerDataModel.getInstance();
        DataCategory cat = dataModel.retrieveDataCategory("JournalCategory");
        Enumeration ids = cat.getEntityIds();
        // Counts entities read, starting at 1, so that the progress bar value tracks how many have
        // been loaded.
        int i = 1;
        RanchManagerApplication.setStatusText(UIConstants.loadString("S_LOAD_JOURNAL_ENTRIES"));
        JProgressBar bar = RanchManagerApplication.getProgressBar();
        bar.setValue(0);
        bar.setMinimum(0);
        // The maximum is the full category count, not the number of journal entries, because every
        // entity is read and filtered here.
        bar.setMaximum(cat.getCount());

        Vector tmpEntries = new Vector(20, 20);
        while (ids.hasMoreElements()) {
            EventEntity entry = null;
            String id = (String)(ids.nextElement());
            entry = (EventEntity)(cat.loadEntity(id));
            // Entry type 0 marks a journal entry
            if (entry.getEntryType() == 0)
                tmpEntries.add(entry);
            // The bar is only updated on every tenth entity, for example at 10, 20 and 30, so it
            // is not repainted for each load.
            if (i % 10 == 0) {
                bar.setValue(i++);
            } else {
                i++;
            }
        }

        // Copies the filtered entries into an exactly sized array, so m_entries.length equals the
        // number of type 0 entries.
        m_entries = new EventEntity[tmpEntries.size()];
        for (int d=0; d<tmpEntries.size(); d++) {
            m_entries[d] = (EventEntity)tmpEntries.elementAt(d);
        }

        m_children = new SortedVector(1);
        m_dates = new Hashtable();

        // Create the days initially
        for (int k=0; k<m_entries.length; k++) {
            // Entries that share a date replace the earlier node in m_dates, leaving one node per
            // date. This relies on Date keys comparing equal by value through equals and hashCode.
            JournalDateNode dItem = new JournalDateNode(m_entries[k].getEventEntry().getDate());
            dItem.setParent(this);
            m_dates.put(m_entries[k].getEventEntry().getDate(), dItem);
        }

        //Intermediate place to add entries to the days
        for (int l=0; l<m_entries.length; l++) {
            // Every date was put into m_dates by the loop above, so this lookup finds the date
            // node.
            JournalDateNode j = (JournalDateNode)m_dates.get(m_entries[l].getEventEntry().getDate());
            JournalEntryNode k = new JournalEntryNode(m_entries[l]);
            k.setParent(j);
            // Finds the sorted position first and then inserts there, so each date node's children
            // stay ordered.
            int locn = j.getLocationFor(k);
            j.insert(k, locn);
        }

        // Insert the days into the tree
        Enumeration e = m_dates.elements();
        while (e.hasMoreElements()) {
            m_children.addSortedElement(e.nextElement());
        }
        // Resets the bar and clears the status text once loading has finished.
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
        return (UIConstants.loadString("S_JOURNAL_ENTRIES_LABEL"));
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
        // Returns a snapshot array, so later changes to the tree do not alter it.
        IconTreeNode[] retval = new IconTreeNode[m_children.size()];
        m_children.copyInto(retval);
        return (retval);
    }

    /**
     * Collects the journal entries of all entry nodes below the date nodes.
     */

    public JournalEntry[] getJournalEntries() {
        // The result follows the tree order, sorted by date node and then by each node's children.
        Vector tmp = new Vector(5, 3);
        for (int k=0; k<m_children.size(); k++) {
            JournalDateNode n = (JournalDateNode)m_children.elementAt(k);
            Enumeration e = n.children();
            while (e.hasMoreElements()) {
                JournalEntryNode j = (JournalEntryNode)e.nextElement();
                // Each entry node's user object is its EventEntity; the entity's entry is collected.
                tmp.add(((EventEntity)j.getUserObject()).getEventEntry());
            }
        }

        JournalEntry[] newList = new JournalEntry[tmp.size()];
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
        // Works out the position by adding the element, reading its index and then removing it
        // again. m_children is unchanged afterwards, but the element must not already be a child,
        // or the removal could take out the existing one.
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
     * @returns JournalDateNode The node if found, null otherwise
     */

    public JournalDateNode getNodeForDate(Date date) {
        JournalDateNode retval = (JournalDateNode)m_dates.get(date);
        return (retval);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void insert(MutableTreeNode anObject, int loc) {
        m_children.insertElementAt(anObject, loc);
        // Keeps m_dates in step with m_children by registering the inserted date node under its
        // date. Only date nodes may be inserted here, because of the cast.
        m_dates.put(((JournalDateNode)anObject).getUserObject(), anObject);
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void remove(int loc) {
        // Removes the node from m_children and its date from m_dates, so getNodeForDate no longer
        // returns the removed node.
        JournalDateNode node = (JournalDateNode)m_children.elementAt(loc);
        m_children.removeElementAt(loc);
        m_dates.remove(node.getUserObject());
    }

    /**
     * Required function due to fulfilled interfaces.
     */

    public void remove(MutableTreeNode anObject) {
        // Like remove(int), this also drops the m_dates mapping of a removed date node.
        if (m_children.remove(anObject))
            m_dates.remove(((JournalDateNode)anObject).getUserObject());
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

    private EventEntity[] m_entries = null; // journal entries.

    /**
     * Keyed by the entry Date. A node added with insert is also registered here.
     */
    private Hashtable m_dates = null; // Date nodes keyed by date

    private SortedVector m_children = null;
}

package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Root of the journal tree: each of its children is a JournalDateNode for one distinct date, kept
 * in SortedVector order, with the entry nodes for that date beneath it.
 */
public class RootJournalNode implements IconTreeNode
{
    /**
     * Creates a new RootJournalNode object.
     *
     * @param entries the entries this node contains.
     */
    public RootJournalNode(JournalEntry[] entries)
    {
        m_entries = entries;

        m_children = new SortedVector();
        // Create a node for each date that is represented in the Journal Entries passed to this method.
        m_dates = new Hashtable();

        // The first pass makes a node per entry, but put replaces any earlier node with an equal
        // date, so only one node per distinct date survives.
        for (int i = 0; i < entries.length; ++i)
        {
            JournalDateNode n = new JournalDateNode(entries[i].getDate());
            n.setParent(this);
            m_dates.put(entries[i].getDate(), n);
        }

        // Fill the dates
        for (int i = 0; i < entries.length; ++i)
        {
            JournalDateNode dateNode = (JournalDateNode)m_dates.get(entries[i].getDate());
            JournalEntryNode en = new JournalEntryNode(entries[i]);
            en.setParent(dateNode);

            int place = dateNode.getLocationFor(en);
            dateNode.insert(en, place);
        }

        // Hashtable order is arbitrary; addSortedElement puts the dates in sorted order.
        Enumeration dateElements = m_dates.elements();
        while (dateElements.hasMoreElements())
        {
            JournalDateNode dn = (JournalDateNode)dateElements.nextElement();
            m_children.addSortedElement(dn);
        }
    }

    /**
     * @see IconTreeNode#getUserObject()
     */
    public Object getUserObject()
    {
        return null;
    }

    // Implementation of IconTreeNode
    /**
     * @see IconTreeNode#getDisplayString()
     */
    public String getDisplayString()
    {
        // The root is labelled with the S_NOTES string and not with a date.
        return UIConstants.loadString("S_NOTES");
    }

    /**
     * @see IconTreeNode#getIcon()
     */
    public Icon getIcon()
    {
        return UIConstants.loadImage("I_JOURNAL_SMALL");
    }

    /**
     * @see IconTreeNode#getChildren()
     */
    public IconTreeNode[] getChildren()
    {
        IconTreeNode[] treeNodes = new IconTreeNode[m_children.size()];
        m_children.copyInto(treeNodes);
        return treeNodes;
    }

    /**
     * Collects the journal entries under all date nodes, in date order.
     *
     * @return the journal entries of this tree.
     */
    public JournalEntry[] getJournalEntries()
    {
        // Entries are collected in child order, dates first and then each date's children, so the
        // result is sorted by date, not in the order of the constructor array.
        Vector entries = new Vector(5, 3);

        for (int i = 0; i < m_children.size(); ++i)
        {
            JournalDateNode dn = (JournalDateNode)m_children.elementAt(i);
            Enumeration entryEnumeration = dn.children();

            while (entryEnumeration.hasMoreElements()) // add all entries under this date.
            {
                JournalEntryNode jen = (JournalEntryNode)entryEnumeration.nextElement();
                entries.add(jen.getUserObject());
            }
        }

        JournalEntry[] jeArray = new JournalEntry[entries.size()];
        entries.copyInto(jeArray);
        return jeArray;
    }

    /**
     * @see com.renriRo.ranchManager.ui.widgets.IconTreeNode#getLocationFor(javax.swing.tree.MutableTreeNode)
     */
    public int getLocationFor(MutableTreeNode child)
    {
        // Finds the sorted position by inserting the child, reading its index and removing it
        // again, which leaves m_children unchanged.
        m_children.addSortedElement(child);
        int i = m_children.indexOf(child);
        m_children.remove(child);
        return i;
    }

    /**
     * Retrieves the node for a date.
     *
     * @param date the date to retrieve.
     *
     * @return the node for the date.
     */
    public JournalDateNode getNodeForDate(Date date)
    {
        JournalDateNode node = (JournalDateNode)m_dates.get(date);

        return node;
    }

    // Implementation of MutableTreeNode.
    /**
     * @see MutableTreeNode#insert(javax.swing.tree.MutableTreeNode,int)
     */
    public void insert(MutableTreeNode child,
                       int index)
    {
        m_children.insertElementAt(child, index);
        // Also records the node in the date map so getNodeForDate can find it; the child must be a
        // JournalDateNode.
        m_dates.put(((JournalDateNode)child).getUserObject(), child);
    }

    /**
     * @see MutableTreeNode#remove(int)
     */
    public void remove(int index)
    {
        // Also drops the node from the date map so getNodeForDate no longer returns it.
        JournalDateNode dn = (JournalDateNode)m_children.elementAt(index);
        m_children.removeElementAt(index);
        m_dates.remove(dn.getUserObject());
    }

    /**
     * @see MutableTreeNode#remove(javax.swing.tree.MutableTreeNode)
     */
    public void remove(MutableTreeNode node)
    {
        if (m_children.remove(node))
            m_dates.remove(((JournalDateNode)node).getUserObject());
    }

    /**
     * @see MutableTreeNode#setUserObject(Object)
     */
    public void setUserObject(Object object)
    {
    }

    /**
     * @see MutableTreeNode#removeFromParent()
     */
    public void removeFromParent()
    {
    }

    /**
     * @see MutableTreeNode#setParent(MutableTreeNode)
     */
    public void setParent(MutableTreeNode newParent)
    {
    }

    // implementation of TreeNodeInterface

    /**
     * @see TreeNode#getChildAt(int)
     */
    public TreeNode getChildAt(int childIndex)
    {
        return (TreeNode)m_children.elementAt(childIndex);
    }

    /**
     * @see TreeNode#getChildCount()
     */
    public int getChildCount()
    {
        return m_children.size();
    }

    /**
     * Returns true because this node can have children.
     *
     * @return <b>true</b>
     */
    public boolean getAllowsChildren()
    {
        return true;
    }

    /**
     * @see TreeNode#getParent()
     */
    public TreeNode getParent()
    {
        return null;
    }

    /**
     * @see TreeNode#getIndex(TreeNode)
     */
    public int getIndex(TreeNode node)
    {
        return m_children.indexOf(node);
    }

    /**
     * @see TreeNode#isLeaf()
     */
    public boolean isLeaf()
    {
        if (m_children.size() == 0)
            return true;

        return false;
    }

    /**
     * @see TreeNode#children()
     */
    public Enumeration children()
    {
        return m_children.elements();
    }

    //Instance Variables
    private JournalEntry[] m_entries = null;     // The list of entries presented as the root node.
    private Hashtable m_dates = null;            // Maps each date to its date node.
    private SortedVector m_children = null;      // The children of this node.
}

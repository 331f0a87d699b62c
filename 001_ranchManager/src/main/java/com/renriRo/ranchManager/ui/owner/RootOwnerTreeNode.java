package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.owner.Owner;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * RootOwnerTreeNode represents the root tree node for the Owner Tree.  It also maintains
 * the list of all Owner tree nodes (children of the root).
 */
public class RootOwnerTreeNode implements IconTreeNode 
{

    /**
     * Constructs the root node and all owner tree nodes below.
     */
    public RootOwnerTreeNode() 
    {
        // One OwnerTreeNode is built for each entity id in the "OwnerCategory" data category.
        RanchManagerDataModel dm_ = RanchManagerDataModel.getInstance();
        DataCategory category_ = dm_.retrieveDataCategory("OwnerCategory");
        Enumeration em_ = category_.getEntityIds();
        while(em_.hasMoreElements()) {
            String ownerId_ = (String)em_.nextElement();
            OwnerTreeNode node_ = new OwnerTreeNode(ownerId_,category_);
            // A sorted insert keeps child indexes in sorted order. getChildAt, getLocationFor and
            // the tree rely on this.
            m_children.addSortedElement(node_);
            node_.setParent(this);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Methods unique to the root owner tree node
    ////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Return a list of all owner tree nodes.
     */
    public IconTreeNode[] getChildren() 
    {
        // A new array is returned, so changing it does not change the children.
        IconTreeNode[] nodes_ = new IconTreeNode[m_children.size()];
        m_children.copyInto(nodes_);
        return nodes_;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Methods for editing the node's children and attributes
    ////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Get the user object (which in this case is null).
     * @returns null
     */
    public Object getUserObject() 
    {
        return null;
    }

    /**
     * Insert a child (owner tree node) at the given location.
     */
    public void insert(MutableTreeNode child_,int item_) 
    {
        // No sorting is done here. To keep the list sorted, item_ should come from getLocationFor.
        m_children.insertElementAt(child_,item_);
    }

    /**
     * Get the location of the given child in the tree relative to the parent.  This is also the
     * location of the child in the list, since they equal one another (i.e. there is a one-to-one
     * mapping from list locations to tree locations).
     */
    public int getLocationFor(MutableTreeNode child_) 
    {
        // The child is added only to find where sorted order would place it, then removed again.
        // The result is the index it should be inserted at.
        m_children.addSortedElement(child_);
        int loc_ = m_children.indexOf(child_);
        m_children.remove(child_);
        return loc_;
    }

    /**
     * Remove the child from the tree.
     */
    public void remove(MutableTreeNode child_) 
    {
        m_children.remove(child_);
    }

    /**
     * Remove the child from the tree at the given location.
     */
    public void remove(int loc_) 
    {
        m_children.removeElementAt(loc_);
    }

    /**
     * Not implemented (since there is no item to update).
     * @param child_
     */
    public void update(IconTreeNode child_) 
    {
        // Empty intentionally
    }

    /**
     * Not implemented (since the node has no parent).
     */
    public void removeFromParent() 
    {
        // Empty intentionally
    }

    /**
     * Not implemented (since the node has not parent).
     */
    public void setParent(MutableTreeNode parent_) 
    {
        // Empty intentionally
    }

    /**
     * Not implemented (since the node has no user object).
     */
    public void setUserObject(Object object_) 
    {
        // Empty intentionally
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Methods defined by IconTreeNode (extends MutableTreeNode)
    ////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Get the display string, which is the owner tree title, from the UIConstants.
     */
    public String getDisplayString() 
    {
        // The root shows a fixed title instead of an owner name. The title is "?" if the resource
        // is missing.
        return UIConstants.loadString(UIConstants.S_OWNER_TREE_TITLE);
    }

    /**
     * Get the icon for the node, which is the Owner small icon from the UIConstants.
     */
    public Icon getIcon() 
    {
        return UIConstants.loadImage(UIConstants.I_OWNER_SMALL);
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Methods defined by MutableTreeNode (extends TreeNode)
    ////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Get the child at the given location directly out of the child list.
     */
    public TreeNode getChildAt(int item_) 
    {
        return (TreeNode)m_children.elementAt(item_);
    }

    /**
     * Return the count of the children.
     */
    public int getChildCount() 
    {
        return m_children.size();
    }

    /**
     * Return null since it is the root and has no parent.
     * @return null
     */
    public TreeNode getParent() 
    {
        return null;
    }

    /**
     * Get the index for where the target is in the tree (i.e. the index from the list).  -1 is returned
     * if the item is not in the list.
     */
    public int getIndex(TreeNode node_) 
    {
        // Matching uses the owner's unique id, not node identity, so a different node for the same
        // owner still finds its index. node_ must be an OwnerTreeNode holding an Owner, or the
        // casts fail.
        for(int i = 0; i < m_children.size(); i++) {
            Owner existingOwner_ = (Owner)((OwnerTreeNode)m_children.elementAt(i)).getUserObject();
            Owner checkOwner_ = (Owner)((OwnerTreeNode)node_).getUserObject();
            if(existingOwner_.getUniqueId().equals(checkOwner_.getUniqueId()))
                return i;
        }
        return -1;
    }

    /**
     * Always returns true since it is the root node.
     * @return true
     */
    public boolean getAllowsChildren() 
    {
        return true;
    }

    /**
     * Returns true if there are no Owners in the list.
     */
    public boolean isLeaf() 
    {
        // The root counts as a leaf only when there are no owners.
        if(m_children.size() == 0)
            return true;
        else
            return false;
    }

    /**
     * Returns an enumeration of the Owner list.
     */
    public Enumeration children() 
    {
        return m_children.elements();
    }

    private SortedVector m_children = new SortedVector();
}

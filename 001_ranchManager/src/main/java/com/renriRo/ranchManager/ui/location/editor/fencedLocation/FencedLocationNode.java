package com.renriRo.ranchManager.ui.location.editor.fencedLocation;

import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 *
 * A class which holds location data and is a TreeNode.
 */
public class FencedLocationNode implements IconTreeNode
    {
    /**
     * Creates a new instance of FencedLocationNode
     */
    public FencedLocationNode(final TreeNode parent, final FencedLocation location)
        {
        m_locationData = location;
        m_parent = parent;
        }

    // -------------------------------------------------- 
    // --------    TreeNode required methods --------------
    
    public int getIndex(final TreeNode node) {return -1;}   
    /**
     * The node is always a leaf, so child queries return -1, null or 0.
     */
    public TreeNode getChildAt(final int childIndex) {return null;}
    public int getChildCount() {return 0;}
    public boolean getAllowsChildren() {return false;}
    public boolean isLeaf() {return true;}
    public TreeNode getParent() {return m_parent;}
    /* returns enum to get all children of this node */
    public Enumeration children() {return null;}

    /* returns all the children of this node */
    public IconTreeNode[] getChildren() 
        {
        // This returns an empty array rather than null, so callers can iterate over it without a
        // check.
        final IconTreeNode children[] = new IconTreeNode[0];
        
        return children;
        }
        
    // --------    TreeNode required methods --------------
    // -------------------------------------------------- 
    // --------    MutableTreeNode required methods --------------
    public void insert(MutableTreeNode child, int index) {}
    
    /**
     * The mutation methods are no-ops because this node never holds children.
     */
    public int getLocationFor(MutableTreeNode node) {return -1;}
    
    public void removeAllChildren() {}
    
    public void remove(MutableTreeNode node) {}
        
    public void remove(int index) {}
    
    /* updates the child */
    public void update(IconTreeNode child) {}

    /* remove this node from its parent */
    public void removeFromParent() {}
       
    /* this node becomes the child of the given node */
    public void setParent(MutableTreeNode parent) {}
       
    /* update the userObject corresponding to this node in the tree */
    public void setUserObject(Object obj) { m_locationData = (FencedLocation)obj; }
    
    /* returns the userObject corresponding to this node in the tree */
    public Object getUserObject() { return m_locationData; }
    
    // --------    MutableTreeNode required methods --------------
    // -------------------------------------------------- 
    // --------    IconTreeNode required methods --------------
    
    /** the string to display */
    public String getDisplayString() {return m_locationData.getName();}
    
    /** returns the icon to use for the node */
    public Icon getIcon()
        {
        // Type codes 0 to 3 choose specific icons; any other type falls back to the generic
        // location icon.
        switch(m_locationData.getType())
            {
            case 0:
                return UIConstants.loadImage("I_PASTURE");
            case 1:
                return UIConstants.loadImage("I_CORRAL");
            case 2:
                return UIConstants.loadImage("I_PEN");
            case 3:
                return UIConstants.loadImage("I_FARM_LAND");
            }
        return UIConstants.loadImage("I_LOCATION");
        }

    // --------    IconTreeNode required methods --------------
    // -------------------------------------------------- 
    // --------------- instance methods -------------
    public String toString()
        {
        // This matches getDisplayString, so the tree text is the location name.
        return m_locationData.getName();
        }

    // -------------------------------------------------- 
    // ---------------        DATA -------------
    
    private FencedLocation m_locationData = null;
    private TreeNode m_parent = null;
    }

/*
 * Serves as the top-level node of the map editor tree. It has no parent and no user object. It
 * wraps each given Map in a MapNode and keeps them in a SortedVector, so the children stay
 * ordered, and it answers Swing's TreeNode queries from that list. A caller can use getLocationFor
 * to find where a node would land and then pass that index to insert. The parent and user-object
 * setters do nothing.
 */
package com.renriRo.ranchManager.ui.location.editor.maps;

import com.renriRo.ranchManager.data.location.Map;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class RootMapNode implements IconTreeNode {
    /** Create a RootMapNode with ChildMapNodes<br> */
    public RootMapNode(Map[] childMaps) {
        // Each map becomes a MapNode whose parent is this root. addSortedElement places it by the
        // vector's ordering, not by its position in the array.
        for (int i = 0; i < childMaps.length; i++) {
            MapNode childMapNode = new MapNode(this, childMaps[i]);
            m_children.addSortedElement(childMapNode);
        } // for
    } // RootMapNode()

    /** return children nodes */
    public IconTreeNode[] getChildren() {
        IconTreeNode[] children = new IconTreeNode[m_children.size()];
        m_children.copyInto(children);
        return children;
    } // getChildren()
    
    public Object getUserObject() {
        return null;
    } // getUserObject()
    
    public void insert(MutableTreeNode node, int idx) {
        m_children.insertElementAt(node, idx);
    } // insert()
    
    /**
     * Finds the sorted position by adding the node for a moment, reading its index and then
     * removing it again. The child list is left as it was.
     */
    public int getLocationFor(MutableTreeNode node) {
        m_children.addSortedElement(node);
        int pos = m_children.indexOf(node);
        m_children.remove(node);
        return (pos);
    } // getLocationFor()
    
    public void removeAllChildren() {
        m_children.removeAllElements(); 
    } // removeAllChildren()

    public void remove(MutableTreeNode node) {
        m_children.remove(node);
    } // remove()
    
    public void remove(int idx) {
        m_children.removeElementAt(idx);
    } // remove()

    public void update(IconTreeNode node) {
    }
    
    /* ignored methods */
    public void removeFromParent() {
    } // removeFromParent()
    
    public void setParent(MutableTreeNode parent) {
    } // setParent()
        
    public void setUserObject(Object userObject) {
    } // setUserObject()
    
    public String getDisplayString() {
        return (UIConstants.loadString("S_MAPS_LABEL"));
    } // getDisplayString()
    
    public Icon getIcon() {
        return (UIConstants.loadImage("I_MAP"));
    } // getIcon()

    public TreeNode getChildAt(int idx) {
        return ((TreeNode)m_children.elementAt(idx));
    } // getChildAt()

    public int getChildCount() {
        return (m_children.size());
    } // getChildCount()

    public TreeNode getParent() {
        return (null);
    } // getParent()

    /** index is calculated based on name comparison instead of identity */
    public int getIndex(TreeNode node) {
        // Children match by Map name, so a different MapNode for a map with the same name still
        // returns that child's index. Both the children and the argument must be MapNodes holding
        // Maps, or the casts fail. A result of -1 means no name matched.
        for (int i = 0; i < m_children.size(); i++) {
            Map childMap =
                (Map)(((MapNode)m_children.elementAt(i)).
                      getUserObject());
            Map searchMap =
                (Map)(((MapNode)node).getUserObject());
            if (childMap.getName().equals(searchMap.getName())) {
                return i;
            } // if
        } // for
        return -1;
    } // getIndex()

    public boolean getAllowsChildren() {
        return (true);
    } // getAllowsChildren()

    public boolean isLeaf() {
        // With no children the root reports itself as a leaf, even though getAllowsChildren
        // returns true.
        if (m_children.size() == 0) {
            return (true);
        } // if
        return (false);
    } // isLeaf()

    public Enumeration children() {
        return (m_children.elements());
    } // children()


    /**
     * Starts empty and holds the MapNodes from the constructor plus any node passed to insert.
     */
    private SortedVector m_children = new SortedVector(0);
} // RootMapNode{}

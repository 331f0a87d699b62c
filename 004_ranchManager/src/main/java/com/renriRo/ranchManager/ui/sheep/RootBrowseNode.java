/*
 * Builds the top node of the browse tree from a supplied list of sheep animals. The constructor
 * wraps each animal's unique id in a BrowseNode, stores the nodes in a SortedVector so they stay
 * in sort order, and makes itself each node's parent. Afterwards it answers the Swing TreeNode
 * queries from that vector, reports no parent and no user object, and ignores requests to reparent
 * it or change its user object. While it builds, it moves the application's shared progress bar,
 * then resets the bar and clears the status text.
 */
package com.renriRo.ranchManager.ui.sheep;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.sheep.SheepAnimal;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JProgressBar;
import javax.swing.tree.MutableTreeNode;

/**
 * This class is a pseudo-root node for all of the browse nodes in the
 * tree.
 */

public class RootBrowseNode implements IconTreeNode {
    
    
    /**
     * Every element of animalIds must be a SheepAnimal, or the cast fails. An empty vector leaves
     * the node with no children, so isLeaf reports true.
     */
    public RootBrowseNode(Vector animalIds) {
        super();
        
        RanchManagerDataModel dataModel = RanchManagerDataModel.getInstance();
        DataCategory animalCategory = 
            dataModel.retrieveDataCategory("SheepAnimalCategory");
        
        JProgressBar loadProgress = RanchManagerApplication.getProgressBar();
        loadProgress.setValue(0);
        loadProgress.setMinimum(0);
        // The maximum is the count of the whole category, not animalIds.size(). A list smaller
        // than the category therefore never fills the bar before it is reset.
        loadProgress.setMaximum(animalCategory.getCount());
        BrowseNode currentNode;
        int progressCounter = 1;
        
        for (int index=0;index<animalIds.size();index++) {
            currentNode =  new BrowseNode
            (((SheepAnimal)animalIds.get(index)).getUniqueId(),animalCategory);
            m_children.addSortedElement(currentNode);
            currentNode.setParent(this);
            // The counter starts at 1 and the bar moves only on multiples of ten. For example,
            // with 25 animals the bar is set to 10 and then 20.
            if (progressCounter%10 == 0) {
                loadProgress.setValue(progressCounter++);
            }
            else {
                progressCounter++;
            }
        }
        
        // Resetting the bar and the status text leaves the shared widgets idle for the next
        // loader.
        loadProgress.setValue(0);
        RanchManagerApplication.setStatusText("");
    }
    
    
    public IconTreeNode[] getChildren() {
        IconTreeNode [] result = new IconTreeNode [m_children.size()];
        m_children.copyInto(result);
        return result;
    }
    
    public Object getUserObject() {
        return null;
    }
    
    public void insert(MutableTreeNode child,int index) {
        m_children.insertElementAt(child,index);
    }
    
    /**
     * Finds where a child would land in sort order by adding it, reading its index and taking it
     * out again. The result is only a position; the child is not kept.
     */
    public int getLocationFor(MutableTreeNode child) {
        m_children.addSortedElement(child);
        int index = m_children.indexOf(child);
        m_children.remove(child);
        return index;
    }
    
    public void removeAllChildren() {
        m_children.removeAllElements();
    }
    
    public void remove(MutableTreeNode child) {
        m_children.remove(child);
    }
    
    public void remove(int index) {
        m_children.removeElementAt(index);
    }
    
    public void  removeFromParent() {
    }
    
    public void setParent(MutableTreeNode newParent) {
    }
    
    public void setUserObject(Object object) {
    }
    
    public String getDisplayString() {
        return UIConstants.loadString("S_BROWSE_TREE");
    }
    
    public Icon getIcon() {
        return UIConstants.loadImage("I_SHEEP_HERD");
    }
    
    public javax.swing.tree.TreeNode getChildAt(int param) {
        return (javax.swing.tree.TreeNode)m_children.elementAt(param);
    }
    
    public int getChildCount() {
        return m_children.size();
    }
    
    public javax.swing.tree.TreeNode getParent() {
        return null;
    }
    
    
    /**
     * Matches children by their animals' unique ids, not by node identity, so a different
     * BrowseNode for the same animal still finds its slot. The argument and every child must be
     * BrowseNodes holding SheepAnimals. The method returns -1 when no child matches.
     */
    public int getIndex(javax.swing.tree.TreeNode node) {
        SheepAnimal testAnimal;
        for (int index=0;index<m_children.size();index++) {
            testAnimal = (SheepAnimal)((BrowseNode)m_children.elementAt (index)).getUserObject();
            SheepAnimal sourceAnimal = (SheepAnimal)((BrowseNode)node).getUserObject();
            if (testAnimal.getUniqueId().equals(sourceAnimal.getUniqueId())) {
                return index;
            }
        }
        return -1;
    }
    
    public boolean getAllowsChildren() {
        return true;
    }
    
    public boolean isLeaf() {
        if (m_children.size()==0) return true;
        return false;
    }
    
    public java.util.Enumeration children() {
        return m_children.elements();
    }
    
    /**
     * Holds the children in sort order through addSortedElement. This initializer runs after
     * super() and before the rest of the constructor body, so the constructors can add to the
     * vector.
     */
    private SortedVector m_children = new SortedVector();
    
    public void update(IconTreeNode childNode) {
        return;
    }
    
}

/*
 * Builds the top node of the pedigree tree, whose children are PedigreeNodes held in sort order in
 * a SortedVector. One constructor scans every animal in the sheep category and keeps those alive
 * in the application frame's current year. The other constructor wraps each animal of a supplied
 * list. Both constructors show a loading message and step the shared progress bar, then reset both
 * when done. The node then serves Swing TreeNode queries from the vector and has no parent or user
 * object.
 */
package com.renriRo.ranchManager.ui.sheep;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.sheep.SheepAnimal;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.tree.MutableTreeNode;

/**
 * This is a pseudo-node for the tree to hold the pedigree subtrees.
 *
 * This particular implementation of root node has no parent since it is
 * used only as a container for the pedigree subtrees.
 */
 
public class RootPedigreeNode implements IconTreeNode {

        
    /**
     * Loads each animal by id from the category, so the cost is one entity load per stored animal.
     */
    public RootPedigreeNode () {
        super ();
        
        RanchManagerDataModel dataModel = RanchManagerDataModel.getInstance();
        DataCategory animalCategory = 
            dataModel.retrieveDataCategory ("SheepAnimalCategory");
        Enumeration animalIds = animalCategory.getEntityIds();
        
        
        RanchManagerApplication.setStatusText
            (UIConstants.loadString("S_STATUS_LOAD_PEDIGREE"));
        JProgressBar loadProgress = RanchManagerApplication.getProgressBar();
        loadProgress.setValue(0);
        loadProgress.setMinimum(0);
        // The maximum is the category count, which matches this loop because every id advances
        // progressCounter, whether or not it yields a node.
        loadProgress.setMaximum(animalCategory.getCount());
        PedigreeNode currentNode;
        SheepAnimal currentAnimal;
        int progressCounter = 1;
        while (animalIds.hasMoreElements()) {
            String id = (String)animalIds.nextElement();
            currentAnimal = 
                (SheepAnimal)animalCategory.loadEntity(id);
            // A null load and an animal not alive in the current year are both passed over without
            // adding a PedigreeNode.
            if (currentAnimal != null) {
                if (currentAnimal.isAlive(RanchManagerApplication.getApplicationFrame().getCurrentYear())) {
                    currentNode = new PedigreeNode 
                    (id,animalCategory);
                    m_children.addSortedElement(currentNode);
                    currentNode.setParent (this);
                }
            }
            // The bar moves only when the counter reaches a multiple of ten, for example at 10 and
            // 20 for 27 animals.
            if (progressCounter%10 == 0) {
                loadProgress.setValue(progressCounter++);
                }
            else {
                progressCounter++;
            }
         }
        
        loadProgress.setValue(0);
        RanchManagerApplication.setStatusText("");
    }
    
    /**
     * Each element must be a SheepAnimal, and every element becomes a child whether alive or not.
     */
    public RootPedigreeNode(Vector animalIds) {
        super();

        RanchManagerDataModel dataModel = RanchManagerDataModel.getInstance();
        DataCategory animalCategory = 
            dataModel.retrieveDataCategory ("SheepAnimalCategory");
        
        RanchManagerApplication.setStatusText(UIConstants.loadString("S_STATUS_LOAD_PEDIGREE"));
        JProgressBar loadProgress = RanchManagerApplication.getProgressBar();
        loadProgress.setValue(0);
        loadProgress.setMinimum(0);
        // The maximum is the category count, but the loop runs animalIds.size() times. A short
        // list therefore leaves the bar partly filled before the reset.
        loadProgress.setMaximum(animalCategory.getCount());
        PedigreeNode currentNode;
        int progressCounter = 1;
        
        for (int index=0;index<animalIds.size();index++) {
            currentNode =  new PedigreeNode
            (((SheepAnimal)animalIds.get(index)).getUniqueId(),animalCategory);
            m_children.addSortedElement(currentNode);
            currentNode.setParent(this);
            if (progressCounter%10 == 0) {
                loadProgress.setValue(progressCounter++);
        }
            else {
                progressCounter++;
            }
        }
        
        
        loadProgress.setValue(0);
        RanchManagerApplication.setStatusText("");
    }
    
    
    
     public IconTreeNode[] getChildren() {
        IconTreeNode [] result = new IconTreeNode [m_children.size()];
        m_children.copyInto (result);
        return result;
    }


	public Object getUserObject() {
		return null;
	}

	public void insert( MutableTreeNode child, int index ) {
		m_children.insertElementAt( child, index );
	}

	/**
	 * Finds a child's insertion point by adding it in sorted order, reading its index and removing
	 * it. The child is not kept.
	 */
	public int getLocationFor( MutableTreeNode child ) {
	   m_children.addSortedElement (child);
	   int index = m_children.indexOf (child);
	   m_children.remove (child);
	   return index;
	}

	public void removeAllChildren() {
		m_children.removeAllElements();
	}

	public void remove( MutableTreeNode child ) {
		m_children.remove( child );
	}

	public void remove( int index ) {
		m_children.removeElementAt( index );
	}

	public void  removeFromParent() {
	  /* immutable for now */
	}

	public void setParent( MutableTreeNode newParent ) {
	  /* immutable for now */
	}

	public void setUserObject( Object object ) {
	  /* immutable for now */
	}

	public String getDisplayString() {
		return UIConstants.loadString ("S_PEDIGREE_TREE_TITLE");
	}

	public javax.swing.Icon getIcon() {
		return UIConstants.loadImage ("I_SHEEP_HERD");
	}


	public javax.swing.tree.TreeNode getChildAt( int param ) {
			return (javax.swing.tree.TreeNode )
		 m_children.elementAt (param);
	}

	public int getChildCount() {
		return m_children.size();
	}

	public javax.swing.tree.TreeNode getParent() {
	  	return null; /* it's the root */
	}

	/**
	 * Matches children by their animals' unique ids, so any PedigreeNode for the same animal
	 * matches. The method returns -1 when none matches, and the argument must be a PedigreeNode.
	 */
	public int getIndex( javax.swing.tree.TreeNode node ) {
		SheepAnimal testAnimal;
	     for (int index=0;index<m_children.size();index++) {
			testAnimal = (SheepAnimal)((PedigreeNode)m_children.elementAt (index)).getUserObject();
			SheepAnimal sourceAnimal = (SheepAnimal)((PedigreeNode)node).getUserObject();
			if (testAnimal.getUniqueId().equals (sourceAnimal.getUniqueId())) {
				return index;
			}
		 }
	 return -1;
	}

	public boolean getAllowsChildren() {
	  return true;
	}

	/**
	 * The node is a leaf only while it has no children, for example when no animal is alive in the
	 * current year.
	 */
	public boolean isLeaf() {
	  if (m_children.size()==0) return true;
	  else return false;
	 }

	public java.util.Enumeration children() {
	  return m_children.elements();
	 } 

	/**
	 * Just the vector of children.
	 */
	 
	private SortedVector m_children = new SortedVector();

    /**
     * Does nothing, so changes to a child do not re-sort or refresh this node's vector.
     */
    public void update (IconTreeNode childNode) {
        return;
    }
	
}

/*
 * Builds the top node of the offspring tree, whose children are OffspringNodes kept in sort order
 * in a SortedVector. The no-argument constructor walks every animal in the sheep category and
 * keeps only those alive in the application frame's current year. The other constructor wraps each
 * animal of a supplied list without that check. Both constructors set the status text and move the
 * shared progress bar, then clear both when finished. Afterwards the node answers Swing TreeNode
 * queries from the vector, has no parent or user object, and ignores reparenting.
 */
package com.renriRo.ranchManager.ui.sheep;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.data.sheep.SheepAnimal;
import com.renriRo.ranchManager.data.sheep.SheepAnimalTypeManager;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.tree.MutableTreeNode;

/**
 * This is basically a pseudo-root which contains the list of animals as
 * offspring nodes, sorted as they are inserted.
 */




public class RootOffspringNode implements IconTreeNode {
    
    
    /**
     * Create the root Offspring node and initialize the tree.
     *
     * This walks all of the sheep animals in the data category and adds an
     * offspring node for every animal that is alive in the current year.
     */
    
    public RootOffspringNode () {
        super ();

        RanchManagerDataModel dataModel = RanchManagerDataModel.getInstance();
        DataCategory animalCategory = 
            dataModel.retrieveDataCategory ("SheepAnimalCategory");
        SheepAnimalTypeManager manager = (SheepAnimalTypeManager)
        animalCategory.getEntityTypeManager();
        manager.getOffspringIndex();
        
        // Ids arrive as Strings, and each one is loaded below, so building the tree costs one
        // entity load per animal in the category.
        Enumeration animalIds = animalCategory.getEntityIds();
        
        
        RanchManagerApplication.setStatusText
        (UIConstants.loadString("S_STATUS_LOAD_OFFSPRING"));
        JProgressBar loadProgress = RanchManagerApplication.getProgressBar();
        loadProgress.setValue(0);
        loadProgress.setMinimum(0);
        // The maximum matches the number of ids walked, because progressCounter advances for every
        // id, including the ones skipped below.
        loadProgress.setMaximum(animalCategory.getCount());
        OffspringNode currentNode;
        SheepAnimal currentAnimal;
        int progressCounter = 1;
        while (animalIds.hasMoreElements()) {
            String id = (String)animalIds.nextElement();
            currentAnimal = (SheepAnimal)animalCategory.loadEntity(id);

            // An id whose load returns null adds no node, and neither does an animal that is not
            // alive in the current year.
            if (currentAnimal != null) {
                if (currentAnimal.isAlive(RanchManagerApplication.getApplicationFrame().getCurrentYear())) {
                    currentNode = new OffspringNode(id,animalCategory);
                    m_children.addSortedElement(currentNode);
                    currentNode.setParent(this);
                }
            }
    	    // The bar moves only on multiples of ten. With 23 animals it is set to 10 and then 20
    	    // before the reset to 0.
    	    if (progressCounter%10 == 0) 
                loadProgress.setValue(progressCounter++);
            else progressCounter++;
        }
        loadProgress.setValue(0);
        RanchManagerApplication.setStatusText("");
    }
   
    /**
     * Every element must be a SheepAnimal. No alive check is made here, so the caller's list alone
     * decides which animals appear.
     */
    public RootOffspringNode(Vector animalIds) {
        super();
        
        RanchManagerDataModel dataModel = RanchManagerDataModel.getInstance();
        DataCategory animalCategory = 
            dataModel.retrieveDataCategory("SheepAnimalCategory");
                
        RanchManagerApplication.setStatusText(UIConstants.loadString("S_STATUS_LOAD_OFFSPRING"));
        JProgressBar loadProgress = RanchManagerApplication.getProgressBar();
        loadProgress.setValue(0);
        loadProgress.setMinimum(0);
        // Here the maximum is the list size, which equals the number of loop passes.
        loadProgress.setMaximum(animalIds.size());
        OffspringNode currentNode;
        int progressCounter = 1;
        
        for (int index=0;index<animalIds.size();index++) {
            currentNode =  new OffspringNode
            (((SheepAnimal)animalIds.get(index)).getUniqueId(),animalCategory);
            m_children.addSortedElement (currentNode);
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
    
    
    
    /**
     * These are methods which are reqired by the tree structure and the interface.
     * 
     * Most of these methods consist either of a simple method call to the 
     * child vector or return null (it's the root) or do nothing (it's immutable
     * for now)
     */
    
    public IconTreeNode[] getChildren() {
         IconTreeNode [] result = new IconTreeNode [m_children.size()];
         m_children.copyInto(result);
         return result;
     }


	public Object getUserObject() {
		return null;
	}

	public void insert( MutableTreeNode child, int index ) {
		m_children.insertElementAt( child, index );
	}

	/**
	 * Finds a child's sorted position by inserting it, reading its index and removing it again, so
	 * the vector ends with the same children. A caller can then pass the index to insert.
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
		return UIConstants.loadString ("S_OFFSPRING_TREE_TITLE");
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
	 * Compares by unique id, so the argument must be an OffspringNode whose user object is a
	 * SheepAnimal. It returns -1 when no child matches, and the scan is linear in the child count.
	 */
	public int getIndex( javax.swing.tree.TreeNode node ) {
		SheepAnimal testAnimal;
	     for (int index=0;index<m_children.size();index++) {
			testAnimal = (SheepAnimal)((OffspringNode)m_children.elementAt (index)).getUserObject();
			SheepAnimal sourceAnimal = (SheepAnimal)((OffspringNode)node).getUserObject();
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
	 * A root with no animals counts as a leaf, even though getAllowsChildren reports true.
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
     * Ignores child changes, so a child whose sort key changes is not moved within the vector by
     * this node.
     */
    public void update (IconTreeNode childNode) {
        return;
    }
 

}

package com.renriRo.ranchManager.ui.camelid;

import com.renriRo.ranchManager.data.camelid.CamelidAnimal;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JProgressBar;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
* The root pedigree node is the root of the pedigree tree.  It just acts
* as the root of a list of pedigree nodes, one for each animal in the
* herd.
*/
public class RootPedigreeNode implements IconTreeNode {
	
	/**
	* Constructor that will create a root pedigree node populated
	* with all of the living animals in the herd.
	*/
	public RootPedigreeNode() {
		// Children come from every id in the category, and only animals alive in the current year
		// of the application frame are kept.
		RanchManagerDataModel model = RanchManagerDataModel.getInstance();
		DataCategory category = model.retrieveDataCategory("CamelidAnimalCategory");
		int count = 1;
		
		Enumeration enumeration = category.getEntityIds();
		
		RanchManagerApplication.setStatusText(UIConstants.loadString("S_STATUS_LOAD_PEDIGREE"));
		JProgressBar progress = RanchManagerApplication.getProgressBar();
		progress.setValue(0);
		progress.setMinimum(0);
		// The maximum is the full category count because progress advances for each id, including
		// skipped ones.
		progress.setMaximum(category.getCount());
		while (enumeration.hasMoreElements()) {
			String id = (String) enumeration.nextElement();
			CamelidAnimal child = (CamelidAnimal) category.loadEntity(id);
			// A null load skips the id but still advances the counter.
			if (child != null) {
				if (child.isAlive(RanchManagerApplication.getApplicationFrame().getCurrentYear())) {
					PedigreeNode node = new PedigreeNode(id, category);
					m_children.addSortedElement(node);
					node.setParent(this);
					}
				}
			// The bar updates every tenth id only. With 12 ids it moves just once, to 10.
			if (count % 10 == 0) {
				progress.setValue(count++);
				}
			else {
				count++;
				}
			}
		progress.setValue(0);
		RanchManagerApplication.setStatusText("");
		}

	/**
	* Creates a new root pedigree node using the list of
	* animals.
	*
	* @param animals - list of animal objects to include in the pedigree tree.
	*/
	public RootPedigreeNode(Vector animals) {
		RanchManagerDataModel model = RanchManagerDataModel.getInstance();
		DataCategory category = model.retrieveDataCategory("CamelidAnimalCategory");
		int count = 1;
		
		RanchManagerApplication.setStatusText(UIConstants.loadString("S_STATUS_LOAD_PEDIGREE"));
		JProgressBar progress = RanchManagerApplication.getProgressBar();
		progress.setValue(0);
		progress.setMinimum(0);
		// The maximum is the category size even though only animals.size() items are walked, so
		// the bar can stay partly filled before it is reset.
		progress.setMaximum(category.getCount());
		for (int index = 0; index < animals.size(); index++) {
			// Animals passed in are not filtered for being alive, unlike in the no-argument
			// constructor.
			PedigreeNode node = new PedigreeNode(((CamelidAnimal) animals.get(index)).getUniqueId(), category);
			m_children.addSortedElement(node);
			node.setParent(this);
			if (count % 10 == 0) {
				progress.setValue(count++);
				}
			else {
				count++;
				}
			}
		progress.setValue(0);
		RanchManagerApplication.setStatusText("");
		}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.IconTreeNode#getChildren()
	 */
	public IconTreeNode[] getChildren() {
		IconTreeNode[] children = new IconTreeNode[m_children.size()];
		m_children.copyInto(children);
		return children;
		}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.IconTreeNode#setParent(javax.swing.tree.MutableTreeNode)
	 */
	public void setParent(MutableTreeNode newParent) {
		return;
		}

	/**
	* This is not a top level item.  It always has a parent, but
	* it is not exposed to the tree because it IS the tree.  To
	* be consistent with the interface this method will return
	* null always.
	*
	* @return returns null.
	*/
	public TreeNode getParent() {
		return null;
		}

	/**
	* Returns the object associated with this node.  In this case
	* this item does not have an associated object.  It always
	* return null.
	*
	* @return returns null always.
	*/
	public Object getUserObject() {
		return null;
		}

	/**
	* This method does nothing on this kind of tree node.
	*
	* @param userObject - object to associate with the node.
	*/
	public void setUserObject(Object userObject) {
		return;
		}
	
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.IconTreeNode#insert(javax.swing.tree.MutableTreeNode, int)
	 */
	public void insert(MutableTreeNode mutablenode, int index) {
		m_children.insertElementAt(mutablenode, index);
		}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.IconTreeNode#getLocationFor(javax.swing.tree.MutableTreeNode)
	 */
	public int getLocationFor(MutableTreeNode newChild) {
		// This only probes the sorted position. The child is removed before returning.
		m_children.addSortedElement(newChild);
		int location = m_children.indexOf(newChild);
		m_children.remove(newChild);
		return location;
		}

	/**
	* This method does nothing on this kind of tree node.
	*/
	public void update(IconTreeNode node) {
		return;
		}

	/**
	* Removes all children from this node.
	*/
	public void removeAllChildren() {
		m_children.removeAllElements();
		}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.IconTreeNode#remove(javax.swing.tree.MutableTreeNode)
	 */
	public void remove(MutableTreeNode node) {
		m_children.remove(node);
		}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.IconTreeNode#remove(int)
	 */
	public void remove(int index) {
		m_children.removeElementAt(index);
		}

	/**
	* Override for parent method.  This does nothing on
	* this kind of tree node.
	*/
	public void removeFromParent() {
		return;
		}
	
	/**
	* Returns a single string to be used for displaying the
	* node on the tree.  This is a generic label meant to
	* tell the user that they are viewing the pedigree tree.
	* The label is pulled from the constants file.
	*
	* @return string to display in the tree.
	*/
	public String getDisplayString() {
		return UIConstants.loadString("S_PEDIGREE_TREE_TITLE");
		}
	
	/**
	* Returns the image to display on the tree for this node.
	*
	* @return Icon image for the node.
	*/
	public Icon getIcon() {
		return UIConstants.loadImage("I_CAMELID_HERD");
		}
	
	/**
	* Returns the tree node located at the specified index in the list.
	* If the index is out of bounds the method throws an IndexOutOfBounds
	* exception.  This method is used by the tree controls to track
	* the tree hierarchy.
	*
	* @param childIndex - index into the list of children to return.
	* @return child node at the index specified.
	*/
	public TreeNode getChildAt(int childIndex) {
		return (TreeNode) m_children.elementAt(childIndex);
		}
	
	/**
	* Returns the number of children associated with this node.
	*
	* @return number of child nodes for browse viewing.
	*/
	public int getChildCount() {
		return m_children.size();
		}
	
	/**
	* Returns the index of a particular node in the list of children.
	* This returns the location of the given node if it is a child of
	* this node.  If the node object is not a child of this node the
	* method will return -1.
	*
	* @param searchChild - pedigree node to look for location of.
	* @return index of node if it is a child of this node.
	*/
	public int getIndex(TreeNode searchChild) {
		for (int find = 0; find < m_children.size(); find++) {
			// Lookup compares animal unique ids, and it needs every child and the searched node to
			// be a PedigreeNode.
			CamelidAnimal current = (CamelidAnimal) ((PedigreeNode) m_children.elementAt(find)).getUserObject();
			CamelidAnimal search = (CamelidAnimal) ((PedigreeNode) searchChild).getUserObject();
			if (current.getUniqueId().equals(search.getUniqueId())) {
				return find;
				}
			}
		return -1;
		}
	
	/**
	* All branch nodes allow children, so this always returns true.
	*
	* @return allows children always set to true.
	*/
	public boolean getAllowsChildren() {
		return true;
		}
	
	/**
	* Returns whether this node is a leaf or not.  It is a leaf node if
	* it has no children.
	*
	* @return true if the node has no children.
	*/
	public boolean isLeaf() {
		if (m_children.size() == 0) {
			return true;
			}
		return false;
		}
	
	/**
	* Returns an enumeration list of children for this node.  Can be
	* used to iterate over the children.
	*
	* @return list of children for the node.
	*/
	public Enumeration children() {
		return m_children.elements();
		}
	
	/** Sorted list of children. */
	private SortedVector m_children = new SortedVector();
	}

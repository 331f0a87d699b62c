package com.renriRo.ranchManager.ui.camelid;

import com.renriRo.ranchManager.data.camelid.CamelidAnimal;
import com.renriRo.ranchManager.data.camelid.CamelidAnimalTypeManager;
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
* The root offspring node is the root of the offspring tree node.  It just acts
* as the root of a list of offspring nodes, one for each living animal in the
* herd.
*/
public class RootOffspringNode implements IconTreeNode {
	
	/**
	* Creates a new root offspring node using all of the currently
	* living animals of the camelid herd.
	*/
	public RootOffspringNode() {
		// Children load from every id in the animal category, not from a list the caller passes
		// in.
		RanchManagerDataModel model = RanchManagerDataModel.getInstance();
		DataCategory category = model.retrieveDataCategory("CamelidAnimalCategory");
		CamelidAnimalTypeManager manager = (CamelidAnimalTypeManager) category.getEntityTypeManager();
		// The return value is thrown away, so this call runs only for whatever it does inside the
		// manager before the animals load.
		manager.getOffspringIndex();
		JProgressBar progress = RanchManagerApplication.getProgressBar();
		int count = 1;
		
		Enumeration enumeration = category.getEntityIds();
		
		RanchManagerApplication.setStatusText(UIConstants.loadString("S_STATUS_LOAD_OFFSPRING"));
		progress.setValue(0);
		progress.setMinimum(0);
		// The maximum counts every id, including dead or missing animals, because the counter
		// below moves for each id whether or not a node is added.
		progress.setMaximum(category.getCount());
		while (enumeration.hasMoreElements()) {
			String id = (String) enumeration.nextElement();
			CamelidAnimal child = (CamelidAnimal) category.loadEntity(id);
			// If loadEntity gives null for an id, no node is added, but the id still counts toward
			// progress.
			if (child != null) {
				// An animal is counted as living with respect to the current year in the
				// application frame, so changing that year changes which animals appear.
				if (child.isAlive(RanchManagerApplication.getApplicationFrame().getCurrentYear())) {
					OffspringNode node = new OffspringNode(id, category);
					m_children.addSortedElement(node);
					node.setParent(this);
					}
				}
			// The bar is updated only on every tenth id. With 35 ids it shows 10, 20 and 30 before
			// it is reset.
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
	* Creates a new root offspring node using the list of animals supplied.
	*
	* @param animals Vector of animals that make up the offspring tree.
	*/
	public RootOffspringNode(Vector animals) {
		RanchManagerDataModel model = RanchManagerDataModel.getInstance();
		DataCategory category = model.retrieveDataCategory("CamelidAnimalCategory");
		int count = 1;
		
		RanchManagerApplication.setStatusText(UIConstants.loadString("S_STATUS_LOAD_OFFSPRING"));
		JProgressBar progress = RanchManagerApplication.getProgressBar();
		progress.setValue(0);
		progress.setMinimum(0);
		// This constructor scales the bar to the list it is given rather than to the whole
		// category.
		progress.setMaximum(animals.size());
		
		for (int index = 0; index < animals.size(); index++) {
			// The animals are not checked for being alive. Every animal in the list gets a node.
			OffspringNode node = new OffspringNode(((CamelidAnimal) animals.get(index)).getUniqueId(), category);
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
		// The child is added and then removed at once, so only its sorted position is reported and
		// the list comes back unchanged.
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
	* tell the user that they are viewing the offspring tree.
	* The label is pulled from the constants file.
	*
	* @return string to display in the tree.
	*/
	public String getDisplayString() {
		return UIConstants.loadString("S_OFFSPRING_TREE_TITLE");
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
	* @param searchChild - offspring node to look for location of.
	* @return index of node if it is a child of this node.
	*/
	public int getIndex(TreeNode searchChild) {
		for (int find = 0; find < m_children.size(); find++) {
			// Matching goes by animal unique id, and both sides are cast to OffspringNode, so any
			// other kind of node throws ClassCastException.
			CamelidAnimal current = (CamelidAnimal) ((OffspringNode) m_children.elementAt(find)).getUserObject();
			CamelidAnimal search = (CamelidAnimal) ((OffspringNode) searchChild).getUserObject();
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

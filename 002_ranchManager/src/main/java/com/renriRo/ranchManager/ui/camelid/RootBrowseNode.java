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
* The root browse node is the root of the browse tree.  It just acts
* as the root of a list of browse nodes, one for each animal in the
* herd.
*/
public class RootBrowseNode implements IconTreeNode {
	
	/**
	* Creates a new root browse node using the given list of
	* animals.
	*
	* @param animals - list of animal objects to include in the browse
	*					tree.
	*/
	public RootBrowseNode(Vector animals) {
		// Every child node is built against this one animal category, so all children look up
		// their animals in the same store.
		RanchManagerDataModel model = RanchManagerDataModel.getInstance();
		DataCategory category = model.retrieveDataCategory("CamelidAnimalCategory");
		JProgressBar progress = RanchManagerApplication.getProgressBar();
		int count = 1;
		
		progress.setValue(0);
		progress.setMinimum(0);
		// The bar's maximum is the size of the whole category rather than animals.size(), so a
		// short list never fills the bar before it is reset.
		progress.setMaximum(category.getCount());
		
		// Each animal is added through addSortedElement, so child order follows the sort order of
		// the list and not the order of the input vector.
		for (int index = 0; index < animals.size(); index++) {
			BrowseNode node = new BrowseNode(((CamelidAnimal) animals.get(index)).getUniqueId(), category);
			m_children.addSortedElement(node);
			node.setParent(this);
			// The bar moves only on every tenth animal to cut repaints. With 25 animals it is set
			// to 10 and then 20, and count finishes at 26.
			if (count % 10 == 0) {
				progress.setValue(count++);
				}
			else {
				count++;
				}
			}
		// Once the build ends, the bar goes back to zero and the status text is cleared. A Swing
		// tree model may call back into the node while it loads, which is why the bar is reset
		// here.
		progress.setValue(0);
		RanchManagerApplication.setStatusText("");
		}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.IconTreeNode#getChildren()
	 */
	public IconTreeNode[] getChildren() {
		// The returned array is a separate array, so changes to it never alter the child list,
		// though the nodes inside it are shared.
		IconTreeNode[] children = new IconTreeNode[m_children.size()];
		m_children.copyInto(children);
		return children;
		}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.IconTreeNode#setParent(javax.swing.tree.MutableTreeNode)
	 */
	public void setParent(MutableTreeNode newParent) {
		// The root keeps no parent, so this call is ignored and getParent stays null.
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
		// Nothing here sorts on insert, so the index passed in should come from getLocationFor to
		// keep the children in order.
		m_children.insertElementAt(mutablenode, index);
		}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.IconTreeNode#getLocationFor(javax.swing.tree.MutableTreeNode)
	 */
	public int getLocationFor(MutableTreeNode newChild) {
		// The new child is added to find its sorted slot, then taken out again. The list is
		// unchanged afterward, and the caller is expected to use insert with the returned index.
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
	* tell the user that they are in browse mode.  The label
	* is pulled from the constants file.
	*
	* @return string to display in the tree.
	*/
	public String getDisplayString() {
		return UIConstants.loadString("S_BROWSE_TREE");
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
	* @param searchChild - browse node to look for location of.
	* @return index of node if it is a child of this node.
	*/
	public int getIndex(TreeNode searchChild) {
		for (int find = 0; find < m_children.size(); find++) {
			// Children match on the unique id of the animal, not on node identity, so a separate
			// node for the same animal is still found. Every child and the searched node are cast
			// to BrowseNode and must hold a CamelidAnimal user object.
			CamelidAnimal current = (CamelidAnimal) ((BrowseNode) m_children.elementAt(find)).getUserObject();
			CamelidAnimal search = (CamelidAnimal) ((BrowseNode) searchChild).getUserObject();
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

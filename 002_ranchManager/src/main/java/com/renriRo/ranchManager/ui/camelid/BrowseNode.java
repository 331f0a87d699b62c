package com.renriRo.ranchManager.ui.camelid;

import com.renriRo.ranchManager.data.camelid.CamelidAnimal;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
* A node for one animal of the herd; its user object is the animal. A browse node has no
* children. Subclasses name the ids of the animals below the node (parents, offspring), whose
* nodes are made the first time they are asked for.
*/
public class BrowseNode implements IconTreeNode {

	/**
	* @param animalId - id of the animal in the category.
	* @param category - the camelid animal category.
	*/
	public BrowseNode(String animalId, DataCategory category) {
		m_category = category;
		// The cast fails unless the category holds camelid animals.
		m_animal = (CamelidAnimal) category.loadEntity(animalId);
		}

	/**
	* The ids of the animals shown below this one; none for a browse node.
	*/
	protected String[] getChildIds() {
		return new String[0];
		}

	/**
	* The node for an animal below this one.
	*/
	protected BrowseNode createChild(String animalId) {
		return new BrowseNode(animalId, m_category);
		}

	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.widgets.IconTreeNode#getChildren()
	 */
	public IconTreeNode[] getChildren() {
		// Children are made once; later changes to getChildIds are not seen by this node.
		if (m_children == null) {
			m_children = new Vector();
			String[] ids = getChildIds();
			for (int index = 0; index < ids.length; index++) {
				// The id "-1" marks no animal, as in the editor, and gets no node.
				if (!ids[index].equals("-1")) {
					BrowseNode node = createChild(ids[index]);
					node.setParent(this);
					m_children.add(node);
					}
				}
			}
		// A copy of the list, so callers cannot change the node's own children.
		IconTreeNode[] children = new IconTreeNode[m_children.size()];
		m_children.copyInto(children);
		return children;
		}

	public Object getUserObject() {
		return m_animal;
		}

	public void setUserObject(Object userObject) {
		m_animal = (CamelidAnimal) userObject;
		}

	public String getDisplayString() {
		return m_animal.getDisplayName();
		}

	/**
	* The sort key of the root nodes.
	*/
	public String toString() {
		return m_animal.getDisplayName();
		}

	public Icon getIcon() {
		return UIConstants.loadImage("I_CAMELID");
		}

	public int getLocationFor(MutableTreeNode node) {
		// A new child always goes after the existing ones.
		return getChildren().length;
		}

	public void insert(MutableTreeNode child, int index) {
		// Builds the child list first, so the index counts the existing children.
		getChildren();
		m_children.insertElementAt(child, index);
		}

	public void remove(int index) {
		getChildren();
		m_children.removeElementAt(index);
		}

	public void remove(MutableTreeNode node) {
		getChildren();
		m_children.remove(node);
		}

	public void removeFromParent() {
		// A node with no parent is left as it is.
		if (m_parent != null) {
			m_parent.remove(this);
			}
		}

	public void setParent(MutableTreeNode newParent) {
		m_parent = newParent;
		}

	public TreeNode getParent() {
		return m_parent;
		}

	public TreeNode getChildAt(int childIndex) {
		return getChildren()[childIndex];
		}

	public int getChildCount() {
		return getChildren().length;
		}

	public int getIndex(TreeNode node) {
		getChildren();
		return m_children.indexOf(node);
		}

	public boolean getAllowsChildren() {
		// Counts the ids without making nodes, so "-1" ids still count here, though getChildren
		// skips them.
		return getChildIds().length > 0;
		}

	public boolean isLeaf() {
		return getChildren().length == 0;
		}

	public Enumeration children() {
		getChildren();
		return m_children.elements();
		}

	protected DataCategory m_category;
	private CamelidAnimal m_animal;
	private MutableTreeNode m_parent = null;
	/** Made on first use. */
	private Vector m_children = null;
	}

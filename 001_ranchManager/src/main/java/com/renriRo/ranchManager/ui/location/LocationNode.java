package com.renriRo.ranchManager.ui.location;

import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.data.location.Location;
import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.ui.location.editor.fencedLocation.FencedLocationNode;
import com.renriRo.ranchManager.ui.location.editor.maps.RootMapNode;
import com.renriRo.ranchManager.ui.widgets.IconTreeNode;
import com.renriRo.ranchManager.utils.SortedVector;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A node of the location tree. The root holds a node for each location of the category, sorted
 * by name; a location's node holds its fenced locations, sorted by name, and then its maps.
 */
public class LocationNode implements IconTreeNode
{
	/**
	 * The root, with the locations stored in the category at the time of the call.
	 */
	public LocationNode()
	{
		// The category is read once here; later changes show only in a new root.
		DataCategory category = RanchManagerDataModel.getInstance().retrieveDataCategory("LocationCategory");
		SortedVector locations = new SortedVector();
		for (Enumeration ids = category.getEntityIds(); ids.hasMoreElements(); )
			locations.addSortedElement(new LocationNode(this, (Location)category.loadEntity((String)ids.nextElement())));
		m_children.addAll(locations);
	}

	public LocationNode(TreeNode parent, Location location)
	{
		m_parent = parent;
		m_location = location;
		SortedVector fencedLocations = new SortedVector();
		FencedLocation[] children = location.getFencedLocations();
		for (int idx = 0; idx < children.length; idx++)
			fencedLocations.addSortedElement(new FencedLocationNode(this, children[idx]));
		m_children.addAll(fencedLocations);
		// The maps node is always last, even with no maps, so a location's node is never a leaf.
		m_children.add(new RootMapNode(location.getMaps()));
	}

	public Object getUserObject()
	{
		return m_location;
	}

	public void setUserObject(Object location)
	{
		m_location = (Location)location;
	}

	public String getDisplayString()
	{
		// Only the root has no location.
		return m_location == null ? UIConstants.loadString("S_LOCATION_TITLE") : m_location.getName();
	}

	public Icon getIcon()
	{
		return UIConstants.loadImage("I_LOCATION");
	}

	public String toString()
	{
		return getDisplayString();
	}

	public IconTreeNode[] getChildren()
	{
		IconTreeNode[] children = new IconTreeNode[m_children.size()];
		// A new array each call, so callers cannot reorder the children.
		m_children.copyInto(children);
		return children;
	}

	/**
	 * The tree is built again on every change, so the child methods do nothing.
	 */
	public int getLocationFor(MutableTreeNode node)
	{
		return -1;
	}

	public void insert(MutableTreeNode node, int index)
	{
	}

	public void remove(int index)
	{
	}

	public void remove(MutableTreeNode node)
	{
	}

	public void removeFromParent()
	{
	}

	public void setParent(MutableTreeNode parent)
	{
		m_parent = parent;
	}

	public TreeNode getParent()
	{
		return m_parent;
	}

	public TreeNode getChildAt(int index)
	{
		return (TreeNode)m_children.elementAt(index);
	}

	public int getChildCount()
	{
		return m_children.size();
	}

	public int getIndex(TreeNode node)
	{
		return m_children.indexOf(node);
	}

	public boolean getAllowsChildren()
	{
		return true;
	}

	public boolean isLeaf()
	{
		// Only a root with no locations is a leaf.
		return m_children.isEmpty();
	}

	public Enumeration children()
	{
		return m_children.elements();
	}

	private TreeNode m_parent = null;
	private Location m_location = null;
	private Vector /*IconTreeNode*/ m_children = new Vector();
}

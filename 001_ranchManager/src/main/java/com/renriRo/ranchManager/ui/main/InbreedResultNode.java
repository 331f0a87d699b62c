package com.renriRo.ranchManager.ui.main;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the inbreeding result tree: an ancestor found in both lines of a planned mating, with
 * the further common ancestors as its children.
 */
public class InbreedResultNode extends DefaultMutableTreeNode
{
}

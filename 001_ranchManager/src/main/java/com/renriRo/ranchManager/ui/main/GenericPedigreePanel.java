package com.renriRo.ranchManager.ui.main;

import javax.swing.JPanel;

/**
 * Panel showing an animal's pedigree; each animal type creates its own through
 * AnimalType.createGenericPedigreePanel().
 */
public class GenericPedigreePanel extends JPanel
{
}

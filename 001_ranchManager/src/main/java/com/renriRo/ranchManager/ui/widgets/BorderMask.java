package com.renriRo.ranchManager.ui.widgets;

/**
 * Chooses which sides of a border are drawn; every side is drawn unless switched off.
 */
public class BorderMask
{
	/**
	 * Public fields, shared by reference: a change reaches every holder of this mask.
	 */
	public boolean top = true;
	public boolean left = true;
	public boolean bottom = true;
	public boolean right = true;
}

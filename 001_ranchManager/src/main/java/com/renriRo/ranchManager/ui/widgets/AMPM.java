/*
 * Integer codes that tell morning from afternoon, used as keys for an AM/PM choice.
 */
package com.renriRo.ranchManager.ui.widgets;

public class AMPM
{
	public static final int AM = 0; 
	public static final int PM = 1; 	
}

/*
 * Integer codes selecting active, inactive or all animals.
 */
package com.renriRo.ranchManager.data.model;

public class AnimalFilter 
{
	public static final int ACTIVE = 0;
	public static final int INACTIVE = 1;
	public static final int ALL = 2;
}

/*
 * Integer codes 0 to 6 naming kinds of storage location, from open field to storage tank.
 */
package com.renriRo.ranchManager.data.location;

public class StorageLocationType
{
	public static final int OPEN_FIELD = 0;
	public static final int GRAINERY = 1;
	public static final int STORAGE_SHED = 2;
	public static final int BUILDING = 3;
	public static final int YARD = 4;
	public static final int FENCED_AREA = 5;
	public static final int STORAGE_TANK = 6;
	
}

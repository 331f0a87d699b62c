package com.renriRo.ranchManager.data.location;

/**
* Ways the cost of a fenced location event can be allocated.
*/
public class CostAllocation
	{
// ****************** Constants ***********************
	public static final int	ENTIRE_HERD         = 0;
	/**
	 * The values are stored as ints in both the database stream and XML, so existing numbers must
	 * not change.
	 */
	public static final int	CURRENT_RESIDENTS	= 1;
	public static final int	RESIDENTS_IN_YEAR	= 2;
	public static final int	NONE                = 3;

	}

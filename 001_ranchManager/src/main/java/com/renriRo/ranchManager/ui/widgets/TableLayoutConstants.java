package com.renriRo.ranchManager.ui.widgets;

/**
 * This interface defines the constants used in the tables as arguments to the columns and
 * rows layout arrays.  They define the behavior of the columns and row layout.
 *
 */
public interface TableLayoutConstants 
{ 
	/** 
	 * Left horizontal alignment. 
	 */ 
	public final static int LEFT = 0; 
	/** 
	 * Top vertical alignment. 
	 */ 
	public final static int TOP = 0; 
	/** 
	 * Center alignment. 
	 */ 
	public final static int CENTER = 1; 
	/** 
	 * Fill available size. 
	 */ 
	public final static int FULL = 2; 
	/** 
	 * Bottom vertical alignment. 
	 */ 
	public final static int BOTTOM = 3; 
	/** 
	 * Right horizontal alignment. 
	 */ 
	public final static int RIGHT = 3; 
	/** 
	 * Fill cell size to dimensions of its container area. 
	 */ 
	public final static double FILL = -1; 
	/** 
	 * Preferred Size of cell
	 */ 
	public final static double PREFERRED = -2; 
	/** 
	 * Minimum Size of cell 
	 */ 
	public final static double MINIMUM = -3; 
	/** 
	 * Minimum value for alignment. 
	 */ 
	public final static int MIN_ALIGN = 0; 
	/** 
	 * Maximum value for alignment. 
	 */ 
	public final static int MAX_ALIGN = 3; 
}

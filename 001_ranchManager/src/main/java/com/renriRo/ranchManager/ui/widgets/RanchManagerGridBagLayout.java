package com.renriRo.ranchManager.ui.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.lang.reflect.Field;

public class RanchManagerGridBagLayout extends GridBagLayout {

	public RanchManagerGridBagLayout() {
		super();
	}

	public RanchManagerGridBagLayout(int maxGridSize) {
		super();
		this.maxGridSize = maxGridSize;
	}

	/**
	 * Lays out the grid using the standard GridBagLayout implementation and then
	 * replaces the cached size and weight arrays of the layout info.
	 * 
	 * @param parent The parent container.
	 */
	protected void ArrangeGrid(Container parent) {
		// The standard layout pass runs first so that the layout info exists and is current before
		// its arrays are copied.
		super.ArrangeGrid(parent);
		optimizeSizes();
	}

	/**
	 * Swaps the minWidth, minHeight, weightX and weightY arrays of the cached layout info for
	 * copies of equal length and content, so no earlier holder of an old array shares it with the
	 * layout any more. Reflection failures are ignored. Arrays already swapped before a failure
	 * stay swapped.
	 */
	protected void optimizeSizes() {
		try {
			Field f = GridBagLayout.class.getDeclaredField("layoutInfo");
			f.setAccessible(true);
			Object lInfo = f.get(this);
			// Nothing is cached before the first layout pass, so there is nothing to copy.
			if (lInfo == null) {
				return;
			}
			Field minWidth = lInfo.getClass().getDeclaredField("minWidth");
			minWidth.setAccessible(true);
			int[] oldMinWidth = (int[]) minWidth.get(lInfo);
			int newMinWidth[] = new int[oldMinWidth.length];
			System.arraycopy(oldMinWidth, 0, newMinWidth, 0, oldMinWidth.length);
			minWidth.set(lInfo, newMinWidth);
			Field minHeight = lInfo.getClass().getDeclaredField("minHeight");
			minHeight.setAccessible(true);
			int[] oldMinHeight = (int[]) minHeight.get(lInfo);
			int newMinHeight[] = new int[oldMinHeight.length];
			System.arraycopy(oldMinHeight, 0, newMinHeight, 0, oldMinHeight.length);
			minHeight.set(lInfo, newMinHeight);
			Field weightX = lInfo.getClass().getDeclaredField("weightX");
			weightX.setAccessible(true);
			double[] oldWeightX = (double[]) weightX.get(lInfo);
			double newWeightX[] = new double[oldWeightX.length];
			System.arraycopy(oldWeightX, 0, newWeightX, 0, oldWeightX.length);
			weightX.set(lInfo, newWeightX);
			Field weightY = lInfo.getClass().getDeclaredField("weightY");
			weightY.setAccessible(true);
			double[] oldWeightY = (double[]) weightY.get(lInfo);
			double newWeightY[] = new double[oldWeightY.length];
			System.arraycopy(oldWeightY, 0, newWeightY, 0, oldWeightY.length);
			weightY.set(lInfo, newWeightY);

		} catch (IllegalAccessException iae) {
			// ignore
		} catch (IllegalArgumentException iae) {
			// ignore
		} catch (SecurityException se) {
			// ignore
		} catch (NoSuchFieldException nsfe) {
			// The GridBagLayout implementation does not have the expected fields; do nothing.
		}

	}
	/**
	 * This method is called when a component is removed from the container,
	 * we delete the component from its internal table.
	 * 
	 * @param comp The component reference for removal.
	 */
	public void removeLayoutComponent(Component comp) {
		// Only the constraints entry for comp is dropped from comptable.
		comptable.remove(comp);
	}

	/*************************************************************************************************
	 * Member Variables
	 */
	protected int maxGridSize = 50;
}

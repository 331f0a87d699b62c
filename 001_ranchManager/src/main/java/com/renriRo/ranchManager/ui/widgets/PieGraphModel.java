/*
 * Plain data holder for a pie chart; all arrays default to empty and entries align by index.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;

public class PieGraphModel
{
	public String title = "";
	public String xAxisTitle = "";
	public String yAxisTitle = "";
	public String[] xAxisValues = new String[0];
	public int[] yAxisValues = new int[0];
	public Color[] colors = new Color[0];
}

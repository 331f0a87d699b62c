/*
 * Plain data holder read by BarGraphComponent; its arrays default to empty and are matched by
 * index.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;

public class BarGraphModel {
  public String title = "";
  public String xAxisTitle = "";
  public String yAxisTitle = "";
  
  public String [] xAxisValues = new String[0];
  public int [] yAxisValues = new int[0];
  
  public Color[] colors = new Color[0];
}

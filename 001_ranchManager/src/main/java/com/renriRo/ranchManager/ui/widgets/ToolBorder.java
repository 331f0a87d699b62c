package com.renriRo.ranchManager.ui.widgets;

/**
 * The line border drawn around tool panels: all four sides of a RanchManagerLineBorder.
 */
public class ToolBorder extends RanchManagerLineBorder
{
}

package com.renriRo.ranchManager.ui.widgets;

/**
 * An opaque panel with a white background, the base of the bordered panels.
 */
public class WhitePanel extends ReportPanel
{
}

package com.renriRo.ranchManager.ui.reports;

/**
 * Defines the requests a model must respond to to fully support printing.
 */
public interface PrintableTableModel {
    /**
     * Sentinel width requests passed to getColumnWidth in place of a real width; negative so they
     * cannot clash with pixel widths.
     */
    public static final int MAXIMUM_WIDTH = -1;
    public static final int MINIMUM_WIDTH = -2;

    public int getColumnWidth(int columnIndex, int width);
}

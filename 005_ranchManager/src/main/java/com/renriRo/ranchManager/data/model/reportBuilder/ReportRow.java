/*
 * Contract for rows stored in a report template. The row type constants are the tags written
 * before each row's data.
 */
package com.renriRo.ranchManager.data.model.reportBuilder;

import com.renriRo.ranchManager.data.model.RandomIOCapable;

public interface ReportRow extends RandomIOCapable {
    public static final int ROW_TYPE_PAGE_BREAK = 0;
    public static final int ROW_TYPE_CONTENT = 1;
    public static final int ROW_TYPE_MULTI_COLUMN = 2;
    public static final int ROW_TYPE_SEPARATOR = 3;

    public int getRowType();
}

/*
 * A report row that marks a page break and stores no data. It is identified only by the row tag 0
 * written before it.
 */
package com.renriRo.ranchManager.data.model.reportBuilder;

import com.renriRo.ranchManager.data.model.DataStream;

import java.io.IOException;

public class PageBreak implements ReportRow {
    public void readObject( DataStream file ) throws IOException {
    }

    public void writeObject( DataStream file ) throws IOException {
    }

    public int getRowType() {
        return ROW_TYPE_PAGE_BREAK;
    }
}

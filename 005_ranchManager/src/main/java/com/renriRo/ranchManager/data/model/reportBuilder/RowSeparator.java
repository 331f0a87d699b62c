/*
 * A separator-type report row that stores no data. It is identified only by the row tag 3 written
 * before it.
 */
package com.renriRo.ranchManager.data.model.reportBuilder;

import com.renriRo.ranchManager.data.model.DataStream;

import java.io.IOException;

public class RowSeparator implements ReportRow {
    public void readObject( DataStream file ) throws IOException {
    }

    public void writeObject( DataStream file ) throws IOException {
    }

    public int getRowType() {
        return ROW_TYPE_SEPARATOR;
    }
}

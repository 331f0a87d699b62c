/*
 * A report element that acts as both a row and a column entry, and reports its content type under
 * each numbering. It stores no data, so reading and writing touch no bytes, and getPages returns
 * null.
 */
package com.renriRo.ranchManager.data.model.reportBuilder;

import com.renriRo.ranchManager.data.model.DataStream;

import java.io.IOException;
import java.util.Vector;

public class ContentComponent implements PrintableComponent, ReportRow {
    public Vector getPages( int initialPageLength, int stdPageLength ) {
        return null;
    }

    public void readObject( DataStream file ) throws IOException {
    }

    public void writeObject( DataStream file ) throws IOException {
    }

    public int getRowType() {
        return ROW_TYPE_CONTENT;
    }

    public int getComponentType() {
        return COMPONENT_TYPE_CONTENT;
    }
}

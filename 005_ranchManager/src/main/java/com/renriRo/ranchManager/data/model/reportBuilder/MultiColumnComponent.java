/*
 * A report row that holds printable components side by side. It is stored as a count followed, for
 * each column, by the column's component type and then its own data. readObject rebuilds the list
 * from that layout, so columns and multi-row components can nest inside each other recursively.
 */
package com.renriRo.ranchManager.data.model.reportBuilder;

import com.renriRo.ranchManager.data.model.DataStream;

import java.io.IOException;
import java.util.Vector;

public class MultiColumnComponent implements PrintableComponent, ReportRow {
    public Vector getPages( int initialPageLength, int stdPageLength ) {
        return null;
    }

    /**
     * Clears the list first, so reading replaces any earlier columns. A stored tag of 2 builds a
     * ContentComponent and a tag of 0 builds a MultiRowComponent, and each new object then reads
     * its own data from the same stream.
     */
    public void readObject( DataStream file ) throws IOException {
        m_columns.removeAllElements();

        int colCount = file.readInt();
        for( int idx = 0; idx < colCount; idx++ ) {
            int componentType = file.readInt();
            PrintableComponent col = null;
            if( componentType == PrintableComponent.COMPONENT_TYPE_CONTENT ) {
                col = new ContentComponent();
            } else if( componentType == PrintableComponent.COMPONENT_TYPE_MULTI_ROW ) {
                col = new MultiRowComponent();
            }
            col.readObject( file );
            m_columns.add( col );
        }
    }

    public void writeObject( DataStream file ) throws IOException {
        file.writeInt( m_columns.size() );
        for( int idx = 0; idx < m_columns.size(); idx++ ) {
            PrintableComponent row = ( PrintableComponent ) m_columns.get( idx );
            // The type tag must come before the data, because readObject reads the tag first to
            // choose which class to create.
            file.writeInt( row.getComponentType() );
            row.writeObject( file );
        }
    }

    public int getRowType() {
        return ROW_TYPE_MULTI_COLUMN;
    }

    public int getComponentType() {
        return COMPONENT_TYPE_MULTI_COL;
    }

    protected Vector m_columns = new Vector( 5, 3 );
}

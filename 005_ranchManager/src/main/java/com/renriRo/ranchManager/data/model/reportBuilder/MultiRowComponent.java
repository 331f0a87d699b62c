/*
 * A printable component that holds a list of components stacked as rows. It is stored as a count,
 * then a type tag and the data for each row. Its rows can be content or multi-column components,
 * and those can in turn hold multi-row components.
 */
package com.renriRo.ranchManager.data.model.reportBuilder;

import com.renriRo.ranchManager.data.model.DataStream;

import java.io.IOException;
import java.util.Vector;

public class MultiRowComponent implements PrintableComponent {

    public Vector getPages( int initialPageLength, int stdPageLength ) {
        return null;
    }

    /**
     * The list is cleared before reading. A tag of 2 builds a ContentComponent and a tag of 1
     * builds a MultiColumnComponent, and each then reads its own data from the stream.
     */
    public void readObject( DataStream file ) throws IOException {
        m_rows.removeAllElements();

        int rowCount = file.readInt();
        for( int idx = 0; idx < rowCount; idx++ ) {
            int componentType = file.readInt();
            PrintableComponent row = null;
            if( componentType == PrintableComponent.COMPONENT_TYPE_CONTENT ) {
                row = new ContentComponent();
            } else if( componentType == PrintableComponent.COMPONENT_TYPE_MULTI_COL ) {
                row = new MultiColumnComponent();
            }
            row.readObject( file );
            m_rows.add( row );
        }
    }

    public void writeObject( DataStream file ) throws IOException {
        file.writeInt( m_rows.size() );
        for( int idx = 0; idx < m_rows.size(); idx++ ) {
            PrintableComponent row = ( PrintableComponent ) m_rows.get( idx );
            // The tag is written ahead of the row's data so that readObject can choose the class
            // before reading that data.
            file.writeInt( row.getComponentType() );
            row.writeObject( file );
        }
    }

    public int getComponentType() {
        return COMPONENT_TYPE_MULTI_ROW;
    }

    protected Vector m_rows = new Vector( 5, 3 );
}

/*
 * A report template with a type, a name and an ordered list of rows. The stream layout is the type
 * string, the name string and a row count, then for each row its row-type tag followed by the
 * row's own data. readObject and writeObject follow that order exactly, and getPages returns null.
 */
package com.renriRo.ranchManager.data.model.reportBuilder;

import com.renriRo.ranchManager.data.model.DataStream;

import java.io.IOException;
import java.util.Vector;

public class ReportTemplate implements PrintableComponent {

    public ReportTemplate() {
    }

    public ReportTemplate( String templateType ) {
        m_templateType = templateType;
    }

    public String getTemplateType() {
        return m_templateType;
    }

    public String getTemplateName() {
        return m_templateName;
    }

    public void setTemplateName( String value ) {
        m_templateName = value;
    }

    public Vector getPages( int initialPageLength, int stdPageLength ) {
        return null;
    }

    /**
     * Replaces the type, the name and all rows, and clears the rows before reading. A tag of 1
     * builds a ContentComponent, 2 a MultiColumnComponent, 0 a PageBreak and 3 a RowSeparator, and
     * each of these reads its own data.
     */
    public void readObject( DataStream file ) throws IOException {
        m_templateType = file.readUTF();
        m_templateName = file.readUTF();
        m_rows.removeAllElements();

        int rowCount = file.readInt();
        for( int idx = 0; idx < rowCount; idx++ ) {
            int rowType = file.readInt();
            ReportRow row = null;
            if( rowType == ReportRow.ROW_TYPE_CONTENT ) {
                row = new ContentComponent();
            } else if( rowType == ReportRow.ROW_TYPE_MULTI_COLUMN ) {
                row = new MultiColumnComponent();
            } else if( rowType == ReportRow.ROW_TYPE_PAGE_BREAK ) {
                row = new PageBreak();
            } else if( rowType == ReportRow.ROW_TYPE_SEPARATOR ) {
                row = new RowSeparator();
            }
            row.readObject( file );
            m_rows.add( row );
        }
    }

    public void writeObject( DataStream file ) throws IOException {
        file.writeUTF( m_templateType );
        file.writeUTF( m_templateName );

        file.writeInt( m_rows.size() );
        for( int idx = 0; idx < m_rows.size(); idx++ ) {
            ReportRow row = ( ReportRow ) m_rows.get( idx );
            // Row tags are written here, not component tags. A ContentComponent is therefore
            // stored as 1 in a template but as 2 inside a multi-row or multi-column component.
            file.writeInt( row.getRowType() );
            row.writeObject( file );
        }
    }

    public int getComponentType() {
        return COMPONENT_TYPE_TEMPLATE;
    }


    protected Vector m_rows = new Vector( 5, 3 );
    protected String m_templateType = "";
    protected String m_templateName = "";
}

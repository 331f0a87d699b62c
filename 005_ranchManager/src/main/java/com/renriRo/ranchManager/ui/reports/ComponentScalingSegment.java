package com.renriRo.ranchManager.ui.reports;

import com.renriRo.ranchManager.ui.main.FocusResetable;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class is used to implement a report segment from a Swing component
 */
public class ComponentScalingSegment extends ReportSegment implements FocusResetable
{
    /**
     * The constructor.
     * @param component  the source component
     * @param size  the size of the display page
     */
    public ComponentScalingSegment( JComponent component, Dimension size )
    {
        //
        // Keep input values
        //
        m_component = component;
        // The page size object is kept by reference; setSegmentWidth reads it but does not change
        // it, so the caller's Dimension stays as it was.
        m_pageSize = size;
    }

    /**
     * The segments that print a table, its column headers and then its rows, from the table's
     * printed copy.
     * @param table  the table shown
     * @param size  the size of the display page
     */
    public static Vector createTableSegments( JTable table, Dimension size )
    {
        JTable copy = createPrintedTable( table );
        Vector segments = new Vector();
        segments.add( new ComponentScalingSegment( copy.getTableHeader(), new Dimension( size ) ) );
        segments.add( new ComponentScalingSegment( copy, new Dimension( size ) ) );
        return segments;
    }

    /**
     * A copy of the table for printing, on the same model and cell renderers, with plain headings,
     * whose columns are each as wide as their widest heading or value and one character more, so
     * that nothing prints cut, however many rows it has. The copy is as wide as the table shown,
     * or wider; the spare width goes to the columns that the table's PrintableTableModel gives the
     * maximum width, or to every column when the model is not printable.
     * @param table  the table shown
     */
    public static JTable createPrintedTable( JTable table )
    {
        JTable copy = new JTable( table.getModel() );
        copy.setFont( table.getFont() );
        copy.setRowHeight( table.getRowHeight() );
        copy.getTableHeader().setFont( table.getTableHeader().getFont() );
        copy.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
        int room = copy.getIntercellSpacing().width + copy.getFontMetrics( copy.getFont() ).charWidth( 'm' );
        int width = 0;
        for( int col = 0; col < copy.getColumnCount(); col++ )
        {
            TableColumn column = copy.getColumnModel().getColumn( col );
            column.setCellRenderer( table.getCellRenderer( 0, col ) );
            TableCellRenderer header = copy.getTableHeader().getDefaultRenderer();
            int columnWidth = header.getTableCellRendererComponent( copy, column.getHeaderValue(), false, false, -1, col ).getPreferredSize().width;
            for( int row = 0; row < copy.getRowCount(); row++ )
            {
                columnWidth = Math.max( columnWidth, copy.prepareRenderer( copy.getCellRenderer( row, col ), row, col ).getPreferredSize().width );
            }
            columnWidth += room;
            column.setPreferredWidth( columnWidth );
            column.setMinWidth( columnWidth );
            if( copy.getModel() instanceof PrintableTableModel && ( (PrintableTableModel)copy.getModel() ).getColumnWidth( col, columnWidth ) != PrintableTableModel.MAXIMUM_WIDTH )
            {
                column.setMaxWidth( columnWidth );
            }
            width += columnWidth;
        }
        copy.setSize( Math.max( width, table.getWidth() ), copy.getRowHeight() * copy.getRowCount() );
        copy.doLayout();
        copy.getTableHeader().setSize( copy.getWidth(), copy.getTableHeader().getPreferredSize().height );
        return copy;
    }

    /**
     * This method is called to clean up the UI elements of the segment
     */
    public void cleanUI()
    {
        //
        // Remove all child components from the segment
        //
        removeAll();
    }

    /**
     * This method is called to make a copy of the segment
     * @return the copy of the segment
     */
    public ReportSegment copySegment()
    {
        // The copy shares the same component and page size objects and has no scaling component
        // until setSegmentWidth is called on it.
        ComponentScalingSegment clone = new ComponentScalingSegment( m_component, m_pageSize );

        return clone;
    }

    /**
     * This method is used to determine the header length of the segment
     * @return the header size of the segment
     */
    public int getHeaderLength()
    {
        return 0;
    }

    /**
     * This method is used to determine the line length of the segment
     * @return the line size of the segment
     */
    public int getLineLength()
    {
        // The line length comes from the scaled image height, so setSegmentWidth must already have
        // run or this throws NullPointerException.
        return m_scaleComponent.getPreferredSize().height;
    }

     /**
     * This method is used to determine the number of lines for the segment
     * @return the number of lines for the segment
     */
    public int getNumberOfLines()
    {
        //
        // This segment has only one line
        //
        return 1;
    }

    /**
     * This method is called to do UI initialization of the segment
     */
    public void initializeUI()
    {
        //
        // Set up the layout manager
        //
        setLayout( new RanchManagerGridBagLayout() );
        //
        // Create and set up the GridBagConstraints that are going to be used to center the component
        //
        GridBagConstraints gc = new GridBagConstraints();

        // The scaled component sits in the middle column so the filler panels on either side can
        // center it.
        gc.gridx = 1;
        gc.gridy = 0;
        gc.fill = GridBagConstraints.BOTH;
        gc.anchor = GridBagConstraints.NORTH;
        add( m_scaleComponent, gc );
        //
        // Create the filler panels that are used to center the component on the page
        //
        gc.gridx = 0;
        // Both side fillers carry horizontal weight, so spare width is split evenly and the image
        // stays centered.
        gc.weightx = 1.0;
        add( getFillerPanel(), gc );
        gc.gridx = 2;
        add( getFillerPanel(), gc );
        // The bottom filler spans all three columns and takes vertical weight, pushing the image
        // to the top.
        gc.gridy = 2;
        gc.gridx = 0;
        gc.gridwidth = 3;
        gc.weighty = 1.0;
        add( getFillerPanel(), gc );
    }

    /**
     * This method is called by the report manager to determine if the segment
     * should start on a page by itself
     *
     * @return true if the segment should start on a page by itself, false if not
     */
    public boolean isPrintOnNewPage()
    {
        //
        // Don't start this segment on a new page
        //
        return false;
    }

    /**
     * This method is used to modify the width of the segment. Calls to
     * this method should be made before the segment is fully initialized
     * (before initializeUI is called)
     *
     * @param newWidth  the new width of the segment
     */
    public void setSegmentWidth( int newWidth )
    {
        //
        // Reduce the height of the page to reflect the margins of the segment, and to less than
        // the printable height of a report page, so that a tall component fits on a page of its own
        //
        int printableHeight = m_pageSize.height - 2 * Report.TOP_BOTTOM_MARGIN - ReportPage.HEADER_FOOTER_LENGTH - 1;
        Dimension segmentSize = new Dimension( newWidth, Math.min( m_pageSize.height - 75, printableHeight ) );
        //
        // Now reflect the new page size in the scaling component
        //
        m_scaleComponent = new ComponentScalingComponent( m_component, segmentSize );
    }

    /**
     * Reset the state to like it was originally
     */
    public void reset()
    {
    }
    /**
     * This method is called to create a filler panel that is opaque so it prints
     * out in white on the report
     */
    protected JPanel getFillerPanel()
    {
        JPanel filler = new JPanel();

        // Opaque white fillers print as blank white instead of the default panel color.
        filler.setOpaque( true );
        filler.setBackground( Color.white );
        return filler;
    }

    /// Our data
    protected JComponent m_component = null;
    protected Dimension m_pageSize = null;
    protected ComponentScalingComponent m_scaleComponent = null;
}

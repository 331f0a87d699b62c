package com.renriRo.ranchManager.ui.main.reports;

import com.renriRo.ranchManager.ui.main.RanchManagerFrame;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.reports.ReportSegment;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * This class is used to implement the segment that displays an application
 * error message
 */
public class ErrorDialogSegment extends ReportSegment
{
    /**
     * The constructor.
     * @param message  the error message
     */
    public ErrorDialogSegment( String message )
    {
        //
        // Keep our data
        //
        m_message = message;
        //
        // Set the layout for this segment
        //
        setLayout( new RanchManagerGridBagLayout() );
        //
        // Create the components we need for the panel
        //
        JLabel messageLabel1 = new JLabel( UIMainConstants.loadString( "S_APPLICATION_ERROR_LABEL" ), SwingConstants.LEFT );
        // The second label sits directly under the first; together they form the fixed heading
        // above the message text.
        JLabel messageLabel2 = new JLabel( UIMainConstants.loadString( "S_CONTACT_VENDOR_LABEL" ), SwingConstants.LEFT );
        JTextArea contentTextArea = new JTextArea( message );

        // Without wrapping, a long message would widen the text area and push the segment past its
        // line length.
        contentTextArea.setLineWrap( true );
        contentTextArea.setFont( RanchManagerFrame.getTextAreaFont() );
        contentTextArea.setForeground( Color.black );
        // Non-opaque so the area shows the segment's background instead of an edit-field fill.
        contentTextArea.setOpaque( false );
        contentTextArea.setEditable( false);
        contentTextArea.setFont( RanchManagerFrame.getTextAreaFont() );

        //
        // Create and set up the GridBagConstraints that are going to be used for all components
        //
        GridBagConstraints gc = new GridBagConstraints();

        // Every row spans two columns with full horizontal weight, so rows stretch to the segment
        // width.
        gc.weightx = 1.0;
        gc.gridwidth = 2;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets( 10, 10, 0, 10 );
        add( messageLabel1, gc );
        // Top inset only on the first label and bottom inset only on the second keeps the two
        // labels close together.
        gc.gridy = 1;
        gc.insets = new Insets( 0, 10, 10, 10 );
        add( messageLabel2, gc );
        gc.gridy = 2;
        // Only the message row takes vertical weight, so any extra height goes to the text area.
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        add( contentTextArea, gc );
        gc.gridy = 3;
        // The empty panel in the last row resets weight and fill so the message row alone absorbs
        // spare height.
        gc.gridwidth = 1;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        add( new JPanel(), gc );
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
    }

    /**
     * This method is called to do UI initialization
     */
    public void initializeUI()
    {
    }

    /**
     * This method is called to make a copy of the segment
     * @return the copy of the segment
     */
    public ReportSegment copySegment()
    {
        // The copy is rebuilt from the message alone; no layout state is carried over.
        return new ErrorDialogSegment( m_message );
    }

    /**
     * This method is called by the report manager to determine if the segment
     * should start on a page by itself
     *
     * @return true if the segment should start on a page by itself, false if not
     */
    public boolean isPrintOnNewPage()
    {
        // An error report always begins on its own page.
        return true;
    }

     /**
     * This method is used to determine the line length of the segment
     * @return the line size of the segment
     */
    public int getLineLength()
    {
        // Fixed height of 600 for the single line, whatever the message length.
        return 600;
    }

    /**
     * This method is used to determine the number of lines for the segment
     * @return the number of lines for the segment
     */
    public int getNumberOfLines()
    {
        return 1;
    }

    /**
     * This method is used to determine the header length of the segment
     * @return the header size of the segment
     */
    public int getHeaderLength()
    {
        return 0;
    }

    /// Our data
    private String m_message = null;
}

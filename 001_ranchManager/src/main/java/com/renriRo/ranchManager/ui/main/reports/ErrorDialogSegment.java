/*
 * Formats an application error as a report segment: two fixed explanatory labels sit above a
 * wrapped, read-only text area holding the message. The constructor stores the message and builds
 * a four-row grid. The overridden methods return fixed metrics, so the segment starts on a new
 * page and counts as one 600-wide line with no header, however long the message is. copySegment
 * builds a fresh instance from the stored message.
 */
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

public class ErrorDialogSegment extends ReportSegment
{
    public ErrorDialogSegment( String errorMessage )
    {
        m_message = errorMessage;
        
        setLayout( new RanchManagerGridBagLayout() );
        
        JLabel messageLabel1 = new JLabel( UIMainConstants.loadString( "S_APPLICATION_ERROR_LABEL" ),
                                                                                SwingConstants.LEFT );
        
        JLabel messageLabel2 = new JLabel( UIMainConstants.loadString( "S_CONTACT_VENDOR_LABEL" ),
                                                                                SwingConstants.LEFT );

        // Wrapping is on, and the area is neither editable nor opaque, so long messages flow onto
        // new lines over the segment's own background.
        JTextArea contentTextArea = new JTextArea( errorMessage );
        contentTextArea.setLineWrap( true );
        contentTextArea.setFont( RanchManagerFrame.getTextAreaFont() );
        contentTextArea.setForeground( Color.black );
        contentTextArea.setOpaque( false );
        contentTextArea.setEditable( false );
        
        GridBagConstraints gc = new GridBagConstraints();
        
        gc.weightx = 1.0; gc.gridwidth = 2; gc.fill = GridBagConstraints.HORIZONTAL;
        // The first label gets 10 pixels of top padding and the second label 10 pixels of bottom
        // padding, so the two read as one block.
        gc.insets = new Insets( 10, 10, 0, 10 );
        add( messageLabel1, gc );
        
        gc.gridy = 1; gc.insets = new Insets( 0, 10, 10, 10 );
        add( messageLabel2, gc );
        
        // Only the text area gets vertical weight, so it takes all spare height. It keeps the
        // second label's insets.
        gc.gridy = 2; gc.weighty = 1.0; gc.fill = GridBagConstraints.BOTH;
        add( contentTextArea, gc );
        
        // An empty panel closes the grid in row 3 with no vertical weight.
        gc.gridy = 3; gc.gridwidth = 1; gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        add( new JPanel(), gc );
    }


    /**
     * The width is ignored, because the grid layout sizes the children.
     */
    public void setSegmentWidth( int value )
    {
        ; // no op
    }
    
    
    public void initializeUI()
    {
        ; // no op
    }
    
    
    public ReportSegment copySegment()
    {
        // The copy is rebuilt from the message, so it has its own components rather than sharing
        // this segment's.
        return new ErrorDialogSegment( m_message );
    }
    
    
    public boolean isPrintOnNewPage()
    {
        return true;
    }
    
    
    public int getLineLength()
    {
        // This is a fixed value that does not depend on the message length.
        return 600;
    }
    
    
    public int getNumberOfLines()
    {
        return 1;
    }
    
    
    public int getHeaderLength()
    {
        return 0;
    }
    
    
    private String m_message = null;
}

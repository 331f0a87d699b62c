/*
 * Builds a side panel in which a JavaHelp content viewer shows "how do I" topics beneath a header
 * image and two buttons. The constructor lays out the header in a grid, then loads the help set
 * named "rh_howDoI.hs" and opens the viewer at the "top" topic. Both buttons report to
 * actionPerformed. Back calls reset, which returns the viewer to "top". Close asks the application
 * frame to hide this panel.
 */
package com.renriRo.ranchManager.ui.main.howDoI;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.ImageComponent;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.JHelpContentViewer;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class HowDoIPanel extends JPanel implements ActionListener
{
    public HowDoIPanel()
    {
        //-- Number one, I'm a JPanel.
        super( new BorderLayout() );
        setBorder( new LineBorder( Color.black, 1 ) );
        setOpaque( true );
        setBackground( Color.white );
        setPreferredSize( new Dimension(200, 10 ) );


        JPanel northPanel = new JPanel( new RanchManagerGridBagLayout() );
        northPanel.setOpaque( true );
        northPanel.setBackground( Color.white );
        northPanel.setPreferredSize( new Dimension( 195, 125 ) );
        
        GridBagConstraints gc = new GridBagConstraints();
        
        ImageComponent howDoIImage = new ImageComponent(
                            UIMainConstants.loadImage( "I_HOW_DO_I" ), false, false );
        
        // The image occupies all three columns of row 0 and, with weight 1.0 in both directions,
        // takes up any extra space.
        gc.gridx = 0; gc.gridy = 0; gc.gridwidth = 3;
        gc.weightx = 1.0; gc.weighty = 1.0; gc.fill = GridBagConstraints.BOTH;
        northPanel.add( howDoIImage, gc );
        
        // The filler in column 0 keeps weightx 1.0 and absorbs all spare width, which pushes both
        // buttons to the right edge.
        gc.gridy = 1; gc.weighty = 0.0; gc.gridwidth = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        JPanel filler = new JPanel(); filler.setOpaque( true );
        filler.setBackground( Color.white );
        northPanel.add( filler, gc );
        
        // With weightx 0 the buttons keep their preferred width. The constraints object is reused,
        // so the close button also gets these insets and the east anchor.
        gc.gridx = 1; gc.weightx = 0.0; gc.insets = new Insets( 2, 2, 2, 2 );
        gc.anchor = GridBagConstraints.EAST;
        m_resetButton = new JButton( UIMainConstants.loadString( "S_GO_BACK_LABEL" ) );
        m_resetButton.addActionListener( this );
        northPanel.add( m_resetButton, gc );
        
        gc.gridx = 2;
        m_closeButton = new JButton( UIMainConstants.loadString( "S_CLOSE_LABEL" ) );
        m_closeButton.addActionListener( this );
        northPanel.add( m_closeButton, gc );
                
        this.add( northPanel, BorderLayout.NORTH );

        
        //-- Add the help viewer.
        try
        {
            // The help set is located as a resource through the application's class loader. The
            // name is resolved there, not relative to this package.
            URL hsURL = HelpSet.findHelpSet(RanchManagerApplication.class.getClassLoader(),
                                                                    "rh_howDoI.hs" );
            m_helpSet = new HelpSet( null, hsURL );
            m_helpBroker = m_helpSet.createHelpBroker();
            
            m_helpViewer = new JHelpContentViewer( m_helpSet );       
            // "top" is the same topic ID that reset returns to, so the view after construction and
            // the view after Back are the same.
            m_helpViewer.setCurrentID( "top" );

        } catch ( Throwable exc ) { exc.printStackTrace(); }
        
        this.add( m_helpViewer, BorderLayout.CENTER );
    }

    
    
    public void reset( )
    {
        m_helpViewer.setCurrentID( "top" );
    }

    
    
    //---Event wiring
    
    /**
     * Handles all the buttons
     * reflects the event to the respective controller.
     */
    public void actionPerformed( ActionEvent event )
    {
        // Buttons are told apart by object identity against the stored fields, which lets this one
        // listener serve both.
        if( event.getSource() == m_resetButton )
        {
            reset();
        }
        else if( event.getSource() == m_closeButton )
        {
            // The panel does not hide itself. It calls the application frame, which owns its
            // placement.
            RanchManagerApplication.getApplicationFrame().hideHowDoIPanel();
        }    
    }
    
    
    
    private JButton m_resetButton = null, m_closeButton = null;
    
    JHelpContentViewer m_helpViewer = null;
    private HelpSet m_helpSet = null;
    private HelpBroker m_helpBroker = null;
}

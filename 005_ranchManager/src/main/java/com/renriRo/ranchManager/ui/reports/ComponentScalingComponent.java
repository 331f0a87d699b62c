package com.renriRo.ranchManager.ui.reports;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

/**
 * This class is used to implement a component that scales the contents
 * of another component to fit a target page size. The scaling is done
 * with an AffineTransform.
 */
public class ComponentScalingComponent extends JComponent
{
    /**
     * The constructor.
     * @param component  the component to be scaled
     * @param size  the size of the target component
     */
    public ComponentScalingComponent( JComponent component, Dimension size )
    {
        //
        // Cache off the input data
        //
        m_component = component;
        m_pageSize = size;
        //
        // Calculate the size of the component and how much it differs from
        // the page size
        //
        Dimension m_componentSize = m_component.getSize();
        // The deltas are computed but not read again; only the scale factors below drive sizing.
        int deltaWidth = m_componentSize.width - m_pageSize.width;
        int deltaHeight = m_componentSize.height - m_pageSize.height;
        // Scale factors map the source size onto the page size. A zero source width or height
        // divides by zero and gives Infinity or NaN, not an exception.
        double scaleX = (double)m_pageSize.width / m_componentSize.width;
        double scaleY = (double)m_pageSize.height / m_componentSize.height;

        // The smaller factor is used for both axes so the image keeps its aspect ratio and fits
        // both page dimensions. Example: source 1000x500 onto page 500x500 gives scaleX 0.5 and
        // scaleY 1.0, so the image is 500x250.
        if( scaleX < scaleY )
        {
            //
            // The horizontal scaling factor is smaller than the
            // vertical scaling factor. Use horizontal scale factor
            //
            m_imageSize.height = (int)Math.round( m_componentSize.height * scaleX );
            m_imageSize.width = m_pageSize.width;
            m_scaleFactor = scaleX;
        }
        else
        {
            //
            // The vertical scaling factor is smaller than the
            // horizontal scaling factor. Use vertical scale factor
            //
            m_imageSize.width = (int)Math.round( m_componentSize.width * scaleY );
            m_imageSize.height = m_pageSize.height;
            m_scaleFactor = scaleY;
        }

        // Opaque with a white background so the area around the scaled image prints white, not the
        // look-and-feel color.
        setOpaque( true );
        setBackground( Color.white );
    }

    /**
     * Indicates the minimum size for the component
     * @return the minimum size for the component
     */
    public Dimension getMinimumSize()
    {
        // Minimum and preferred size return the same Dimension object, so a caller that changes
        // one changes both.
        return m_imageSize;
    }

    /**
     * Indicates the preferred size for the component
     * @return the preferred size for the component
     */
    public Dimension getPreferredSize()
    {
        return m_imageSize;
    }

    /**
     * This method paints the component and scales it to the target size
     * @param graphics
     */
    public void paintComponent( Graphics graphics )
    {
        //
        // Paint the background if this is an opaque component
        //
        if( isOpaque() )
        {
            //
            // Fill in the background for lightweight containers
            //
            graphics.setColor( getBackground() );
            // The background is filled before the early return, so a null component still paints a
            // white block.
            graphics.fillRect( 0, 0, getSize().width, getSize().height );
        }

        if( m_component == null )
        {
            return;
        }

        Graphics2D g2d = (Graphics2D)graphics;
        AffineTransform scaleTransform = new AffineTransform();

        scaleTransform.setToScale( m_scaleFactor, m_scaleFactor );
        // The scale is added to the graphics' transform, so the offsets already applied to it
        // (the component's place on the page) are kept.
        g2d.transform( scaleTransform );
        // printAll paints the source and its children through the scaled graphics without needing
        // it on screen.
        m_component.printAll( g2d );
    }

    /**
     * This method handles the printing of the components
     * @param graphics
     */
    protected void printComponent( Graphics graphics )
    {
        //
        // Paint the background if this is an opaque component
        //
        if( isOpaque() )
        {
            //
            // Fill in the background for lightweight containers
            //
            graphics.setColor( getBackground() );
            graphics.fillRect( 0, 0, getSize().width, getSize().height );
        }

        if( m_component == null )
        {
            return;
        }

        Graphics2D g2d = (Graphics2D)graphics;
        AffineTransform scaleTransform = new AffineTransform();

        scaleTransform.setToScale( m_scaleFactor, m_scaleFactor );
        g2d.transform( scaleTransform );
        // Unlike the paint path, printing uses print(), not printAll().
        m_component.print( g2d );
    }

    /// Our data
    protected JComponent m_component = null;
    protected Dimension m_pageSize = new Dimension( -1, -1 );
    protected Dimension m_imageSize = new Dimension( -1, -1 );
    protected double m_scaleFactor = 1.0;
}

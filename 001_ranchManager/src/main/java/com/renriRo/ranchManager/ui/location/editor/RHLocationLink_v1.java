/*
 * Keeps the older form of the location-link marker, which holds a FencedLocationID_v1, so data in
 * that form can still be read into memory. It has the same hit tests and icon drawing as
 * RHLocationLink. Its binary stream writes the same fields in the same order, with the older ID
 * type at the end. RHLocationLink.convertFromPrevious reads its package-private fields to build
 * the current shape. Apart from stream reading and writing, it does no persistence work:
 * cloneShape returns null, the XML methods are empty, and the change methods return false.
 */
package com.renriRo.ranchManager.ui.location.editor;

import com.renriRo.ranchManager.data.location.FencedLocationID_v1;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.location.UIConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.IOException;

import javax.swing.ImageIcon;

public class RHLocationLink_v1 implements RHShape
{
    
    
	/* **********************************************************************************************
	 * Constructors
	 * *********************************************************************************************
	 */
    public RHLocationLink_v1()
    {
        super();
    }
    
    /**
     * Sets up the same fixed 10 by 10 box, size 1 and black colour as the current link
     * constructor, and records the original position.
     */
    public RHLocationLink_v1(int x, int y)
    {
        super();
        m_height = 10;
        m_width = 10;
        m_originalDimension = new Dimension(10, 10);
        m_originalTopLeft = new Point(x, y);
        m_x = x;
        m_y = y;
        m_width = 10;
        m_height = 10;
        m_size = 1;
        m_color = Color.black;
    }


	/* **********************************************************************************************
	 * Public Methods
	 * *********************************************************************************************
	 */
    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#cloneShape()
     */
    @Override
    public RHShape cloneShape()
    {
        // Returns null instead of a copy, so code that clones shapes cannot rely on it for this
        // type.
        return null;
    }
    
    public void setLocation(Point point)
    {
        m_x = point.x;
        m_y = point.y;
    }
    
    public void setLocationID(FencedLocationID_v1 value)
    {
        m_locationID = value;
    }
    
    public FencedLocationID_v1 getLocationID()
    {
        return m_locationID;
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#translate(int, int)
     */
    @Override
    public void translate(int changeX, int changeY)
    {
        m_x = m_x + changeX;
        m_y = m_y + changeY;
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#scale(double)
     */
    @Override
    public void scale(double factor)
    {
        
    }
    
    public boolean containsPoint(Point point)
    {
        // The comparisons are strict, so points on the box edge are outside. With x 5 and width
        // 10, only x 6 to 14 hit.
        if ((m_x < point.x) && 
        		(m_y < point.y) &&
        		((m_x + m_width) > point.x) &&
        		((m_y + m_height) > point.y))
        {
            return true;
        }
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#isContainedBy(int, int, int, int)
     */
    @Override
    public boolean isContainedBy(int top, int left, int bottom, int right)
    {
        // The box must lie within top, left, bottom and right with edges included; note the
        // argument order.
        int beginX = m_x;
        int beginY = m_y;
        int finX   = m_x + m_width;
        int finY   = m_y + m_height;
        
        if ((beginX >= left) && 
        		(finX >= left) && 
        		(beginX <= right) &&
        		(finX <= right))
        {
            if ((beginY >= top) && 
            		(finY >= top) && 
            		(beginY <= bottom) &&
            		(finY <= bottom))
            {
                return true;
            }
        }
        return false;
    }
    
    

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#setPointSize(int)
     */
    @Override
    public void setPointSize(int value)
    {
        m_size = value;
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#getPointSize()
     */
    @Override
    public int getPointSize()
    {
        return m_size;
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#setColor(java.awt.Color)
     */
    @Override
    public void setColor(Color color)
    {
        m_color = color;
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#getColor()
     */
    @Override
    public Color getColor()
    {
        return m_color;
    }
    

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#getTopLeft()
     */
    @Override
    public Point getTopLeft()
    {
        return new Point(m_x, m_y);
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#getDimension()
     */
    @Override
    public Dimension getDimension()
    {
        return new Dimension(m_width, m_height);
    }


    Dimension getOriginalDimension()
    {
        return m_originalDimension;
    }


    public Point getOriginalTopLeft()
    {
        return m_originalTopLeft;
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#draw(java.awt.Component, java.awt.Graphics)
     */
    @Override
    public void draw(Component component, Graphics g)
    {
        // The info icon is loaded on every paint and drawn with its top-left corner at (m_x, m_y).
        ImageIcon iconImage = UIConstants.loadImage("I_INFO");
        iconImage.paintIcon(component, g, m_x, m_y);
    }
    
    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#draw(java.awt.Graphics)
     */
    @Override
    public void draw(Graphics g)
    {
        ImageIcon iconImage = UIConstants.loadImage("I_INFO");
        g.drawImage(iconImage.getImage(), m_x, m_y, null);
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#readObject(com.renriRo.ranchManager.data.model.DataStream)
     */
    @Override
    public void readObject(DataStream file) throws IOException
    {
        
        // The read order must match writeObject: x, y, width, height, size, colour and then the
        // older location ID.
        m_x = file.readInt();
        m_y = file.readInt();
        m_width = file.readInt();
        m_height = file.readInt();
        m_size = file.readInt();
        
        int rgbValue = file.readInt();
        // The colour is rebuilt as opaque RGB, so no alpha value is restored.
        m_color = new Color(rgbValue);
        
        // A fresh older-style ID is created and then filled from the stream that follows the
        // colour.
        m_locationID = new FencedLocationID_v1();
        m_locationID.readObject(file);
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#writeObject(com.renriRo.ranchManager.data.model.DataStream)
     */
    @Override
    public void writeObject(DataStream file) throws IOException
    {
        
        // Writes the same field sequence that readObject expects. The original top-left and
        // dimension are not stored.
        file.writeInt(m_x);
        file.writeInt(m_y);
        file.writeInt(m_width);
        file.writeInt(m_height);
        file.writeInt(m_size);
        
        file.writeInt(m_color.getRGB());
        
        m_locationID.writeObject(file);
        
    }

   
	/* **********************************************************************************************
	 * Private Variables
	 * *********************************************************************************************
	 */
   int                 m_x               = 0;
   /**
    * These fields are package-private so that RHLocationLink.convertFromPrevious in the same
    * package can copy them directly.
    */
   int                 m_y               = 0;
   Point               m_originalTopLeft = new Point(0, 0);
   int                 m_width           = 0;
   int                 m_height          = 0;
   Dimension           m_originalDimension = new Dimension(0, 0);
   int                 m_size            = 1;
   Color               m_color           = Color.black;
   /**
    * Holds the older ID type; RHLocationLink converts it with
    * FencedLocationID.convertFromPrevious.
    */
   FencedLocationID_v1 m_locationID      = new FencedLocationID_v1();


	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.location.editor.RHShape#writeXML(com.renriRo.ranchManager.data.synchronization.RMXMLFile)
	 */
	@Override
	public void writeXML(RMXMLFile file)
			throws IOException
	{
	}
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.location.editor.RHShape#readXML(com.renriRo.ranchManager.data.synchronization.RMXMLFile)
	 */
	@Override
	public void readXML(RMXMLFile file)
			throws IOException
	{
	}
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.location.editor.RHShape#readXML(java.lang.String)
	 */
	@Override
	public void readXML(String xmlShape)
	{
	}
	
	
	@Override
	public boolean processChangesXML(RMXMLFile 	file, 
									 String 	incomingDevice, 
									 String 	incomingObjectId)
			throws IOException
	{
		// Returns false unconditionally; this type takes part in no incoming change processing.
		return false;
	}

	@Override
	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice)
			throws IOException
	{
		// Returns false unconditionally; no change data is written for this type.
		return false;
	}
}

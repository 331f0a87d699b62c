/*
 * Models a single point shape for the location editor canvas. It stores a position, a point size
 * and a colour, and it draws either one pixel or a filled circle centred on that position. It
 * moves, scales and hit-tests as a zero-size shape. The binary stream methods write x, y, size and
 * colour in a fixed order that readObject must follow. The XML pair nests those values in an
 * RHPoint element inside an RHShape element tagged with the type name.
 */
package com.renriRo.ranchManager.ui.location.editor;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.IOException;

public class RHPoint implements RHShape
{
    
	/* **********************************************************************************************
	 * Constructors
	 * *********************************************************************************************
	 */
    public RHPoint()
    {
        super();
    }
    
    /**
     * A point built without a size or colour is one pixel in black.
     */
    public RHPoint(int x, int y)
    {
        super();
        m_x = x;
        m_y = y;
        m_size = 1;
        m_color = Color.black;
    }
    
    public RHPoint(int x, int y, int pointSize)
    {
        super();
        m_x = x;
        m_y = y;
        m_size = pointSize;
        m_color = Color.black;
    }
    
    public RHPoint(int x, int y, int pointSize, Color color)
    {
        super();
        m_x = x;
        m_y = y;
        m_size = pointSize;
        m_color = color;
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
        // The copy takes all four fields; the Color instance is shared, which is harmless because
        // java.awt.Color is immutable.
        RHPoint shape = new RHPoint(m_x, m_y, m_size, m_color);
        return shape;
    }
    
    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#translate(int, int)
     */
    @Override
    public void translate(int changeX, int changeY)
    {
        // Shifts relative to the current position; (4, 7) with translate(2, 3) becomes (6, 10).
        m_x = m_x + changeX;
        m_y = m_y + changeY;
    }
    
    

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#scale(double)
     */
    @Override
    public void scale(double factor)
    {
        // Position and size are multiplied and then truncated toward zero. For example, (10, 15)
        // with size 3 at factor 0.5 becomes (5, 7) with size 1.
        m_x = (int)(m_x * factor);
        m_y = (int)(m_y * factor);
        m_size = (int)(m_size * factor);
        // Truncation can turn a small size into 0, for instance size 1 at factor 0.5. Resetting it
        // to 1 keeps the point drawable as a single pixel.
        if (m_size == 0)
        {
            m_size = 1;
        }
    }
    
    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#isContainedBy(int, int, int, int)
     */
    @Override
    public boolean isContainedBy(int top, int left, int bottom, int right)
    {
        // Both bounds are inclusive, so a point lying on the edge of the rectangle counts as
        // contained.
        if ((m_x >= left) && (m_x <= right))
        {
            if ((m_y >= top) && (m_y <= bottom))
            {
                return true;
            }
        }
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#getTopLeft()
     */
    @Override
    public Point getTopLeft()
    {
        // A point has no extent, so its top-left corner is the point itself.
        return getPoint();
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#getDimension()
     */
    @Override
    public Dimension getDimension()
    {
        // The zero dimension matches the zero-size hit test in isContainedBy.
        return new Dimension(0, 0);
    }

    public Point getPoint()
    {
        return new Point(m_x, m_y);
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
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#draw(java.awt.Component, java.awt.Graphics)
     */
    @Override
    public void draw(Component component, Graphics g)
    {
        // This variant paints with the component's foreground colour rather than m_color;
        // draw(Graphics) is the one that uses the stored colour.
        g.setColor(component.getForeground());
        if (m_size == 1)
        {
            // A zero-length line paints exactly one pixel at the point.
            g.drawLine(m_x, m_y, m_x, m_y);
        }
        else
        {
            // The circle is centred by shifting left and up by half the size with integer
            // division. Size 5 at (10, 10) gives fillArc(8, 8, 5, 5, 0, 360), and the full 360
            // degrees make a filled disc.
            g.fillArc(m_x - (m_size/2), m_y - (m_size/2), m_size, m_size, 0, 360);
        }
    }
    
    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#draw(java.awt.Graphics)
     */
    @Override
    public void draw(Graphics g)
    {
        // Uses the stored colour; the size rule and circle geometry are the same as in the
        // component variant.
        g.setColor(this.m_color);
        if (m_size == 1)
        {
            g.drawLine(m_x, m_y, m_x, m_y);
        }
        else
        {
            g.fillArc(m_x - (m_size/2), m_y - (m_size/2), m_size, m_size, 0, 360);
        }
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#readObject(com.renriRo.ranchManager.data.model.DataStream)
     */
    @Override
    public void readObject(DataStream file) throws IOException
    {
        
        // The read order must match writeObject: x, y, size and then colour. Any change to one
        // method needs the same change in the other.
        m_x = file.readInt();
        m_y = file.readInt();
        m_size = file.readInt();
        
        int rgbValue = file.readInt();
        // Color(int) treats the value as opaque RGB, so alpha from getRGB is not restored.
        m_color = new Color(rgbValue);
        
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#writeObject(com.renriRo.ranchManager.data.model.DataStream)
     */
    @Override
    public void writeObject(DataStream file) throws IOException
    {
        // Writes the fields in the order readObject consumes them.
        file.writeInt(m_x);
        file.writeInt(m_y);
        file.writeInt(m_size);
        
        file.writeInt(m_color.getRGB());
    }


	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.location.editor.RHShape#writeXML(com.renriRo.ranchManager.data.synchronization.RMXMLFile)
	 */
	@Override
	public void writeXML(RMXMLFile file)  throws IOException
	{
		// The outer element names the concrete shape type, and the inner RHPoint element carries
		// the values.
		file.writeStartToken("RHShape");
			file.writeAttrStart();
				file.writeAttribute("m_shapeType", "RHPoint");
			file.writeAttrEnd();
	
			file.writeStartToken("RHPoint");
				file.writeAttrStart();
					file.writeAttribute("m_x", m_x);
					file.writeAttribute("m_y", m_y);
		            file.writeAttribute("m_size", m_size);
		            file.writeAttribute("m_color", m_color.getRGB());
				file.writeAttrEnd();
			file.writeEndToken("RHPoint");
		file.writeEndToken("RHShape");
	}
	
	/**
	 * Calls readThrough to read the RHShape section and passes it along to 
	 * readXML(String).
	 * 
	 */
	@Override
	public void readXML(RMXMLFile xmlFile) throws IOException
	{
		String xmlShape = xmlFile.readThrough("RHShape");

		readXML(xmlShape);
	}
	
	/**
	 * This method handles reading the point attributes from the shape section 
	 * of the xml file.
	 * 
	 */
	@Override
	public void readXML(String xmlShape) 
	{
	   
		// Values are looked up by attribute name in the section text, so their order here does not
		// need to follow writeXML.
		m_x     = RMXMLFile.getIntAttribute(xmlShape, "m_x");
		m_y     = RMXMLFile.getIntAttribute(xmlShape, "m_y");
		m_size  = RMXMLFile.getIntAttribute(xmlShape, "m_size");
	       
        m_color = new Color(RMXMLFile.getIntAttribute(xmlShape, "m_color"));
	}

    @Override
    public boolean processChangesXML(RMXMLFile  file, 
                                     String     incomingDevice,
                                     String     incomingObjectId)
            throws IOException
    {
       // Returns false unconditionally; points take part in no incoming change processing.
       return false;
    }

	
	@Override
	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice)
			throws IOException
	{
		// Returns false unconditionally; no change data is written for points.
		return false;
	}

	
	
	
	/* **********************************************************************************************
	 * Private Variables
	 * *********************************************************************************************
	 */
   /**
    * x location of the point shape.
    */
   private int    m_x = 0;

   /**
    * y location of the point shape.
    */
   private int    m_y = 0;

   /**
    * m_size contains the size of the point.
    */
   private int    m_size = 1;

   /**
    * m_color contains the color of the point.
    */
   private Color  m_color = Color.black;


}

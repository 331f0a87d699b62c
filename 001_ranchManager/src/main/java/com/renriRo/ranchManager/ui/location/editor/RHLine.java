/*
 * Represents a straight line on the location drawing, running between two end points with a
 * thickness and a color. The line can be moved, scaled, tested against a selection box, measured
 * and painted. A thickness of 1 is drawn as a plain line; larger thicknesses add a filled
 * rectangle along the line and filled circles at both ends. The binary and XML forms store the
 * four coordinates, the size and the color as an RGB int, and readObject expects the order that
 * writeObject uses. Both change-sync methods report false.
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

public class RHLine implements RHShape
{
	/**
	 * Leaves a zero-length black line at the origin with size 1, which are the field defaults, for
	 * the read methods to fill in.
	 */
	public RHLine() { }
	
	public RHLine(int x1, int y1, int x2, int y2)
	{
    	m_x1 = x1;
    	m_y1 = y1;
    	m_x2 = x2;
    	m_y2 = y2;
    	m_size = 1;
    	m_color = Color.black;
	}		
	
	public RHLine(int x1, int y1, int x2, int y2, int size)
	{
		m_x1 = x1;
    	m_y1 = y1;
    	m_x2 = x2;
    	m_y2 = y2;
    	m_size = size;
    	m_color = Color.black;
	}			
	
	public RHLine(int x1, int y1, int x2, int y2, int size, Color color)
	{
		m_x1 = x1;
    	m_y1 = y1;
    	m_x2 = x2;
    	m_y2 = y2;
    	m_size = size;
    	m_color = color;
	}		
	
	/**
	 * Copies all six fields; the Color instance is shared, and a java.awt.Color cannot be changed
	 * after it is created.
	 */
	public RHShape cloneShape() { return (new RHLine(m_x1, m_y1, m_x2, m_y2, m_size, m_color)); }
	
	public void translate(int deltaX, int deltaY)
	{
		m_x1 += deltaX;
		m_y1 += deltaY;	
    	m_x2 += deltaX;
    	m_y2 += deltaY;		
	};
	
	/**
	 * Scales both end points and the thickness by the same factor, truncating each to an int. A
	 * thickness that truncates to 0 is raised back to 1, so at a factor of 0.3 a size 3 line
	 * becomes size 1 rather than 0.
	 */
	public void scale(double deltaPercent)
	{
		m_x1 = (int) (m_x1 * deltaPercent);
    	m_y1 = (int) (m_y1 * deltaPercent);
    	m_x2 = (int) (m_x2 * deltaPercent);
    	m_y2 = (int) (m_y2 * deltaPercent);
    	m_size = (int) (m_size * deltaPercent);
    	
    	if (m_size==0) { m_size = 1; }
	}		
		
    /**
     * Sorts each pair of end coordinates into a low and a high value, then returns true only when
     * both ends lie within left to right and top to bottom, with the edges counted as inside. For
     * example, a line from (30, 5) to (10, 25) spans x 10 to 30 and y 5 to 25. It is inside top 0,
     * left 0, bottom 40, right 40, but not when right is 20.
     */
    public boolean isContainedBy(int top, int left, int bottom, int right)
    {
    	int topClick = 0;
    	int leftClick = 0;
    	int bottomClick = 0;
    	int rightClick = 0;
    		
    	if (m_x1<m_x2)
    	{
    		leftClick = m_x1;
    		rightClick = m_x2;
    	}	
    	else
    	{
    		leftClick = m_x2;
    		rightClick = m_x1;
    	}

		if (m_y1<m_y2)
    	{
	    	topClick = m_y1;
	    	bottomClick = m_y2;
    	}
		else
    	{
	    	topClick = m_y2;
	    	bottomClick = m_y1;
    	}
    	
    	boolean contained = true;
    	if (leftClick<left || rightClick<left || leftClick>right || rightClick>right)
    	{
    		contained = false;
    	}
    	else if (topClick<top || bottomClick<top || topClick>bottom || bottomClick>bottom)
    	{
    		contained = false;
    	}
    	
    	return contained;
    }
    
    
    public void setPointSize(int size)
    {
    	m_size = size;
    }
    
	public int getPointSize() { return m_size; }

	public void setColor(Color color) { m_color = color; }
	public Color getColor() { return m_color; }
    
	/**
	 * This form paints in the component's foreground color and ignores m_color; the other draw
	 * uses m_color.
	 */
	public void draw(Component component, Graphics g)
	{
		g.setColor(component.getForeground());
		
		if (m_size==1)
		{
			g.drawLine(m_x1, m_y1, m_x2, m_y2);
		}
		else
		{
			// First draw a line down the center
			g.drawLine(m_x1, m_y1, m_x2, m_y2);		
			
			// Draw a rectangle around that line that is the width (size) of line.
			double thata = Math.atan((double)(m_x2 - m_x1) / (m_y2 - m_y1));
			// thata is the angle whose tangent is dx/dy. Offsets of half the size, taken at thata
			// minus and plus a right angle, give the corners on either side of each end point; x
			// takes the sine and y the cosine. For example, a line from (0, 0) to (10, 0) with
			// size 4 has dy 0, so thata is pi/2 and the offsets are (0, 2) and (0, -2). A
			// zero-length line gives NaN, which casts to an offset of 0.
			double bata = (Math.PI / -2D) + thata;
			double sinAbata = (m_size / 2D) * Math.sin(bata);
			double cosAbata = (m_size / 2D) * Math.cos(bata);

			bata = (Math.PI / 2D) + thata;
			double sinBbata = (m_size / 2D) * Math.sin(bata);
			double cosBbata = (m_size / 2D) * Math.cos(bata);
			
			// The fifth point repeats the first so that the outline closes back at the starting
			// corner.
			int x[] = new int[5];
			int y[] = new int[5];
			x[0] = m_x1 + (int)sinAbata;
			y[0] = m_y1 + (int)cosAbata;
			x[1] = m_x1 + (int)sinBbata;
			y[1] = m_y1 + (int)cosBbata;
			x[2] = m_x2 + (int)sinBbata;
			y[2] = m_y2 + (int)cosBbata;		
			x[3] = m_x2 + (int)sinAbata;
			y[3] = m_y2 + (int)cosAbata;		
			x[4] = m_x1 + (int)sinAbata;
			y[4] = m_y1 + (int)cosAbata;		

			g.fillPolygon(x, y, 5);
			
			// And a pair of circles at the connection points.
			g.fillArc(m_x1 - (m_size-2) / 2, m_y1 - (m_size-2) / 2, (m_size-2), (m_size-2), 0, 360);
			g.fillArc(m_x2 - (m_size-2) / 2, m_y2 - (m_size-2) / 2, (m_size-2), (m_size-2), 0, 360);
		}
	}
    
	/**
	 * Uses the same geometry as the other draw, but paints in the line's own color.
	 */
	public void draw(Graphics g)
	{
		g.setColor(m_color);
		if (m_size==1)
		{
			g.drawLine(m_x1, m_y1, m_x2, m_y2);
		}
		else
		{
			// First draw a line down the center
			g.drawLine(m_x1, m_y1, m_x2, m_y2);		

			// Draw a rectangle around that line that is the width (size) of line.
			double thata = Math.atan((double)(m_x2 - m_x1) / (m_y2 - m_y1));
			double bata = (Math.PI / -2D) + thata;
			double sinAbata = (m_size / 2D) * Math.sin(bata);
			double cosAbata = (m_size / 2D) * Math.cos(bata);

			bata = (Math.PI / 2D) + thata;
			double sinBbata = (m_size / 2D) * Math.sin(bata);
			double cosBbata = (m_size / 2D) * Math.cos(bata);

			int x[] = new int[5];
			int y[] = new int[5];
			x[0] = m_x1 + (int)sinAbata;
			y[0] = m_y1 + (int)cosAbata;
			x[1] = m_x1 + (int)sinBbata;
			y[1] = m_y1 + (int)cosBbata;
			x[2] = m_x2 + (int)sinBbata;
			y[2] = m_y2 + (int)cosBbata;		
			x[3] = m_x2 + (int)sinAbata;
			y[3] = m_y2 + (int)cosAbata;		
			x[4] = m_x1 + (int)sinAbata;
			y[4] = m_y1 + (int)cosAbata;		

			g.fillPolygon(x, y, 5);

			// And a pair of circles at the connection points.
			g.fillArc(m_x1 - (m_size-2) / 2, m_y1 - (m_size-2) / 2, (m_size-2), (m_size-2), 0, 360);
			g.fillArc(m_x2 - (m_size-2) / 2, m_y2 - (m_size-2) / 2, (m_size-2), (m_size-2), 0, 360);
		}
	}    
    
    public Point getStartPoint() { return new Point(m_x1, m_y1); }
    public Point getEndPoint() { return new Point(m_x2, m_y2); }
    
    /**
     * Takes the smaller x and the smaller y, which may come from different end points. For
     * example, a line from (10, 2) to (4, 8) has a top-left of (4, 2).
     */
    public Point getTopLeft() 
    {
    	int top = 0;
    	int left = 0;
    	if (m_x1<m_x2)
    	{
    		left = m_x1;
    	}
    	else
    	{
    		left = m_x2;
    	}
    	
    	if (m_y1<m_y2)
    	{
    		top = m_y1;
    	}
    	else
    	{
    		top = m_y2;
    	}
    	
    	return new Point(left, top); 
    }
    
    /**
     * Width and height are the absolute differences of the end coordinates, so they ignore the
     * thickness; a horizontal line has height 0.
     */
    public Dimension getDimension() 
    { 
     	int width = 0;
     	int height = 0;
     	
     	if ((m_x2-m_x1)<0)
     	{
     		width = m_x1 - m_x2;
     	}
     	else
     	{
     		width = m_x2 - m_x1;
     	}
     	
     	if ((m_y2-m_y1)<0)
     	{
     		height = m_y1 - m_y2;
     	}
     	else
     	{
     		height = m_y2 - m_y1;
     	}   
     	
    	return new Dimension(width, height); 
    }

    /**
     * The fields are read in writeObject's order. new Color(int) keeps only the RGB bits and sets
     * alpha to 255, so the line comes back opaque.
     */
    public void readObject(DataStream fromFile) throws IOException
    { 
    	m_x1 = fromFile.readInt();
    	m_y1 = fromFile.readInt();
    	m_x2 = fromFile.readInt();
    	m_y2 = fromFile.readInt();
    	m_size = fromFile.readInt();
    	int rgb = fromFile.readInt();
    	m_color = new Color(rgb);
    }
    
    public void writeObject(DataStream toFile) throws IOException
    { 
    	toFile.writeInt(m_x1);
    	toFile.writeInt(m_y1);
    	toFile.writeInt(m_x2);
    	toFile.writeInt(m_y2);
    	toFile.writeInt(m_size);
    	toFile.writeInt(m_color.getRGB());
    }    
    
    /**
     * Uses the same two-level layout as the image shape: an outer RHShape token with m_shapeType
     * set to RHLine, then an RHLine token that holds the attributes.
     */
    public void writeXML(RMXMLFile toFile) throws IOException
    { 
    	toFile.writeStartToken("RHShape");
    	toFile.writeAttrStart();
    	toFile.writeAttribute("m_shapeType", "RHLine");
    	toFile.writeAttrEnd();
    	toFile.writeStartToken("RHLine");
    	toFile.writeAttrStart();    	
		toFile.writeAttribute("m_x1", m_x1);
		toFile.writeAttribute("m_y1", m_y1);
		toFile.writeAttribute("m_x2", m_x2);
		toFile.writeAttribute("m_y2", m_y2);
		toFile.writeAttribute("m_size", m_size);
		toFile.writeAttribute("m_color", m_color.getRGB());
    	toFile.writeAttrEnd();
    	toFile.writeEndToken("RHLine");
    	toFile.writeEndToken("RHShape");    	
    }   

    public void readXML(RMXMLFile fromFile) throws IOException
    { 
    	readXML(fromFile.readThrough("RHShape")); 
    }  
    
    public void readXML(String tokenData)
    {
    	m_x1 = RMXMLFile.getIntAttribute(tokenData, "m_x1");
    	m_y1 = RMXMLFile.getIntAttribute(tokenData, "m_y1");
    	m_x2 = RMXMLFile.getIntAttribute(tokenData, "m_x2");
    	m_y2 = RMXMLFile.getIntAttribute(tokenData, "m_y2");
    	m_size = RMXMLFile.getIntAttribute(tokenData, "m_size");
    	// As in readObject, the color is rebuilt as opaque from the stored int.
    	m_color = new Color(RMXMLFile.getIntAttribute(tokenData, "m_color"));
    }
    
    /**
     * Lines take no part in change syncing; both methods return false without touching the file.
     */
    public boolean processChangesXML(RMXMLFile fromFile, String myDevice, String incomingDevice) throws IOException
    {
    	return false;
    }
    
    public boolean writeChangesXML(RMXMLFile toFile, long sinceTime, String targetDevice) throws IOException
    {
		return false;
    }               

	/**
	 * The end points are kept in the order given, not sorted; the methods that need low and high
	 * values sort them on each call.
	 */
	private int m_x1 = 0;
	private int m_y1 = 0;
	private int m_x2 = 0;
	private int m_y2 = 0;
	private int m_size = 1;	
	private Color m_color = Color.black;
}

/*
 * Models an axis-aligned rectangle for the location editor as a top-left corner, a width and
 * height, a line thickness and a colour. The constructors normalise negative extents so that the
 * stored corner is the top-left one, and they keep the unnormalised arguments as "original"
 * values. Geometry and style setters change the live fields only, and draw paints either a
 * one-pixel outline or four filled bars of the given thickness. The same six integers are saved in
 * a fixed order both to a binary DataStream and as XML attributes inside an RHShape wrapper
 * element.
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

public class RHRectangle implements RHShape
{
	/**
	 * Leaves every field at its declared default, so a rectangle built this way gets its geometry
	 * from readObject or readXML; RHShapeCollection.readXML creates rectangles this way.
	 */
	public RHRectangle( )
	{
	}
	
	/**
	 * A negative extent means the corner was given as the right or bottom edge, so it is flipped;
	 * for example x=10 and width=-4 give m_x=6 and m_width=4, while the original dimension keeps
	 * -4.
	 */
	public RHRectangle( int x, int y, int width, int height )
	{
		m_originalDimension = new Dimension(width, height);
		m_originalTopLeft = new Point(x, y);
		m_x = x;
		m_y = y;
		m_width = width;
		m_height = height;
		m_size = 1;
		m_color = Color.black;
		if (width < 0) {
			m_width = width * -1;
			m_x = m_x - m_width;
		}
		if (height < 0) {
			m_height = height * -1;
			m_y = m_y - m_height;
		}
	}
	
	/**
	 * Same normalisation as the four-argument constructor, with a caller-chosen line thickness
	 * instead of 1.
	 */
	public RHRectangle( int x, int y, int width, int height, int size )
	{
		m_originalDimension = new Dimension(width, height);
		m_originalTopLeft = new Point(x, y);
		m_x = x;
		m_y = y;
		m_width = width;
		m_height = height;
		m_size = size;
		m_color = Color.black;
		if (width < 0) {
			m_width = width * -1;
			m_x = m_x - m_width;
		}
		if (height < 0) {
			m_height = height * -1;
			m_y = m_y - m_height;
		}
	}
	
	/**
	 * Same normalisation again, with both thickness and colour supplied; cloneShape relies on this
	 * form.
	 */
	public RHRectangle( int x, int y, int width, int height, int size, Color color )
	{
		m_originalDimension = new Dimension(width, height);
		m_originalTopLeft = new Point(x, y);
		m_x = x;
		m_y = y;
		m_width = width;
		m_height = height;
		m_size = size;
		m_color = color;
		if (width < 0) {
			m_width = width * -1;
			m_x = m_x - m_width;
		}
		if (height < 0) {
			m_height = height * -1;
			m_y = m_y - m_height;
		}
	}
	
	/**
	 * Passes the already normalised geometry, so the copy's original top-left and dimension equal
	 * this rectangle's current values, not its originals.
	 */
	public RHShape cloneShape()
	{
		return new RHRectangle(m_x, m_y, m_width, m_height, m_size, m_color);
	}
	
	/**
	 * Moves only the live corner; the original top-left and dimension are left unchanged.
	 */
	public void translate(int x, int y)
	{
		m_x = m_x + x;
		m_y = m_y + y;
	}
	
	/**
	 * Scales about the origin, so position changes as well as size, and each result is truncated
	 * toward zero; a thickness of 1 scaled by 0.5 truncates to 0 and is reset to 1.
	 */
	public void scale(double percent)
	{
		m_x = (int)(((double)m_x) * percent);
		m_y = (int)(((double)m_y) * percent);
		m_width = (int)(((double)m_width) * percent);
		m_height = (int)(((double)m_height) * percent);
		m_size = (int)(((double)m_size) * percent);
		if (m_size == 0) m_size = 1;
	}
	
	/**
	 * Both corners must lie inside the inclusive bounds; note the argument order is top, left,
	 * bottom, right.
	 */
	public boolean isContainedBy(int top, int left, int bottom, int right)
	{
		int x1 = m_x;
		int y1 = m_y;
		int x2 = m_x + m_width;
		int y2 = m_y + m_height;
		if (x1 < left || x2 < left || x1 > right || x2 > right) return false;
		if (y1 < top || y2 < top || y1 > bottom || y2 > bottom) return false;
		return true;
	}
	
	public void setPointSize(int size)
	{
		m_size = size;
	}
	
	public int getPointSize()
	{
		return m_size;
	}
	
	public void setColor(Color color)
	{
		m_color = color;
	}
	
	public Color getColor()
	{
		return m_color;
	}
	
	public Point getTopLeft()
	{
		return new Point(m_x, m_y);
	}
	
	public Dimension getDimension()
	{
		return new Dimension(m_width, m_height);
	}
	
	public void setLocation( Point location )
	{
		m_x = location.x;
		m_y = location.y;
	}
	
	/**
	 * Returns the stored Dimension itself, which only the constructors set, so a caller's changes
	 * to it affect this rectangle.
	 */
	Dimension getOriginalDimension()
	{
		return m_originalDimension;
	}
	
	public Point getOriginalTopLeft( )
	{
		return m_originalTopLeft;
	}
	
	/**
	 * Paints in the component's foreground colour and ignores m_color; otherwise it is identical
	 * to draw(Graphics).
	 */
	public void draw(Component component, Graphics g)
	{
		g.setColor(component.getForeground());
		if (m_size == 1)
			g.drawRect(m_x, m_y, m_width, m_height);
		else {
			// Each bar is m_size thick and centred on its edge; with m_size=4 and m_x=10 the left
			// bar starts at x=8, and an odd size such as 5 is offset by 2.
			g.fillRect(m_x - m_size/2, m_y - m_size/2, m_size, m_height + m_size);
			g.fillRect(m_x - m_size/2, m_y + m_height - m_size/2, m_width + m_size, m_size);
			g.fillRect(m_x + m_width - m_size/2, m_y - m_size/2, m_size, m_height + m_size);
			g.fillRect(m_x - m_size/2, m_y - m_size/2, m_width + m_size, m_size);
		}
	}
	
	public void draw(Graphics g)
	{
		g.setColor(m_color);
		if (m_size == 1)
			g.drawRect(m_x, m_y, m_width, m_height);
		else {
			g.fillRect(m_x - m_size/2, m_y - m_size/2, m_size, m_height + m_size);
			g.fillRect(m_x - m_size/2, m_y + m_height - m_size/2, m_width + m_size, m_size);
			g.fillRect(m_x + m_width - m_size/2, m_y - m_size/2, m_size, m_height + m_size);
			g.fillRect(m_x - m_size/2, m_y - m_size/2, m_width + m_size, m_size);
		}
	}
	
	/**
	 * Reads six ints in the exact order writeObject writes them; the original top-left and
	 * dimension are not stored, so they keep their current values.
	 */
	public void readObject(DataStream file) throws IOException
	{
		m_x = file.readInt();
		m_y = file.readInt();
		m_width = file.readInt();
		m_height = file.readInt();
		m_size = file.readInt();
		int rgb = file.readInt();
		m_color = new Color(rgb);
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeInt(m_x);
		file.writeInt(m_y);
		file.writeInt(m_width);
		file.writeInt(m_height);
		file.writeInt(m_size);
		file.writeInt(m_color.getRGB());
	}

	/**
	 * The outer RHShape element carries m_shapeType, which RHShapeCollection.readXML uses to
	 * choose the class to build; the inner element holds the geometry attributes.
	 */
	public void writeXML( RMXMLFile file ) throws IOException
	{
		file.writeStartToken("RHShape");
		file.writeAttrStart();
		file.writeAttribute("m_shapeType", "RHRectangle");
		file.writeAttrEnd();
		file.writeStartToken("RHRectangle");
		file.writeAttrStart();
		file.writeAttribute("m_x", m_x);
		file.writeAttribute("m_y", m_y);
		file.writeAttribute("m_width", m_width);
		file.writeAttribute("m_height", m_height);
		file.writeAttribute("m_size", m_size);
		file.writeAttribute("m_color", m_color.getRGB());
		file.writeAttrEnd();
		file.writeEndToken("RHRectangle");
		file.writeEndToken("RHShape");
	}

	public void readXML( RMXMLFile file ) throws IOException
	{
		readXML(file.readThrough("RHShape"));
	}

	/**
	 * Looks each attribute up by name in the RHShape fragment, so the order of attributes in the
	 * data does not matter.
	 */
	public void readXML(String data)
	{
		m_x = RMXMLFile.getIntAttribute(data, "m_x");
		m_y = RMXMLFile.getIntAttribute(data, "m_y");
		m_width = RMXMLFile.getIntAttribute(data, "m_width");
		m_height = RMXMLFile.getIntAttribute(data, "m_height");
		m_size = RMXMLFile.getIntAttribute(data, "m_size");
		m_color = new Color(RMXMLFile.getIntAttribute(data, "m_color"));
	}
	
	/**
	 * Rectangles take part in no change synchronisation, so this method and writeChangesXML report
	 * false.
	 */
	public boolean processChangesXML( RMXMLFile file, String incomingDevice, String incomingObjectId ) throws IOException
	{
		return false;
	}
	
	public boolean writeChangesXML( RMXMLFile file, long synchStamp, String targetDevice ) throws IOException
	{
		return false;
	}
	
	private int m_x = 0;
	private int m_y = 0;
	private Point m_originalTopLeft = new Point(0,0);
	private int m_width = 0;
	private int m_height = 0;
	private Dimension m_originalDimension = new Dimension(0,0);
	private int m_size = 1;
	private Color m_color = Color.black;
}

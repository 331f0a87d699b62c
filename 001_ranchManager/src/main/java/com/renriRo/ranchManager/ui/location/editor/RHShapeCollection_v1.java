/*
 * Keeps the older shape-collection layout so that previously saved binary data can still be read.
 * It behaves like RHShapeCollection for geometry, style and painting by delegating to each member.
 * Its readObject redirects location-link class names to RHLocationLink_v1 so that old link data
 * parses with the old layout. Its fields are package-visible so that
 * RHShapeCollection.convertFromPrevious can copy them, and its XML methods do nothing.
 */
package com.renriRo.ranchManager.ui.location.editor;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.IOException;
import java.util.Vector;

public class RHShapeCollection_v1  implements RHShape
{
	public void addShape(RHShape shape)
	{
		m_shapeList.add(shape);
	}

	
	public void removeShape(RHShape shape)
	{
		m_shapeList.remove(shape);
	}
	
	public void removeAllShapes()
	{
		m_shapeList.removeAllElements();
	}
	
	public Vector getShapes()
	{
		return m_shapeList;
	}
	
	public void translate(int x, int y)
	{
		for (int idx = 0; idx < m_shapeList.size(); idx++) ((RHShape)m_shapeList.elementAt(idx)).translate(x, y);
	}
	
	public void scale(double factor)
	{
		for (int idx = 0; idx < m_shapeList.size(); idx++) ((RHShape)m_shapeList.elementAt(idx)).scale(factor);
	}
	
	public boolean isContainedBy(int top, int left, int bottom, int right)
	{
		for (int idx = 0; idx < m_shapeList.size(); idx++) {
			if (!((RHShape)m_shapeList.elementAt(idx)).isContainedBy(top, left, bottom, right)) return false;
		}
		return true;
	}
		
	/**
	 * Builds a current-format RHShapeCollection rather than a v1 one, so copies use the current
	 * class.
	 */
	public RHShape cloneShape()
	{
		RHShapeCollection clone = new RHShapeCollection();
		for (int idx = 0; idx < m_shapeList.size(); idx++) clone.addShape(((RHShape)m_shapeList.elementAt(idx)).cloneShape());
		return clone;
	}
	
	public void setPointSize(int size)
	{
		m_size = size;
		for (int idx = 0; idx < m_shapeList.size(); idx++) ((RHShape)m_shapeList.elementAt(idx)).setPointSize(size);
	}
	
	public int getPointSize()
	{
		return m_size;
	}
	
	public void setColor(Color color)
	{
		m_color = color;
		for (int idx = 0; idx < m_shapeList.size(); idx++) ((RHShape)m_shapeList.elementAt(idx)).setColor(color);
	}
	
	public Color getColor()
	{
		return m_color;
	}
	
	/**
	 * Minimum x and y are taken independently across members; with no members both stay
	 * Integer.MAX_VALUE.
	 */
	public Point getTopLeft()
	{
		int top = Integer.MAX_VALUE;
		int left = Integer.MAX_VALUE;
		RHShape shape;
		for (int idx = 0; idx < m_shapeList.size(); idx++) {
			shape = (RHShape)m_shapeList.elementAt(idx);
			if (shape.getTopLeft().x < left) left = shape.getTopLeft().x;
			if (shape.getTopLeft().y < top) top = shape.getTopLeft().y;
		}
		return new Point(left, top);
	}
	
	/**
	 * Unions the member bounds; right and bottom start at 0, so the union's right and bottom edges
	 * are never below 0.
	 */
	public Dimension getDimension()
	{
		int top = Integer.MAX_VALUE;
		int left = Integer.MAX_VALUE;
		int bottom = 0;
		int right = 0;
		RHShape shape;
		for (int idx = 0; idx < m_shapeList.size(); idx++) {
			shape = (RHShape)m_shapeList.elementAt(idx);
			if (shape.getTopLeft().x < left) left = shape.getTopLeft().x;
			if (shape.getTopLeft().y < top) top = shape.getTopLeft().y;
			if (shape.getTopLeft().x + shape.getDimension().width > right) right = shape.getTopLeft().x + shape.getDimension().width;
			if (shape.getTopLeft().y + shape.getDimension().height > bottom) bottom = shape.getTopLeft().y + shape.getDimension().height;
		}
		return new Dimension(right - left, bottom - top);
	}
	
	public void draw(Component component, Graphics g)
	{
		for (int idx = 0; idx < m_shapeList.size(); idx++) ((RHShape)m_shapeList.elementAt(idx)).draw(component, g);
	}
	
	public void draw(Graphics g)
	{
		for (int idx = 0; idx < m_shapeList.size(); idx++) ((RHShape)m_shapeList.elementAt(idx)).draw(g);
	}	

	/**
	 * Uses the same class-name renaming and type check as the current collection, and wraps every
	 * failure in a RanchManagerSystemException.
	 */
	public void readObject( DataStream file ) throws IOException
	{
		try {
			int size = file.readInt();
			if (size < 0) throw new IOException("Invalid shape count: " + size);
			m_shapeList = new Vector(25, 25);			
			for (int idx = 0; idx < size; idx++) {
				String className = file.readUTF();
				className = className.replaceAll("ranchHand", "ranchManager");
				// A fully qualified name contains RHLocationLink after its package prefix, so the
				// index is positive and "_v1" is appended; for example
				// "com.renriRo.ranchManager.ui.location.editor.RHLocationLink" becomes
				// "...RHLocationLink_v1".
				if (className.indexOf("RHLocationLink") > 0) className = className + "_v1";
				Class shapeClass = Class.forName(className, false, RHShapeCollection_v1.class.getClassLoader());
				if (!RHShape.class.isAssignableFrom(shapeClass)) throw new IOException("Unsupported shape class: " + className);
				RHShape shape = (RHShape)shapeClass.newInstance();
				shape.readObject(file);
				m_shapeList.add(shape);
			}
		} catch (Throwable exc) {
			throw new RanchManagerSystemException(1002, exc.getMessage());
		}
	}	

	/**
	 * Writes each member's runtime class name, so a member read as RHLocationLink_v1 is written
	 * under that name.
	 */
	public void writeObject( DataStream file ) throws IOException
	{
		file.writeInt(m_shapeList.size());
		for (int idx = 0; idx < m_shapeList.size(); idx++) {
			file.writeUTF(m_shapeList.elementAt(idx).getClass().getName());
			((RHShape)m_shapeList.elementAt(idx)).writeObject(file);
		}
	}
	
	/**
	 * The v1 layout has no XML form; this method, writeXML and readXML(String) leave the object
	 * and the file untouched.
	 */
	public void readXML( RMXMLFile file ) throws IOException
	{
		
	}

	public void writeXML( RMXMLFile file ) throws IOException
	{

	}
	
	public void readXML(String data)
	{

	}
	
	/**
	 * No change synchronisation exists for this layout, so both change methods return false.
	 */
	public boolean processChangesXML( RMXMLFile file, String incomingDevice, String incomingObjectId ) throws IOException
	{
		return false;
	}
	
	public boolean writeChangesXML( RMXMLFile file, long synchStamp, String targetDevice ) throws IOException
	{
		return false;
	}
	

	
	/**
	 * Package-visible so that RHShapeCollection.convertFromPrevious can read the members, size and
	 * colour directly.
	 */
	Vector m_shapeList = new Vector(100, 25);
	int m_size = -1;
	Color m_color = Color.black;
}

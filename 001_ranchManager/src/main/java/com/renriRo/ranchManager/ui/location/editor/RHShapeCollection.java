/*
 * Groups RHShape objects into one composite shape held in an ordered Vector. Movement, scaling,
 * styling, painting and containment checks are passed to each member in turn, and the bounds are
 * the union of the members' bounds. The binary form is a member count followed by each member's
 * class name and data, and reading it rebuilds members by reflection. The XML form is a list of
 * RHShape wrapper elements, dispatched on their m_shapeType attribute. convertFromPrevious
 * upgrades an RHShapeCollection_v1 loaded from older binary data.
 */
package com.renriRo.ranchManager.ui.location.editor;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.IOException;
import java.util.Vector;

public class RHShapeCollection implements RHShape
{	

	public RHShapeCollection()
	{
	}
	
	/**
	 * Adds no duplicate check; removeShape drops only the first element equal to the argument.
	 */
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
	
	/**
	 * Returns the internal Vector itself, so a caller's edits change this collection directly.
	 */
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
	
	/**
	 * Fails as soon as one member is outside the bounds; an empty collection returns true.
	 */
	public boolean isContainedBy(int top, int left, int bottom, int right)
	{
		for (int idx = 0; idx < m_shapeList.size(); idx++) {
			if (!((RHShape)m_shapeList.elementAt(idx)).isContainedBy(top, left, bottom, right)) return false;
		}
		return true;
	}
		
	/**
	 * Makes a deep copy through each member's cloneShape, but the clone's m_size and m_color stay
	 * at their defaults of -1 and black.
	 */
	public RHShape cloneShape()
	{
		RHShapeCollection clone = new RHShapeCollection();
		for (int idx = 0; idx < m_shapeList.size(); idx++) clone.addShape(((RHShape)m_shapeList.elementAt(idx)).cloneShape());
		return clone;
	}
	
	/**
	 * The value is also kept locally so that getPointSize can report it; it stays -1 until this is
	 * called.
	 */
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
	 * Minimum x and minimum y are taken independently, so they may come from different members; an
	 * empty collection yields Integer.MAX_VALUE for both.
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
	 * Returns the extent of the union box; members at (10,20) sized 5x5 and at (30,5) sized 10x10
	 * give left 10, top 5, right 40 and bottom 25, which is 30x20.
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
	 * Each member's class name is read, the old "ranchHand" package segment is renamed to
	 * "ranchManager", and the class is loaded without initialisation. It must implement RHShape
	 * and have a no-arg constructor before it reads its own data. Any failure, including an I/O
	 * error, is rethrown as a RanchManagerSystemException carrying only the message.
	 */
	public void readObject( DataStream file ) throws IOException
	{
		try {
			int size = file.readInt();
			if (size < 0) throw new IOException("Invalid shape count: " + size);
			// Existing members are discarded rather than merged with the data being read.
			m_shapeList = new Vector(25, 25);			
			for (int idx = 0; idx < size; idx++) {
				String className = file.readUTF();
				className = className.replaceAll("ranchHand", "ranchManager");
				Class shapeClass = Class.forName(className, false, RHShapeCollection.class.getClassLoader());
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
	 * Writes the runtime class name before each member's data, because readObject needs it to
	 * choose the class to instantiate.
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
	 * Members of type RHLocationLink_v1 are converted to new RHLocationLink objects, while every
	 * other member is added as the same object, so it is shared with prev.
	 */
	public void convertFromPrevious(RHShapeCollection_v1 prev)
	{
		m_shapeList = new Vector(prev.m_shapeList.size(), 3);
		for (int idx = 0; idx < prev.m_shapeList.size(); idx++) {
			if (prev.m_shapeList.get(idx) instanceof RHLocationLink_v1) {
				RHLocationLink newShape = new RHLocationLink();
				newShape.convertFromPrevious((RHLocationLink_v1)prev.m_shapeList.get(idx));
				m_shapeList.add(newShape);
			}
			else
				m_shapeList.add(prev.m_shapeList.get(idx));
		}
		m_size = prev.m_size;
		m_color = prev.m_color;
	}

	/**
	 * The member list is handed to file.writeList under the name m_shapeList, inside the same
	 * RHShape wrapper used by single shapes.
	 */
	public void writeXML( RMXMLFile file ) throws IOException
	{
		file.writeStartToken("RHShape");
		file.writeAttrStart();
		file.writeAttribute("m_shapeType", "RHShapeCollection");
		file.writeAttrEnd();
		file.writeStartToken("RHShapeCollection");
		file.writeList("m_shapeList", m_shapeList);
		file.writeEndToken("RHShapeCollection");
		file.writeEndToken("RHShape");
	}

	public void readXML( RMXMLFile file ) throws IOException
	{
		readXML(file.readThrough("RHShape"));
	}
	
	/**
	 * Reads the list count, then one RHShape fragment per entry, and builds the class named by its
	 * m_shapeType. A nested collection recurses here, and any unmatched type is skipped, so the
	 * list can end up shorter than the count.
	 */
	public void readXML( String data )
	{
		RMXMLBuffer xmlBuffer = new RMXMLBuffer(data);
		int count = xmlBuffer.readThroughListCount();
		m_shapeList = new Vector(count, 25);
		String shapeData;
		String shapeType;
		String attributes;
		RMXMLBuffer shapeBuffer;
		for (int idx = 0; idx < count; idx++) {
			shapeData = xmlBuffer.readThrough("RHShape");
			shapeBuffer = new RMXMLBuffer(shapeData);
			attributes = shapeBuffer.readAttributes();
			
			shapeType = RMXMLBuffer.getStringAttribute(attributes, "m_shapeType");
			if (shapeType.equals("RHLine")) {
				RHLine newShape = new RHLine();
				newShape.readXML(shapeData);
				m_shapeList.add(newShape);
			}
			else if (shapeType.equals("RHPoint")) {
				RHPoint newShape = new RHPoint();
				newShape.readXML(shapeData);
				m_shapeList.add(newShape);
			}
			else if (shapeType.equals("RHRectangle")) {
				RHRectangle newShape = new RHRectangle();
				newShape.readXML(shapeData);
				m_shapeList.add(newShape);
			}
			else if (shapeType.equals("RHImage")) {
				RHImage newShape = new RHImage();
				newShape.readXML(shapeData);
				m_shapeList.add(newShape);
			}
			else if (shapeType.equals("RHLocationLink")) {
				RHLocationLink newShape = new RHLocationLink();
				newShape.readXML(shapeData);
				m_shapeList.add(newShape);
			}
			else if (shapeType.equals("RHShapeCollection")) {
				RHShapeCollection newShape = new RHShapeCollection();
				newShape.readXML(shapeData);
				m_shapeList.add(newShape);
			}
			else if (shapeType.equals("RHShapeCollection")) {
				RHShapeCollection newShape = new RHShapeCollection();
				newShape.readXML(shapeData);
				m_shapeList.add(newShape);
			}
		}
	}
	
	public boolean processChangesXML( RMXMLFile file, String incomingDevice, String incomingObjectId ) throws IOException
	{
		return false;
	}
	
	public boolean writeChangesXML( RMXMLFile file, long synchStamp, String targetDevice ) throws IOException
	{
		return false;
	}
	
	
	/**
	 * Holds the members in drawing order, since draw paints them by index.
	 */
	private Vector m_shapeList = new Vector(100, 25);
	private int m_size = -1;
	private Color m_color = Color.black;
}

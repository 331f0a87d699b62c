package com.renriRo.ranchManager.data.owner;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.owner.RHShapeCollection;

import java.io.IOException;

/**
 * An owner's brand: where it sits on the animal, its name and the drawn shapes.
 * Binary layout: int location, the shape collection, UTF name.
 */
public class Brand implements RandomIOCapable, XMLSerializable
{
	/**
	 * The body location, 0 to 5 (left shoulder, left center, left hip, right shoulder, right
	 * center, right hip).
	 */
	public int getLocation()
	{
		return m_location;
	}

	public void setLocation(int location)
	{
		m_location = location;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * The drawn brand; never null.
	 */
	public RHShapeCollection getBrand()
	{
		return m_shapes;
	}

	public void setBrand(RHShapeCollection shapes)
	{
		m_shapes = shapes;
	}

	/**
	 * A copy that shares nothing with this brand.
	 */
	public Brand cloneBrand()
	{
		Brand clone = new Brand();
		clone.m_location = m_location;
		clone.m_name = m_name;
		// The shapes are cloned as well, so drawing on the copy leaves this brand's shapes
		// unchanged.
		clone.m_shapes = (RHShapeCollection)m_shapes.cloneShape();
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		// The order must match writeObject: location, shapes, name. Changing one method alone
		// shifts every later field of the owner too.
		m_location = file.readInt();
		// A fresh collection, so shapes from an earlier read are replaced rather than reused.
		m_shapes = new RHShapeCollection();
		m_shapes.readObject(file);
		m_name = file.readUTF();
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeInt(m_location);
		m_shapes.writeObject(file);
		file.writeUTF(m_name);
	}

	/**
	 * The location and name come before the shapes, so the first m_name in the element is the
	 * brand's own.
	 */
	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("Brand");
		file.writeAttrStart();
		file.writeAttribute("m_location", m_location);
		file.writeAttribute("m_name", m_name);
		file.writeAttrEnd();
		file.writeAttribute("m_shapes", m_shapes);
		file.writeEndToken("Brand");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		// Reads through the end of the Brand element and parses its text.
		readXML(file.readThrough("Brand"));
	}

	public void readXML(String data)
	{
		m_location = RMXMLFile.getIntAttribute(data, "m_location");
		m_name = RMXMLFile.getStringAttribute(data, "m_name");
		// A fresh collection for getAttribute to fill.
		m_shapes = new RHShapeCollection();
		RMXMLFile.getAttribute(data, "m_shapes", m_shapes);
	}

	/**
	 * A brand travels whole with its owner, so it has no changes of its own.
	 */
	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		return false;
	}

	/**
	 * Nothing is written here; a changed brand goes out through the owner's m_brand attribute.
	 */
	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		return false;
	}

	/**
	 * 5 is the right hip.
	 */
	private int m_location = 5;
	private String m_name = "";
	private RHShapeCollection m_shapes = new RHShapeCollection();
}

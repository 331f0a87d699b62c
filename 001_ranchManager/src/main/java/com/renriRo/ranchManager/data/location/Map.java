/*
 * Holds a map's name and its shape collection, and writes and reads both as binary data
 * (DataStream) and as XML (RMXMLFile). In binary form the name comes first as UTF, followed by the
 * shape collection's own data, and readObject reads them back in that same order. In XML form it
 * is a "Map" element with m_name and m_map attributes; readXML(RMXMLFile) reads through the
 * element and hands its text to readXML(String). Both change-synchronization methods report no
 * changes.
 */
package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.location.editor.RHShapeCollection;

import java.io.IOException;
import java.io.Serializable;

/**
 * A named map of a location: the shapes drawn for it. The maps of a location are told apart by
 * name.
 */
public class Map implements Serializable, RandomIOCapable, XMLSerializable
{
	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public RHShapeCollection getMap()
	{
		return m_map;
	}

	public void setMap(RHShapeCollection map)
	{
		m_map = map;
	}

	/**
	 * The copy has copies of the shapes, so editing one map leaves the other as it was.
	 */
	public Map cloneMap()
	{
		Map clone = new Map();
		clone.m_name = m_name;
		// cloneShape's result is cast back, so it must return an RHShapeCollection.
		clone.m_map = (RHShapeCollection)m_map.cloneShape();
		return clone;
	}

	public void readObject(DataStream file) throws IOException
	{
		m_name = file.readUTF();
		// A fresh collection is read into, so the current shapes are replaced rather than added
		// to.
		m_map = new RHShapeCollection();
		m_map.readObject(file);
	}

	public void writeObject(DataStream file) throws IOException
	{
		file.writeUTF(m_name);
		// Keeps readObject's order: name first, then shapes.
		m_map.writeObject(file);
	}

	public void writeXML(RMXMLFile file) throws IOException
	{
		file.writeStartToken("Map");
		file.writeAttrStart();
		file.writeAttribute("m_name", m_name);
		file.writeAttribute("m_map", m_map);
		file.writeAttrEnd();
		file.writeEndToken("Map");
	}

	public void readXML(RMXMLFile file) throws IOException
	{
		readXML(file.readThrough("Map"));
	}

	public void readXML(String data)
	{
		m_name = RMXMLFile.getStringAttribute(data, "m_name");
		m_map = new RHShapeCollection();
		// getAttribute fills the given collection from the m_map attribute's data.
		RMXMLFile.getAttribute(data, "m_map", m_map);
	}

	public boolean processChangesXML(RMXMLFile file, String incomingDevice, String incomingObjectId) throws IOException
	{
		// Always false: a map neither applies incoming changes nor writes outgoing ones.
		return false;
	}

	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice) throws IOException
	{
		return false;
	}

	private String m_name = "";
	/**
	 * Starting with an empty name and collection lets a new map be written before anything is set.
	 */
	private RHShapeCollection m_map = new RHShapeCollection();
}

package com.renriRo.ranchManager.data.location;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;

import java.io.IOException;
import java.io.Serializable;

/**
 * The version 1 form of FencedLocationID, with long ids; read only to be converted.
 */
public class FencedLocationID_v1 implements Serializable, RandomIOCapable
{
	public void readObject(DataStream file) throws IOException
	{
		// Same order as FencedLocationID: the location id comes first.
		m_locationID = file.readLong();
		m_fencedLocationID = file.readLong();
	}

	/**
	 * Writes the two ids in the order readObject reads them. Both stay -1 when nothing was read.
	 */
	public void writeObject(DataStream file) throws IOException
	{
		file.writeLong(m_locationID);
		file.writeLong(m_fencedLocationID);
	}

	protected long m_locationID = -1;
	protected long m_fencedLocationID = -1;
}

package com.renriRo.ranchManager.data.conduit.wildlife;

import waba.io.DataStream;

/**
 * The handheld record of an animal calved event.
 */
public class AnimalCalvedEventPDA extends AnimalEventPDA
{
	public boolean readObjectPDA(DataStream data)
	{
		// Reads the single long that writeFieldsPDA writes. The two must stay in the same order.
		m_calfId = data.readLong();
		return true;
	}

	protected void writeFieldsPDA(DataStream data)
	{
		data.writeLong(m_calfId);
	}

	/** The calf's id; ids below -1 are temporary ids given on the handheld. */
	public long m_calfId = -1;
}

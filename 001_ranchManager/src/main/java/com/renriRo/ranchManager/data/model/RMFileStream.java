/*
 * Adapts a RandomAccessFile to the DataStream interface, so stored objects read and write their
 * binary layouts at the file's pointer. Values, positions and exceptions come from the file
 * unchanged, and this class never closes it.
 */
package com.renriRo.ranchManager.data.model;

import com.renriRo.ranchManager.utils.LogService;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * DataStream over a RandomAccessFile: every call goes straight to the file.
 */
public class RMFileStream implements DataStream
{
	/**
	 * The stream shares the caller's file, so it starts at whatever position that file already
	 * has.
	 */
	public RMFileStream(RandomAccessFile file)
	{
		m_file = file;
	}

	public void seek(long position) throws IOException { m_file.seek(position); }
	public long getFilePointer() throws IOException { return(m_file.getFilePointer()); }

	/**
	 * Values are read big-endian; an EOFException is thrown if the file ends before all bytes
	 * arrive.
	 */
	public int readInt() throws IOException { return(m_file.readInt()); }
	public long readLong() throws IOException { return(m_file.readLong()); }
	public float readFloat() throws IOException { return(m_file.readFloat()); }
	public double readDouble() throws IOException { return(m_file.readDouble()); }
	public boolean readBoolean() throws IOException { return(m_file.readBoolean()); }
	public String readUTF() throws IOException { return(m_file.readUTF()); }

	public void writeInt(int data) throws IOException { m_file.writeInt(data); }
	public void writeLong(long data) throws IOException { m_file.writeLong(data); }
	public void writeFloat(float data) throws IOException { m_file.writeFloat(data); }
	public void writeDouble(double data) throws IOException { m_file.writeDouble(data); }
	public void writeBoolean(boolean data) throws IOException { m_file.writeBoolean(data); }
	/**
	 * Strings are written with a two-byte length prefix in modified UTF-8, so one over 65535
	 * encoded bytes fails.
	 */
	public void writeUTF(String data) throws IOException { m_file.writeUTF(data); }

	/**
	 * The interface declares no IOException here, so a failure is logged and reported as length 0.
	 */
	public long getFileLength()
	{
		try
		{
			return(m_file.length());
		}
		catch(IOException exc)
		{
			LogService.error(this, exc, "Could not read the file length.");
			return(0);
		}
	}

	private RandomAccessFile m_file;
}

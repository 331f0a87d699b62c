/*
 * Declares the random-access primitive reads and writes that model objects use for binary
 * persistence. Each typed read has a matching write and carries no type marker, so callers must
 * read values back in the same order and types they were written. seek and getFilePointer let
 * callers position the stream.
 */
package com.renriRo.ranchManager.data.model;

import java.io.IOException;

/**============================================================================
 * DataStream provides an interface for working with data in a stream-based manner.
 */
public interface DataStream
{
	public void seek(long position)
		throws IOException;

	public long getFilePointer()
		throws IOException;
		
	public int readInt()
		throws IOException;
		
	public long readLong()
		throws IOException;
		
	public float readFloat()
		throws IOException;
		
	public double readDouble()
		throws IOException;

	public boolean readBoolean()
		throws IOException;
		
	public String readUTF()
		throws IOException;
		
	public void writeInt(int data)
		throws IOException;
		
	public void writeLong(long data)
		throws IOException;
		
	public void writeFloat(float data)
		throws IOException;
		
	public void writeDouble(double data)
		throws IOException;
		
	public void writeBoolean(boolean data)
		throws IOException;
		
	public void writeUTF(String data)
		throws IOException;		

	/**
	 * Unlike the other members, this declares no IOException.
	 */
	public long getFileLength();
}

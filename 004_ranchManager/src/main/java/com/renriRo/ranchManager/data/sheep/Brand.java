package com.renriRo.ranchManager.data.sheep;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;

import java.io.IOException;
import java.io.Serializable;

/** This class represents a brand for animal journal. 
 */
public class Brand implements Serializable, RandomIOCapable
{
    /**
     * The default of 5 is RIGHT_HIP in BrandLocationEnum.
     */
    private int m_location = 5;
    private String m_image = "";
    private String m_name = "";
    
	/**
	 * Gets the m_location 
	 * @return Returns an int
	 */
	public int getLocation() {
		return m_location;
	}

	/**
	 * Sets the m_location 
	 * @param location The m_location to set
	 */
	public void setLocation( int location ) {
		m_location = location;
	}

	/**
	 * Gets the m_image 
	 * @return Returns a String
	 */
	public String getImage() {
		return m_image;
	}

	/**
	 * Sets the m_image 
	 * @param image The m_image to set
	 */
	public void setImage(String image) {
		m_image = image;
	}

	/**
	 * Gets the m_name 
	 * @return Returns a String
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Sets the m_name 
	 * @param name The m_name to set
	 */
	public void setName(String name) {
		m_name = name;
	}

    /** Read this object off a stream.
     */
    public void readObject( DataStream stream)
	throws IOException
    {
	// The order is location, image, name, and it must match writeObject exactly or the stream is
	// read out of alignment.
	m_location = stream.readInt();
	m_image = stream.readUTF();
	m_name = stream.readUTF();
    }

    /** Write this object to a stream.
     */
    public void writeObject( DataStream stream)
	throws IOException
    {
	stream.writeInt( m_location);
	stream.writeUTF( m_image);
	stream.writeUTF( m_name);
    }
}

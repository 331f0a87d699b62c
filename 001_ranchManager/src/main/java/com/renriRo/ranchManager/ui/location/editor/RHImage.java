/*
 * Places an image file on the location drawing as a shape that can be moved, scaled, tested
 * against a selection box and painted. Position and size are kept in four ints that drive drawing,
 * and the image itself is reloaded from its file whenever the shape is built or read back. The
 * binary and XML forms both store the coordinates, the size and only the image name, and
 * readObject must read the fields in the order writeObject wrote them. Point size and color are
 * fixed values, and both change-sync methods report false.
 */
package com.renriRo.ranchManager.ui.location.editor;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.widgets.UIConstants;
import com.renriRo.ranchManager.utils.RanchCalculator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.IOException;

import javax.swing.ImageIcon;

public class RHImage implements RHShape
{
	public RHImage() { }
	
	/**
	 * The file name is made a full path before loading. The size of the loaded image, or of the
	 * help icon if loading fails, becomes both the current size and the original size.
	 */
	public RHImage(String fileName, int x, int y)
	{
		m_fileName = RanchCalculator.getFullImagePath(fileName);
		loadImage();
		m_originalDimension = new Dimension(m_image.getIconWidth(), m_image.getIconHeight());
		m_originalTopLeft = new Point(x,y);
    	m_x = x;
    	m_y = y;
    	m_width = m_image.getIconWidth();
    	m_height = m_image.getIconHeight();
	}		
	
	public RHShape cloneShape() 
	{
		// The clone is rebuilt from the file at the current position, so it takes the image's
		// natural width and height rather than any scaled size.
		return new RHImage(m_fileName, m_x, m_y); 
	}
	
	public void translate(int deltaX, int deltaY)
	{
    	m_x += deltaX;
    	m_y += deltaY;		
	};
	
	/**
	 * Position and size are multiplied by the same factor and then truncated to ints. For example,
	 * at a factor of 1.5, a 40 by 30 image at (10, 20) becomes 60 by 45 at (15, 30).
	 */
	public void scale(double deltaPercent)
	{
    	m_x = (int) (m_x * deltaPercent);
    	m_y = (int) (m_y * deltaPercent);	
    	
    	m_width = (int) (m_width * deltaPercent);
		m_height = (int) (m_height * deltaPercent);
	}
	
    /**
     * Returns true only when the whole box lies inside the bounds, with the edges counted as
     * inside. The x span, held in myTop and myBottom, must fall between left and right, and the y
     * span, held in myLeft and myRight, must fall between top and bottom. For example, a 10 by 10
     * image at (5, 5) is contained by top 0, left 0, bottom 20, right 20, but not when right is
     * 12.
     */
    public boolean isContainedBy(int top, int left, int bottom, int right)
    {
    	int myTop = m_x;
    	int myLeft = m_y;
    	int myBottom = m_x + m_width;
    	int myRight = m_y + m_height;
    	
    	boolean contained = true;
    	if (myTop<left || myBottom<left || myTop>right || myBottom>right)
    	{
    		contained = false;
    	}
    	else if (myLeft<top || myRight<top || myLeft>bottom || myRight>bottom)
    	{
    		contained = false;
    	}
    	
    	return contained;
    }
    
    public void setPointSize(int size)
    {}
    
	public int getPointSize() { return 1; }

	public void setColor(Color color) { }
	public Color getColor() { return Color.BLACK; }
    
    /**
     * These return new objects built from the current fields, so changing the result does not move
     * the shape.
     */
    public Point getTopLeft() { return new Point(m_x, m_y); }
    
    public Dimension getDimension() { return new Dimension(m_width, m_height); }
    
    public void setLocation(Point point) { m_x = point.x; m_y = point.y; }
    
	/**
	 * Only the full constructor sets the original size and top-left; the default constructor and
	 * the read methods leave them at zero.
	 */
	Dimension getOriginalDimension() { return m_originalDimension; }
	public Point getOriginalTopLeft() { return m_originalTopLeft; }
	
	
	public void draw(Component component, Graphics g)
	{
		// The icon is rescaled from the loaded image to the current width and height on every
		// paint, using the fast scaling hint.
		ImageIcon workingIcon = new ImageIcon(m_image.getImage().getScaledInstance(m_width, m_height, Image.SCALE_FAST));
		workingIcon.paintIcon(component, g, m_x, m_y );
	}
    
	public void draw(Graphics g)
	{
		// Same as the other draw, but the application frame's content pane is used as the
		// component passed to paintIcon.
		ImageIcon workingIcon = new ImageIcon(m_image.getImage().getScaledInstance(m_width, m_height, Image.SCALE_FAST));
		workingIcon.paintIcon(RanchManagerApplication.getApplicationFrame().getContentPane(), g, m_x, m_y );
	}	
	
	/**
	 * The fields are read in writeObject's order: x, y, width, height, then the image name.
	 */
	public void readObject(DataStream fromFile) throws IOException
    { 
    	m_x = fromFile.readInt();
    	m_y = fromFile.readInt();
    	m_width = fromFile.readInt();
    	m_height = fromFile.readInt();
    	// Only the image name is stored, so it is made a full path again and the image reloaded.
    	m_fileName = RanchCalculator.getFullImagePath(fromFile.readUTF());
    	loadImage();
    }
    
    public void writeObject(DataStream toFile) throws IOException
    { 
    	toFile.writeInt(m_x);
    	toFile.writeInt(m_y);
    	toFile.writeInt(m_width);
    	toFile.writeInt(m_height);
    	// Only a name derived from the full path is written, not the full path itself; both read
    	// methods turn it back into a full path.
    	toFile.writeUTF(RanchCalculator.getImageNameFromPathAndUpdateImageFolders(m_fileName));
    }  
    
    /**
     * Writes an outer RHShape token whose m_shapeType attribute names this class, with an inner
     * RHImage token that holds the position, size and image name.
     */
    public void writeXML(RMXMLFile toFile) throws IOException
    { 
    	toFile.writeStartToken("RHShape");
    	toFile.writeAttrStart();
    	toFile.writeAttribute("m_shapeType", "RHImage");
    	toFile.writeAttrEnd();
    	toFile.writeStartToken("RHImage");
    	toFile.writeAttrStart();    	
		toFile.writeAttribute("m_x", m_x);
		toFile.writeAttribute("m_y", m_y);
		toFile.writeAttribute("m_width", m_width);
		toFile.writeAttribute("m_height", m_height);
		toFile.writeAttribute("m_fileName", RanchCalculator.getImageNameFromPathAndUpdateImageFolders(m_fileName));
    	toFile.writeAttrEnd();
    	toFile.writeEndToken("RHImage");
    	toFile.writeEndToken("RHShape");    	
    }  

    public void readXML(RMXMLFile fromFile) throws IOException
    { 
    	// Everything up to the closing RHShape token is passed to the string form, which picks out
    	// the attributes by name.
    	readXML(fromFile.readThrough("RHShape")); 
    }  
    
    /**
     * The image is reloaded after the stored name is turned back into a full path, so a file that
     * cannot be loaded falls back to the help icon here too.
     */
    public void readXML(String tokenData)
    {
    	m_x = RMXMLFile.getIntAttribute(tokenData, "m_x");
    	m_y = RMXMLFile.getIntAttribute(tokenData, "m_y");
    	m_width = RMXMLFile.getIntAttribute(tokenData, "m_width");
    	m_height = RMXMLFile.getIntAttribute(tokenData, "m_height");
    	m_fileName = RanchCalculator.getFullImagePath(RMXMLFile.getStringAttribute(tokenData, "m_fileName"));
    	loadImage();
    }

	/**
	 * Loads the image from m_fileName. When the file cannot be loaded, the help icon is used so
	 * that width and height always come from a real image.
	 */
	private void loadImage()
	{
		m_image = UIConstants.loadImageFromFile(m_fileName);
		if (m_image==null)
		{
			m_image = UIMainConstants.loadImage("I_HELP");
		}
	}
  
    /**
     * Image shapes take no part in change syncing; both methods return false without reading or
     * writing the file.
     */
    public boolean processChangesXML(RMXMLFile fromFile, String myDevice, String incomingDevice) throws IOException
    {
    	return false;
    }
    
    public boolean writeChangesXML(RMXMLFile toFile, long sinceTime, String targetDevice) throws IOException
    {
		return false;
    }  
    
	private int m_x = 0;
	private int m_y = 0;
	private Point m_originalTopLeft = new Point(0,0);
	private int m_width = 0;
	private int m_height = 0;
	private Dimension m_originalDimension = new Dimension(0,0);
	private String m_fileName = "";
	private ImageIcon m_image = null;
}

/*
 * Represents a clickable marker on the location editor canvas that links to a fenced location. It
 * paints an info icon at its top-left position and answers hit tests against a width-by-height
 * box. It also builds an HTML tool tip listing the residents of the linked location on a given
 * date. All methods share plain fields: the binary stream methods must read in exactly the order
 * they write, and the XML pair nests the geometry inside an RHShape element tagged with the
 * concrete type. convertFromPrevious turns an RHLocationLink_v1 into this form.
 */
package com.renriRo.ranchManager.ui.location.editor;

import com.renriRo.ranchManager.data.location.FencedLocation;
import com.renriRo.ranchManager.data.location.FencedLocationID;
import com.renriRo.ranchManager.data.location.Resident;
import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;
import com.renriRo.ranchManager.ui.location.UIConstants;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public class RHLocationLink implements RHShape
{
    
    
	/* **********************************************************************************************
	 * Constructors
	 * *********************************************************************************************
	 */
    public RHLocationLink()
    {
        super();
    }
    
    /**
     * Places the link at (x, y) with a fixed 10 by 10 hit box, point size 1 and black colour. The
     * original top-left and dimension are recorded only here and in convertFromPrevious; translate
     * and setLocation leave them alone.
     */
    public RHLocationLink(int x, int y)
    {
        super();
        m_height = 10;
        m_width = 10;
        m_originalDimension = new Dimension(10, 10);
        m_originalTopLeft = new Point(x, y);
        m_x = x;
        m_y = y;
        m_width = 10;
        m_height = 10;
        m_size = 1;
        m_color = Color.black;
    }


	/* **********************************************************************************************
	 * Public Methods
	 * *********************************************************************************************
	 */
    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#cloneShape()
     */
    @Override
    public RHShape cloneShape()
    {
        // The copy is built through the two-argument constructor, so it takes this link's position
        // but the constructor's 10 by 10 box, size 1 and black colour rather than this link's
        // current values. The location ID goes through cloneFencedLocationID instead of being
        // assigned directly.
        RHLocationLink locLink = new RHLocationLink(m_x, m_y);
        locLink.m_locationID = m_locationID.cloneFencedLocationID();
        return locLink;
    }
    
    public void setLocation(Point point)
    {
        // Moves only the top-left corner; the box size and the recorded original position are
        // kept.
        m_x = point.x;
        m_y = point.y;
    }
    
    public void setLocationID(FencedLocationID value)
    {
        m_locationID = value;
    }
    
    public FencedLocationID getLocationID()
    {
        return m_locationID;
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#translate(int, int)
     */
    @Override
    public void translate(int changeX, int changeY)
    {
        // Shifts relative to the current position; a link at (20, 30) given translate(5, -10) ends
        // at (25, 20).
        m_x = m_x + changeX;
        m_y = m_y + changeY;
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#scale(double)
     */
    @Override
    public void scale(double factor)
    {
        
    }
    
    public boolean containsPoint(Point point)
    {
        // All four comparisons are strict, so the box edges do not count as inside. For a link at
        // x 5 with width 10, x values 6 to 14 hit while 5 and 15 miss; y works the same way.
        if ((m_x < point.x) && 
        		(m_y < point.y) &&
        		((m_x + m_width) > point.x) &&
        		((m_y + m_height) > point.y))
        {
            return true;
        }
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#isContainedBy(int, int, int, int)
     */
    @Override
    public boolean isContainedBy(int top, int left, int bottom, int right)
    {
        // Unlike containsPoint, this test is inclusive: the whole box must lie within the bounds,
        // edges included. Note the argument order is top, left, bottom, right. A 10 by 10 link at
        // (0, 0) is contained by (0, 0, 10, 10) but not by (0, 0, 10, 9).
        int beginX = m_x;
        int beginY = m_y;
        int finX   = m_x + m_width;
        int finY   = m_y + m_height;
        
        if ((beginX >= left) && 
        		(finX >= left) && 
        		(beginX <= right) &&
        		(finX <= right))
        {
            if ((beginY >= top) && 
            		(finY >= top) && 
            		(beginY <= bottom) &&
            		(finY <= bottom))
            {
                return true;
            }
        }
        return false;
    }
    
    

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#setPointSize(int)
     */
    @Override
    public void setPointSize(int value)
    {
        m_size = value;
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#getPointSize()
     */
    @Override
    public int getPointSize()
    {
        return m_size;
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#setColor(java.awt.Color)
     */
    @Override
    public void setColor(Color color)
    {
        m_color = color;
    }
    
    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#getColor()
     */
    @Override
    public Color getColor()
    {
        return m_color;
    }
    
    
    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#getTopLeft()
     */
    @Override
    public Point getTopLeft()
    {
        // A new Point is returned each call, so callers that change it do not move the link.
        return new Point(m_x, m_y);
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#getDimension()
     */
    @Override
    public Dimension getDimension()
    {
        return new Dimension(m_width, m_height);
    }

    Dimension getOriginalDimension()
    {
        // Returns the stored Dimension object itself, not a copy, so a caller that changes it
        // changes this link's recorded original size.
        return m_originalDimension;
    }

    public Point getOriginalTopLeft()
    {
        return m_originalTopLeft;
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#draw(java.awt.Component, java.awt.Graphics)
     */
    @Override
    public void draw(Component component, Graphics g)
    {
        // The icon is looked up through UIConstants on every paint and drawn with its top-left
        // corner at (m_x, m_y). The component serves as the icon's image observer.
        ImageIcon iconImage = UIConstants.loadImage("I_INFO");
        iconImage.paintIcon(component, g, m_x, m_y);
    }
    
    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#draw(java.awt.Graphics)
     */
    @Override
    public void draw(Graphics g)
    {
        ImageIcon iconImage = UIConstants.loadImage("I_INFO");
        // Same icon and position as the other draw method, but with no image observer passed to
        // drawImage.
        g.drawImage(iconImage.getImage(), m_x, m_y, null);
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#readObject(com.renriRo.ranchManager.data.model.DataStream)
     */
    @Override
    public void readObject(DataStream file) throws IOException
    {
        
        // The read order must match writeObject exactly: x, y, width, height, size, colour and
        // then the location ID. Any change to one method needs the same change in the other.
        m_x = file.readInt();
        m_y = file.readInt();
        m_width = file.readInt();
        m_height = file.readInt();
        m_size = file.readInt();
        
        int rgbValue = file.readInt();
        // The Color(int) constructor takes the value as opaque RGB, so any alpha written by getRGB
        // is not restored here.
        m_color = new Color(rgbValue);
        
        // A fresh ID object is created before reading, so nothing from the previous ID instance
        // carries over.
        m_locationID = new FencedLocationID();
        m_locationID.readObject(file);
    }

    /* (non-Javadoc)
     * @see com.renriRo.ranchManager.ui.location.editor.RHShape#writeObject(com.renriRo.ranchManager.data.model.DataStream)
     */
    @Override
    public void writeObject(DataStream file) throws IOException
    {
        
        // The original top-left and original dimension are not part of the stream; a link read
        // back keeps whatever values those fields held before the read.
        file.writeInt(m_x);
        file.writeInt(m_y);
        file.writeInt(m_width);
        file.writeInt(m_height);
        file.writeInt(m_size);
        
        file.writeInt(m_color.getRGB());
        m_locationID.writeObject(file);
    }


	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.location.editor.RHShape#writeXML(com.renriRo.ranchManager.data.synchronization.RMXMLFile)
	 */
	@Override
	public void writeXML(RMXMLFile file) throws IOException
	{
		// The outer element carries the concrete shape type as an attribute, presumably so a
		// reader can tell which RHShape class owns the section.
		file.writeStartToken("RHShape");
			file.writeAttrStart();
				file.writeAttribute("m_shapeType", "RHLocationLink");
			file.writeAttrEnd();
	
			// The inner element holds the geometry, colour and location ID as attributes.
			file.writeStartToken("RHLocationLink");
				file.writeAttrStart();
					file.writeAttribute("m_x", m_x);
					file.writeAttribute("m_y", m_y);
					file.writeAttribute("m_width", m_width);
					file.writeAttribute("m_height", m_height);
		            file.writeAttribute("m_color", m_color.getRGB());
		            file.writeAttribute("m_locationID", m_locationID);
				file.writeAttrEnd();
			file.writeEndToken("RHLocationLink");
		file.writeEndToken("RHShape");
	}
	
	@Override
	public void readXML(RMXMLFile file) throws IOException
	{
		// readThrough yields the text of the whole RHShape section; readXML(String) then does the
		// actual parsing on that string.
		String xmlShape = file.readThrough("RHShape");
		readXML(xmlShape);
	}
	
	/* (non-Javadoc)
	 * @see com.renriRo.ranchManager.ui.location.editor.RHShape#readXML(java.lang.String)
	 */
	@Override
	public void readXML(String xmlShape) 
	{
	   
		// Each value is looked up by attribute name in the section text, so the order of these
		// reads does not need to match the order of writeXML.
		m_x = RMXMLFile.getIntAttribute(xmlShape, "m_x");
		m_y = RMXMLFile.getIntAttribute(xmlShape, "m_y");
		m_width = RMXMLFile.getIntAttribute(xmlShape, "m_width");
		m_height = RMXMLFile.getIntAttribute(xmlShape, "m_height");
	       
        m_color = new Color(RMXMLFile.getIntAttribute(xmlShape, "m_color"));
        // The existing m_locationID object is handed to getAttribute rather than replaced by a
        // returned value.
        RMXMLFile.getAttribute(xmlShape, "m_locationID", m_locationID);
	}

	@Override
	public boolean processChangesXML(RMXMLFile 	file, 
									 String 	incomingDevice, 
									 String 	incomingObjectId)
			throws IOException
	{
	   // Returns false unconditionally; this shape takes part in no incoming change processing.
	   return false;
	}
	
	@Override
	public boolean writeChangesXML(RMXMLFile file, long synchStamp, String targetDevice)
			throws IOException
	{
		// Returns false unconditionally; no change data is written for this shape.
		return false;
	}

    public String getToolTipText(Date date)
    {
        // Without a linked fenced location there is no tool tip, and the caller gets null.
        FencedLocation fenced = m_locationID.getFencedLocation();
        if (fenced == null)
        {
            return null;
        }
        try
        {
            Date dateFrom = date;
            // Passing the same date as both range ends limits the query to residents present on
            // that one day.
            Resident[]  residents = fenced.getResidentsForDates(dateFrom, dateFrom);
            // The map goes from animal type to a two-element array of SortedVector holding
            // resident display names.
            Hashtable   animalMap = new Hashtable();
            // Group resident names by animal type: index 0 holds males, index 1 females
            for (int index = 0; index < residents.length; index++)
            {
                SortedVector[] arraySexes = (SortedVector[])animalMap.get(residents[index].getAnimalType());
                if (arraySexes == null)
                {
                    arraySexes = new SortedVector[2];
                    arraySexes[0] = new SortedVector();
                    arraySexes[1] = new SortedVector();
                    animalMap.put(residents[index].getAnimalType(), arraySexes);
                }
                // Any gender value other than 0 goes into index 1.
                if (residents[index].getAnimal().getGender() == 0)
                {
                    arraySexes[0].addSortedElement(residents[index].getAnimal().getUniqueDisplayName());
                }
                else
                {
                	arraySexes[1].addSortedElement(residents[index].getAnimal().getUniqueDisplayName());
                }
            }
            // The result is an HTML string, which Swing renders when a tool tip's text begins with
            // the html tag.
            StringBuffer retVal = new StringBuffer();
            retVal.append("<html>");
            retVal.append("<head>");
            retVal.append("</head>");
            retVal.append("<body>");
            retVal.append("<div align=\"left\">");
            retVal.append("<table width=\"250\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" ");
            retVal.append("style=\"border-collapse: collapse\" bordercolor=\"#111111\" >");
            retVal.append("<tr>");

            retVal.append("<td>");
            retVal.append("<p align=\"Left\"><font face=\"Arial Rounded MT Bold\" size=\"3\"><b>");
            // The header reads the location name, the localized residents label and the formatted
            // date. For example, it could read "North Pasture - Residents (date)".
            retVal.append(fenced.getName());
            retVal.append(" - ");
            retVal.append(UIConstants.loadString("S_RESIDENTS_LABEL"));
            retVal.append("    (");
            retVal.append(RanchCalculator.getDateString(dateFrom));
            retVal.append(")");
            retVal.append("</b></font></td>");
            retVal.append("</tr>");
            retVal.append("<tr>");
            retVal.append("<td>");
            // Hashtable keys come back in no defined order, so the animal type sections can appear
            // in any order. Names within each list follow the order kept by SortedVector.
            Enumeration animalTypes = animalMap.keys();

            while (animalTypes.hasMoreElements())
            {
                String animalType = (String)animalTypes.nextElement();
                SortedVector[]  arraySexes = (SortedVector[])animalMap.get(animalType);
                retVal.append("<p>&nbsp;&nbsp;");
                retVal.append("<font face=\"Arial Rounded MT Bold\" size=\"3\" color=\"#000000\"><b>");
                retVal.append(animalType);
                retVal.append("</b></font></p>");

                retVal.append("<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                retVal.append("<font face=\"Arial Rounded MT Bold\" size=\"3\" color=\"#000000\"><b>");
                retVal.append("Sires");
                retVal.append("</b></font></p>");

                // The names at index 0 are printed under the "Sires" heading, one indented line
                // each.
                for (int index = 0; index < arraySexes[0].size(); index++)
                {
                    retVal.append("<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                    retVal.append("<font face=\"Arial Rounded MT Bold\" size=\"2\" color=\"#000000\"><b>");
                    Object tempObject = arraySexes[0].get(index);
                    retVal.append(" - ").append(tempObject);
                    retVal.append("</b></font></p>");
                }

                retVal.append("<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                retVal.append("<font face=\"Arial Rounded MT Bold\" size=\"3\" color=\"#000000\"><b>");
                retVal.append("Dams");
                retVal.append("</b></font></p>");

                // The names at index 1 are printed under the "Dams" heading. For example, one type
                // with residents Bo at gender 0 and Ann at gender 1 lists Bo under Sires and Ann
                // under Dams.
                for (int index = 0; index < arraySexes[1].size(); index++)
                {
                    retVal.append("<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                    retVal.append("<font face=\"Arial Rounded MT Bold\" size=\"2\" color=\"#000000\"><b>");
                    Object tempObject = arraySexes[1].get(index);
                    retVal.append(" - ").append(tempObject);
                    retVal.append("</b></font></p>");
                }
            }
            // A map entry is only created when a resident is added, so an empty map means no
            // residents on that date. In that case a single localized "none" line is shown.
            if (animalMap.size() == 0)
            {
                retVal.append("<p>&nbsp;&nbsp;&nbsp;&nbsp;");
            	retVal.append("<font face=\"Arial Rounded MT Bold\" size=\"2\" color=\"#000000\"><b>");
                Object tempObject = UIConstants.loadString("S_NONE");
                retVal.append(" - ").append(tempObject);
            	retVal.append("</b></font></p>");
            }
            retVal.append("</td>");
            retVal.append("</tr>");
            retVal.append("</table>");
            retVal.append("</body>");
            retVal.append("</html>");
            return retVal.toString();
        }
        catch (Throwable cause)
        {
            // Any Throwable is logged, and control falls through to return null. A caller
            // therefore gets null both for a missing location and for a failure.
            LogService.error(this, cause, "Failed to load animal tool tip. (root cause)");
        }
        return null;
    }
    
    
    public void convertFromPrevious(RHLocationLink_v1 previous)
    {
        // Copies the geometry, size and colour fields straight from the older shape, which shares
        // this package.
        m_x = previous.m_x;
        m_y = previous.m_y;
        // The original Point and Dimension objects are assigned by reference, so the old and new
        // shapes share the same instances.
        m_originalTopLeft = previous.m_originalTopLeft;
        m_width = previous.m_width;
        m_height = previous.m_height;
        m_originalDimension = previous.m_originalDimension;
        m_size = previous.m_size;
        m_color = previous.m_color;
        
        // The ID is rebuilt as a current FencedLocationID from the older ID, because the field
        // types differ between the two versions.
        m_locationID = new FencedLocationID();
        m_locationID.convertFromPrevious(previous.m_locationID);        
    }

   
	/* **********************************************************************************************
	 * Private Variables
	 * *********************************************************************************************
	 */
   private int         m_x               = 0;
   /**
    * m_x and m_y are the top-left corner used both for drawing the icon and for both hit tests.
    * m_width and m_height size the hit box.
    */
   private int         m_y               = 0;
   private Point       m_originalTopLeft = new Point(0, 0);
   private int         m_width           = 0;
   private int         m_height          = 0;
   private Dimension   m_originalDimension = new Dimension(0, 0);
   private int         m_size            = 1;
   private Color       m_color           = Color.black;
   private FencedLocationID
                       m_locationID      = new FencedLocationID();
}

package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.IOException;

/****************************************************************************
 *   This class is used to implement customized line.
 *   Six fields are used by this class.
 *     m_x1 -  x coordinate of first end point of line.
 *     m_y1 -  y coordinate of first end point of line.
 *     m_x2 -  x coordinate of second end point of line.
 *     m_y2 -  y coordinate of second end point of line.
 *     m_size -  line size   
 *     m_color -  line color
 *   Default constructor is allowed.  It is not mandatory to define all six fields 
 *   Four constructors are define.
 *   Constructors are allowed with:
 *          , end point only (line size 1, color black)
 *          , end point and line size (color black)
 *          , all six fields are defined. 
 *   setPointSize() and getPointSize() are defined to set and retrieve line size
 *   setColor() and getColor() are defined to set and retrieve the color
 *   isContainedBy() is defined to see whether this line is within boundary or not
 *   getStartPoint() and getEndPoint() are defined to retrieve end points
 *   getTopLeft() is defined to return the smallest x,y value  
 *   getDimension() is defined to return dimension of this object  
 *   
 *   readObject() and writeObject() are to read and write this object from/to file
 *   readXML(), readXML(String), and writeXML() are to read and write fields in XML format.
 *   
 *   RHLine will store and retrieve file inside RHShape.
 ****************************************************************************/

public class RHLine implements RHShape
{
/******************      begin  interface        ***************/
   /**************** begin constructors and related methods *****************/
   public RHLine()
      {}

   public RHLine( int x1, int y1, int x2, int y2 )
      {
         m_x1 = x1;
         m_y1 = y1;
         m_x2 = x2;
         m_y2 = y2;
         m_size = 1;
         m_color = Color.black;
      }

   public RHLine( int x1, int y1, int x2, int y2, int size )
      {
         m_x1 = x1;
         m_y1 = y1;
         m_x2 = x2;
         m_y2 = y2;
         m_size = size;
         m_color = Color.black;
      }

   /**
    * Constructor with every field given; the color is stored as passed, so a null here is only
    * noticed by draw(Graphics) and the write methods.
    */
   public RHLine( int x1, int y1, int x2, int y2, int size, Color color )
      {
         m_x1 = x1;
         m_y1 = y1;
         m_x2 = x2;
         m_y2 = y2;
         m_size = size;
         m_color = color;
      }
       /**
        * The copy carries the same Color instance; that is harmless because java.awt.Color is
        * immutable.
        */
       public RHShape cloneShape()
        {  
        return new RHLine( m_x1, m_y1, m_x2, m_y2, m_size, m_color);
     }
   public void translate( int x, int y )
      {
         m_x1 += x;
         m_y1 += y;
         m_x2 += x;
         m_y2 += y;
      }

      /**
       * Scales about the origin (0,0), not about the line's own position, so a line away from the
       * origin also moves. Each value is truncated toward zero: 0.5 turns (3,7)-(9,11) size 3 into
       * (1,3)-(4,5) size 1.
       */
      public void scale( double percent )
   {
      m_x1 = (int) (m_x1 * percent );
      m_y1 = (int) (m_y1 * percent );
      m_x2 = (int) (m_x2 * percent );
      m_y2 = (int) (m_y2 * percent );
      m_size = (int) (m_size * percent );
      // Truncation can bring a width below 1 down to 0 (size 1 at 0.5 gives 0); it is clamped back
      // to 1 so the line is still drawn.
      if ( m_size == 0 )
         m_size = 1;
   }

   /**
    * Argument order is top, left, bottom, right, not the usual x,y order. Both end points must lie
    * inside, and the edges count as inside.
    */
   public boolean isContainedBy( int t, int l, int b, int r )
      {
         if ( m_x1 < l || m_x2 < l ||
              m_x1 > r || m_x2 > r )
         return false;
         if ( m_y1 < t || m_y2 < t ||
              m_y1 > b || m_y2 > b )
         return false;
         return true;
      }

   public void setPointSize( int i )
      {
         m_size = i;
      }

   public int getPointSize() 
      { return m_size; }

   public void setColor( Color color )
      {
         m_color = color;
      }

   public Color getColor() 
      { return m_color; }

   /**
    * Draws in the component's foreground color and ignores m_color; draw(Graphics) below is the
    * version that uses the shape's own color.
    */
   public void draw( Component c, Graphics g )
      {
         g.setColor( c.getForeground() );
         if ( m_size == 1 )
         g.drawLine( m_x1, m_y1, m_x2, m_y2 );
         else
         {
         // The centre line is drawn first, so the line stays visible even when the band below
         // rounds down to nothing.
         g.drawLine( m_x1, m_y1, m_x2, m_y2 );
            // thata is the line's angle from the vertical, atan(dx/dy). For a horizontal line dy
            // is 0, and the floating-point division gives plus or minus infinity, so thata is plus
            // or minus pi/2. If both end points are equal, 0/0 gives NaN and the band below
            // collapses to the end points.
            double thata = Math.atan((double)(m_x2-m_x1)/(double)(m_y2-m_y1));
            double bata = -Math.PI/2 + thata;
            // (x1,y1) and (x2,y2) are the offsets half a width out on each side, perpendicular to
            // the line. Example: for a vertical line with size 4, thata is 0, so the offsets are
            // (-2,0) and (2,0).
            double x1 = (double)m_size/2*Math.sin(bata);
            double y1 = (double)m_size/2*Math.cos(bata);
            double x2 = (double)m_size/2*Math.sin(Math.PI/2 + thata);
            double y2 = (double)m_size/2*Math.cos(Math.PI/2 + thata);
            int[] xPoly = new int[5];
            int[] yPoly = new int[5];
            // The four corners of the band, closed back on the first point. Casting each offset to
            // int truncates toward zero, so the band can be up to a pixel narrower than m_size.
            xPoly[0] = m_x1 + (int)x1; yPoly[0] = m_y1 + (int)y1;
            xPoly[1] = m_x1 + (int)x2; yPoly[1] = m_y1 + (int)y2;
            xPoly[2] = m_x2 + (int)x2; yPoly[2] = m_y2 + (int)y2;
            xPoly[3] = m_x2 + (int)x1; yPoly[3] = m_y2 + (int)y1;
            xPoly[4] = m_x1 + (int)x1; yPoly[4] = m_y1 + (int)y1;
            g.fillPolygon( xPoly, yPoly, 5 );
            // Discs of diameter size-2 round off both ends. For size 2 their diameter is 0, so
            // nothing extra is painted.
            g.fillArc( m_x1 - (m_size-2)/2, m_y1 - (m_size-2)/2, m_size-2, m_size-2, 0, 360 );
            g.fillArc( m_x2 - (m_size-2)/2, m_y2 - (m_size-2)/2, m_size-2, m_size-2, 0, 360 );
         }


      }

     /**
      * Same geometry as draw(Component, Graphics), but it paints in m_color. Any change to the
      * band math must be made in both methods.
      */
     public void draw( Graphics g )
      {
         g.setColor( m_color );
         if ( m_size == 1 )
         g.drawLine( m_x1, m_y1, m_x2, m_y2 );
         else
         {
         g.drawLine( m_x1, m_y1, m_x2, m_y2 );
            double thata = Math.atan((double)(m_x2-m_x1)/(double)(m_y2-m_y1));
            double bata = -Math.PI/2 + thata;
            double x1 = (double)m_size/2*Math.sin(bata);
            double y1 = (double)m_size/2*Math.cos(bata);
            double x2 = (double)m_size/2*Math.sin(Math.PI/2 + thata);
            double y2 = (double)m_size/2*Math.cos(Math.PI/2 + thata);
            int[] xPoly = new int[5];
            int[] yPoly = new int[5];
            xPoly[0] = m_x1 + (int)x1; yPoly[0] = m_y1 + (int)y1;
            xPoly[1] = m_x1 + (int)x2; yPoly[1] = m_y1 + (int)y2;
            xPoly[2] = m_x2 + (int)x2; yPoly[2] = m_y2 + (int)y2;
            xPoly[3] = m_x2 + (int)x1; yPoly[3] = m_y2 + (int)y1;
            xPoly[4] = m_x1 + (int)x1; yPoly[4] = m_y1 + (int)y1;
            g.fillPolygon( xPoly, yPoly, 5 );
            g.fillArc( m_x1 - (m_size-2)/2, m_y1 - (m_size-2)/2, m_size-2, m_size-2, 0, 360 );
            g.fillArc( m_x2 - (m_size-2)/2, m_y2 - (m_size-2)/2, m_size-2, m_size-2, 0, 360 );
         }


      }
   public Point getStartPoint()
      { return new Point( m_x1, m_y1 ); }

   public Point getEndPoint()
      { return new Point( m_x2, m_y2 ); }

   /**
    * Takes the smaller x and the smaller y separately, so the corner returned need not be either
    * end point. For (5,1)-(2,8) the result is (2,1).
    */
   public Point getTopLeft()
      {
         int x, y;
         if ( m_x1 < m_x2 )
            x = m_x1;
         else
            x = m_x2;
         if ( m_y1 < m_y2 )
            y = m_y1;
         else
            y = m_y2;
         return new Point(x,y);
      }

   /**
    * Absolute spans along x and y, so the width and height are never negative. Because they are
    * end-to-end differences, a line with one end point has dimension 0x0, and the stroke width is
    * not included.
    */
   public Dimension getDimension()
      {
         int x, y;
         if ( (m_x2 - m_x1) < 0 )
            x = (m_x1 - m_x2 );
         else
            x = (m_x2 - m_x1 );
         if ( (m_y2 - m_y1) < 0 )
            y = (m_y1 - m_y2);
         else
            y = (m_y2 - m_y1);
         return new Dimension( x, y );
      }

   /**************** end  constructors and related methods *****************/

   /**************** begin methods related to creating and reading files *****************/

   public void readObject( DataStream f ) 
                           throws IOException
      {
         // The field order must match writeObject exactly; the binary format has no field tags.
         m_x1 = f.readInt();
         m_y1 = f.readInt();
         m_x2 = f.readInt();
         m_y2 = f.readInt();
         m_size = f.readInt();
         int rgb = f.readInt();
         // The single-int Color constructor drops the alpha byte that getRGB() wrote, so a
         // translucent color reads back opaque.
         m_color = new Color(rgb);
      }

   public void writeObject( DataStream f ) 
                           throws IOException
      {
         f.writeInt( m_x1 );
         f.writeInt( m_y1 );
         f.writeInt( m_x2 );
         f.writeInt( m_y2 );
         f.writeInt( m_size );
         f.writeInt( m_color.getRGB() );
      }

   /**************** end  methods related to creating and reading files *****************/

   /**************** begin methods related to creating and reading XML format files *****************/

   /**
    * writeXML - write ourselves to the stream
    *
    * @param f - the file to write to
    *
    * @exception IOException occurs
    */

   public void writeXML( RMXMLFile f ) 
                           throws IOException
      {
      // An outer RHShape element carries m_shapeType, and the RHLine element nested inside it
      // carries the fields. readXML(RMXMLFile) reads through the outer tag.
      f.writeStartToken( "RHShape" );
         f.writeAttrStart();
            f.writeAttribute( "m_shapeType", "RHLine");
         f.writeAttrEnd();
      f.writeStartToken( "RHLine" );
         f.writeAttrStart();
            f.writeAttribute( "m_x1", m_x1);   
            f.writeAttribute( "m_y1", m_y1);   
            f.writeAttribute( "m_x2", m_x2);   
            f.writeAttribute( "m_y2", m_y2);   
            f.writeAttribute( "m_size", m_size);  
            f.writeAttribute( "m_color", m_color.getRGB());  
         f.writeAttrEnd();
        f.writeEndToken( "RHLine" );
      f.writeEndToken( "RHShape" );

      }

   /**
    * readXML - read ourselves from the stream. Read the attributes
    *
    * @param f - the file to read from
    *
    * @exception IOException occurs
    */

   public void readXML( RMXMLFile f ) 
                     throws IOException
      {
      String data = f.readThrough( "RHShape" );
      readXML( data );
      }

   /**
    * readXML. Read the attributes
    *
    * @param data - the data to read from
    *
    */

   public void readXML( String data )
      {
         // Attribute names must match writeXML exactly. As in readObject, the color comes back
         // without alpha.
         m_x1 = RMXMLFile.getIntAttribute( data, "m_x1" );
         m_y1 = RMXMLFile.getIntAttribute( data, "m_y1" );
         m_x2 = RMXMLFile.getIntAttribute( data, "m_x2" );
         m_y2 = RMXMLFile.getIntAttribute( data, "m_y2" );
         m_size = RMXMLFile.getIntAttribute( data, "m_size" );
         m_color = new Color(RMXMLFile.getIntAttribute( data, "m_color" ));
      }

   /**
    * processChangesXML - process any incoming objects
    *
    * @param f - the file to write to (if any)
    * @param incomingDevice    - the device we are getting information from
    * @param incomingObjectId - the id of the object we are reading for
    *
    * @return boolean - true if object was properly read.
    *
    * @exception IOException occurs
    */

   public boolean processChangesXML( RMXMLFile f, String incomingDevice, String incomingObjectId ) 
                           throws IOException
    {
     // Always false: a line takes no incremental changes; its whole state is set by readXML.
     return false;

    }

   /**
    * writeChangesXML - write any changed or deleted objects that are newer in this database to the 'enddata' stream
    *                      values will be read and synchronized by processChangesXML on the incoming side.
    *
    * @param outfile   - the file to write to
    * @param lastTime    - the last synch time
    * @param device      - the device we write to.
    *
    * @return boolean - whether the object has attributes.
    * 
    * @exception IOException occurs
    */

   public boolean writeChangesXML( RMXMLFile outfile, long lastTime, String device ) 
                           throws IOException
      {
      // since we contain no inbound/outbound objects that can change, and
      // we exist in the file when we're in the file, return false here.
      return false;
      }

///****************      end  interface        ***************

///**************           begin implementation    ***************
   private int m_x1 = 0;
   /**
    * These defaults are what the no-argument constructor leaves before readObject or readXML fills
    * the fields in.
    */
   private int m_y1 = 0;
   private int m_x2 = 0;
   private int m_y2 = 0;
   private int m_size = 1;
   private Color m_color = Color.black;
////********      end implementation   ********************
}

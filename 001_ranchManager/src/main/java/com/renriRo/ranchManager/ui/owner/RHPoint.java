package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.IOException;

/**
 * A single point drawn as a dot or as a filled disc. Its box is zero-sized at the point.
 */
public class RHPoint implements RHShape
{
/******************      begin  interface        ***************/
   /**************** begin constructors and related methods *****************/
   public RHPoint()
      {}

   public RHPoint( int x, int y )
      {
         m_x = x;
         m_y = y;
         m_size = 1;
         m_color = Color.black;
      }

   public RHPoint( int x, int y, int size )
      {
         m_x = x;
         m_y = y;
         m_size = size;
         m_color = Color.black;
      }

   public RHPoint( int x, int y, int size, Color color )
      {
         m_x = x;
         m_y = y;
         m_size = size;
         m_color = color;
      }
       public RHShape cloneShape()
        {  
        return new RHPoint( m_x, m_y, m_size, m_color);
     }
   public void translate( int x, int y )
      {
         m_x += x;
         m_y += y;
      }

      /**
       * Scales about the origin, truncating toward zero. The size is clamped to at least 1 so the
       * point stays visible.
       */
      public void scale( double percent )
   {
      m_x = (int) (m_x * percent );
      m_y = (int) (m_y * percent );
      m_size = (int) (m_size * percent );
      if ( m_size == 0 )
         m_size = 1;
   }

   /**
    * Argument order is top, left, bottom, right, and the edges count as inside.
    */
   public boolean isContainedBy( int t, int l, int b, int r )
      {
         if ( m_x < l ||
              m_x > r )
         return false;
         if ( m_y < t ||
              m_y > b )
         return false;
         return true;
      }

   public Point getTopLeft()
      { return getPoint(); }
   /**
    * Always 0x0, whatever m_size is, so the painted disc spills outside the reported box.
    */
   public Dimension getDimension()
      { return new Dimension(0,0); }

   public Point getPoint()
      { return new Point( m_x, m_y ); }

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
    * Paints in the component's foreground color and ignores m_color.
    */
   public void draw( Component c, Graphics g )
      {
         g.setColor( c.getForeground() );
            // A size of 1 paints one pixel by drawing a zero-length line. Larger sizes paint a
            // disc of diameter m_size centred on the point. For size 5 at (10,10), the arc box is
            // at (8,8) with size 5x5.
            if ( m_size == 1 )
            g.drawLine( m_x, m_y, m_x, m_y );
         else
            g.fillArc( m_x - m_size/2, m_y - m_size/2, m_size, m_size, 0, 360 );
      }

     
   /**
    * Same as draw(Component, Graphics), but it paints in m_color.
    */
   public void draw( Graphics g )
      {
         g.setColor( m_color );
         if ( m_size == 1 )
            g.drawLine( m_x, m_y, m_x, m_y );
         else
            g.fillArc( m_x - m_size/2, m_y - m_size/2, m_size, m_size, 0, 360 );       
      }

   /**************** end  constructors and related methods *****************/

   /**************** begin methods related to creating and reading files *****************/

   public void readObject( DataStream f ) 
                           throws IOException
      {
         // The field order must match writeObject. The color reads back without alpha.
         m_x = f.readInt();
         m_y = f.readInt();
         m_size = f.readInt();
         int rgb = f.readInt();
         m_color = new Color(rgb);
      }

   public void writeObject( DataStream f ) 
                           throws IOException
      {
         f.writeInt( m_x );
         f.writeInt( m_y );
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
      f.writeStartToken( "RHShape" );
         f.writeAttrStart();
            f.writeAttribute( "m_shapeType", "RHPoint");
         f.writeAttrEnd();
      f.writeStartToken( "RHPoint" );
         f.writeAttrStart();
            f.writeAttribute( "m_x", m_x);   
            f.writeAttribute( "m_y", m_y);   
            f.writeAttribute( "m_size", m_size);  
            f.writeAttribute( "m_color", m_color.getRGB());  
         f.writeAttrEnd();
        f.writeEndToken( "RHPoint" );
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
         // Attribute names must match writeXML.
         m_x = RMXMLFile.getIntAttribute( data, "m_x" );
         m_y = RMXMLFile.getIntAttribute( data, "m_y" );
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
     // Always false: a point has no incremental changes.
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
   private int m_x = 0;
   private int m_y = 0;
   private int m_size = 1;
   private Color m_color = Color.black;
////********      end implementation   ********************
}

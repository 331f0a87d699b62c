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
 * An axis-aligned rectangle that is kept normalised, so m_x,m_y is the top-left corner and the
 * width and height are never negative.
 */
public class RHRectangle implements RHShape
{
/******************      begin  interface        ***************/
   /**************** begin constructors and related methods *****************/
   public RHRectangle()
      {}

   public RHRectangle( int x, int y, int w, int h )
      {
         // The original fields keep the arguments exactly as given, negatives included, before
         // normalisation. readObject and readXML never update them.
         m_originalDimension = new Dimension( w, h);
         m_originalTopLeft = new Point( x, y);
         m_x = x;
         m_y = y;
         m_width =  w;
         m_height = h;
         m_size = 1;
         m_color = Color.black;   
         // A negative width means the drag went leftward. It is flipped and the origin is shifted:
         // x=10, w=-4 becomes x=6, width 4. The same applies to height.
         if ( w < 0 )
         {
            m_width = w * -1;
            m_x -= m_width;
         }
         if ( h < 0 )
         {
            m_height = h * -1;
            m_y -= m_height;
         }  
      }

   public RHRectangle( int x, int y, int w, int h, int size )
      {
         m_originalDimension = new Dimension( w, h);
         m_originalTopLeft = new Point( x, y);
         m_x = x;
         m_y = y;
         m_width =  w;
         m_height = h;
         m_size = size;
         m_color = Color.black;
         if ( w < 0 )
         {
            m_width = w * -1;
            m_x -= m_width;
         }
         if ( h < 0 )
         {
            m_height = h * -1;
            m_y -= m_height;
         }        
      }

   public RHRectangle( int x, int y, int w, int h, int size, Color color )
      {
         m_originalDimension = new Dimension( w, h);
         m_originalTopLeft = new Point( x, y);
         m_x = x;
         m_y = y;
         m_width =  w;
         m_height = h;
         m_size = size;
         m_color = color;
         if ( w < 0 )
         {
            m_width = w * -1;
            m_x -= m_width;
         }
         if ( h < 0 )
         {
            m_height = h * -1;
            m_y -= m_height;
         }        
      }
      /**
       * Passes the values already normalised, so the copy's original fields hold the normalised
       * box, not the first arguments.
       */
      public RHShape cloneShape()
        {  
        return new RHRectangle( m_x, m_y, m_width, m_height, m_size, m_color);
     }
   public void translate( int x, int y )
      {
         m_x += x;
         m_y += y;
      }

      /**
       * Scales about the origin with truncation. The width and height can become 0, and only the
       * stroke size is clamped to 1.
       */
      public void scale( double percent )
   {
      m_x = (int) (m_x * percent );
      m_y = (int) (m_y * percent );
      m_width = (int) (m_width * percent );
      m_height = (int) (m_height * percent );
      m_size = (int) (m_size * percent );
      if ( m_size == 0 )
         m_size = 1;
   }

   /**
    * Argument order is top, left, bottom, right. The whole box, right and bottom edges included,
    * must be inside.
    */
   public boolean isContainedBy( int t, int l, int b, int r )
      {
         int lx = m_x;
         int ty = m_y;
         int rx = m_x + m_width;
         int by = m_y + m_height;
         if ( lx < l || rx < l ||
              lx > r || rx > r )
         return false;
         if ( ty < t || by < t ||
              ty > b || by > b )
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

   public Point getTopLeft()
      { return new Point(m_x,m_y); }

   public Dimension getDimension()
      { return new Dimension( m_width, m_height ); }

      /**
       * Package-private; returns the stored object itself, so a caller that changes it changes
       * this rectangle's record.
       */
      Dimension getOriginalDimension()
   { return m_originalDimension; }


      Point getOriginalTopLeft()
      { return m_originalTopLeft; }
   
   /**
    * Paints in the component's foreground color, ignoring m_color. A size of 1 uses drawRect,
    * which covers width+1 by height+1 pixels.
    */
   public void draw( Component c, Graphics g )
      {
         g.setColor( c.getForeground() );
         if ( m_size == 1 )
         g.drawRect( m_x, m_y, m_width, m_height );
         else
         {
         // Thicker borders are four filled bars of width m_size centred on each edge: left,
         // bottom, right, top. Each bar runs size/2 past the corners, so the corners are filled.
         g.fillRect( m_x - m_size/2, m_y - m_size/2, m_size, m_height + m_size );
         g.fillRect( m_x - m_size/2, m_y + m_height - m_size/2, m_width + m_size, m_size );
         g.fillRect( m_x + m_width - m_size/2, m_y - m_size/2, m_size, m_height + m_size );
         g.fillRect( m_x - m_size/2, m_y - m_size/2, m_width + m_size, m_size );
         }
      }

     /**
      * Same as draw(Component, Graphics), but it paints in m_color.
      */
     public void draw( Graphics g )
      {
         g.setColor( m_color );
         if ( m_size == 1 )
         g.drawRect( m_x, m_y, m_width, m_height );
         else
         {
         g.fillRect( m_x - m_size/2, m_y - m_size/2, m_size, m_height + m_size );
         g.fillRect( m_x - m_size/2, m_y + m_height - m_size/2, m_width + m_size, m_size );
         g.fillRect( m_x + m_width - m_size/2, m_y - m_size/2, m_size, m_height + m_size );
         g.fillRect( m_x - m_size/2, m_y - m_size/2, m_width + m_size, m_size );
         }

      }
   /**************** end  constructors and related methods *****************/

   /**************** begin methods related to creating and reading files *****************/

   public void readObject( DataStream f ) 
                           throws IOException
      {
         // The field order must match writeObject. The original fields are not stored and keep
         // their earlier values.
         m_x = f.readInt();
         m_y = f.readInt();
         m_width = f.readInt();
         m_height = f.readInt();
         m_size = f.readInt();
         int rgb = f.readInt();
         m_color = new Color(rgb);
      }

   public void writeObject( DataStream f ) 
                           throws IOException
      {
         f.writeInt( m_x );
         f.writeInt( m_y );
         f.writeInt( m_width );
         f.writeInt( m_height );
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
            f.writeAttribute( "m_shapeType", "RHRectangle");
         f.writeAttrEnd();
      f.writeStartToken( "RHRectangle" );
         f.writeAttrStart();
            f.writeAttribute( "m_x", m_x);   
            f.writeAttribute( "m_y", m_y);   
            f.writeAttribute( "m_width", m_width);   
            f.writeAttribute( "m_height", m_height);   
            f.writeAttribute( "m_size", m_size); 
            f.writeAttribute( "m_color", m_color.getRGB());   
         f.writeAttrEnd();
        f.writeEndToken( "RHRectangle" );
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
         // Attribute names must match writeXML. The original fields are not restored here.
         m_x = RMXMLFile.getIntAttribute( data, "m_x" );
         m_y = RMXMLFile.getIntAttribute( data, "m_y" );
         m_width = RMXMLFile.getIntAttribute( data, "m_width" );
         m_height = RMXMLFile.getIntAttribute( data, "m_height" );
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
     // Always false: a rectangle has no incremental changes.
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
   private Point m_originalTopLeft = new Point(0,0);
   private int m_width = 0;
   private int m_height = 0;
   private Dimension m_originalDimension = new Dimension(0,0);
   private int m_size = 1;
   private Color m_color = Color.black;
////********      end implementation   ********************
}

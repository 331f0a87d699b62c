package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RanchManagerSystemException;
import com.renriRo.ranchManager.data.synchronization.RMXMLBuffer;
import com.renriRo.ranchManager.data.synchronization.RMXMLFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.IOException;
import java.util.Vector;

/**
 * ShapeCollection maintains a collection of RHShape objects.  It is an aggregation of RHShape
 * objects, and is itself an RHShape (Composite pattern).
 */
public class RHShapeCollection implements RHShape 
{

    /**
     * Add a shape to the end of the list.
     */
    public void addShape(RHShape shape_) 
    {
        // Members keep insertion order, and both draw methods paint in that order, so later shapes
        // are drawn over earlier ones.
        m_shapeList.add(shape_);
    }

    /**
     * Remove a shape from the list.
     */
    public void removeShape(RHShape shape_) 
    {
        // Vector.remove(Object) removes only the first element equal to shape_; the call does
        // nothing if no member matches.
        m_shapeList.remove(shape_);
    }

    /**
     * Remove all shapes.
     */
    public void removeAllShapes() 
    {
        m_shapeList.removeAllElements();
    }

    /**
     * Get the list of shapes.
     */
    public Vector getShapes() 
    {
        // This is the live list, not a copy, so any change a caller makes to it changes this
        // collection.
        return m_shapeList;
    }

    /**
     * Translate the collection x and y.
     */
    public void translate(int x, int y) 
    {
        // Every member is moved by the same offset; nested collections pass the call on to their
        // own members.
        for(int i = 0; i < m_shapeList.size(); i++)
            ((RHShape)m_shapeList.elementAt(i)).translate(x,y);
    }

    /**
     * Scale the collection by the given ratio.
     */
    public void scale(double ratio) 
    {
        for(int i = 0; i < m_shapeList.size(); i++)
            ((RHShape)m_shapeList.elementAt(i)).scale(ratio);
    }

    /**
     * Return true if this collection is contained inside a rectangle defined by the parameters.
     * All shapes in the collection must also be contained by the rectangle or false will be returned.
     */
    public boolean isContainedBy(int x1, int y1, int x2, int y2) 
    {
        // An empty collection always counts as contained.
        for(int i = 0; i < m_shapeList.size(); i++)
            if(!((RHShape)m_shapeList.elementAt(i)).isContainedBy(x1,y1,x2,y2))
                return false;
        return true;
    }

    /**
     * Clone the shape collection.
     */
    public RHShape cloneShape() 
    {
        // Each member is cloned through its own cloneShape, so nested collections are copied
        // deeply. The new collection's own point size and color stay at their defaults (-1 and
        // black).
        RHShapeCollection results_ = new RHShapeCollection();
        for(int i = 0; i < m_shapeList.size(); i++) 
            results_.addShape(((RHShape)m_shapeList.elementAt(i)).cloneShape());
        return results_;
    }

    /**
     * Set the point size of all shapes in the collection.
     */
    public void setPointSize(int size_) 
    {
        // The value is kept so getPointSize can report it; it stays -1 until this is first called.
        m_size = size_;
        for(int i = 0; i < m_shapeList.size(); i++)
            ((RHShape)m_shapeList.elementAt(i)).setPointSize(size_);
    }

    /**
     * Get the point size of the collection.
     */
    public int getPointSize() 
    {
        return m_size;
    }

    /**
     * Set the color of all shapes in the collection.
     */
    public void setColor(java.awt.Color clr_) 
    {
        m_color = clr_;
        for(int i = 0; i < m_shapeList.size(); i++)
            ((RHShape)m_shapeList.elementAt(i)).setColor(clr_);
    }

    /**
     * Get the color last set on the collection.
     */
    public java.awt.Color getColor() 
    {
        return m_color;
    }

    /**
     * Get the top-left point of this collection.
     */
    public java.awt.Point getTopLeft() 
    {
        // With no members this returns (Integer.MAX_VALUE, Integer.MAX_VALUE).
        int top_ = Integer.MAX_VALUE;
        int left_ = Integer.MAX_VALUE;
        for(int i = 0; i < m_shapeList.size(); i++) {
            RHShape shape_ = (RHShape)m_shapeList.elementAt(i);
            if(shape_.getTopLeft().x < left_)
                left_ = shape_.getTopLeft().x;
            if(shape_.getTopLeft().y < top_)
                top_ = shape_.getTopLeft().y;
        }
        return new Point(left_,top_);
    }

    /**
     * Get the dimension of the entire collection.
     */
    public java.awt.Dimension getDimension() 
    {
        // The result spans from the smallest top-left to the largest bottom-right over all
        // members. Example: a 4x5 shape at (2,3) and a 2x2 shape at (10,1) give left 2, top 1,
        // right 12, bottom 8, so the size is 10x7.
        int top_ = Integer.MAX_VALUE;
        int left_ = Integer.MAX_VALUE;
        // right_ and bottom_ start at 0, so they never go below 0. With no members the width and
        // height come out as 0 - Integer.MAX_VALUE.
        int bottom_ = 0;
        int right_ = 0;
        for(int i = 0; i < m_shapeList.size(); i++) {
            RHShape shape_ = (RHShape)m_shapeList.elementAt(i);
            if(shape_.getTopLeft().x < left_)
                left_ = shape_.getTopLeft().x;
            if(shape_.getTopLeft().y < top_)
                top_ = shape_.getTopLeft().y;
            if(shape_.getTopLeft().x + shape_.getDimension().width > right_)
                right_ = shape_.getTopLeft().x + shape_.getDimension().width;
            if(shape_.getTopLeft().y + shape_.getDimension().height > bottom_)
                bottom_ = shape_.getTopLeft().y + shape_.getDimension().height;
        }
        return new Dimension(right_ - left_,bottom_ - top_);
    }

    /**
     * Draw all shapes in the collection for the given component.
     */
    public void draw(java.awt.Component comp_, java.awt.Graphics g_) {
        for(int i = 0; i < m_shapeList.size(); i++)
            ((RHShape)m_shapeList.elementAt(i)).draw(comp_,g_);
    }

    /**
     * Directly draw the collection of shapes using the graphics.
     */
    public void draw(java.awt.Graphics g_) {
        for(int i = 0; i < m_shapeList.size(); i++)
            ((RHShape)m_shapeList.elementAt(i)).draw(g_);
    }

    /**
     * Read the object from the data stream.
     */
    public void readObject(DataStream dataStream_) throws IOException 
    {
        try {
            // The stream layout is a member count, then, for each member, its class name followed
            // by that member's own data. This matches writeObject.
            int count_ = dataStream_.readInt();
            m_shapeList = new Vector(count_,25);
            for(int i = 0; i < count_; i++) {
                String className_ = dataStream_.readUTF();
                // Any class name containing "ranchHand" is loaded under "ranchManager" instead.
                className_ = className_.replaceAll("ranchHand","ranchManager");
                // Every member class needs a public no-argument constructor for this to work.
                RHShape shape_ = (RHShape)Class.forName(className_).newInstance();
                shape_.readObject(dataStream_);
                m_shapeList.add(shape_);
            }
        } catch(Throwable e) {
            // Any failure is rethrown as error 1002 with the cause's message. This includes an
            // unknown class, a failed cast, or a stream error. Members read before the failure
            // stay in m_shapeList.
            throw new RanchManagerSystemException(1002,
                                                  e.getMessage());
        }
    }

    /**
     * Write the object to the data stream.
     */
    public void writeObject(DataStream dataStream_) throws IOException 
    {
        // The count must come first, because readObject sizes its loop from it.
        dataStream_.writeInt(m_shapeList.size());
        for(int i = 0; i < m_shapeList.size(); i++) {
            // The runtime class name is written so that readObject can create the same concrete
            // class.
            dataStream_.writeUTF(m_shapeList.elementAt(i).getClass().getName());
            ((RHShape)m_shapeList.elementAt(i)).writeObject(dataStream_);
        }
    }

    /**
     * Write the object to an XML file.
     */
    public void writeXML(RMXMLFile file_) throws IOException 
    {
        // The outer RHShape element carries m_shapeType so that a parent collection's readXML can
        // choose which class to build. The list itself goes inside a nested RHShapeCollection
        // element.
        file_.writeStartToken("RHShape");
        file_.writeAttrStart();
        file_.writeAttribute("m_shapeType","RHShapeCollection");
        file_.writeAttrEnd();
        file_.writeStartToken("RHShapeCollection");
        file_.writeList("m_shapeList",m_shapeList);
        file_.writeEndToken("RHShapeCollection");
        file_.writeEndToken("RHShape");
    }

    /**
     * Read the object from an XML file.
     */
    public void readXML(RMXMLFile file_) throws IOException 
    {
        // The whole RHShape element is read as text and parsed by readXML(String).
        readXML(file_.readThrough("RHShape"));
    }

    /**
     * Read the object from an XML String.
     */
    public void readXML(String data_) 
    {
        // This replaces the current members. Elements whose m_shapeType is not one of the four
        // handled below are skipped without error.
        RMXMLBuffer buffer_ = new RMXMLBuffer(data_);
        int count_ = buffer_.readThroughListCount();
        m_shapeList = new Vector(count_,25);
        for(int i = 0; i < count_; i++) {
            String element_ = buffer_.readThrough("RHShape");
            // Dispatch goes by the m_shapeType attribute written by each shape's writeXML. A
            // nested collection is parsed recursively.
            String shapeType_ = RMXMLBuffer.getStringAttribute(element_,"m_shapeType");
            if(shapeType_.equals("RHLine")) {
                RHLine line_ = new RHLine();
                line_.readXML(element_);
                m_shapeList.add(line_);
            } else if(shapeType_.equals("RHPoint")) {
                RHPoint point_ = new RHPoint();
                point_.readXML(element_);
                m_shapeList.add(point_);
            } else if(shapeType_.equals("RHRectangle")) {
                RHRectangle rect_ = new RHRectangle();
                rect_.readXML(element_);
                m_shapeList.add(rect_);
            } else if(shapeType_.equals("RHShapeCollection")) {
                RHShapeCollection col_ = new RHShapeCollection();
                col_.readXML(element_);
                m_shapeList.add(col_);
            }
        }
    }

    /**
     * Change processing is not supported for a collection; always returns false.
     */
    public boolean processChangesXML(RMXMLFile file_,String currentDeviceId_,String currentObjectId_) throws IOException 
    {
        // The file is not touched.
        return false;
    }

    /**
     * Change writing is not supported for a collection; always returns false.
     */
    public boolean writeChangesXML(RMXMLFile file_,long lastUpdateStamp_,String targetDeviceId_) throws IOException 
    {
        return false;
    }

    /* Local attributes */
    private Vector m_shapeList = new Vector(100,25);
    /**
     * -1 means no point size has been set on the collection yet.
     */
    private int m_size = -1;
    private Color m_color = Color.black;

}

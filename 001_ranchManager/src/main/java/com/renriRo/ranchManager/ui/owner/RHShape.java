/*
 * Declares what each drawable shape supports: moving, scaling, styling, drawing, bounds queries
 * and copying, plus the binary and XML storage of the two interfaces it extends.
 */
package com.renriRo.ranchManager.ui.owner;

import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public interface RHShape extends RandomIOCapable, XMLSerializable
{
   public void translate( int x, int y );

   public void scale( double percent );

   public void setPointSize( int i );

   public int getPointSize();

   public void setColor( Color color );

   public Color getColor();

   public void draw( Graphics g );

   public void draw( Component c, Graphics g );

   /**
    * Bounds come in top, left, bottom, right order, and the shown shapes treat them as inclusive.
    */
   public boolean isContainedBy( int t, int l, int b, int r );

   public Point getTopLeft();

   public Dimension getDimension();

   public RHShape cloneShape();
}

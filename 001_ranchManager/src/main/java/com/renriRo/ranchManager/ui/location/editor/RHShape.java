/*
 * Shared contract for editor shapes: moving, scaling, styling, painting, bounds queries and deep
 * copying, plus the binary and XML persistence it inherits from RandomIOCapable and
 * XMLSerializable.
 */
package com.renriRo.ranchManager.ui.location.editor;

import com.renriRo.ranchManager.data.model.RandomIOCapable;
import com.renriRo.ranchManager.data.model.XMLSerializable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public interface RHShape extends RandomIOCapable, XMLSerializable
{
	public void translate(int x, int y);
	public void scale(double percent);
	public void setPointSize(int size);
	public int getPointSize();
	public void setColor(Color color);
	public Color getColor();
	public void draw(Graphics g);
	public void draw(Component component, Graphics g);
	public boolean isContainedBy(int top, int left, int bottom, int right);
	public Point getTopLeft();
	public Dimension getDimension();
	public RHShape cloneShape();
}

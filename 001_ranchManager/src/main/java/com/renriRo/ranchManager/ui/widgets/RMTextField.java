/*
 * Declares the text-field operations callers rely on: reading, setting and clearing text, and
 * adding or removing action and key listeners.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

public interface RMTextField 
{
	public String getText();
	public void setText(String value);
	public void addActionListener(ActionListener listener);
	public void removeActionListener(ActionListener listener);
	public void addKeyListener(KeyListener listener);
	public void removeKeyListener(KeyListener listener);
	public void clear();
}

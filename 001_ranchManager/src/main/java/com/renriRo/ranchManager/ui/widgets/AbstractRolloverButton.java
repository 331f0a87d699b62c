package com.renriRo.ranchManager.ui.widgets;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Defines a rollover button.  Concrete implementations must supply a paint method 
 * that paints the contents of the button.  The button is repainted whenever the
 * mouse enters or leaves it, or is pressed or released over it, while it is enabled.
 * It also supports action listeners giving similar functionality to JButton. 
 */
public abstract class AbstractRolloverButton extends JComponent implements MouseListener
{
	/** Default constructor */
	public AbstractRolloverButton() 
	{	
		addMouseListener( this );
	}
	
	/**
	 * Add an action listener to this button that will be notified
	 * whenever the button is pressed.
	 * @param listener The listener that wants to subscribe.
	 */
	public void addActionListener( ActionListener listener )
	{
		m_actionListeners.addElement( listener );	
	}
	
	/**
	 * Removes a previously registered action listener from this button.
	 * @param listener The listener that wants to unsubscribe.
	 */
	public void removeActionListener( ActionListener listener )
	{
	  m_actionListeners.removeElement( listener );		
	}
	
	/** 
	 * Called when the mouse is clicked.
	 * @param event The mouse event.
	 */
	public void mouseClicked( MouseEvent event )
	{	
		//do nothing...
	}
		
	/** 
	 * Called when the mouse enters the widget. This method will cause
	 * a repaint to interpret the new state of the button.
	 * @param event The mouse event.
	 */
	public void mouseEntered( MouseEvent event ) 
	{	
		// A disabled button records the pointer as outside, so enabling it while the pointer is
		// over it will not fire an action until the pointer re-enters.
		if( !isEnabled() )
		{
			m_mouseEntered = false;
			return;
		}
		
		m_mouseEntered = true;
		repaint();
	}
	
	/** 
	 * Called when the mouse exits the widget. This method will cause
	 * a repaint to interpret the new state of the button.
	 * @param event The mouse event.
	 */	
	public void mouseExited( MouseEvent event ) 
	{	
		// The flag is cleared even when disabled, so a stale rollover state never survives.
		m_mouseEntered = false;
		
		if( !isEnabled() )
			return;
			
		repaint();
		
	}
	
	/** 
	 * Called when the mouse is pressed. This method will cause
	 * a repaint to interpret the new state of the button.
	 * @param event The mouse event.
	 */
	public void mousePressed( MouseEvent event ) 
	{	
		if( !isEnabled() )
			return;
			
		m_buttonDown = true;
		repaint();
	}
	
	/** 
	 * Called when the mouse is released. This method will cause
	 * a repaint to interpret the new state of the button. It 
	 * will notify all action listeners.
	 * @param event The mouse event.
	 */
	public void mouseReleased( MouseEvent event )
	{	
		if( !isEnabled() )
			return;
			
		// Unlike the radio variant, any enabled release fires when the pointer is inside, even if
		// the press began elsewhere.
		m_buttonDown = false;
		repaint();
			
		if( m_mouseEntered )
		{	
			//generate action on behalf of jbutton
			ActionEvent buttonEvent = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "" );
			notifyActionListeners( buttonEvent );
		}
		
	}
	
	/**
	 * Notifies all action listeners that have registered by invoking
	 * their actionPerformed method.
	 * @param event The event that caused the button to be pressed.
	 */
	private void notifyActionListeners( ActionEvent event )
	{
		// Rechecked so that a button disabled between the press and the release never notifies.
		if( !isEnabled() )
			return;
		
		for( int idx = 0; idx < m_actionListeners.size(); ++idx )
		{
			ActionListener listener = (ActionListener)m_actionListeners.elementAt(idx);
			listener.actionPerformed( event );
		}
	}
	
	/** 
	 * Paint the button, framing it with 3d borders, compensating
	 * for mouse release and backgrounds.  The concrete
	 * class must override this method.
	 * @param g The graphics to draw with.
	 */
	public abstract void paint( Graphics g );

	/** This member variable represents if the mouse button is pressed. */
	protected boolean m_buttonDown = false;
	
	/** This member variable represents if the mouse pointer is within the bounds of the button. */
	protected boolean m_mouseEntered = false;
	
	/** This member variable is a list containing all action listeners. */
	protected Vector m_actionListeners = new Vector( 5, 2 );
}

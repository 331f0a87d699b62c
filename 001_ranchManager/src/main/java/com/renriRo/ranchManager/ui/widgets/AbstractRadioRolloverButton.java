package com.renriRo.ranchManager.ui.widgets;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Base class for all custom Roll over buttons. It is an abstract class and concrete
 * implementation of the paint method needs to be provided.
 */
public abstract class AbstractRadioRolloverButton extends JComponent
																 	   implements MouseListener
{
	/** Default constructor */
	public AbstractRadioRolloverButton() 
	{	
		// The button listens to its own mouse events, so subclasses get press, release and
		// rollover behaviour without registering anything.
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
		m_mouseEntered = false;
		repaint();
		
	}
	
	/** 
	 * Called when the mouse is pressed. This method will cause
	 * a repaint to interpret the new state of the button.
	 * @param event The mouse event.
	 */
	public void mousePressed( MouseEvent event ) 
	{	
		// A button already down ignores further presses, so pressing the selected member of a
		// radio group neither repaints it nor fires an action on release.
		if( !m_buttonDown )
		{
			m_mousePressed = true;
			m_buttonDown = true;
			repaint();
		}
	}
	
	/** 
	 * Called when the mouse is released. This method will cause
	 * a repaint to interpret the new state of the button. It 
	 * will notify all action listeners.
	 * @param event The mouse event.
	 */
	public void mouseReleased( MouseEvent event )
	{	
		// Only a press that began on this button while it was up can release its linked buttons
		// and fire an action.
		if( m_mousePressed )
		{	
			//release all of the linked buttons
			for( int idx = 0; idx < m_linkedButtons.size(); ++idx )
			{
				((AbstractRadioRolloverButton)m_linkedButtons.elementAt(idx)).release();
			}			
			repaint();
			
			// Releasing after the pointer has left the button leaves it down and its partners
			// released, but fires no action.
			if( m_mouseEntered )
			{	
				//generate action on behalf of jbutton
				ActionEvent buttonEvent = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "" );
				notifyActionListeners( buttonEvent );
			}
			
			// Cleared after notifying, so a listener that calls press or release on this button
			// still sees the pressed state during the callback.
			m_mousePressed = false;
		}
	}
	
	/**
	 * Places button in it default 'up' state.
	 */
	public void release()
	{
		m_mousePressed = false;
		m_buttonDown = false;
		repaint();
	}
	
	/**
	 * Places button in it 'down' state. This method does not generate an action event.
	 */
	public void press()
	{
		// m_mousePressed stays false so a following mouse release on this button does not fire an
		// action for a programmatic press.
		m_mousePressed = false;
		m_buttonDown = true;
		repaint();
		
		//release all of the linked buttons
		for( int idx = 0; idx < m_linkedButtons.size(); ++idx )
		{
			((AbstractRadioRolloverButton)m_linkedButtons.elementAt(idx)).release();
		}	
	}	
	
	/**
	 * Links a button with this button.  Whenever this button is pressed, the 
	 * linked button will be released.
	 * @param button The button to link with this button.
	 */
	public void linkButton( AbstractRadioRolloverButton button ) 
	{ 
		// Linking is one-way; for a radio group each button must be linked to every other button.
		m_linkedButtons.add( button ); 
	}
	
	/**
	 * Unlinks a button from this button.
	 * @param button The button to unlink from this button.
	 */
	public void unlinkButton( AbstractRadioRolloverButton button ) 
	{ 
		m_linkedButtons.remove( button ); 
	}
	
	/**
	 * Notifies all action listeners that have registered by invoking
	 * their actionPerformed method.
	 * @param event The event that caused the button to be pressed.
	 */
	private void notifyActionListeners( ActionEvent event )
	{
		// Listeners run in registration order on the thread that delivered the mouse event.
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

	/** This member variable represents if the mouse button was recently pressed. */
	protected boolean m_mousePressed = false;
	
	/** This member variable represents if the mouse button is pressed. */
	protected boolean m_buttonDown = false;
	
	/** This member variable represents if the mouse pointer is within the bounds of the button. */
	protected boolean m_mouseEntered = false;
	
	/** This member variable is a list containing all action listeners. */
	protected Vector m_actionListeners = new Vector( 5, 2 );
	
	/** This member variable is a list containing all linked buttons. */
	protected Vector m_linkedButtons = new Vector( 5, 3 );
}

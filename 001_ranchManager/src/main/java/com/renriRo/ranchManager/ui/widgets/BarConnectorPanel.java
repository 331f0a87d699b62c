/*
 * Paints a small connector: a black-outlined, blue-filled bar with a vertical leg near the left
 * edge and an arm that turns right to the far edge. The direction given at construction puts the
 * arm near the top (up) or the bottom (down), and the leg runs to the opposite edge. All
 * coordinates come from the current size, so the shape stretches with the component.
 */
package com.renriRo.ranchManager.ui.widgets;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

public class BarConnectorPanel extends JComponent
{
	/**
	 * Any value other than DIRECTION_UP draws the down form, because paint tests only for UP.
	 */
	public static final int DIRECTION_UP = 0;
	public static final int DIRECTION_DOWN = 1;

	public BarConnectorPanel(int nYDirection)
	{
		super();
		m_direction = nYDirection;					
	}
	
	/**
	 * Clears the whole bounds to the background first, because the shape covers only part of the
	 * area.
	 */
	public void paint(Graphics g)
	{
		g.setColor( getBackground() );	
		g.fillRect( 0, 0, getSize().width, getSize().height );
		
		if(m_direction == DIRECTION_UP)
			drawUp(g);
		else
			drawDown(g);			
	}
		

	protected void drawUp(Graphics g)
	{
		g.setColor(Color.black);
		//center bump to line
		g.drawLine(5, getSize().height - 1 , 6 , getSize().height - 1 );

		g.drawLine(4, getSize().height - 2, 4 , 7 );

		g.drawLine(4, 7 ,5, 7 );
		g.drawLine(5, 6, getSize().width - 2 , 6 );
		g.drawLine(getSize().width - 1, 7, getSize().width - 1, 8 );
		g.drawLine(getSize().width - 2, 9, 8, 9 );

		//center bump to line
		g.drawLine(8, 10 ,7, 10 );
	   
		
		g.drawLine(7, 10, 7, getSize().height - 2 );	
		g.drawLine(5, getSize().height - 2 , 6 , getSize().height - 2 );

		//fill area at end of line
		g.drawLine(getSize().width - 2 , 7, getSize().width -2 , 8);
		
		g.setColor(Color.blue);	
		// The leg fill covers x 5 to 6 from row 8 for height minus 10 rows. At height 30 that is
		// rows 8 to 27, inside the outline at x 4 and 7.
		g.fillRect( 5, 8, 2, getSize().height - 3 - 7 );
		g.fillRect( 6, 7, getSize().width - 3 - 5, 2 );
		
		//fill area in center
		g.fillRect( 6, 7, 2, 4 );
	}
	
	protected void drawDown(Graphics g)
	{
		g.setColor(Color.black);
		g.drawLine(5, 1 , 6 , 1 );

		g.drawLine(4, 2 , 4 , getSize().height - 7 );
		
		g.drawLine(4, getSize().height - 7, 5, getSize().height - 7 );

		
		g.drawLine(5, getSize().height - 6, getSize().width - 2 , getSize().height - 6 );
		g.drawLine(getSize().width - 1, getSize().height - 7, getSize().width - 1, getSize().height - 8 );
		g.drawLine(getSize().width - 2, getSize().height - 9, 8, getSize().height - 9 );


		g.drawLine(8, getSize().height - 10 ,7, getSize().height - 10 );
		g.drawLine(7, getSize().height - 10 , 7 , 2 );

		
		
		g.drawLine(5, 2 , 6 , 2 );
		g.drawLine(getSize().width - 2 , getSize().height - 7, getSize().width -2 , getSize().height - 8);
	
		g.setColor(Color.blue);	
		// At height 30 the leg fill spans rows 3 to 23 and meets the arm fill on rows 22 and 23.
		g.fillRect( 5, 3, 2, getSize().height - 7 - 2 );
		g.fillRect( 6, getSize().height - 8, getSize().width - 3 - 5, 2 );
		
		g.fillRect( 6, getSize().height - 6 - 4, 2, 4 );

	}
	
	protected int m_direction = DIRECTION_UP;

}

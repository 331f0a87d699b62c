package com.renriRo.ranchManager.ui.journal;

import com.renriRo.ranchManager.data.model.TransientCalendarEvent;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.Color;
import java.awt.GridBagConstraints;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <p>Title: Ranch Manager</p>
 * <p>Description: composite panel that encapsulates a list of events
 * displaying them as a group. in keeping with the look and feel of paper
 * based agenda/planner, the panel displays as a series of events,
 * all events appearing on a white background.
 * </p>
 */
public class EventsDisplayPanel extends JPanel
{

	/**
	 * the only constructor 
	 * @param events a list of events to display
	 */
	public EventsDisplayPanel(TransientCalendarEvent[] events)
	{
		// The outer panel holds only the scroll pane; the events go into the white inner panel.
		super(new RanchManagerGridBagLayout());

		JPanel displayPanel = new JPanel(new RanchManagerGridBagLayout());
		displayPanel.setOpaque(true);
		displayPanel.setBackground(Color.white);
		GridBagConstraints g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 0;
		g.weightx=1;
		g.fill = GridBagConstraints.BOTH;
		g.anchor = GridBagConstraints.NORTHWEST;
        // One row per event from the top; an empty array gives only the filler.
        for (int i=0; i<events.length; i++)
        {
        	displayPanel.add(new CalendarEventPanel(events[i]), g);
        	g.gridy++;
        }
        
        // now lets add a filler to the display panel to take up any lost real estate
        JPanel filler = new JPanel();
		filler.setOpaque(true);
		filler.setBackground(Color.white);
		// The filler alone gets vertical weight, so spare height goes below the last event and the
		// events stay at the top.
		g.weighty=1;
       	// The filler goes in the row after the last event, because gridy was already incremented
       	// in the loop.
       	displayPanel.add(filler, g);
		
        // now put that display panel into scroll pane so that if
        // the length is greater than what can display it can be scrolled
        JScrollPane scroller = new JScrollPane(displayPanel);
        // the scroll pane then fills this panel
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 0;
		g.weightx=1;
		// Weight in both directions lets the scroll pane fill this panel.
		g.weighty=1;
		g.fill = GridBagConstraints.BOTH;
		g.anchor = GridBagConstraints.NORTH;
		add(scroller, g);
	}
	
	/**
	 * remove any references it may have to the ui and all components
	 */
	public void cleanUI()
	{
		removeAll();
	}
}

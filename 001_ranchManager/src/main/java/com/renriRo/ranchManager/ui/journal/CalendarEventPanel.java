package com.renriRo.ranchManager.ui.journal;

import com.renriRo.ranchManager.data.model.TransientCalendarEvent;
import com.renriRo.ranchManager.ui.widgets.RanchManagerGridBagLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * <p>Title: Ranch Manager</p>
 * <p>Description: composite panel that displays a calendar event with the format
 * <ul>
 * <li>Event Name [Image] (bold like a title
 * <ul>
 * <li>- subtext line 1 (not bold)
 * <li>- subtext line 2
 * </ul>
 * </ul>
 * The panel has a white background like a piece of paper. The icon can be null and
 * simply not be displayed if so
 * </p>
 */
public class CalendarEventPanel extends JPanel
{
	/**
	 * the initial and only constructor is passed event containing all the data to 
	 * display
	 * @param event the calendar event this panel is to display
	 */
	public CalendarEventPanel(TransientCalendarEvent event)
	{
		// The grid bag layout stacks the title and each subtext line in one column, one row each.
		super(new RanchManagerGridBagLayout());
		
		// the panel itself is opaque and white
		setOpaque(true);
		setBackground(Color.white);
		
		// the base gridBagConstraints place the title in the top row, with each
		// following element in its own row below it
		GridBagConstraints g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 0;
		g.weightx = 1;
		g.fill = GridBagConstraints.BOTH;
		g.anchor = GridBagConstraints.NORTHWEST;
		// Row 0 holds the title; each subtext line goes in the next row down, so gridy is only
		// ever incremented.
		g.insets = new Insets(5,5,5,5);
		
		// the first label is just the title of the calendar event that is formatted
		// using the title font
		JLabel eventTitle = new JLabel(event.getEventTitleText(), event.getEventIcon(), JLabel.LEFT);
		eventTitle.setFont(TITLE_FONT);
		add(eventTitle, g);
		
		// now iterate over the subtext lines and add them as subsequent components with
		// dashes before them letting the lines wrap if too long
		Vector subtext = event.getSubtextValues();
		// The subtext rows are indented 25 pixels from the left, under the title, and have no top
		// gap.
		g.insets = new Insets(0,25,5,5);
		for(int i=0; i<subtext.size(); i++)
		{
			g.gridy++;
			// One text area per element of the vector; an empty vector leaves only the title.
			JTextArea temp = new JTextArea(" - "+subtext.get(i));
			temp.setEditable(false);
			temp.setOpaque(false);
			// Line wrap by word lets long subtext lines wrap inside the width the column gives
			// them, instead of widening the panel.
			temp.setLineWrap(true);
			temp.setWrapStyleWord(true);
			temp.setFont(TEXT_FONT);
			add(temp, g);
		}
	}
	
	/**
	 * font to be used for the title
	 */
	static public final Font TITLE_FONT = new Font("Garmond", Font.BOLD,12); 
	
	/**
	 * font to be used for the text
	 */
	static public final Font TEXT_FONT = new Font("Garmond", Font.PLAIN, 10);
}

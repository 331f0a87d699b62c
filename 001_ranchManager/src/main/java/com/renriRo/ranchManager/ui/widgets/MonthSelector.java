package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.ui.widgets.event.MonthSelectionEvent;
import com.renriRo.ranchManager.ui.widgets.event.MonthSelectionListener;
import com.renriRo.ranchManager.utils.EnumItem;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The monthSelector is a subclass of WhitePanel.  It contains a text input field for
 * selecting a month of the year as well as a second text input field for entering
 * the year.
 * 
 * There are also next/previous buttons that let you move the calendar to the next/
 * previous month.  Month changes are reported by firing MonthSelectionEvents to
 * all registered MonthSelectionListeners.
 */
public class MonthSelector 
		 extends WhitePanel implements ActionListener, FocusListener{

	/**
	 * Constructor for the MonthSelector panel.
	 * @param date the initial month and year.
	 */
    public MonthSelector(Date date)
	{
	    m_date = date;
	    //Create the main layout container for the MonthSelector
	    this.setLayout(new RanchManagerGridBagLayout());
	    
	    //Now setup the actual panel
	    GridBagConstraints gridBagConstraints = new GridBagConstraints();
	    
	    /////////////////
	    //Empty panel, make it as wide as possible, so the other panels will
	    //be justified to the right.
	    ////////////////
	    gridBagConstraints.weightx = 1.0;
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    // Weight 1.0 filler on both sides keeps the buttons and fields centred as one block.
	    this.add(new JPanel(),gridBagConstraints);

	    /////////////
	    //Create the Previous Toolbar button
	    ////////////
	    
	    gridBagConstraints.gridx=1;
	    // gridx is incremented from a shared constraints object, so each setting carries over to
	    // later components until reset.
	    gridBagConstraints.fill = GridBagConstraints.NONE;
	    gridBagConstraints.weightx = .0;
	    RolloverToolBarButton previousMonthButton = new RolloverToolBarButton(new PreviousMonthAction());
	    
	    this.add(previousMonthButton,gridBagConstraints);

	    /////////////////////////////////	    
	    //The Month Selector portion of the sub-panel
	    ////////////////////////////////
	    gridBagConstraints.gridx = 2;
	    // Five pixels of right padding separate the month name from the year; reset to zero before
	    // the year field.
	    gridBagConstraints.insets = new Insets(0,0,0,5);
	    // Nine columns fit the longest full month name.
	    m_monthField = new AutoCompleteTextField(9,new FullMonthTableModel());
	    m_monthField.setText(UIConstants.getFullMonthFromNumber((short)date.getMonth()));
	    m_monthField.setHorizontalAlignment(JLabel.CENTER);
	    m_monthField.setToolTipText(UIConstants.loadString("S_SELECT_MONTH_TIP"));
	    
	    //register us to get the action event message, occurs when the user selects a month
	    m_monthField.addActionListener(this);
	    this.add(m_monthField, gridBagConstraints);
	    

	    ////////////////
	    //The Year selector
	    ///////////////
	    gridBagConstraints.gridx=3;
	    gridBagConstraints.insets = new Insets(0,0,0,0);
	    // Four columns fit a four digit year; getInternalDate rejects years below 1000.
	    m_yearField = new NumberEntryTextField(4);
	    m_yearField.setText("" + date.getYear());
	    m_yearField.setHorizontalAlignment(JLabel.CENTER);
	    m_yearField.setToolTipText(UIConstants.loadString("S_SELECT_YEAR_TIP"));
	    //Register us to get the action event message, occurs when the user selects a year
	    m_yearField.addActionListener(this);
	    // The focus listener catches a year typed without pressing Enter.
	    m_yearField.addFocusListener(this);
	    this.add(m_yearField,gridBagConstraints);
	    
	    ///////////////
	    // Next Toolbar button
	    ///////////////
	    gridBagConstraints.gridx=4;
	    RolloverToolBarButton nextMonthButton = new RolloverToolBarButton(new NextMonthAction());
	    this.add(nextMonthButton,gridBagConstraints);
	    
	    ////////////////
	    // Empty panel to adjust the spacing
	    ///////////////
	    gridBagConstraints.gridx = 5;
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints.weightx = 1.0;
	    this.add(new JPanel(),gridBagConstraints);
	    
	}

	/**
	 * clear out all The listeners and sub-objects.
	 *
	 */
	public void clear()
	{
	    // Call clear before discarding the selector so the fields drop their listeners and this
	    // panel; after it the selector has no children.
	    m_monthField.clear();
	    m_yearField.clear();
	    m_monthField.removeActionListener(this);
	    m_yearField.removeActionListener(this);
	    m_yearField.removeFocusListener(this);
	    this.removeAll();

	}
	
    public void setDate(Date date)
	{
	    m_date = date;
	    
	    m_monthField.setText(UIConstants.getFullMonthFromNumber((short)m_date.getMonth()));
	    m_yearField.setText("" + m_date.getYear());
	}

	/**
	 * Method called when the action event occurs
	 */
	public void actionPerformed(ActionEvent ae)
	{
		try {
			Date internalDate = getInternalDate();
			// getInternalDate can throw NullPointerException when the month row is unset; it is
			// swallowed here, so no event fires and m_date keeps its old value.
			if ( internalDate.getMonth() != m_date.getMonth() || internalDate.getYear() != m_date.getYear())
			{
				fireMonthChangedEvent();
			}
		} catch ( NullPointerException e) {
		}
	}

	public void focusLost(FocusEvent e)
	{
      // No NullPointerException catch here, unlike actionPerformed, so a missing month row while
      // focus leaves the year field propagates to the caller.
      Date internalDate = getInternalDate();
      if ( internalDate.getMonth() != m_date.getMonth() || internalDate.getYear() != m_date.getYear())
	  {
	      fireMonthChangedEvent();
	  }
	  
	}
	
	public void focusGained(FocusEvent e)
	{
	}
	
	
	/**
	 * Action that moves the selector to the next month
	 * @see javax.swing.AbstractAction#actionPerformed(ActionEvent)
	 */
	public class NextMonthAction extends AbstractAction
	{
	    /**
		 * Public constructor for the AbstractAction
		 */
		public NextMonthAction()
		{
			super("",UIConstants.loadImage("I_NEXT_MONTH"));
			this.putValue(Action.SHORT_DESCRIPTION,UIConstants.loadString("S_NEXT_MONTH_TIP"));
		}
		
		public void actionPerformed(ActionEvent ae)
		{
			// Steps from m_date, not the text fields, so unconfirmed typing in the fields is
			// overwritten; months run 1..12, so 12 + 1 = 13 wraps to January of the next year.
			int nNewValue = m_date.getMonth()+1;
			if ( nNewValue == 13)
			{
				nNewValue = 1;
				// The year field must be set before fireMonthChangedEvent, which rebuilds m_date
				// from the field texts.
				m_yearField.setText("" + (m_date.getYear()+1));
			}	
	        m_monthField.setText(UIConstants.getFullMonthFromNumber((short)nNewValue));
			fireMonthChangedEvent();
		}
	}
	
	
	/**
	 * Action that moves the selector to the previous month
	 * @see javax.swing.AbstractAction#actionPerformed(ActionEvent)
	 */
	public class PreviousMonthAction extends AbstractAction
	{
		/**
		 * Public constructor for the AbstractAction
		 */
		public PreviousMonthAction()
		{
			super("",UIConstants.loadImage("I_PREVIOUS_MONTH"));
			this.putValue(Action.SHORT_DESCRIPTION,UIConstants.loadString("S_PREVIOUS_MONTH_TIP"));
		}
		
		public void actionPerformed(ActionEvent ae)
		{
			// Months run 1..12, so January - 1 = 0 wraps to December of the previous year, e.g.
			// 1/2004 becomes 12/2003.
			int nNewValue = m_date.getMonth()-1;
			if ( nNewValue == 0)
			{
				nNewValue = 12;
				m_yearField.setText("" + (m_date.getYear()-1));
			}	
	        m_monthField.setText(UIConstants.getFullMonthFromNumber((short)nNewValue));
			fireMonthChangedEvent();
		}
	}
	
	/**
	 * Add a listener to be notified when a new month is selected
	 */
	public void addMonthSelectionListener(MonthSelectionListener listener)
	{
	    m_listeners.add(listener);
	}
	
	/**
	 * Remove a listener from the message list
	 */
	public void removeMonthSelectionListener(MonthSelectionListener listener)
	{
	    m_listeners.remove(listener);
	}
	
	/**
	 * Fire a month changed event to all observers
	 */
	protected void fireMonthChangedEvent()
	{
	    // m_date is replaced from the fields before listeners are called, so any listener calling
	    // getDate sees the new month.
	    m_date = getInternalDate();
	    MonthSelectionEvent event = new MonthSelectionEvent(this, m_date);
	    // Listeners are called in order of registration; a listener added twice is called twice.
	    for (int i=0;i<m_listeners.size();i++){
	        ((MonthSelectionListener)m_listeners.elementAt(i)).monthSelectionChanged(event);
	    }
   
	}
	
	public com.renriRo.ranchManager.data.model.Date getDate() {
		// Reading the date also commits the field contents to m_date, and a year below 1000
		// restores the field to the old year.
		m_date = getInternalDate();
		
		return m_date;
	}
	/**
	 * Method to read internal data from the GUI
	 */
	protected com.renriRo.ranchManager.data.model.Date getInternalDate()
	{
		com.renriRo.ranchManager.data.model.Date date = new com.renriRo.ranchManager.data.model.Date();
		date.setDay(1);
		// The month comes from the selected auto-complete row, not from the raw text; a partial
		// entry resolves to that row's display name.
		String sMonth = ((EnumItem)m_monthField.getCurrentlySelectedRow()).displayName;
		date.setMonth(UIConstants.getMonthFromString(sMonth)); 
		// parseInt throws NumberFormatException on an empty year field or on a value with a
		// decimal point.
		date.setYear(Integer.parseInt(m_yearField.getText()));
		
		// a year below 1000 is not accepted, restore the year from the previous date
		if (date.getYear()<1000) {
		    m_yearField.setText(m_date.getYear()+"");
		    date.setYear(m_date.getYear());
		}
		return date;
	}
	
	/********************************
	 * data
	 ********************************/
	Date m_date = null;
	AutoCompleteTextField m_monthField = null;
	NumberEntryTextField m_yearField = null;
	Vector m_listeners = new Vector(5,3);
}

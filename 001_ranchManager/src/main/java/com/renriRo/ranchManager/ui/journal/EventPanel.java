package com.renriRo.ranchManager.ui.journal;

import com.renriRo.ranchManager.data.model.DataCategory;
import com.renriRo.ranchManager.data.model.RanchManagerDataModel;
import com.renriRo.ranchManager.ui.main.CategoryPanel;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.ui.main.ViewIdentifier;
import com.renriRo.ranchManager.ui.main.moduleSupport.CategoryExtension;
import com.renriRo.ranchManager.ui.widgets.LineSeparator;
import com.renriRo.ranchManager.ui.widgets.RolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.SpringActionRolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.SpringViewRolloverToolBarButton;
import com.renriRo.ranchManager.ui.widgets.TextLabelButton;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.SortedVector;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * <p>Title:EventPanel</p>
 * <p>Description:top level panel for displaying events and journals.
 * the user is given a set of views: the journal, the schedule and the views
 * provided by the journal category extensions. The actions and tool bar buttons
 * of the currently displayed view replace those of the previous view
 * (the SpringViewRolloverToolBarButton selects which view is displayed)
 * </p>
*/

public class EventPanel extends CategoryPanel
{
	/**
	 * the initial and only constructor sets up the ui and calls initToolBar()
	 */
    public EventPanel()
    {
    	// the panel is a border panel with the center containing
    	// the currently displayed view
		super(new BorderLayout());
		
		// create the all the appropriate panels
		m_journalPanel = new JournalPanel();
		// The schedule panel must exist before initToolBar runs, because initToolBar reads its
		// print action.
		m_schedulePanel = new SchedulePanel();

		// the schedule panel is initially displayed, so add it here
		m_currentComponent = m_schedulePanel;
		add(m_currentComponent, BorderLayout.CENTER);
		// initToolBar has to run before the print actions below are built, since it sets
		// m_printMonthAction and creates m_toolBar, which setToolBarButtons uses.
		initToolBar();
		
		// sort the following actions in order to make sure that
		// they appear in the same order every time they are viewed
		SortedVector temp1=null;
		SortedVector actions = new SortedVector();
		actions.addSortedElements(m_schedulePanel.getActions());
		
		// get the print actions for the schedule and add the action
		// representing the print month user interaction and enable it
		Vector printActions= m_schedulePanel.getPrintActions();
		// The vector returned by the schedule is changed here, so the print month action joins the
		// schedule's own print actions.
		printActions.add(m_printMonthAction);
		m_printMonthAction.setEnabled(true);
		
		// now initialize the buttons vector with a spring button for the
		// schedule actions and one for the print actions. if there are no
		// actions of a kind, then no button is added for them
		Vector temp2 = new Vector(3,2);
		SpringActionRolloverToolBarButton temp3=null;
		TextLabelButton temp4=null;
		RolloverToolBarButton temp5=null;
		temp3 = new SpringActionRolloverToolBarButton(
					UIMainConstants.loadImage("I_ACTIONS"),
					actions);
		// The actions button is built every time, but it reaches the tool bar only when there is
		// at least one action.
		if (actions.size()>0)
		{
			// add the spring button to do just those actions
			temp4 = new TextLabelButton(
				UIMainConstants.loadString("S_ACTIONS"),
				temp3);
			temp2.add(temp4);
		}
		if (printActions.size()>0)
		{
			// This branch sits inside a size greater than zero test, so it never runs; every
			// non-empty print list takes the spring button in the else branch.
			if (printActions.size() == 0)
			{
				temp5 = new RolloverToolBarButton((Action)printActions.get(0));
				temp2.add(temp5);
			}
			else
			{
				// otherwise add the spring button to limit printing
				temp1 = new SortedVector();
				temp1.addSortedElements(printActions);
				temp3= new SpringActionRolloverToolBarButton(
					UIMainConstants.loadImage("I_PRINT"),
					temp1);
				temp4 = new TextLabelButton(
					UIMainConstants.loadString("S_PRINT"),
					temp3);
				temp2.add(temp4);
			}
		}
		
		// now notify the application of the set of tool bar
		// buttons for the main buttons and title panel
		setToolBarButtons(temp2);
    }

	/**
	 * called by ApplicationFrame to cleanup the ui after this object
	 * is no longer wanted. must be called before object is GC'd to ensure
	 * that any references are dropped
	 */
	public void cleanUI()
	{
		// Both child panels are cleaned even though only one is shown at a time.
		m_schedulePanel.cleanUI();
		m_journalPanel.cleanUI();

		// get rid of any ui references we have
		removeAll();
	}

	/**
	 * this category has no editor, so this does nothing
	 */
	public void showEditor()
	{
	}

	/**
	 * this category has no editor, so this does nothing
	 */
	public void showEditor(ViewIdentifier returnPath)
	{
	}

	/**
	 * this category does not switch views by identifier, so this does nothing
	 */
	public void showView(ViewIdentifier returnPath)
	{
	}

	/**
	 * this category provides no view by identifier
	 * @return always null
	 */
	public JComponent getView(ViewIdentifier viewID)
	{
		return null;
	}
	
	/**
	 * this method supports a deprecated method of doing save/cancel. it
	 * saves or cancels the current buffers of the journal panel
	 * @param saveOrCancel true if should save, false if should cancel
	 * @return true if were able to save or cancel
	 */
	public boolean saveOrCancel(boolean saveOrCancel)
	{
		boolean	retVal = true;
		// Only the journal panel holds buffers, so the result is the journal panel's result
		// whichever view is showing.
		retVal = m_journalPanel.saveOrCancel(saveOrCancel);
		return retVal;
	}
	
	/**
	 * called by ApplicationFrame to insert the application toolbar
	 * into the panel
	 * @return the set of buttons to add
	 */
	public Vector getToolBar()
	{
		// make sure that the toolbar is initialized if no one ever called it up
		if (m_toolBar == null)
			initToolBar();
		// Each call returns the same vector object, so later changes made by setToolBarButtons
		// show up in it.
		return m_toolBar;
	}
	
	/**
	 * getSubNavActions returns a vector of actions that are to subnavigate to
	 * views in the category. This allows the category to present the generic
	 * navigation panels without having to extend that model to perform that navigation
	 * @return the vector of view selection actions
	 */
	public Vector getSubNavActions()
	{
		// This is the same sorted vector given to the view button, built once in initToolBar;
		// before that it is an empty vector.
		return m_viewActions;
	}
	
    /**
    * initialize the tool bar by creating the SpringViewRolloverToolBarButton with the
    * view actions for the journal, the schedule and every journal category extension.
    * Only does anything the first time it is called.
    */
    protected void initToolBar()
    {
		// The null test makes later calls do nothing, so the view button and the extension list
		// are built only once.
		if (m_toolBar == null)
		{
       	   	m_toolBar = new Vector(5,3);
       	   	// the schedule's print month action, added to the print actions while
       	   	// the schedule is displayed
       	   	m_printMonthAction = m_schedulePanel.getPrintAction();

			// create the select view button and initialize the list
			SpringViewRolloverToolBarButton viewButton = new SpringViewRolloverToolBarButton();
			SortedVector actions= new SortedVector();
       	   	actions.addSortedElement(new JournalAction(viewButton));
       	   	ScheduleAction action = new ScheduleAction(viewButton);
       	   	actions.addSortedElement(action);
       	   	// add an entry for any categories that extend the views provided
       	   	Enumeration categories = RanchManagerDataModel.getInstance().retrieveDataCategories();
       	   	CategoryExtension[] localExtensions;
       	   	while (categories.hasMoreElements())
       	   	{
			  	// Every data category is asked for its "JournalCategory" extensions; each one
			  	// becomes one more view on the selector.
			  	localExtensions = ((DataCategory)categories.nextElement()).getEntityTypeManager().getCategoryExtensions("JournalCategory");
				for (int i=0; i<localExtensions.length; i++)
				{
       	   			actions.addSortedElement(new CategoryExtensionAction(localExtensions[i], viewButton));
       	   			// record it for future inspection
       	   			m_extensions.add(localExtensions[i]);
				}
       	   	}
       	   	// The actions are added in sort order, so the selector lists the journal, the schedule
       	   	// and the extensions in the same order every time.
       	   	viewButton.setActions(0,actions);
			m_viewActions = actions;
			
       	   	// the schedule is the view displayed initially, so select it
			viewButton.updateSelectedAction(action);
       	   	m_toolBar.add(new TextLabelButton(UIMainConstants.loadString("S_SELECT_VIEW"), viewButton));
	       	// The separator is the last fixed entry; page buttons added later follow it.
	       	m_toolBar.add(new TextLabelButton(" ", new LineSeparator()));
       	} 
    }

	/**
	 * sets which buttons need to be added to the tool bar for the current view. removes the previous ones
	 */
	public void setToolBarButtons(Vector buttons)
	{
		JComponent temp=null;
        // first go through the buttons vectors and remove any buttons that
        // have been previously loaded, since they are obsolete now
        for (int i=0; i<m_pageToolBarButtons.size(); i++)
        {
			temp = (JComponent) m_pageToolBarButtons.get(i);
			// Only the buttons from the last call are removed, so the view selector and the
			// separator stay put.
			m_toolBar.remove(temp);
        }
        // empty the old vector and put in the current one
        m_pageToolBarButtons.removeAllElements();

		// A null vector simply clears the page buttons.
		if (buttons != null)
			for (int i=0; i<buttons.size(); i++)
			{
				m_toolBar.add((JComponent)buttons.get(i));
				m_pageToolBarButtons.add(buttons.get(i));
			}

		// now we've cleared the old ones and added the new to the main tool bar. lets tell the frame to reset
		RanchManagerApplication.getApplicationFrame().resetToolBar();
		// force the frame to be laid out again
		RanchManagerApplication.getApplicationFrame().invalidate();
		RanchManagerApplication.getApplicationFrame().validate();
		RanchManagerApplication.getApplicationFrame().repaint();
	}
	
	/**
	 * helper routine to switch pages within the center of the border
	 * panel
	 */
	public void switchToPage(JComponent component)
	{
		// remove the page currently displayed and add the new one to the display.
		remove(m_currentComponent);
		// The new page takes over the center of the border layout; remove followed by add keeps
		// exactly one page in the center.
		m_currentComponent = component;
		add(m_currentComponent, BorderLayout.CENTER);
		m_currentComponent.invalidate();
		m_currentComponent.validate();
		m_currentComponent.repaint();

        // The outer panel is laid out again as well, because the new page can have a different
        // preferred size.
        invalidate();
        validate();
        repaint();
	}
	
	/**
	* action that switches the display to the journal panel
	*/
    public class JournalAction extends AbstractAction
    {
       	   protected SpringViewRolloverToolBarButton m_button=null;

		/**
		 * the constructor sets the button to which this action
		 * is member
		 */
       	public JournalAction(SpringViewRolloverToolBarButton button)
       	{
       	   super("", UIConstants.loadImage("I_JOURNAL"));
       	   putValue(Action.NAME, UIConstants.loadString("S_JOURNAL_SHORT_TIP"));
       	   m_button = button;
       	}
       	
       	public String toString()
       	{
       	   return getValue(Action.NAME).toString();
       	}

       	public void actionPerformed(ActionEvent e)
       	{
       	   try
       	   {
       	       RanchManagerApplication.getApplicationFrame().enableWaitCursor();

			   // The page switch comes first; the tool bar buttons then follow the journal panel.
			   switchToPage(m_journalPanel);

			   // the print month action belongs to the schedule, so remember its
			   // state and disable it while the journal is displayed
				m_printButtonWasEnabled = m_printMonthAction.isEnabled();
				// The print month action is a schedule action, so it is turned off while the
				// journal is displayed.
				m_printMonthAction.setEnabled(false);

       	       SortedVector actions = new SortedVector();
       	       actions.addSortedElements(m_journalPanel.getActions());
			   Vector printActions= m_journalPanel.getPrintActions();
				SpringActionRolloverToolBarButton temp3;
				TextLabelButton temp4;
				RolloverToolBarButton temp5;
				Vector temp2 = new Vector(3,2);
				temp3 = new SpringActionRolloverToolBarButton(
					UIMainConstants.loadImage("I_ACTIONS"),
					actions);
				if (actions.size()>0)
				{
					// add the spring button to do just those actions
					temp4 = new TextLabelButton(
						UIMainConstants.loadString("S_ACTIONS"),
						temp3);
					temp2.add(temp4);
				}
				if (printActions.size()>0)
				{
					if (printActions.size() == 0)
					{
						temp5 = new RolloverToolBarButton((Action)printActions.get(0));
						temp2.add(temp5);
					}
					else
					{
						// otherwise add the spring button to limit printing
						SortedVector temp1 = new SortedVector();
						temp1.addSortedElements(printActions);
						temp3= new SpringActionRolloverToolBarButton(
							UIMainConstants.loadImage("I_PRINT"),
							temp1);
						temp4 = new TextLabelButton(
							UIMainConstants.loadString("S_PRINT"),
							temp3);
						temp2.add(temp4);
					}
				}
				// If anything above throws, the catch block still restores the cursor, but the
				// selector is left on the previous action.
				setToolBarButtons(temp2);
       	       RanchManagerApplication.getApplicationFrame().disableWaitCursor();

       	       // The selector highlights this view only after the switch has worked.
       	       m_button.updateSelectedAction(this);
       	   }
       	   catch (Throwable t)
       	   {
       	       RanchManagerApplication.getApplicationFrame().disableWaitCursor();
       	       RanchManagerErrorDialog.displayError(LogService.error(this, t, t.getMessage()));
       	   }
       	}
    }
    /**
    * action that switches the display to the schedule panel
    */
    public class ScheduleAction extends AbstractAction
    {
       	   protected SpringViewRolloverToolBarButton m_button=null;

		/**
		 * the constructor sets the button to which this action
		 * is member
		 */
       	public ScheduleAction(SpringViewRolloverToolBarButton button)
       	{
       	   super("", UIConstants.loadImage("I_SCHEDULE"));
       	   putValue(Action.NAME, UIConstants.loadString("S_SCHEDULE_SHORT_TIP"));
       	   m_button = button;
       	}
       	
       	public String toString()
       	{
       	   return getValue(Action.NAME).toString();
       	}

       	public void actionPerformed(ActionEvent e)
       	{
       	   try
       	   {
       	       RanchManagerApplication.getApplicationFrame().enableWaitCursor();

			   switchToPage(m_schedulePanel);

       	       SortedVector actions = new SortedVector();
       	       actions.addSortedElements(m_schedulePanel.getActions());
			   Vector printActions= m_schedulePanel.getPrintActions();
			   // the schedule also gets the print month action
			   printActions.add(m_printMonthAction);
			   // This turns the action back on after the journal view disabled it.
			   m_printMonthAction.setEnabled(true);

				SpringActionRolloverToolBarButton temp3;
				TextLabelButton temp4;
				RolloverToolBarButton temp5;

				Vector temp2 = new Vector(3,2);
				temp3 = new SpringActionRolloverToolBarButton(
					UIMainConstants.loadImage("I_ACTIONS"),
					actions);
				if (actions.size()>0)
				{
					// add the spring button to do just those actions
					temp4 = new TextLabelButton(
						UIMainConstants.loadString("S_ACTIONS"),
						temp3);
					temp2.add(temp4);
				}
				if (printActions.size()>0)
				{
					if (printActions.size() == 0)
					{
						temp5 = new RolloverToolBarButton((Action)printActions.get(0));
						temp2.add(temp5);
					}
					else
					{
						// otherwise add the spring button to limit printing
						SortedVector temp1 = new SortedVector();
						temp1.addSortedElements(printActions);
						temp3= new SpringActionRolloverToolBarButton(
							UIMainConstants.loadImage("I_PRINT"),
							temp1);
						temp4 = new TextLabelButton(
							UIMainConstants.loadString("S_PRINT"),
							temp3);
						temp2.add(temp4);
					}
				}
       	       setToolBarButtons(temp2);
       	       RanchManagerApplication.getApplicationFrame().disableWaitCursor();

       	       m_button.updateSelectedAction(this);
       	   }
       	   catch (Throwable t)
       	   {
       	       RanchManagerApplication.getApplicationFrame().disableWaitCursor();
       	       RanchManagerErrorDialog.displayError(LogService.error(this, t, t.getMessage()));
       	   }
       	}
    }

    /**
    * helper class used to wrap category extensions
    */
    public class CategoryExtensionAction extends AbstractAction
    {
       	   protected CategoryExtension m_extension=null;
       	   protected SpringViewRolloverToolBarButton m_button=null;

		/**
		 * the constructor sets the extension for which this action
		 * is the selector and the button to which this extension is member
		 */
       	public CategoryExtensionAction(CategoryExtension extension, SpringViewRolloverToolBarButton button)
       	{
       	   // The extension gives both the icon and the name shown on the selector.
       	   super("", extension.getIcon());
       	   putValue(Action.NAME, extension.getTitle());
       	   m_extension = extension;
       	   m_button = button;
       	}
       	
       	public String toString()
       	{
       	   return getValue(Action.NAME).toString();
       	}

       	public void actionPerformed(ActionEvent e)
       	{
       	   try
       	   {
       	       RanchManagerApplication.getApplicationFrame().enableWaitCursor();
			   // refresh the extension's model every time it is displayed
			   m_extension.updateModel();
			   // The extension itself is the component placed in the center.
			   switchToPage(m_extension);
       	       SortedVector actions = new SortedVector();
       	       actions.addSortedElements(m_extension.getActions());
			   Vector printActions= m_extension.getPrintActions();
				SpringActionRolloverToolBarButton temp3;
				TextLabelButton temp4;
				RolloverToolBarButton temp5;
				Vector temp2 = new Vector(3,2);
				temp3 = new SpringActionRolloverToolBarButton(
					UIMainConstants.loadImage("I_ACTIONS"),
					actions);
				if (actions.size()>0)
				{
					// add the spring button to do just those actions
					temp4 = new TextLabelButton(
						UIMainConstants.loadString("S_ACTIONS"),
						temp3);
					temp2.add(temp4);
				}
				if (printActions.size()>0)
				{
					if (printActions.size() == 0)
					{
						temp5 = new RolloverToolBarButton((Action)printActions.get(0));
						temp2.add(temp5);
					}
					else
					{
						// otherwise add the spring button to limit printing
						SortedVector temp1 = new SortedVector();
						temp1.addSortedElements(printActions);
						temp3= new SpringActionRolloverToolBarButton(
							UIMainConstants.loadImage("I_PRINT"),
							temp1);
						temp4 = new TextLabelButton(
							UIMainConstants.loadString("S_PRINT"),
							temp3);
						temp2.add(temp4);
					}
				}
       	       setToolBarButtons(temp2);
       	       RanchManagerApplication.getApplicationFrame().disableWaitCursor();

       	       m_button.updateSelectedAction(this);
       	   }
       	   catch (Throwable t)
       	   {
       	       RanchManagerApplication.getApplicationFrame().disableWaitCursor();
       	       RanchManagerErrorDialog.displayError(LogService.error(this, t, t.getMessage()));
       	   }
       	}
    }
    
    /**
    * data members
    */
    JTabbedPane		m_tabbedPane=null;

	/**
	 * the journal view
	 */
	JournalPanel m_journalPanel=null;

	/**
	 * the schedule view
	 */
	SchedulePanel m_schedulePanel=null;
	
	/**
	 * tracks the panel that is currently displayed within the border handling
	 */
	private JComponent m_currentComponent=null;
    /**
     * This is created by initToolBar; setToolBarButtons needs it to be non-null.
     */
    private Vector m_toolBar=null;
    
    // tracks the set of category extensions found for the journal views
    private Vector m_extensions=new Vector(2,2);
    
    /**
    * tracks the set of buttons added to the page so that I can remove them
    */
    private Vector m_pageToolBarButtons=new Vector(5,3);
    
    // print button for the month specific display
    private SchedulePanel.PrintAction m_printMonthAction=null;
    // records whether the print month action was enabled before the journal was displayed
    private boolean m_printButtonWasEnabled=false;

	private SpringViewRolloverToolBarButton m_selectViewButton=null;

	private Vector m_viewActions=new Vector(3,2);
}

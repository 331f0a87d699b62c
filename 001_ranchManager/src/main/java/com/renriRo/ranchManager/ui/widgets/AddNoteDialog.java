package com.renriRo.ranchManager.ui.widgets;

import com.renriRo.ranchManager.data.model.Date;
import com.renriRo.ranchManager.data.model.JournalEntry;
import com.renriRo.ranchManager.ui.main.RanchManagerApplication;
import com.renriRo.ranchManager.ui.main.RanchManagerErrorDialog;
import com.renriRo.ranchManager.ui.main.RanchManagerMessageDialog;
import com.renriRo.ranchManager.ui.main.UIMainConstants;
import com.renriRo.ranchManager.utils.LogService;
import com.renriRo.ranchManager.utils.RanchCalculator;
import com.renriRo.ranchManager.utils.UIHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class AddNoteDialog 
	extends JDialog
{
	/**
	 * The constructor blocks in show() until OK or Cancel hides the dialog, because the dialog is
	 * modal; callers read isCancelled and getNote after it returns.
	 */
	public AddNoteDialog()
	{
		super(RanchManagerApplication.getApplicationFrame());
		//set the size
		Dimension parentSize = RanchManagerApplication.getApplicationFrame().getSize(); 
		Point parentLoc = RanchManagerApplication.getApplicationFrame().getLocation();

		getContentPane().setLayout( new BorderLayout() );
			
		//size of the dlg...
		setSize( 400, 250 );
		// Centres the 400 by 250 dialog over the application frame; for an 800 by 600 frame at 0,0
		// the dialog lands at 200,175. setSize must come first because getSize is used here.
		setLocation(parentLoc.x + (parentSize.width / 2) - (getSize().width / 2), 
					parentLoc.y + (parentSize.height / 2) - (getSize().height / 2));
		
		//set the title
		setTitle(UIConstants.loadString("S_ADD_NOTE_TITLE"));
		
		// add the data panel
		m_notePanel = new NotePanel();
		getContentPane().add(m_notePanel, BorderLayout.CENTER);

		setModal( true );	
		show();
	}


	/**
	 * Returns true if dialog was cancelled.
	 * @returns true if the dialog was cancelled but false otherwise.
	 */
	public boolean isCancelled()
	{
		return m_cancelled;
	}

	/**
	 * Returns the journal entry built by the dialog, or null
	 * if OK was never pressed.
	 * @return the journal entry built by the dialog or 
	 * null if OK was never pressed.
	 */
	public JournalEntry getNote()
	{
		return m_event;
	}
	
	/**
	 * Drops child components and detaches the button actions so the disposed dialog does not hold
	 * on to them.
	 */
	public void clear()
	{
		removeAll();	
		m_notePanel.removeAll();
		m_okButton.removeActionListener(m_okAction);
		m_cancelButton.removeActionListener(m_cancelAction);
	}
	
	/**
	 * Main panel for holding the main UI elements of the dialog.
	 */
	public class NotePanel extends JPanel
	{
		public NotePanel()
		{
			setLayout( new RanchManagerGridBagLayout() );	
			
			GridBagConstraints gc = new GridBagConstraints();
			m_notesValue = new JTextArea();
			m_notesValue.setLineWrap(true);
			m_notesValue.setWrapStyleWord(true);
			
			JScrollPane notesScrollPanel = new JScrollPane(m_notesValue);
			JPanel descriptionPanel = new JPanel();	
			descriptionPanel.setLayout(new RanchManagerGridBagLayout());
			
			gc.gridx = 0;
			gc.gridy = 0;
			gc.fill = GridBagConstraints.BOTH;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			descriptionPanel.add(notesScrollPanel, gc);

			gc = new GridBagConstraints();

			//note date
			gc.gridx = 0;
			gc.gridy = 0;
			gc.insets = new Insets(2, 5, 2, 5);
			JLabel noteDateLabel = new JLabel( UIConstants.loadString("S_DATE_LABEL") );
			noteDateLabel.setForeground(RanchManagerApplication.C_REQUIRED_FIELD);
			UIHelper.updateFont(noteDateLabel, Font.BOLD, true);				
			add( noteDateLabel, gc );				
			
			gc.gridy++;
			JLabel subjectLabel = new JLabel( UIConstants.loadString("S_SUBJECT_LABEL"), SwingConstants.LEFT );
			subjectLabel.setForeground(RanchManagerApplication.C_REQUIRED_FIELD);
			UIHelper.updateFont(subjectLabel, Font.BOLD, true);			
			add( subjectLabel, gc );				
			
			gc.gridx++;
			gc.gridy = 0;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.weightx = 1.0;
			gc.insets = new Insets(2, 5, 2, 5);
			m_noteDateValue = new DateEntryField();		
			// Defaults the note date to today; Calendar months run from zero, so one is added to
			// get 1 to 12.
			Date myDate = new Date();
			GregorianCalendar cal = new GregorianCalendar();			
			myDate.setDay(cal.get(GregorianCalendar.DAY_OF_MONTH));
			myDate.setMonth(cal.get(GregorianCalendar.MONTH) + 1);
			myDate.setYear(cal.get(GregorianCalendar.YEAR));					
			m_noteDateValue.setDate(myDate);			
			add( m_noteDateValue, gc );

			gc.gridy++;
			m_subjectValue = new SelectAllTextField();
			add( m_subjectValue, gc );				
		
			gc.gridx = 0;
			gc.gridy++;
			gc.gridwidth = 2;
			gc.fill = GridBagConstraints.BOTH;
			gc.weighty = 1.0;
			gc.insets = new Insets(0, 2, 2, 2);			
			add( descriptionPanel, gc );				
		
			m_okAction = new OkAction();
			m_cancelAction = new CancelAction();
			m_okButton = new JButton( m_okAction );
			m_cancelButton = new JButton( m_cancelAction );
		
			JPanel buttonPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
			buttonPanel.add( m_okButton );
			buttonPanel.add( m_cancelButton );

			gc.gridx = 1;
			gc.gridy++;			
			gc.gridwidth = 1;
			gc.weighty = 0.0;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.insets = new Insets(0, 2, 2, 0);		
			gc.anchor = GridBagConstraints.SOUTHEAST ;
			add( buttonPanel, gc );									
		}
		
		/**
		 * Ensure proper focus when dialog is initially displayed.
		 */
		public void doLayout()
		{
			super.doLayout();
			if( isVisible() )
				m_noteDateValue.requestFocus();
		}		
	}

	/**
	 * OK button listener.
	 */
	public class OkAction extends AbstractAction
	{
		public OkAction()
		{
			super( UIMainConstants.loadString("S_OK") );
		}
		
		public void actionPerformed( ActionEvent event )
		{
			try
			{
				//update data
				m_event = new JournalEntry();
				// The date is cloned so the entry does not share the object held by the date
				// field.
				m_event.setDate(m_noteDateValue.getDate().cloneDate());			
				m_event.setSubject(m_subjectValue.getText());
				m_event.setHidden(false);
				m_event.setText(m_notesValue.getText());
							
				//validate event
				if( m_event.getDate().getYear() <= 0 )
				{
					RanchManagerMessageDialog.displayMessage(
							AddNoteDialog.this, UIConstants.loadString( "E_DATE_REQUIRED" ) );
					return;			
				}
			
				if( !RanchCalculator.isDateValid( m_event.getDate() ) )
				{
					RanchManagerMessageDialog.displayMessage(
							AddNoteDialog.this, UIConstants.loadString( "E_DATE_INVALID" ) );
					return;			
				}

 			    //make sure string is not nothing
				if( m_event.getSubject().trim().toString().equals("") )
				{
					RanchManagerMessageDialog.displayMessage(
							AddNoteDialog.this, UIConstants.loadString( "E_SUBJECT_REQUIRED" ) );
					return;							
				}
				
				// Marked as not cancelled only after every check passes.
				m_cancelled = false;
				setVisible(false);
				clear();
				dispose();				
			}
			catch(Throwable e)
			{
				// Any failure is logged and shown, and the dialog stays open.
				RanchManagerErrorDialog.displayError( LogService.error( this, e, e.getMessage() ));
			}
		}
	}
	
	/**
	 * Cancel button listener.
	 */
	public class CancelAction extends AbstractAction
	{
		public CancelAction()
		{
			super( UIMainConstants.loadString("S_CANCEL") );
		}
		
		public void actionPerformed( ActionEvent event )
		{
			try
			{
				m_cancelled = true;
				setVisible(false);
				clear();
				dispose();
			}
			catch(Throwable e)
			{
				RanchManagerErrorDialog.displayError( LogService.error( this, e, e.getMessage() ));			
			}
		}
	}
	
	/** This member variable represents if the dialog was cancelled or no. */
	private boolean m_cancelled = true;

	/** This member variable represents the note date UI element. */
	private DateEntryField m_noteDateValue = null;
	
	/** This member variable represents the note subject UI element. */
	private SelectAllTextField m_subjectValue = null;	
	
	/** This member variable represents the note text UI element. */
	private JTextArea m_notesValue = null;	

	/** This member variable represents the journal entry built by the dialog. */
	private JournalEntry m_event = null;		 	
	
	/** This member variable represents the OK button UI element. */
	private JButton m_okButton = null;
	
	/** This member variable represents the cancel button UI element */
	private JButton m_cancelButton = null;
	
	/** This member variable represents the OK button listener */
	private OkAction m_okAction = null;
	
	/** This member variable represents the cancel button listener */
	private CancelAction m_cancelAction = null;

	/** This member variable represents the main panel that holds all of the UI elements of this dialog */
	private NotePanel m_notePanel = null;
}

/*
 * Keeps a redo button in step with the TransactionManager. It registers itself as a transaction
 * listener when built. Its own actionPerformed and the three listener callbacks then either set
 * the tooltip to a redo transaction's name and enable the action, or clear the tooltip and disable
 * it.
 */
package com.renriRo.ranchManager.ui.main;

import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.model.event.TransactionEvent;
import com.renriRo.ranchManager.data.model.event.TransactionListener;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//==============================================================================
public class RedoAction extends AbstractAction implements TransactionListener
{
	
	//==========================================================================
	public RedoAction()
	{
		// No name is passed, so only the icon shows, and the tooltip set later carries the text.
		super(null, UIMainConstants.loadImage("I_REDO"));
		putValue(AbstractAction.MNEMONIC_KEY, new Integer('y'));
		//...let's listen for changes in the transactions
		TransactionManager.addTransactionEventListener(this);
		
		// Starts disabled; only a later callback or a successful redo can enable it.
		setEnabled(false);

	}
	
	//==========================================================================
	public void actionPerformed(ActionEvent e)
	{
		//...we are now busy.
		RanchManagerApplication.getApplicationFrame().enableWaitCursor();
		
		//...try to perform the redo action.
		try {
			//...let's do the work.
			if (!TransactionManager.redoTransaction())
			{
				putValue(AbstractAction.SHORT_DESCRIPTION	, null);
				setEnabled(false);
			}
			else
			{
				// After a successful redo, the next redo name decides the state, and null means
				// nothing is left to redo.
				if(TransactionManager.getNextRedoTransactionName() == null){
					putValue(AbstractAction.SHORT_DESCRIPTION	, null);
					setEnabled(false);
				}else{
					putValue(AbstractAction.SHORT_DESCRIPTION	, UIMainConstants.loadString("S_REDO_TIP",TransactionManager.getNextRedoTransactionName()));
					setEnabled(true);	
				}
			}
		}catch(Throwable exc){
			// Throwable is caught so that the wait cursor below is still removed after any failure
			// in the redo.
			RanchManagerErrorDialog.displayError(
					LogService.error(this,exc,exc.getMessage()));
		}
		
		//...we are now free of work. Remove the wait cursor.
		RanchManagerApplication.getApplicationFrame().disableWaitCursor();

	}

	//==========================================================================
	public void transactionCommitted(TransactionEvent transactionEvent)
	{
		//...let's set the tool tip text based uon what is next
		if(TransactionManager.getNextRedoTransactionName() == null){
			// A commit reads the next redo name from the manager rather than from the event.
			putValue(AbstractAction.SHORT_DESCRIPTION	, null);
			setEnabled(false);
		}else{
			putValue(AbstractAction.SHORT_DESCRIPTION	, UIMainConstants.loadString("S_REDO_TIP",TransactionManager.getNextRedoTransactionName()));	
			setEnabled(true);
		}
	}

	//==========================================================================
	public void transactionRolledBack(TransactionEvent transactionEvent)
	{
		// A rollback enables redo without asking the manager and titles it with the event's
		// transaction name.
		setEnabled(true);
		putValue(AbstractAction.SHORT_DESCRIPTION	, UIMainConstants.loadString("S_REDO_TIP",transactionEvent.getTransactionName()));
	}
	
	//==========================================================================
	public void transactionFailed(TransactionEvent transactionEvent)
	{
		// Any failed transaction clears the tooltip and disables redo.
		putValue(AbstractAction.SHORT_DESCRIPTION	, null);
		setEnabled(false);
	}
	
}
//==============================================================================

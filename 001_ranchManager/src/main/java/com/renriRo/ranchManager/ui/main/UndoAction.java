/*
 * Keeps an undo button in step with the TransactionManager. It registers itself as a transaction
 * listener when built. Its own actionPerformed and the three listener callbacks then either set
 * the tooltip to an undo transaction's name and enable the action, or clear the tooltip and
 * disable it.
 */
package com.renriRo.ranchManager.ui.main;

import com.renriRo.ranchManager.data.model.TransactionManager;
import com.renriRo.ranchManager.data.model.event.TransactionEvent;
import com.renriRo.ranchManager.data.model.event.TransactionListener;
import com.renriRo.ranchManager.utils.LogService;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//==============================================================================
public class UndoAction extends AbstractAction implements TransactionListener
{
	
	//==========================================================================
	public UndoAction()
	{
		// No name is passed, so only the icon shows, and the tooltip set later carries the text.
		super(null, UIMainConstants.loadImage("I_UNDO"));
		putValue(AbstractAction.MNEMONIC_KEY, new Integer('z'));	
		//...let's listen for changes in the transactions
		TransactionManager.addTransactionEventListener(this);
		
		// Starts disabled; only a later callback or a successful undo can enable it.
		setEnabled(false);
		
	}
	
	//==========================================================================
	public void actionPerformed(ActionEvent e)
	{
		//...we are now busy.
		RanchManagerApplication.getApplicationFrame().enableWaitCursor();
		
		//...try to perform the undo action.
		try {
			//...let's do the work.
			if (!TransactionManager.undoTransaction())
			{
				putValue(AbstractAction.SHORT_DESCRIPTION	, null);
				setEnabled(false);
			}
			else
			{
				// After a successful undo, the next undo name decides the state, and null means
				// nothing is left to undo.
				if(TransactionManager.getNextUndoTransactionName() == null){
					putValue(AbstractAction.SHORT_DESCRIPTION	, null);
					setEnabled(false);
				}else{
					putValue(AbstractAction.SHORT_DESCRIPTION	, UIMainConstants.loadString("S_UNDO_TIP",TransactionManager.getNextUndoTransactionName()));
					setEnabled(true);	
				}
			}
		}catch(Throwable exc){
			// Throwable is caught so that the wait cursor below is still removed after any failure
			// in the undo.
			RanchManagerErrorDialog.displayError(
					LogService.error(this,exc,exc.getMessage()));
		}
		
		//...we are now free of work. Remove the wait cursor.
		RanchManagerApplication.getApplicationFrame().disableWaitCursor();

	}

	//==========================================================================
	public void transactionCommitted(TransactionEvent transactionEvent)
	{
		// A commit enables undo without asking the manager and titles it with the committed
		// transaction's name from the event.
		setEnabled(true);
		putValue(AbstractAction.SHORT_DESCRIPTION	, UIMainConstants.loadString("S_UNDO_TIP",transactionEvent.getTransactionName()));
	}

	//==========================================================================
	public void transactionRolledBack(TransactionEvent transactionEvent)
	{
		//...let's set the tool tip text based uon what is next
		if(TransactionManager.getNextUndoTransactionName() == null){
			// A rollback reads the next undo name from the manager, and null means nothing remains
			// to undo.
			putValue(AbstractAction.SHORT_DESCRIPTION	, null);
			setEnabled(false);
		}else{
			putValue(AbstractAction.SHORT_DESCRIPTION	, UIMainConstants.loadString("S_UNDO_TIP",TransactionManager.getNextUndoTransactionName()));	
			setEnabled(true);
		}
	}
	
	//==========================================================================
	public void transactionFailed(TransactionEvent transactionEvent)
	{
		// Any failed transaction clears the tooltip and disables undo.
		putValue(AbstractAction.SHORT_DESCRIPTION	, null);
		setEnabled(false);
	}
	
}
//==============================================================================

/*
 * Callbacks for the three outcomes of a transaction; each event names the transaction through
 * getTransactionName.
 */
package com.renriRo.ranchManager.data.model.event;

import java.util.EventListener;

public interface TransactionListener extends EventListener
{
    public void transactionCommitted(TransactionEvent event);
    public void transactionRolledBack(TransactionEvent event);
    public void transactionFailed(TransactionEvent event);
}

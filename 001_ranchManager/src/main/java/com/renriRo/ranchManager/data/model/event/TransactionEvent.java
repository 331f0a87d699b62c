package com.renriRo.ranchManager.data.model.event;

import java.util.EventObject;

/**
 * A transaction was committed, rolled back (undone or redone) or failed.
 */
public class TransactionEvent extends EventObject
{
    /**
     * source must not be null, as EventObject requires; the name identifies the transaction.
     */
    public TransactionEvent(Object source, String transactionName)
    {
        super(source);
        m_transactionName = transactionName;
    }

    public String getTransactionName()
    {
        return m_transactionName;
    }

    private String m_transactionName;
}

/*
 * Holds the older form of an account entry, with ids kept as longs instead of strings. Its binary
 * layout follows the same field order as AccountEntry but writes the unique, owner and target ids
 * with writeLong. A stream written by one of the two classes therefore doesn't match the layout
 * the other reads. AccountEntry.convertFromPrevious reads its fields directly to move an entry to
 * the string-id form.
 */
package com.renriRo.ranchManager.data.account;

import java.io.IOException;

public class AccountEntry_v1 implements java.io.Serializable,
        com.renriRo.ranchManager.data.model.RandomIOCapable
{
    /**
     * Constructs an AccountEntry_v1.
     */
    public AccountEntry_v1()
    {
        super();

        // Takes a fresh id from the data model's global counter, replacing the -1 initial value,
        // so each construction uses up one id.
        m_uniqueId = com.renriRo.ranchManager.data.model.RanchManagerDataModel.getNextUniqueId();
    }

    public void setAccount(
            com.renriRo.ranchManager.data.account.Account_v1 value)
    {
        // Unlike AccountEntry.setAccount, this marks the entry dirty.
        m_account = value;

        m_isDirty = true;
    }

    /**
     * @return The monetary amount of of this AccountEntry
     */
    public double getAmount()
    {
        return m_amount;
    }

    public void setAmount(double value)
    {
        m_amount = value;

        m_isDirty = true;
    }

    public String getMemo()
    {
        return m_memo;
    }

    public void setMemo(String value)
    {
        m_memo = value;

        m_isDirty = true;
    }

    public long getTransTargetId()
    {
        return m_transTargetId;
    }

    public void setTransTarget(long value)
    {
        m_transTargetId = value;

        m_isDirty = true;
    }

    public long getTransOwnerId()
    {
        return m_transOwnerId;
    }

    public void setTransOwner(long value)
    {
        m_transOwnerId = value;

        m_isDirty = true;
    }

    /**
     * Returns the unique id of the AccountEntry.
     */
    public long getUniqueId()
    {
        return m_uniqueId;
    }

    public String getCheckNum()
    {
        return m_checkNum;
    }

    public void setCheckNum(String value)
    {
        m_checkNum = value;
        m_isDirty = true;
    }

    public String getPaymentType()
    {
        return m_paymentType;
    }

    public void setPaymentType(String value)
    {
        m_paymentType = value;
        m_isDirty = true;
    }

    /**
     * Sets the transaction date of this AccountEntry.
     */
    public void setTransDate(com.renriRo.ranchManager.data.model.Date value)
    {
        m_transDate = value;

        m_isDirty = true;
    }

    /**
     * Returns the transaction date of this AccountEntry.
     */
    public com.renriRo.ranchManager.data.model.Date getTransDate()
    {
        return m_transDate;
    }

    public com.renriRo.ranchManager.data.model.Date getDatePaid()
    {
        return m_datePaid;
    }

    public void setDatePaid(com.renriRo.ranchManager.data.model.Date value)
    {
        m_datePaid = value;
        m_isDirty = true;
    }

    public String getInvoiceNum()
    {
        return m_invoiceNum;
    }

    public void setInvoiceNum(String value)
    {
        m_invoiceNum = value;
        m_isDirty = true;
    }

    public void readObject(com.renriRo.ranchManager.data.model.DataStream file)
            throws IOException
    {
        // Must follow writeObject's order exactly; the three ids are read as longs.
        m_uniqueId = file.readLong();
        m_transDate.readObject(file);
        m_paymentType = file.readUTF();
        m_checkNum = file.readUTF();
        m_transOwnerId = file.readLong();
        m_transTargetId = file.readLong();
        m_memo = file.readUTF();
        m_amount = file.readDouble();
        m_datePaid.readObject(file);
        m_invoiceNum = file.readUTF();
        // The object now matches the stream, so the dirty flag is cleared.
        m_isDirty = false;
    }

    public void writeObject(com.renriRo.ranchManager.data.model.DataStream file)
            throws IOException
    {
        // Writes in the same sequence readObject reads: id, transaction date, payment type, check
        // number, owner id, target id, memo, amount, date paid, invoice number.
        file.writeLong(m_uniqueId);
        m_transDate.writeObject(file);
        file.writeUTF(m_paymentType);
        file.writeUTF(m_checkNum);
        file.writeLong(m_transOwnerId);
        file.writeLong(m_transTargetId);
        file.writeUTF(m_memo);
        file.writeDouble(m_amount);
        m_datePaid.writeObject(file);
        file.writeUTF(m_invoiceNum);
        m_isDirty = false;
    }

    public AccountEntry_v1 cloneAccountEntry()
    {
        // Creating the clone draws another id from getNextUniqueId, which the next line overwrites
        // with this entry's id.
        AccountEntry_v1 clone = new AccountEntry_v1();

        clone.m_uniqueId = m_uniqueId;
        // The dates are deep-copied, while the Account_v1 reference is shared.
        clone.m_transDate = m_transDate.cloneDate();
        clone.m_paymentType = m_paymentType;
        clone.m_checkNum = m_checkNum;
        clone.m_transOwnerId = m_transOwnerId;
        clone.m_transTargetId = m_transTargetId;
        clone.m_memo = m_memo;
        clone.m_amount = m_amount;
        clone.m_account = m_account;
        clone.m_datePaid = m_datePaid.cloneDate();
        clone.m_invoiceNum = m_invoiceNum;
        clone.m_isDirty = m_isDirty;

        return clone;
    }

    public String toString()
    {
        StringBuffer stringValue = new StringBuffer();

        stringValue.append(m_transDate.toString());

        return stringValue.toString();
    }

    public boolean equals(Object target)
    {
        return false;
    }

    protected long m_uniqueId = -1l;

    /**
     * Date of this account transaction.
     */
    protected com.renriRo.ranchManager.data.model.Date m_transDate = new com.renriRo.ranchManager.data.model.Date();

    /**
     * Date this account transaction was paid.
     */
    protected com.renriRo.ranchManager.data.model.Date m_datePaid = new com.renriRo.ranchManager.data.model.Date();

    protected String m_invoiceNum = "";
    protected String m_paymentType = "";
    protected String m_checkNum = "";

    /**
     * An id of -1 here converts to "-1" in AccountEntry, its unset marker.
     */
    protected long m_transOwnerId = -1;

    protected long m_transTargetId = -1;

    protected String m_memo = "";
    protected double m_amount = 0.0;

    protected boolean m_isDirty = false;

    protected com.renriRo.ranchManager.data.account.Account_v1 m_account = null;
}

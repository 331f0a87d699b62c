/*
 * Represents one transaction line of an account: its dates, payment details, memo, amount, and
 * string ids for the owner and target involved. It is stored in two forms, a binary DataStream
 * layout and XML attributes, which write the same fields in the same order; each reader must keep
 * that order. Most setters mark the entry dirty, and a binary read or write clears the flag. An id
 * of "-1" marks an entry not yet stored: writeObject then draws a sub-category id, and until then
 * equals falls back to a construction timestamp. convertFromPrevious builds an entry from the
 * older AccountEntry_v1 form, which uses long ids.
 */
package com.renriRo.ranchManager.data.account;

import java.io.IOException;

public class AccountEntry implements java.io.Serializable,
        com.renriRo.ranchManager.data.model.RandomIOCapable,
        com.renriRo.ranchManager.data.model.XMLSerializable
{
    /**
     * Constructs an AccountEntry.
     */
    public AccountEntry()
    {
        super();
        m_uniqueId = "-1";
    }

    public boolean isDirty()
    {
        return m_isDirty;
    }

    public com.renriRo.ranchManager.data.account.Account getAccount()
    {
        // Loads the account from AccountCategory by the unique id of the stored reference and
        // returns that, not m_account itself. This requires setAccount to have been called with a
        // non-null account.
        return (com.renriRo.ranchManager.data.account.Account) com.renriRo.ranchManager.data.model.RanchManagerDataModel
                .getInstance()
                .retrieveDataCategory("AccountCategory")
                .loadEntity(m_account.getUniqueId());
    }

    public void setAccount(
            com.renriRo.ranchManager.data.account.Account value)
    {
        // Unlike the other setters, this leaves the dirty flag unchanged; m_account is not part of
        // the binary or XML form.
        m_account = value;
    }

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

    public com.renriRo.ranchManager.data.owner.Owner getTransTarget()
    {
        // An unset target "-1" is rewritten to "0" in place before loading, without marking the
        // entry dirty, so the lookup and any later write use "0". Example: on a new entry,
        // getTransTarget() loads id "0", and getTransTargetId() then returns "0".
        if (m_transTargetId.equals("-1"))
        {
            m_transTargetId = "0";
        }
        try
        {
            return (com.renriRo.ranchManager.data.owner.Owner) com.renriRo.ranchManager.data.model.RanchManagerDataModel
                    .getInstance()
                    .retrieveDataCategory("OwnerCategory")
                    .loadEntity(m_transTargetId);
        }
        catch (Throwable exc)
        {
            // Any failure in the lookup, errors included, is logged and turns into a null result
            // instead of propagating.
            com.renriRo.ranchManager.utils.LogService.error(this, exc,
                    "Error occured loading transaction target for account entry:" + exc.getMessage());
        }
        return null;
    }

    public String getTransTargetId()
    {
        return m_transTargetId;
    }

    public void setTransTarget(String value)
    {
        m_transTargetId = value;

        m_isDirty = true;
    }

    public com.renriRo.ranchManager.data.owner.Owner getTransOwner()
    {
        // Unlike getTransTarget, this method neither substitutes "-1" nor handles exceptions, so
        // failures from loadEntity reach the caller.
        return (com.renriRo.ranchManager.data.owner.Owner) com.renriRo.ranchManager.data.model.RanchManagerDataModel
                .getInstance()
                .retrieveDataCategory("OwnerCategory")
                .loadEntity(m_transOwnerId);
    }

    public String getTransOwnerId()
    {
        return m_transOwnerId;
    }

    public void setTransOwner(String value)
    {
        m_transOwnerId = value;

        m_isDirty = true;
    }

    /**
     * Sets the unique id of the AccountEntry.
     */
    public void setUniqueId(String value)
    {
        m_uniqueId = value;

        m_isDirty = true;
    }

    /**
     * Returns the unique id of this AccountEntry.
     */
    public String getUniqueId()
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
     * Returns the transaction date of this AccountEntry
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
        // Fields are read in exactly the order writeObject writes them; the two dates are filled
        // in place on the existing Date objects.
        m_uniqueId = file.readUTF();
        m_transDate.readObject(file);
        m_paymentType = file.readUTF();
        m_checkNum = file.readUTF();
        m_transOwnerId = file.readUTF();
        m_transTargetId = file.readUTF();
        m_memo = file.readUTF();
        m_amount = file.readDouble();
        m_datePaid.readObject(file);
        m_invoiceNum = file.readUTF();
        // The state just read matches storage, so the entry starts clean.
        m_isDirty = false;
    }

    public void writeObject(com.renriRo.ranchManager.data.model.DataStream file)
            throws IOException
    {
        // An unsaved entry gets its permanent id on the first write, from the SCAT_ACCOUNT_ENTRIES
        // counter turned into a string. The id is assigned before it is written, so the stored
        // record and this object agree, and equals compares by id from then on.
        if (m_uniqueId.equals("-1"))
        {
            m_uniqueId = (new StringBuilder()).append(
                    com.renriRo.ranchManager.data.model.RanchManagerDataModel.getInstance()
                            .getNextSubCategoryId("SCAT_ACCOUNT_ENTRIES"))
                    .toString();
        }
        file.writeUTF(m_uniqueId);
        m_transDate.writeObject(file);
        file.writeUTF(m_paymentType);
        file.writeUTF(m_checkNum);
        file.writeUTF(m_transOwnerId);
        file.writeUTF(m_transTargetId);
        file.writeUTF(m_memo);
        file.writeDouble(m_amount);
        m_datePaid.writeObject(file);
        file.writeUTF(m_invoiceNum);
        m_isDirty = false;
    }

    public void writeXML(com.renriRo.ranchManager.data.synchronization.RMXMLFile file)
            throws IOException
    {
        file.writeStartToken("AccountEntry");
        file.writeAttrStart();
        // Attribute names match the field names, and readXML looks them up by the same names;
        // m_account and m_tempIdentifer are not written.
        file.writeAttribute("m_uniqueId", m_uniqueId);
        file.writeAttribute("m_transDate", m_transDate);
        file.writeAttribute("m_paymentType", m_paymentType);
        file.writeAttribute("m_checkNum", m_checkNum);
        file.writeAttribute("m_transOwnerId", m_transOwnerId);
        file.writeAttribute("m_transTargetId", m_transTargetId);
        file.writeAttribute("m_memo", m_memo);
        // The amount is written as Java's default double text; for example, 12.5 becomes "12.5".
        file.writeAttribute("m_amount", (new StringBuilder()).append(m_amount)
                .toString());
        file.writeAttribute("m_datePaid", m_datePaid);
        file.writeAttribute("m_invoiceNum", m_invoiceNum);
        file.writeAttrEnd();
        file.writeEndToken("AccountEntry");
    }

    public void readXML(com.renriRo.ranchManager.data.synchronization.RMXMLFile file)
            throws IOException
    {
        // Reads the whole AccountEntry element as text and parses it with the String overload.
        readXML(file.readThrough("AccountEntry"));
    }

    public void readXML(String data)
    {
        // Ids are read through getIDAttribute and plain text through getStringAttribute; the two
        // dates are filled in place.
        m_uniqueId = com.renriRo.ranchManager.data.synchronization.RMXMLFile
                .getIDAttribute(data, "m_uniqueId");
        com.renriRo.ranchManager.data.synchronization.RMXMLFile.getAttribute(data,
                "m_transDate", m_transDate);
        m_paymentType = com.renriRo.ranchManager.data.synchronization.RMXMLFile
                .getStringAttribute(data, "m_paymentType");
        m_checkNum = com.renriRo.ranchManager.data.synchronization.RMXMLFile
                .getStringAttribute(data, "m_checkNum");
        m_transOwnerId = com.renriRo.ranchManager.data.synchronization.RMXMLFile
                .getIDAttribute(data, "m_transOwnerId");
        m_transTargetId = com.renriRo.ranchManager.data.synchronization.RMXMLFile
                .getIDAttribute(data, "m_transTargetId");
        m_memo = com.renriRo.ranchManager.data.synchronization.RMXMLFile
                .getStringAttribute(data, "m_memo");
        m_amount = com.renriRo.ranchManager.data.synchronization.RMXMLFile
                .getDoubleAttribute(data, "m_amount");
        com.renriRo.ranchManager.data.synchronization.RMXMLFile.getAttribute(data,
                "m_datePaid", m_datePaid);
        m_invoiceNum = com.renriRo.ranchManager.data.synchronization.RMXMLFile
                .getStringAttribute(data, "m_invoiceNum");

        // After parsing, the owner and target ids are replaced by OwnerCategory's synch mapping.
        // The entry's own unique id is kept as read.
        m_transOwnerId = com.renriRo.ranchManager.data.model.RanchManagerDataModel
                .getInstance()
                .retrieveDataCategory("OwnerCategory")
                .getSynchMappedID(m_transOwnerId);
        m_transTargetId = com.renriRo.ranchManager.data.model.RanchManagerDataModel
                .getInstance()
                .retrieveDataCategory("OwnerCategory")
                .getSynchMappedID(m_transTargetId);
    }

    @Override
    public boolean processChangesXML(
            com.renriRo.ranchManager.data.synchronization.RMXMLFile file,
            String incomingDevice, String incomingObjectId) throws IOException
    {
        // Reads nothing from the file and reports false.
        return false;
    }

    @Override
    public boolean writeChangesXML(
            com.renriRo.ranchManager.data.synchronization.RMXMLFile file,
            long synchStamp,
            String targetDevice)
            throws IOException
    {
        // Writes nothing and reports false.
        return false;
    }

    public AccountEntry cloneAccountEntry()
    {
        // Constructing the clone also gives it a new timestamp, which is overwritten below with
        // this entry's.
        AccountEntry clone = new AccountEntry();

        clone.m_uniqueId = m_uniqueId;
        // The dates are copied with cloneDate, so edits to the clone's dates leave the original
        // alone; the account reference is shared.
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
        // Copying the temporary identifier keeps an unsaved clone equal to its original under
        // equals.
        clone.m_tempIdentifer = m_tempIdentifer;
        clone.m_isDirty = m_isDirty;
        return clone;
    }

    public void convertFromPrevious(
            com.renriRo.ranchManager.data.account.AccountEntry_v1 version)
    {
        // The old long id is mapped to its new sub-category id through SCAT_ACCOUNT_ENTRIES.
        m_uniqueId = com.renriRo.ranchManager.data.model.RanchManagerDataModel.getInstance()
                .getMappedSubCategoryId("SCAT_ACCOUNT_ENTRIES",
                        version.m_uniqueId);
        m_transDate = version.m_transDate.cloneDate();
        m_paymentType = version.m_paymentType;
        m_checkNum = version.m_checkNum;
        // Long ids become decimal strings, so 42 becomes "42" and an old -1 becomes "-1", which
        // still reads as unset here.
        m_transOwnerId = Long.toString(version.m_transOwnerId);
        m_transTargetId = Long.toString(version.m_transTargetId);
        m_memo = version.m_memo;
        m_amount = version.m_amount;
        // No account reference is carried over; the dirty flag and the temporary identifier keep
        // their current values.
        m_account = null;
        m_datePaid = version.m_datePaid.cloneDate();
        m_invoiceNum = version.m_invoiceNum;
    }

    public String toString()
    {
        // The text shows only the transaction date.
        StringBuffer stringValue = new StringBuffer();

        stringValue.append(m_transDate.toString());

        return stringValue.toString();
    }

    public boolean equals(Object target)
    {
        // The target is cast, so a non-AccountEntry argument throws ClassCastException. Only the
        // target's id picks the branch. When that id is "-1", the temporary identifiers are
        // compared, so two entries built in the same millisecond compare equal. Otherwise the ids
        // are compared as strings.
        if (((AccountEntry) target).m_uniqueId.equals("-1"))
        {
            if (m_tempIdentifer == ((AccountEntry) target).m_tempIdentifer)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return m_uniqueId.equals(((AccountEntry) target).getUniqueId());
        }
    }

    /**
     * Holds "-1" until writeObject or a reader assigns a real id.
     */
    protected String m_uniqueId = "-1"; // Used to be long = -1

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

    protected String m_transOwnerId = "-1"; // Used to be long and be -1

    protected String m_transTargetId = "-1"; // Used to be long and be -1

    protected String m_memo = "";
    protected double m_amount = 0.0;
    /**
     * Milliseconds since the epoch at construction. It is not persisted, and equals uses it only
     * while the compared entry's id is "-1".
     */
    protected long m_tempIdentifer = new java.util.Date().getTime();

    /**
     * Set by most setters and cleared by readObject and writeObject.
     */
    protected boolean m_isDirty = false;

    protected com.renriRo.ranchManager.data.account.Account m_account = null;
}

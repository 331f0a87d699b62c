/*
 * Defines the unchecked exception the data model raises for system level failures. Each one
 * carries a numeric reason code from the constants below and an optional text parameter. The code
 * and the parameter are folded into the message and are also kept so callers can read them back.
 */
package com.renriRo.ranchManager.data.model;

public class RanchManagerSystemException extends java.lang.RuntimeException
{
    /****************************************************************************************************
     * reason codes
     ****************************************************************************************************/
    static final public int REASON_COULD_NOT_LOAD_ENITY_CLASS = 1001;
    static final public int REASON_COULD_NOT_INSTANTIATE_ENTITY_CLASS = 1002;
    static final public int REASON_FILE_SYSTEM_ERROR = 1003;
    static final public int REASON_COULD_NOT_INSTANTIATE_ENTITY_TYPE_MANAGER_CLASS = 1004;
    static final public int REASON_CATEGORY_ALREADY_REGISTERED = 1005;
    static final public int REASON_ENTITY_ALREADY_EXISTS = 1006;
    static final public int REASON_NO_SUCH_ENTITY = 1007;
    static final public int REASON_COULD_NOT_LOAD_PUREBRED_MANAGER = 1008;
    static final public int REASON_COULD_NOT_INSTANTIATE_EVENT_CLASS = 1009;
    static final public int REASON_CANNOT_WRITE_TO_DEVICE = 1010;

    /****************************************************************************************************
     * constructors
     ****************************************************************************************************/
    public RanchManagerSystemException(int reasonCode, String reason)
    {
        // Call the base class constructor
        super("(" + reasonCode + ")" + reason);
        
        // Set the local attribute values
        m_reasonCode = reasonCode;
        // Without a parameter the field becomes the empty string, so getParameter returns an empty
        // string instead of the field's initial null.
        m_parameter = "";
    }
    
    /**
     * With code 1003, parameter "x.dat" and reason "write failed" the message is "(1003,
     * x.dat)write failed". The first constructor gives "(1003)write failed" for the same code and
     * reason.
     */
    public RanchManagerSystemException(int reasonCode, String reason, String parameter)
    {
        // Call the base class constructor
        super("(" + reasonCode + ", " + parameter + ")" + reason);
        
        // Set the local attribute values
        m_reasonCode = reasonCode;
        m_parameter = parameter;
    }
    
    /****************************************************************************************************
     * public methods
     ****************************************************************************************************/
    public int getReasonCode() { return(m_reasonCode); }
    public String getParameter() { return(m_parameter); }
    
    /****************************************************************************************************
     * private member variables
     ****************************************************************************************************/
    private int m_reasonCode = 0;
    private String m_parameter = null;
}

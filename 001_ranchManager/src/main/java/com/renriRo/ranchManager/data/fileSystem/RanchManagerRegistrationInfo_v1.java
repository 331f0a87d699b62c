package com.renriRo.ranchManager.data.fileSystem;

import com.renriRo.ranchManager.data.model.DataStream;

import java.io.IOException;

/**
 * Reader for the first layout of the registration info, which had no trial flag. Only used to
 * read old configuration files.
 */
public class RanchManagerRegistrationInfo_v1 {

    /**
     * The values only change through readObject; there are no setters.
     */
    public String getBusinessName() { return m_businessName; }
    public String getOwnerName() { return m_ownerName; }
    public String getRegistrationCode() { return m_registrationCode; }
    public boolean getCdVerification() { return m_cdVerification; }
    public long getLastVerificationStamp() { return m_lastVerificationStamp; }

    /**
     * Layout: business name, owner name, registration code, CD verification flag, last
     * verification stamp.
     */
    public void readObject( DataStream file ) throws IOException {
        // Same order as the first five fields of RanchManagerRegistrationInfo; with no trial flag,
        // the v1 block ends after the stamp.
        m_businessName = file.readUTF();
        m_ownerName = file.readUTF();
        m_registrationCode = file.readUTF();
        m_cdVerification = file.readBoolean();
        m_lastVerificationStamp = file.readLong();
    }

    private String m_businessName = "";
    private String m_ownerName = "";
    private String m_registrationCode = "";
    private boolean m_cdVerification = false;
    private long m_lastVerificationStamp = 0;
}

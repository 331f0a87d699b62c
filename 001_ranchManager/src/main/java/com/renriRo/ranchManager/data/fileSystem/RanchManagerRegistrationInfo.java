package com.renriRo.ranchManager.data.fileSystem;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;

import java.io.IOException;

/**
 * The registration data kept in the configuration: owner and business names, the registration
 * code, whether a product-disk check is asked for, when the last check passed and whether this is
 * a trial copy. It only stores these values; the checks are made elsewhere.
 */
public class RanchManagerRegistrationInfo implements RandomIOCapable {

    public String getOwnerName() { return m_ownerName; }
    public void setOwnerName( String value ) { m_ownerName = value; }

    public String getBusinessName() { return m_businessName; }
    public void setBusinessName( String value ) { m_businessName = value; }

    public String getRegistrationCode() { return m_registrationCode; }
    public void setRegistrationCode( String value ) { m_registrationCode = value; }

    public boolean getCdVerification() { return m_cdVerification; }
    public void setCdVerification( boolean value ) { m_cdVerification = value; }

    public long getLastVerificationStamp() { return m_lastVerificationStamp; }
    public void setLastVerificationStamp( long value ) { m_lastVerificationStamp = value; }

    public boolean isTrial() { return m_trial; }
    public void setTrial( boolean value ) { m_trial = value; }

    /**
     * Layout: the version 1 layout (business name, owner name, registration code, CD verification
     * flag, last verification stamp) followed by the trial flag.
     */
    public void readObject( DataStream file ) throws IOException {
        // Fields are read in the order writeObject writes them. The first five match the v1 layout
        // read by RanchManagerRegistrationInfo_v1, so the trial flag must stay last.
        m_businessName = file.readUTF();
        m_ownerName = file.readUTF();
        m_registrationCode = file.readUTF();
        m_cdVerification = file.readBoolean();
        m_lastVerificationStamp = file.readLong();
        m_trial = file.readBoolean();
    }

    public void writeObject( DataStream file ) throws IOException {
        file.writeUTF( m_businessName );
        file.writeUTF( m_ownerName );
        file.writeUTF( m_registrationCode );
        file.writeBoolean( m_cdVerification );
        file.writeLong( m_lastVerificationStamp );
        file.writeBoolean( m_trial );
    }

    /**
     * A record converted from v1 never has its trial flag set, so it keeps this default of false.
     */
    private String m_ownerName = "";
    private String m_businessName = "";
    private String m_registrationCode = "";
    private boolean m_cdVerification = false;
    private long m_lastVerificationStamp = 0;
    private boolean m_trial = false;
}

package com.renriRo.ranchManager.data.fileSystem;

import com.renriRo.ranchManager.data.model.DataStream;

import java.io.IOException;
import java.util.Vector;

/**
 * First version of the stored configuration: registration info, previously loaded project,
 * installation directory and registration categories. Only used to read old files.
 */
public class RanchManagerConfigurationInfo_v1 implements ConfigurationInfo {

    /**
     * There is no earlier version to convert from.
     */
    public void convertFromPrevious( ConfigurationInfo previousVersion ) {
    }

    /**
     * Returns the held objects themselves, so a caller's changes to the registration info or
     * category vector change this record.
     */
    public RanchManagerRegistrationInfo getRegistrationInfo() { return m_registrationInfo; }
    public Vector getRegistrationCategories() { return m_registrationCategories; }
    public String getPreviouslyLoadedProject() { return m_previouslyLoadedProject; }
    public String getInstallationDirectory() { return m_installationDirectory; }

    /**
     * Layout: v1 registration info, previous project, installation directory, category count and
     * categories. The registration block is read in its v1 layout and kept as the current type.
     */
    public void readObject( DataStream file ) throws IOException {
        // A v1 registration block has no trial flag, so the current type's readObject would read
        // one field too many; the v1 reader is used and its values copied, leaving the trial flag
        // false.
        RanchManagerRegistrationInfo_v1 oldRegInfo = new RanchManagerRegistrationInfo_v1();
        oldRegInfo.readObject( file );
        m_registrationInfo.setBusinessName( oldRegInfo.getBusinessName() );
        m_registrationInfo.setOwnerName( oldRegInfo.getOwnerName() );
        m_registrationInfo.setRegistrationCode( oldRegInfo.getRegistrationCode() );
        m_registrationInfo.setCdVerification( oldRegInfo.getCdVerification() );
        m_registrationInfo.setLastVerificationStamp( oldRegInfo.getLastVerificationStamp() );

        // These are read in the order writeObject writes them.
        m_previouslyLoadedProject = file.readUTF();
        m_installationDirectory = file.readUTF();

        // The count comes before the categories; a count of zero leaves the vector unchanged.
        int numberOfCategories = file.readInt();
        for( int idx = 0; idx < numberOfCategories; idx++ ) {
            RanchManagerCategory category = new RanchManagerCategory();
            category.readObject( file );
            m_registrationCategories.add( category );
        }
    }

    /**
     * Writes the same v1 layout that readObject reads (no trial flag).
     */
    public void writeObject( DataStream file ) throws IOException {
        // Written field by field rather than through the registration info's writeObject, which
        // would add the trial flag and break the v1 layout.
        file.writeUTF( m_registrationInfo.getBusinessName() );
        file.writeUTF( m_registrationInfo.getOwnerName() );
        file.writeUTF( m_registrationInfo.getRegistrationCode() );
        file.writeBoolean( m_registrationInfo.getCdVerification() );
        file.writeLong( m_registrationInfo.getLastVerificationStamp() );

        file.writeUTF( m_previouslyLoadedProject );
        file.writeUTF( m_installationDirectory );

        file.writeInt( m_registrationCategories.size() );
        for( int idx = 0; idx < m_registrationCategories.size(); idx++ ) {
            ( ( RanchManagerCategory ) m_registrationCategories.elementAt( idx ) ).writeObject( file );
        }
    }

    private RanchManagerRegistrationInfo m_registrationInfo = new RanchManagerRegistrationInfo();
    private String m_previouslyLoadedProject = "none";
    private String m_installationDirectory = ".";
    private Vector m_registrationCategories = new Vector();
}

/*
 * Configuration record for the second format. It holds the registration info, a list of category
 * descriptors, the last loaded project, the installation directory and an array of purebred
 * modules. It is filled either by convertFromPrevious from a v1 record or by readObject from a
 * stream, and writeObject stores it. The stream order is registration info, project, directory,
 * category count and categories, then module count and modules, and readObject reads back in that
 * same order.
 */
package com.renriRo.ranchManager.data.fileSystem;

import com.renriRo.ranchManager.data.model.DataStream;

import java.io.IOException;
import java.util.Vector;

public class RanchManagerConfigurationInfo_v2 implements ConfigurationInfo {

    public RanchManagerConfigurationInfo_v2() {

    }

    /**
     * Expects a RanchManagerConfigurationInfo_v1, and any other ConfigurationInfo makes the cast
     * throw ClassCastException. The four shared values are taken over by assignment from the v1
     * getters.
     */
    public void convertFromPrevious( ConfigurationInfo previousVersion ) {
        // copy the old stuff
        RanchManagerConfigurationInfo_v1 old = ( RanchManagerConfigurationInfo_v1 ) previousVersion;

        m_installationDirectory = old.getInstallationDirectory();
        m_previouslyLoadedProject = old.getPreviouslyLoadedProject();
        m_registrationCategories = old.getRegistrationCategories();
        m_registrationInfo = old.getRegistrationInfo();

        // The v1 record carries no module list, so conversion installs a single default module
        // that pairs a display name with a manager class name.
        m_purebredModules = new PurebredModule[ 1 ];
        m_purebredModules[ 0 ] = new PurebredModule( "Default Canine Module",
                                                     "com.renriRo.ranchManager.ui.purebred.DefaultPurebredManager" );
    }

    public RanchManagerRegistrationInfo getRegistrationInfo() {
        return m_registrationInfo;
    }

    public void setRegistrationInfo( RanchManagerRegistrationInfo registrationInfo ) {
        m_registrationInfo = registrationInfo;
    }

    public Vector getRegistrationCategories() {
        return m_registrationCategories;
    }

    public void setRegistrationCategories( Vector registrationCategories ) {
        m_registrationCategories = registrationCategories;
    }

    public String getPreviouslyLoadedProject() {
        return m_previouslyLoadedProject;
    }


    public void setPreviouslyLoadedProject( String previouslyLoadedProject ) {
        m_previouslyLoadedProject = previouslyLoadedProject;
    }

    public String getInstallationDirectory() {
        return m_installationDirectory;
    }

    public void setInstallationDirectory( String installationDirector ) {
        m_installationDirectory = installationDirector;
    }

    public PurebredModule[] getPurebredModules() {
        return m_purebredModules;
    }

    public void setPurebredModules( PurebredModule[] value ) {
        m_purebredModules = value;
    }


    /**
     * The registration block is parsed with the v1 reader. Its five values are then copied into
     * the existing m_registrationInfo object, and that object itself is kept.
     */
    public void readObject( DataStream file ) throws IOException {
        RanchManagerRegistrationInfo_v1 oldRegInfo = new RanchManagerRegistrationInfo_v1();
        oldRegInfo.readObject( file );

        m_registrationInfo.setBusinessName( oldRegInfo.getBusinessName() );
        m_registrationInfo.setCdVerification( oldRegInfo.getCdVerification() );
        m_registrationInfo.setLastVerificationStamp( oldRegInfo.getLastVerificationStamp() );
        m_registrationInfo.setOwnerName( oldRegInfo.getOwnerName() );
        m_registrationInfo.setRegistrationCode( oldRegInfo.getRegistrationCode() );

        m_previouslyLoadedProject = file.readUTF();
        m_installationDirectory = file.readUTF();

        // Each category read here is appended to whatever the Vector already holds.
        int numberOfCategories = file.readInt();
        for( int idx = 0; idx < numberOfCategories; idx++ ) {
            RanchManagerCategory category = new RanchManagerCategory();
            category.readObject( file );
            m_registrationCategories.add( category );
        }

        // load the purebred modules
        int numberOfPurebredModules = file.readInt();
        // The array is sized from the stored count. A count of zero gives an empty array, and a
        // negative count makes the allocation throw NegativeArraySizeException.
        m_purebredModules = new PurebredModule[ numberOfPurebredModules ];
        for( int idx = 0; idx < numberOfPurebredModules; idx++ ) {
            PurebredModule module = new PurebredModule();
            module.readObject( file );
            m_purebredModules[ idx ] = module;
        }
    }

    /**
     * m_purebredModules must be non-null here, because its length is written. On a fresh instance
     * it stays null until convertFromPrevious, readObject or setPurebredModules sets it.
     */
    public void writeObject( DataStream file ) throws IOException {
        m_registrationInfo.writeObject( file );

        file.writeUTF( m_previouslyLoadedProject );
        file.writeUTF( m_installationDirectory );

        // The count goes ahead of the entries so that readObject knows how many categories to read
        // back.
        file.writeInt( m_registrationCategories.size() );
        for( int idx = 0; idx < m_registrationCategories.size(); idx++ ) {
            ( ( RanchManagerCategory ) m_registrationCategories.elementAt( idx ) ).writeObject( file );
        }

        // write the purebred modules
        file.writeInt( m_purebredModules.length );
        for( int idx = 0; idx < m_purebredModules.length; idx++ ) {
            m_purebredModules[ idx ].writeObject( file );
        }
    }

    private RanchManagerRegistrationInfo m_registrationInfo = new RanchManagerRegistrationInfo();
    private String m_previouslyLoadedProject = "none";
    private String m_installationDirectory = ".";
    private PurebredModule[] m_purebredModules = null;
    private Vector m_registrationCategories = new Vector();
}

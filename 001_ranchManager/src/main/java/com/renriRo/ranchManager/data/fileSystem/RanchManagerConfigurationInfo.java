package com.renriRo.ranchManager.data.fileSystem;

import com.renriRo.ranchManager.data.model.DataStream;

import java.io.IOException;
import java.util.UUID;

/**
 * Current (version 3) configuration: the version 2 fields plus the id of this device and the
 * cloud synchronization licence number ("" when cloud synchronization is not enabled). A new
 * configuration gets a random device id.
 */
public class RanchManagerConfigurationInfo extends RanchManagerConfigurationInfo_v2 {

    /**
     * Starts with no purebred modules (rather than null) so a new configuration can be stored.
     */
    public RanchManagerConfigurationInfo() {
        setPurebredModules( new PurebredModule[ 0 ] );
    }

    /**
     * The previous version must be a RanchManagerConfigurationInfo_v2. Its fields are taken over;
     * the device id keeps the new random value and the licence number stays "".
     */
    public void convertFromPrevious( ConfigurationInfo previousVersion ) {
        // Any other version type throws ClassCastException.
        RanchManagerConfigurationInfo_v2 old = ( RanchManagerConfigurationInfo_v2 ) previousVersion;

        setRegistrationInfo( old.getRegistrationInfo() );
        setPreviouslyLoadedProject( old.getPreviouslyLoadedProject() );
        setInstallationDirectory( old.getInstallationDirectory() );
        setRegistrationCategories( old.getRegistrationCategories() );
        setPurebredModules( old.getPurebredModules() );
    }

    public String getDeviceId() {
        return m_deviceId;
    }

    public String getSynchLicenseNo() {
        return m_synchLicenseNo;
    }

    public void setSynchLicenseNo( String value ) {
        m_synchLicenseNo = value;
    }

    /**
     * Layout: current registration info, previous project, installation directory, category count
     * and categories, module count and modules, device id, synch licence number.
     */
    public void readObject( DataStream file ) throws IOException {
        // This reader does not call the version 2 reader. It reads the whole layout itself,
        // starting with the current registration info.
        RanchManagerRegistrationInfo registrationInfo = new RanchManagerRegistrationInfo();
        registrationInfo.readObject( file );
        setRegistrationInfo( registrationInfo );

        setPreviouslyLoadedProject( file.readUTF() );
        setInstallationDirectory( file.readUTF() );

        int numberOfCategories = file.readInt();
        // The list is cleared first, so reading into a used object does not add the categories
        // twice.
        getRegistrationCategories().clear();
        for( int idx = 0; idx < numberOfCategories; idx++ ) {
            RanchManagerCategory category = new RanchManagerCategory();
            category.readObject( file );
            getRegistrationCategories().add( category );
        }

        // The count comes from the stream. Zero gives no modules, and a negative count throws
        // NegativeArraySizeException.
        PurebredModule[] modules = new PurebredModule[ file.readInt() ];
        for( int idx = 0; idx < modules.length; idx++ ) {
            modules[ idx ] = new PurebredModule();
            modules[ idx ].readObject( file );
        }
        setPurebredModules( modules );

        // The device id and licence number come last, where writeObject appends them after the
        // version 2 fields.
        m_deviceId = file.readUTF();
        m_synchLicenseNo = file.readUTF();
    }

    /**
     * The version 2 writer already writes the current registration info first, so only the new
     * fields follow it.
     */
    public void writeObject( DataStream file ) throws IOException {
        super.writeObject( file );
        file.writeUTF( m_deviceId );
        file.writeUTF( m_synchLicenseNo );
    }

    /**
     * A new configuration gets a random 36-character UUID string, and readObject replaces it with
     * the stored id.
     */
    private String m_deviceId = UUID.randomUUID().toString();
    private String m_synchLicenseNo = "";
}

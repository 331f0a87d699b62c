package com.renriRo.ranchManager.data.fileSystem;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;

import java.io.IOException;

/**
 * A purebred module named in the configuration: the name shown to the user and the class name of
 * its purebred manager.
 */
public class PurebredModule implements RandomIOCapable {

    /**
     * Used to make an empty module that readObject then fills.
     */
    public PurebredModule() {

    }

    public PurebredModule( String displayName, String managerClassName ) {
        m_displayName = displayName;
        m_managerClassName = managerClassName;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    public String getManagerClassName() {
        return m_managerClassName;
    }

    /**
     * Layout: display name, manager class name.
     */
    public void readObject( DataStream file ) throws IOException {
        m_displayName = file.readUTF();
        m_managerClassName = file.readUTF();
    }

    public void writeObject( DataStream file ) throws IOException {
        // The two strings carry no tag, so only their order tells them apart, and it must match
        // readObject.
        file.writeUTF( m_displayName );
        file.writeUTF( m_managerClassName );
    }

    /**
     * Fields start as "" rather than null.
     */
    private String m_displayName = "";
    private String m_managerClassName = "";
}

package com.renriRo.ranchManager.data.fileSystem;

import com.renriRo.ranchManager.data.model.DataStream;
import com.renriRo.ranchManager.data.model.RandomIOCapable;

import java.io.IOException;

/**
 * One registered data category of the configuration: its id, the entity class, the entity type
 * manager class and the entity version stored in new projects.
 */
public class RanchManagerCategory implements RandomIOCapable {

    public String getCategoryId() { return m_categoryId; }
    public void setCategoryId( String value ) { m_categoryId = value; }

    public String getEntityClassName() { return m_entityClassName; }
    public void setEntityClassName( String value ) { m_entityClassName = value; }

    public String getEntityTypeManagerClassName() { return m_entityTypeManagerClassName; }
    public void setEntityTypeManagerClassName( String value ) { m_entityTypeManagerClassName = value; }

    public int getVersion() { return m_version; }
    public void setVersion( int value ) { m_version = value; }

    /**
     * Layout: category id, entity class name, type manager class name, version.
     */
    public void readObject( DataStream file ) throws IOException {
        m_categoryId = file.readUTF();
        m_entityClassName = file.readUTF();
        m_entityTypeManagerClassName = file.readUTF();
        // The version is an int that comes after the three strings.
        m_version = file.readInt();
    }

    public void writeObject( DataStream file ) throws IOException {
        // Write three strings and then the int version, in the same order as readObject.
        file.writeUTF( m_categoryId );
        file.writeUTF( m_entityClassName );
        file.writeUTF( m_entityTypeManagerClassName );
        file.writeInt( m_version );
    }

    private String m_categoryId = "";
    private String m_entityClassName = "";
    private String m_entityTypeManagerClassName = "";
    /**
     * A new category stores entity version 1 unless it is set otherwise.
     */
    private int m_version = 1;
}

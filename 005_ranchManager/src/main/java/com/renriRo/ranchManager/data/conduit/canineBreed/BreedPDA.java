/*
 * Holds a breed as a handheld record made of a numeric id, a name, a status byte and a record
 * position. An instance is built from a Breed, or read from a stream, and is written back in the
 * same field order it was read in. cloneEntity copies every field, including the dirty flag, into
 * a fresh instance.
 */
package com.renriRo.ranchManager.data.conduit.canineBreed;

import com.renriRo.ranchManager.data.canineBreed.Breed;
import com.renriRo.ranchManager.data.conduit.model.EntityPDA;

import waba.io.DataStream;

public class BreedPDA implements EntityPDA {

    public BreedPDA() {
        // nothing to do
    }

    public BreedPDA( Breed initValue ) {
        // The breed's unique id is held as a string; the handheld id is the number before its ':'.
        m_uniqueId = Long.parseLong( initValue.getUniqueId().split( ":" )[0] );
        m_name = initValue.getName();
    }

    public int getRecordPosition() {
        return m_recordPosition;
    }

    public EntityPDA cloneEntity() {
        BreedPDA clone = new BreedPDA();

        clone.m_uniqueId = this.m_uniqueId;
        clone.m_isDirty = this.m_isDirty;
        clone.m_name = this.m_name;
        clone.m_recordStatus = this.m_recordStatus;
        clone.m_recordPosition = this.m_recordPosition;

        return clone;
    }

    public String getDisplayName() {
        return m_name;
    }

    public long getUniqueId() {
        return m_uniqueId;
    }

    /**
     * Reads a long, a string, a byte and an int in exactly the order writeObjectPDA writes them,
     * so a change to one method must be matched in the other. The dirty flag is neither read nor
     * written, and the method always returns true.
     */
    public boolean readObjectPDA(DataStream dataStream) {
        m_uniqueId = dataStream.readLong();
        m_name = dataStream.readString();
        m_recordStatus = dataStream.readByte();
        m_recordPosition = dataStream.readInt();
        return true;
    }

    public boolean writeObjectPDA(DataStream dataStream) {
        dataStream.writeLong( m_uniqueId );
        dataStream.writeString( m_name );
        dataStream.writeByte( m_recordStatus );
        dataStream.writeInt( m_recordPosition );
        return true;
    }


    public long m_uniqueId = -1L;
    public String m_name = "";
    public byte m_recordStatus = 2;
    public int m_recordPosition = -1;
    public boolean m_isDirty = false;

}

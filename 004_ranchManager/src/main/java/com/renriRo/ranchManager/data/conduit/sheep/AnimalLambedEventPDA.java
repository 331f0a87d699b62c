package com.renriRo.ranchManager.data.conduit.sheep;

import waba.io.DataStream;

/**
 * The handheld record of a lamb born to the ewe: the lamb's id, below -1 for a lamb
 * first recorded on the handheld, -1 for none.
 */
public class AnimalLambedEventPDA extends AnimalEventPDA {
  public long m_calfId = -1;

  public boolean readObjectPDA(DataStream data) {
    // One long, matching writeFieldsPDA. The default -1 means no lamb.
    m_calfId = data.readLong();
    return true;
  }

  protected void writeFieldsPDA(DataStream data) {
    data.writeLong(m_calfId);
  }
}

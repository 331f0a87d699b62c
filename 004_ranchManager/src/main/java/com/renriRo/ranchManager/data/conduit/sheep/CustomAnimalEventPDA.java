package com.renriRo.ranchManager.data.conduit.sheep;

import waba.io.DataStream;

/**
 * The handheld record of a user defined event: its type name, its cost and the id of the owner
 * who pays it (below -1 for an owner first recorded on the handheld).
 */
public class CustomAnimalEventPDA extends AnimalEventPDA {
  public String m_eventTypeName = "";
  public String m_cost = "";
  /**
   * -1 when no owner pays.
   */
  public long m_costOwner = -1;

  public boolean readObjectPDA(DataStream data) {
    // Read in the same order writeFieldsPDA writes: name, cost, owner. The cost stays a string.
    m_eventTypeName = data.readString();
    m_cost = data.readString();
    m_costOwner = data.readLong();
    return true;
  }

  protected void writeFieldsPDA(DataStream data) {
    data.writeString(m_eventTypeName);
    data.writeString(m_cost);
    data.writeLong(m_costOwner);
  }
}

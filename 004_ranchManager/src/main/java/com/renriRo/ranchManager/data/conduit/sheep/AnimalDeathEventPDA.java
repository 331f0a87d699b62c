package com.renriRo.ranchManager.data.conduit.sheep;

import waba.io.DataStream;

/**
 * The handheld record of a death; it has only the date and description.
 */
public class AnimalDeathEventPDA extends AnimalEventPDA {
  /**
   * A death has no fields of its own, so nothing is read or written between the type and the date.
   */
  public boolean readObjectPDA(DataStream data) {
    return true;
  }

  protected void writeFieldsPDA(DataStream data) {
  }
}

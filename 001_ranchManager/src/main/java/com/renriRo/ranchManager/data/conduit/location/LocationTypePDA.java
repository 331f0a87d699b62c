/*
 * Byte codes for a fenced location's kind; FencedLocationPDA defaults to PASTURE.
 */
package com.renriRo.ranchManager.data.conduit.location;

public class LocationTypePDA {
  public static final byte PASTURE = 0;
  public static final byte CORRAL = 1;
  public static final byte PEN = 2;
  public static final byte FARM_LAND = 3;

}
